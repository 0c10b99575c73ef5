/*
 * Shows a home-page block of activity items and, on a tap, fetches that item's details and opens
 * the matching screen. The item's type string picks the request sent in setItemClickListener and
 * also the parser and screen used in onSuccess: "1" train, "2" survey, "3" exam, "4" live detail,
 * "5" simulated exam. setModelOther picks the adapter from the block's display type, and for type
 * 1 also the layout. A tap with no network only shows a toast.
 */
package com.pelvolix.mlds.business.home.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.pelvolix.mlds.business.exam.bean.ExamDetailBean;
import com.pelvolix.mlds.business.exam.bean.SimuExamDetailBean;
import com.pelvolix.mlds.business.exam.view.ExamDetailActivity;
import com.pelvolix.mlds.business.exam.view.SimuExamDetailActivity;
import com.pelvolix.mlds.business.home.adapter.ActHoriAdapter;
import com.pelvolix.mlds.business.home.adapter.ActListAdapter;
import com.pelvolix.mlds.business.home.adapter.ActTwoAdapter;
import com.pelvolix.mlds.business.home.bean.HomeActBean;
import com.pelvolix.mlds.business.home.controller.HomeCarchController;
import com.pelvolix.mlds.business.live.bean.LiveBean;
import com.pelvolix.mlds.business.live.controller.IntoLiveDetail;
import com.pelvolix.mlds.business.survey.bean.SurveyDetailBean;
import com.pelvolix.mlds.business.survey.view.SurveyDetailTwoActivity;
import com.pelvolix.mlds.business.train.controller.CurrentUserRoleManage;
import com.pelvolix.mlds.business.train.controller.TrainParseJsonHandler;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.TrianRequestParams;
import com.sfy.mlds.business.main.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 活动
 */
public class HomeActLayout extends ModelBaseLayout implements LoadRequesHandlerCallBack {

	/**
	 * Builds the requests for item types 1, 2, 3 and 5; type 4 is sent directly through the
	 * handler.
	 */
	private HomeCarchController carchController;
	/**
	 * Replaced on every tap, after the previous handler has been removed.
	 */
	protected BaseLoadRequestHandler requestHandle;

	public static final int NUM_OPEN = 0;

	public static final int NUM_CLOSE = 1;
	
	public static int NUM_SHOW = 0;
	
	/**
	 * Set on each click and read in onSuccess. Replies to earlier clicks are dropped, so a reply is
	 * parsed according to the type of the click that sent it.
	 */
	private String type = "";
	
	private HomeActBean currentBean;

	public HomeActLayout(Context context, HomeCarchController carchController, String title) {
		super(context);
		this.carchController = carchController;
		// The cast requires mContext to be an Activity.
		requestHandle = new BaseLoadRequestHandler((Activity) mContext, this);
		modelBean.setTitleName(title);
	}

	@Override
	protected void setModelOther(int type) {
		// Display type 1 swaps in a horizontal list layout, and 3 and 4 use the same adapter. Any
		// other value falls back to the horizontal adapter with the base layout.
		switch (type) {
		case 1:
			modelBean.setLayout(R.layout.home_model_horizontal_listview_act_layout);
			modelBean.setAdapterClass(ActHoriAdapter.class);
			break;
		case 2:
			modelBean.setAdapterClass(ActListAdapter.class);
			break;
		case 3:
			modelBean.setAdapterClass(ActTwoAdapter.class);
			break;
		case 4:
			modelBean.setAdapterClass(ActTwoAdapter.class);
			break;
		default:
			modelBean.setAdapterClass(ActHoriAdapter.class);
			break;
		}
		modelBean.setNeedIndicator(false);
	}

	@Override
	public void setItemClickListener(AdapterView<?> parent, View view, int position, long id) {
		if(!PhoneUtils.isNetworkOk(mContext)){
			ToastUtils.show(mContext,ResourceUtils.getString(R.string.common_network_wrong));
			return;
		}

		HomeActBean bean = (HomeActBean) dataLists.get(position);
		// type and currentBean are set before the request goes out, because onSuccess reads type
		// when the reply arrives.
		type = bean.getType();
		currentBean = bean;
		requestHandle.removeHandler(false);
		requestHandle = new BaseLoadRequestHandler((Activity) mContext, this);
		// Types other than "1" through "5" send nothing, so such a tap only swaps the handler.
		if (type.equals("1")) {
			carchController.requestTrain(requestHandle, bean.getMy_id());
		} else if (type.equals("2")) {
			carchController.requestIsCanSurvey(requestHandle, bean.getMy_id());
		} else if (type.equals("3")) {
			carchController.requestExamDetail(requestHandle, bean.getMy_id());
		}else if (type.equals("4")) {
			// Live items build the request here instead of through the controller. The item id
			// goes both into params as train_class and into TrianRequestParams.liveDetail.
			Map<String,Object> params = new HashMap<String,Object>();
			params.put("train_class", bean.getMy_id());
			requestHandle.sendRequest(RequestTask.getUrl("gensee/getGenseeDetail"), TrianRequestParams.liveDetail(bean.getMy_id()),params);
		}else if (type.equals("5")) {
			carchController.requestSimExamDetail(requestHandle, bean.getMy_id());
		}
	}

	@Override
	public void onSuccess(Map<String, Object> params, String response) {
		// Parses the reply by the type saved at tap time, and each branch mirrors one request
		// branch above. For example, a type "3" tap parses an ExamDetailBean and opens
		// ExamDetailActivity.
		if (type.equals("1")) {
			CurrentUserRoleManage.intoDetail((Activity)mContext, TrainParseJsonHandler.parseJson(response));
		} else if (type.equals("2")) {
			SurveyDetailBean detailBean = JSON.parseObject(response, SurveyDetailBean.class);
			ActivityUtils.startActivity(mContext, SurveyDetailTwoActivity.class, detailBean);
		} else if (type.equals("3")) {
			ExamDetailBean bean = JsonUtils
					.parseToObjectBean(response, ExamDetailBean.class);
			ActivityUtils.startExamActivity(mContext, bean, ExamDetailActivity.class);
		}else if (type.equals("4")) {
			// Live replies are parsed into a LiveBean and opened with the "live" tag.
			IntoLiveDetail.intoDetail((Activity)mContext, JsonUtils.parseToObjectBean(response, LiveBean.class), "live");
		}else if (type.equals("5")) {
			SimuExamDetailBean bean = JsonUtils.parseToObjectBean(response, SimuExamDetailBean.class);
			ActivityUtils.startExamActivity(mContext, bean, SimuExamDetailActivity.class);
		}

	}
}
