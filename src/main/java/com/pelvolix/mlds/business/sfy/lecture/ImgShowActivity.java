/*
 * Image pager screen. start() packs a list of image strings under PublicConfig.KEY1. initView
 * reads that list back and sets an ImgShowPagerAdapter built from it on the viewpager of the
 * view_viewpager layout, which getContentLayout supplies.
 */
package com.pelvolix.mlds.business.sfy.lecture;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.pelvolix.mlds.business.common.PublicConfig;
import com.pelvolix.mlds.business.sfy.lecture.adapter.ImgShowPagerAdapter;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;

public class ImgShowActivity extends SimpleActivity {

    @Override
    protected int getContentLayout() {
        return R.layout.view_viewpager;
    }

    @Override
    protected void initEvent() {

    }

    /**
     * Callers must pass the list this way; initView reads the same key.
     */
    public static void start(Activity mContext, ArrayList<String> imgs) {
        Intent intent = new Intent(mContext, ImgShowActivity.class);
        intent.putStringArrayListExtra(PublicConfig.KEY1, imgs);
        mContext.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        // getStringArrayListExtra returns null when the key is absent, so a launch that skips
        // start() hands the adapter null.
        ArrayList<String> imgs = getIntent().getStringArrayListExtra(PublicConfig.KEY1);
        ImgShowPagerAdapter adapter = new ImgShowPagerAdapter(this, imgs);
        ((ViewPager) findViewById(R.id.viewpager)).setAdapter(adapter);
    }
}
