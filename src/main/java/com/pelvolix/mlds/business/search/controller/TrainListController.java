/*
 * Search-result section for training classes, search type "2". Tapping a row sends its my_id to
 * train/class/classDetail. onSuccess hands the reply, as parsed by TrainParseJsonHandler, to
 * CurrentUserRoleManage.intoDetail. Unlike the other search sections, no null check or toast
 * happens in this class.
 */
package com.pelvolix.mlds.business.search.controller;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.pelvolix.mlds.business.search.base.BaseListController;
import com.pelvolix.mlds.business.search.bean.SearchListBean;
import com.pelvolix.mlds.business.search.bean.SearchTypeBean;
import com.pelvolix.mlds.business.train.controller.CurrentUserRoleManage;
import com.pelvolix.mlds.business.train.controller.TrainParseJsonHandler;
import com.pelvolix.mlds.component.http.TrianRequestParams;
import com.sfy.mlds.business.main.R;

import java.util.Map;

/**
 * 搜索培训
 *
 */
public class TrainListController extends BaseListController{

	public TrainListController(Context context,
			View view, SearchListBean bean) {
		super(context, view, bean);
		
	}

	@Override
	protected String setSearchType() {
		return "2";
	}

	@Override
	protected int setTitleLayoutResId() {
		return R.id.layout_trian;
	}

	@Override
	protected int setLvResId() {
		return R.id.lv_train;
	}

	@Override
	protected int setMoreResId() {
		return R.id.more_train;
	}

	@Override
	protected String setRequetDetailUrl() {
		return "train/class/classDetail";
	}

	@Override
	protected Map<String, Object> setRequetDetailParam(int position) {

		// Row position indexes bean's list with no offset.
		return TrianRequestParams.trianDetail(bean.getList().get(position).getMy_id());
	}

	@Override
	protected int setAdapterDufultDrawable() {
		return R.drawable.default_class;
	}
	@Override
	public void onSuccess(Map<String, Object> params, String jsonData) {
		// Whatever parseJson returns is passed on without a check, and the context must be an
		// Activity for the cast.
		CurrentUserRoleManage.intoDetail((Activity)context, TrainParseJsonHandler.parseJson(jsonData));
	}

}
