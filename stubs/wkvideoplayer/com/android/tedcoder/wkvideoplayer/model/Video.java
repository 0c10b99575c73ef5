package com.android.tedcoder.wkvideoplayer.model;

import java.util.ArrayList;

/**
 * 播放列表里的一个视频（wkvideoplayer 的替代实现）：名字和各清晰度的地址。
 */
public class Video {
    private String videoName;
    private ArrayList<VideoUrl> videoUrl;

    public String getVideoName() { return videoName; }
    public void setVideoName(String videoName) { this.videoName = videoName; }
    public ArrayList<VideoUrl> getVideoUrl() { return videoUrl; }
    public void setVideoUrl(ArrayList<VideoUrl> videoUrl) { this.videoUrl = videoUrl; }
}
