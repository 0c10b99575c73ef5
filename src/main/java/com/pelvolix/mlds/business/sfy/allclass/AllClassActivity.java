/*
 * Shows the full course list as a single-tab pager, with a search button in the title bar.
 * initEvent builds a tab description naming one fragment class in the given package and wraps it
 * in a SimpleFragmentPagerAdapter. It then hands the activity to BaseTabsPager, which reads the
 * adapter back through setAdapter and the content view through getContentView. Because of that,
 * tabAdapter must be assigned before the pager is constructed.
 */
package com.pelvolix.mlds.business.sfy.allclass;

import android.view.View;

import com.pelvolix.mlds.business.sfy.openclass.ContentViewInterface;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleTabBean;
import com.pelvolix.mlds.common.base.view.pager.BaseTabsPager;
import com.pelvolix.mlds.common.base.view.pager.TabsPagerCallBack;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.sfy.mlds.business.main.R;

public class AllClassActivity extends SimpleActivity implements
        TabsPagerCallBack, ContentViewInterface {
    private SimpleFragmentPagerAdapter tabAdapter;

    @Override
    protected int getContentLayout() {
        return R.layout.common_pager_sliding_tab_trisp;
    }

    @Override
    protected void initView() {
        this.setTitle("全部课程");
        // The search icon is made visible and routed to this activity's onClick, which opens
        // search scoped to "course".
        View viewButton = findViewById(R.id.iv_search);
        viewButton.setVisibility(View.VISIBLE);
        viewButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        //搜索课程
        ActivityUtils.startSearchActivity(this,
                "course");
    }

    @Override
    protected void initEvent() {
        SimpleTabBean tabBean = new SimpleTabBean("com.pelvolix.mlds.business.doc.view",
                new String[]{"课程"},
                new String[]{"AllCourseNewFragment"},
                new String[]{
                        this.getString(R.string.course_fragment_tag_all)
                });
        tabAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(),
                tabBean);
        // Only one tab is declared, so index 0 is the only valid item.
        new BaseTabsPager(baseView, this).setCurrentItem(0);
    }

    @Override
    public SimpleFragmentPagerAdapter setAdapter() {
        return tabAdapter;
    }

    @Override
    public View getContentView() {
        return baseView;
    }
}
