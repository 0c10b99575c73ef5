/*
 * Plays a video inside a web page. It loads the URL from the Intent into a MyWebView with the
 * progress bar hidden. Once loading reaches 100, it passes the "data" extra to the page's
 * initSingleVideo function. When the page switches a video to full screen, the activity hides its
 * title and sets the window's full-screen flag, and it undoes both when the video leaves full
 * screen.
 */
package com.pelvolix.mlds.business.h5;

import android.view.View;
import android.view.WindowManager;

import com.pelvolix.mlds.business.common.PublicConfig;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;

public class VideoPlayActivity extends SimpleActivity {

    private MyWebView  mMyWebView;

    @Override
    protected View getContentLayout2() {

            if (mMyWebView == null) {
                mMyWebView = new MyWebView(this);
                mMyWebView.setProgressVisibility(View.GONE);
                mMyWebView.setWebViewListener(new MyWebView.WebViewListener() {
                    // Runs each time progress reaches 100. String.valueOf turns a missing extra
                    // into the text "null". Backslashes are doubled first so that the backslashes
                    // added for quotes and line breaks are not doubled again; for example, it's
                    // becomes it\'s.
                    @Override
                    public void loadComplete(Object data) {
                        // 转义后放入 JS 单引号字符串
                        String videoData = String.valueOf(getIntent().getStringExtra("data"))
                                .replace("\\", "\\\\").replace("'", "\\'")
                                .replace("\n", "\\n").replace("\r", "\\r");
                        mMyWebView.getLoad_html_webview().evaluateJavascript("window.initSingleVideo('" + videoData + "')",null);
                    }

                    @Override
                    public void finishActivity() {
                        VideoPlayActivity.this.finish();
                    }
                });
                mMyWebView.setWebViewVideoPlayListener(new MyWebView.WebViewVideoPlayListener() {
                    @Override
                    public void fullScreenPlay(View view, boolean isFull) {
                        if (isFull) {
                            hideTitle();
                            VideoPlayActivity.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        }else {
                            showTitle();
                            VideoPlayActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        }
                    }
                });
            }
            return mMyWebView;

    }
    @Override
    protected void initEvent() {

        title = getIntent().getStringExtra(PublicConfig.TITLE);
        String uriString = getIntent().getStringExtra(PublicConfig.URL);

        // mMyWebView exists only after getContentLayout2 has run.
        mMyWebView.loadUrl(uriString);

    }


    @Override
    protected void onDestroy() {
        // The web view is released before the base class's destroy work runs.
        mMyWebView.destroy();
        super.onDestroy();
    }


}
