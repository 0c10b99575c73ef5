/*
 * A ScrollView that reports each new vertical scroll offset to an optional listener, for layouts
 * that follow the scroll position.
 */
package com.pelvolix.mlds.business.maket.view.firstpage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 报告滚动位置的 ScrollView：页头随滚动吸顶时使用。
 */
public class ToTopScrollView extends ScrollView {
    private Callbacks mCallbacks;

    public ToTopScrollView(Context context) {
        super(context);
    }

    public ToTopScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallbacks(Callbacks callbacks) {
        mCallbacks = callbacks;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mCallbacks != null) {
            // Only the new top offset t is forwarded. The horizontal and old offsets are dropped.
            mCallbacks.onScrollChanged(t);
        }
    }

    public interface Callbacks {
        void onScrollChanged(int scrollY);
    }
}
