/*
 * Search-result section for knowledge documents, search type "3". The base list controller takes
 * its view ids, default drawable and detail request from these overrides. A tapped row's my_id
 * goes to doc/docDetail, and onSuccess turns the reply into a DocDetailBean and opens the document
 * screen. When parsing yields null, it shows a request-error toast.
 */
package com.pelvolix.mlds.business.search.controller;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.pelvolix.mlds.business.doc.bean.DocDetailBean;
import com.pelvolix.mlds.business.search.base.BaseListController;
import com.pelvolix.mlds.business.search.bean.SearchListBean;
import com.pelvolix.mlds.business.search.bean.SearchTypeBean;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.sfy.mlds.business.main.R;

import java.util.Map;

/**
 * 搜索知识
 *
 */
public class DocListController extends BaseListController{

	public DocListController(Context context,
			View view, SearchListBean bean) {
		super(context, view, bean);
	}

	@Override
	protected String setSearchType() {
		return "3";
	}
	@Override
	protected int setLvResId() {
		return R.id.lv_doc;
	}

	@Override
	protected int setMoreResId() {
		return R.id.more_doc;
	}

	@Override
	protected int setTitleLayoutResId() {
		return R.id.layout_doc;
	}
	@Override
	protected String setRequetDetailUrl() {
		return "doc/docDetail";
	}
	@Override
	protected Map<String, Object> setRequetDetailParam(int position) {
		// Row position indexes bean's list directly, so it must lie within the list size.
		return RequestParams.get_Doc_Detail(bean.getList().get(position).getMy_id());
	}

	@Override
	protected int setAdapterDufultDrawable() {
		return R.drawable.default_knowledge;
	}
	@Override
	public void onSuccess(Map<String, Object> params, String jsonData) {
		DocDetailBean detailBean = JsonUtils.parseToObjectBean(jsonData, DocDetailBean.class);
		if(detailBean != null){
			// The Activity cast requires the controller to have been built with an Activity
			// context.
			ActivityUtils.startDocActivity(
					(Activity) context,detailBean);
		}else{
			ToastUtils.show((Activity) context, R.string.common_request_exception);
		}
	}
}
