package com.gensee.common;

/**
 * 直播 SDK 的全局设置（Gensee SDK 的替代实现，不能从 Maven Central 取得）。
 */
public class GenseeConfig {
    /** 文档页是否按 PNG 取 */
    public static boolean isDocDataPng = true;
}
