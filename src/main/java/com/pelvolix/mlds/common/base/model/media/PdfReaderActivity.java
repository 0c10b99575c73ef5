/*
 * Shows a PDF whose URL comes in the launching intent. It opens a local copy under the files path
 * when that file exists and Aria reports its task finished. Otherwise it registers for Aria
 * callbacks and downloads to that path, showing percent progress, and opens the file when the
 * matching task completes. onDestroy stops a download that has not reached display and always
 * unregisters.
 */
package com.pelvolix.mlds.common.base.model.media;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadTarget;
import com.arialyy.aria.core.download.DownloadTask;
import com.github.barteksc.pdfviewer.PDFView;
import com.pelvolix.mlds.business.common.PublicConfig;
import com.pelvolix.mlds.common.base.activity.BaseActivity;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

import java.io.File;

public class PdfReaderActivity extends BaseActivity {
    private LinearLayout mLinearLayout;
    private PDFView mPDFView;
    private View mProgressViews;
    private TextView mTvErr;
    private String mRealUrl;

    /**
     * Only the URL extra is read back, in onCreate.
     */
    public static void openPdfReader(Context context, String title, String pdf_url) {
        Intent intent = new Intent(context, PdfReaderActivity.class);
        intent.putExtra(PublicConfig.TITLE, title);
        intent.putExtra(PublicConfig.URL, pdf_url);
        context.startActivity(intent);
    }

    private String mPdf_url;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPdf_url = getIntent().getStringExtra(PublicConfig.URL);
        setContentView(R.layout.content_pdf_reader);
        mPDFView = (PDFView) findViewById(R.id.pdfview);
        mLinearLayout = (LinearLayout) findViewById(R.id.root_pdf);
        mProgressViews = findViewById(R.id.ll_progress);
        mTvErr = (TextView) findViewById(R.id.tv_file_err);

        // With no URL, only the error text is shown, with the raw value appended, and no download
        // starts.
        if (StringUtils.isEmpty(mPdf_url)) {
            mTvErr.setVisibility(View.VISIBLE);
            mTvErr.setText(getString(R.string.file_path_err) + mPdf_url);
        } else {
            openPdf(mPdf_url);
        }


    }

    /**
     * Set by displayFile once a file is shown; onDestroy stops the download only while this is
     * still false.
     */
    boolean downloadComplete = false;

    void openPdf(String realUrl) {
        if (!realUrl.toUpperCase().contains(".PDF")) {
            ToastUtils.log(realUrl);
            mTvErr.setVisibility(View.VISIBLE);
            return;
        }
        mRealUrl = realUrl;
        File file = new File(PublicConfig.getFilesPath() + "/" + "pdf" + mPdf_url.substring(mPdf_url.lastIndexOf("/"), mPdf_url.length()));
        ToastUtils.log(file.getAbsolutePath() + "  文件是否存在 " + file.exists());
        DownloadTarget target = Aria.download(this).load(mRealUrl);
        int state = target.getTaskState();
        // state 1已完成
        if (file.exists() && state == 1) {
            ToastUtils.log("打开本地pdf：" + file.getAbsolutePath());
            displayFile(file.getAbsolutePath());
        } else {
            ToastUtils.log("下载pdf：" + mRealUrl);
            // Registration comes before start() so the task's callbacks reach this activity
            // through the listener proxy.
            Aria.download(this).register();
            target.setFilePath(file.getAbsolutePath(), true).start();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The key is mPdf_url, the same value openPdf stored in mRealUrl.
        if (!downloadComplete)
            Aria.download(this).load(mPdf_url).stop();
        Aria.download(this).unRegister();
    }


    /**
     * 显示文件
     *
     * @param downloadPath
     */
    private void displayFile(final String downloadPath) {
        // Posted to the UI thread so it can run both from onCreate and from Aria callbacks;
        // downloadComplete is set here, for a cached file as well as a downloaded one.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                downloadComplete = true;
                mProgressViews.setVisibility(View.GONE);
                mPDFView.fromFile(new File(downloadPath))
                        .enableSwipe(true) // allows to block changing pages using swipe
                        .swipeHorizontal(false)
                        .enableDoubletap(false)
                        .enableAnnotationRendering(false) // render annotations (such as comments, colors or forms)
                        .password(null)
                        .scrollHandle(null)
                        .enableAntialiasing(true) // improve rendering a little bit on low-res screens
                        // spacing between pages in dp. To define spacing color, set view background
                        .spacing(10)
                        .load();
            }
        });

    }


    /**
     * 文件类型
     *
     * @param paramString
     * @return
     */
    private String getFileType(String paramString) {
        // Returns the text after the last '.', e.g. "a.b.pdf" gives "pdf", and "" when the input
        // is empty or has no dot.
        if (StringUtils.isEmpty(paramString)) {
            Log.d("print", "paramString---->null");
            return "";
        }
        Log.d("print", "paramString:" + paramString);
        int i = paramString.lastIndexOf('.');
        if (i <= -1) {
            Log.d("print", "i <= -1");
            return "";
        }
        String gettype = paramString.substring(i + 1);
        Log.d("print", "paramString.substring(i + 1)------>" + gettype);

        return gettype;
    }

    @Download.onTaskFail
    void taskFail(DownloadTask task, Exception e) {
        // Callbacks for this activity can carry other tasks, so each handler reacts only to the
        // task keyed by this activity's URL.
        if (task.getKey().equals(mRealUrl))
            ToastUtils.showLong(R.string.download_file_err);
    }

    @Download.onTaskRunning
    public void running(DownloadTask task) {
        // Shows the progress label followed by the percent, e.g. a task at 42 shows the label and
        // "42%".
        if (task.getKey().equals(mRealUrl))
            ((TextView) mProgressViews.findViewById(R.id.tv_progress)).setText(getString(R.string.progress_) + task.getPercent() + "%");
    }

    @Download.onTaskComplete
    public void taskComplete(DownloadTask task) {
        if (task.getKey().equals(mRealUrl)) {
            // Opens the path where Aria saved the file, which is the path given in openPdf.
            displayFile(task.getDownloadPath());
        }

    }


}
