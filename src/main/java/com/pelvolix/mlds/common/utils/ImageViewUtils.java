/*
 * Makes blurred background drawables and small share thumbnails. The blur shrinks the bitmap to a
 * quarter, then runs a box blur of RADIUS twice through a transposing pass, which blurs
 * horizontally and then vertically. comp scales the image to at most 150 px and lowers JPEG
 * quality until the data fits in 32 KB or quality hits its floor.
 */
package com.pelvolix.mlds.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.pelvolix.mlds.business.main.ZXYApplication;

import java.io.ByteArrayOutputStream;

/**
 * 背景模糊与分享缩略图压缩
 */
public class ImageViewUtils {

    private static final int RADIUS = 3;

    /** 加载网络图片并模糊后作为背景，加载失败时抛出异常 */
    public static Drawable setBackground(String url) {
        // loadImageSync blocks until the image arrives, so calling this on the main thread stalls
        // the UI.
        Bitmap bitmap = ZXYApplication.imageLoader.loadImageSync(url);
        if (bitmap == null) throw new IllegalStateException("load failed: " + url);
        return BoxBlurFilter(bitmap);
    }

    /** 缩小后做横竖两遍均值模糊 */
    public static Drawable BoxBlurFilter(Bitmap bmp) {
        // Working at quarter size cuts the blur work about 16-fold and widens the visible blur.
        // For example, 800x600 becomes 200x150. Math.max(1, ...) keeps tiny images at least 1 px
        // on each side.
        int width = Math.max(1, bmp.getWidth() / 4);
        int height = Math.max(1, bmp.getHeight() / 4);
        Bitmap small = Bitmap.createScaledBitmap(bmp, width, height, true);
        int[] in = new int[width * height];
        int[] out = new int[width * height];
        small.getPixels(in, 0, width, 0, 0, width, height);
        // The first pass blurs rows of width pixels and writes them transposed into out. The
        // second pass blurs those rows, which are the original columns, and transposes them back
        // into in, so in ends up in width x height order.
        blur(in, out, width, height);
        blur(out, in, height, width);
        Bitmap result = Bitmap.createBitmap(in, width, height, Bitmap.Config.ARGB_8888);
        return new BitmapDrawable(ZXYApplication.mContext.getResources(), result);
    }

    /** 对每一行做均值模糊，结果按列写出（转置），两次调用完成横竖模糊 */
    private static void blur(int[] in, int[] out, int width, int height) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window spans at most 2*RADIUS+1 = 7 pixels and is clipped at the edges. n
                // counts only the pixels in range (for example, 4 at the edge of a wide row), so
                // the edges are not darkened.
                for (int i = Math.max(0, x - RADIUS); i <= Math.min(width - 1, x + RADIUS); i++) {
                    int c = in[y * width + i];
                    // >>> 24 reads alpha as unsigned; the other channels are masked to 0..255.
                    a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff; n++;
                }
                // Index x*height+y is the transpose of (x, y), so rows become columns for the next
                // pass.
                out[x * height + y] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }

    /** 压缩为不超过 32K 的缩略图（微信分享限制） */
    public static Bitmap comp(Bitmap bitmap) {
        // Caps the longer side at 150 px and never enlarges a smaller image. For example, 600x300
        // gives a scale of 0.25 and a 150x75 thumbnail.
        float scale = Math.min(1f, 150f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        // Tries quality 100, 90, and so on, stopping once the output is at most 32 KB. The last
        // try is quality 20, and its result is kept even if it is still over the limit.
        do {
            out.reset();
            thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 10;
        } while (out.size() > 32 * 1024 && quality > 10);
        byte[] bytes = out.toByteArray();
        // Decodes the compressed bytes back into a bitmap, so the returned image carries the JPEG
        // loss.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
