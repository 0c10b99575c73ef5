/*
 * Full "more" list of knowledge-document search results, titled with the doc menu string, with
 * items under the JSON key "list". A tapped row's my_id goes to doc/docDetail. onSuccess parses
 * the reply into a DocDetailBean and opens the document screen when it is non-null, or shows the
 * request-error toast otherwise.
 */
package com.pelvolix.mlds.business.search.view;

import android.os.Bundle;

import com.pelvolix.mlds.business.doc.bean.DocDetailBean;
import com.pelvolix.mlds.business.search.base.BaseMoreActivity;
import com.pelvolix.mlds.business.search.bean.SearchTypeBean;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.sfy.mlds.business.main.R;

import java.util.Map;

/**
 * 搜索所有更多知识
 *
 */

public class MoreDocActivity extends BaseMoreActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public String actionBarTitle() {
		return ResourceUtils.getString(R.string.main_menu_doc);
	}

	@Override
	protected String setParseJsonName() {
		return "list";
	}

	@Override
	protected String setRequetDetailUrl(int position) {
		return "doc/docDetail";
	}

	@Override
	protected Map<String, Object> setRequetDetailParam(int position) {
		// position - 1 skips one leading list position, so position 2 reads element 1.
		return RequestParams.get_Doc_Detail(
				((SearchTypeBean)list.get(position - 1)).getMy_id());
	}

	@Override
	protected int setAdapterDufultDrawable() {
		return R.drawable.default_knowledge;
	}

	@Override
	public void onSuccess(Map<String, Object> params, String jsonData) {
		DocDetailBean detailBean = JsonUtils.parseToObjectBean(jsonData, DocDetailBean.class);
		// Same outcome as DocListController, but this activity is itself the context, so no cast
		// is needed.
		if(detailBean != null){
			ActivityUtils.startDocActivity(
					this,detailBean);
		}else{
			ToastUtils.show(this, R.string.common_request_exception);
		}
	}

}
