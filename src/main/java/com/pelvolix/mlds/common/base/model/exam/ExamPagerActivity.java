/*
 * Hosts an online exam in one of two modes, chosen from the Intent extras: taking the exam, or
 * reviewing a submitted answer sheet. onCreate reads the extras and builds the ExamController.
 * initEvent then rebuilds the whole ExamView from the paper data held in ExamCarchData's static
 * fields. In answer mode it first fills answerMap and questionScoreMap from the JSON in
 * ExamCarchData.resultBean, and the question views read those maps. The two public static flags
 * are shared process-wide, so question views read the current mode directly from the class.
 */
package com.pelvolix.mlds.common.base.model.exam;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.model.exam.bean.CarchMyAnswerBean;
import com.pelvolix.mlds.common.base.model.exam.bean.ExamCarchData;
import com.pelvolix.mlds.common.base.model.exam.bean.ExamMainInfoBean;
import com.pelvolix.mlds.common.base.model.exam.bean.ExamRightAnswerDtoBean;
import com.pelvolix.mlds.common.base.model.exam.bean.ExamTypeMapBean;
import com.pelvolix.mlds.common.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 在线考试界面：答卷（show_style = "show_exam"）或查看答卷结果（"show_answer"）。
 * 试卷数据由 ExamPagerController 放在 ExamCarchData 中；extras：exam_type、show_time、exam_code、identity_type。
 */
public class ExamPagerActivity extends SimpleActivity {
	/** "show_exam" 答卷，"show_answer" 查看答案 */
	public static String isShowRightAnswer = "show_exam";
	/** 是否显示倒计时 */
	public static boolean isShowTime = true;

	/**
	 * The controller is created once per activity in onCreate, and initEvent queries it for cached
	 * answers and question data.
	 */
	private ExamController controller;
	private ExamView examView;
	private String exam_type;
	private String identity_type;
	private boolean hasSubMit;
	private CarchMyAnswerBean carchMyAnswerBean;
	private Map<String, String> answerMap = new HashMap<String, String>();
	private Map<String, Double> questionScoreMap = new HashMap<String, Double>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Every field is assigned before super.onCreate, so any callback that super.onCreate
		// triggers already sees the extras and the controller.
		Intent intent = getIntent();
		exam_type = intent.getStringExtra("exam_type");
		if (exam_type == null) exam_type = "";
		String showStyle = intent.getStringExtra("show_style");
		// Only an exact "show_exam" selects exam mode. A missing or empty extra falls back to it,
		// and any other non-empty value, such as "show_answer", takes the answer-review branches
		// in initEvent.
		isShowRightAnswer = StringUtils.isEmpty(showStyle) ? "show_exam" : showStyle;
		isShowTime = intent.getBooleanExtra("show_time", true);
		identity_type = intent.getStringExtra("identity_type");
		// A missing identity_type becomes "0". Only "0" loads the locally cached answers here, and
		// ExamQuestionView enables its text box only for "0".
		if (StringUtils.isEmpty(identity_type)) identity_type = "0";
		// A missing exam_code is passed to the controller as 0.
		controller = new ExamController(this, exam_type, intent.getIntExtra("exam_code", 0));
		super.onCreate(savedInstanceState);
	}

	/** 按当前显示方式（重新）生成试卷界面；交卷后查看答案时由 ExamPagerController 再次调用 */
	@Override
	public void initEvent() {
		// Without paper data in ExamCarchData there is nothing to show, so the screen closes
		// instead of building an empty view.
		if (getMainInfoBean() == null) {
			finish();
			return;
		}
		// The previous view's countdown is stopped before a rebuild, otherwise its timer would
		// keep running behind the new view.
		if (examView != null) examView.getExamTopView().stopExamTime();
		// The maps and cached answers are reset so that a rebuild never mixes state from the
		// previous mode.
		answerMap.clear();
		questionScoreMap.clear();
		carchMyAnswerBean = null;
		if (isShowRightAnswer.equals("show_exam")) {
			if (identity_type.equals("0")) carchMyAnswerBean = controller.getCarchMyAnswerBean(getMainInfoBean().getExam_id());
		} else if (ExamCarchData.resultBean != null) {
			// If one parse throws, the later steps are skipped. For example, if the answers parse
			// but the score JSON is malformed, answerMap is filled while questionScoreMap stays
			// empty, and each question then shows a score of 0.
			try {
				Map<String, String> answers = JSON.parseObject(ExamCarchData.resultBean.getAnswerJson(),
						new TypeReference<Map<String, String>>() {});
				// The null checks keep the maps empty when the parser yields no map, for example
				// when the JSON text itself is null.
				if (answers != null) answerMap.putAll(answers);
				Map<String, Double> scores = JSON.parseObject(ExamCarchData.resultBean.getQuestionScoreJson(),
						new TypeReference<Map<String, Double>>() {});
				if (scores != null) questionScoreMap.putAll(scores);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// A new ExamView replaces the old one on every call, which is what lets the same activity
		// switch from exam mode to answer mode.
		examView = new ExamView(this);
		setContentView(examView);
		examView.setExamView();
		if (isShowRightAnswer.equals("show_exam")) {
			// In exam mode the answer card is built from the controller's questions but starts
			// hidden, and the result summary is hidden as well.
			examView.getExamAnswerView().showView(examView, controller.getAnswerData(controller.getExamQuestionData()));
			examView.getExamAnswerView().setVisibility(View.GONE);
			examView.getExamResultView().setVisibility(View.GONE);
		} else {
			// In answer mode the result summary is shown instead, and the view is marked as having
			// its answer panel open, with the top bar's answer button selected.
			examView.getExamAnswerView().setVisibility(View.GONE);
			examView.getExamResultView().setExamView();
			examView.getExamResultView().setVisibility(View.VISIBLE);
			examView.setOpenExamAnswerView(true);
			examView.getExamTopView().getAnswerBtn().setSelected(true);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While an exam view exists, Back is always consumed and forwarded to it, so closing the
		// screen is up to ExamView.
		if (keyCode == KeyEvent.KEYCODE_BACK && examView != null) {
			examView.onKeyDown(keyCode, event);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// On teardown the submit-dialog flag is cleared and the countdown stopped, so no timer
		// outlives the activity.
		if (examView != null && examView.getExamTopView() != null) {
			examView.getExamTopView().setOpenSubmitCardDialog(false);
			examView.getExamTopView().stopExamTime();
		}
		super.onDestroy();
	}

	@Override
	public ExamController getController() { return controller; }
	public ExamView getExamView() { return examView; }
	public String getExam_type() { return exam_type; }
	public String getIdentity_type() { return identity_type; }
	public boolean isHasSubMit() { return hasSubMit; }
	public void setHasSubMit(boolean hasSubMit) { this.hasSubMit = hasSubMit; }
	public CarchMyAnswerBean getCarchMyAnswerBean() { return carchMyAnswerBean; }
	/**
	 * These getters read ExamCarchData's static fields on every call, so they return whatever the
	 * controller last stored, shared across instances.
	 */
	public ExamMainInfoBean getMainInfoBean() { return ExamCarchData.mainInfoBean; }
	public ExamRightAnswerDtoBean getDtoBean() { return ExamCarchData.dtoBean; }
	public ExamTypeMapBean getSingleBean() { return ExamCarchData.singleBean; }
	public ExamTypeMapBean getMultiBean() { return ExamCarchData.multiBean; }
	public ExamTypeMapBean getJudgeBean() { return ExamCarchData.judgeBean; }
	public ExamTypeMapBean getQuestionBean() { return ExamCarchData.questionBean; }
	public ExamTypeMapBean getReadingBean() { return ExamCarchData.readingBean; }
	/** 我的答案：试题 id → 答案 */
	public Map<String, String> getAnswerMapJson() { return answerMap; }
	/** 每题得分：试题 id → 分数 */
	public Map<String, Double> getQuestionScoreMapJson() { return questionScoreMap; }
}
