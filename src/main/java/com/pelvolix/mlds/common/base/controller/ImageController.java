/*
 * Shows a cover image from a URL through the application-wide image loader, using one resource id
 * as the placeholder while loading, for an empty address and on failure.
 */
package com.pelvolix.mlds.common.base.controller;

import android.widget.ImageView;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.utils.ImageLoaderHelper;

/**
 * 加载封面图片，加载中、空地址、失败时都显示默认图
 */
public class ImageController {
	public static void loadingCoverUrl(ImageView cover, String url, int defaultResId) {
		ZXYApplication.imageLoader.displayImage(url, cover,
				ImageLoaderHelper.configDisplay(defaultResId, defaultResId, defaultResId));
	}
}
