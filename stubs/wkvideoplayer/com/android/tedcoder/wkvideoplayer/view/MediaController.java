package com.android.tedcoder.wkvideoplayer.view;

/**
 * 播放器控制条（wkvideoplayer 的替代实现）：只有页面形态（全屏 EXPAND、竖屏 SHRINK）。
 */
public class MediaController {

    public enum PageType {
        EXPAND, SHRINK
    }
}
