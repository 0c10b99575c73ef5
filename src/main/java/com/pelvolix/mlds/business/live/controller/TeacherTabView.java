/*
 * Supplies a pull-to-refresh list of lecturers for a live session by acting as the list view's
 * callback. It gives the list view the request URL, the request parameters, the target class for
 * parsing, the backing list and the adapter. The list view itself does the loading. Building the
 * object starts the first request immediately.
 */
package com.pelvolix.mlds.business.live.controller;

import android.content.Context;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.live.adapter.GengseeTeacherAdapter;
import com.pelvolix.mlds.business.live.bean.GenseeTeacherBean;
import com.pelvolix.mlds.business.live.bean.LiveBean;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.base.view.listview.ListCallBack;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 讲师列表
 */
public class TeacherTabView implements ListCallBack {
	protected List teacherList;
	protected BasePullToRefreshListView teacherLv;
	protected GengseeTeacherAdapter gengseeTeacherAdapter;
	protected View baseView;
	protected Context context;
	protected LiveBean bean;
    /**
     * Stays null when the three-argument constructor is used, so the request then carries a null
     * classCourseId.
     */
    private String mCourseId ;

	public TeacherTabView(Context context,View baseView, LiveBean bean) {
		this.baseView = baseView;
		this.context = context;
		this.bean = bean;
		initUI();
	}
	
	public TeacherTabView(Context context,View baseView, LiveBean bean,String courseId) {
		this.baseView = baseView;
		this.context = context;
		this.bean = bean;
		this.mCourseId = courseId ; 
		initUI();
	}
    
	/**
	 * The list and adapter are created before the list view is built and the first load is
	 * started. From then on, getList and getAdapter return these same objects.
	 */
	public void initUI() {
		teacherList = new ArrayList();
		gengseeTeacherAdapter = new GengseeTeacherAdapter(context,teacherList);
		teacherLv = new BasePullToRefreshListView(context,this,PullToRefreshBase.Mode.BOTH);
		teacherLv.fristLoadRequest();
	}

	@Override
	public String requestTaskUrl() {
		return RequestTask.getUrl( "gensee/getGenseeTeacherList" );
	}

	@Override
	public void endParseJson(String json) {}

	@Override
	public ListAdapter getAdapter() {
		return gengseeTeacherAdapter;
	}

	@Override
	public List getList() {
		return teacherList;
	}

	@Override
	public View getBaseView() {
		return baseView;
	}

	@Override
	public List loadLocalCache() {
		// No cache is offered, so entries come only from the network request.
		return null;
	}

	@Override
	public Class<?> parseClass() {
		return GenseeTeacherBean.class;// 解析的类
	}

	@Override
	public Map<String, Object> requestTaskParams(Map<String, Object> params) {
		// The session is identified by the bean's my_id, and the course by the id given to the
		// four-argument constructor.
		params.put("id", bean.getMy_id());
	    params.put( "classCourseId" , mCourseId);
		return params;
	}

	@Override
	public void startParseJson(String json) {

	}

}
