/*
 * Renders a true/false exam question. showView fills the title from ExamQuestionBean. While an
 * exam is in progress it hides the answer hint; otherwise it shows the correct letter, the
 * optional analysis and a right, wrong or abandoned hint read from the activity's answer map. It
 * then inflates one row per option and labels row 0 as the right statement and every other row as
 * wrong. In exam mode setMyAnswer restores rows from the cached answer record, and the rows are
 * clickable only for identity type "0", where OnItemClick keeps a single selection on the bean; in
 * review mode setRightAnswer colours each row by the recorded answer and the activity's result
 * style.
 */
package com.pelvolix.mlds.common.base.model.exam;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.model.exam.bean.ExamOptionBean;
import com.pelvolix.mlds.common.base.model.exam.bean.ExamQuestionBean;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.sfy.mlds.business.main.R;

import java.util.List;

import org.json.JSONObject;

/**
 * 判断题：考试判断题控件
 */
public class ExamJudgeView extends ExamShowItem {

	/**
	 * The child views are looked up once in the constructor from common_exam_choose_view, and they
	 * stay null when the host is not an ExamPagerActivity.
	 */
	private TextView titleView;
	private TextView titleLabel;
	private TextView answerItemTxt;
	private TextView answerhintTxt;
	private LinearLayout chooseView;
	private LinearLayout answerHintLayout;

	/**
	 * Both are replaced on every showView call. setRightAnswer, setMyAnswer and OnItemClick read
	 * the question and its options from these fields, so showView has to run before any of them.
	 */
	private ExamQuestionBean examQuestionBean;
	private List<ExamOptionBean> options;
	/**
	 * The host screen that supplies the answer map, the cached answer record, the identity type
	 * and the result style.
	 */
	private ExamPagerActivity activity;

	public ExamJudgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Without an ExamPagerActivity host nothing is inflated and every field stays null, and
		// showView depends on those fields.
		if (!(context instanceof ExamPagerActivity)) {
			return;
		}
		this.activity = (ExamPagerActivity) context;
		inflater.inflate(R.layout.common_exam_choose_view, this, true);
		this.titleView = (TextView) findViewById(R.id.titleView);
		this.titleLabel = (TextView) findViewById(R.id.titleLabel);
		this.answerItemTxt = (TextView) findViewById(R.id.answerItemTxt);
		this.answerhintTxt = (TextView) findViewById(R.id.answerhintTxt);
		this.chooseView = (LinearLayout) findViewById(R.id.chooseView);
		this.answerHintLayout = (LinearLayout) findViewById(R.id.answerHintLayout);
	}

	@Override
	public void showView(ExamQuestionBean examQuestionBean) {
		this.examQuestionBean = examQuestionBean;
		this.options = examQuestionBean.getOptions();
		// ==============填充题目内容=============
		String itemType = ResourceUtils
				.getString(R.string.exam_pager_right_wrong_title);
		titleLabel.setText(itemType);
		String title = "";
		// Debug builds append the 1-based answer positions to the title, so answer [0] gives "(选
		// 1) ".
		if (ZXYApplication.IS_DEBUG) {
			List<Integer> answer = examQuestionBean.getAnswer();
			title = "(选 ";
			if (!ListUtils.isEmpty(answer)) {
				for (int item : answer) {
					title += item + 1;
				}
			}
			title += ") ";
		}
		setTitleView(activity, titleView, itemType + "<br />"
				+ examQuestionBean.getContent() + "（"
				+ examQuestionBean.getScore()
				+ ResourceUtils.getString(R.string.exam_pager_score) + "）"
				+ title, itemType.length());

		// ============如果是考试状态就不设置正确答案的提示语=============
		if (ExamPagerActivity.isShowRightAnswer.equals("show_exam")) {
			// In exam mode ("show_exam") the correct answer and the hint block are hidden
			// entirely.
			answerHintLayout.setVisibility(View.GONE);
		} else {
			// ============设置答案==================
			String rightAnswer = String.valueOf((char) (characterA + examQuestionBean
					.getAnswer().get(0)));
			// Only the first entry of getAnswer is used. Its index is added to characterA, so
			// index 1 yields the letter after characterA, and that letter replaces %s in the
			// right-answer string.
			answerItemTxt.setText(ResourceUtils.getString(
					R.string.exam_pager_result_exam_right_answer).replace("%s",
					rightAnswer));

			// 设置解析部分
			if ("Y".equals(examQuestionBean.getNeedAnalysis())) {
				// The analysis box is shown only when needAnalysis is exactly "Y"; any other
				// value, including null, hides it.
				findViewById(R.id.exam_explain_box).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.tv_exam_explain_txt))
						.setText(examQuestionBean.getAnalysisHtml());
			} else {
				findViewById(R.id.exam_explain_box).setVisibility(View.GONE);
			}

			// 拿到考试答案记录的JsonMap
			try {
				String answerJsonMap = "";
				// If the lookup fails, the inner try leaves the empty string in place, so the
				// abandon hint is shown instead of the whole hint block being skipped.
				try {
					answerJsonMap = activity.getAnswerMapJson().get(
							examQuestionBean.getMy_id());
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (!StringUtils.isEmpty(answerJsonMap)) {
					// 设置提示信息
					String myAnswer = answerJsonMap;
					// The recorded value is an option id, not an index, so it is compared with the
					// id of the option at the correct index.
					if (myAnswer.equals(options.get(
							examQuestionBean.getAnswer().get(0)).getMy_id())) {
						answerhintTxt
								.setText(ResourceUtils
										.getString(R.string.exam_pager_result_exam_right_hint));
						answerhintTxt.setTextColor(ResourceUtils
								.getColor(R.color.exam_pager_green));
						answerHintLayout.setBackgroundDrawable(ResourceUtils
								.getDrawable(R.drawable.exam_correct_up_line));
					} else {
						answerhintTxt
								.setText(ResourceUtils
										.getString(R.string.exam_pager_result_exam_wrong_hint));
						answerhintTxt.setTextColor(ResourceUtils
								.getColor(R.color.exam_pager_orang));
						answerHintLayout.setBackgroundDrawable(ResourceUtils
								.getDrawable(R.drawable.exam_error_up_line));
					}
				} else {
					// A null or empty record counts as abandoned and gets the same orange,
					// error-line styling as a wrong answer.
					answerhintTxt
							.setText(ResourceUtils
									.getString(R.string.exam_pager_result_exam_abandon_hint));
					answerhintTxt.setTextColor(ResourceUtils
							.getColor(R.color.exam_pager_orang));
					answerHintLayout.setBackgroundDrawable(ResourceUtils
							.getDrawable(R.drawable.exam_error_up_line));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The hint layout is made visible even if the block above threw part way through.
			answerHintLayout.setVisibility(View.VISIBLE);
		}
		// ==============设置答案选项================
		for (int i = 0; i < options.size(); i++) {
			// Each row is inflated unattached and then appended, so chooseView child i pairs with
			// options.get(i). The listener setup below and OnItemClick both rely on that pairing.
			View view = inflater.inflate(R.layout.common_exam_choose_radiobtn,
					this, false);
			TextView txtIndex = (TextView) view.findViewById(R.id.txtIndex);
			TextView txtItem = (TextView) view.findViewById(R.id.txtItem);

			// The letter is characterA plus the row index. The row text ignores the option
			// content: row 0 shows the "right" label and every other row the "wrong" label, so an
			// option's meaning comes only from its position.
			txtIndex.setText(String.valueOf((char) (characterA + i)));

			// 0代表正确，1代表错误
			txtItem.setText(i == 0 ? ResourceUtils
					.getString(R.string.exam_pager_answercar_judge_item_right)
					: ResourceUtils
							.getString(R.string.exam_pager_answercar_judge_item_wrong));
			chooseView.addView(view, LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			if (ExamPagerActivity.isShowRightAnswer.equals("show_exam")) {
				// The cached record is restored before the listener is attached, so a previously
				// chosen row starts out selected.
				if (activity.getCarchMyAnswerBean() != null)// 有答题记录时显示原来的答案
					setMyAnswer(view, options.get(i), i);
				// 只有身份类型为 "0" 时选项才可点击
				if (!activity.getIdentity_type().equals("0")) {
					// For any identity type other than "0" the rows stay read-only.
					chooseView.getChildAt(i).setOnClickListener(null);
				} else {
					chooseView.getChildAt(i).setOnClickListener(
							new OnItemClick(options.get(i)));
				}
			} else {
				// Outside exam mode the rows are only styled for review and get no click handling.
				setRightAnswer(view, options.get(i), i);
			}
		}
	}

	/*
	 * 设置判断题的正确答案
	 */
	private void setRightAnswer(View view, ExamOptionBean optionBean,
			int optionsNumber) {
		// First colours the row by whether its option id equals the recorded answer, then applies
		// the result style to the correct row, and finally rewrites answerItemTxt.
		TextView txtIndex = (TextView) view.findViewById(R.id.txtIndex);
		TextView txtItem = (TextView) view.findViewById(R.id.txtItem);
		int rightAnswerIndex = examQuestionBean.getAnswer().get(0);
		boolean isMyanswer = false;
		try {
			// A failed lookup or comparison jumps to the catch, which leaves isMyanswer false and
			// this row's colours as inflated.
			Object myAnswer = activity.getAnswerMapJson().get(
					examQuestionBean.getMy_id());
			if (myAnswer.equals(optionBean.getMy_id())) {
				isMyanswer = true;
				txtIndex.setTextColor(ResourceUtils.getColor(R.color.white));
				txtIndex.setBackgroundDrawable(ResourceUtils
						.getDrawable(R.drawable.exam_single_choose_item_bg));
				txtItem.setTextColor(ResourceUtils
						.getColor(R.color.exam_pager_orang));
			} else {
				txtIndex.setTextColor(ResourceUtils
						.getColor(R.color.brief_color));
				txtIndex.setBackgroundColor(ResourceUtils.getColor(io.vov.vitamio.R.color.transparent));
				txtItem.setTextColor(ResourceUtils
						.getColor(R.color.brief_color));
			}
		} catch (Exception e) {
			e.printStackTrace();
			isMyanswer = false;
		}
		// Style "2" shows only the user's pick, so the correct row is reset to plain unless it was
		// the one chosen. Style "3" paints the correct row green, overriding the chosen styling
		// when it is the same row. Any other value keeps the colours from the first pass.
		String showResultStyle = activity.getMainInfoBean().getShowResultStyle();
		if (optionsNumber == rightAnswerIndex) {
			if ("2".equals(showResultStyle)) {
				if (!isMyanswer) {
					txtIndex.setTextColor(ResourceUtils
							.getColor(R.color.brief_color));
					txtIndex.setBackgroundColor(ResourceUtils.getColor(io.vov.vitamio.R.color.transparent));
					txtItem.setTextColor(ResourceUtils
							.getColor(R.color.brief_color));
				}
			} else if ("3".equals(showResultStyle)) {
				txtIndex.setTextColor(ResourceUtils.getColor(R.color.white));
				txtIndex.setBackgroundDrawable(ResourceUtils
						.getDrawable(R.drawable.exam_single_right_item_bg));
                txtItem.setTextColor(ResourceUtils
						.getColor(R.color.exam_pager_green));
			}
		}
		// With style "2" the right-answer line set in showView is replaced by the chosen row's
		// letter and survives only if no row matched. With style "3" the correct letter is written
		// again on every row.
		if ("2".equals(showResultStyle)) {
			if (isMyanswer) {
				String oldText = ResourceUtils
						.getString(R.string.exam_pager_result_exam_my_answer)
						.replace(
                                "%s",
                                String.valueOf((char) (characterA + optionsNumber)));
				answerItemTxt.setText(oldText);
			}
		} else if ("3".equals(showResultStyle)) {
			String rightAnswerString = String.valueOf((char) (characterA + examQuestionBean
					.getAnswer().get(0)));
			answerItemTxt.setText(ResourceUtils.getString(
					R.string.exam_pager_result_exam_right_answer).replace("%s",
					rightAnswerString));
		}
	}

	/**
	 * 设置选项的答案：当有答案记录的时候，页面显示原来记录的答案
	 */
	private void setMyAnswer(View view, ExamOptionBean optionBean,
			int optionsNumber) {
		// The cached answerJson is parsed again for each row. If the question id is missing,
		// JSONObject.get throws, and the catch leaves the row unstyled.
		TextView txtIndex = (TextView) view.findViewById(R.id.txtIndex);
		TextView txtItem = (TextView) view.findViewById(R.id.txtItem);
		try {
			String answerJsonMap = activity.getCarchMyAnswerBean()
					.getAnswerJson();
			JSONObject jsonObject = new JSONObject(answerJsonMap);
			Object myAnswer = jsonObject.get(examQuestionBean
					.getMy_id());

			// A match records the option as the bean's selected option and marks the question
			// answered, the same state OnItemClick produces.
			if (myAnswer.equals(optionBean.getMy_id())) {
				// ==========判断题设置单选的样式=========
				optionBean.setSelected(true);
				examQuestionBean.setSelectOption(optionBean);
				if (!examQuestionBean.isAnswered()) {
					examQuestionBean.setAnswered(true);
				}
				txtIndex.setTextColor(ResourceUtils.getColor(R.color.white));
				txtIndex.setBackgroundDrawable(ResourceUtils
						.getDrawable(R.drawable.exam_single_choose_item_bg));
				txtItem.setTextColor(ResourceUtils
						.getColor(R.color.exam_pager_orang));
			} else {
				// Rows that were not chosen get the plain grey text and a transparent index
				// background.
				txtIndex.setTextColor(ResourceUtils
						.getColor(R.color.brief_color));
				txtIndex.setBackgroundColor(ResourceUtils.getColor(io.vov.vitamio.R.color.transparent));
				txtItem.setTextColor(ResourceUtils
						.getColor(R.color.brief_color));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Click handler bound to one option; it enforces single choice by restyling every row each
	 * time.
	 */
	class OnItemClick implements OnClickListener {

		private ExamOptionBean optionBean;

		public OnItemClick(ExamOptionBean optionBean) {
			this.optionBean = optionBean;
		}

		@Override
		public void onClick(View view) {
			// ==========判断题设置单选的样式=========
			for (int i = 0; i < chooseView.getChildCount(); i++) {
				View itemView = chooseView.getChildAt(i);
				TextView txtIndex = (TextView) itemView
						.findViewById(R.id.txtIndex);
				TextView txtItem = (TextView) itemView
						.findViewById(R.id.txtItem);
				// Rows are matched by option id. The clicked option is selected and stored as the
				// question's choice, and every other option is cleared.
				if (options.get(i).getMy_id().equals(optionBean.getMy_id())) {
					options.get(i).setSelected(true);
					examQuestionBean.setSelectOption(options.get(i));
					txtIndex.setTextColor(ResourceUtils
							.getColor(R.color.white));
					txtIndex.setBackgroundDrawable(ResourceUtils
							.getDrawable(R.drawable.exam_single_choose_item_bg));
					txtItem.setTextColor(ResourceUtils
							.getColor(R.color.exam_pager_orang));
				} else {
					options.get(i).setSelected(false);
					txtIndex.setTextColor(ResourceUtils
							.getColor(R.color.brief_color));
					txtIndex.setBackgroundColor(ResourceUtils.getColor(io.vov.vitamio.R.color.transparent));
					txtItem.setTextColor(ResourceUtils
							.getColor(R.color.brief_color));
				}
			}

			// The flag is only ever set here, never cleared, because a true/false row cannot be
			// deselected by clicking.
			if (!examQuestionBean.isAnswered()) {
				examQuestionBean.setAnswered(true);
			}
		}
	}
}
