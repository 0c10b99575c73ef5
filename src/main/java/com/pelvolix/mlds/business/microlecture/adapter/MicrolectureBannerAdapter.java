/*
 * Pages a ViewPager over a list of views the caller built, one view per page. The adapter holds
 * the caller's list itself, so changes to that list show after notifyDataSetChanged.
 */
package com.pelvolix.mlds.business.microlecture.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 微课比赛 banner：每页一个事先生成的 View。
 */
public class MicrolectureBannerAdapter extends PagerAdapter {
    private final List<View> mViews;

    public MicrolectureBannerAdapter(List<View> views, Context context) {
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        // A View can have only one parent, so a page still attached elsewhere is detached before
        // it is added.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every page count as changed, so the pager rebuilds all pages on each
        // data change.
        return POSITION_NONE;
    }
}
