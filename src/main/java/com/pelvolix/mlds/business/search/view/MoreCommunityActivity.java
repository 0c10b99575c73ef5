/*
 * Full "more" list of community search results, with items under the JSON key "list". Tapping one
 * sends its my_id to community/judgeIdentity. onSuccess lets the user in only when the reply
 * carries community_type "1", and then passes the original params and raw JSON to
 * CommunityDetails.detialsController. Unlike CommunityListController, a parse failure here gets
 * the cannot-enter toast, not the request-error one.
 */
package com.pelvolix.mlds.business.search.view;

import android.os.Bundle;

import com.pelvolix.mlds.business.community.bean.JudgeIdentityBean;
import com.pelvolix.mlds.business.community.controller.CommunityDetails;
import com.pelvolix.mlds.business.search.base.BaseMoreActivity;
import com.pelvolix.mlds.business.search.bean.SearchTypeBean;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.CommunityRequestParams;
import com.sfy.mlds.business.main.R;

import java.util.Map;

/**
 * 搜索所有更多圈子
 *
 */

public class MoreCommunityActivity extends BaseMoreActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public String actionBarTitle() {
		return ResourceUtils.getString(R.string.main_menu_community);
	}

	@Override
	protected String setParseJsonName() {
		return "list";
	}

	@Override
	protected String setRequetDetailUrl(int position) {
		return "community/judgeIdentity";
	}

	@Override
	protected Map<String, Object> setRequetDetailParam(int position) {
		// Subtracts one from position, so position 3 reads list element 2. The cast assumes every
		// element is a SearchTypeBean.
		return CommunityRequestParams.judgeIdentity(
				((SearchTypeBean)list.get(position - 1)).getMy_id());
	}

	@Override
	protected int setAdapterDufultDrawable() {
		return R.drawable.default_community;
	}

	@Override
	public void onSuccess(Map<String, Object> params, String jsonData) {
		JudgeIdentityBean identityBean = JsonUtils.parseToObjectBean(jsonData,
				JudgeIdentityBean.class);
		// Entry needs a parsed bean with a community_type of exactly "1". Null, empty or any other value shows the
		// cannot-enter toast and returns.
		if(identityBean == null
				|| identityBean.getCommunity_type() == null
				|| StringUtils.isEmpty(identityBean.getCommunity_type())
				|| !"1".equals(identityBean.getCommunity_type())) {
			ToastUtils.show(this
					, ResourceUtils.getString(R.string.community_cannot_enter));
			return;
		}

		// Reached only for community_type "1", and this activity itself is the context given to
		// the detail controller.
		CommunityDetails.detialsController(this, params, jsonData);
	}


}
