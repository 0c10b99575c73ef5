/*
 * Asks the server whether an exam is finished and routes the answer back to the web exam screen.
 * requestExamIsFinish builds the parameters with the last user's sid and RequestTask sends them.
 * finishHandler then reacts to each message code by showing or hiding the activity's loading
 * dialog and calling its success or failure method.
 */
package com.pelvolix.mlds.common.base.controller;

import android.os.Handler;
import android.os.Message;

import com.pelvolix.mlds.common.base.activity.WebViewExamActivity;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.constant.UrlConstants;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 网页考试 控制层：离开前询问服务器考试是否完成
 */
public class WebViewExamController {
	private WebViewExamActivity activity;

	public WebViewExamController(WebViewExamActivity activity) {
		this.activity = activity;
	}

	/**
	 * 请求 考试是否完成
	 */
	public void requestExamIsFinish(String exam_id) {
		Map<String, Object> map = new HashMap<>();
		// The sid comes from getLastUser, which may be the fallback user that carries only the
		// saved sid.
		map.put("sid", UserBean.getLastUser().getSid());
		map.put("exam_id", exam_id);
		RequestTask.task(RequestTask.getUrl(UrlConstants.METHOD_EXAM_ISFINISH), map, finishHandler);
	}

	private Handler finishHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Code 1 shows the dialog. Code 3 reads "state" from the JSON string in msg.obj. Codes
			// 4, 7 and 8 all end in finishExamFail. Any other code is consumed without action.
			switch (msg.what) {
			case 1:
				activity.loadDialog.loadDialogShow();
				break;
			case 3:
				activity.loadDialog.loadDialogDismiss();
				activity.finishExamSuccess(JsonUtils.getKeyResult((String) msg.obj, "state"));
				break;
			case 4:
			case 7:
			case 8:
				activity.loadDialog.loadDialogDismiss();
				activity.finishExamFail();
				break;
			}
			// Returning true marks every message as handled, including codes that have no case.
			return true;
		}
	});
}
