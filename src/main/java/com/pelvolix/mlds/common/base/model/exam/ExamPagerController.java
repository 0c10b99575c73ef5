/*
 * Runs one exam for a host BaseActivity, from fetching the paper through submitting answers to
 * showing the result. The constructor turns the exam type string into three endpoint paths and a
 * numeric tag. requesExamInfo fetches the paper, and praseExamInfo fills the static ExamCarchData
 * cache through setExamInfo before it opens ExamPagerActivity. requestSubmitExam posts the
 * answers, and subMitExamHandler uses the response code and type to pick a dialog: score only,
 * already submitted, answer review, or level exam. Choosing to view answers calls
 * requestViewExamResult, whose handler refills the cache and opens the pager in answer mode.
 * Fields such as exam_id, type, mPathId, resultData and afterExamShowAnswer carry state from each
 * step to the next.
 */
package com.pelvolix.mlds.common.base.model.exam;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.pelvolix.mlds.business.course.view.CourseDetailActivity;
import com.pelvolix.mlds.business.course.view.DetailExamInfoActivity;
import com.pelvolix.mlds.business.exam.view.ExamDetailActivity;
import com.pelvolix.mlds.business.exam.view.SimuExamDetailActivity;
import com.pelvolix.mlds.business.path.bean.PathDetailBean;
import com.pelvolix.mlds.business.path.view.PathDetailActivity;
import com.pelvolix.mlds.business.sfy.studymap.StudyMapListFragment;
import com.pelvolix.mlds.business.train.view.TrainDetailTabActivity;
import com.pelvolix.mlds.business.train.view.TrainSignUpActivity;
import com.pelvolix.mlds.common.base.activity.BaseActivity;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.base.model.exam.bean.ExamCarchData;
import com.pelvolix.mlds.common.base.model.exam.bean.ExamInfoBean;
import com.pelvolix.mlds.common.base.model.exam.bean.ExamMainInfoBean;
import com.pelvolix.mlds.common.base.model.exam.bean.ExamRightAnswerBean;
import com.pelvolix.mlds.common.base.model.exam.bean.ExamRightAnswerDtoBean;
import com.pelvolix.mlds.common.base.model.exam.bean.ExamRightAnswerPagerBean;
import com.pelvolix.mlds.common.base.model.exam.bean.ExamRightAnswerResult;
import com.pelvolix.mlds.common.base.model.exam.bean.ExamTypeMapBean;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.http.BaseHttpResponse;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.HttpUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.TimeUtil;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import java.util.Map;

/**
 * 试卷控制器
 */
public class ExamPagerController implements SimpleActivity.SimpleControllerImpl {

	/**
	 * Host screen for every dialog, toast and setResult call. Its runtime subclass decides which
	 * screen opens next, and several branches cast it to a specific activity.
	 */
	private BaseActivity activity;
	/**
	 * 请求考试结果的类型
	 */
	private int requestExamResultType;
	/**
	 * 课程考试
	 */
	public static final String COURSE_EXAM = "course_exam";
	/**
	 * Each tag is stored as requestExamResultType, is passed as the startActivityForResult request
	 * code, and selects the branch in viewExamResultHandler.
	 */
	public static final int COURSE_EXAM_TAG = 2;
	/**
	 * 在岗考试
	 */
	public static final String EXAM_EXAM = "exam_exam";
	public static final int EXAM_EXAM_TAG = 1;
	/**
	 * 路径考试
	 */
	public static final String PATH_EXAM = "path_exam";
	public static final int PATH_EXAM_TAG = 5;
	/**
	 * 模拟考试
	 */
	public static final String SIMU_EXAM = "simu_exam";
	public static final int SIMU_EXAM_TAG = 4;
	/**
	 * 集体培训考试
	 */
	public static final String TRAIN_EXAM = "train_exam";
	/**
	 * 集体培训考试
	 */
	public static final String TRAIN_ANSWER_EXAM = "train_answer_exam";
	/**
	 * TRAIN_EXAM and TRAIN_ANSWER_EXAM share this tag.
	 */
	public static final int TRAIN_EXAM_TAG = 3;
	/**
	 * 预考试
	 */
	public static final String TRAIN_PRE_EXAM = "train_pre_exam";
	/**
	 * Uses the same train/paper endpoints as TRAIN_EXAM but keeps its own tag. requestSubmitExam
	 * also sends examType "2" for it.
	 */
	public static final int TRAIN_PRE_EXAM_TAG = 6;

	/**
	 * 已提交，待评卷-9
	 */
	public static final String EXAM_PASS_REVIEW = "9";
	/**
	 * 考试未通过-8
	 */
	public static final String EXAM_NO_PASS_CODE = "8";
	/**
	 * 考试通过-6
	 */
	public static final String EXAM_PASS_CODE = "6";

	/**
	 * Returns the type string fixed by the constructor.
	 */
	public String getExam_type() {
		return exam_type;
	}

	/**
	 * 考试类型
	 */
	private String exam_type;
	/**
	 * 获取考试信息
	 */
	private String getExamInfo_url;
	/**
	 * 提交考试试卷
	 */
	private String submitExam_url;

	/**
	 * 考试试卷结果返回
	 */
	private String viewexamresult_url;

	/**
	 * When true, a failed result request (what 4 or 7) reopens the answer dialog with score "0",
	 * so the user is not left without a dialog.
	 */
	private boolean isLoadAgainExamAnswer;

	/**
	 * Maps the exam type to its endpoints and tag. For example, PATH_EXAM gives
	 * "path/getExamInfo", "path/submitExam", "path/viewExamResult" and tag 5. A type matching no
	 * branch leaves the URLs null and the tag at 0. exam_type must not be null, because equals is
	 * called on it.
	 */
	public ExamPagerController(BaseActivity activity, String exam_type) {
		this.activity = activity;
		this.exam_type = exam_type;
		if (exam_type.equals(COURSE_EXAM)) {
			getExamInfo_url = "course/getExamInfo";
			submitExam_url = "course/submitExam";
			viewexamresult_url = "course/viewExamResult";
			requestExamResultType = COURSE_EXAM_TAG;
		} else if (exam_type.equals(PATH_EXAM)) {
			getExamInfo_url = "path/getExamInfo";
			submitExam_url = "path/submitExam";
			viewexamresult_url = "path/viewExamResult";
			requestExamResultType = PATH_EXAM_TAG;
		} else if (exam_type.equals(EXAM_EXAM)) {
			getExamInfo_url = "exam/getExamInfo";
			submitExam_url = "exam/submitExam";
			viewexamresult_url = "exam/viewExamResult";
			requestExamResultType = EXAM_EXAM_TAG;
		} else if (exam_type.equals(TRAIN_EXAM)  || TRAIN_ANSWER_EXAM.equals(exam_type)) {
			getExamInfo_url = "train/paper/getExamInfo";
			submitExam_url = "train/paper/submitExam";
			viewexamresult_url = "train/paper/viewExamResult";
			requestExamResultType = TRAIN_EXAM_TAG;
		} else if (exam_type.equals(SIMU_EXAM)) {
			getExamInfo_url = "exam/simulate/getExamInfo";
			submitExam_url = "exam/simulate/submitExam";
			viewexamresult_url = "exam/simulate/viewExamResult";
			requestExamResultType = SIMU_EXAM_TAG;
		} else if (exam_type.equals(TRAIN_PRE_EXAM)) {
			getExamInfo_url = "train/paper/getExamInfo";
			submitExam_url = "train/paper/submitExam";
			viewexamresult_url = "train/paper/viewExamResult";
			requestExamResultType = TRAIN_PRE_EXAM_TAG;
		}
	}

	/**
	 * Level-exam flag. 0 is an ordinary exam. 1 and 2 send submit results to levelExamTip, 2 also
	 * reports the node status, and 1 is forwarded as exam_code when simulated answers are shown.
	 */
	int mExamCode = 0;

	/**
	 * @param mExamCode
	 *            考级flag code
	 */
	public void setCode(int mExamCode) {
		// Must be set before the submit response arrives, because onlyAnswerHintDialog reads it to
		// choose the dialog.
		this.mExamCode = mExamCode;
	}

	/**
	 * 考试场次ID
	 */
	private String exam_id;
	/**
	 * 报名考试独有的id。
	 */
	private String identity = "0";

	/**
	 * 获取试卷
	 */
	public void requesExamInfo(String exam_id, String identity) {
		// Both values are kept: praseExamInfo checks identity for training papers, and later
		// dialogs reuse exam_id.
		this.exam_id = exam_id;
		this.identity = identity;
		// RequestTask reports progress to examInfoHandler. The handler treats what 1 as start, 3
		// as success with a JSON String, 4 as failure, and 7 as a BaseJson error.
		RequestTask.task(RequestTask.getUrl(getExamInfo_url), RequestParams
				.getExamInfo(exam_type, exam_id, identity), examInfoHandler);
	}

	/**
	 * 试卷信息
	 */
	private Handler examInfoHandler = new Handler(new Handler.Callback() {
		// Returning true marks each message as handled. Every terminal case dismisses the loading
		// dialog that case 1 showed.
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				activity.loadDialog.loadDialogShow();
				break;
			case 3:
				activity.loadDialog.loadDialogDismiss();
				// The loader is dismissed before parsing, so a parse failure does not leave it on
				// screen.
				praseExamInfo((String) msg.obj);
				break;
			case 4:
				activity.loadDialog.loadDialogDismiss();
				ToastUtils.show(activity, ResourceUtils
						.getString(R.string.exam_detail_bottom_exam_getinfo_fail));
				break;
			case 7:
				activity.loadDialog.loadDialogDismiss();
				ToastUtils.show(activity, ((BaseJson) msg.obj).getMsg());
				break;
			default:
				break;
			}
			return true;
		}
	});

	/**
	 * 试卷信息解析
	 * @param json
	 */
	public void praseExamInfo(String json) {
		try {
			// Every "id": key is renamed to "my_id": so the ids bind to the beans' my_id fields,
			// such as getExamInfoDto().getMy_id().
			ExamInfoBean bean = JsonUtils.parseToObjectBean(json.replace(
					"\"id\":", "\"my_id\":"), ExamInfoBean.class);
			// For a training exam with a non-"0" identity and paperType "1", only the hint toast
			// is shown and no exam screen opens.
			if ((exam_type.equals(TRAIN_EXAM) || exam_type.equals(TRAIN_ANSWER_EXAM))
					&& !identity.equals("0")
					&& bean.getPaperType().equals("1")) {
				ToastUtils.show(activity, ResourceUtils
						.getString(R.string.exam_pager_no_allow_look_hint));
			} else {
				// Code "1" is the success path. A non-empty errorMsg still blocks the exam and is
				// shown instead.
				if ("1".equals(bean.getCode())) {
					if (!StringUtils.isEmpty(bean.getErrorMsg())) {
						ToastUtils.show(activity, bean.getErrorMsg());
					} else {
						// The paper's question JSON holds a typeMap object. It is extracted and
						// given the same id rename before caching.
						String question = bean.getPaper().getQuestionJson();
						String type_map = JsonUtils.getKeyResult(question,
								"typeMap").replace("\"id\":", "\"my_id\":");
						// Fills the static cache before any screen is opened or animated in the
						// following branches.
						setExamInfo(bean.getExamInfoDto().getMy_id(), bean
								.getPaperPoolId(), bean.getExamInfoDto()
								.getName(), bean.getExamInfoDto().getTestTime(),
								bean.getExamInfoDto().getViewResultStyle(),
								type_map, bean.getSurplusTime(), bean
										.getExamInfoDto().getViewResultRule());
						// A course detail screen shows the exam inline through animView and does
						// not start a new activity.
						if (activity instanceof CourseDetailActivity) {
							((CourseDetailActivity) activity).getExamView()
									.animView(true);
						} else {
							if (activity instanceof PathDetailActivity) {
								// Path detail always launches with "path_exam" and PATH_EXAM_TAG,
								// whatever exam_type holds.
								Intent intent = new Intent(activity,
										ExamPagerActivity.class);
								intent.putExtra("show_style", "show_exam");
								intent.putExtra("exam_type", "path_exam");
								ActivityUtils.startActivityForResult(activity,
										intent, PATH_EXAM_TAG);
							} else if (activity instanceof DetailExamInfoActivity) {
								Intent intent = new Intent(activity,
										ExamPagerActivity.class);

								intent.putExtra("show_style", "show_exam");
								intent.putExtra("exam_type", exam_type);
								// Simulated exams open without the timer here.
								if(requestExamResultType == SIMU_EXAM_TAG){
									intent.putExtra("show_time", false);
								}else{
									intent.putExtra("show_time", true);
								}
								// A detail flag equal to "path", ignoring case, uses this
								// controller's tag as the request code. Any other flag uses
								// COURSE_EXAM_TAG. For example, flag "PATH" with a PATH_EXAM
								// controller gives 5, and flag "course" gives 2.
								String flag_ = ((DetailExamInfoActivity) activity).getDetailBean().getFlag();
								String ex = "path";
								if(ex.equalsIgnoreCase(flag_)){
									ActivityUtils.startActivityForResult(activity,
											intent, requestExamResultType);
								} else {
									ActivityUtils.startActivityForResult(activity,
											intent, COURSE_EXAM_TAG);
								}

							} else if (activity instanceof TrainSignUpActivity || activity instanceof TrainDetailTabActivity) {
								Intent intent = new Intent(activity,
										ExamPagerActivity.class);
								intent.putExtra("show_style", "show_exam");
								intent.putExtra("exam_type", exam_type);
								intent.putExtra("show_time", true);
								ActivityUtils.startActivityForResult(activity,
										intent, requestExamResultType);
							} else {
								Intent intent = new Intent(activity,
										ExamPagerActivity.class);
								intent.putExtra("show_style", "show_exam");
								intent.putExtra("exam_type", exam_type);
								// In the general branch the timer is hidden only for a simulated
								// exam that is not a level exam (mExamCode 0).
								if(requestExamResultType == SIMU_EXAM_TAG &&
										mExamCode==0 ){//模拟考试单独处理
									intent.putExtra("show_time", false);
								}else{
									intent.putExtra("show_time", true);
								}
								intent.putExtra("exam_code", mExamCode);//针对职务考级
								intent.putExtra("identity_type", identity);//针对岗位职务考试
								ActivityUtils.startActivityForResult(activity,
										intent, requestExamResultType);
							}
						}
					}
				} else {
					ToastUtils.show(activity, bean.getMsg());
				}
			}
		} catch (Exception e) {
			// Any exception during parsing, including a null bean or nested bean, is only printed.
			// No toast is shown and no screen opens.
			e.printStackTrace();
		}

	}

	/**
	 * 设置presenter上存储的试卷具体信息
	 * @param exam_id
	 * @param exam_name
	 * @param exam_time
	 */
	private void setExamInfo(String exam_id, String paper_id,
			String exam_name, int exam_time, String view_result_style,
			String type_map, int surplusTime, String view_result_rule) {
		// Replaces the shared main info bean. onlyAnswerHintDialog later reads its view-result
		// rule.
		ExamMainInfoBean examMainInfoBean = new ExamMainInfoBean();
		examMainInfoBean.setExam_id(exam_id);
		examMainInfoBean.setPaper_id(paper_id);
		examMainInfoBean.setExam_name(exam_name);
		examMainInfoBean.setExam_time(exam_time);
		examMainInfoBean.setShowResultStyle(view_result_style);
		examMainInfoBean.setSurplusTime(surplusTime);
		examMainInfoBean.setViewResultRule(view_result_rule);
		ExamCarchData.mainInfoBean = examMainInfoBean;
		// The typeMap keys "1", "2", "3", "5" and "7" fill the single, multi, judge, question and
		// reading beans. A missing or empty key clears that bean, so no question of an earlier paper stays.
		String singleJounson = JsonUtils.getKeyResult(type_map, "1");
		String multiJounson = JsonUtils.getKeyResult(type_map, "2");
		String judgeJounson = JsonUtils.getKeyResult(type_map, "3");
		String questionJounson = JsonUtils.getKeyResult(type_map, "5");
		String readJounson = JsonUtils.getKeyResult(type_map, "7");
		ExamCarchData.singleBean = StringUtils.isEmpty(singleJounson) ? null : JsonUtils
					.parseToObjectBean(singleJounson, ExamTypeMapBean.class);
		ExamCarchData.multiBean = StringUtils.isEmpty(multiJounson) ? null : JsonUtils.parseToObjectBean(multiJounson,
					ExamTypeMapBean.class);
		ExamCarchData.judgeBean = StringUtils.isEmpty(judgeJounson) ? null : JsonUtils.parseToObjectBean(judgeJounson,
					ExamTypeMapBean.class);
		ExamCarchData.questionBean = StringUtils.isEmpty(questionJounson) ? null : JsonUtils
					.parseToObjectBean(questionJounson, ExamTypeMapBean.class);
		ExamCarchData.readingBean = StringUtils.isEmpty(readJounson) ? null : JsonUtils.parseToObjectBean(
					readJounson, ExamTypeMapBean.class);
	}

	/**
	 * 提交试卷
	 * @param exam_id
	 *            考试场次ID
	 * @param paper_id
	 *            试卷ID
	 * @param userAnswer
	 *            包含每个题目答案的Json数组
	 */

	public void requestSubmitExam(String exam_id, String paper_id,
			Object userAnswer) {
		try {
			// A pre-exam always sends examType "2" and replaces any value given to setExamType.
			// Other types send the stored value, "" by default.
			if (exam_type.equals(TRAIN_PRE_EXAM)) {
				examType = "2";
			}
			// The response is handled by subMitExamHandler.
			RequestTask.task(RequestTask.getUrl(submitExam_url), RequestParams
					.getSubExam(exam_id, paper_id, userAnswer, examType),
					subMitExamHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 试卷回调
	 */
	private Handler subMitExamHandler = new Handler(new Handler.Callback() {
		// Case 3 branches on the response "code", then on the result "type", then on exam_type, to
		// choose exactly one dialog or toast.
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				activity.loadDialog.loadDialogShow();
				break;
			case 3:
				// The path and certificate data are read before the code check, so any dialog
				// opened below can show a recommended path or an earned certificate.
				mPathId = JsonUtils.getKeyResult((String) msg.obj, "pathId");

				mStudyPathName = JsonUtils.getKeyResult((String) msg.obj,
						"studyPathName");
				mCertificateName = JsonUtils.getKeyResult((String) msg.obj,
						"certificateName");
				// Set for every what 3 response, including code "0" and "2".
				isSuccessSubmitExam = true;
				activity.loadDialog.loadDialogDismiss();
				String success = JsonUtils.getKeyResult((String) msg.obj,
						"code");
				// Code "0" only shows the server message. No dialog opens and the activity stays.
				if (success.equals("0")) {
					ToastUtils.show(activity, JsonUtils.getKeyResult(
							(String) msg.obj, "msg"));
				} else if (success.equals("2")) {
					// 已经提交过了
					String exam_status = "8";
					String hintConetn = "考试已经提交了！";
					// The type and message are read with fallbacks. An empty type becomes
					// EXAM_NO_PASS_CODE "8", and an empty message falls back to the default text.
					try {
						exam_status = JsonUtils.getKeyResult((String) msg.obj,
								"type");
						hintConetn = JsonUtils.getKeyResult((String) msg.obj,
								"msg");
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (StringUtils.isEmpty(exam_status)) {
						exam_status = EXAM_NO_PASS_CODE;
					}
					if (StringUtils.isEmpty(hintConetn)) {
						hintConetn = "考试已经提交了！";
					}
					hasSubmitExamHintDialog(hintConetn, exam_status);
				} else {
					// The type carries the result status defined by the constants above: "6"
					// passed, "8" failed, "9" awaiting review. objectScore fills the score hint.
					String type = JsonUtils.getKeyResult((String) msg.obj,
							"type");
					String objectScore = JsonUtils.getKeyResult(
							(String) msg.obj, "objectScore");
					// Marks the pager as submitted and deletes its cached answers, if any.
					if (activity instanceof ExamPagerActivity) {
						((ExamPagerActivity) activity).setHasSubMit(true);
						if (((ExamPagerActivity) activity)
								.getCarchMyAnswerBean() != null)
							((ExamPagerActivity) activity)
									.getCarchMyAnswerBean().delete();
					}
					// A paper awaiting review gets the score-only dialog for every exam type.
					if (type.equals(EXAM_PASS_REVIEW)) {
						onlyScoreHintDialog(
								R.string.course_detail_exam_answer_detail_item_wait_hint,
								objectScore, type);
					} else {
						// A static showResultStyle of "1" means only the score is shown, before
						// any type-specific handling.
						if (!StringUtils.isBlank(ExamView.showResultStyle)
								&& ExamView.showResultStyle.equals("1")) {
							onlyScoreHintDialog(
									R.string.exam_pager_result_exam_only_score_hint,
									objectScore, type);
						} else if (exam_type.equals(EXAM_EXAM)) {
							// On-duty and training exams take the exam id from the pager's main
							// info. Course and path exams need the response's resultId, and an
							// empty one only shows an error toast.
							onlyAnswerHintDialog(((ExamPagerActivity) activity)
									.getMainInfoBean().getExam_id(), type,
									objectScore);
						} else if (exam_type.equals(COURSE_EXAM)
								|| exam_type.equals(PATH_EXAM)) {
							String resultId = null;
							try {
								resultId = JsonUtils.getKeyResult(
										(String) msg.obj, "resultId");
							} catch (Exception e) {
								e.printStackTrace();
							}
							if (StringUtils.isEmpty(resultId)) {
								ToastUtils
										.show(
												activity,
												ResourceUtils
														.getString(R.string.common_request_exception));
							} else {
								onlyAnswerHintDialog(resultId, type,
										objectScore);
							}
						} else if (exam_type.equals(TRAIN_EXAM) || TRAIN_ANSWER_EXAM.equals(exam_type)) {
							onlyAnswerHintDialog(((ExamPagerActivity) activity)
									.getMainInfoBean().getExam_id(), type,
									objectScore);
						} else if (exam_type.equals(SIMU_EXAM)) { // 模拟考试
							// Simulated exams pass resultId even when it is empty or null.
							String resultId = null;
							try {
								resultId = JsonUtils.getKeyResult(
										(String) msg.obj, "resultId");
							} catch (Exception e) {
								e.printStackTrace();
							}
							onlyAnswerHintDialog(resultId, type,
									objectScore);
						} else if (exam_type.equals(TRAIN_PRE_EXAM)) { // 预测考试，完成后只查看得分,查看得分后关闭考试
							// A pre-exam shows only the score, and closing that dialog finishes
							// the screen.
							onlyScoreHintDialog(
									R.string.exam_pager_result_exam_only_score_hint,
									objectScore, type);
						}
					}
				}
				break;
			// On failure the pager's top view switches to its submit-failed state.
			case 4:
				activity.loadDialog.loadDialogDismiss();
				ToastUtils.show(activity, ResourceUtils
						.getString(R.string.exam_detail_bottom_exam_submit_fail));
				if (activity instanceof ExamPagerActivity) {
					((ExamPagerActivity) activity).getExamView().getExamTopView().showFailSubMitExam();
				}
				break;
			case 7:
				activity.loadDialog.loadDialogDismiss();
				ToastUtils.show(activity, ((BaseJson) msg.obj).getMsg());
				if (activity instanceof ExamPagerActivity) {
					((ExamPagerActivity) activity).getExamView().getExamTopView().showFailSubMitExam();
				}
				break;
			default:
				break;
			}
			return true;
		}
	});

	/**
	 * Built by onlyAnswerHintDialog and finishExamActivity. getResultData exposes it to the host.
	 */
	private Intent resultData;

	/**
	 * True once any what 3 submit response has arrived.
	 */
	public boolean isSuccessSubmitExam() {
		return isSuccessSubmitExam;
	}

	private boolean isSuccessSubmitExam;

	public Intent getResultData() {
		return resultData;
	}
	/**
	 * Set true when the user chooses to view answers, so the dismiss callback does not finish the
	 * activity.
	 */
	private boolean afterExamShowAnswer;

	/*
	 * 试卷结束后有两个按钮时，进行查看试卷的弹窗
	 */
	private void onlyAnswerHintDialog(final String exam_id,
			final String type, final String score) {
		// Stored in fields because levelExamTip and the failure cases of viewExamResultHandler
		// read them later.
		this.exam_id = exam_id;
		this.type = type;

		/**
		 * 职务考级返回
		 */
		if (mExamCode == 1 || mExamCode == 2) {
			// Level exams (codes 1 and 2) use their own dialog instead of the generic one below.
			levelExamTip();
			// 考级考试结束，回传节点考试状态
			if (mExamCode == 2){
				// For code 2, the node status is reported with the static nodeId and the raw
				// result type. The response is only logged.
				HttpUtils.get("https://eclass.example/exam/nodesExam/callbackNodesExamStatus?nodeId=" +
						StudyMapListFragment.nodeId + "&examStatus=" + type, new com.loopj.android.http.RequestParams(),
						new BaseHttpResponse<Object>(null) {
							@Override
							protected void onResponse(Object response) {
								ToastUtils.log(response.toString());
							}
						});
			}

		} else {
			// The generic two-button dialog opens here and is filled in below.
			final CenterPopupWindow popupWindow = new CenterPopupWindow(
					activity, true);
			popupWindow.showPopup(popupWindow.getContentView());
			popupWindow.getTitle().setText(
					ResourceUtils
							.getString(R.string.common_center_popup_title_txt));
			TextView tv_exam_desc = (TextView) popupWindow.getContentView().findViewById(R.id.tv_exam_desc);
			// For a pass: a non-level simulated exam shows the score by replacing "%s", and other
			// exams show the pass text plus a certificate line when a name is present.
			if (type.equals("6")) {
				if(exam_type.equals(SIMU_EXAM) && mExamCode == 0){
					popupWindow.getContent().setText(
							ResourceUtils.getString(
									R.string.exam_pager_exam_submit_only_show_score_hint)
									.replace("%s", score));
					if (tv_exam_desc != null) {
						tv_exam_desc.setVisibility(View.GONE);
					}
				}else{
					String pas = ResourceUtils
							.getString(R.string.exam_pager_exam_submit_pass_hint);
					popupWindow.getContent().setText(pas);
					if (!StringUtils.isBlank(mCertificateName) && tv_exam_desc != null) {
						tv_exam_desc.setText("已获得证书：" + mCertificateName +"证书");
						tv_exam_desc.setVisibility(View.VISIBLE);
					}
				}
			} else {
				// A non-pass in a training answer exam closes the dialog and finishes with the
				// status at once. The return skips all button setup.
				if (TRAIN_ANSWER_EXAM.equals(exam_type)){
					/**
					 * 专享考试
					 */
					popupWindow.dismiss();
					finishExamActivity(type);
					return;
				}
				popupWindow
						.getContent()
						.setText(
								ResourceUtils
										.getString(R.string.exam_pager_exam_submit_nopass_hint));
				// The recommended-path link appears only when both pathId and studyPathName are
				// present. A tap fetches path/pathDetail and opens the path detail screen.
				if (!StringUtils.isBlank(mPathId) && !StringUtils.isBlank(mStudyPathName) && tv_exam_desc != null) {
					tv_exam_desc.setText("推荐学习：" + mStudyPathName);
					tv_exam_desc.setVisibility(View.VISIBLE);
					tv_exam_desc.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							BaseLoadRequestHandler baseLoadRequestHandler = new BaseLoadRequestHandler(
									activity, new LoadRequesHandlerCallBack() {
								@Override
								public void onSuccess(Map<String, Object> extras, String result) {
									try {
										PathDetailBean pathDetailBean = JsonUtils.parseToObjectBean(result, PathDetailBean.class);
										if(pathDetailBean !=null){
											ActivityUtils.startPathDetailActivity(activity, pathDetailBean);
										}else{
											ToastUtils.show(R.string.common_request_exception);
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
							baseLoadRequestHandler.sendRequest(RequestTask.getUrl("path/pathDetail"),
									RequestParams.getPathScormCategory(mPathId));
						}
					});
				}
			}

			popupWindow.getLeftBtn().setText(
					ResourceUtils.getString(com.google.zxing.R.string.cancel));
			popupWindow.getRightBtn().setText(
					ResourceUtils.getString(R.string.confirm));

			// Maps the result type to examStatus: "6" becomes "1", "8" becomes "0", "9" becomes
			// "2", and any other type becomes "8". For example, type "10" gives "8".
			resultData = new Intent();
			String examStatus = "8";
			if (type.equals("6")) {
				examStatus = "1";
			} else if (type.equals("8")) {
				examStatus = "0";
			} else if (type.equals("9")) {
				examStatus = "2";
			}
			resultData.putExtra(ExamPagerController.examStatus, examStatus);
			resultData.putExtra(ExamPagerController.isRefreshData, true);
			// Cancel clears the flag and finishes with the prepared resultData.
			popupWindow.getLeftBtn().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					afterExamShowAnswer = false;
					popupWindow.dismiss();

					activity.setResult(Activity.RESULT_OK, resultData);
					ActivityUtils.finishActivity(activity);
				}
			});
			popupWindow.getRightBtn().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The flag is set before dismiss, so the dismiss callback leaves the screen
					// open. Simulated exams request results with their tag and no retry. Others
					// use tag 0 with retry on, so a failure reopens this dialog.
					afterExamShowAnswer = true;
					popupWindow.dismiss();
					if (requestExamResultType == SIMU_EXAM_TAG) {
						requestViewExamResult(exam_id, requestExamResultType, false);
					} else {
						requestViewExamResult(exam_id, 0, true);
					}
				}
			});
			// A view-result rule of "0" replaces the text with the no-review hint. Confirm then
			// only finishes, and the extra line is hidden.
			if ("0".equals(ExamCarchData.mainInfoBean.getViewResultRule())) {
				popupWindow.getContent().setText(ResourceUtils.getString(R.string.exam_pager_exam_submit_no_scan_hint));
				popupWindow.getRightBtn().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						afterExamShowAnswer = false;
						popupWindow.dismiss();
						activity.setResult(Activity.RESULT_OK, resultData);
						ActivityUtils.finishActivity(activity);
					}
				});
				if (tv_exam_desc != null) {
					tv_exam_desc.setVisibility(View.GONE);
				}
			}
			popupWindow.showPopup(popupWindow.getContentView());
			// Any dismissal that did not come from choosing to view answers finishes the screen
			// with the status.
			popupWindow.setDismissControll(new CenterPopupWindow.DismissControll() {
				@Override
				public void controllHandler() {
					if (!afterExamShowAnswer) {
						finishExamActivity(type);
					}
				}
			});
		}
	}

	/**
	 * Last result status passed to onlyAnswerHintDialog. levelExamTip and the retry path read it.
	 */
	private String type;
	/**
	 * Builds the level-exam dialog from the stored type. "9" awaits review. "6" and "8" offer the
	 * answers and show a certificate or recommended path. "10" and "13" give only a message. Any
	 * other type gives empty text.
	 */
	private void levelExamTip() {
		final CenterPopupWindow popupWindow = new CenterPopupWindow(activity, true);
		popupWindow.showPopup(popupWindow.getContentView());

		popupWindow.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));

		TextView tv_exam_desc = (TextView) popupWindow.getContentView().findViewById(R.id.tv_exam_desc);

		String content, subContent = null;
		boolean isSeeAnswer = false;
		// This local shadows the field and stays null when the field is blank, which skips the
		// link setup below.
		String type = null;
		if (StringUtils.isBlank(this.type)) {
			content = type;
		} else {
			type = this.type;
			switch (type) {
				case "9"://已提交
					content = "已提交考试，请等待评卷";
					break;
				case "6"://考试通过
					content = "恭喜您通过考试，是否查看答卷";
					isSeeAnswer = true;
					if (!StringUtils.isBlank(mCertificateName)) {
						subContent = "已获得证书：" + mCertificateName;
					} else {
						subContent = "";
					}
					break;
				case "8"://考试未通过
					content = ResourceUtils.getString(R.string.exam_pager_exam_submit_nopass_hint);
					isSeeAnswer = true;
					if (!StringUtils.isBlank(mStudyPathName)) {
						subContent = "推荐学习：" + mStudyPathName;
					} else {
						subContent = "";
					}
					break;
				case "10"://考试通过
					content = "恭喜您通过考试";
					if (!StringUtils.isBlank(mCertificateName)) {
						subContent = "已获得证书：" + mCertificateName;
					} else {
						subContent = "";
					}
					break;
				case "13"://未通过
					content = "很遗憾您未通过考试";
					if (!StringUtils.isBlank(mStudyPathName)) {
						subContent = "推荐学习：" + mStudyPathName;
					} else {
						subContent = "";
					}
					break;
				default:
					content = "";
					break;
			}
		}

		popupWindow.getContent().setText(content);
		// The second line shows only when its text is non-blank. For "6" and "8" with no name it
		// stays hidden.
		if (!StringUtils.isBlank(subContent) && tv_exam_desc != null) {
			tv_exam_desc.setText(subContent);
			tv_exam_desc.setVisibility(View.VISIBLE);
		}

		popupWindow.getLeftBtn().setText(
				ResourceUtils.getString(com.google.zxing.R.string.cancel));
		popupWindow.getRightBtn().setText(
				ResourceUtils.getString(R.string.confirm));

		// 未通过时点击推荐学习进入路径详情
		if (type != null) {
			switch (type) {
				case "8":
				case "13":
					// Unlike the generic dialog, only pathId is required here.
					if(!StringUtils.isBlank(mPathId)){
						tv_exam_desc.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {

								BaseLoadRequestHandler baseLoadRequestHandler = new BaseLoadRequestHandler(
										activity, new LoadRequesHandlerCallBack() {
									@Override
									public void onSuccess(Map<String, Object> extras, String result) {
										try {
											PathDetailBean pathDetailBean = JsonUtils.parseToObjectBean(result, PathDetailBean.class);
											if(pathDetailBean !=null){
												ActivityUtils.startPathDetailActivity(activity, pathDetailBean);
											}else{
												ToastUtils.show(R.string.common_request_exception);
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								});
								baseLoadRequestHandler.sendRequest(RequestTask.getUrl("path/pathDetail"),
										RequestParams.getPathScormCategory(mPathId));
							}
						});
					}
					break;
				default:
					break;
			}
		}
		// Cancel finishes with resultData as earlier steps left it.
		popupWindow.getLeftBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finishSaveLevelStatus(popupWindow);
			}
		});
		final boolean isSeeAnswerFinal = isSeeAnswer;
		// Confirm requests the answers only for "6" and "8". For every other type it acts like
		// cancel.
		popupWindow.getRightBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				afterExamShowAnswer = true;
				popupWindow.dismiss();
				if (isSeeAnswerFinal) {
					if (requestExamResultType == SIMU_EXAM_TAG) {
						requestViewExamResult(exam_id, requestExamResultType, false);
					} else {
						requestViewExamResult(exam_id, 0, true);
					}
				} else {
					finishSaveLevelStatus(popupWindow);
				}
			}
		});
		popupWindow.showPopup(popupWindow.getContentView());
		// Reads the field, not the local, so the status passed on is the stored one.
		popupWindow.setDismissControll(new CenterPopupWindow.DismissControll() {
			@Override
			public void controllHandler() {
				if (!afterExamShowAnswer) {
					finishExamActivity(ExamPagerController.this.type);
				}
			}
		});
	}

	/**
	 * Clears the flag and dismisses before finishing, so the result is set with the current
	 * resultData.
	 */
	private void finishSaveLevelStatus(CenterPopupWindow popupWindow) {
		afterExamShowAnswer = false;
		popupWindow.dismiss();
		activity.setResult(Activity.RESULT_OK, resultData);
		ActivityUtils.finishActivity(activity);
	}

	/**
	 * Keys under which the result extras are put on resultData.
	 */
	public static String examStatus = "examStatus";
	public static String isRefreshData = "isRefreshData";
	public static String examStatusCode = "examStatusCode";
	/*
	 * 已经提交了是否查看试卷弹窗
	 */
	private void hasSubmitExamHintDialog(String hintConetn, final String type) {
		// Confirm-only dialog for a paper that was already submitted. Confirm closes it and
		// finishes with the given status.
		final CenterPopupWindow popupWindow = new CenterPopupWindow(activity,
				true, true);
		popupWindow.showPopup(popupWindow.getContentView());
		popupWindow.getTitle().setText(
				ResourceUtils
						.getString(R.string.common_center_popup_title_txt));
		popupWindow.getContent().setText(hintConetn);
		popupWindow.getRightBtn().setText(
				ResourceUtils.getString(R.string.confirm));
		popupWindow.getRightBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupWindow.dismiss();
				finishExamActivity(type);
			}
		});
	}

	/*
	 * 只是看分数的弹窗
	 */
	private void onlyScoreHintDialog(int hint, String score, final String type) {
		// Replaces "%s" in the hint with the score, so "%s" with "85" reads "85". Every dismissal,
		// including confirm, finishes the screen.
		final CenterPopupWindow popupWindow = new CenterPopupWindow(activity,
				true, true);
		popupWindow.showPopup(popupWindow.getContentView());
		popupWindow.getTitle().setText(
				ResourceUtils
						.getString(R.string.common_center_popup_title_txt));
		popupWindow.getContent().setText(
				ResourceUtils.getString(hint).replace("%s", score));
		popupWindow.getRightBtn().setText(
				ResourceUtils.getString(R.string.confirm));
		popupWindow.getRightBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupWindow.dismiss();
			}
		});
		popupWindow.setDismissControll(new CenterPopupWindow.DismissControll() {

			@Override
			public void controllHandler() {
				finishExamActivity(type);
			}
		});
	}

	/**
	 * Builds a fresh result with the mapped status and the raw code. For example, type "9" gives
	 * examStatus "2" and examStatusCode "9".
	 */
	private void finishExamActivity(String type) {
		resultData = new Intent();
		resultData.putExtra(isRefreshData, true);
		String examStatus = "8";
		if (type.equals("6")) {
			examStatus = "1";
		} else if (type.equals("8")) {
			examStatus = "0";
		} else if (type.equals("9")) {
			examStatus = "2";
		}
		resultData.putExtra(ExamPagerController.examStatus, examStatus);
		resultData.putExtra(ExamPagerController.examStatusCode, type);
		activity.setResult(Activity.RESULT_OK, resultData);
		ActivityUtils.finishActivity(activity);
	}

	/**
	 * 请求查看试题结果
	 * @param exam_id
	 *            考试场次ID
	 * @param requestExamResultType
	 *            这是请求得到考试类型的类型
	 * @Params isLoadAgainExamAnswer 再次加载试卷
	 */
	public void requestViewExamResult(String exam_id,
			int requestExamResultType, boolean isLoadAgainExamAnswer) {
		// Overwrites the stored tag, so later dialogs on this controller route by the new value (0
		// after a retry-enabled call).
		this.exam_id = exam_id;
		this.requestExamResultType = requestExamResultType;
		this.isLoadAgainExamAnswer = isLoadAgainExamAnswer;
		RequestTask.task(RequestTask.getUrl(viewexamresult_url), RequestParams
				.getResultExamInfo(exam_type, exam_id), viewExamResultHandler);
	}

	private String mPathId;
	private String mStudyPathName;
	private String mCertificateName;

	private Handler viewExamResultHandler = new Handler(
			new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					switch (msg.what) {
					case 1:
						activity.loadDialog.loadDialogShow();
						break;
					case 3:
						try {
							// 构建答案和正确答案
							ExamRightAnswerBean rightAnswerBean = JsonUtils
									.parseToObjectBean(((String) msg.obj)
											.replace("\"id\":", "\"my_id\":"),
											ExamRightAnswerBean.class);

							// The result JSON holds separate JSON strings for the score analysis,
							// the paper and the result. Each is parsed into its own static cache
							// slot.
							ExamCarchData.dtoBean = JsonUtils
									.parseToObjectBean(rightAnswerBean
											.getExamScoreAnalysisDtoJson(),
											ExamRightAnswerDtoBean.class);
							ExamCarchData.pagerBean = JsonUtils
									.parseToObjectBean(rightAnswerBean
											.getPaperJson(),
											ExamRightAnswerPagerBean.class);

							// The typeMap is taken from the paper's question JSON and gets the
							// same id rename as in praseExamInfo.
							String questionJson = ExamCarchData.pagerBean
									.getQuestionJson();
							String typeMapJson = JsonUtils.getKeyResult(
									questionJson, "typeMap").replace("\"id\":",
									"\"my_id\":");
							ExamCarchData.resultBean = JsonUtils
									.parseToObjectBean(rightAnswerBean
											.getResultJson(),
											ExamRightAnswerResult.class);

							// Tag 0 means the host is the pager itself. The cache is rebuilt from
							// its main info, the static answer mode is set, and the pager
							// reinitializes in place.
							if (requestExamResultType == 0) {
								setExamInfo(
										((ExamPagerActivity) activity)
												.getMainInfoBean().getExam_id(),
										"", ((ExamPagerActivity) activity)
												.getMainInfoBean()
												.getExam_name(), 0,
										((ExamPagerActivity) activity)
												.getMainInfoBean()
												.getShowResultStyle(), typeMapJson, 0, "");
								ExamPagerActivity.isShowRightAnswer = "show_answer";
								((ExamPagerActivity) activity).initEvent();
							} else if (requestExamResultType == EXAM_EXAM_TAG) {

								// On-duty exams take the name and view settings from the
								// ExamDetailActivity detail bean.
								setExamInfo(
										((ExamDetailActivity) activity)
												.getDetailBean().getMy_id(),
										"",
										((ExamDetailActivity) activity)
												.getDetailBean().getName(), 0,
										((ExamDetailActivity) activity)
												.getDetailBean()
												.getView_result_style(),
										typeMapJson, 0, ((ExamDetailActivity) activity)
												.getDetailBean()
												.getView_result_rule());
								activity.loadDialog
										.loadDialogDismiss();
								Intent intent = new Intent(activity,
										ExamPagerActivity.class);
								intent.putExtra("show_style", "show_answer");
								intent.putExtra("exam_type", exam_type);
								ActivityUtils.startActivityForResult(activity,
										intent, requestExamResultType);
							} else if (requestExamResultType == COURSE_EXAM_TAG
									|| requestExamResultType == PATH_EXAM_TAG) {
								// Course and path exams read from the DetailExamInfoActivity
								// detail bean and leave the view-result rule empty.
								setExamInfo(
										((DetailExamInfoActivity) activity).getDetailBean()
												.getMy_id(), "",
										((DetailExamInfoActivity) activity).getDetailBean()
												.getName(), 0,
										((DetailExamInfoActivity) activity).getDetailBean()
												.getView_result_style(),
										typeMapJson, 0, "");
								activity.loadDialog
										.loadDialogDismiss();
								Intent intent = new Intent(activity,
										ExamPagerActivity.class);
								intent.putExtra("show_style", "show_answer");
								intent.putExtra("exam_type", exam_type);
								ActivityUtils.startActivityForResult(activity,
										intent, requestExamResultType);
							} else if (requestExamResultType == TRAIN_EXAM_TAG) {
								// Training exams cache a fixed name and result style "3" with the
								// stored exam id.
								setExamInfo(
										exam_id,
										"",
										"培训考试",
										0,
										"3", typeMapJson, 0, "");
								activity.loadDialog
										.loadDialogDismiss();
								Intent intent = new Intent(activity,
										ExamPagerActivity.class);
								intent.putExtra("show_style", "show_answer");
								intent.putExtra("exam_type", exam_type);
								ActivityUtils.startActivityForResult(activity,
										intent, requestExamResultType);
							} else if (requestExamResultType == SIMU_EXAM_TAG) {
								// The cache is refilled only when the host is the simulated detail
								// screen. Otherwise the earlier cache stays.
								if (activity instanceof SimuExamDetailActivity) {
									setExamInfo(((SimuExamDetailActivity) activity).getDetailBean()
											.getMy_id(), "",
											((SimuExamDetailActivity) activity).getDetailBean()
													.getName(), 0,
											"3", typeMapJson, 0, "");
								}
								activity.loadDialog
										.loadDialogDismiss();
								Intent intent = new Intent(activity,
										ExamPagerActivity.class);
								intent.putExtra("show_style", "show_answer");
								intent.putExtra("exam_type", exam_type);
								// Only level code 1 is forwarded to the answer view.
								if(mExamCode == 1){//1考级
									intent.putExtra("exam_code", mExamCode);
								}
								ActivityUtils.startActivityForResult(activity,
										intent, requestExamResultType);
								// A pager host finishes after starting the new answer pager.
								if (activity instanceof ExamPagerActivity) {
									activity.finish();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Dismissed again after every branch, including after an exception.
						activity.loadDialog.loadDialogDismiss();
						break;
					case 4:
						activity.loadDialog.loadDialogDismiss();
						ToastUtils.show(
								activity,
								ResourceUtils
										.getString(R.string.exam_detail_bottom_exam_getexamright_fail));
						// With the retry flag set, the answer dialog reopens from the stored exam
						// id and type with score "0".
						if (isLoadAgainExamAnswer) {
							onlyAnswerHintDialog(exam_id, type, "0");
						}
						break;
					case 7:
						activity.loadDialog.loadDialogDismiss();
						ToastUtils.show(activity,
								((BaseJson) msg.obj).getMsg());
						if (isLoadAgainExamAnswer) {
							onlyAnswerHintDialog(exam_id, type, "0");
						}
						break;
					default:
						break;
					}
					return true;
				}
			});

	/**
	 * 课程考试历史信息
	 */
	public void requestExamHistoryScore(String exam_id, Handler handler) {
		// The history requests only post to the caller's handler and change no controller state.
		RequestTask.task(
				RequestTask.getUrl("course/examHistoryScore"),
				RequestParams.getCourseExamHistoryScore(exam_id), handler);
	}

	/**
	 * 路径考试历史信息
	 */
	public void requestStatusExamHistoryScore(String exam_id, Handler handler) {
		RequestTask.task(RequestTask.getUrl("path/stageExamScore"),
				RequestParams.getPathExamHistoryScore(exam_id), handler);
	}

	/**
	 * 获取职务考试历史信息
	 */
	public void requestNewPersonHistoryScore(String exam_id, Handler handler) {
		// Uses the same parameter builder as the path history request.
		RequestTask.task(RequestTask.getUrl("path/newStaffExamScore"),
				RequestParams.getPathExamHistoryScore(exam_id), handler);
	}

	/**
	 * Formatting is delegated to TimeUtil.switchExamTime.
	 */
	public String changeTimeFormat(String time) {
		TimeUtil util = new TimeUtil();
		return util.switchExamTime(time);
	}

	/**
	 * Sent with each submit. requestSubmitExam replaces it with "2" for pre-exams.
	 */
	private String examType = "";

	public void setExamType(String trainPreExam) {
		this.examType = trainPreExam;
	}
}
