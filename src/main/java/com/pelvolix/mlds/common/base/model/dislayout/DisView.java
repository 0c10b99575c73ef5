/*
 * Discussion tab that lists comments with pull-to-refresh and opens a comment's detail screen on
 * tap. initEvent does its setup once, guarded by isLoadData: it wires the click and scroll
 * listeners, takes the DisControllerImpl from the activity's SubDisControllerImpl, and requests
 * the list, passing the same list and adapter that item clicks later read. updateView either
 * performs that first setup or resets paging and triggers a refresh from the top. Subclasses react
 * to the add button and to scroll direction by overriding the empty hooks.
 */
package com.pelvolix.mlds.common.base.model.dislayout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.upanddown.UpAndDownOnScrollListener;
import com.pelvolix.mlds.business.course.view.CourseDetailActivity;
import com.pelvolix.mlds.business.doc.view.DocDetailActivity;
import com.pelvolix.mlds.business.maket.bean.CommentOprateBean;
import com.pelvolix.mlds.business.path.view.PathDetailActivity;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.view.layout.BaseTabView;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.sfy.mlds.business.main.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * @Description:公共讨论布局
 */
public class DisView extends BaseTabView implements View.OnClickListener, AdapterView.OnItemClickListener {

	private SimpleActivity activity;
	private PullToRefreshListView rListView;
	private ListView mListView;
	private List<Object> list;
	private DisAdapter adapter;
	private DisControllerImpl controller;

	private View layoutAddDis;

	@Override
	public int getLayout() {
		return R.layout.common_view_detail_dis;
	}

	/**
	 * Id of the most recently opened comment, kept in a static field shared by every instance.
	 */
	public static String comment_id;

	public static final int REQUEST_DETAIL_CODE = 2457;

	@Override
	public void initEvent() {
		if(!isLoadData){
			isLoadData = true;
			// The casts here and below require a SimpleActivity whose controller is a
			// SubDisControllerImpl.
			activity = (SimpleActivity) mContext;

			layoutAddDis = baseView.findViewById(R.id.layoutAddDis);
			rListView = (PullToRefreshListView) baseView.findViewById(R.id.pull_refresh_list);
			mListView = rListView.getRefreshableView();
			mListView.setOnItemClickListener(this);
			layoutAddDis.setOnClickListener(this);

			rListView
					.setOnScrollListener(new UpAndDownOnScrollListener(
							new UpAndDownOnScrollListener.UPandDownScrollListener() {

								@Override
								public void upScroll(AbsListView view,
										int firstVisibleItem,
										int visibleItemCount, int totalItemCount) {
									DisView.this.upScroll(view,
											firstVisibleItem, visibleItemCount,
											totalItemCount);

								}

								@Override
								public void downScroll(AbsListView view,
													   int firstVisibleItem, int visibleItemCount,
													   int totalItemCount) {
									DisView.this.downScroll(view,
											firstVisibleItem, visibleItemCount,
											totalItemCount);

								}

							}));

			SimpleActivity.SubDisControllerImpl subController = (SimpleActivity.SubDisControllerImpl) activity
					.getController();
			controller = subController.getDisControllerImpl();
			list = new ArrayList<Object>();
			adapter = new DisAdapter(activity, list);
			// The controller gets the same list and adapter, so onItemClick reads the items it
			// loaded.
			controller.requestDisList(controller.setUIDao(list, adapter,baseView));

		}
	}

	@Override
	public void updateHeadView() {
	}

	@Override
	public void updateView() {
		if(!isLoadData){
			initEvent();
		}else{
			// Resets paging and switches to pull-from-start, ends any running refresh, then starts
			// a new one and jumps to the first row.
			controller.getDisListView().setStartParams();
			rListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			rListView.onRefreshComplete();
			rListView.setRefreshing();
			mListView.setSelection(0);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 列表含下拉刷新头部，位置需减一
		comment_id = ((DisBean) list.get(position - 1)).getMy_id();
		Bundle bundle =  new Bundle();
		bundle.putSerializable("serializeEntity", (Serializable) list.get(position - 1));
		
		CommentOprateBean commentOprateBean = new CommentOprateBean();
		
		// Only course, document and path screens set a business type and id; any other host leaves
		// the bean without them.
		if(mContext instanceof CourseDetailActivity){
			commentOprateBean.setBusinessType("course_info");
			commentOprateBean.setBussionId(((CourseDetailActivity)mContext).getCourseId());
		}else if(mContext instanceof DocDetailActivity){
			commentOprateBean.setBusinessType("library_doc");
			commentOprateBean.setBussionId(((DocDetailActivity)mContext).getDocId());
		}else if(mContext instanceof PathDetailActivity){
			commentOprateBean.setBusinessType("study_path");
			commentOprateBean.setBussionId(((PathDetailActivity)mContext).getPathId());
		}
		bundle.putSerializable("CommentOprateBean", commentOprateBean);
		
		
		// The controller reaches the detail screen through a static field rather than the intent,
		// so it must be set before the activity starts.
		DisDetailActivity.SimpleDetailControllerUtils.controller = controller;
		
		Intent intent = null ;
		// Course pages open CourseDiscussDetailActivity; every other host opens DisDetailActivity.
		if(mContext instanceof CourseDetailActivity){
			intent = new Intent(activity,CourseDiscussDetailActivity.class);
		}else{
			intent = new Intent(activity,DisDetailActivity.class);
		}

		intent.putExtras(bundle);

		ActivityUtils.startActivityForResult(activity
				,intent
				,REQUEST_DETAIL_CODE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layoutAddDis:
			addDiscuss();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Hook run when the add-discussion layout is tapped; it does nothing here, so subclasses
	 * override it.
	 */
	protected void addDiscuss(){
		
	}

	/**
	 * The scroll listener set in initEvent forwards to these two hooks, which are empty here.
	 */
	protected void upScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	protected void downScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
