/*
 * A LinearLayout that inflates page_webview and wraps a Tencent X5 WebView together with a
 * progress bar and a title view. Each constructor inflates the layout and then calls
 * onFinishInflate itself, which looks up the child views and applies the settings and clients. The
 * WebViewClient decides which navigations get loaded. The WebChromeClient drives the progress bar,
 * attaches full-screen video views and reports when a load completes. Three listener interfaces
 * pass these events to the hosting screen. After destroy the inner web view field is null, so the
 * load methods can no longer be used.
 */
package com.pelvolix.mlds.business.h5;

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

import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import nl.siegmann.epublib.util.StringUtil;

public class MyWebView extends LinearLayout implements View.OnScrollChangeListener {


    /**
     * Receives the payload cut out of js-jiapin:openImg and js-rsa: links. Without it, those links
     * are dropped by the final return true and nothing is loaded.
     */
    OverrideUrlLoadingListener overrideUrlLoadingListener;
    /**
     * Told when a full-screen video view is attached (true) or removed (false).
     */
    WebViewVideoPlayListener webViewVideoPlayListener;
    /**
     * Gets loadComplete when progress reaches 100, and finishActivity for a URL containing
     * gobackproductmanual.
     */
    WebViewListener mWebViewListener;
    /**
     * Holds the last vertical offset passed to onScrollChange; onHideCustomView scrolls back to it
     * when full-screen video ends.
     */
    int scrollY = 0;

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        this.scrollY = scrollY;
    }

    public interface OverrideUrlLoadingListener{
        void OverrideUrlLoading(String data);
    }

    public interface WebViewListener{
        void loadComplete(Object data);
        void finishActivity();
    }

    public interface WebViewVideoPlayListener{
        void fullScreenPlay(View view,boolean isFull);

    }


    public void setOverrideUrlLoadingListener(OverrideUrlLoadingListener overrideUrlLoadingListener) {
        this.overrideUrlLoadingListener = overrideUrlLoadingListener;
    }

    public void setWebViewVideoPlayListener(WebViewVideoPlayListener webViewVideoPlayListener) {
        this.webViewVideoPlayListener = webViewVideoPlayListener;
    }

    public void setWebViewListener(WebViewListener webViewListener) {
        mWebViewListener = webViewListener;
    }


    /**
     * inflate() adds the children to this layout without calling this view's onFinishInflate, so
     * the constructor calls it directly. mContext must be assigned before that call, because
     * webViewProperty uses it to build the storage paths.
     */
    public MyWebView(Context context) {
        super(context);
        inflate(context, R.layout.page_webview, this);
        mContext = context;
        onFinishInflate();
    }

    public MyWebView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.page_webview, this);
        mContext=context;
        onFinishInflate();
    }

    public MyWebView(Context context,  @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.page_webview, this);
        mContext = context;
        onFinishInflate();
    }

    private TextView mTitleView;
    private WebView load_html_webview;
    private ProgressBar load_progress;
    Context mContext;

    public WebView getLoad_html_webview() {
        return load_html_webview;
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setProgressVisibility(int visibility) {
        load_progress.setVisibility(visibility);
    }
    String pageFinishedUrl="";
    @Override
    protected void onFinishInflate() {
        // initWidget must run before initWebView, since the settings and clients are applied to
        // the web view field it looks up.
        super.onFinishInflate();
        initWidget();
        initWebView();
    }

    private void initWidget() {
        load_html_webview = findViewById(R.id.webview);
        load_progress = findViewById(R.id.load_progress);
        mTitleView = findViewById(R.id.tv_title);
    }

    public void hideWebTitle() {
        mTitleView.setVisibility(GONE);
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    private void initWebView() {
        webViewProperty();
        webViewClient();

    }

    private void webViewProperty() {

        load_html_webview.setVerticalScrollBarEnabled(false);
        load_html_webview.setHorizontalScrollBarEnabled(false);
        com.tencent.smtt.sdk.WebSettings websettings = load_html_webview.getSettings();
        websettings.setJavaScriptEnabled(true);

        websettings.setSupportZoom(false);//是否可以缩放，默认true
        websettings.setBuiltInZoomControls(true);//是否显示缩放按钮，默认false
        websettings.setUseWideViewPort(false);//设置此属性，可任意比例缩放。大视图模式
        websettings.setLoadWithOverviewMode(true);//和setUseWideViewPort(true)一起解决网页自适应问题
        // Pages are always fetched from the network instead of the HTTP cache.
        websettings.setCacheMode(com.tencent.smtt.sdk.WebSettings.LOAD_NO_CACHE);
        websettings.setAllowContentAccess(true);
        websettings.setDatabaseEnabled(true);
        websettings.setDomStorageEnabled(true);
        websettings.setAppCacheEnabled(true);
        websettings.setSavePassword(false);
        websettings.setSaveFormData(true);


        com.tencent.smtt.sdk.WebSettings ws = load_html_webview.getSettings();
        ws.setAllowFileAccess(true); //设置可以访问文件
        ws.setLayoutAlgorithm(com.tencent.smtt.sdk.WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //设置布局
        ws.setSupportMultipleWindows(false); //設置WebView屬性，是否支援Multiple Windows
        ws.setAppCacheEnabled(true);  //設定Application Caches
        ws.setDomStorageEnabled(true); //是否开启本地DOM存储  鉴于它的安全特性（任何人都能读取到它，尽管他们都应该显示到用户手里——没有任何情况能保证数据的安全），默认值false。
        ws.setGeolocationEnabled(true); //是否使用定位
        // Long.MAX_VALUE leaves the application cache with no size limit.
        ws.setAppCacheMaxSize(Long.MAX_VALUE); //设置Application Caches 缓存目录最大空间
        // getDir with mode 0 (private) creates the directory under the app's storage if needed.
        // The app cache, the databases and the geolocation data each get their own directory.
        ws.setAppCachePath(mContext.getDir("appcache", 0).getPath());  //设置Application Caches 缓存路径
        ws.setDatabasePath(mContext.getDir("databases", 0).getPath());// 设置数据库路径
        ws.setGeolocationDatabasePath(mContext.getDir("geolocation", 0).getPath()); //设置定位的数据库路径
        ws.setPluginState(com.tencent.smtt.sdk.WebSettings.PluginState.ON_DEMAND); //启用或禁用插件
        load_html_webview.requestFocus();
    }

    private void webViewClient() {


        // Every branch returns true, so the WebView never navigates on its own. A URL is loaded
        // only where an else branch resets the progress bar to 0 and calls webView.loadUrl.
        load_html_webview.setWebViewClient(new com.tencent.smtt.sdk.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, final String url) {
                ToastUtils.log("shouldOverrideUrlLoading: " + url);
                if (!StringUtil.isEmpty(url)) {
                    load_progress.setVisibility(VISIBLE);
                    // The exit link finishes the host only when a listener is set. Without one,
                    // the same URL is checked against the other prefixes and, if none match, it is
                    // loaded like any page.
                    if (url.contains("gobackproductmanual")  && mWebViewListener!=null){
                        mWebViewListener.finishActivity();
                        return true;
                    } else if (url.startsWith("cloudstudy:")){
                        // cloudstudy: 链接不加载
                    } else if (url.startsWith("js-jiapin:openImg")){
                        if (overrideUrlLoadingListener != null) {
                            // Passes everything after the first "openImg?p=", so
                            // "js-jiapin:openImg?p=a.png" gives "a.png". With no listener, the
                            // link falls through to the final return true and is not loaded.
                            overrideUrlLoadingListener.OverrideUrlLoading(url.substring(url.indexOf("openImg?p=")+"openImg?p=".length(), url.length()));
                            return true;
                        }
                    } else if (url.startsWith("js-rsa:")){
                        if (overrideUrlLoadingListener != null) {
                            // Extracts the text the same way after "tags=", so "js-rsa:x?tags=t1"
                            // yields "t1".
                            overrideUrlLoadingListener.OverrideUrlLoading(url.substring(url.indexOf("tags=")+"tags=".length(), url.length()));
                            return true;
                        }
                    } else {
                        load_progress.setProgress(0);
                        webView.loadUrl(url);
                        ToastUtils.log(url);
                        return true;
                    }
                } else {
                    load_progress.setProgress(0);
                    webView.loadUrl(url);
                    ToastUtils.log(url);
                    return true;
                }
                return true;
            }

            @Override
            public void onReceivedSslError(com.tencent.smtt.sdk.WebView view, com.tencent.smtt.export.external.interfaces.SslErrorHandler handler, com.tencent.smtt.export.external.interfaces.SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }

            @Override
            public void onReceivedError(com.tencent.smtt.sdk.WebView view, int errorCode, String description, String failingUrl) {

                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        // 在开发的时候可以打开，但项目发布时应去掉
        com.tencent.smtt.sdk.WebView.setWebContentsDebuggingEnabled(false);
        this.load_html_webview.setWebChromeClient(new com.tencent.smtt.sdk.WebChromeClient() {
            View mCustomView;
            @Override
            public void onShowCustomView(View view, com.tencent.smtt.export.external.interfaces.IX5WebChromeClient.CustomViewCallback customViewCallback) {
                super.onShowCustomView(view, customViewCallback);

                // Only one custom view is shown at a time; a second request is declined at once
                // through its own callback.
                if (mCustomView != null) {
                    customViewCallback.onCustomViewHidden();
                    return;
                }
                ToastUtils.log("onShowCustomView  " + view);
                mCustomView = view;
                mCustomView.setVisibility(VISIBLE);

                // The callback is kept so onHideCustomView can report the view closed. The view is
                // then added to the web view's parent, which must be a FrameLayout or the cast
                // fails.
                mCustomViewCallback = customViewCallback;

                ((FrameLayout) load_html_webview.getParent()).addView(view);
                if (webViewVideoPlayListener!=null) webViewVideoPlayListener.fullScreenPlay(view,true);

            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                ToastUtils.log("onHideCustomView");
                // Ignores hide requests when nothing is shown, for example after a declined second
                // view.
                if (mCustomView == null) return;

                if (webViewVideoPlayListener!=null) webViewVideoPlayListener.fullScreenPlay(mCustomView,false);
                ((FrameLayout) load_html_webview.getParent()).removeView(mCustomView);
                // Scrolls the page back to the offset held in scrollY; a zero offset skips the
                // call.
                if (scrollY!=0)load_html_webview.getView().scrollTo(0, scrollY);
                mCustomView.setVisibility(GONE);
                mCustomView = null;
                try {
                    // Called last, after the view is detached and cleared. Any exception it throws
                    // is printed rather than propagated.
                    mCustomViewCallback.onCustomViewHidden();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgressChanged(com.tencent.smtt.sdk.WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                ToastUtils.log("new progress " + newProgress);
                // At 100 the bar is hidden and loadComplete receives an empty string. Below 100
                // the bar shows the value directly, so 40 sets the progress to 40.
                if (newProgress == 100) {
                    load_progress.setVisibility(GONE);
                    if (mWebViewListener != null) {
                        mWebViewListener.loadComplete("");
                    }
                } else {
                    load_progress.setProgress(newProgress);
                }
            }
        });
    }

    /**
     * Set in onShowCustomView and used by onHideCustomView to confirm that the custom view was
     * dismissed.
     */
    private IX5WebChromeClient.CustomViewCallback mCustomViewCallback;

    public void loadUrl(String url) {
        ToastUtils.log("url " + url);
        load_html_webview.loadUrl(url);
    }


    public void loadData(String html) {
        try {
            // URLEncoder turns spaces into "+", which loadData would show literally, so they are
            // changed to "%20": "a b" becomes "a+b" and then "a%20b".
            load_html_webview.loadData(URLEncoder.encode(html, "utf-8").replace("+", "%20"), "text/html", "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void loadUrls(String url,String urlExorciser) {
        load_html_webview.loadUrl(url);
        pageFinishedUrl = urlExorciser;
    }

    public void  destroy(){

        // A second call finds the field null and only logs.
        if (load_html_webview != null) {
            // Blanks the page and detaches the clients and JavaScript before the view is removed
            // from its parent and destroyed. Afterwards the field is null, so loadUrl, loadData
            // and loadUrls must not be called.
            load_html_webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            load_html_webview.clearHistory();
            load_html_webview.setWebChromeClient(null);
            load_html_webview.setWebViewClient(null);
            load_html_webview.getSettings().setJavaScriptEnabled(false);
            load_html_webview.clearCache(true);
            ((ViewGroup) load_html_webview.getParent()).removeView(load_html_webview);
            load_html_webview.destroy();
            load_html_webview = null;
            ToastUtils.log("释放webview");
        }else {
            ToastUtils.log("没有webview无需释放");
        }
    }

    /**
     * 读取 assets 目录下的文本文件，各行直接拼接
     */
    public static String getAssetTxt(String path, Context context) {
        // Lines are joined with no separator, so "a\nb" reads as "ab", and the reader uses the
        // platform default charset. On IOException, the text read so far (possibly empty) is
        // returned, and the reader is still closed.
        StringBuilder builder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        BufferedReader bf = null;
        try {
            bf = new BufferedReader(new InputStreamReader(assetManager.open(path)));
            String str;
            while ((str = bf.readLine()) != null) {
                builder.append(str);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return builder.toString();
    }


}
