/*
 * A home section for training items that picks a training adapter for the display mode. On a tap
 * it checks the network and asks the controller to fetch that training by id through this layout's
 * own request handler. When the response arrives, it parses the JSON and lets
 * CurrentUserRoleManage open the matching detail page.
 */
package com.pelvolix.mlds.business.home.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.pelvolix.mlds.business.home.adapter.TrainHoriAdapter;
import com.pelvolix.mlds.business.home.adapter.TrainListAdapter;
import com.pelvolix.mlds.business.home.adapter.TrainTwoAdapter;
import com.pelvolix.mlds.business.home.bean.HomeTrainBean;
import com.pelvolix.mlds.business.home.controller.HomeCarchController;
import com.pelvolix.mlds.business.train.controller.CurrentUserRoleManage;
import com.pelvolix.mlds.business.train.controller.TrainParseJsonHandler;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

import java.util.Map;

public class HomeTrainLayout extends ModelBaseLayout implements
		LoadRequesHandlerCallBack {

	/**
	 * Supplied by the caller and used to start the request for a tapped item.
	 */
	private HomeCarchController carchController;
	protected BaseLoadRequestHandler requestHandle;

	public HomeTrainLayout(Context context, HomeCarchController carchController,
			String titleName) {
		super(context);
		this.carchController = carchController;
		// This layout is its own callback, so responses land in onSuccess; the cast requires an
		// Activity context.
		requestHandle = new BaseLoadRequestHandler((Activity) mContext, this);
		modelBean.setTitleName(titleName);
	}

	@Override
	protected void setModelOther(int modelType) {
		// Horizontal mode swaps in the doc-style horizontal layout, the four-item grid uses the
		// two-column adapter, and unknown types use the horizontal adapter.
		switch (modelType) {
		case MODEL_TYPE_HORI:
			modelBean
					.setLayout(R.layout.home_model_horizontal_listview_doc_layout);
			modelBean.setAdapterClass(TrainHoriAdapter.class);
			break;
		case MODEL_TYPE_LIST:
			modelBean.setAdapterClass(TrainListAdapter.class);
			break;
		case MODEL_TYPE_TWO:
			modelBean.setAdapterClass(TrainTwoAdapter.class);
			break;
		case MODEL_TYPE_FOUR:
			modelBean.setAdapterClass(TrainTwoAdapter.class);
			break;
		default:
			// 默认横向
			modelBean.setAdapterClass(TrainHoriAdapter.class);
			break;
		}
		modelBean.setNeedIndicator(false);
	}

	@Override
	public void setItemClickListener(AdapterView<?> parent, View convertView,
			int position, long id) {
		// With no network, it shows a toast and sends no request.
		if (!PhoneUtils.isNetworkOk(mContext)) {
			ToastUtils.show(mContext,
					ResourceUtils.getString(R.string.common_network_wrong));
			return;
		}
		// The row position indexes dataLists directly, which must hold HomeTrainBean items.
		HomeTrainBean homeTrainBean = (HomeTrainBean) dataLists.get(position);
		carchController.requestTrain(requestHandle,
				homeTrainBean.getMy_id());

	}

	@Override
	public void onSuccess(Map<String, Object> params, String response) {
		// Only converts the raw response string; role handling and navigation are delegated.
		CurrentUserRoleManage.intoDetail((Activity) mContext,
				TrainParseJsonHandler.parseJson(response));
	}

}
