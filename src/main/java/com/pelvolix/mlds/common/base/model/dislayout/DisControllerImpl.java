/*
 * Declares what a discussion controller provides: loading discussion, error and reply lists
 * through a SimpleFragmentDao, refreshing, exposing the pull-to-refresh list, building the dao
 * from a list, adapter and empty view, and sending replies or error replies whose results go to a
 * caller's Handler.
 */
package com.pelvolix.mlds.common.base.model.dislayout;

import android.os.Handler;
import android.view.View;

import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.dao.SimpleFragmentDao;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;

import java.util.List;

public interface DisControllerImpl extends SimpleActivity.SimpleControllerImpl {
	// 请求讨论列表
	void requestDisList(SimpleFragmentDao dao);
	
	// 请求讨论列表错误内容
	void requestErrList(SimpleFragmentDao dao);

	// 刷新讨论
	void refreshDis();

	// 获取讨论的列表
	BasePullToRefreshListView getDisListView();

	// 设置UIDao
	SimpleFragmentDao setUIDao(List<Object> mList, ListAdapter mAdapter, View mNoContent);

	// 讨论回复
	void requestSendDisReplay(String content, String id, Handler h);
	
	// 讨论错误评论内容
	void requestSendErrDisReplay(String content, String id, Handler h);

	// 对评论的回复列表
	void requestErrReplayDisList(SimpleFragmentDao dao, String replayId);
	
	// 请求回复列表
	void requestReplayDisList(SimpleFragmentDao dao);

}
