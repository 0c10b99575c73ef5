/*
 * Holds the playback record of one media item (ids, play URL, pause point, durations, status and
 * title) as a LitePal row through DataSupport and as a Serializable object. Setters store the raw
 * value, while each String getter swaps an empty or unset field for a fixed default: "" for ids,
 * URL, type and status, "0" for the pause point and both durations, "00:00:00" for time, and a
 * string resource for the title. The int fields have no such handling and read 0 until set.
 */
package com.pelvolix.mlds.common.base.model.media;

import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.sfy.mlds.business.main.R;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class MediaPlayBean extends DataSupport implements Serializable {

    private int maxViewProgress;
    private String registerId;
    private String urlType;
    private String time;
    private int mediaSize;

    public int getMaxViewProgress() {
        return maxViewProgress;
    }

    public void setMaxViewProgress(int maxViewProgress) {
        this.maxViewProgress = maxViewProgress;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    private String course_id;
    private String scorm_id;
    private String item_id;

    //视屏播放路径
    private String mideaUrl;

    //小节结束时暂停点时间
    private String suspenddata;

    //课程标题，视频没有标题
    private String mediaTitle;

    public String getScorm_id() {
        return StringUtils.isEmpty(scorm_id) ? "" : scorm_id;
    }

    public void setScorm_id(String scorm_id) {
        this.scorm_id = scorm_id;
    }

    public String getItem_id() {
        return StringUtils.isEmpty(item_id) ? "" : item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getMideaUrl() {
        return StringUtils.isEmpty(mideaUrl) ? "" : mideaUrl;
    }

    public void setMideaUrl(String mideaUrl) {
        this.mideaUrl = mideaUrl;
    }

    /**
     * Defaults to "0" rather than "", so an item with no saved pause point reads as position zero.
     */
    public String getSuspenddata() {
        return StringUtils.isEmpty(suspenddata) ? "0" : suspenddata;
    }

    public void setSuspenddata(String suspenddata) {
        this.suspenddata = suspenddata;
    }

    /**
     * The fallback title is looked up on each call and never written back, so the stored field
     * stays empty.
     */
    public String getMediaTitle() {
        return StringUtils.isEmpty(mediaTitle) ? ResourceUtils.getString(R.string.common_pause_no) : mediaTitle;
    }

    public void setMediaTitle(String mediaTitle) {
        this.mediaTitle = mediaTitle;
    }

    public String getUrlType() {
        return StringUtils.isEmpty(urlType) ? "" : urlType;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    /**
     * The fallback keeps the hours:minutes:seconds shape of a real value.
     */
    public String getTime() {
        return StringUtils.isEmpty(time) ? "00:00:00" : time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Kept at 1L; changing it makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    public int getMediaSize() {
        return mediaSize;
    }

    public void setMediaSize(int mediaSize) {
        this.mediaSize = mediaSize;
    }

    public String getLesson_status() {
        return StringUtils.isEmpty(lesson_status) ? "" : lesson_status;
    }

    public void setLesson_status(String lesson_status) {
        this.lesson_status = lesson_status;
    }

    private String lesson_status;

    public String getRegisterId() {
        return StringUtils.isEmpty(registerId) ? "" : registerId;
    }

    public void setRegisterId(String registerId) {
        this.registerId = registerId;
    }

    /**
     * Both durations fall back to "0", like the pause point.
     */
    public String getTotalTime() {
        return StringUtils.isEmpty(totalTime) ? "0" : totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public String getVedioTime() {
        return StringUtils.isEmpty(vedioTime) ? "0" : vedioTime;
    }

    public void setVedioTime(String vedioTime) {
        this.vedioTime = vedioTime;
    }

    private String totalTime;
    private String vedioTime;

}
