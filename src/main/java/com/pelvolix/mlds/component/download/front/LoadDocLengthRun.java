/*
 * A Runnable meant for a background thread. It opens a connection with the shared headers, reads
 * Content-Length, then posts to the activity's UI thread. There the listener gets the size only
 * when it is positive, and startDownloadDoc is called every time, even after a failed request.
 */
package com.pelvolix.mlds.component.download.front;

import android.app.Activity;

import com.pelvolix.mlds.component.http.HttpURLConnectionUtils;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在后台线程取文档大小，回到界面线程先报大小（取不到时不报）再开始下载
 */
public class LoadDocLengthRun implements Runnable {

    public interface DocDownloadImpl {
        void getDocSize(int size);

        void startDownloadDoc();
    }

    private final Activity activity;
    private final DocDownloadImpl impl;
    private final String url;

    public LoadDocLengthRun(Activity activity, DocDownloadImpl impl, String url) {
        this.activity = activity;
        this.impl = impl;
        this.url = url;
    }

    @Override
    public void run() {
        // Stays -1 when the connection throws, so the size callback is skipped.
        int length = -1;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            HttpURLConnectionUtils.addHeader(conn);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            length = conn.getContentLength();
            conn.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        final int size = length;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (size > 0) impl.getDocSize(size);
                impl.startDownloadDoc();
            }
        });
    }
}
