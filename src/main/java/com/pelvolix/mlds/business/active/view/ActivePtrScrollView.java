/*
 * Wraps a ToTopScrollView in the pull-to-refresh base so it can be pulled vertically from either
 * end. The base asks isReadyForPullStart and isReadyForPullEnd whether the inner view sits at its
 * top or bottom edge. Every scroll of this wrapper is passed on to the optional callback.
 */
package com.pelvolix.mlds.business.active.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.maket.view.firstpage.ToTopScrollView;

/**
 * 可下拉刷新、上拉加载的 ToTopScrollView；拉动时通过 CallBack 报告自身的偏移（下拉时为负）。
 */
public class ActivePtrScrollView extends PullToRefreshBase<ToTopScrollView> {
    private CallBack mCallBack;

    public ActivePtrScrollView(Context context) {
        super(context);
    }

    public ActivePtrScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected ToTopScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ToTopScrollView(context, attrs);
    }

    @Override
    protected boolean isReadyForPullStart() {
        // Pull-down is allowed only while the inner view is scrolled to its very top, where
        // scrollY is 0.
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        View child = getRefreshableView().getChildAt(0);
        // The bottom edge is measured against this wrapper's height, not the inner view's. With
        // content 2000px tall and a wrapper 800px tall, pull-up is allowed once scrollY reaches
        // 1200. With no child it is never ready.
        return child != null && getRefreshableView().getScrollY() >= child.getHeight() - getHeight();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The callback is optional. The value passed is t, this wrapper's own vertical offset, not
        // the inner view's scroll.
        if (mCallBack != null) {
            mCallBack.ScrollChanged(t);
        }
    }

    public interface CallBack {
        void ScrollChanged(int top);
    }
}
