/*
 * Base list fragment for communities. Subclasses give the list URL and a page type, which
 * setMobclickAgentName returns as the page name. A row tap sends a membership check for that
 * community, with the community carried in the request's callback params. onSuccess parses the
 * identity and, only when community_type is "1", hands params and json to CommunityDetails to open
 * the community; otherwise it shows a toast.
 */
package com.pelvolix.mlds.business.community.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.community.adapter.CommunityAdapter;
import com.pelvolix.mlds.business.community.bean.CommunityBean;
import com.pelvolix.mlds.business.community.bean.JudgeIdentityBean;
import com.pelvolix.mlds.business.community.controller.CommunityDetails;
import com.pelvolix.mlds.common.base.fragment.RefreshCarchFragment;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.base.view.listview.ListCallBack;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.MapParamsUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.CommunityRequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 圈子列表：子类给出列表地址（requestTaskUrl）与页面类型；点击一个圈子先判断身份（community/judgeIdentity），
 * 是成员（community_type 为 1）才进入
 */
public abstract class BaseMyCommunityFragment extends RefreshCarchFragment
		implements ListCallBack, AdapterView.OnItemClickListener, LoadRequesHandlerCallBack {
	protected View baseView;
	protected List list = new ArrayList();
	protected CommunityAdapter adapter;

	public abstract String getPagerType();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated once and reused when the fragment's view is recreated. The adapter
		// and the list helper are rebuilt each time over the same list.
		if (baseView == null) baseView = InflaterUtils.inflater(inflater, R.layout.common_refresh_list);
		adapter = new CommunityAdapter(getActivity(), list);
		BasePullToRefreshListView listView = new BasePullToRefreshListView(getActivity(), this, PullToRefreshBase.Mode.BOTH);
		listView.fristLoadRequest();
		listView.getListView().setOnItemClickListener(this);
		return baseView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CommunityBean bean = (CommunityBean) list.get(position - 1);
		// callbackObj(bean) travels with the request so that onSuccess gets the tapped community
		// back in params. CommunityDetails reads it from there under "obj".
		new BaseLoadRequestHandler(getActivity(), this).sendRequest(RequestTask.getUrl("community/judgeIdentity"),
				CommunityRequestParams.judgeIdentity(bean.getMy_id()), MapParamsUtils.callbackObj(bean));
	}

	@Override
	public void onSuccess(Map<String, Object> params, String json) {
		JudgeIdentityBean identity = JsonUtils.parseToObjectBean(json, JudgeIdentityBean.class);
		// A failed parse or any value other than "1", null included, blocks entry. The check
		// compares strings, so "01" also blocks.
		if (identity == null || !"1".equals(identity.getCommunity_type())) {
			ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.community_cannot_enter));
			return;
		}
		// The raw json is passed on, and CommunityDetails parses it again for the Intent extra.
		CommunityDetails.detialsController(getActivity(), params, json);
	}

	@Override
	public String setMobclickAgentName() {
		return getPagerType();
	}

	@Override
	public Map<String, Object> requestTaskParams(Map<String, Object> params) {
		return params;
	}

	@Override
	public Class<?> parseClass() {
		return CommunityBean.class;
	}

	@Override
	public void startParseJson(String json) {
	}

	@Override
	public void endParseJson(String json) {
	}

	@Override
	public CommunityAdapter getAdapter() {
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
