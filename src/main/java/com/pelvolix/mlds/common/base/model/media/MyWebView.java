/*
 * Wraps an SDK WebView in a layout with a title bar and a load progress bar, and sets up that
 * WebView's settings and clients as soon as it is constructed. Its WebViewClient sends every URL
 * change through one router: some URLs close the host through WebViewListener, some hand a value
 * to OverrideUrlLoadingListener, and the rest load in the same view. The WebChromeClient keeps the
 * progress bar in step with loading and shows fullscreen video by adding the player view next to
 * the WebView in its FrameLayout parent. scrollY is shared between the scroll callback and
 * fullscreen exit, and destroy() must come last, because every method that uses load_html_webview
 * dereferences it.
 */
package com.pelvolix.mlds.common.base.model.media;

import android.content.Context;
import android.content.res.AssetManager;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MyWebView extends LinearLayout implements View.OnScrollChangeListener {
    private TextView mTitleView;
    private IX5WebChromeClient.CustomViewCallback mCustomViewCallback;
    private ProgressBar load_progress;
    private WebView load_html_webview;
    Context mContext;

    /**
     * Receives the value taken from js-jiapin:openImg and js-rsa: URLs; it may be null, and then
     * those URLs are consumed without effect.
     */
    OverrideUrlLoadingListener overrideUrlLoadingListener;

    public void setOverrideUrlLoadingListener(OverrideUrlLoadingListener overrideUrlLoadingListener) {
        this.overrideUrlLoadingListener = overrideUrlLoadingListener;
    }

    public void setWebViewVideoPlayListener(WebViewVideoPlayListener webViewVideoPlayListener) {
        this.webViewVideoPlayListener = webViewVideoPlayListener;
    }

    WebViewVideoPlayListener webViewVideoPlayListener;

    /**
     * The layout is inflated and mContext is set before onFinishInflate(), because setup looks up
     * the child views and webViewProperty() builds cache paths from mContext.getDir. In the other
     * order both would hit null.
     */
    public MyWebView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.page_webview, this);
        mContext = context;
        onFinishInflate();
    }

    public MyWebView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.page_webview, this);
        mContext = context;
        onFinishInflate();
    }

    public MyWebView(Context context) {
        super(context);
        inflate(context, R.layout.page_webview, this);
        mContext = context;
        onFinishInflate();
    }

    /**
     * Keeps the WebView's latest vertical scroll offset so onHideCustomView can return the page to
     * it after fullscreen playback.
     */
    @Override
    public void onScrollChange(View view, int i, int scrollY, int i2, int i3) {
        this.scrollY = scrollY;
    }

    public void setWebViewListener(WebViewListener webViewListener) {
        this.mWebViewListener = webViewListener;
    }

    /**
     * Told when loading reaches 100% and when a gobackproductmanual URL is seen; may be null.
     */
    WebViewListener mWebViewListener;

    public WebView getLoad_html_webview() {
        return load_html_webview;
    }

    /**
     * 设置进度条显示与否，只有得到WebView的组件后才执行该方法
     *
     * @param progressVisibility
     */
    public void setProgressVisibility(int progressVisibility) {
        load_progress.setVisibility(progressVisibility);
    }

    /**
     * The views must be found before initWebView() runs, since both setup methods dereference
     * load_html_webview.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initWidget();
        initWebView();
    }

    private void initWidget() {
        load_html_webview = (WebView) findViewById(R.id.webview);
        load_progress = (ProgressBar) findViewById(R.id.load_progress);
        mTitleView = (TextView) findViewById(R.id.tv_title);
    }

    public void hideWebTitle() {
        mTitleView.setVisibility(View.GONE);
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    private void initWebView() {
        webViewProperty();
        webViewClient();
    }

    /**
     * Sets JavaScript, zoom, caching, storage, file access and layout options on the WebView's
     * settings; it depends on initWidget() having found the WebView and on mContext being set.
     */
    private void webViewProperty() {
        //设置不用系统自带的滚动条
        load_html_webview.setVerticalScrollBarEnabled(false);
        load_html_webview.setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = load_html_webview.getSettings();
        //设置支持javascript
        webSettings.setJavaScriptEnabled(true);
        //不支持缩放
        webSettings.setSupportZoom(false);
        //让内嵌的缩放工具可见（可以和前面的结合起来，不显示底部的缩放按钮，但是还可以滑动缩放）
        webSettings.setBuiltInZoomControls(true);
        //不使用宽视口
        webSettings.setUseWideViewPort(false);
        //自适应屏幕
        webSettings.setLoadWithOverviewMode(true);

        // 不使用缓存:
        load_html_webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        load_html_webview.getSettings().setAllowContentAccess(true);
        //注意开启DOM Storage特性
        load_html_webview.getSettings().setDatabaseEnabled(true);
        load_html_webview.getSettings().setDomStorageEnabled(true);
        load_html_webview.getSettings().setAppCacheEnabled(true);
        load_html_webview.getSettings().setSavePassword(false);

        WebSettings walkWebSettings = load_html_webview.getSettings();
        //设置可以访问文件
        walkWebSettings.setAllowFileAccess(true);
        //设置只渲染一列，//设置布局
        walkWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //特设为false，设定不支持多窗体
        walkWebSettings.setSupportMultipleWindows(false);
        //保存表单数据
        walkWebSettings.setSaveFormData(true);
        // 开启应用缓存
        walkWebSettings.setAppCacheEnabled(true);
        // 开启DOM storage API 功能
        walkWebSettings.setDomStorageEnabled(true);
        /**
         * 开启地理位置, 默认为关闭
         */
        walkWebSettings.setGeolocationEnabled(true);
        /**
         * 设置缓存大小
         */
        walkWebSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        /**
         * 设置缓存存储路径
         */
        walkWebSettings.setAppCachePath(mContext.getDir("appcache", 0).getPath());
        /**
         * 设置数据库缓存路径
         */
        walkWebSettings.setDatabasePath(mContext.getDir("databases", 0).getPath());
        /**
         * 设置Geolocation缓存路径
         */
        walkWebSettings.setGeolocationDatabasePath(mContext.getDir("geolocation", 0).getPath());
        /**
         * 意思是WebView有无插件，且必须在设置页面上设置，允许加载网页视频等 PluginState.ON_DEMAND：默认设置，通过需要手动启用
         * PluginState.OFF：不支持插件 PluginState.ON :支持插件
         */
        walkWebSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        /**
         * 获取触摸焦点
         */
        load_html_webview.requestFocus();

    }

    //加载链接
    private void webViewClient() {
        // Every navigation goes through shouldOverrideUrlLoading below, which returns true in all
        // branches. Normal pages are therefore loaded by an explicit view.loadUrl, and custom
        // schemes are consumed so the WebView never tries to open them itself.
        load_html_webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
                /**
                 *  shouldOverrideUrlLoading() 方法使得您的应用程序可以选择自己处理URL, 
                 *  如果应用程序不处理该url, Android系统将会去打开相应的URL
                 */
                ToastUtils.log("shouldOverrideUrlLoading: " + url);
                // An empty url is passed straight to loadUrl, after the progress bar is reset.
                if (StringUtils.isEmpty(url)) {
                    load_progress.setProgress(0);
                    view.loadUrl(url);
                    ToastUtils.log(url);
                } else {
                    // Because the null check on the listener is part of this condition, a matching
                    // URL with no listener falls through to the later branches and, without one of
                    // their prefixes, is loaded as a page.
                    if (url.contains("gobackproductmanual") && mWebViewListener != null) {
                        mWebViewListener.finishActivity();
                    } else if (url.startsWith("cloudstudy:")) {
                        // 特殊链接在这里不处理
                    } else if (url.startsWith("js-jiapin:openImg")) {
                        // js传递的图片参数
                        if (overrideUrlLoadingListener != null) {
                            // The value is everything after the marker, e.g.
                            // "js-jiapin:openImg?p=a.png" gives "a.png".
                            overrideUrlLoadingListener.OverrideUrlLoading(url.substring(url.indexOf("openImg?p=") + "openImg?p=".length(), url.length()));
                        }
                    } else if (url.startsWith("js-rsa:")) {
                        // js传递的tags参数
                        if (overrideUrlLoadingListener != null) {
                            // Same extraction with "tags=", e.g. "js-rsa:x?tags=t1" gives "t1".
                            overrideUrlLoadingListener.OverrideUrlLoading(url.substring(url.indexOf("tags=") + "tags=".length(), url.length()));
                        }
                    } else {
                        // Progress is reset to 0 so the bar starts over for the new page.
                        load_progress.setProgress(0);
                        view.loadUrl(url);
                        ToastUtils.log(url);
                    }

                }


                return true;
            }

            @Override
            public void onReceivedSslError(com.tencent.smtt.sdk.WebView arg0, SslErrorHandler handler, SslError error) {
                // 证书错误时取消加载
                handler.cancel();
            }

            @Override
            public void onReceivedError(com.tencent.smtt.sdk.WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
            }
        });
        // This is a static setting, not one tied to this instance.
        com.tencent.smtt.sdk.WebView.setWebContentsDebuggingEnabled(false);

        load_html_webview.setWebChromeClient(new WebChromeClient() {
            // Non-null only while a fullscreen view is attached; it guards against a second show
            // and tells onHideCustomView whether there is anything to remove.
            View mCustomView;

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                super.onShowCustomView(view, customViewCallback);

                // A second fullscreen request while one is showing is refused at once through its
                // own callback.
                if (mCustomView != null) {
                    customViewCallback.onCustomViewHidden();
                    return;
                }
                ToastUtils.log("onShowCustomView  " + view);
                mCustomView = view;
                mCustomView.setVisibility(VISIBLE);
                mCustomViewCallback = customViewCallback;
                // Requires the WebView's parent in page_webview to be a FrameLayout; any other
                // parent makes this cast throw.
                FrameLayout viewParent = (FrameLayout) (load_html_webview.getParent());
                viewParent.addView(view);
                // Called after the view is attached, with true for entering fullscreen.
                if (webViewVideoPlayListener != null)
                    webViewVideoPlayListener.fullScreenPlay(view, true);
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                ToastUtils.log("onHideCustomView");
                if (mCustomView == null) {
                    return;
                }
                // The listener is told before the view is removed, with false, so it still gets
                // the attached view.
                if (webViewVideoPlayListener != null)
                    webViewVideoPlayListener.fullScreenPlay(mCustomView, false);

                FrameLayout viewParent = (FrameLayout) (load_html_webview.getParent());
                viewParent.removeView(mCustomView);
                // Returns the page to the offset saved by onScrollChange; at offset 0 no scroll is
                // needed.
                if (scrollY != 0) {
                    load_html_webview.getView().scrollTo(0, scrollY);
                }
                mCustomView.setVisibility(GONE);
                mCustomView = null;
                // Tells the WebView that fullscreen has ended; an exception here is only printed,
                // and the view stays removed.
                try {
                    mCustomViewCallback.onCustomViewHidden();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onProgressChanged(com.tencent.smtt.sdk.WebView webView, int i) {
                super.onProgressChanged(webView, i);
                ToastUtils.log("new progress " + i);
                // 100 means the page has fully loaded: the bar is hidden and loadComplete gets an
                // empty string, while any lower value is shown as progress.
                if (i == 100) {
                    load_progress.setVisibility(GONE);
                    if (mWebViewListener != null)
                        mWebViewListener.loadComplete("");


                } else {
                    load_progress.setProgress(i);
                }
            }
        });
    }

    public void loadUrl(String url) {
        ToastUtils.log("url " + url);
        load_html_webview.loadUrl(url);
    }

    /**
     * 加载自定义数据
     *
     * @param htmlData
     */
    public void loadData(String htmlData) {
        try {
            // URLEncoder encodes in form style, with spaces as "+", but loadData reads
            // percent-encoding, so "+" is changed to "%20". For example "a b+c" encodes to
            // "a+b%2Bc" and becomes "a%20b%2Bc", and the real plus, already "%2B", is untouched.
            // The exception cannot occur for "utf-8" and is only printed.
            load_html_webview.loadData(URLEncoder.encode(htmlData, "utf-8").replace("+", "%20"), "text/html", "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    int scrollY = 0;
    String pageFinishedUrl = "";

    /**
     * Loads url right away and stores pageFinishedUrl in the field.
     */
    public void loadUrls(String url, String pageFinishedUrl) {
        load_html_webview.loadUrl(url);
        this.pageFinishedUrl = pageFinishedUrl;
    }

    /**
     * 释放webview
     */
    public void destroy() {

        // Blanks the page and detaches both clients first, so no callback reaches this object
        // during teardown. The WebView is removed from its parent before destroy(), and the field
        // is then nulled, so a second call only logs. Other methods dereference the field and must
        // not be called afterwards.
        if (load_html_webview != null) {
            load_html_webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            load_html_webview.clearHistory();

            load_html_webview.setWebChromeClient(null);
            load_html_webview.setWebViewClient(null);
            load_html_webview.getSettings().setJavaScriptEnabled(false);
            // true also clears the disk cache, not just memory.
            load_html_webview.clearCache(true);

            ((ViewGroup) load_html_webview.getParent()).removeView(load_html_webview);
            load_html_webview.destroy();
            load_html_webview = null;
            ToastUtils.log("释放webview");
        } else {
            ToastUtils.log("没有webview无需释放");
        }
    }

    /*
     * 获取asset文件下的内容
     *
     * @param path
     * @param context
     * @return
     */
    public static String getAssetTxt(String path, Context context) {
        // Lines are appended with no separator, so the line breaks are dropped ("a\nb" gives
        // "ab"). On an IOException the text read so far is returned, which is "" if the asset
        // could not be opened. The reader uses the platform default charset.
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager manager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(manager.open(path)))) {
            String line = "";
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Receives the value extracted from a js-jiapin:openImg or js-rsa: URL.
     */
    public interface OverrideUrlLoadingListener {
        void OverrideUrlLoading(String value);
    }

    /**
     * loadComplete always gets "" from this class; finishActivity is called for
     * gobackproductmanual URLs.
     */
    public interface WebViewListener {
        void loadComplete(Object object);

        void finishActivity();
    }

    /**
     * isFullScreenPlay is true after the player view is added and false just before it is removed.
     */
    public interface WebViewVideoPlayListener {
        void fullScreenPlay(View fullScreenView, boolean isFullScreenPlay);
    }
}
