package com.handmark.pulltorefresh.library.upanddown;

import android.widget.AbsListView;

/**
 * 列表滚动方向的监听（自写，pull-to-refresh 库里没有）：第一个可见项变大时报 upScroll（内容上移），
 * 变小时报 downScroll（内容下移）。
 */
public class UpAndDownOnScrollListener implements AbsListView.OnScrollListener {

    public interface UPandDownScrollListener {
        void upScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

        void downScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    private final UPandDownScrollListener listener;
    private int lastFirst = -1;

    public UpAndDownOnScrollListener(UPandDownScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (lastFirst >= 0 && listener != null) {
            if (firstVisibleItem > lastFirst) {
                listener.upScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            } else if (firstVisibleItem < lastFirst) {
                listener.downScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
        lastFirst = firstVisibleItem;
    }
}
