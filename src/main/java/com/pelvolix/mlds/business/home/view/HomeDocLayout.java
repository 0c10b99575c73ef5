/*
 * Home-page section for document items: tapping an item asks the controller for that document's
 * detail, and a reply that parses opens the document screen. setModelOther picks the adapter, and
 * for style 1 also the layout, from a numeric style. setItemClickListener sends the detail request
 * through requestHandle, and the handler calls back onSuccess with the raw JSON. The context must
 * be an Activity, because the handler, the error toast and the launch all cast it.
 */
package com.pelvolix.mlds.business.home.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.pelvolix.mlds.business.doc.bean.DocDetailBean;
import com.pelvolix.mlds.business.home.adapter.DocHoriAdapter;
import com.pelvolix.mlds.business.home.adapter.DocListAdapter;
import com.pelvolix.mlds.business.home.adapter.DocTwoAdapter;
import com.pelvolix.mlds.business.home.bean.HomeDocBean;
import com.pelvolix.mlds.business.home.controller.HomeCarchController;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

import java.util.Map;

public class HomeDocLayout extends ModelBaseLayout implements LoadRequesHandlerCallBack {

	private HomeCarchController carchController;
	private BaseLoadRequestHandler requestHandle;
	
	public HomeDocLayout(Context context,HomeCarchController carchController,String titleName) {
		super(context);
		this.carchController = carchController;
		// The handler gets this layout as its callback, so replies to requests sent through it
		// arrive in onSuccess.
		requestHandle = new BaseLoadRequestHandler((Activity)mContext, this);
		modelBean.setTitleName(titleName);
	}
	
	@Override
	protected void setModelOther(int style) {		// 1 :横向    2:列表    3:两列        4:两列
		// Styles 3 and 4 share the two-column adapter, and only style 1 sets a layout. Style 0 or
		// any other unknown value gets the horizontal adapter with whatever layout modelBean
		// already holds.
		switch (style) {
		case 1:
			modelBean.setLayout(R.layout.home_model_horizontal_listview_doc_layout);
			modelBean.setAdapterClass(DocHoriAdapter.class);
			break;
		case 2:
			modelBean.setAdapterClass(DocListAdapter.class);
			break;
		case 3:
			modelBean.setAdapterClass(DocTwoAdapter.class);
			break;
		case 4:
			modelBean.setAdapterClass(DocTwoAdapter.class);
			break;
		default:
			modelBean.setAdapterClass(DocHoriAdapter.class);
			break;
		}
		modelBean.setNeedIndicator(false);
	}

	@Override
	public void setItemClickListener(AdapterView<?> parent, View view, int position,
			long id) {
		if(PhoneUtils.isNetworkOk(mContext)){
		// The cast expects dataLists to hold HomeDocBean items at the tapped position.
		HomeDocBean docBean = (HomeDocBean) dataLists.get(position);
		carchController.requestDocDetail(requestHandle, docBean.getMy_id());
		}else {
			ToastUtils.show(mContext,ResourceUtils.getString(R.string.common_network_wrong));
		}
	}

	@Override
	public void onSuccess(Map<String, Object> request, String json) {
		DocDetailBean docDetailBean = carchController.parseDetailBean(json);
		if(docDetailBean != null){
		ActivityUtils.startDocActivity((Activity)mContext,docDetailBean);
		}else{
			ToastUtils.show((Activity)mContext, R.string.common_request_exception);
		}
	}

}
