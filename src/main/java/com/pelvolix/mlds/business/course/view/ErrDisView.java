/*
 * Shows the course's error-correction list as a detail tab, built lazily the first time initEvent
 * or updateView runs. It wires a pull-to-refresh list, loads entries through the activity's
 * DisControllerImpl, and hides or shows the activity's bottom tab and exam views as the user
 * scrolls. Tapping an entry opens DisDetailActivity. Opening an entry and adding a correction both
 * need apply status 4, while status 0 and other statuses get different hints.
 */
package com.pelvolix.mlds.business.course.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.upanddown.UpAndDownOnScrollListener;
import com.pelvolix.mlds.business.doc.view.DocDetailActivity;
import com.pelvolix.mlds.business.maket.bean.CommentOprateBean;
import com.pelvolix.mlds.business.path.view.PathDetailActivity;
import com.pelvolix.mlds.common.base.model.dislayout.DisBean;
import com.pelvolix.mlds.common.base.model.dislayout.DisControllerImpl;
import com.pelvolix.mlds.common.base.model.dislayout.DisDetailActivity;
import com.pelvolix.mlds.common.base.model.dislayout.ErrDisAdapter;
import com.pelvolix.mlds.common.base.view.layout.BaseTabView;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 纠错
 */
public class ErrDisView extends BaseTabView implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private CourseDetailActivity activity;
	private ErrDisAdapter adapter;
	private DisControllerImpl controller;
	private View layoutAddDis;
	private List<Object> list;
	private ListView mListView;

	private PullToRefreshListView rListView;

	public static final int REQUEST_DETAIL_CODE = 2457;
	/**
	 * Static id of the last tapped entry, set in onItemClick before the detail screen starts.
	 */
	public static String comment_id;

	@Override
	public int getLayout() {
		return R.layout.common_view_detail_dis;
	}

	@Override
	public void initEvent() {

		// The activity is taken from the context once, and only when that context is a
		// CourseDetailActivity.
		if (null == activity && mContext instanceof CourseDetailActivity) {
			activity = (CourseDetailActivity) mContext;
		}
		// isLoadData stops the view lookups, listeners and first request from running twice.
		if (!isLoadData) {
			isLoadData = true;
			layoutAddDis = baseView.findViewById(R.id.layoutAddDis);
			rListView = (PullToRefreshListView) baseView
					.findViewById(R.id.pull_refresh_list);
			mListView = rListView.getRefreshableView();
			mListView.setOnItemClickListener(this);
			layoutAddDis.setOnClickListener(this); // 添加纠错
			((TextView) baseView.findViewById(R.id.addReplyTxt)).setText("添加纠错"); // 将回复改为纠错

			// UpAndDownOnScrollListener reports the scroll direction, and the two callbacks pass
			// it on to this view's upScroll and downScroll.
			rListView.setOnScrollListener(new UpAndDownOnScrollListener(
					new UpAndDownOnScrollListener.UPandDownScrollListener() {
						@Override
						public void upScroll(AbsListView view,
								int firstVisibleItem, int visibleItemCount,
								int totalItemCount) {
							ErrDisView.this.upScroll(view, firstVisibleItem,
									visibleItemCount, totalItemCount);
						}

						@Override
						public void downScroll(AbsListView view,
								int firstVisibleItem, int visibleItemCount,
								int totalItemCount) {
							ErrDisView.this.downScroll(view, firstVisibleItem,
									visibleItemCount, totalItemCount);
						}
					}));

			controller = activity.getController().getDisControllerImpl(); // 评论获取评论列表需要的activity的数据controller
			list = new ArrayList<Object>();
			adapter = new ErrDisAdapter(activity, list);
			// setUIDao binds list, adapter and baseView to the controller, and its return value
			// goes straight into requestErrList; the same list is read later on clicks.
			controller
					.requestErrList(controller.setUIDao(list, adapter, baseView)); // 获取纠错列表
		}
	}

	@Override
	public void updateView() {
		// The first call falls through to initEvent, which already sends the initial request, so
		// no second request is made.
		if (!isLoadData) {
			initEvent();
			return;
		}
		// 与评论页一样重新请求纠错列表
		controller.requestErrList(controller.setUIDao(list, adapter, baseView));
		// After reloading, the list jumps back to its top row.
		mListView.setSelection(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layoutAddDis:
			addDiscuss();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Same checks as addDiscuss: status 0 has no right to correct, and any status other than 4
		// means study has not started, with the string's %s replaced by the word for correction.
		if(activity.getDetailBean().getApply_status() == 0){
			ToastUtils.show("您无权限纠错");
			return;
		}else if(activity.getDetailBean().getApply_status() != 4){
			ToastUtils.show(activity, ResourceUtils.getString(R.string.course_detail_head_study_nostart)
					.replace("%s","纠错"));
			return;
		}

		// Clicked positions are one past the list index, so position 1 reads list.get(0).
		comment_id = ((DisBean) list.get(position - 1)).getMy_id();
		Bundle bundle = new Bundle();
		bundle.putSerializable("serializeEntity",
				(Serializable) list.get(position - 1));
		CommentOprateBean commentOprateBean = new CommentOprateBean();
		// The business type and id depend on the host: course, document or learning path; only the
		// course case sets the type id to the comment id.
		if (mContext instanceof CourseDetailActivity) {
			commentOprateBean.setTypeID(comment_id);
			commentOprateBean.setBusinessType("course_info");
			commentOprateBean
					.setBussionId(((CourseDetailActivity) mContext).getCourseId());
		} else if (mContext instanceof DocDetailActivity) {
			commentOprateBean.setBusinessType("library_doc");
			commentOprateBean.setBussionId(((DocDetailActivity) mContext).getDocId());
		} else if (mContext instanceof PathDetailActivity) {
			commentOprateBean.setBusinessType("study_path");
			commentOprateBean.setBussionId(((PathDetailActivity) mContext).getPathId());
		}
		bundle.putSerializable("CommentOprateBean", commentOprateBean);
		// The controller reaches the detail screen through a static field, so it is set before
		// that activity starts.
		DisDetailActivity.SimpleDetailControllerUtils.controller = controller;
		Intent intent = new Intent(activity, DisDetailActivity.class);
		intent.putExtras(bundle);
		ActivityUtils.startActivityForResult(activity, intent,
				1002);
	}

	/**
	 * 滑动时隐藏titleTab
	 */
	protected void upScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Scrolling up hides both the bottom tab and exam views; downScroll makes them visible
		// again.
		activity.getTabBottomView().setVisibility(View.GONE);
		activity.getExamView().setVisibility(View.GONE);
	}

	/**
	 * 滑动时显示titleTab
	 */
	protected void downScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		activity.getTabBottomView().setVisibility(View.VISIBLE);
		activity.getExamView().setVisibility(View.VISIBLE);
	}

	/**
	 * 添加纠错
	 * 
	 */
	protected void addDiscuss() {
		if(activity.getDetailBean().getApply_status() == 0){
			ToastUtils.show("您无权限纠错");
		}else if(activity.getDetailBean().getApply_status() != 4){
			ToastUtils.show(activity, ResourceUtils.getString(R.string.course_detail_head_study_nostart)
					.replace("%s","纠错"));
		}else{
			// Opens the activity's shared input view with argument 3 to take the new correction.
			activity.getInputContentView().showView(3);
		}
	}
}
