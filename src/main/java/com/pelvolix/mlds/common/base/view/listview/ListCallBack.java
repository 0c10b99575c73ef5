package com.pelvolix.mlds.common.base.view.listview;

import android.view.View;
import android.widget.BaseAdapter;

import java.util.List;
import java.util.Map;

/**
 * BasePullToRefreshListView 的数据来源：请求、解析与显示
 */
public interface ListCallBack {
	/** 每条数据解析成的类型 */
	Class<?> parseClass();

	String requestTaskUrl();

	/** params 中带有页码 pageNumber 与 sid */
	Map<String, Object> requestTaskParams(Map<String, Object> params);

	void startParseJson(String json);

	void endParseJson(String json);

	BaseAdapter getAdapter();

	List getList();

	/** 含有 R.id.pull_refresh_list 的视图 */
	View getBaseView();

	/** 把本地缓存读入 getList() */
	List loadLocalCache();
}
