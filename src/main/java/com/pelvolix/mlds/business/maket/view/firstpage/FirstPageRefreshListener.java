package com.pelvolix.mlds.business.maket.view.firstpage;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新 / 上拉加载更多的回调。
 */
public interface FirstPageRefreshListener<V extends View> extends PullToRefreshBase.OnRefreshListener2<V> {
}
