/*
 * Hosts the live-session screen as a two-tab pager whose tabs are both LiveFragment, told apart by
 * their want_live and ex_live tags. initEvent builds the adapter before BaseTabsPager, which gets
 * this activity as its callback and obtains the adapter through setAdapter. Permission results,
 * which the fragments request through this activity, are forwarded to the fragment on the current
 * tab.
 */
package com.pelvolix.mlds.business.sfy.live;

import android.support.annotation.NonNull;

import com.pelvolix.mlds.business.sfy.openclass.ContentViewInterface;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.adapter.BaseFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleTabBean;
import com.pelvolix.mlds.common.base.view.pager.BaseTabsPager;
import com.pelvolix.mlds.common.base.view.pager.TabsPagerCallBack;
import com.sfy.mlds.business.main.R;

/**
 * 直播列表
 */
public class LiveListActivity extends SimpleActivity implements TabsPagerCallBack, ContentViewInterface {

    private BaseTabsPager mTabPager;
    private SimpleFragmentPagerAdapter tabAdapter;
    @Override
    protected void initView() {
        setTitle("我要直播");
    }

    @Override
    protected void initEvent() {
        // The fourth array gives each tab a tag; LiveFragment compares it with the want_live
        // string to pick its mode.
        SimpleTabBean bean = new SimpleTabBean(
                "com.pelvolix.mlds.business.sfy.live",
                new String[]{getString(R.string.want_live), getString(R.string.ex_live)},
                new String[]{"LiveFragment", "LiveFragment"},
                new String[]{getString(R.string.want_live), getString(R.string.ex_live)});
        tabAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(),bean);
        mTabPager = new BaseTabsPager(baseView,this);
        mTabPager.setCurrentItem(0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the visible tab receives the result, which is the tab whose tap started the
        // request.
        tabAdapter.getItem(mTabPager.getCurrentPosition()).onRequestPermissionsResult(requestCode,permissions,grantResults);
    }


    @Override
    public BaseFragmentPagerAdapter setAdapter() {
        return tabAdapter;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.common_pager_sliding_tab_trisp;
    }
}
