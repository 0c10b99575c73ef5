/*
 * Search-result section for communities, search type "5". Tapping a row sends its my_id to
 * community/judgeIdentity, and onSuccess decides from the reply whether the user may enter. A
 * reply that does not parse shows a request-error toast, and a community_type other than "1" shows
 * the cannot-enter toast. Only "1" passes the JSON and the original params on to
 * CommunityDetails.detialsController.
 */
package com.pelvolix.mlds.business.search.controller;

import android.content.Context;
import android.view.View;

import com.pelvolix.mlds.business.community.bean.JudgeIdentityBean;
import com.pelvolix.mlds.business.community.controller.CommunityDetails;
import com.pelvolix.mlds.business.search.base.BaseListController;
import com.pelvolix.mlds.business.search.bean.SearchListBean;
import com.pelvolix.mlds.business.search.bean.SearchTypeBean;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.CommunityRequestParams;
import com.sfy.mlds.business.main.R;

import java.util.Map;

/**
 * 搜索圈子
 *
 */
public class CommunityListController extends BaseListController{

	public CommunityListController(Context context,
			View view, SearchListBean bean) {
		super(context, view, bean);
	}

	@Override
	protected String setSearchType() {
		return "5";
	}
	@Override
	protected int setLvResId() {
		return R.id.lv_community;
	}

	@Override
	protected int setMoreResId() {
		return R.id.more_community;
	}

	@Override
	protected int setTitleLayoutResId() {
		return R.id.layout_community;
	}
	@Override
	protected String setRequetDetailUrl() {
		return "community/judgeIdentity";
	}
	@Override
	protected Map<String, Object> setRequetDetailParam(int position) {
		// Row position indexes bean's list with no offset.
		return CommunityRequestParams.judgeIdentity(bean.getList().get(position).getMy_id());
	}

	@Override
	protected int setAdapterDufultDrawable() {
		return R.drawable.default_community;
	}

	@Override
	public void onSuccess(Map<String, Object> params, String jsonData) {
		JudgeIdentityBean identityBean = JsonUtils.parseToObjectBean(jsonData,
				JudgeIdentityBean.class);
		// A null bean means the JSON could not be mapped, and this case gets the generic
		// request-exception message rather than the cannot-enter one.
		if (identityBean == null) {
			ToastUtils.show(context, R.string.common_request_exception);
			return;
		}

		// The equals test alone already rejects null and empty values. For example, community_type
		// "2" or "" both end here with the cannot-enter toast.
		if (identityBean.getCommunity_type() == null || StringUtils.isEmpty(identityBean.getCommunity_type())
				|| !"1".equals(identityBean.getCommunity_type())){
			ToastUtils.show(context
					, ResourceUtils.getString(R.string.community_cannot_enter));
			return;
		}

		// The original request params and the raw JSON are passed on unchanged.
		CommunityDetails.detialsController(context, params, jsonData);
	}

}
