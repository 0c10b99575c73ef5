/*
 * Hosts a tab pager of the user's classes: sign-up, in progress and ended, plus a fourth manage
 * tab when the "isClassManager" argument is "Y". Tab fragments are created lazily by
 * TabsFragmentAdapter.getItem. Each one is kept in a field and in the fragments array, which
 * CarchPagerListener receives. The pager opens on the tab at index 1. An openClass broadcast
 * switches back to that tab, with the receiver registered on the activity in onAttach and removed
 * in onDestroy.
 */
package com.pelvolix.mlds.business.train.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvolix.mlds.common.base.activity.BaseFragment;
import com.pelvolix.mlds.common.base.adapter.BaseFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.fragment.RefreshCarchFragment;
import com.pelvolix.mlds.common.base.view.pager.BaseTabsPager;
import com.pelvolix.mlds.common.base.view.pager.CarchPagerListener;
import com.pelvolix.mlds.common.base.view.pager.TabsPagerCallBack;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.LogUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.sfy.mlds.business.main.R;

public class MyClassTabFragment extends BaseFragment implements TabsPagerCallBack {
    private View baseView;

    /**
     * 为"Y"时显示有"管理"选项，否则显示无"管理"选项
     */
    private String isClassManager;

    BaseTabsPager tabsPager;
    tabBroadCast tabBroadCast;
    /**
     * 报名中
     */
    private SignUpPagerFragment signUpPagerFragment;
    /**
     * 开始中（未结业）
     */
    private StartPagerFragment startPagerFragment;
    /**
     * 结业
     */
    private EndPagerFragment endPagerFragment;
    /**
     * 管理的班级
     */
    private ManagePagerFragment managePagerFragment;

    private TabsFragmentAdapter adapter;
    private String[] tabTitles;
    /**
     * Length 3 or 4, matching the tab count. Slots stay null until getItem creates the fragment
     * for that position.
     */
    private RefreshCarchFragment[] fragments;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        baseView = InflaterUtils.inflater(inflater, R.layout.common_pager_sliding_tab_trisp);
        // getArguments() is dereferenced directly, so the fragment must be created with arguments,
        // as getInstance does.
        isClassManager = getArguments().getString("isClassManager");
        initView();
        return baseView;
    }



    /**
     * 初始化组件
     */
    private void initView() {
        LogUtils.getLogger().d(isClassManager);
        // Null, empty or any value other than "Y" gives the three-tab layout without the manage
        // tab.
        if (!StringUtils.isEmpty(isClassManager) && StringUtils.isEquals(isClassManager, "Y")) {
            tabTitles = ResourceUtils.getStringArray(R.array.train_my_class_pager_tabs_manager);
            adapter = new TabsFragmentAdapter(getChildFragmentManager(), tabTitles);
            // Fourth slot for the manage tab, the only branch where position 3 has room in the
            // array.
            fragments = new RefreshCarchFragment[4];
            fragments[3] = managePagerFragment;
        } else {
            tabTitles = ResourceUtils.getStringArray(R.array.train_my_class_pager_tabs);
            adapter = new TabsFragmentAdapter(getChildFragmentManager(), tabTitles);
            fragments = new RefreshCarchFragment[3];
        }
        fragments[0] = signUpPagerFragment;
        fragments[1] = startPagerFragment;
        fragments[2] = endPagerFragment;
        // This fragment is passed as the TabsPagerCallBack, and its setAdapter returns the adapter
        // assigned above.
        tabsPager = new BaseTabsPager(baseView, this);
        // The listener gets the array with any tab fragments already cached. getItem fills the
        // slots of tabs created later, and the listener holds the same array.
        tabsPager.setOnPageChangeListener(new CarchPagerListener(fragments));
        // Index 1 is the in-progress tab in both layouts.
        tabsPager.setCurrentItem(1);
    }

    @Override
    public BaseFragmentPagerAdapter setAdapter() {
        return adapter;
    }

    @Override
    public String setMobclickAgentName() {
        return "MainScreen";
    }


    public class TabsFragmentAdapter extends BaseFragmentPagerAdapter {

        public TabsFragmentAdapter(FragmentManager fm, String[] tabTitles) {
            super(fm, tabTitles);
        }

        @Override
        public Fragment getItem(int position) {
            // Each case creates its fragment only once, records it in fragments for the page
            // listener, and returns the same instance afterwards. A position outside 0 to 3
            // returns null.
            switch (position) {
                case 0:
                    if (signUpPagerFragment == null) {
                        signUpPagerFragment = new SignUpPagerFragment();
                        fragments[position] = signUpPagerFragment;
                    }
                    return signUpPagerFragment;
                case 1:// 正在进行
                    if (startPagerFragment == null) {
                        startPagerFragment = new StartPagerFragment();
                        fragments[position] = startPagerFragment;
                    }
                    return startPagerFragment;
                case 2:// 已结束
                    if (endPagerFragment == null) {
                        endPagerFragment = new EndPagerFragment();
                        fragments[position] = endPagerFragment;
                    }
                    return endPagerFragment;
                case 3:
                    if (managePagerFragment == null) {
                        managePagerFragment = new ManagePagerFragment();
                        fragments[position] = managePagerFragment;
                    }
                    return managePagerFragment;
            }
            return null;
        }

    }

    /**
     * A bundle without "isClassManager" yields null, which selects the three-tab layout.
     */
    public static MyClassTabFragment getInstance(Bundle bundle) {
        MyClassTabFragment pagerFragment = new MyClassTabFragment();
        pagerFragment.setArguments(bundle);
        return pagerFragment;
    }

    @Override
    public void onAttach(Context activity) {
        tabBroadCast = new tabBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.pelvolix.mlds.business.train.controller.action.openClass");
        // Registered on the host activity rather than the passed context, so onDestroy unregisters
        // from the same activity.
        getActivity().registerReceiver(tabBroadCast, filter);
        super.onAttach(activity);
    }
    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(tabBroadCast);
        super.onDestroy();
    }
    class tabBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any matching broadcast moves the pager to the in-progress tab; tabsPager is assigned
            // in initView.
            tabsPager.setCurrentItem(1);
        }
    }

}
