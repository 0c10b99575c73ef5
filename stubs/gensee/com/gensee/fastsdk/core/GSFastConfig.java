package com.gensee.fastsdk.core;

/**
 * 讲师开播界面的设置（Gensee 快速 SDK 的替代实现）：推流、画面和各个功能按钮是否显示。
 */
public class GSFastConfig {
    private boolean publish, hardEncode, showDoc, showChat, showQa, showIntro, showPIP, showHand,
            shownetSwitch, showDanmuBtn, showCloseVideo;
    private int publishScreenMode, watchScreenMode, pubQuality, skinType;

    public boolean isPublish() { return publish; }
    public void setPublish(boolean publish) { this.publish = publish; }
    public void setPublishScreenMode(int mode) { publishScreenMode = mode; }
    public void setWatchScreenMode(int mode) { watchScreenMode = mode; }
    public void setHardEncode(boolean hardEncode) { this.hardEncode = hardEncode; }
    public void setPubQuality(int pubQuality) { this.pubQuality = pubQuality; }
    public void setShowDoc(boolean show) { showDoc = show; }
    public void setShowChat(boolean show) { showChat = show; }
    public void setShowQa(boolean show) { showQa = show; }
    public void setShowIntro(boolean show) { showIntro = show; }
    public void setShowPIP(boolean show) { showPIP = show; }
    public void setShowHand(boolean show) { showHand = show; }
    public void setShownetSwitch(boolean show) { shownetSwitch = show; }
    public void setShowDanmuBtn(boolean show) { showDanmuBtn = show; }
    public void setShowCloseVideo(boolean show) { showCloseVideo = show; }
    public void setSkinType(int skinType) { this.skinType = skinType; }
}
