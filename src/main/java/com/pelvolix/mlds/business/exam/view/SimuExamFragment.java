/*
 * Shows a tabbed pager of exam pages whose titles, fragment classes and tags are given as three
 * array resources plus a package-prefix string. initEvent builds the adapter first and then the
 * BaseTabsPager. The pager receives this fragment as its TabsPagerCallBack, and setAdapter hands
 * back whatever tabAdapter holds at that moment.
 */
package com.pelvolix.mlds.business.exam.view;

import com.pelvolix.mlds.common.base.adapter.BaseFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleTabBean;
import com.pelvolix.mlds.common.base.view.pager.BaseTabsPager;
import com.pelvolix.mlds.common.base.view.pager.CarchPagerListener;
import com.pelvolix.mlds.common.base.view.pager.TabsPagerCallBack;
import com.sfy.mlds.business.main.R;

/**
 * 模拟试题
 */
public class SimuExamFragment extends SimpleFragment implements TabsPagerCallBack {

    /**
     * Stays null until initEvent assigns it, so setAdapter returns null if it is called before
     * then.
     */
    private SimpleFragmentPagerAdapter tabAdapter;

    @Override
    protected void initEvent() {
        tabAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(),
                new SimpleTabBean(preStr(R.string.exam_fragment_class_packname),
                        R.array.exam_simu_exam_tabs,
                        R.array.exam_simu_fragment_class,
                        R.array.exam_simu_fragment_tag
                ));

        BaseTabsPager baseTabsPager = new BaseTabsPager(baseView,this);
        // The page-change listener is given the adapter's own fragment list rather than a separate
        // copy built here.
        baseTabsPager.setOnPageChangeListener(new CarchPagerListener(tabAdapter.getFragments()));
    }

    @Override
    public BaseFragmentPagerAdapter setAdapter() {
        return tabAdapter;
    }

    @Override
    public int getLayout() {
        return R.layout.common_pager_sliding_tab_trisp;
    }
}
