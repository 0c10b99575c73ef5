/*
 * Saves and loads bitmaps as files under a given directory, and builds a banner folder on external
 * storage that is separate for each organization and user. Callers get the folder from
 * saveBannerDir and pass it with a file name to the save and load methods. The file name's
 * extension picks the save format.
 */
package com.pelvolix.mlds.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.pelvolix.mlds.business.main.ZXYApplication;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 轮播图等图片的本地保存与读取
 */
public class LocalPictureUtils {

    /** 当前机构与用户的轮播图目录 */
    public String saveBannerDir() {
        return Environment.getExternalStorageDirectory() + "/ltzm/zxy/" + ZXYApplication.getLogin_Org() + "/"
                + ZXYApplication.getUserId_2() + "/banner/";
    }

    /** 读取本地图片，不存在时返回 null */
    public Bitmap getLoacalPicture(String dir, String name) {
        File file = new File(dir, name);
        // Only a regular file is decoded, so a missing path or a directory gives null; decodeFile
        // also gives null for data it cannot decode.
        return file.isFile() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    public void savePictrueToSdCard(String dir, String name, Bitmap bitmap) {
        if (bitmap == null) return;
        FileOutputStream out = null;
        File file = new File(dir, name);
        try {
            new File(dir).mkdirs();
            out = new FileOutputStream(file);
            // A name ending in .png, in any letter case, is saved as PNG; any other name, such as
            // banner.jpg or banner, is saved as JPEG at quality 100.
            bitmap.compress(name.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            // Clearing out signals a finished write. If a failure happens while out is still open,
            // the catch block closes the stream and deletes the partial file.
            out = null;
        } catch (Exception e) {
            e.printStackTrace();
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
                file.delete();
            }
        }
    }
}
