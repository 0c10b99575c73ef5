/*
 * Saves bitmaps as JPEG files in an "image" folder under the app's cache directory, and turns file
 * names into paths in that folder.
 */
package com.pelvolix.mlds.common.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 头像、分享图片等的本地缓存（应用缓存目录下的 image 文件夹）
 */
public class FileCache {

    private final File cacheDir;

    public FileCache(Context context) {
        // Prefers the external cache and uses the internal cache when external storage is
        // unavailable.
        File root = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        cacheDir = new File(root, "image");
        // The folder is created once up front, so later saves only need to open their file.
        cacheDir.mkdirs();
    }

    public String getHeadPath(String name) {
        // Only builds the path; the file may not exist yet.
        return new File(cacheDir, name).getAbsolutePath();
    }

    /** 以 JPEG 保存，成功返回 true */
    public boolean saveBitmapFile(Bitmap bitmap, String name) {
        if (bitmap == null) return false;
        FileOutputStream out = null;
        File file = new File(getHeadPath(name));
        try {
            out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            out = null;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // out is non-null only once the stream has opened. In that case the partly written
            // file is closed and removed; when opening fails, nothing is deleted.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
                file.delete();
            }
            return false;
        }
    }
}
