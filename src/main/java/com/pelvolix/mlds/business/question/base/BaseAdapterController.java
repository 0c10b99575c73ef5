/*
 * Holds shared helpers for the question list adapters: one sends the discussion-detail request
 * through a caller's handler, and the other turns the response into a QDiscussDetailBean and opens
 * QDiscussDetailActivity by storing the bean in that activity's static field first.
 */
package com.pelvolix.mlds.business.question.base;

import android.content.Context;

import com.pelvolix.mlds.business.question.bean.QDiscussDetailBean;
import com.pelvolix.mlds.business.question.view.discuss.QDiscussDetailActivity;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.testjson.QuestionRequestParams;

import java.util.Map;

/**
 * 问答列表适配器共用的请求：讨论详情（question/talkDetail）及进入讨论详情页
 */
public class BaseAdapterController {

	public static void requestDiscussDetail(BaseLoadRequestHandler handler, String discussId) {
		// The response comes back through the handler's own callback, which is expected to pass
		// the result to onSuccessDiscuss.
		handler.sendRequest(RequestTask.getUrl("question/talkDetail"), QuestionRequestParams.getDiscussDetail(discussId));
	}

	/** 解析讨论详情并打开详情页；详情没有标题时用所属问题的标题 */
	public static void onSuccessDiscuss(Context context, Map<String, Object> header, String result, String title) {
		QDiscussDetailBean bean = JsonUtils.parseToObjectBean(result, QDiscussDetailBean.class);
		// A missing or empty title falls back to the caller's title, while a failed parse leaves
		// the bean null.
		if (bean != null && StringUtils.isEmpty(bean.getTitle())) bean.setTitle(title);
		// This must be set before the activity starts, because the activity reads it in initEvent;
		// a null bean makes it show only its title.
		QDiscussDetailActivity.detailBean = bean;
		ActivityUtils.startActivity(context, QDiscussDetailActivity.class);
	}
}
