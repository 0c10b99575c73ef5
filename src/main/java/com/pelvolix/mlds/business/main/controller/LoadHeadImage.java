/*
 * Runnable that downloads an image over HttpURLConnection, decodes it to a Bitmap, writes it to
 * FileCache under fileName and then notifies the handler. Any failure during connect, read or
 * decode leaves bitmap null, so only the failure message is sent and nothing is cached.
 */
package com.pelvolix.mlds.business.main.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.pelvolix.mlds.common.utils.FileCache;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载头像并保存到本地缓存，完成后发消息 10001（obj 为图片），失败发 10002
 */
public class LoadHeadImage implements Runnable {
    private String url;
    private Handler handler;
    private Context context;
    private String fileName;

    public LoadHeadImage(String url, Handler handler, Context context, String fileName) {
        this.url = url;
        this.handler = handler;
        this.context = context;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // 10 * 1000 gives 10 000 ms each for connecting and for reading.
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            in = conn.getInputStream();
            // decodeStream returns null for data it cannot decode, which is also reported as
            // failure.
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Stream and connection are released in finally, whether or not decoding succeeded.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        if (bitmap != null) {
            // The cache is written before the success message, so a handler that reads the file
            // afterwards finds it.
            new FileCache(context).saveBitmapFile(bitmap, fileName);
            handler.obtainMessage(10001, bitmap).sendToTarget();
        } else {
            handler.obtainMessage(10002).sendToTarget();
        }
    }
}
