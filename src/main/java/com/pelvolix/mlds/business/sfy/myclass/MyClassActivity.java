/*
 * Screen with a title, a search button and three tabs. All three tabs use MyBiXiuFragment, and the
 * tag given to each one decides which list that fragment loads. A click on the search button opens
 * the course search.
 */
package com.pelvolix.mlds.business.sfy.myclass;

import android.view.View;

import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleTabBean;
import com.pelvolix.mlds.common.base.view.pager.BaseTabsPager;
import com.pelvolix.mlds.common.base.view.pager.TabsPagerCallBack;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.sfy.mlds.business.main.R;

public class MyClassActivity extends SimpleActivity implements TabsPagerCallBack {

    private SimpleFragmentPagerAdapter tabAdapter;

    @Override
    protected void initView() {
        setTitle("\u6211\u7684\u5fc5\u4fee");
        View ivSearch = findViewById(R.id.iv_search);
        ivSearch.setVisibility(View.VISIBLE);
        // This is the only view that registers the activity here, so each click that reaches
        // onClick opens the search.
        ivSearch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        ActivityUtils.startSearchActivity(this, "course");
    }

    @Override
    protected void initEvent() {
        // The package plus each class name locates the fragment class, and the third array gives
        // the tag that MyBiXiuFragment switches on.
        SimpleTabBean tabBean = new SimpleTabBean("com.pelvolix.mlds.business.sfy.myclass", new String[]{"\u5fc5\u4fee\u8bfe\u7a0b",
                "\u664b\u7ea7\u8bfe\u7a0b",
                "\u6211\u7684\u6536\u85cf"},
                new String[]{"MyBiXiuFragment", "MyBiXiuFragment", "MyBiXiuFragment"},
                new String[]{"my_class_bixiu", "my_class_up_level",
                        "my_class_collect"});

        tabAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), tabBean);
        // tabAdapter is assigned first, because setAdapter returns the field as is and would
        // return null before that.
        new BaseTabsPager(baseView, this).setCurrentItem(0);

    }

    @Override
    public int getContentLayout() {
        return R.layout.common_pager_sliding_tab_trisp;
    }

    @Override
    public SimpleFragmentPagerAdapter setAdapter() {
        return tabAdapter;
    }

}
