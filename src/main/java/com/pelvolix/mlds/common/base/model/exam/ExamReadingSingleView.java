/*
 * Renders one single-choice sub-question of a reading question in one of two modes, chosen by
 * ExamPagerActivity.isShowRightAnswer. When that value is "show_exam", the option rows can be
 * answered: setMyAnswer restores a cached answer, and for identity type "0" each row gets an
 * OnItemClick that marks one option as selected in the shared ExamQuestionBean. In any other mode
 * the hint bar and rows are styled as a result page. That style comes from comparing the
 * activity's answer map with the first entry of the question's answer list, and from the
 * activity's result style in setRightAnswer.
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
 * 阅读单选题
 * */
public class ExamReadingSingleView extends ExamShowItem{
	private ExamPagerActivity activity;
	private TextView titleView;
	private TextView titleLabel;
	private TextView answerItemTxt;
	private TextView answerhintTxt;
	private LinearLayout chooseView;
	private LinearLayout answerHintLayout;
	private ExamQuestionBean examQuestionBean;
	private List<ExamOptionBean> optionList;
	
	public ExamReadingSingleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// With any other context nothing is inflated and every field stays null, so showView can
		// only run on a view built with an ExamPagerActivity.
		if(!(context instanceof ExamPagerActivity)){
			return;
		}
		
		activity = (ExamPagerActivity) context;
		inflater.inflate(R.layout.common_exam_reading_choose_view, this, true);
		
		titleView = (TextView) findViewById(R.id.titleView);
		titleLabel = (TextView) findViewById(R.id.titleLabel);
		answerItemTxt = (TextView) findViewById(R.id.answerItemTxt);
		answerhintTxt = (TextView) findViewById(R.id.answerhintTxt);
		chooseView = (LinearLayout) findViewById(R.id.chooseView);
		answerHintLayout = (LinearLayout) findViewById(R.id.answerHintLayout);
	}
	
	/**
	 * Option rows are appended to chooseView, so child i matches optionList entry i only when
	 * chooseView starts empty; OnItemClick and the loop below both index children that way.
	 */
	@Override
	public void showView(ExamQuestionBean questionBean) {
		this.examQuestionBean = questionBean;
		optionList = questionBean.getOptions();
		
		activity.getMainInfoBean().getShowResultStyle();
		
		String title = ResourceUtils.getString(R.string.exam_pager_single_choose_title);
		titleLabel.setText(title);
		
		String answerStr = "";
		// In debug builds the correct options are appended to the title as 1-based numbers, e.g.
		// an answer list [0, 2] gives "(选 13) "; otherwise answerStr stays empty.
		if(ZXYApplication.IS_DEBUG){
			//正确答案
			answerStr = "(选 ";
			List<Integer> answers = questionBean.getAnswer();
			if(!ListUtils.isEmpty(answers)){
				for(Integer tmp: answers){
					answerStr += (tmp+1);
				}
			}
			answerStr += ") ";
		}
		
		setTitleView(activity, titleView, 
				title+"<br />"
				+ questionBean.getContent()+
				"（"+questionBean.getScore()+ResourceUtils.getString(R.string.exam_pager_score)+"）"+answerStr,
				title.length());
		
		// "show_exam" keeps the result bar hidden while the question is being taken; every other
		// value shows the analysis and result.
		if(ExamPagerActivity.isShowRightAnswer.equals("show_exam")){
			answerHintLayout.setVisibility(View.GONE);
		}else{
			if("Y".equals(examQuestionBean.getNeedAnalysis())){
				findViewById(R.id.exam_explain_box).setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.tv_exam_explain_txt)).setText(examQuestionBean.getAnalysisHtml());
			}else{
				findViewById(R.id.exam_explain_box).setVisibility(View.GONE);
			}
			
			// Only the first answer index is used, turned into a letter by offset from characterA,
			// e.g. index 2 gives the letter two past characterA; an empty answer list throws here,
			// outside the try below.
			String rightAnswer = String.valueOf((char)(characterA+questionBean.getAnswer().get(0)));
			answerItemTxt.setText(ResourceUtils.getString(R.string.exam_pager_result_exam_right_answer).replace("%s", rightAnswer));
			
			try {
				String answerId = ""; 
				// A failed lookup leaves answerId empty, which is then reported with the abandon
				// hint rather than the wrong hint.
				try{
					answerId = activity.getAnswerMapJson().get(questionBean.getMy_id());
				}catch(Exception e){
					e.printStackTrace();
				}
				
				// Correct means the stored option id equals the id of the option at the first
				// answer index; a match gets green styling, anything else gets the error colours,
				// with the abandon text when nothing was stored.
				if (!StringUtils.isEmpty(answerId)
						&& answerId.equals(optionList.get(
								questionBean.getAnswer().get(0))
								.getMy_id())) {
					answerhintTxt.setText(ResourceUtils.getString(R.string.exam_pager_result_exam_right_hint));
					answerhintTxt.setTextColor(ResourceUtils.getColor(R.color.exam_pager_green));
					answerItemTxt.setTextColor(ResourceUtils.getColor(R.color.exam_pager_green));
					answerHintLayout.setBackgroundResource(R.color.bg_right_tip_reading);
				} else {
					answerhintTxt.setText(ResourceUtils.getString(StringUtils.isEmpty(answerId)?R.string.exam_pager_result_exam_abandon_hint:R.string.exam_pager_result_exam_wrong_hint));
					answerhintTxt.setTextColor(ResourceUtils.getColor(R.color.err_tip_reading));
					answerItemTxt.setTextColor(ResourceUtils.getColor(R.color.err_tip_reading));
					answerHintLayout.setBackgroundResource(R.color.bg_err_tip_reading);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			answerHintLayout.setVisibility(View.VISIBLE);
		}
		
		View optionView = null;
		TextView indexTxt = null;
		TextView itemTxt = null;
		for (int i = 0; i < optionList.size(); i++) {
			// The row is inflated without attaching, then added below with explicit layout params.
			optionView = inflater.inflate(R.layout.common_exam_choose_radiobtn, this, false);
			indexTxt = (TextView)optionView.findViewById(R.id.txtIndex);
			itemTxt = (TextView)optionView.findViewById(R.id.txtItem);
			
			indexTxt.setText(String.valueOf((char)(characterA+i)));
			setTitleView(activity, itemTxt, optionList.get(i).getOptionContent());
			
			// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
			chooseView.addView(optionView, -1, -2);
			
			if(ExamPagerActivity.isShowRightAnswer.equals("show_exam")){
				if(activity.getCarchMyAnswerBean()!=null){
					setMyAnswer(optionView, optionList.get(i), i);
				}
				// Only identity type "0" may pick an option; for every other type the listener is
				// cleared and the row stays inert.
				if(!activity.getIdentity_type().equals("0")){
					chooseView.getChildAt(i).setOnClickListener(null);
				}else{
					chooseView.getChildAt(i).setOnClickListener(new OnItemClick(optionList.get(i)));
				}
				
			}else
				setRightAnswer(optionView, optionList.get(i), i);
		}
	}
	
	/**
	 * 加载已有答案
	 * @param optionView
	 * @param optionBean
	 * @param index
	 */
	private void setMyAnswer(View optionView,ExamOptionBean optionBean,int index){
		TextView indexTxt = (TextView)optionView.findViewById(R.id.txtIndex);
		TextView itemTxt = (TextView)optionView.findViewById(R.id.txtItem);
		try {
			// The cached answer is a JSON object keyed by question id whose value is the chosen
			// option id; a missing key or malformed JSON lands in the catch and the row keeps its
			// inflated look.
			String answerJson = activity.getCarchMyAnswerBean().getAnswerJson();
			JSONObject answerObj = new JSONObject(answerJson);
			if(answerObj.get(examQuestionBean.getMy_id()).equals(optionBean.getMy_id())){//有答案优先使用答案
				optionBean.setSelected(true);
				// A match also records the choice on the question and marks it answered, the same
				// state OnItemClick sets on a tap.
				examQuestionBean.setSelectOption(optionBean);
				if(!examQuestionBean.isAnswered()){
					examQuestionBean.setAnswered(true);
				}
				
				indexTxt.setTextColor(ResourceUtils.getColor(R.color.white));
				indexTxt.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.exam_single_choose_item_bg));
				itemTxt.setTextColor(ResourceUtils.getColor(R.color.exam_pager_orang));
			}else{
				indexTxt.setTextColor(ResourceUtils.getColor(R.color.brief_color));
				indexTxt.setBackgroundColor(ResourceUtils.getColor(io.vov.vitamio.R.color.transparent));
				itemTxt.setTextColor(ResourceUtils.getColor(R.color.brief_color));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Restyles every row on a tap so only the tapped option looks and counts as selected,
	 * deselecting the others in optionList; rows are paired with options by position in
	 * chooseView.
	 */
	class OnItemClick implements OnClickListener {
		
        private ExamOptionBean optionBean;

		public OnItemClick(ExamOptionBean optionBean) {
			this.optionBean = optionBean;
		}
		
		@Override
		public void onClick(View v) {
			for(int i=0; i<chooseView.getChildCount(); i++) {
				View optionView = chooseView.getChildAt(i);
				TextView indexTxt = (TextView)optionView.findViewById(R.id.txtIndex);
				TextView itemTxt = (TextView)optionView.findViewById(R.id.txtItem);
				
				// Options are matched by id, not by the clicked view, so the tapped row is found
				// again inside the loop.
				if(optionList.get(i).getMy_id().equals(optionBean.getMy_id())){
					optionList.get(i).setSelected(true);
					examQuestionBean.setSelectOption(optionList.get(i));
					
					indexTxt.setTextColor(ResourceUtils.getColor(R.color.white));
					indexTxt.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.exam_single_choose_item_bg));
					itemTxt.setTextColor(ResourceUtils.getColor(R.color.exam_pager_orang));
				}else{
					optionList.get(i).setSelected(false);
					indexTxt.setTextColor(ResourceUtils.getColor(R.color.brief_color));
					indexTxt.setBackgroundColor(ResourceUtils.getColor(io.vov.vitamio.R.color.transparent));
					itemTxt.setTextColor(ResourceUtils.getColor(R.color.brief_color));
				}
			}
			
			if(!examQuestionBean.isAnswered()){
				examQuestionBean.setAnswered(true);
			}
		}
	}
	
	/**
	 * 设置正确答案
	 * @param optionView
	 * @param optionBean
	 * @param index
	 */
	private void setRightAnswer(View optionView,ExamOptionBean optionBean,int index){
		TextView indexTxt = (TextView)optionView.findViewById(R.id.txtIndex);
		TextView itemTxt = (TextView)optionView.findViewById(R.id.txtItem);
		
		int answer = examQuestionBean.getAnswer().get(0);
		
		// isMyAnswer is true only when the activity's answer map holds this option's id for the
		// question; any exception in the lookup counts as not chosen.
		boolean isMyAnswer = false;
		try {
			if(activity.getAnswerMapJson().get(examQuestionBean.getMy_id()).equals(optionBean.getMy_id())){
				isMyAnswer = true;
				indexTxt.setTextColor(ResourceUtils.getColor(R.color.white));
				indexTxt.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.exam_single_choose_item_bg));
				itemTxt.setTextColor(ResourceUtils.getColor(R.color.exam_pager_orang));
			}else{
				indexTxt.setTextColor(ResourceUtils.getColor(R.color.brief_color));
				indexTxt.setBackgroundColor(ResourceUtils.getColor(io.vov.vitamio.R.color.transparent));
				itemTxt.setTextColor(ResourceUtils.getColor(R.color.brief_color));
			}
		} catch (Exception e) {
			e.printStackTrace();
			isMyAnswer = false;
		}
		
		String showStyle = activity.getMainInfoBean().getShowResultStyle();
		// For the correct row, style "2" undoes the highlight unless the user picked it, so only
		// the user's own choice stands out. Style "3" always paints it with the green right-answer
		// marker, overriding the orange set above; other styles leave the user highlight as is.
		if(index==answer){
			if("2".equals(showStyle)){
				if(!isMyAnswer){
					indexTxt.setTextColor(ResourceUtils.getColor(R.color.brief_color));
					indexTxt.setBackgroundColor(ResourceUtils.getColor(io.vov.vitamio.R.color.transparent));
					itemTxt.setTextColor(ResourceUtils.getColor(R.color.brief_color));
				}
			}else if("3".equals(showStyle)){
				indexTxt.setTextColor(ResourceUtils.getColor(R.color.white));
				indexTxt.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.exam_single_right_item_bg));
				itemTxt.setTextColor(ResourceUtils.getColor(R.color.exam_pager_green));
			}
		}
		
		//显示自己回答的答案
		if("2".equals(showStyle)){
			// Under style "2" only the chosen row replaces the right-answer text set in showView
			// with the user's own letter, so with no choice that text remains; style "3" rewrites
			// the same right-answer text for every row.
			if(isMyAnswer){
				answerItemTxt.setText(ResourceUtils.getString(R.string.exam_pager_result_exam_my_answer).replace("%s", String.valueOf((char)(characterA+index))));
			}
		}else if("3".equals(showStyle)){
			String rightAnswer = String.valueOf((char)(characterA+examQuestionBean.getAnswer().get(0)));
			answerItemTxt.setText(ResourceUtils.getString(R.string.exam_pager_result_exam_right_answer).replace("%s", rightAnswer));
		}
	}
}
