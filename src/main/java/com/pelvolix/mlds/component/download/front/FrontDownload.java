/*
 * Downloads one URL to a file while a non-cancelable horizontal progress dialog is shown.
 * startDownload shows the dialog on the calling thread and starts a worker thread. The worker
 * streams the body into savePath plus .tmp, then renames that file to savePath. finish hands the
 * result to the UI thread, which dismisses the dialog and calls the listener. onDestroy sets the
 * shared canceled flag, which stops the copy loop and suppresses the callback.
 */
package com.pelvolix.mlds.component.download.front;

import android.app.Activity;
import android.app.ProgressDialog;

import com.pelvolix.mlds.component.http.HttpURLConnectionUtils;
import com.sfy.mlds.business.main.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 前台下载：显示进度框，先写入 savePath.tmp，完成后改名为 savePath，结果在界面线程回调
 */
public class FrontDownload {

    public interface FrontDownloadImpl {
        void downloadSuccess();

        void downloadFail();
    }

    private final Activity activity;
    private final FrontDownloadImpl impl;
    private ProgressDialog dialog;
    /**
     * Written by onDestroy and read by the worker thread, hence volatile.
     */
    private volatile boolean canceled;

    public FrontDownload(Activity activity, FrontDownloadImpl impl) {
        this.activity = activity;
        this.impl = impl;
    }

    /** fileSize 为已知大小（字节），不知道时为 0 */
    public void startDownload(final String url, final String savePath, final int fileSize) {
        // Creates and shows the dialog, so this must be called on the UI thread.
        dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMessage(activity.getString(R.string.core_downloading));
        dialog.setMax(100);
        dialog.setCancelable(false);
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                finish(download(url, savePath, fileSize));
            }
        }).start();
    }

    private boolean download(String url, String savePath, int fileSize) {
        File tmp = new File(savePath + ".tmp");
        try {
            if (tmp.getParentFile() != null) tmp.getParentFile().mkdirs();
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            HttpURLConnectionUtils.addHeader(conn);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            // Any status of 400 or more fails at once without reading a body.
            if (conn.getResponseCode() >= 400) {
                conn.disconnect();
                return false;
            }
            // A positive size from the caller takes priority; otherwise Content-Length is used.
            // Content-Length is -1 when unknown, and then the progress stays at 0.
            long total = fileSize > 0 ? fileSize : conn.getContentLength();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(tmp);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int len;
                while (!canceled && (len = in.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                    done += len;
                    // Percent done: 4096 of 8192 bytes gives 50. Multiplying in long keeps large
                    // files from overflowing.
                    if (total > 0) dialog.setProgress((int) (done * 100 / total));
                }
            } finally {
                in.close();
                out.close();
                conn.disconnect();
            }
            // Cancelling or a failed rename reports false.
            return !canceled && tmp.renameTo(new File(savePath));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // This also runs after a successful rename, when the temp file no longer exists, so
            // only leftover partial data is removed.
            tmp.delete();
        }
    }

    private void finish(final boolean success) {
        // Once onDestroy has run, neither the dialog nor the listener is touched again.
        if (canceled) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                if (success) impl.downloadSuccess();
                else impl.downloadFail();
            }
        });
    }

    /** 停止下载，不再回调 */
    public void onDestroy() {
        canceled = true;
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
