/*
 * A tap checks the network, records the item's type, swaps in a fresh request handler, and sends
 * one of six requests. Five of them go through the controller, and gensee is sent directly through
 * the handler. The shared type field then routes the reply in onSuccess, which parses it with a
 * controller parser, fastjson or JsonUtils depending on the branch and starts the matching detail
 * screen. An item whose type matches none of the six branches sends no request, and onSuccess
 * would do nothing for it.
 */
package com.pelvolix.mlds.business.home.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.pelvolix.mlds.business.course.bean.ScormCategoryBean;
import com.pelvolix.mlds.business.exam.bean.ExamDetailBean;
import com.pelvolix.mlds.business.exam.view.ExamDetailActivity;
import com.pelvolix.mlds.business.home.adapter.ObliHoriAdapter;
import com.pelvolix.mlds.business.home.adapter.ObliListAdapter;
import com.pelvolix.mlds.business.home.adapter.ObliTwoAdapter;
import com.pelvolix.mlds.business.home.bean.HomeObliBean;
import com.pelvolix.mlds.business.home.controller.HomeCarchController;
import com.pelvolix.mlds.business.live.bean.LiveBean;
import com.pelvolix.mlds.business.live.controller.IntoLiveDetail;
import com.pelvolix.mlds.business.path.bean.PathDetailBean;
import com.pelvolix.mlds.business.survey.bean.SurveyDetailBean;
import com.pelvolix.mlds.business.survey.view.SurveyDetailActivity;
import com.pelvolix.mlds.business.survey.view.SurveyDetailTwoActivity;
import com.pelvolix.mlds.business.train.controller.CurrentUserRoleManage;
import com.pelvolix.mlds.business.train.controller.TrainParseJsonHandler;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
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
 * Home section that mixes item kinds: course, train, path, survey, exam and gensee. Each tap gets
 * its own request handler, and the tapped item's type is kept to tell onSuccess how to parse the
 * response.
 */
public class HomeObliLayout extends ModelBaseLayout implements LoadRequesHandlerCallBack{
	protected BaseLoadRequestHandler requestHandle;
	private HomeCarchController carchController;
	/**
	 * Holds the type of the last tapped item. Replies to earlier taps are dropped, so onSuccess
	 * parses a response according to the type of the tap that sent it.
	 */
	private String type = "";
	private String pathUrl;
	private HomeObliBean currentBean;
	
	public HomeObliLayout(Context context,HomeCarchController carchController,String titleName) {
		super(context);
		modelBean.setTitleName(titleName);
		this.carchController = carchController;
		this.requestHandle = new BaseLoadRequestHandler((Activity)mContext, this);
	}

	/**
	 * Styles map as in the other home sections: style 1 reuses the horizontal doc layout with the
	 * horizontal adapter, and styles 3 and 4 share the two-column adapter. Unknown styles keep the
	 * current layout but use the horizontal adapter.
	 */
	@Override
	protected void setModelOther(int style) {
		switch (style) {
		case 1:
			modelBean.setLayout(R.layout.home_model_horizontal_listview_doc_layout);
			modelBean.setAdapterClass(ObliHoriAdapter.class);
			break;
		case 2:
			modelBean.setAdapterClass(ObliListAdapter.class);
			break;
		case 3:
			modelBean.setAdapterClass(ObliTwoAdapter.class);
			break;
		case 4:
			modelBean.setAdapterClass(ObliTwoAdapter.class);
			break;
		default:
			modelBean.setAdapterClass(ObliHoriAdapter.class);
			break;
		}
		modelBean.setNeedIndicator(false);
	}

	@Override
	public void setItemClickListener(AdapterView<?> parent, View view, int position,
			long id) {
		// Without a network only a toast is shown, and type, currentBean and the handler keep
		// their earlier values.
		if(PhoneUtils.isNetworkOk(mContext)){
			HomeObliBean obliBean = (HomeObliBean) dataLists.get(position);
			// type must be non-null, since each branch calls equals on it. It is set before the
			// request goes out so that onSuccess can read it when the reply comes.
			type = obliBean.getType();
			currentBean = obliBean;
			// The swap happens before the type is checked, so an unrecognised type still replaces
			// the handler but sends no request.
			requestHandle.removeHandler(false);
			requestHandle = new BaseLoadRequestHandler((Activity) mContext, this);
			// Each named branch passes the item's my_id to a controller request, and onSuccess
			// needs a parsing branch for every type sent here.
			if(type.equals("course")){		// 课程
				carchController.requestScormDir(requestHandle, obliBean.getMy_id());
			}else if(type.equals("train")){		// 培训
				carchController.requestTrainDetail(requestHandle, obliBean.getMy_id());
			}else if(type.equals("path")){		// 学习计划
				carchController.requestPathDetail(requestHandle, obliBean.getMy_id());
			}else if(type.equals("survey")){		// 调查
				// Survey items send an eligibility request, and onSuccess still parses that reply
				// as a SurveyDetailBean.
				carchController.requestIsCanSurvey(requestHandle, obliBean.getMy_id());
			}else if(type.equals("exam")){		// 考试
				carchController.requestExamDetail(requestHandle, obliBean.getMy_id());
			}else if(obliBean.getType().equals("gensee")){
				// train_class carries the item id in the map given as the third argument to
				// sendRequest, while the request parameters come from
				// TrianRequestParams.liveDetail for the same id.
				Map<String, Object> requestParams = new HashMap<String, Object>();
				requestParams.put("train_class", obliBean.getMy_id());
				requestHandle.sendRequest(RequestTask.getUrl("gensee/getGenseeDetail"), TrianRequestParams.liveDetail(obliBean.getMy_id()), requestParams);
			}
		}else {
			ToastUtils.show(mContext,ResourceUtils.getString(R.string.common_network_wrong));
		}
	}

	@Override
	public void onSuccess(Map<String, Object> request, String json) {
		// The course and path branches turn a null parse result into an error toast. The other
		// branches pass what they parsed straight to the next screen.
		if (type.equals("course")) {
			ScormCategoryBean categoryBean = carchController.parseScormDir(json);
			if(categoryBean != null){
				ActivityUtils.startCourseActivity((Activity) mContext, categoryBean,
						0);
			}else{
				ToastUtils.show((Activity)mContext, R.string.common_request_exception);
			}
		} else if (type.equals("train")) {
			CurrentUserRoleManage.intoDetail((Activity) mContext,
					TrainParseJsonHandler.parseJson(json));
		} else if (type.equals("path")) {
			PathDetailBean pathDetailBean = carchController.parsePathDir(json);
			if(pathDetailBean != null){
				ActivityUtils.startPathDetailActivity(mContext, pathDetailBean);
			}else{
				ToastUtils.show((Activity)mContext, R.string.common_request_exception);
			}
		} else if (type.equals("survey")) {
			SurveyDetailBean sBean = JSON.parseObject(json,
					SurveyDetailBean.class);
			ActivityUtils.startActivity(mContext, SurveyDetailTwoActivity.class, sBean);						
		} else if (type.equals("exam")) {
			ExamDetailBean examDetailBean = carchController.parseExamDetailBean(json);
			ActivityUtils.startExamActivity(mContext, examDetailBean,ExamDetailActivity.class);
		}else if(type.equals("gensee")){
			// Gensee replies are parsed with JsonUtils into a LiveBean and opened as the "live"
			// kind of detail.
			LiveBean liveBean = JsonUtils.parseToObjectBean(json, LiveBean.class);
			IntoLiveDetail.intoDetail((Activity)mContext, liveBean, "live");		
		}	
	}

	/**
	 * Opens SurveyDetailActivity for a result with request code 50010. It passes the survey id,
	 * url, title and juanShouStr, plus the wait-tab tag string as surveyType.
	 */
	private void startSurveyActivity(String survey_id, String url,
			String title, String juanShouStr) {
		Intent intent = new Intent(mContext, SurveyDetailActivity.class);
		intent.putExtra("surveyType", ResourceUtils
				.getString(R.string.survey_fragment_tag_wait));
		intent.putExtra("url", url);
		intent.putExtra("survey_id", survey_id);
		intent.putExtra("titleName", title);
		intent.putExtra("juanShouStr", juanShouStr);
		ActivityUtils.startActivityForResult((Activity) mContext, intent,
				50010);
	}

	/**
	 * Shows a centred popup with a fixed title, the given tips as its body, and a confirm button
	 * that only dismisses the popup. popupWindow is final so that the click listener can reach it.
	 */
	private void showCannotSurvey(String tips) {
		final CenterPopupWindow popupWindow = new CenterPopupWindow(mContext, true,true);
		popupWindow.showPopup(popupWindow.getContentView());
        popupWindow.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
        popupWindow.getContent().setText(tips);
        popupWindow.getRightBtn().setText(ResourceUtils.getString(R.string.confirm));
        popupWindow.getRightBtn().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}
	
}
