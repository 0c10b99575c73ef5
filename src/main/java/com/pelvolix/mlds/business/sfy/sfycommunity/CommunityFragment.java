/*
 * Fragment hosting a MyWebView. initEvent takes the address from the arguments or builds the
 * default one, sets or hides the title, and loads the address. Back presses go through
 * finishActivity. Activity results are forwarded to the web view, and onDestroy tears it down.
 */
package com.pelvolix.mlds.business.sfy.sfycommunity;

import android.content.Intent;
import android.os.Bundle;

import com.pelvolix.mlds.business.common.PublicConfig;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.myview.view.MyWebView;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.sfy.mlds.business.main.R;

/**
 * 网页容器：MainActivity 的“圈子”页签（打开学习平台的社区页），也是 MyWebActivity、StudyMapActivity 的内容
 * （参数 PublicConfig.URL、TITLE 给出地址与标题）
 */
public class CommunityFragment extends SimpleFragment {
	/** 页签默认打开的社区页 */
	private static final String COMMUNITY_URL = "https://learning.example/SMS-Dept/eClass/#/Login?initPageName=CommunityIndex&from=eclassApp&topview=false&company_type=";
	private MyWebView webView;

	@Override
	public int getLayout() {
		return R.layout.sfy_fragment_community;
	}

	@Override
	protected void initEvent() {
		webView = (MyWebView) baseView.findViewById(R.id.community_webview);
		Bundle args = getArguments();
		String url = args == null ? null : args.getString(PublicConfig.URL);
		if (StringUtils.isBlank(url)) {
			// The default address ends with "0" or "1", chosen by UserBean.isXplan, followed by
			// the account parameters. All whitespace and asterisks are then stripped, since '*' is
			// literal inside the character class; for example " a*b\n" becomes "ab".
			url = (COMMUNITY_URL + (UserBean.isXplan() ? "0" : "1") + PublicConfig.getAccountParams()).replaceAll("[\\s*\t\n\r]", "");
		}
		// The title is read from the arguments again here, so an address passed without a title
		// still hides the title bar.
		if (args != null && !StringUtils.isBlank(args.getString(PublicConfig.TITLE))) {
			webView.setTitle(args.getString(PublicConfig.TITLE));
		} else {
			webView.hideWebTitle();
		}
		loadUrl(url);
	}

	public MyWebView getWebView() {
		return webView;
	}

	public void loadUrl(String url) {
		webView.loadUrl(url);
	}

	/** 返回键：网页能后退就后退，否则关闭所在页面 */
	public void finishActivity() {
		// This needs initEvent to have run first, because webView is assigned there.
		if (webView.getLoad_html_webview().canGoBack()) {
			webView.getLoad_html_webview().goBack();
		} else {
			getActivity().finish();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The null check covers results that arrive before the view has been set up.
		if (webView != null) webView.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		// The web view is destroyed here, and it must not be used after this point.
		if (webView != null) webView.destroy();
		super.onDestroy();
	}
}
