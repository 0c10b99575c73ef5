package com.arialyy.aria.core.download;

import android.os.SystemClock;

import com.arialyy.aria.core.inf.AbsNormalEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 一个下载任务（Aria 3.x 旧接口的替代实现）：HttpURLConnection 在后台线程把地址存到文件，
 * 每秒报一次进度，结束时报完成或失败；stop() 后不再报告。
 */
public class DownloadTask {

    private final DownloadEntity entity;
    private volatile Thread worker;

    DownloadTask(DownloadEntity entity) {
        this.entity = entity;
    }

    public DownloadEntity getEntity() {
        return entity;
    }

    public String getKey() {
        return entity.url;
    }

    public String getDownloadPath() {
        return entity.filePath;
    }

    public String getTaskName() {
        return entity.filePath == null ? null : new File(entity.filePath).getName();
    }

    public int getPercent() {
        return entity.getPercent();
    }

    public long getCurrentProgress() {
        return entity.currentProgress;
    }

    public long getFileSize() {
        return entity.fileSize;
    }

    synchronized void start() {
        if (worker != null) {
            return;
        }
        entity.state = AbsNormalEntity.STATE_PRE;
        // Progress is reset here and the FileOutputStream opened below truncates the file, so a
        // stopped download starts over from its first byte instead of resuming from the saved part
        // as Aria does.
        entity.currentProgress = 0;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }, "download " + entity.url);
        worker.start();
    }

    synchronized void stop() {
        if (worker != null) {
            worker = null;
            entity.state = AbsNormalEntity.STATE_STOP;
        }
    }

    private boolean current() {
        return worker == Thread.currentThread();
    }

    private void download() {
        HttpURLConnection con = null;
        try {
            con = (HttpURLConnection) new URL(entity.url).openConnection();
            con.setConnectTimeout(15000);
            con.setReadTimeout(30000);
            int code = con.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " " + entity.url);
            }
            entity.fileSize = con.getContentLength();
            entity.state = AbsNormalEntity.STATE_RUNNING;
            File file = new File(entity.filePath);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            long last = -1000; // 第一块到了就报一次进度
            try (InputStream in = con.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    if (!current()) {
                        return;
                    }
                    out.write(buf, 0, n);
                    entity.currentProgress += n;
                    if (SystemClock.uptimeMillis() - last >= 1000) {
                        last = SystemClock.uptimeMillis();
                        DownloadReceiver.dispatch(this, DownloadReceiver.RUNNING, null);
                    }
                }
            }
            synchronized (this) {
                if (!current()) {
                    return;
                }
                worker = null;
                entity.fileSize = entity.currentProgress;
                entity.state = AbsNormalEntity.STATE_COMPLETE;
            }
            DownloadReceiver.dispatch(this, DownloadReceiver.COMPLETE, null);
        } catch (Exception e) {
            synchronized (this) {
                if (!current()) {
                    return;
                }
                worker = null;
                entity.state = AbsNormalEntity.STATE_FAIL;
            }
            DownloadReceiver.dispatch(this, DownloadReceiver.FAIL, e);
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
    }
}
