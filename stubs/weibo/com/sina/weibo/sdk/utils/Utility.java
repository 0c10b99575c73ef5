package com.sina.weibo.sdk.utils;

import java.util.UUID;

/**
 * 微博 SDK 的工具（替代实现）：生成唯一标识。
 */
public class Utility {

    public static String generateGUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
