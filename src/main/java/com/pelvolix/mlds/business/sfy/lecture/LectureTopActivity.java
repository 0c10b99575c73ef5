/*
 * Ranking screen that hosts a single LectureTopFragment page and adapts to the lecture type passed
 * in the intent. LectureTopActivityStart puts the type under LECTURE_TYPE. initView reads it back,
 * picks the title, and shows the assign view only for LECTURE_STAFF. It tags the page
 * "all_lecture_order" for staff and "allLecture" otherwise, and that tag is what
 * LectureTopFragment switches on. BaseTabsPager fetches its adapter through setAdapter, so
 * tabAdapter is built before the pager.
 */
package com.pelvolix.mlds.business.sfy.lecture;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelvolix.mlds.business.sfy.view.SwitcherTwoView;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.adapter.BaseFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleTabBean;
import com.pelvolix.mlds.common.base.view.pager.BaseTabsPager;
import com.pelvolix.mlds.common.base.view.pager.TabsPagerCallBack;
import com.sfy.mlds.business.main.R;

public class LectureTopActivity extends SimpleActivity implements TabsPagerCallBack,SwitcherTwoView.Switcher {
    private BaseTabsPager mTabPager;
    private SimpleFragmentPagerAdapter tabAdapter;
    public static final String LECTURE_TYPE="lecture_type"; //(staff:员工点将；free：自由)
    public static final String LECTURE_FREE="lecture_free";
    public static final String LECTURE_STAFF="lecture_staff";
    private String mLectureType;
    /**
     * Any value other than LECTURE_STAFF, including LECTURE_FREE or null, gets the non-staff title
     * and tag.
     */
    public static void LectureTopActivityStart(Activity context, String lectureType) {
        Intent intent = new Intent();
        intent.setClass(context, LectureTopActivity.class);
        intent.putExtra(LECTURE_TYPE, lectureType);
        context.startActivity(intent);
    }

    /**
     * Every click reaching here opens the full lecturer list for the same type; the top-right text
     * is the view this class registers.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        AllLectureActivity.AllLectureActivityStart(this,mLectureType);

    }

    @Override
    protected int getContentLayout() {
        return R.layout.content_all_lecture;
    }

    @Override
    protected void initView() {
        super.initView();
        mLectureType = getIntent().getStringExtra(LECTURE_TYPE);
        if (LECTURE_STAFF.equals(mLectureType))
            setTitle("点将榜");
        else
            setTitle("讲师榜");
        findViewById(R.id.tv_zong_assign).setVisibility(LECTURE_STAFF.equals(mLectureType) ? View.VISIBLE : View.GONE);
        TextView button_right = (TextView) findViewById(R.id.tv_right_top);
        button_right.setVisibility(View.VISIBLE);
        button_right.setOnClickListener(this);

        SwitcherTwoView switcherTwoView = (SwitcherTwoView) findViewById(R.id.view_switch);
        switcherTwoView.setSwitcher(this);
        // The empty title and the one fragment name give a single page.
        SimpleTabBean mTabBean = new SimpleTabBean("com.pelvolix.mlds.business.sfy.lecture", new String[]{""}, new String[]{"LectureTopFragment"},
                new String[]{LECTURE_STAFF.equals(getIntent().getStringExtra(LECTURE_TYPE))?"all_lecture_order":"allLecture"});
        // Must exist before BaseTabsPager is built, since the pager gets it back through
        // setAdapter.
        tabAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), mTabBean);
        mTabPager = new BaseTabsPager(baseView, this);
        // The tab strip is hidden because there is only one page to label.
        mTabPager.getTabStrip().setVisibility(View.GONE);
        mTabPager.setCurrentItem(0);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public BaseFragmentPagerAdapter setAdapter() {
        return tabAdapter;
    }

    @Override
    public void switcheLeft() {
        mTabPager.setCurrentItem(0);
    }

    @Override
    public void switcheRight() {
        mTabPager.setCurrentItem(1);
    }
}
