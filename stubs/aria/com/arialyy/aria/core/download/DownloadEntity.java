/*
 * getPercent gives 100 once complete, else progress over size, or 0 when size unknown.
 */
package com.arialyy.aria.core.download;

import com.arialyy.aria.core.inf.AbsNormalEntity;

/**
 * 一个下载的记录（Aria 3.x 旧接口的替代实现）：地址、文件、大小、进度、状态。记录只在本进程内保存。
 */
public class DownloadEntity extends AbsNormalEntity {
    final String url;
    volatile String filePath;
    volatile long fileSize;
    volatile long currentProgress;
    volatile int state = STATE_WAIT;

    DownloadEntity(String url) {
        this.url = url;
    }

    @Override
    public String getKey() {
        return url;
    }

    @Override
    public int getState() {
        return state;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getCurrentProgress() {
        return currentProgress;
    }

    public int getPercent() {
        return state == STATE_COMPLETE ? 100 : fileSize > 0 ? (int) (currentProgress * 100 / fileSize) : 0;
    }
}
