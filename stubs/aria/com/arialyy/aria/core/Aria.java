package com.arialyy.aria.core;

import com.arialyy.aria.core.download.DownloadReceiver;

/**
 * 下载入口（Aria 3.x 旧接口的替代实现，Maven Central 上没有这一版）：
 * Aria.download(obj).load(url).setFilePath(path, true).start() 用 HttpURLConnection 在后台线程下载，
 * register() 过的对象经它的 $$DownloadListenerProxy 在主线程收到进度、完成和失败。
 */
public class Aria {

    public static DownloadReceiver download(Object obj) {
        return new DownloadReceiver(obj);
    }
}
