/*
 * Renders one essay question on its own page. In exam mode the examinee types into an EditText,
 * and every edit is written back into the ExamQuestionBean (questionContent and answered). In
 * review mode the answer box is read-only, filled from ExamPagerActivity's answer map, and the
 * score from its score map decides which hint is shown. The mode comes from the static
 * ExamPagerActivity.isShowRightAnswer at the time showView runs.
 */
package com.pelvolix.mlds.common.base.model.exam;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvolix.mlds.common.base.model.exam.bean.ExamQuestionBean;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.sfy.mlds.business.main.R;

import org.json.JSONObject;

/**
 * 问答题（题型 5）：考生在输入框中作答，答案写入 questionContent；查看答卷时显示我的答案和得分
 */
public class ExamQuestionView extends ExamShowItem {

	private ExamPagerActivity activity;
	private TextView titleView, titleLabel, answerItemTxt, answerhintTxt;
	private LinearLayout chooseView, answerHintLayout;

	public ExamQuestionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Layout and views are inflated only when the host is an ExamPagerActivity. In any other
		// context the constructor returns with every view field still null.
		if (!(context instanceof ExamPagerActivity)) return;
		activity = (ExamPagerActivity) context;
		inflater.inflate(R.layout.common_exam_choose_view, this, true);
		titleView = (TextView) findViewById(R.id.titleView);
		titleLabel = (TextView) findViewById(R.id.titleLabel);
		answerItemTxt = (TextView) findViewById(R.id.answerItemTxt);
		answerhintTxt = (TextView) findViewById(R.id.answerhintTxt);
		chooseView = (LinearLayout) findViewById(R.id.chooseView);
		answerHintLayout = (LinearLayout) findViewById(R.id.answerHintLayout);
	}

	@Override
	public void showView(final ExamQuestionBean questionBean) {
		String format = ResourceUtils.getString(R.string.exam_pager_answercar_question_title);
		titleLabel.setText(format);
		// The title is the type label, an HTML line break, the question text, and the score in
		// full-width parentheses. A score of "10", for example, gives "（10" followed by the score
		// unit string and "）". The label's length is passed along with the text.
		setTitleView(activity, titleView, format + "<br />" + questionBean.getContent() + "（"
				+ questionBean.getScore() + ResourceUtils.getString(R.string.exam_pager_score) + "）", format.length());

		EditText answerEdit = new EditText(context);
		answerEdit.setMinLines(5);
		answerEdit.setGravity(Gravity.TOP);
		// Old children are removed first so that a repeated showView does not stack editors. -1
		// and -2 are MATCH_PARENT width and WRAP_CONTENT height.
		chooseView.removeAllViews();
		chooseView.addView(answerEdit, -1, -2);

		if (ExamPagerActivity.isShowRightAnswer.equals("show_exam")) {
			answerHintLayout.setVisibility(View.GONE);
			findViewById(R.id.exam_explain_box).setVisibility(View.GONE);
			// 恢复缓存的答案
			if (activity.getCarchMyAnswerBean() != null && StringUtils.isEmpty(questionBean.getQuestionContent())) {
				try {
					questionBean.setQuestionContent(new JSONObject(activity.getCarchMyAnswerBean().getAnswerJson())
							.optString(questionBean.getMy_id()).replace("&quot;", "\"").replace("&apos;", "'"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (!StringUtils.isEmpty(questionBean.getQuestionContent())) {
				answerEdit.setText(questionBean.getQuestionContent());
				questionBean.setAnswered(true);
			}
			// The listener is attached after setText, so restoring a cached answer does not itself
			// fire afterTextChanged.
			answerEdit.setEnabled(activity.getIdentity_type().equals("0"));
			answerEdit.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {}

				@Override
				public void afterTextChanged(Editable s) {
					questionBean.setQuestionContent(s.toString());
					// Every edit is stored as typed, but answered uses the trimmed text: a box
					// containing only spaces keeps that content yet counts as unanswered.
					questionBean.setAnswered(s.toString().trim().length() > 0);
				}
			});
		} else {
			String myAnswer = null;
			try {
				// A question id missing from the map yields null, which is shown as an empty box
				// and later selects the abandon hint.
				myAnswer = activity.getAnswerMapJson().get(questionBean.getMy_id());
			} catch (Exception e) {
				e.printStackTrace();
			}
			answerEdit.setText(myAnswer == null ? "" : myAnswer.replace("&quot;", "\"").replace("&apos;", "'"));
			answerEdit.setEnabled(false);
			double score = 0;
			try {
				// For a missing id, get returns null and unboxing it throws. The catch leaves
				// score at 0.
				score = activity.getQuestionScoreMapJson().get(questionBean.getMy_id());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The score is shown as a double, so 5 appears as "5.0" followed by the unit.
			answerItemTxt.setText(score + ResourceUtils.getString(R.string.exam_pager_score));
			// Any positive score, including partial credit such as 2.5, gets the green right hint.
			// A score of 0 gets the abandon hint when no answer was given and the wrong hint
			// otherwise.
			if (score > 0) {
				answerhintTxt.setText(ResourceUtils.getString(R.string.exam_pager_result_exam_right_hint));
				answerhintTxt.setTextColor(ResourceUtils.getColor(R.color.exam_pager_green));
			} else {
				answerhintTxt.setText(ResourceUtils.getString(StringUtils.isEmpty(myAnswer)
						? R.string.exam_pager_result_exam_abandon_hint : R.string.exam_pager_result_exam_wrong_hint));
				answerhintTxt.setTextColor(ResourceUtils.getColor(R.color.exam_pager_orang));
			}
			answerHintLayout.setVisibility(View.VISIBLE);
			// The analysis box appears only when needAnalysis is exactly "Y". Any other value, or
			// null, hides it.
			if ("Y".equals(questionBean.getNeedAnalysis())) {
				findViewById(R.id.exam_explain_box).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.tv_exam_explain_txt)).setText(questionBean.getAnalysisHtml());
			} else {
				findViewById(R.id.exam_explain_box).setVisibility(View.GONE);
			}
		}
	}
}
