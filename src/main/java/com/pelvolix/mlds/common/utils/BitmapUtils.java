/*
 * Bitmap helpers for a circular crop, downsampled decoding of an image file, a snapshot of a view,
 * and pixel color lookup. Each method works only on its arguments and shares no state.
 */
package com.pelvolix.mlds.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.View;

/**
 * 位图工具：圆形头像、按尺寸读取本地图片、截取控件、取像素颜色
 */
public class BitmapUtils {

    /** 取中间的正方形裁成圆形 */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        // The circle's diameter is the shorter side. For example, a 300x200 bitmap gives a 200x200
        // output.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        // SRC_IN keeps source pixels only where the circle was already drawn. That is why the
        // circle must be drawn first: the square crop drawn next is then masked to a circle.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Centers the square crop. For 300x200, left = 50 and top = 0, so the source rect spans
        // 50..250 by 0..200.
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        return output;
    }

    /** 读取本地图片，边长缩小到 800 像素以内 */
    public static Bitmap getimage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > 800) sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** 控件当前的画面 */
    public static Bitmap getBitmapFromView(View view) {
        // Math.max(1, ...) stops createBitmap from throwing on a view that is not laid out yet.
        // Such a view yields a blank 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** (x,y) 像素颜色的十六进制文字 aarrggbb */
    public static String getColorFromBitmap(Bitmap bitmap, int x, int y) {
        // toHexString drops leading zeros, and the loop restores them. For example, 0x00ff0000
        // prints as "ff0000" and is padded to "00ff0000".
        String hex = Integer.toHexString(getColorFromBitmap2(bitmap, x, y));
        while (hex.length() < 8) hex = "0" + hex;
        return hex;
    }

    /** (x,y) 像素颜色，超出范围时取最近的像素 */
    public static int getColorFromBitmap2(Bitmap bitmap, int x, int y) {
        // Coordinates are clamped into the bitmap. For example, x = -5 reads column 0, and x =
        // width + 3 reads the last column.
        return bitmap.getPixel(Math.max(0, Math.min(x, bitmap.getWidth() - 1)), Math.max(0, Math.min(y, bitmap.getHeight() - 1)));
    }
}
