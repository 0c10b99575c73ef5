/*
 * Shows the discussion tab of a path detail page. initEvent binds the views once, adds an optional
 * score-tag header and sets the click and scroll listeners. It then gives a new list and
 * DisAdapter to the activity's discussion controller, whose requestDisList fills them. A separate
 * GET asks whether the user may pin posts and turns that flag on in the adapter. updateView calls
 * initEvent on first use; after that it rebuilds the list and adapter, keeps the pin flag and
 * requests again. Item clicks and the add button are refused while apply status is "0".
 */
package com.pelvolix.mlds.business.path.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.upanddown.UpAndDownOnScrollListener;
import com.pelvolix.mlds.business.common.BaseRequestCallBack;
import com.pelvolix.mlds.business.course.view.CourseDetailActivity;
import com.pelvolix.mlds.business.doc.view.DocDetailActivity;
import com.pelvolix.mlds.business.maket.bean.CommentOprateBean;
import com.pelvolix.mlds.business.sfy.myclass.view.ScoreTagsView;
import com.pelvolix.mlds.common.base.model.dislayout.DisAdapter;
import com.pelvolix.mlds.common.base.model.dislayout.DisBean;
import com.pelvolix.mlds.common.base.model.dislayout.DisControllerImpl;
import com.pelvolix.mlds.common.base.model.dislayout.DisDetailActivity;
import com.pelvolix.mlds.common.base.model.dislayout.DisView;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailDisView extends DisView {
	/**
	 * Set in initEvent when mContext is a PathDetailActivity; the other methods call it directly.
	 */
	private PathDetailActivity activity;
	private DisAdapter adapter;
	/**
	 * Backing list shared with the adapter and the controller's UI dao; it is replaced on each
	 * reload, and onItemClick always reads the current one.
	 */
	private List<Object> list;
	private View layoutAddDis;
	private PullToRefreshListView rListView;
	private ListView mListView;
	private DisControllerImpl controller;
	private ScoreTagsView scoreLayout;
	
	@Override
	public void initEvent() {
		if(activity==null && mContext instanceof PathDetailActivity)
			activity = (PathDetailActivity) mContext;
		// The isLoadData flag makes view binding and listener setup run only once; updateView
		// checks the same flag to choose between a first load and a reload.
		if (isLoadData) {
			return;
		}
		isLoadData = true;
		layoutAddDis = baseView.findViewById(R.id.layoutAddDis);
		rListView = (PullToRefreshListView) baseView.findViewById(R.id.pull_refresh_list);
		mListView = rListView.getRefreshableView();
		// 页面支持评分标签时添加头部
		if(ScoreTagsView.ScoreTagsViewInterface.class.isAssignableFrom(activity.getClass())){
			scoreLayout = new ScoreTagsView(mContext, activity,activity.getPathId());
			mListView.addHeaderView(scoreLayout);
		}
		mListView.setOnItemClickListener(this);//点击事件
		layoutAddDis.setOnClickListener(this);
		// Scroll direction events are forwarded to the upScroll and downScroll hooks below, which
		// do nothing here.
		rListView.setOnScrollListener(new UpAndDownOnScrollListener(new UpAndDownOnScrollListener.UPandDownScrollListener() {
			@Override
			public void upScroll(AbsListView view, int first, int count, int total) {
				DetailDisView.this.upScroll(view, first, count, total);
			}

			@Override
			public void downScroll(AbsListView view, int first, int count, int total) {
				DetailDisView.this.downScroll(view, first, count, total);
			}
		}));

		//-------------------------------------------------------------------------------
		this.controller = activity.getPathDetailController().getDisControllerImpl();
		this.list = new ArrayList<Object>();
		//初始化adapter
		adapter = new DisAdapter(activity, list);
		//初始化UIDao并请求数据
		controller.requestDisList(controller.setUIDao(list, adapter, baseView));

		String url = "https://portal.example/course/courseInfo/courseStickieAuth?courseId="+activity.getPathId();
		// Asks whether the user may pin posts on this path; only a true "data" field enables it,
		// and a malformed reply is just logged, leaving pinning off.
		RequestTask.requestGet(url, new HashMap(), new BaseRequestCallBack(false){
			@Override
			public void onSucc(String t) {
				try {
					JSONObject obj = new JSONObject(t);
					boolean data = obj.getBoolean("data");
					if(data){
						adapter.setTopPermission(true);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	@Override
	public void updateHeadView() {
		scoreLayout.requestData();
	}

	@Override
	public void updateView() {
		//如果没有加载过数据，开始加载
		if(!isLoadData){
			initEvent();
			return;
		}

		// Resets the controller's paging start so the reload begins again from the first page.
		controller.getDisListView().setStartParams();
		this.list = new ArrayList<Object>();
		
		//加精功能
		boolean topPermission = adapter.isTopPermission();
		//初始化adapter
		adapter = new DisAdapter(activity, list);
		//加精
		adapter.setTopPermission(topPermission);
		
		//初始化UIDao并请求数据
		controller.requestDisList(controller.setUIDao(list, adapter, baseView));
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// While apply status is "0" no discussion can be opened; the toast puts the hint1 text
		// into the %s slot of the path message.
		if (activity.getDetailBean().getApply_status().equalsIgnoreCase("0")) {
			ToastUtils.show(activity, ResourceUtils.getString(R.string.path_detail_head_study_nostart)
			.replace("%s", ResourceUtils.getString(R.string.course_detail_head_study_nostart_hint1)));
			return;
		}
		// 列表项前有两行头部
		int index = position - 2;
		if (index < 0 || index >= list.size()) {
			return;
		}
		DisBean bean = (DisBean) list.get(index);
		//我的id
		DisView.comment_id = bean.getMy_id();
		Bundle bundle = new Bundle(); 
		bundle.putSerializable("serializeEntity", (Serializable)list.get(index));
		// 操作对象 [业务类型，业务id]
		CommentOprateBean operateBean = new CommentOprateBean();
		// Business type and id are chosen by the concrete class of mContext; if none matches, the
		// bean is sent without them.
		if(mContext instanceof CourseDetailActivity){//课程
			operateBean.setBusinessType("course_info");
			operateBean.setBussionId(((CourseDetailActivity)mContext).getCourseId());
		}else if(mContext instanceof DocDetailActivity){//文档
			operateBean.setBusinessType("library_doc");
			operateBean.setBussionId(((DocDetailActivity)mContext).getDocId());				
		}else if(mContext instanceof PathDetailActivity){//路径
			operateBean.setBusinessType("study_path");
			operateBean.setBussionId(((PathDetailActivity)mContext).getPathId());	
		}
		bundle.putSerializable("CommentOprateBean", operateBean);
		// The controller is handed over through a static field before the start, so
		// DisDetailActivity works with the same controller.
		DisDetailActivity.SimpleDetailControllerUtils.controller = controller;
		Intent intent = new Intent(activity, DisDetailActivity.class);
		intent.putExtras(bundle);
		ActivityUtils.startActivityForResult(activity, intent, 2457);
	}
	
	@Override
	protected void addDiscuss() {
		// Same apply-status gate as item clicks; otherwise the shared input panel opens in
		// discussion mode, type 1.
		if (activity.getDetailBean().getApply_status().equalsIgnoreCase("0")) {
			ToastUtils.show(activity, ResourceUtils.getString(R.string.path_detail_head_study_nostart)
			.replace("%s", ResourceUtils.getString(R.string.course_detail_head_study_nostart_hint1)));
		}else{
			activity.getInputContentView().showView(1);
		}
	}
	
	
	/**
	 * Empty hooks that receive the forwarded scroll events.
	 */
	@Override
	protected void downScroll(AbsListView view, int first, int count, int total) {
	}
	
	@Override
	protected void upScroll(AbsListView view, int first, int count, int total) {
	}
}
