/*
 * Loads one exam's details and sends apply, cancel-apply and start requests for it, then routes
 * each reply to the ExamDetailActivity. Each request goes through RequestTask with its own
 * Handler. The handlers read msg.what the same way: 1 shows the loading dialog, 3 closes it and
 * passes the parsed body on, 4 closes it and shows a fixed failure toast, and 7 closes it and
 * shows the server message from a BaseJson. The parse helpers return null or "" instead of
 * throwing, so the activity callbacks get those values on bad input. The handlers are field
 * initializers, so they bind to the Looper of the thread that builds the controller.
 */
package com.pelvolix.mlds.business.exam.controller;

import android.os.Handler;
import android.os.Message;

import com.pelvolix.mlds.business.exam.bean.ExamDetailBean;
import com.pelvolix.mlds.business.exam.bean.ExamIsBeginBean;
import com.pelvolix.mlds.business.exam.view.ExamDetailActivity;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.base.model.exam.ExamPagerController;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.TimeUtil;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import org.json.JSONObject;

/**
 * 考试 详情页 控制层
 * 
 */
public class ExamDetailController implements SimpleActivity.SimpleControllerImpl{
	private ExamPagerController pagerController;
	private ExamDetailActivity activity;
	
	public ExamDetailController(ExamDetailActivity activity){
		this.activity = activity;
		// "exam_exam" is the key the pager controller is created with for regular exams; the
		// simulated controller uses "simu_exam".
		pagerController = new ExamPagerController(activity, "exam_exam");
	}
	
	/**
	 * 处理 时间 字符串
	 * 
	 * @param time
	 * @return
	 */
	public String changeTimeFormat(String time) {
		TimeUtil util = new TimeUtil();
		return util.switchExamTime(time);
	}
	
	/**
	 * 请求 考试 详情页 数据
	 * 
	 * @param proId
	 */
	public void requesExamDetail(String proId) {
		// detailHandler acts only on code 3, so on failure the activity gets no callback.
		RequestTask.task(RequestTask.getUrl("exam/examDetail"), RequestParams.get_Exam_Detail(proId), detailHandler);
	}
	
	/**
	 * 请求 报考 此次活动 请求数据
	 * 
	 * @param projectId
	 */
	public void requestApplyExam(String projectId){
		// Apply, cancel and start all build their parameters with getExamIsCanStart(projectId) and
		// differ only in URL and handler.
		RequestTask.task(RequestTask.getUrl("exam/apply"), RequestParams.getExamIsCanStart(projectId), applyExamHandler);
	}
	
	/**
	 * 请求 取消 此次活动 请求数据
	 * 
	 * @param projectId
	 */
	public void requestUnApplyExam(String projectId){
		RequestTask.task(RequestTask.getUrl("exam/cancelApply"), RequestParams.getExamIsCanStart(projectId), unApplyExamHandler);
	}
	
	/**
	 * 请求 开始考试此次活动 请求数据
	 * 
	 * @param projectId
	 */
	public void requesStartExam(String projectId){
		RequestTask.task(RequestTask.getUrl("exam/isBegin"), RequestParams.getExamIsCanStart(projectId), startExamHandler);
	}
	
	/**
	 * 获取 考试 详情页 数据
	 * 
	 */
	private android.os.Handler detailHandler = new android.os.Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				// For code 3, msg.obj is the raw JSON string. A bad body reaches detailExamSuccess
				// as null.
				activity.detailExamSuccess(parseDetailBean((String) msg.obj));
				break;
			}
			return true;
		}
	});
	
	/**
	 * 报考 考试 请求数据
	 * 
	 */
	private android.os.Handler applyExamHandler = new android.os.Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Code 1 comes before the reply, and codes 3, 4 and 7 all close the dialog again.
				activity.loadDialog.loadDialogShow();
				break;
			case 3:
				activity.loadDialog.loadDialogDismiss();
				// applyExamSuccess receives the "result" field, or "" when the body cannot be
				// parsed.
				activity.applyExamSuccess(parseResult((String) msg.obj));
				break;
			case 4:
				activity.loadDialog.loadDialogDismiss();
				ToastUtils.show(activity, ResourceUtils.getString(R.string.exam_detail_bottom_exam_apply_fail));
				break;
			case 7:
				activity.loadDialog.loadDialogDismiss();
				// For code 7, msg.obj is a BaseJson, not a String, and its message is shown as it
				// is.
				ToastUtils.show(activity, ((BaseJson) msg.obj).getMsg());
				break;
			}
			return true;
		}
	});
	
	/**
	 * 取消报考 考试 请求数据
	 * 
	 */
	private android.os.Handler unApplyExamHandler = new android.os.Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				activity.loadDialog.loadDialogShow();
				break;
			case 3:
				activity.loadDialog.loadDialogDismiss();
				// Same codes as applying, but the outcome goes to unApplyExamSuccess and the
				// failure toast uses the cancel text.
				activity.unApplyExamSuccess(parseResult((String) msg.obj));
				break;
			case 4:
				activity.loadDialog.loadDialogDismiss();
				ToastUtils.show(activity, ResourceUtils.getString(R.string.exam_detail_bottom_exam_unapply_fail));
				break;
			case 7:
				activity.loadDialog.loadDialogDismiss();
				ToastUtils.show(activity, ((BaseJson) msg.obj).getMsg());
				break;
			}
			return true;
		}
	});
	
	/**
	 * 获取开始考试 数据
	 * 
	 */
	private android.os.Handler startExamHandler = new android.os.Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				activity.loadDialog.loadDialogShow();
				break;
			case 3:
				activity.loadDialog.loadDialogDismiss();
				// A body that cannot be parsed reaches startExamSuccess as null.
				activity.startExamSuccess(parseIsBeginBean((String) msg.obj));
				break;
			case 4:
				activity.loadDialog.loadDialogDismiss();
				ToastUtils.show(activity, ResourceUtils.getString(R.string.exam_detail_bottom_exam_start_fail));
				break;
			case 7:
				activity.loadDialog.loadDialogDismiss();
				ToastUtils.show(activity, ((BaseJson) msg.obj).getMsg());
				break;
			}
			return true;
		}
	});
	
	/**
	 * 解析考试详情数据
	 * 
	 * @param json
	 * @return
	 */
	public ExamDetailBean parseDetailBean(String json) {
		ExamDetailBean exambean = null;
		try {
			// The stack trace is printed and null is returned, the same contract as
			// ExamController.parseDetailBean.
			exambean = JsonUtils.parseToObjectBean(json, ExamDetailBean.class);
		} catch (Exception e) {
			e.printStackTrace();
			exambean = null;
		}

		return exambean;
	}
	
	/**
	 * 解析 是否成功 数据
	 * 
	 * @param json
	 * @return
	 */
	public String parseResult(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			// getString throws when "result" is missing or the text is not JSON. Both cases end in
			// "".
			return jsonObject.getString("result");
		} catch (Exception e) {
			return "";
		}
	}
	
	/**
	 * 解析 是否允许开始考试 数据
	 * 
	 * @param json
	 * @return
	 */
	public ExamIsBeginBean parseIsBeginBean(String json) {
		ExamIsBeginBean exambean = null;
		try {
			// Returns null on any parse failure, so startExamSuccess must handle null.
			exambean = JsonUtils.parseToObjectBean(json, ExamIsBeginBean.class);
		} catch (Exception e) {
			e.printStackTrace();
			exambean = null;
		}

		return exambean;
	}
	
	public void requestSimuExamDetail(String id) {
		RequestTask.task(RequestTask.getUrl("exam/simulate/examDetail"), RequestParams.get_Exam_Detail(id), simuDetailHandler);
	}
	
	private android.os.Handler simuDetailHandler = new android.os.Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			return true;
		}
	});

	/**
	 * 获取 考试 ExamPagerController
	 * 
	 * @return
	 */
	public ExamPagerController getPagerController() {
		return pagerController;
	}
}
