/*
 * Builds the exam result screen: it scores each answered question against the activity's stored
 * answers, fills a score summary and an answer card of numbered grids, and slides itself in and
 * out over the exam pager. setExamView must run first: it pulls the question data and card groups
 * from the controller, and showView then calls setAnswerStatus on each question to set its right,
 * wrong or abandon status and tally it. The per-group grid adapters kept in a list read those
 * statuses, so showExamAnswerView refreshes them before animating. Clicking a grid cell jumps the
 * pager to that question and hides this view.
 */
package com.pelvolix.mlds.common.base.model.exam;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelvolix.mlds.common.base.adapter.SimpleBaseAdapter;
import com.pelvolix.mlds.common.base.model.exam.bean.ExamOptionBean;
import com.pelvolix.mlds.common.base.model.exam.bean.ExamQuestionBean;
import com.pelvolix.mlds.common.utils.InputMethodManagerUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressLint("InflateParams")
public class ExamResultView extends RelativeLayout {
	private ExamPagerActivity activity;
	private TextView examName;
	private TextView userTime;
	private TextView allScore;
	private TextView rightAnswer;
	private TextView wrongAnswer;
	private TextView abandonAnswer;
	private TextView myScoreTxt;
	private LinearLayout addCarView;
	private ScrollView carScrollView;
	private LayoutInflater inflater;
	private ExamController controller;
	private List<ExamQuestionBean> examQuestionBean;
	/**
	 * Running tallies for the summary lines; showView adds to them, and a combined question counts
	 * once however many children it has.
	 */
	private int rightNum;
	private int wrongNum;
	private int abandonNum;
	/**
	 * One adapter per card group, kept so showExamAnswerView can refresh every grid.
	 */
	private List<ExamItemGridAdapter> adapters;

	public ExamResultView(Context context) {
		this(context, null);
	}

	public ExamResultView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ExamResultView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Only an ExamPagerActivity context inflates the layout and binds the views; otherwise
		// every field stays null and the other methods cannot be used.
		if (!(context instanceof ExamPagerActivity)) {
			return;
		}
		activity = (ExamPagerActivity) context;
		LayoutInflater.from(context).inflate(
				R.layout.common_exam_pager_result_view, this, true);

		inflater = LayoutInflater.from(activity);
		addCarView = (LinearLayout) findViewById(R.id.addCarView);
		carScrollView = (ScrollView) findViewById(R.id.carScrollView);
		examName = (TextView) findViewById(R.id.examName);
		userTime = (TextView) findViewById(R.id.userTime);
		allScore = (TextView) findViewById(R.id.allScore);
		rightAnswer = (TextView) findViewById(R.id.rightAnswer);
		wrongAnswer = (TextView) findViewById(R.id.wrongAnswer);
		abandonAnswer = (TextView) findViewById(R.id.abandonAnswer);
		myScoreTxt = (TextView) findViewById(R.id.myScoreTxt);
	}

	/**
	 * Must be called before showExamAnswerView, because it creates the adapters list that the
	 * refresh loop walks.
	 */
	public void setExamView() {
		adapters = new ArrayList<ExamResultView.ExamItemGridAdapter>();
		carScrollView.setOverScrollMode(OVER_SCROLL_NEVER);
		controller = activity.getController();
		examQuestionBean = controller.getExamQuestionData();
		List<ExamCarBean> beans = controller.getAnswerData(examQuestionBean);
		showView(beans);
	}

	private void showView(List<ExamCarBean> beans) {
		// The time text comes from a fixed string resource placed into the template; the two spans
		// colour the minutes (after the last colon, before the minute marker) and the seconds
		// (after the minute marker, before the second marker).
		String useTime = ResourceUtils.getString(R.string.exam_pager_result_use_time).replace("%s", ResourceUtils.getString(R.string.common_20fen30miao));
		SpannableStringBuilder stylebuilder = new SpannableStringBuilder(useTime);
		stylebuilder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.exam_pager_orang)), useTime
				.lastIndexOf(ResourceUtils.getString(R.string.common_maohao)) + 1, useTime.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_minue2)),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		stylebuilder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.exam_pager_orang)), useTime
				.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_minue2)) + 1, useTime.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_second)),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		userTime.setText(stylebuilder);

		examName.setText(activity.getDtoBean().getExamName());
		// A whole-number score drops its fraction, e.g. "85.0" parses to 85.0, equals (int) 85,
		// and shows as "85" plus the unit; "85.5" keeps its text, and a non-numeric score is
		// logged and shown unchanged.
		String stuScore = activity.getDtoBean().getStuScore() + ResourceUtils.getString(R.string.exam_pager_score);
		try {
			double studoutble = Double.parseDouble(activity.getDtoBean().getStuScore());
			int stuint = (int) studoutble;
			if (stuint == studoutble) {
				stuScore = stuint + ResourceUtils.getString(R.string.exam_pager_score);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		SpannableStringBuilder spana = new SpannableStringBuilder(stuScore);
		// Shrinks the trailing unit to half size so the number stands out.
		spana.setSpan(new RelativeSizeSpan(0.5f), stuScore.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_score)), stuScore.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		myScoreTxt.setText(spana);

		String score = ResourceUtils.getString(R.string.exam_pager_result_exam_score).replace("%s", activity.getDtoBean().getPaperScore());
		allScore.setText(setTxtStyle(score, score.lastIndexOf(ResourceUtils.getString(R.string.common_maohao)) + 1, score.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_score)),
				R.color.exam_pager_orang));
		for (final ExamCarBean bean : beans) {
			View view = inflater.inflate(R.layout.common_exam_pager_answer_car_item, null);
			TextView txtIndex = (TextView) view.findViewById(R.id.txtIndex);
			GridView chooseItem = (GridView) view.findViewById(R.id.itemGridview);
			txtIndex.setText(bean.getTypeName());
			final List<ExamQuestionBean> examQuestionBeans = bean.getExamBeans();
			for (ExamQuestionBean questionBean : examQuestionBeans) {
				// Type "7" questions hold child questions; each child is scored, and the group
				// gets one status from the children's counts.
				if (questionBean.getTypeId().equals("7")) {
					int errorNum = 0;
					int okNum = 0;
					int abandNum = 0;
					List<ExamQuestionBean> childs = questionBean.getChilds();
					for (ExamQuestionBean question : childs) {
						setAnswerStatus(question);
						if ("right".equals(question.getRightOrWrong())) {
							okNum = okNum + 1;
						} else if ("abandon".equals(question.getRightOrWrong())) {
							abandNum = abandNum + 1;
						} else {
							errorNum = errorNum + 1;
						}
					}
					// Example: children right, right, abandon give abandNum 1, so the group is
					// neither all right nor all abandoned and is counted wrong.
					if (abandNum == 0 && errorNum == 0) {// 整个组合题全是对
						rightNum = rightNum + 1;
						questionBean.setRightOrWrong("right");
					} else if (okNum == 0 && errorNum == 0) {// 整个组合题全是未答
						abandonNum = abandonNum + 1;
						questionBean.setRightOrWrong("abandon");
					} else {
						wrongNum = wrongNum + 1;
						questionBean.setRightOrWrong("wrong");
					}
				} else {
					setAnswerStatus(questionBean);
					if ("right".equals(questionBean.getRightOrWrong())) {
						rightNum = rightNum + 1;
					} else if ("abandon".equals(questionBean.getRightOrWrong())) {
						abandonNum = abandonNum + 1;
					} else {
						wrongNum = wrongNum + 1;
					}
				}

			}
			ExamItemGridAdapter itemAdapter = new ExamItemGridAdapter(activity, examQuestionBeans);
			chooseItem.setAdapter(itemAdapter);
			adapters.add(itemAdapter);
			chooseItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// When the result style is "1", grid clicks do nothing, so the pager cannot be
					// moved from this card.
					if ("1".equals(activity.getMainInfoBean().getShowResultStyle())) {
						return;
					}
					activity.getExamView().getExamViewPager().setCurrentExamPager(examQuestionBeans.get(position).getMy_id());
					hideExamAnswerView();
				}
			});
			addCarView.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}
		// Each summary line puts its count into the template, then enlarges and colours the text
		// between the last colon and the last unit marker.
		String right = ResourceUtils.getString(R.string.exam_pager_result_exam_right).replace("%s", rightNum + "");
		rightAnswer.setText(setTxtStyle(right, right.lastIndexOf(ResourceUtils.getString(R.string.common_maohao)) + 1, right.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_dian_dao)),
				R.color.exam_pager_green));
		String wrong = ResourceUtils.getString(R.string.exam_pager_result_exam_wrong).replace("%s", wrongNum + "");
		wrongAnswer.setText(setTxtStyle(wrong, wrong.lastIndexOf(ResourceUtils.getString(R.string.common_maohao)) + 1, wrong.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_dian_dao)),
				R.color.exam_pager_red));
		String abandon = ResourceUtils.getString(R.string.exam_pager_result_exam_abandon).replace("%s", abandonNum + "");
		abandonAnswer.setText(setTxtStyle(abandon, abandon.lastIndexOf(ResourceUtils.getString(R.string.common_maohao)) + 1, abandon.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_dian_dao)),
				R.color.exam_pager_blue));
	}

	/**
	 * Sets the question's right, wrong or abandon status from the answers in the activity's map
	 * keyed by the question id; types not handled here keep whatever status they had, and any
	 * exception is logged and leaves the status unchanged.
	 */
	private void setAnswerStatus(ExamQuestionBean question) {
		try {
			if (question.getTypeId().equals("1") || question.getTypeId().equals("3")) {
				String answerInfo = "";
				try {
					answerInfo = activity.getAnswerMapJson().get(question.getMy_id());
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The correct answer is the id of the option at the first answer index; the stored
				// answer must equal it exactly to count as right.
				String rightAnswer = question.getOptions().get(question.getAnswer().get(0)).getMy_id();
				if (!StringUtils.isEmpty(answerInfo)) {
					if (answerInfo.equals(rightAnswer)) {
						question.setRightOrWrong("right");
					} else if (StringUtils.isEmpty(answerInfo)) {
						question.setRightOrWrong("abandon");
					} else {
						question.setRightOrWrong("wrong");
					}
				} else {
					question.setRightOrWrong("abandon");
				}
			} else if (question.getTypeId().equals("2")) {
				String answerInfos = "";
				try {
					answerInfos = activity.getAnswerMapJson().get(question.getMy_id());
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (answerInfos == null) {
					answerInfos = "";
				}
				// The stored answer is a comma-separated list of option ids; an empty answer
				// splits into one empty element, so it reaches the isEmpty branch and is marked
				// abandon.
				String answer[] = answerInfos.split(",");
				int comparSize = 0;
				for (int i : question.getAnswer()) {
					String realAnswer = question.getOptions().get(i).getMy_id();
					for (String userAnswer : answer) {
						if (realAnswer.equals(userAnswer)) {
							comparSize++;
						}
					}
				}

				if (answer.length != 0) {
					// Right needs the same number of picks as correct answers and every correct id
					// matched, e.g. correct ids x,y with answer "x,y" gives 2 and 2; answer
					// "x,y,z" has length 3 and is wrong.
					if (answer.length == question.getAnswer().size() && comparSize == question.getAnswer().size()) {
						question.setRightOrWrong("right");
					} else if (StringUtils.isEmpty(answerInfos)) {
						question.setRightOrWrong("abandon");
					} else {
						question.setRightOrWrong("wrong");
					}
				} else {
					question.setRightOrWrong("abandon");
				}
			} else if (question.getTypeId().equals("5")) {
				String answerInfos = "";
				try {
					answerInfos = activity.getAnswerMapJson().get(question.getMy_id());
				} catch (Exception e) {
					e.printStackTrace();
				}
				double scoreDouble = 0;
				try {
					scoreDouble = activity.getQuestionScoreMapJson().get(question.getMy_id());
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (scoreDouble > 0) {
					question.setRightOrWrong("right");
				} else {
					if (StringUtils.isEmpty(answerInfos)) {
						question.setRightOrWrong("abandon");
					} else {
						question.setRightOrWrong("wrong");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Renders one card group's questions as numbered cells; colours come from the status set in
	 * showView, so the grid needs a refresh after statuses change.
	 */
	class ExamItemGridAdapter extends SimpleBaseAdapter {

		public ExamItemGridAdapter(Context mContext, List<ExamQuestionBean> datas) {
			super(mContext, datas);
		}

		@Override
		public int getLayout() {
			return R.layout.common_exam_pager_answer_car_choose_item;
		}

		@Override
		public void initEvent(Object object) {
			ExamQuestionBean answerBean = (ExamQuestionBean) object;
			TextView txtItem = TextView(R.id.txtItem);
			txtItem.setText(String.valueOf(answerBean.getIndex()));
			// Only "right" gets the green cell; wrong and abandon both show red.
			if (answerBean.getRightOrWrong().equals("right")) {
				txtItem.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.exam_answer_result_green_bg));
				txtItem.setTextColor(ResourceUtils.getColor(R.color.white));
			} else {
				txtItem.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.exam_answer_result_red_bg));
				txtItem.setTextColor(ResourceUtils.getColor(R.color.white));
			}

		}

	}

	/**
	 * Applies a colour and a 1.3x size span over the half-open range start to end of the text.
	 */
	protected SpannableStringBuilder setTxtStyle(String txt, int start, int end, int color) {
		// ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
		SpannableStringBuilder styled = new SpannableStringBuilder(txt);
		styled.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		styled.setSpan(new RelativeSizeSpan(1.3f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return styled;
	}

	/**
	 * Marks the answer view open, selects the top bar's answer button and hides the keyboard
	 * before sliding up from its own height.
	 */
	public void showExamAnswerView() {
		activity.getExamView().setOpenExamAnswerView(true);
		activity.getExamView().getExamTopView().getAnswerBtn().setSelected(true);
		InputMethodManagerUtils.hideSoftInput(activity, this);
		// GridView刷新
		for (ExamItemGridAdapter adapter : adapters) {
			adapter.notifyDataSetChanged();
		}
		TranslateAnimation mAnimation = new TranslateAnimation(0, 0, getHeight(), 0);
		mAnimation.setInterpolator(new AccelerateInterpolator());
		mAnimation.setDuration(300);
		mAnimation.setFillAfter(false);
		setVisibility(View.VISIBLE);
		startAnimation(mAnimation);
	}

	public void hideExamAnswerView() {
		activity.getExamView().setOpenExamAnswerView(false);
		activity.getExamView().getExamTopView().getAnswerBtn().setSelected(false);
		// Slides down by its own height; because fill-after is off the view would jump back, so
		// the end listener sets it to GONE to keep it hidden.
		TranslateAnimation mAnimation = new TranslateAnimation(0, 0, 0, getHeight());
		mAnimation.setInterpolator(new AccelerateInterpolator());
		mAnimation.setDuration(300);
		mAnimation.setFillAfter(false);
		mAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				setVisibility(View.GONE);
			}
		});
		startAnimation(mAnimation);
	}

}
