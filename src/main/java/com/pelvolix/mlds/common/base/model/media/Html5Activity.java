/*
 * Shows an HTML5 courseware URL in a MyWebView. When a static Html5Impl is set, Back first hands
 * the activity to it and then closes.
 */
package com.pelvolix.mlds.common.base.model.media;

/**
 * 打开 HTML5 课件（MediaPlayBean.mideaUrl）；返回时交给 html5Impl 保存学习进度
 */
public class Html5Activity extends MediaBaseActivity {
	/** 由启动方在启动前设置；为 null 时只浏览 */
	public static Html5Impl html5Impl;
	private MyWebView webView;

	@Override
	protected void initView() {
		webView = new MyWebView(this);
		setContentView(webView);
	}

	@Override
	protected void initEvent() {
		webView.setTitle(mediaPlayBean.getMediaTitle());
		webView.loadUrl(mediaPlayBean.getMideaUrl());
	}

	@Override
	protected boolean playBack() {
		// Returning false makes MediaBaseActivity.onBackPressed simply finish.
		if (html5Impl == null) return false;
		// The callback runs before finish, so it can still read the activity's times and progress.
		html5Impl.playBack(this);
		finish();
		return true;
	}

	@Override
	protected void onDestroy() {
		// The WebView is destroyed before the activity so it does not outlive the screen.
		if (webView != null) webView.destroy();
		super.onDestroy();
	}
}
