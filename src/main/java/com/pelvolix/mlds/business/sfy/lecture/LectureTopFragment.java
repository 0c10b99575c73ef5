/*
 * Second level of the ranking: turns the tag this fragment was given into three
 * LectureTopListFragment tabs. The tag "all_lecture_order" gives tabs labelled by parseType 1, 2
 * and 4, with child tags "5", "6" and "7". Any other tag gives types 1, 2 and 3, with child tags
 * "1" to "3". Each list fragment parses its child tag to choose its adapter, URL and type
 * parameter.
 */
package com.pelvolix.mlds.business.sfy.lecture;

import com.pelvolix.mlds.business.sfy.lecture.bean.LectureTopBean;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleTabBean;
import com.pelvolix.mlds.common.base.view.pager.BaseTabsPager;
import com.pelvolix.mlds.common.base.view.pager.TabsPagerCallBack;
import com.sfy.mlds.business.main.R;

public class LectureTopFragment extends SimpleFragment implements TabsPagerCallBack {
    /**
     * Static, so every instance opens at the same tab, read each time initEvent runs.
     */
    public static  int SHOW_POSITION = 0;
    private SimpleFragmentPagerAdapter tabAdapter;

    @Override
    protected void initView() {
    }

    @Override
    protected void initEvent() {
        String fragTag = getFragTag();
        SimpleTabBean mTabBean;
        switch (fragTag) {
            case "all_lecture_order":
                mTabBean = new SimpleTabBean("com.pelvolix.mlds.business.sfy.lecture", new String[]{LectureTopBean.parseType("1"), LectureTopBean.parseType("2"), LectureTopBean.parseType("4")}, new String[]{"LectureTopListFragment", "LectureTopListFragment", "LectureTopListFragment"},
                        new String[]{"5", "6", "7"});
                break;

            default:
                mTabBean = new SimpleTabBean("com.pelvolix.mlds.business.sfy.lecture", new String[]{LectureTopBean.parseType("1"), LectureTopBean.parseType("2"), LectureTopBean.parseType("3")}, new String[]{"LectureTopListFragment", "LectureTopListFragment", "LectureTopListFragment"},
                        new String[]{"1", "2", "3"});
                break;
        }
        // Uses the child fragment manager because these pages live inside this fragment; the
        // adapter must exist before BaseTabsPager asks for it through setAdapter.
        tabAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(), mTabBean);

        BaseTabsPager mTabPager = new BaseTabsPager(baseView, this);
        mTabPager.setCurrentItem(SHOW_POSITION);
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
