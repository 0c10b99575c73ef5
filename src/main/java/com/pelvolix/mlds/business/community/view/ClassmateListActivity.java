/*
 * Lists the members of a community. The community comes from the Intent, and its id is added as
 * communityId to each list request. Rows are parsed as SchoolmateBean into a
 * CommunityAdminUserAdapter, which also receives the community.
 */
package com.pelvolix.mlds.business.community.view;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.community.adapter.CommunityAdminUserAdapter;
import com.pelvolix.mlds.business.community.bean.CommunityBean;
import com.pelvolix.mlds.business.community.bean.SchoolmateBean;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.base.view.listview.ListCallBack;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 同学（圈子成员）列表（community/memberList）。extra "serializeEntity" 是圈子，"judge_identity" 是当前用户的身份
 */
public class ClassmateListActivity extends SimpleActivity implements ListCallBack {
	private CommunityBean community;
	private List list = new ArrayList();
	private CommunityAdminUserAdapter adapter;

	@Override
	protected int getContentLayout() {
		return R.layout.common_refresh_list;
	}

	@Override
	protected void initEvent() {
		setTitle(R.string.community_classmate_title);
		community = (CommunityBean) getIntent().getSerializableExtra("serializeEntity");
		// The adapter is assigned before the list helper is created, so getAdapter already returns
		// it when the helper calls back.
		adapter = new CommunityAdminUserAdapter(this, list, community);
		// Mode BOTH allows pulling at both ends, and fristLoadRequest starts the first fetch at
		// once.
		new BasePullToRefreshListView(this, this, PullToRefreshBase.Mode.BOTH).fristLoadRequest();
	}

	@Override
	public String requestTaskUrl() {
		return RequestTask.getUrl("community/memberList");
	}

	@Override
	public Map<String, Object> requestTaskParams(Map<String, Object> params) {
		// A missing community sends an empty communityId; the key is still sent.
		params.put("communityId", community == null ? "" : community.getMy_id());
		return params;
	}

	@Override
	public Class<?> parseClass() {
		return SchoolmateBean.class;
	}

	@Override
	public void startParseJson(String json) {
	}

	@Override
	public void endParseJson(String json) {
	}

	@Override
	public CommunityAdminUserAdapter getAdapter() {
		return adapter;
	}

	@Override
	public List getList() {
		return list;
	}

	@Override
	public View getBaseView() {
		// baseView is the inherited content view of SimpleActivity.
		return baseView;
	}

	@Override
	public List loadLocalCache() {
		return null;
	}
}
