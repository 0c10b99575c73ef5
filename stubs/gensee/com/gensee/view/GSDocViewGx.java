package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 直播文档视图（Gensee SDK 的替代实现）：替代的直播没有文档，视图空白。
 */
public class GSDocViewGx extends FrameLayout {

    private boolean zoomForbidden;

    public GSDocViewGx(Context context) {
        super(context);
    }

    public GSDocViewGx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void forbidZoomGestrue(boolean forbid) {
        zoomForbidden = forbid;
    }
}
