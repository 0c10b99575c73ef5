/*
 * Hosts two tabs, the company-activity list and the marketing/engineer-partner list, in a sliding
 * tab pager. initEvent builds a tab description holding the package, the tab titles, the fragment
 * class names and a tag for each tab. It wraps that description in a pager adapter on the child
 * fragment manager, then creates the pager. The pager reads the adapter back through setAdapter,
 * so tabAdapter must be assigned before the pager is built.
 */
package com.pelvolix.mlds.business.sfy.active;

import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleTabBean;
import com.pelvolix.mlds.common.base.view.pager.BaseTabsPager;
import com.pelvolix.mlds.common.base.view.pager.TabsPagerCallBack;
import com.sfy.mlds.business.main.R;

public class ActivePartFragment extends SimpleFragment implements TabsPagerCallBack {

    private SimpleFragmentPagerAdapter tabAdapter;

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {
        // 公司活动  营销/工程师伙伴
        SimpleTabBean bean = new SimpleTabBean("com.pelvolix.mlds.business.sfy.active",
                new String[]{getString(R.string.company_active), getString(R.string.part_examp)},
                new String[]{"CompanyActiveFragment", "PartExampFragment"},
                new String[]{"companyActive", "partExamp"});
        tabAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(), bean);
        new BaseTabsPager(baseView, this).setCurrentItem(0);
    }


    @Override
    public SimpleFragmentPagerAdapter setAdapter() {
        return tabAdapter;
    }

    @Override
    public int getLayout() {
        return R.layout.common_pager_sliding_tab_trisp;
    }

}
