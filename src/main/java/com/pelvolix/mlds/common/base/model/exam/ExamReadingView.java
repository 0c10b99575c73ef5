/*
 * Shows a reading question: the stem and score in the title, an optional analysis box, and one
 * child view per sub-question stacked into ll_topics. The child view class is picked by the
 * sub-question's type id and filled through its own showView. Other type ids are skipped.
 * ll_topics is cleared first, so calling showView again rebuilds the list instead of appending to
 * it.
 */
package com.pelvolix.mlds.common.base.model.exam;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvolix.mlds.common.base.model.exam.bean.ExamQuestionBean;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.sfy.mlds.business.main.R;

public class ExamReadingView extends ExamShowItem {

	private ExamPagerActivity activity;
	private TextView titleView;
	private TextView titleLabel;
	
	private ExamQuestionBean examQuestionBean;
	
	public ExamReadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// With any other context nothing is inflated and the fields stay null, which showView
		// needs set.
		if(!(context instanceof ExamPagerActivity)){
			return;
		}
		
		activity = (ExamPagerActivity) context;
		inflater.inflate(R.layout.common_exam_reading_view, this, true);
		
		titleView = (TextView) findViewById(R.id.titleView);
		titleLabel = (TextView) findViewById(R.id.titleLabel);
	}
	
	@Override
	public void showView(ExamQuestionBean questionBean) {
		this.examQuestionBean = questionBean;
		
		String title = ResourceUtils.getString(R.string.exam_pager_question_title_reading);
		titleLabel.setText(title);
		
		if("Y".equals(examQuestionBean.getNeedAnalysis())){
			findViewById(R.id.exam_explain_box).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.tv_exam_explain_txt)).setText(examQuestionBean.getAnalysisHtml());
		}else{
			findViewById(R.id.exam_explain_box).setVisibility(View.GONE);
		}
		
		setTitleView(activity, titleView, 
				title+"<br />"
				+ questionBean.getContent()+
				"（"+questionBean.getScore()+ResourceUtils.getString(R.string.exam_pager_score)+"）", 
				title.length());
		
		LinearLayout chooseLayout = (LinearLayout) findViewById(R.id.ll_topics);
		chooseLayout.removeAllViews();
		
		ExamShowItem questionView = null;
		for(ExamQuestionBean childBean: questionBean.getChilds()){
			questionView = null;
			// Any type id other than the four cases leaves questionView null, and that
			// sub-question is not shown.
			switch(childBean.getTypeId()){
			case "1":
				questionView = new ExamReadingSingleView(context, null);
				break;
			case "2":
				questionView = new ExamReadingMultiView(context, null);
				break;
			case "3":
				questionView = new ExamReadingJudgeView(context, null);
				break;
			case "5":
				//题干
				questionView = new ExamQuestionView(context, null);
				break;
			}
			
			if(questionView!=null){
				questionView.showView(childBean);
				chooseLayout.addView(questionView);
			}
		}
	}
	
	/**
	 * Always returns "7", so a tag set with setTag is never returned by this getter.
	 */
	@Override
	public Object getTag() {
		return "7";
	}
}
