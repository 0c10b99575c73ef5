/*
 * Drives a simulated exam's detail page: it sends join and start requests and fetches answer
 * history. It applies the results to the SimuExamDetailActivity. The replies use the same msg.what
 * codes as the regular detail controller: 1 shows the loading dialog, 3 carries the body, 4 is a
 * plain failure and 7 carries a BaseJson message. Unlike the others, the join handler changes the
 * activity directly when the reply succeeds, instead of calling a success callback. The
 * course-size constructor also sets that count as the code on the pager controller.
 */
package com.pelvolix.mlds.business.exam.controller;

import android.os.Handler;
import android.os.Message;

import com.pelvolix.mlds.business.exam.bean.ExamDetailBean;
import com.pelvolix.mlds.business.exam.bean.ExamIsBeginBean;
import com.pelvolix.mlds.business.exam.view.SimuExamDetailActivity;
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

import java.util.Map;

import org.json.JSONObject;

/**
 * 模拟 考试 详情页 控制层
 * 
 */
public class SimuExamDetailController implements SimpleActivity.SimpleControllerImpl{
	private ExamPagerController pagerController;
	private SimuExamDetailActivity activity;

	public SimuExamDetailController(SimuExamDetailActivity activity){
		this.activity = activity;
		// The pager controller is created with the key "simu_exam".
		pagerController = new ExamPagerController(activity, "simu_exam");
	}
	
	public SimuExamDetailController(SimuExamDetailActivity activity, int courseSize){
		this.activity = activity;
		pagerController = new ExamPagerController(activity, "simu_exam");
		// The course count is passed to the pager controller through setCode.
		pagerController.setCode(courseSize);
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
	 * 请求 模拟 考试 答题历史 数据
	 * 
	 * @param id
	 * @param handler
	 */
	public void requesSimuExamHistory(String id, Handler handler) {
		// The caller supplies the Handler, so the history reply and its codes are handled outside
		// this controller.
		RequestTask.task(RequestTask.getUrl("exam/simulate/examHistoryList"), RequestParams.get_Exam_Detail(id), handler);
	}
	
	/**
	 * 请求 考试 详情页 数据
	 * 
	 * @param await
	 */
	public void requesExamDetail(String await){
		RequestTask.task(RequestTask.getUrl("exam/examDetail"), RequestParams.get_Exam_Detail(await), detailHandler);
	}
	
	/**
	 * 加入考试
	 * 
	 * @param projectId
	 */
	public void requesEnJOINExam(String projectId){
		// Joining sends the same parameters that the start request uses.
		RequestTask.task(RequestTask.getUrl("exam/simulate/join"), RequestParams.getExamIsCanStart(projectId), enjoyExamHandler);
	}
	
	public void requesEnJOINExamStudyMap(String projectId){
		// Starts from the getExamIsCanStart parameters, adds disabledDomainLimit "Y", and shares
		// enjoyExamHandler with the normal join.
		Map<String, Object> maps = RequestParams.getExamIsCanStart(projectId);
		maps.put("disabledDomainLimit", "Y");
		
		RequestTask.task(RequestTask.getUrl("exam/simulate/join"), maps, enjoyExamHandler);
	}
	
	/**
	 * 请求开始考试
	 * 
	 * @param projectId
	 */
	public void requesStartExam(String projectId){
		RequestTask.task(RequestTask.getUrl("exam/simulate/isBegin"), RequestParams.getExamIsCanStart(projectId), startExamHandler);
	}
	
	/**
	 * 获取 考试 详情页 数据
	 */
	private android.os.Handler detailHandler = new android.os.Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			return true;
		}
	});
	
	/**
	 * 加入 模拟考试 请求数据
	 */
	private android.os.Handler enjoyExamHandler = new android.os.Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				activity.loadDialog.loadDialogShow();
				break;
			case 3:
				activity.loadDialog.loadDialogDismiss();
				// Only a "result" of exactly "1" counts as joined. A body that cannot be parsed
				// gives "", which falls to the failure toast.
				if (parseResult((String) msg.obj).equals("1")) {
					// Marks the activity's detail bean as joined and relabels the button as start,
					// without reloading the details.
					activity.getDetailBean().setIs_joined("1");
					activity.getExamBtn().setText(ResourceUtils.getString(R.string.exam_detail_bottom_exam_start));
				} else {
					// The same failure text is shown as for a code 4 transport failure.
					ToastUtils.show(activity,ResourceUtils.getString(R.string.exam_detail_bottom_exam_simu_enjoy_fail));
				}
				break;
			case 4:
				activity.loadDialog.loadDialogDismiss();
				ToastUtils.show(activity,ResourceUtils.getString(R.string.exam_detail_bottom_exam_simu_enjoy_fail));
				break;
			case 7:
				activity.loadDialog.loadDialogDismiss();
				ToastUtils.show(activity,((BaseJson) msg.obj).getMsg());
				break;
			}
			return true;
		}
	});
	
	/**
	 * 获取开始考试 数据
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
				// The start reply is parsed to ExamIsBeginBean, which is null on bad input, and
				// passed to startExamSuccess.
				activity.startExamSuccess(parseIsBeginBean((String) msg.obj));
				break;
			case 4:
				activity.loadDialog.loadDialogDismiss();
				ToastUtils.show(activity,ResourceUtils.getString(R.string.exam_detail_bottom_exam_start_fail));
				break;
			case 7:
				activity.loadDialog.loadDialogDismiss();
				// For code 7, msg.obj is a BaseJson, and its message becomes the toast.
				ToastUtils.show(activity,((BaseJson) msg.obj).getMsg());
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
			// A missing key or text that is not JSON is caught, and "" is returned. The join
			// handler treats that as failure.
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
			// The stack trace is printed and null is returned, the same contract as
			// parseDetailBean above.
			exambean = JsonUtils.parseToObjectBean(json, ExamIsBeginBean.class);
		} catch (Exception e) {
			e.printStackTrace();
			exambean = null;
		}

		return exambean;
	}
	
	/**
	 * 请求模拟考试 详情页 数据
	 * 
	 * @param id
	 */
	public void requestSimuExamDetail(String id) {
		RequestTask.task(RequestTask.getUrl("exam/simulate/examDetail"), RequestParams.get_Exam_Detail(id), simuDetailHandler);
	}
	
	/**
	 * 获取 模拟考试 详情页 数据
	 * 
	 */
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
