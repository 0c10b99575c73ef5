/*
 * Loads images into views through the shared loader in ZXYApplication, decodes Base64 into
 * bitmaps, and saves bitmaps to the public Pictures folder. Each loading method uses
 * ImageLoaderHelper options, with one placeholder for the loading, empty and failed states. Saving
 * reports its outcome in a fastjson object instead of throwing.
 */
package com.pelvolix.mlds.common.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.sfy.mlds.business.main.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片加载与保存
 */
public class ImageUtil {

    public static void loadImage(ImageView imageView, String url) {
        // Uses new_loading for all three placeholders.
        loadImage(imageView, url, R.drawable.new_loading);
    }

    public static void loadImage(ImageView imageView, String url, int defaultRes) {
        ZXYApplication.imageLoader.displayImage(url, imageView,
                ImageLoaderHelper.configDisplay(defaultRes, defaultRes, defaultRes));
    }

    public static void loadImageThumb(Context context, ImageView imageView, String url, int defaultRes) {
        // Delegates to loadImage with defaultRes for all three placeholders.
        loadImage(imageView, url, defaultRes);
    }

    /** 按图片宽高比调整控件高度后显示 */
    public static void loadImageScaleView(Context context, final ImageView imageView, String url) {
        ZXYApplication.imageLoader.displayImage(url, imageView,
                ImageLoaderHelper.configDisplay(R.drawable.new_loading, R.drawable.new_loading, R.drawable.new_loading),
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
                        // The width is read once loading finishes, so the view must already be
                        // laid out. A zero width leaves the height as it was.
                        int width = imageView.getWidth();
                        if (bitmap == null || width <= 0 || bitmap.getWidth() == 0) return;
                        ViewGroup.LayoutParams params = imageView.getLayoutParams();
                        // Keeps the image's aspect ratio. For example, a view width of 1080 and a
                        // 600x400 bitmap give a height of 1080*400/600 = 720. Multiplying before
                        // dividing avoids losing precision in integer math.
                        params.height = width * bitmap.getHeight() / bitmap.getWidth();
                        imageView.setLayoutParams(params);
                    }
                });
    }

    /** base64 文字转图片 */
    public static Bitmap stringToBitmap(String base64) {
        // Expects raw Base64 with no data-URL prefix. Invalid Base64 throws
        // IllegalArgumentException, and bytes that are not an image make decodeByteArray return
        // null.
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** 保存到相册（Pictures 目录），返回 {"success":..,"msg":..,"path":..} */
    public static JSONObject saveImageToGallery(Bitmap bitmap, int quality) {
        JSONObject result = new JSONObject();
        FileOutputStream out = null;
        File file = null;
        try {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            // The file name is the current time in milliseconds.
            file = new File(dir, System.currentTimeMillis() + ".jpg");
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            // Closing before the scan request means the file is complete when the scanner reads
            // it. Setting out to null stops the catch from deleting a fully written file if a
            // later step fails.
            out.close();
            out = null;
            // Asks the media scanner to index the file so it shows up in gallery apps.
            ZXYApplication.mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            result.put("success", true);
            result.put("msg", "图片已保存到相册");
            result.put("path", file.getAbsolutePath());
        } catch (Exception e) {
            // Deletes the file only when the stream had been opened. The failure result has no
            // path entry.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
                file.delete();
            }
            result.put("success", false);
            result.put("msg", "保存图片失败");
        }
        return result;
    }
}
