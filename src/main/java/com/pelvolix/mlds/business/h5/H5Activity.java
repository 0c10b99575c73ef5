/*
 * Hosts a MyWebView that loads one URL. Static launchers put a title and a URL into an Intent for
 * this screen, for VideoPlayActivity or for PdfReaderActivity. getContentLayout2 creates the web
 * view and initEvent reads the extras and loads the URL into it. onDestroy tears the web view down
 * before the base class runs its own destroy.
 */
package com.pelvolix.mlds.business.h5;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelvolix.mlds.business.common.PublicConfig;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.model.media.PdfReaderActivity;

public class H5Activity extends SimpleActivity {


    /**
     * 显示 URL页面
     * @param mContext
     * @param title
     * @param url
     */
    public static void startH5Activity(Context mContext, String title, String url) {
        Intent intent = new Intent(mContext, H5Activity.class);
        intent.putExtra(PublicConfig.TITLE, title);
        intent.putExtra(PublicConfig.URL, url);
        mContext.startActivity(intent);
    }

    /**
     * 显示 URL页面
     * @param mContext
     * @param title
     * @param url
     */
    public static void startH5Activity(Context mContext, String title, String url, H5Data h5Data) {
        // Does the same as the three-argument launcher and adds an H5Data as a Serializable extra,
        // keyed by the H5Data class name.
        Intent intent = new Intent(mContext, H5Activity.class);
        intent.putExtra(PublicConfig.TITLE, title);
        intent.putExtra(PublicConfig.URL, url);
        intent.putExtra(H5Data.class.getName(), h5Data);
        mContext.startActivity(intent);
    }

    /**
     * 显示 视频播放
     * @param mContext
     * @param title
     * @param data
     */
    public static void startVideoPlayerActivity(Context mContext, String title, String data) {
        // Opens the video player on a fixed page URL. The caller's data string travels under
        // PublicConfig.DATA and the title under PublicConfig.TITLE.
        Intent intent = new Intent(mContext, VideoPlayActivity.class);
        intent.putExtra(PublicConfig.TITLE, title);
        intent.putExtra(PublicConfig.URL, "https://app.manual.example/ProductManual/#/jiapinandroid");
        intent.putExtra(PublicConfig.DATA, data);
        mContext.startActivity(intent);
    }

    /**
     * 文件在线预览
     * @param mContext
     * @param title
     * @param url
     */
    public static void startH5ActivityReviewOffice(Context mContext, String title, String url) {

        // Hands the title and URL to PdfReaderActivity rather than to this web view screen.
        Intent intent = new Intent(mContext, PdfReaderActivity.class);
        intent.putExtra(PublicConfig.TITLE, title);
        intent.putExtra(PublicConfig.URL, url);
        mContext.startActivity(intent);
    }

    private MyWebView  mMyWebView;

    @Override
    protected View getContentLayout2() {

            // The view is created only once, so repeated calls return the same instance. The
            // page's finish signal closes this activity.
            if (mMyWebView == null) {
                mMyWebView = new MyWebView(this);
                mMyWebView.setWebViewListener(new MyWebView.WebViewListener() {
                    @Override
                    public void loadComplete(Object data) {

                    }

                    @Override
                    public void finishActivity() {
                        H5Activity.this.finish();
                    }
                });
            }
            return mMyWebView;

    }
    @Override
    protected void initEvent() {

        title = getIntent().getStringExtra(PublicConfig.TITLE);
        String uriString = getIntent().getStringExtra(PublicConfig.URL);

        // Requires getContentLayout2 to have run first, since mMyWebView is only created there.
        mMyWebView.loadUrl(uriString);

    }


    @Override
    protected void onDestroy() {
        // Releases the web view before the base class's own destroy work.
        mMyWebView.destroy();
        super.onDestroy();
    }
}
