/*
 * Serializable value pair read by LiveChaptersAdapter.
 */
package com.pelvolix.mlds.business.live.bean;

import java.io.Serializable;

/**
 * 回放的一个章节：标题和开始时间（毫秒）
 */
public class ChapterInfo implements Serializable {
    private String title;
    /**
     * Milliseconds; LiveChaptersAdapter divides by 1000 before formatting.
     */
    private long startTime;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public long getStartTime() { return startTime; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
}
