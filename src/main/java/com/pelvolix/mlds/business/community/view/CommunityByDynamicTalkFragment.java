/*
 * Post feed for one community. It fills in the base fragment's list URL and its request
 * parameters: the community id and the type value.
 */
package com.pelvolix.mlds.business.community.view;

import com.pelvolix.mlds.business.community.base.BaseCommunityTalkFragment;
import com.pelvolix.mlds.business.community.bean.CommunityBean;
import com.pelvolix.mlds.business.community.bean.JudgeIdentityBean;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.Map;

/**
 * 一个圈子的动态列表（community/trends/trendsList）：班级详情的“同学圈”页和圈子详情页
 */
public class CommunityByDynamicTalkFragment extends BaseCommunityTalkFragment {
	/** 1 为班级圈子 */
	private int type;

	/**
	 * Must be called before the fragment's initEvent runs. A non-null community then stops the
	 * base class from reading Intent extras.
	 */
	public void setDatas(CommunityBean communityBean, JudgeIdentityBean identityBean, int type) {
		this.communityBean = communityBean;
		this.identityBean = identityBean;
		this.type = type;
	}

	@Override
	public String requestTaskUrl() {
		return RequestTask.getUrl("community/trends/trendsList");
	}

	@Override
	public Map<String, Object> requestTaskParams(Map<String, Object> params) {
		params.put("communityId", communityBean == null ? "" : communityBean.getMy_id());
		// type is 0 unless setDatas sets it. A fragment opened through CommunityDetails never
		// calls setDatas, so it sends "0".
		params.put("type", String.valueOf(type));
		return params;
	}
}
