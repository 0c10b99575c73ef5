/*
 * Decodes Base64 in either the standard or the URL-safe alphabet by mapping '-' to '+' and '_' to
 * '/' before calling Android's decoder.
 */
package com.pelvolix.mlds.common.utils;

/**
 * Base64 解码（标准与 URL 安全两种字母表都可）
 */
public class Base64 {

    public static byte[] decode(String str) {
        return android.util.Base64.decode(str.replace('-', '+').replace('_', '/'), android.util.Base64.DEFAULT);
    }
}
