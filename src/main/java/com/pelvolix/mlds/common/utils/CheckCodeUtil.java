/*
 * Draws the given text onto a 240x80 bitmap, each character in a random dark color with a small
 * vertical jitter, then adds four random lines. One shared instance holds a single Random that
 * every drawing call uses.
 */
package com.pelvolix.mlds.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 把服务器返回的验证码文字画成带干扰线的图片
 */
public class CheckCodeUtil {

    private static final int WIDTH = 240, HEIGHT = 80;
    private static CheckCodeUtil instance;
    private final Random random = new Random();

    /**
     * synchronized makes the lazy creation happen only once across threads.
     */
    public static synchronized CheckCodeUtil getInstance() {
        if (instance == null) instance = new CheckCodeUtil();
        return instance;
    }

    public Bitmap createBitmap(String code) {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(HEIGHT * 0.6f);
        paint.setFakeBoldText(true);
        String text = code == null ? "" : code;
        // Characters are spread evenly across the width, less 10 px margins. For example, 4
        // characters give a step of 55 and x = 10, 65, 120, 175. Empty or null text avoids
        // dividing by zero and draws no characters.
        float step = text.length() == 0 ? 0 : (WIDTH - 20f) / text.length();
        for (int i = 0; i < text.length(); i++) {
            paint.setColor(randomColor());
            // The baseline sits at 56 px plus a random offset from -5 to 4.
            canvas.drawText(String.valueOf(text.charAt(i)), 10 + i * step, HEIGHT * 0.7f + random.nextInt(10) - 5, paint);
        }
        paint.setStrokeWidth(2);
        for (int i = 0; i < 4; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    private int randomColor() {
        // Every channel stays below 150, so text and lines stay dark against the light gray
        // background.
        return Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150));
    }
}
