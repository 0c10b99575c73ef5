/*
 * Groups what a list page works with: the request address and parameters, the class the response
 * is parsed into, the item list, the adapter that shows the items and the root view. It holds
 * accessors only; nothing here fetches or parses.
 */
package com.pelvolix.mlds.common.base.dao;

import android.view.View;
import android.widget.BaseAdapter;

import java.util.List;
import java.util.Map;

/**
 * SimpleFragment 列表的数据：请求地址、参数、解析类型、列表、适配器与所在的视图
 */
public class SimpleFragmentDao {
	private String requestUrl;
	private Map<String, Object> params;
	private Class<?> jsonBean;
	private List<Object> list;
	private BaseAdapter adapter;
	private View baseView;

	public String getRequestUrl() {
		return requestUrl;
	}

	public void setRequestUrl(String requestUrl) {
		this.requestUrl = requestUrl;
	}

	public Map<String, Object> getParams() {
		return params;
	}

	public void setParams(Map<String, Object> params) {
		this.params = params;
	}

	public Class<?> getJsonBean() {
		return jsonBean;
	}

	public void setJsonBean(Class<?> jsonBean) {
		this.jsonBean = jsonBean;
	}

	public List<Object> getList() {
		return list;
	}

	/**
	 * This takes a raw List, so any element type is accepted, and getList returns it as
	 * List<Object> without checking the elements.
	 */
	public void setList(List list) {
		this.list = list;
	}

	public BaseAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
	}

	public View getBaseView() {
		return baseView;
	}

	public void setBaseView(View baseView) {
		this.baseView = baseView;
	}
}
