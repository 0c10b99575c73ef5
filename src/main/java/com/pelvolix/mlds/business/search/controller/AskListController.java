/*
 * Search-result section for questions and answers, search type "4". It gives the base list
 * controller its title, list and more-button view ids, a default item drawable and a detail
 * request built from the tapped row's my_id. onSuccess parses the reply into an AskBean and opens
 * AskQuestionDetailsActivity with it.
 */
package com.pelvolix.mlds.business.search.controller;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.pelvolix.mlds.business.ask.bean.AskBean;
import com.pelvolix.mlds.business.ask.view.AskQuestionDetailsActivity;
import com.pelvolix.mlds.business.search.base.BaseListController;
import com.pelvolix.mlds.business.search.bean.SearchListBean;
import com.pelvolix.mlds.business.search.bean.SearchTypeBean;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.component.http.AskRequestParams;
import com.sfy.mlds.business.main.R;

import java.util.Map;

/**
 * 搜索问答
 *
 */
public class AskListController extends BaseListController {

	public AskListController(Context context,
			View view, SearchListBean bean) {
		super(context, view, bean);
	}

	@Override
	protected String setSearchType() {
		return "4";
	}

	@Override
	protected int setTitleLayoutResId() {
		return R.id.layout_ask;
	}

	@Override
	protected int setLvResId() {
		return R.id.lv_ask;
	}

	@Override
	protected int setMoreResId() {
		return R.id.more_ask;
	}

	@Override
	protected String setRequetDetailUrl() {
		return "ask/questionDetail";
	}

	@Override
	protected Map<String, Object> setRequetDetailParam(int position) {
		// Indexes bean's list directly with position, so list row 0 is element 0. The More
		// activities subtract one instead.
		return AskRequestParams.askItemOnClick(
				bean.getList().get(position).getMy_id());
	}

	@Override
	protected int setAdapterDufultDrawable() {
		return R.drawable.common_list_item_default_logo;
	}

	@Override
	public void onSuccess(Map<String, Object> params, String jsonData) {
		// The context is cast to Activity, so this controller has to be constructed with an
		// Activity context. The parsed bean is passed on unchecked.
		ActivityUtils.startActivity((Activity) context, AskQuestionDetailsActivity.class,
					JsonUtils.parseToObjectBean(jsonData, AskBean.class));
	}




}
