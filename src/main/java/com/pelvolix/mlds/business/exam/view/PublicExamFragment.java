/*
 * Hosts the public-exam tabs in the same way as the "my exams" screen, reading tab titles, child
 * fragment class names and tags from string-array resources. The pager gets the adapter through
 * setAdapter.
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

public class PublicExamFragment extends SimpleFragment implements TabsPagerCallBack {
    private SimpleFragmentPagerAdapter tabAdapter;

    @Override
    protected void initEvent() {
        SimpleTabBean bean = new SimpleTabBean(
                preStr(R.string.exam_fragment_class_packname),
                R.array.exam_public_exam_tabs,
                R.array.exam_public_fragment_class,
                R.array.exam_public_fragment_tag
        );
        tabAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(), bean);
        // The adapter must be built before the BaseTabsPager, which asks setAdapter for it;
        // CarchPagerListener receives the same fragment list.
        new BaseTabsPager(baseView, this).setOnPageChangeListener(new CarchPagerListener(tabAdapter.getFragments()));
    }

    @Override
    public BaseFragmentPagerAdapter setAdapter() {
        return tabAdapter;
    }

    public int getLayout() {
        return R.layout.common_pager_sliding_tab_trisp;
    }
}
