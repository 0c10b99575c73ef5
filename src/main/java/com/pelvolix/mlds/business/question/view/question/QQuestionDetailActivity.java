/*
 * Shows a question and its discussions. Fields come from the static detailBean; the list is filled
 * by BasePullToRefreshListView, which calls back into this activity (as ListCallBack) for the URL,
 * parameters, bean class, adapter and list. After a reply screen returns RESULT_OK for request
 * code 702, the list is reloaded from the first page.
 */
package com.pelvolix.mlds.business.question.view.question;

import android.content.Intent;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.question.adapter.discuss.QDiscussAdapter;
import com.pelvolix.mlds.business.question.bean.QDiscussBean;
import com.pelvolix.mlds.business.question.bean.QQuestionDetailBean;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.base.view.listview.ListCallBack;
import com.pelvolix.mlds.common.utils.TimeUtils;
import com.pelvolix.mlds.component.http.RequestTask;

import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 问答详情：问题（标题、提问人、时间、内容）和它的讨论列表（question/questionTalks）。
 * 详情由启动方放在静态字段 detailBean 里；回复讨论返回（请求码 702）后刷新列表
 */
public class QQuestionDetailActivity extends SimpleActivity implements ListCallBack {
	/**
	 * The caller sets this before launch, and requestTaskParams reads it on every load.
	 */
	public static QQuestionDetailBean detailBean;
	/**
	 * This list is shared with the adapter and filled by the list view helper through getList.
	 */
	private List<Object> list = new ArrayList<Object>();
	private QDiscussAdapter adapter;
	private BasePullToRefreshListView listView;

	@Override
	protected int getContentLayout() {
		return R.layout.question_activity_detail;
	}

	@Override
	protected void initEvent() {
		setTitle(R.string.question_detail_title);
		// With no bean the list view is never created, which is why onActivityResult checks
		// listView for null.
		if (detailBean == null) return;
		setText(R.id.tv_title, detailBean.getTitle());
		setText(R.id.creatorTxt, detailBean.getCreate_name());
		setText(R.id.timeTxt, TimeUtils.getSystemTimeFormatForQuestion(detailBean.getCreate_time(), "yyyy-MM-dd HH:mm"));
		setText(R.id.contentTxt, detailBean.getContent());
		adapter = new QDiscussAdapter(this, list);
		// Mode.BOTH allows both pull-down refresh and pull-up loading of more pages.
		listView = new BasePullToRefreshListView(this, this, PullToRefreshBase.Mode.BOTH);
		listView.fristLoadRequest();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful reply triggers a reload; a cancelled reply screen leaves the list as
		// it is.
		if (requestCode == 702 && resultCode == RESULT_OK && listView != null) listView.fristLoadRequest();
	}

	@Override
	public Class<?> parseClass() {
		return QDiscussBean.class;
	}

	@Override
	public String requestTaskUrl() {
		return RequestTask.getUrl("question/questionTalks");
	}

	@Override
	public Map<String, Object> requestTaskParams(Map<String, Object> params) {
		// The helper passes in a map of its own parameters, and questionId is added to it.
		params.put("questionId", detailBean.getMy_id());
		return params;
	}

	@Override
	public void startParseJson(String json) {
	}

	@Override
	public void endParseJson(String json) {
	}

	@Override
	public QDiscussAdapter getAdapter() {
		return adapter;
	}

	@Override
	public List getList() {
		return list;
	}

	@Override
	public View getBaseView() {
		return baseView;
	}

	@Override
	public List loadLocalCache() {
		return null;
	}
}
