/*
 * Shows a web page inside a com.tencent.smtt WebView, using the URL and title from an
 * HTMLParamsBean passed as "serializeEntity". Before loading, the URL gets a dumptype parameter
 * plus the account parameters. The chrome client drives a progress bar, and the view client keeps
 * every navigation inside this WebView. For type "wenjuanxin", both system back and the title-bar
 * back ask for confirmation before closing. On destroy, the WebView is cleared and destroyed.
 */
package com.pelvolix.mlds.common.base.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.pelvolix.mlds.business.common.PublicConfig;
import com.pelvolix.mlds.common.base.bean.HTMLParamsBean;
import com.pelvolix.mlds.common.utils.DialogUtil;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.LogUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

@SuppressLint("SetJavaScriptEnabled")
public class BaseHTMLActivity extends BaseActionbarActivity {
	private HTMLParamsBean bean;
	private View baseView;
	private WebView load_html_webview;
	private ProgressBar load_progress;
    private String mType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The bean and root view have to exist before super.onCreate, because
		// BaseActionbarActivity then calls getBaseView and actionBarTitle, which reads bean.
		bean = (HTMLParamsBean) getIntent().getSerializableExtra(
				"serializeEntity");
        mType = getIntent().getStringExtra("type");
		baseView = InflaterUtils.inflater(this, R.layout.common_activity_html);
		super.onCreate(savedInstanceState);
		setContentView(baseView);
		initWidget();
		initWebView();
	}


    @Override
    public void onBackPressed() {
        //在线问卷
        if("wenjuanxin".equals(mType)){
            DialogUtil.showTipDia(this, getString(R.string.tip),"请确认问卷是否已提交噢，关闭后将无法恢复，请谨慎操作。确定退出吗？", new DialogUtil.DiaOper() {
                @Override
                public void positive(String content) {
                    finish();
                }

                @Override
                public void negative(String content) {

                }
            });
        }else {
            super.onBackPressed();
        }
    }

    private void initWidget() {

		findViewById(R.id.send_btn).setVisibility(View.INVISIBLE);
		load_html_webview = (WebView) findViewById(R.id.webview);
		load_progress = (ProgressBar) findViewById(R.id.load_progress);

        if("wenjuanxin".equals(mType)){
            // initWidget runs after super.onCreate, so this listener replaces the back handler set
            // in ininView and routes the title-bar back through the same confirmation.
            findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
                    onBackPressed();
    			}
    		});
        }

    }

	private void initWebView() {
		webViewProperty();
		webViewClient();
		startLoadHTML();
	}

	private void webViewProperty() {
		load_html_webview.setVerticalScrollBarEnabled(false);
		load_html_webview.setHorizontalScrollBarEnabled(false);
		load_html_webview.getSettings().setJavaScriptEnabled(true);
		load_html_webview.getSettings().setSupportZoom(true);
		load_html_webview.getSettings().setBuiltInZoomControls(true);
		load_html_webview.getSettings().setUseWideViewPort(true);
		load_html_webview.requestFocus();
		load_html_webview.getSettings().setLoadWithOverviewMode(true);
		// 关闭webview中缓存
		load_html_webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		WebSettings settings = load_html_webview.getSettings();
		settings.setAllowFileAccess(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setSupportMultipleWindows(false);
		settings.setAppCacheEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setGeolocationEnabled(true);
		settings.setAppCacheMaxSize(Long.MAX_VALUE);
		// 应用可以有缓存
		String appCachePath = getDir("appcache", 0).getPath();
		settings.setAppCachePath(appCachePath);
		settings.setDatabasePath(getDir("databases", 0).getPath());
		settings.setGeolocationDatabasePath(getDir("geolocation", 0).getPath());
		settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
	}

	private void webViewClient() {
		load_html_webview.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				load_progress.setProgress(0);
				ToastUtils.log("shouldOverrideUrlLoading :" + url);
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
				LogUtils.getLogger().e("errorCode", errorCode+"");
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

		});
		load_html_webview.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// At 100 the bar is hidden; any lower value makes it visible again, so a new
				// navigation brings it back.
				if (newProgress == 100) {
					load_progress.setVisibility(View.GONE);
				} else {
					if (load_progress.getVisibility() == View.GONE) {
						load_progress.setVisibility(View.VISIBLE);
					}
					load_progress.setProgress(newProgress);
				}
			}
		});
	}

	private void startLoadHTML() {
		// Throws if the bean is absent, since nothing checks bean before use.
		String url=bean.getURL();
		String data="";
		// A URL that already has a query string gets "&dumptype=cloudstudybanner"; one without
		// gets "?dumptype=cloudstudybanner". In both cases the account parameters are appended
		// straight after.
		if(url.contains("?"))
			data="&dumptype=cloudstudybanner"+PublicConfig.getAccountParams();
		else
		data="?dumptype=cloudstudybanner"+PublicConfig.getAccountParams();
		url +=data;
		ToastUtils.log("basehtmlactivity: "+url);
		load_html_webview.loadUrl(url);
	}

	@Override
	protected void onDestroy() {
		// Blanks the page and clears its cache before destroying the view, ahead of the base class
		// teardown.
		if (load_html_webview != null) {
			load_html_webview.clearCache(true);
			load_html_webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			load_html_webview.destroy();
		}
		super.onDestroy();
	}

	@Override
	public View getBaseView() {
		return baseView;
	}

	@Override
	public String actionBarTitle() {
		// Returns an empty string when the bean has no title, so the title view is never set to
		// null.
		return StringUtils.isEmpty(bean.getTitle())?"":bean.getTitle();
	}
}
