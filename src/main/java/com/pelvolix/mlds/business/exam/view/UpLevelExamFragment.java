/*
 * Builds the same tab pager as the simulated-exam screen, but passes the tab data as inline
 * arrays. Both class entries resolve to the exam_fragment_class_base string, so the two pages
 * differ only in title and tag. The adapter must exist before BaseTabsPager is created, because
 * setAdapter simply returns the tabAdapter field.
 */
package com.pelvolix.mlds.business.exam.view;

import android.view.View;

import com.pelvolix.mlds.common.base.adapter.BaseFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleTabBean;
import com.pelvolix.mlds.common.base.view.pager.BaseTabsPager;
import com.pelvolix.mlds.common.base.view.pager.CarchPagerListener;
import com.pelvolix.mlds.common.base.view.pager.TabsPagerCallBack;
import com.sfy.mlds.business.main.R;

@Deprecated
public class UpLevelExamFragment extends SimpleFragment implements TabsPagerCallBack {

    /**
     * Null until initEvent runs, so setAdapter returns null before that point.
     */
    private SimpleFragmentPagerAdapter tabAdapter;

    @Override
    protected void initView() {
        super.initView();

        baseView.findViewById(R.id.ll_types).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected void initEvent() {
        // The three arrays each hold two entries in matching order: the titles, the class strings
        // read through mContext, and the tags "unJoin" and "joined".
        tabAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(),
                new SimpleTabBean(preStr(R.string.exam_fragment_class_packname),
                        new String[]{"未参加","已参加"},
                new String[]{
                        mContext.getString(R.string.exam_fragment_class_base),
                        mContext.getString(R.string.exam_fragment_class_base),
                },
                new String[]{"unJoin", "joined"}
        ));

        BaseTabsPager baseTabsPager = new BaseTabsPager(baseView,this);
        // The listener gets the fragment list created by the adapter above.
        baseTabsPager.setOnPageChangeListener(new CarchPagerListener(tabAdapter.getFragments()));
    }

    @Override
    public BaseFragmentPagerAdapter setAdapter() {
        return tabAdapter;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_up_level_exam;
    }
}
