/*
 * Holds one BannerView stretched to full width, wrapped to its content height, and forwards banner
 * lists to it.
 */
package com.pelvolix.mlds.business.home.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.pelvolix.mlds.business.home.bean.BannerBean;
import com.pelvolix.mlds.business.home.controller.HomeCarchController;

import java.util.List;

/**
 * 首页顶部banner区域，内含轮播的 BannerView
 */
public class HomeBannerLayout extends LinearLayout {
    private BannerView bannerView;

    public HomeBannerLayout(Context context, HomeCarchController carchController) {
        super(context);
        bannerView = new BannerView(context);
        addView(bannerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** 显示服务器返回（或缓存）的banner */
    public void setView(List<BannerBean> beans) {
        // A null list is ignored, so the carousel keeps what it already shows.
        if (beans != null) {
            bannerView.setView(beans);
        }
    }
}
