/*
 * ViewPager adapter that builds one ImageView per page from a list of image address strings, and
 * removes it when the pager discards the page. The view itself is the page key, so
 * isViewFromObject compares by identity. A null list gives zero pages.
 */
package com.pelvolix.mlds.business.sfy.lecture.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelvolix.mlds.common.utils.ImageUtil;

import java.util.List;

/**
 * 图片浏览：每页一张图片（网址）。
 */
public class ImgShowPagerAdapter extends PagerAdapter {
    private final Context mContext;
    private final List<String> mImgs;

    public ImgShowPagerAdapter(Context context, List<String> imgs) {
        mContext = context;
        mImgs = imgs;
    }

    @Override
    public int getCount() {
        return mImgs == null ? 0 : mImgs.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new ImageView is made for each page and never reused. ImageUtil.loadImage fills it
        // from mImgs at the same position.
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageUtil.loadImage(imageView, mImgs.get(position));
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the exact view that instantiateItem returned keeps the container in step with
        // the pager's set of live pages.
        container.removeView((View) object);
    }
}
