package com.arialyy.aria.core.download;

import com.arialyy.aria.core.inf.AbsNormalEntity;

/**
 * 对一个下载地址的操作（Aria 3.x 旧接口的替代实现）：设文件、开始、停止、删记录、查状态和进度。
 */
public class DownloadTarget {

    private final String url;
    private String filePath;

    DownloadTarget(String url) {
        this.url = url;
    }

    /**
     * The force flag is ignored here, so nothing is checked or done when another task already
     * saves to the same path, which is the case Aria's flag decides.
     */
    public DownloadTarget setFilePath(String filePath, boolean force) {
        this.filePath = filePath;
        return this;
    }

    /** 开始下载；同一地址已在下载时不重复开始 */
    public void start() {
        DownloadTask task;
        synchronized (DownloadReceiver.tasks) {
            task = DownloadReceiver.tasks.get(url);
            if (task == null) {
                task = new DownloadTask(new DownloadEntity(url));
                DownloadReceiver.tasks.put(url, task);
            }
        }
        if (filePath != null) {
            task.getEntity().filePath = filePath;
        }
        task.start();
    }

    public void stop() {
        DownloadTask task = task();
        if (task != null) {
            task.stop();
        }
    }

    public void removeRecord() {
        synchronized (DownloadReceiver.tasks) {
            DownloadReceiver.tasks.remove(url);
        }
    }

    /** 状态见 AbsNormalEntity：1 完成，4 下载中，2 停止，0 失败；没有记录时为 -1 */
    public int getTaskState() {
        DownloadTask task = task();
        return task == null ? AbsNormalEntity.STATE_OTHER : task.getEntity().getState();
    }

    public int getPercent() {
        DownloadTask task = task();
        return task == null ? 0 : task.getPercent();
    }

    public long getCurrentProgress() {
        DownloadTask task = task();
        return task == null ? 0 : task.getCurrentProgress();
    }

    private DownloadTask task() {
        synchronized (DownloadReceiver.tasks) {
            return DownloadReceiver.tasks.get(url);
        }
    }
}
