/*
 * Renders a multiple-choice exam question with the same layout and flow as the true/false view,
 * except that recorded answers are comma-separated lists of option ids. In exam mode rows are
 * restored from the cached answer record and, for identity type "0", toggled by OnItemClick, which
 * recomputes the answered flag from all options. In review mode showView first decides whether the
 * recorded answer is entirely correct and passes that flag to setRightAnswer. setRightAnswer then
 * styles each row and builds the answer line one row at a time. Each row shows its option's own
 * content rather than fixed labels.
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 多选题：考试多选题控件
 */
public class ExamMultiView extends ExamShowItem {

	/**
	 * The child views are looked up once in the constructor and stay null when the host is not an
	 * ExamPagerActivity.
	 */
	private TextView titleView;
	private TextView titleLabel;
	private TextView answerItemTxt;
	private TextView answerhintTxt;
	private LinearLayout chooseView;
	private LinearLayout answerHintLayout;

	/**
	 * Both are replaced on every showView call. The helper methods and OnItemClick read them, so
	 * showView has to run first.
	 */
	private ExamQuestionBean examQuestionBean;
	private List<ExamOptionBean> options;
	private ExamPagerActivity activity;

	public ExamMultiView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Without an ExamPagerActivity host nothing is inflated, and showView depends on these
		// fields.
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
				.getString(R.string.exam_pager_mutil_choose_title);
		titleLabel.setText(itemType);
		String title = "";
		// Debug builds append the 1-based answer positions, so answer [0,2] gives "(选 13) ".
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

		// ==============设置答案提示信息================
		boolean isCorrect = true;
		if (ExamPagerActivity.isShowRightAnswer.equals("show_exam")) {
			answerHintLayout.setVisibility(View.GONE);
			// isCorrect only matters to setRightAnswer, which is not called in exam mode.
			isCorrect = false;
		} else {
			// 设置解析部分
			if ("Y".equals(examQuestionBean.getNeedAnalysis())) {
				findViewById(R.id.exam_explain_box).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.tv_exam_explain_txt))
						.setText(examQuestionBean.getAnalysisHtml());
			} else {
				findViewById(R.id.exam_explain_box).setVisibility(View.GONE);
			}

			String rightAnswer = "";
			for (int item : examQuestionBean.getAnswer()) {
				rightAnswer += String.valueOf((char) (characterA + item));
			}
			// Clearing here lets setRightAnswer, called once per row below, build the line from
			// scratch.
			answerItemTxt.setText("");// 先清空，之后由各选项填充

			// 拿到考试答案记录的JsonMap
			try {
				String answerJsonMap = "";
				try {
					// If the lookup fails, the empty string is kept, and that leads to the abandon
					// hint below.
					answerJsonMap = activity.getAnswerMapJson().get(
							examQuestionBean.getMy_id());
				} catch (Exception e) {
					e.printStackTrace();
				}

				// 设置提示信息
				String myAnswer = answerJsonMap;
				// An empty record splits into one empty string, so answerArr always has at least
				// one entry. With answer [1] that entry matches nothing, the check fails, and the
				// abandon hint is chosen because myAnswer is empty.
				String[] answerArr = myAnswer.split(",");
				int AnswerCount = 0;// 已选答案中正确的个数
				// Counts how many of the correct option ids occur among the recorded ids.
				for (int item : examQuestionBean.getAnswer()) {
					String optionID = options.get(item).getMy_id();
					for (String answer : answerArr) {// 拿出当前的问题选项答案与已选的答案进行比较
						if (optionID.equals(answer)) {
							AnswerCount++;
						}
					}
				}
				// The answer counts as right when the record has as many entries as there are
				// correct answers and every correct id was found. For example, with answer [0,2]
				// and option ids a, b, c, "a,c" is right, while "a" or "a,b,c" is wrong.
				if (answerArr.length != 0
						&& answerArr.length == examQuestionBean.getAnswer()
								.size() && AnswerCount == examQuestionBean.getAnswer().size()) {// 正确答案的个数==已选
																// ，并且已选中的选项答案的ID和正确答案的ID相等，才代表用户是正确的答案
                    answerhintTxt
							.setText(ResourceUtils
									.getString(R.string.exam_pager_result_exam_right_hint));
					answerhintTxt.setTextColor(ResourceUtils
							.getColor(R.color.exam_pager_green));
					answerHintLayout.setBackgroundDrawable(ResourceUtils
							.getDrawable(R.drawable.exam_correct_up_line));
				} else {
                    answerhintTxt
							.setText(StringUtils.isEmpty(myAnswer) ? ResourceUtils
									.getString(R.string.exam_pager_result_exam_abandon_hint)
									: ResourceUtils
											.getString(R.string.exam_pager_result_exam_wrong_hint));
					answerhintTxt.setTextColor(ResourceUtils
							.getColor(R.color.exam_pager_orang));
					answerHintLayout.setBackgroundDrawable(ResourceUtils
							.getDrawable(R.drawable.exam_error_up_line));
					// A false isCorrect stops setRightAnswer from painting the correct rows green
					// under style "3".
					isCorrect = false;
				}

			} catch (Exception e) {
				e.printStackTrace();
				// Any failure while checking is treated as an incorrect answer.
				isCorrect = false;
			}
			answerHintLayout.setVisibility(View.VISIBLE);

		}

		// ==============设置答案选项================
		for (int i = 0; i < options.size(); i++) {
			// Rows are appended in option order, so chooseView child i pairs with options.get(i),
			// which the listener setup relies on.
			View view = inflater.inflate(R.layout.common_exam_choose_radiobtn,
					this, false);
			TextView txtIndex = (TextView) view.findViewById(R.id.txtIndex);
			TextView txtItem = (TextView) view.findViewById(R.id.txtItem);
			txtIndex.setText(String.valueOf((char) (characterA + i)));
			// The option content goes through setTitleView, the same renderer used for the
			// question title.
			setTitleView(activity, txtItem, options.get(i).getOptionContent());
			chooseView.addView(view, LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			if (ExamPagerActivity.isShowRightAnswer.equals("show_exam")) {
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
				// The correctness worked out above is passed along so each row can decide whether
				// to show the green highlight.
				setRightAnswer(view, options.get(i), i, isCorrect);
			}
		}
	}

	private void setRightAnswer(View view, ExamOptionBean optionBean,
			int optionsNumber, boolean isCorrect) {
		// Rows whose option id appears in the recorded list get the multi-choice selected style. A
		// failed lookup or split leaves isMyanswer false and the row as inflated.
		TextView txtIndex = (TextView) view.findViewById(R.id.txtIndex);
		TextView txtItem = (TextView) view.findViewById(R.id.txtItem);
		String myAnswerID = "";
		boolean isMyanswer = false;
		try {
			myAnswerID = activity.getAnswerMapJson().get(
					examQuestionBean.getMy_id());
			String[] answerArr = myAnswerID.split(",");
			List<String> list = new ArrayList<String>();
			for (String s : answerArr) {
				list.add(s);
			}

			if (list.contains(optionBean.getMy_id())) {
				isMyanswer = true;
				// ==========多选题设置多选的样式=========
				txtIndex.setTextColor(ResourceUtils.getColor(R.color.white));
				txtIndex.setBackgroundDrawable(ResourceUtils
						.getDrawable(R.drawable.exam_multi_choose_item_bg));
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
		}
		// Under style "2" a correct row the user did not pick is reset to plain. Under style "3"
		// correct rows turn green only when the whole answer was right, so a partly right answer
		// keeps the orange selected look.
		String showResultStyle = activity.getMainInfoBean().getShowResultStyle();
		if (examQuestionBean.getAnswer().contains(optionsNumber)) {
			if ("2".equals(showResultStyle)) {
				if (!isMyanswer) {
					txtIndex.setTextColor(ResourceUtils
							.getColor(R.color.brief_color));
					txtIndex.setBackgroundColor(ResourceUtils.getColor(io.vov.vitamio.R.color.transparent));
					txtItem.setTextColor(ResourceUtils
							.getColor(R.color.brief_color));
				}
			} else if ("3".equals(showResultStyle)) {
				if (isCorrect) {// 当该问题回答正确时才显示该样式
					txtIndex.setTextColor(ResourceUtils.getColor(R.color.white));
					txtIndex.setBackgroundDrawable(ResourceUtils
							.getDrawable(R.drawable.exam_multi_right_item_bg));
					txtItem.setTextColor(ResourceUtils
							.getColor(R.color.exam_pager_green));
				}
			}
		}
		if ("2".equals(showResultStyle)) {
			if (isMyanswer) {
				// Under style "2" the line grows across rows. The first chosen row writes the
				// my-answer string with its letter; each later chosen row finds that string, with
				// %s removed, already in the text and appends its own letter to the end. Picks at
				// rows 0 and 2 therefore list their letters in row order.
				String oldText = answerItemTxt.getText().toString();
				if (oldText
						.contains(ResourceUtils
								.getString(R.string.exam_pager_result_exam_my_answer)
								.replace(
                                        "%s",
                                        ""))) {
					String newText = oldText
							+ String.valueOf((char) (characterA + optionsNumber));
					answerItemTxt.setText(newText);
				} else {
					answerItemTxt
							.setText(ResourceUtils
									.getString(
											R.string.exam_pager_result_exam_my_answer)
									.replace(
                                            "%s",
                                            String.valueOf((char) (characterA + optionsNumber))));
				}
			}
		} else if ("3".equals(showResultStyle)) {
			// Under style "3" the full correct answer is rebuilt and written on every row. Answer
			// [0,2] gives characterA followed by the letter two after it.
			String rightAnswer = "";
			for (int item : examQuestionBean.getAnswer()) {
				rightAnswer += String.valueOf((char) (characterA + item));
			}
			answerItemTxt.setText(ResourceUtils.getString(
					R.string.exam_pager_result_exam_right_answer).replace("%s",
					rightAnswer));
		}
	}

	/**
	 * 设置答案（多选）
	 */
	private void setMyAnswer(View view, ExamOptionBean optionBean,
			int optionsNumber) {
		TextView txtIndex = (TextView) view.findViewById(R.id.txtIndex);
		TextView txtItem = (TextView) view.findViewById(R.id.txtItem);

		try {
			// The cached record is parsed again for each row. A missing key, or a value that is
			// not a String, throws and is caught, leaving the row unstyled.
			String answerJsonMap = activity.getCarchMyAnswerBean()
					.getAnswerJson();

			JSONObject jsonObject = new JSONObject(answerJsonMap);
			String myAnswer = (String) jsonObject.get(examQuestionBean
					.getMy_id());
			String[] answerArr = myAnswer.split(",");
			List<String> list = new ArrayList<String>();
			for (String string : answerArr) {
				list.add(string);
			}
			if (list.contains(optionBean.getMy_id())) {
				// This only ever sets answered to true and records no selectOption on the
				// question, unlike the true/false view.
				optionBean.setSelected(true);
				examQuestionBean.setAnswered(true);
				// ==========多选题设置多选的样式=========
				txtIndex.setTextColor(ResourceUtils.getColor(R.color.white));
				txtIndex.setBackgroundDrawable(ResourceUtils
						.getDrawable(R.drawable.exam_multi_choose_item_bg));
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
		}
	}

	/**
	 * Click handler bound to one option; it toggles only that option, so any number of options can
	 * be selected.
	 */
	class OnItemClick implements OnClickListener {

		private ExamOptionBean optionBean;

		public OnItemClick(ExamOptionBean optionBean) {
			this.optionBean = optionBean;
		}

		@Override
		public void onClick(View view) {
			// Only the clicked row is restyled; the other rows keep their current look.
			TextView txtIndex = (TextView) view.findViewById(R.id.txtIndex);
			TextView txtItem = (TextView) view.findViewById(R.id.txtItem);
			// 选中状态，点击变成未选中
			if (optionBean.isSelected()) {
				optionBean.setSelected(false);
				txtIndex.setTextColor(ResourceUtils
						.getColor(R.color.brief_color));
				txtIndex.setBackgroundColor(ResourceUtils.getColor(io.vov.vitamio.R.color.transparent));
				txtItem.setTextColor(ResourceUtils
						.getColor(R.color.brief_color));
			} else {
				// 未选中状态，点击变成选中
				optionBean.setSelected(true);
				txtIndex.setTextColor(ResourceUtils.getColor(R.color.white));
				txtIndex.setBackgroundDrawable(ResourceUtils
						.getDrawable(R.drawable.exam_multi_choose_item_bg));
				txtItem.setTextColor(ResourceUtils
						.getColor(R.color.exam_pager_orang));
			}

			// 检测list中选项的状态，如果有一个被选中就代表，已经答题
			for (ExamOptionBean item : options) {
				if (item.isSelected()) {
					examQuestionBean.setAnswered(true);
					break;
				} else {
					examQuestionBean.setAnswered(false);
				}
			}
		}
	}

}
