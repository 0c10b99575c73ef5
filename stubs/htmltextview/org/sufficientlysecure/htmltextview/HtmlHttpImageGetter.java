package org.sufficientlysecure.htmltextview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

/**
 * HTML 里 &lt;img&gt; 的图片取得（html-textview 的替代实现）：先给空位，后台线程按地址（相对地址接在
 * baseUrl 后）下载，到了以后放进空位并重排文字；matchParentWidth 时按 TextView 宽度等比放大。
 */
public class HtmlHttpImageGetter implements Html.ImageGetter {

    private final TextView container;
    private final String baseUrl;
    private final boolean matchParentWidth;

    public HtmlHttpImageGetter(TextView textView, String baseUrl, boolean matchParentWidth) {
        this.container = textView;
        this.baseUrl = baseUrl;
        this.matchParentWidth = matchParentWidth;
    }

    @Override
    public Drawable getDrawable(final String source) {
        final UrlDrawable holder = new UrlDrawable();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = baseUrl == null ? new URL(source) : new URL(new URL(baseUrl), source);
                    final Bitmap bitmap;
                    try (InputStream in = url.openStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                    if (bitmap == null) return;
                    container.post(new Runnable() {
                        @Override
                        public void run() {
                            int w = bitmap.getWidth(), h = bitmap.getHeight();
                            int width = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
                            if (matchParentWidth && width > 0) {
                                h = h * width / w;
                                w = width;
                            }
                            holder.drawable = new BitmapDrawable(container.getResources(), bitmap);
                            holder.drawable.setBounds(0, 0, w, h);
                            holder.setBounds(0, 0, w, h);
                            container.setText(container.getText());
                        }
                    });
                } catch (Exception e) {
                    // 图片取不到时留空
                }
            }
        }).start();
        return holder;
    }

    /** 图片到来之前的空位 */
    private static class UrlDrawable extends BitmapDrawable {
        Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) drawable.draw(canvas);
        }
    }
}
