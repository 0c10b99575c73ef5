/*
 * Collects the exam's questions, builds the answer card, turns the user's answers into JSON,
 * checks for unanswered questions, and caches or restores progress in the local LitePal database.
 * Questions come from the activity's five per-type groups (single, multi, judge, question,
 * reading), read through its getters on every call, so results always reflect current selections.
 * Submitting and returning results go through the ExamPagerController built in the constructor.
 * The submit dialog stops the exam timer when it opens, and its dismiss callback restarts the
 * timer only while isCancleSubmitExam is still true.
 */
package com.pelvolix.mlds.common.base.model.exam;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.model.exam.bean.CarchMyAnswerBean;
import com.pelvolix.mlds.common.base.model.exam.bean.ExamOptionBean;
import com.pelvolix.mlds.common.base.model.exam.bean.ExamQuestionBean;
import com.pelvolix.mlds.common.base.model.exam.bean.ExamTypeMapBean;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * Holds no question data of its own; every method reads the activity's current groups, so calling
 * a method twice after the user changes answers gives different results.
 */
public class ExamController implements SimpleActivity.SimpleControllerImpl {

	private ExamPagerActivity activity;
	private ExamPagerController pagerController;

	/**
	 * Builds its ExamPagerController from the same activity and exam type; that exam type later
	 * picks the dialog wording and whether the confirm button submits or leaves.
	 */
	public ExamController(ExamPagerActivity activity, String exam_type) {
		this.activity = activity;
		pagerController = new ExamPagerController(activity, exam_type);
	}

	/**
	 * Same as the two-argument constructor, but also passes code to the pager controller through
	 * setCode.
	 */
	public ExamController(ExamPagerActivity activity, String exam_type, int code) {
		this.activity = activity;
		pagerController = new ExamPagerController(activity, exam_type);
		pagerController.setCode(code);
	}

	/**
	 * Concatenates the groups in a fixed order: single, multi, judge, question, reading; a null
	 * group is skipped.
	 */
	public List<ExamQuestionBean> getExamQuestionData() {
		List<ExamQuestionBean> examQuestionBeans = new ArrayList<ExamQuestionBean>();
		if (activity.getSingleBean() != null) {
			examQuestionBeans.addAll(activity.getSingleBean().getQuestions());
		}
		if (activity.getMultiBean() != null) {
			examQuestionBeans.addAll(activity.getMultiBean().getQuestions());
		}
		if (activity.getJudgeBean() != null) {
			examQuestionBeans.addAll(activity.getJudgeBean().getQuestions());
		}
		if (activity.getQuestionBean() != null) {
			examQuestionBeans.addAll(activity.getQuestionBean().getQuestions());
		}
		if (activity.getReadingBean() != null) {
			examQuestionBeans.addAll(activity.getReadingBean().getQuestions());
		}
		// Numbering runs across the whole list and overwrites each bean's index on every call.
		// Example: 3 single and 2 multi questions give the multi questions indexes 4 and 5. For
		// reading questions only the parent is numbered, not its children.
		int index = 1;
		for (ExamQuestionBean bean : examQuestionBeans) {
			bean.setIndex(index++);
		}
		return examQuestionBeans;
	}

	/**
	 * Splits the list into answer-card sections by type id ("1", "2", "3", "5", "7"), each with
	 * its localized title. Each loop scans the full list once.
	 */
	public List<ExamCarBean> getAnswerData(List<ExamQuestionBean> questionData) {
		List<ExamCarBean> examCarBeans = new ArrayList<ExamCarBean>();
		ExamCarBean examCarBean1 = new ExamCarBean();
		List<ExamQuestionBean> singleBeans = new ArrayList<ExamQuestionBean>();
		for (ExamQuestionBean bean : questionData) {
			if (bean.getTypeId().equals("1")) {
				singleBeans.add(bean);
			}
		}
		examCarBean1.setTypeName(ResourceUtils.getString(R.string.exam_pager_answercar_single_title));
		examCarBean1.setExamBeans(singleBeans);

		ExamCarBean examCarBean2 = new ExamCarBean();
		List<ExamQuestionBean> multiBeans = new ArrayList<ExamQuestionBean>();
		for (ExamQuestionBean bean : questionData) {
			if (bean.getTypeId().equals("2")) {
				multiBeans.add(bean);
			}
		}
		examCarBean2.setTypeName(ResourceUtils.getString(R.string.exam_pager_answercar_mutil_title));
		examCarBean2.setExamBeans(multiBeans);

		ExamCarBean examCarBean3 = new ExamCarBean();
		List<ExamQuestionBean> judgeBeans = new ArrayList<ExamQuestionBean>();
		for (ExamQuestionBean bean : questionData) {
			if (bean.getTypeId().equals("3")) {
				judgeBeans.add(bean);
			}
		}
		examCarBean3.setTypeName(ResourceUtils.getString(R.string.exam_pager_answercar_judge_title));
		examCarBean3.setExamBeans(judgeBeans);

		ExamCarBean examCarBean4 = new ExamCarBean();
		List<ExamQuestionBean> questionBeans = new ArrayList<ExamQuestionBean>();
		for (ExamQuestionBean bean : questionData) {
			if (bean.getTypeId().equals("5")) {
				questionBeans.add(bean);
			}
		}
		examCarBean4.setTypeName(ResourceUtils.getString(R.string.exam_pager_answercar_question_title));
		examCarBean4.setExamBeans(questionBeans);

		ExamCarBean examCarBean5 = new ExamCarBean();
		List<ExamQuestionBean> readingBeans = new ArrayList<ExamQuestionBean>();
		for (ExamQuestionBean bean : questionData) {
			if (bean.getTypeId().equals("7")) {
				readingBeans.add(bean);
			}
		}
		examCarBean5.setTypeName(ResourceUtils.getString(R.string.exam_pager_answercar_question_title_reading));
		examCarBean5.setExamBeans(readingBeans);

		// Sections with no questions are left out, and the rest keep the fixed order. Example: a
		// paper with only judge and question items yields two sections.
		if (examCarBean1.getExamBeans().size() > 0) {
			examCarBeans.add(examCarBean1);
		}
		if (examCarBean2.getExamBeans().size() > 0) {
			examCarBeans.add(examCarBean2);
		}
		if (examCarBean3.getExamBeans().size() > 0) {
			examCarBeans.add(examCarBean3);
		}
		if (examCarBean4.getExamBeans().size() > 0) {
			examCarBeans.add(examCarBean4);
		}
		if (examCarBean5.getExamBeans().size() > 0) {
			examCarBeans.add(examCarBean5);
		}
		return examCarBeans;
	}

	// 获取我的答案
	public String getMyAnswer() {
		// Keys are question my_id values and values are option ids or typed text. A later put with
		// the same id replaces the earlier one.
		Map<String, String> map = new HashMap<String, String>();
		ExamTypeMapBean singleBean = activity.getSingleBean();
		if (singleBean != null) {
			if (singleBean.getQuestions() != null && singleBean.getQuestions().size() > 0) {
				for (ExamQuestionBean bean : singleBean.getQuestions()) {
					// If a question is marked answered but none of its options is selected, no key
					// is written for it at all.
					if (bean.isAnswered()) {// 如果已经答了此题
						for (ExamOptionBean optionBean : bean.getOptions()) {
							if (optionBean.isSelected()) {
								map.put(bean.getMy_id(), optionBean.getMy_id());
								break;
							}
						}
					} else {// 没答，传空串
						map.put(bean.getMy_id(), "");
					}
				}
			}
		}
		ExamTypeMapBean multiBean = activity.getMultiBean();
		if (multiBean != null) {
			if (multiBean.getQuestions() != null && multiBean.getQuestions().size() > 0) {
				for (ExamQuestionBean bean : multiBean.getQuestions()) {
					// Multiple-choice questions skip the isAnswered check. Selected option ids are
					// joined with commas, so selecting a and c gives "a,c", and no selection gives
					// "".
					String answers = "";
					for (ExamOptionBean optionBean : bean.getOptions()) {
						if (optionBean.isSelected()) {
							if (StringUtils.isEmpty(answers)) {
								answers = optionBean.getMy_id();
							} else {
								answers = answers + "," + optionBean.getMy_id();
							}
						}
					}
					map.put(bean.getMy_id(), answers);
				}
			}
		}

		ExamTypeMapBean judgeBean = activity.getJudgeBean();
		if (judgeBean != null) {
			if (judgeBean.getQuestions() != null && judgeBean.getQuestions().size() > 0) {
				for (ExamQuestionBean bean : judgeBean.getQuestions()) {
					if (bean.isAnswered()) {// 如果已经答了此题
						for (ExamOptionBean optionBean : bean.getOptions()) {
							if (optionBean.isSelected()) {
								map.put(bean.getMy_id(), optionBean.getMy_id());
								break;
							}
						}
					} else {// 没答，传空串
						map.put(bean.getMy_id(), "");
					}
				}
			}
		}
		ExamTypeMapBean questionBean = activity.getQuestionBean();
		if (questionBean != null) {
			if (questionBean.getQuestions() != null && questionBean.getQuestions().size() > 0) {
				for (ExamQuestionBean bean : questionBean.getQuestions()) {
					String content = bean.getQuestionContent();
					// Double and single quotes become &quot; and &apos; before the map is turned
					// into JSON. A null content throws a NullPointerException here.
					content = content.replace("\"", "&quot;").replace("\'", "&apos;");
					map.put(bean.getMy_id(), content);
				}
			}
		}
		ExamTypeMapBean readingBean = activity.getReadingBean();
		if (readingBean != null) {
			if (readingBean.getQuestions() != null && readingBean.getQuestions().size() > 0) {
				for (ExamQuestionBean bean : readingBean.getQuestions()) {
					// The reading parent writes no entry itself. Each child is handled by its own
					// type id using the same rules as the top-level groups, and children of any
					// other type are skipped.
					for (ExamQuestionBean child : bean.getChilds()) {
						switch (child.getTypeId()) {
						case "1":
							if (child.isAnswered()) {// 如果已经答了此题
								for (ExamOptionBean optionBean : child.getOptions()) {
									if (optionBean.isSelected()) {
										map.put(child.getMy_id(), optionBean.getMy_id());
										break;
									}
								}
							} else {// 没答，传空串
								map.put(child.getMy_id(), "");
							}
							break;
						case "2":
							String answers = "";
							for (ExamOptionBean optionBean : child.getOptions()) {
								if (optionBean.isSelected()) {
									if (StringUtils.isEmpty(answers)) {
										answers = optionBean.getMy_id();
									} else {
										answers = answers + "," + optionBean.getMy_id();
									}
								}
							}
							map.put(child.getMy_id(), answers);
							break;
						case "3":
							if (child.isAnswered()) {// 如果已经答了此题
								for (ExamOptionBean optionBean : child.getOptions()) {
									if (optionBean.isSelected()) {
										map.put(child.getMy_id(), optionBean.getMy_id());
										break;
									}
								}
							} else {// 没答，传空串
								map.put(child.getMy_id(), "");
							}
							break;
						case "5":
							String content = child.getQuestionContent();
							// Same quote escaping as for standalone questions, so a child with
							// null content throws here too.
							content = content.replace("\"", "&quot;").replace("\'", "&apos;");
							map.put(child.getMy_id(), content);
							break;
						default:
							break;
						}
					}
				}
			}
		}
		// The whole map, including empty-string entries for unanswered items, is serialized in a
		// single call.
		return JsonUtils.mapToJson(map);
	}

	public ExamPagerController getPagerController() {
		return pagerController;
	}

	/**
	 * Looks up a cached answer row by the logged-in org, user id and exam id, which are the same
	 * three keys saveExamDatasCarch writes, and takes the first row returned. If no row matches,
	 * the method returns null.
	 */
	public CarchMyAnswerBean getCarchMyAnswerBean(String exam_id) {
		CarchMyAnswerBean carchMyAnswerBean = null;
		try {
			List<CarchMyAnswerBean> examBeans = DataSupport
					.where("orgName = ? and user_id = ? and exam_id = ?",
							ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(), exam_id)
					.find(CarchMyAnswerBean.class);
			if (!ListUtils.isEmpty(examBeans)) {
				carchMyAnswerBean = examBeans.get(0);
				// The parsed value is discarded; a non-numeric time only throws, and since the
				// bean is already assigned, the catch block still returns it.
				Double.parseDouble(carchMyAnswerBean.getCanUsedTime());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return carchMyAnswerBean;
	}

	/**
	 * Returns true as soon as any question is found unanswered, and false only after every group
	 * has been checked.
	 */
	public boolean getNoAnswer() {
		ExamTypeMapBean singleBean = activity.getSingleBean();
		if (singleBean != null) {
			if (singleBean.getQuestions() != null && singleBean.getQuestions().size() > 0) {
				for (ExamQuestionBean bean : singleBean.getQuestions()) {
					if (!bean.isAnswered()) {
						return true;
					}
				}
			}
		}
		ExamTypeMapBean multiBean = activity.getMultiBean();
		if (multiBean != null) {
			if (multiBean.getQuestions() != null && multiBean.getQuestions().size() > 0) {
				for (ExamQuestionBean bean : multiBean.getQuestions()) {
					String answers = "";
					for (ExamOptionBean optionBean : bean.getOptions()) {
						if (optionBean.isSelected()) {
							if (StringUtils.isEmpty(answers)) {
								answers = optionBean.getMy_id();
							} else {
								answers = answers + "," + optionBean.getMy_id();
							}
						}
					}
					// A multiple-choice question counts as answered if at least one option is
					// selected; the joined string is used only to test for emptiness.
					if (StringUtils.isEmpty(answers)) {
						return true;
					}
				}
			}
		}

		ExamTypeMapBean judgeBean = activity.getJudgeBean();
		if (judgeBean != null) {
			if (judgeBean.getQuestions() != null && judgeBean.getQuestions().size() > 0) {
				for (ExamQuestionBean bean : judgeBean.getQuestions()) {
					if (!bean.isAnswered()) {
						return true;
					}
				}
			}
		}
		ExamTypeMapBean questionBean = activity.getQuestionBean();
		if (questionBean != null) {
			if (questionBean.getQuestions() != null && questionBean.getQuestions().size() > 0) {
				for (ExamQuestionBean bean : questionBean.getQuestions()) {
					// A typed-answer question counts as unanswered when its content is null or
					// empty.
					if (StringUtils.isEmpty(bean.getQuestionContent())) {
						return true;
					}
				}
			}
		}
		ExamTypeMapBean readingBean = activity.getReadingBean();
		if (readingBean != null) {
			if (readingBean.getQuestions() != null && readingBean.getQuestions().size() > 0) {
				for (ExamQuestionBean bean : readingBean.getQuestions()) {
					for (ExamQuestionBean child : bean.getChilds()) {

						// Reading children are checked by type with the same rules; children of
						// any other type never count as unanswered.
						switch (child.getTypeId()) {
						case "1":
							if (!child.isAnswered()) {
								return true;
							}
							break;
						case "2":
							String answers = "";
							for (ExamOptionBean optionBean : child.getOptions()) {
								if (optionBean.isSelected()) {
									if (StringUtils.isEmpty(answers)) {
										answers = optionBean.getMy_id();
									} else {
										answers = answers + "," + optionBean.getMy_id();
									}
								}
							}
							if (StringUtils.isEmpty(answers)) {
								return true;
							}
							break;
						case "3":
							if (!child.isAnswered()) {
								return true;
							}
							break;
						case "5":
							if (StringUtils.isEmpty(child.getQuestionContent())) {
								return true;
							}
							break;
						default:
							break;
						}
					}
				}
			}
		}
		return false;
	}

	// 为 true 时关闭弹窗后继续计时
	private boolean isCancleSubmitExam;

	/**
	 * Shows the confirm-leave dialog. For "exam_exam" and "train_exam" the wording and button mean
	 * submit; for every other exam type they mean abandon.
	 */
	public void saveMyAnswerBeanDialog() {
		// Reset on every open so that any dismissal except a successful submit restarts the timer.
		isCancleSubmitExam = true;
		final CenterPopupWindow popupWindow = new CenterPopupWindow(activity, true);
		popupWindow.showPopup(popupWindow.getContentView());
		popupWindow.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
		if (pagerController.getExam_type().equals("exam_exam")
				|| pagerController.getExam_type().equals("train_exam")) {
			popupWindow.getContent().setText(ResourceUtils.getString(R.string.exam_pager_exam_submit_back));
		} else {
			popupWindow.getContent().setText(ResourceUtils.getString(R.string.exam_pager_exam_abandon_back));
		}
		popupWindow.getLeftBtn().setText(ResourceUtils.getString(com.google.zxing.R.string.cancel));
		if (pagerController.getExam_type().equals("exam_exam")
				|| pagerController.getExam_type().equals("train_exam")) {
			popupWindow.getRightBtn().setText(ResourceUtils.getString(R.string.exam_pager_exam_submit_timeover_sure));
		} else {
			popupWindow.getRightBtn().setText(ResourceUtils.getString(R.string.exam_pager_exam_submit_timeover_abandon));
		}
		popupWindow.getLeftBtn().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		popupWindow.getRightBtn().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (pagerController.getExam_type().equals("exam_exam")
						|| pagerController.getExam_type().equals("train_exam")) {
					// Without a network only a toast is shown; the dialog stays open and the timer
					// stays stopped.
					if (PhoneUtils.isNetworkOk(activity)) {
						// Cleared before dismiss so the dismiss callback does not restart the
						// timer for an exam that is being submitted.
						isCancleSubmitExam = false;
						popupWindow.dismiss();
						activity.getController().getPagerController().requestSubmitExam(
								activity.getMainInfoBean().getExam_id(), activity.getMainInfoBean().getPaper_id(),
								activity.getController().getMyAnswer());
					} else {
						ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
					}
				} else {
					// Non-exam types return the pager controller's result intent and finish
					// without dismissing the popup.
					Intent data = activity.getController().getPagerController().getResultData();
					activity.setResult(Activity.RESULT_OK, data);
					ActivityUtils.finishActivity(activity);
				}
			}
		});
		// The timer is stopped while the dialog is shown and resumes in the dismiss callback only
		// if isCancleSubmitExam is still true.
		activity.getExamView().getExamTopView().stopExamTime();
		popupWindow.showPopup(popupWindow.getContentView());

		activity.getExamView().getExamTopView().setOpenSubmitCardDialog(true);
		// Runs on every dismissal, from the cancel button or any other path. It clears the
		// dialog-open flag on the top view before deciding whether to resume the timer.
		popupWindow.setDismissControll(new CenterPopupWindow.DismissControll() {

			@Override
			public void controllHandler() {
				activity.getExamView().getExamTopView().setOpenSubmitCardDialog(false);
				if (isCancleSubmitExam) {
					activity.getExamView().getExamTopView().continueExamTime();
				}
			}
		});
	}

	/**
	 * Caches progress, then finishes with RESULT_OK and an empty intent; a failed cache write does
	 * not stop the activity from finishing.
	 */
	public void saveExamDatas() {
		saveExamDatasCarch();
		Intent data = new Intent();
		activity.setResult(Activity.RESULT_OK, data);
		ActivityUtils.finishActivity(activity);
	}

	/**
	 * Stores the current answer JSON and the remaining time under org, user and exam id. Each call
	 * saves a new bean, and any exception is printed and swallowed.
	 */
	public void saveExamDatasCarch() {
		try {
			CarchMyAnswerBean carchMyAnswerBean = new CarchMyAnswerBean();
			carchMyAnswerBean.setOrgName(ZXYApplication.getLogin_Org());
			carchMyAnswerBean.setUser_id(ZXYApplication.getUserId_2());
			carchMyAnswerBean.setExam_id(activity.getMainInfoBean().getExam_id());
			carchMyAnswerBean.setAnswerJson(getMyAnswer());
			// The remaining time is taken from the timer button's displayed text, and
			// getCarchMyAnswerBean later parses it as a double.
			carchMyAnswerBean.setCanUsedTime(activity.getExamView().getExamTopView().getTimeBtn().getText().toString());
			carchMyAnswerBean.save();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
