package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 直播视频视图（Gensee SDK 的替代实现）：替代的直播没有画面，renderDefault 清成空白。
 */
public class GSVideoView extends FrameLayout {

    public GSVideoView(Context context) {
        super(context);
    }

    public GSVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void renderDefault() {
        invalidate();
    }
}
