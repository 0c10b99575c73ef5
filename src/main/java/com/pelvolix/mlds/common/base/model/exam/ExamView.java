/*
 * Top-level exam container that inflates the exam layout and links its children: the top bar, the
 * question pager, the answer card and the result view. Construction only inflates. setExamView
 * must then be called to copy the exam id and result style into the static fields, bind the
 * children and call showView on the top bar and pager, because the getters, clicks and back-key
 * handling all use those references. The previous/next buttons move the pager, and onKeyDown
 * decides whether Back closes the answer card, asks to save, or finishes with the result data.
 */
package com.pelvolix.mlds.common.base.model.exam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelvolix.mlds.common.base.model.exam.bean.ExamMainInfoBean;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.sfy.mlds.business.main.R;

/**
 * <b>功能描述：</b></br>
 * 	在线考试顶层容器试图
 */
public class ExamView extends RelativeLayout implements View.OnClickListener {
	/** 仅显示分数*/
	public static final String ONLYSHOWSCORE = "1";
	/** 显示我的答案*/
	public static final String SHOWMYANSWER = "2";
	/** 显示正确答案*/
	public static final String SHOWRIGHTANSWER = "3";
	
	/**
	 * Null if the context is not ExamPagerActivity; the layout is then not inflated either.
	 */
	private ExamPagerActivity activity;
	private ImageView preQuestionBtn,nextQuestionBtn;
	private ExamTopView examTopView;
	private ExamViewPager examViewPager;
	private ExamAnswerView examAnswerView;
	private ExamResultView examResultView;
	/**
	 * Open state of the answer card; ExamTopView reads it to choose between toggling the card and
	 * leaving.
	 */
	private boolean isOpenExamAnswerView;
	/**
	 * Static, so shared across instances and overwritten by each setExamView. showResultStyle
	 * starts at ONLYSHOWSCORE's value "1" until an exam's style is copied in.
	 */
	public static String exam_id;
	public static String showResultStyle = "1";
	
	public ExamView(Context context) {
		this(context, null);
	}

	public ExamView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ExamView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if(!(context instanceof ExamPagerActivity)) return;
		activity = (ExamPagerActivity) context;
		LayoutInflater.from(context).inflate(R.layout.common_exam_view, this, true);
	}
	
	public void setExamView() {
		ExamMainInfoBean mainInfoBean = activity.getMainInfoBean();
		// Without main info the static fields keep their previous values.
		if(mainInfoBean != null){
			exam_id = mainInfoBean.getExam_id();
			showResultStyle = mainInfoBean.getShowResultStyle();
		}
		examTopView = (ExamTopView) findViewById(R.id.examTopView);
		examViewPager = (ExamViewPager) findViewById(R.id.examViewPager);
		examAnswerView = (ExamAnswerView) findViewById(R.id.examAnswerView);
		examResultView = (ExamResultView) findViewById(R.id.examResultView);
		preQuestionBtn = (ImageView) findViewById(R.id.preQuestionBtn);
		nextQuestionBtn = (ImageView) findViewById(R.id.nextQuestionBtn);
		// Children are bound first because the top bar keeps this container and calls its getters
		// from its click handlers.
		examTopView.showView(ExamView.this);
		examViewPager.showView(ExamView.this);
		preQuestionBtn.setOnClickListener(this);
		nextQuestionBtn.setOnClickListener(this);
	}

	public boolean isOpenExamAnswerView() {
		return isOpenExamAnswerView;
	}

	public void setOpenExamAnswerView(boolean isOpenExamAnswerView) {
		this.isOpenExamAnswerView = isOpenExamAnswerView;
	}

	public ExamTopView getExamTopView() {
		return examTopView;
	}
	
	public ExamViewPager getExamViewPager() {
		return examViewPager;
	}

	public ExamAnswerView getExamAnswerView() {
		return examAnswerView;
	}

	public ExamResultView getExamResultView() {
		return examResultView;
	}

	/** 手机返回键事件*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Unlike the top bar's back handling, train_answer_exam also counts as an exam type
			// here. For exam types, the save dialog is shown without closing the answer card
			// first.
			if(isOpenExamAnswerView && ExamPagerActivity.isShowRightAnswer.equals("show_exam")){
				examAnswerView.hideExamAnswerView();
			}else if(!activity.getExam_type().equals("exam_exam") && 
					!activity.getExam_type().equals("train_exam")&&
					!"train_answer_exam".equals(activity.getExam_type()) || 
					!ExamPagerActivity.isShowRightAnswer.equals("show_exam")){
				if(activity.getIdentity_type().equals("0")){
					if(ExamPagerActivity.isShowRightAnswer.equals("show_exam") && 
							!activity.isHasSubMit()){
						activity.getController().saveMyAnswerBeanDialog();
					}else{
						Intent intentResult = activity.getController().getPagerController().getResultData();
						activity.setResult(Activity.RESULT_OK,intentResult);
						ActivityUtils.finishActivity(activity);
					}
				}else{
					Intent intentResult = activity.getController().getPagerController().getResultData();
					activity.setResult(Activity.RESULT_OK,intentResult);
					ActivityUtils.finishActivity(activity);
				}
			}else{
				if(activity.getIdentity_type().equals("0")){
					// For exam types in show_exam, the cached answer bean is deleted before the
					// save dialog or the exit.
					if(activity.getCarchMyAnswerBean() != null){
		            	activity.getCarchMyAnswerBean().delete();
		            }
					if(!activity.isHasSubMit()){
						activity.getController().saveMyAnswerBeanDialog();
					}else{
						Intent intentResult = activity.getController().getPagerController().getResultData();
						activity.setResult(Activity.RESULT_OK,intentResult);
						ActivityUtils.finishActivity(activity);
					}
				}else{
					Intent intentResult = activity.getController().getPagerController().getResultData();
					activity.setResult(Activity.RESULT_OK,intentResult);
					ActivityUtils.finishActivity(activity);
				}
			}
		}
		// Always false, including after handling Back, so the event is never reported as consumed.
		return false;
	}

	public ImageView getPreQuestionBtn() {
		return preQuestionBtn;
	}

	public ImageView getNextQuestionBtn() {
		return nextQuestionBtn;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.preQuestionBtn://上一题
				examViewPager.setPreExamPager();
				break;
			case R.id.nextQuestionBtn://下一题
				examViewPager.setNextExamPager();
				break;
		}
	}
}
