package com.gensee.utils;

/**
 * 直播 SDK 的字符串工具（Gensee SDK 的替代实现）：fixScheme 给没有协议的地址补上 http://。
 */
public class StringUtil {

    public static String fixScheme(String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) return url;
        return "http://" + url;
    }
}
