/*
 * Full "more" list of question-and-answer search results, titled with the ask menu string.
 * setParseJsonName names "list" as the JSON key for the items. A tapped row's my_id is sent to
 * ask/questionDetail, and onSuccess opens AskQuestionDetailsActivity with the reply parsed as an
 * AskBean.
 */
package com.pelvolix.mlds.business.search.view;

import android.os.Bundle;

import com.pelvolix.mlds.business.ask.bean.AskBean;
import com.pelvolix.mlds.business.ask.view.AskQuestionDetailsActivity;
import com.pelvolix.mlds.business.search.base.BaseMoreActivity;
import com.pelvolix.mlds.business.search.bean.SearchTypeBean;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.component.http.AskRequestParams;
import com.sfy.mlds.business.main.R;

import java.util.Map;

/**
 * 搜索所有更多问答
 *
 */

public class MoreAskActivity extends BaseMoreActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public String actionBarTitle() {
		return ResourceUtils.getString(R.string.main_menu_ask);
	}

	@Override
	protected String setParseJsonName() {
		return "list";
	}

	@Override
	protected String setRequetDetailUrl(int position) {
		return "ask/questionDetail";
	}

	@Override
	protected Map<String, Object> setRequetDetailParam(int position) {
		// position - 1 maps list view positions onto list items, so position 1 reads element 0 and
		// position 0 has no item. The cast assumes every element is a SearchTypeBean.
		return AskRequestParams.askItemOnClick(
				((SearchTypeBean)list.get(position - 1)).getMy_id());
	}

	@Override
	protected int setAdapterDufultDrawable() {
		return R.drawable.common_list_item_default_logo;
	}

	@Override
	public void onSuccess(Map<String, Object> params, String jsonData) {
		// The parsed bean is passed on as it is, with no null check.
		ActivityUtils.startActivity(this, AskQuestionDetailsActivity.class,
				JsonUtils.parseToObjectBean(jsonData, AskBean.class));
	}


}
