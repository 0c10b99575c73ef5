/*
 * Encodes a bitmap as a JPEG at quality 100 into a byte array. Compression finishes before the
 * optional recycle, so the bytes are complete.
 */
package com.pelvolix.mlds.common.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享缩略图转字节
 */
public class Util {

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
        if (needRecycle) bmp.recycle();
        return out.toByteArray();
    }
}
