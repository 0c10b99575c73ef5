/*
 * Renders a true/false exam question: showView fills the title, adds one row per option, then
 * branches on the static ExamPagerActivity.isShowRightAnswer flag. With "show_exam" the question
 * is being answered, so a cached answer is restored through setMyAnswer and rows may get an
 * OnItemClick listener that keeps one option selected and writes it back to the question bean. Any
 * other value means review: analysis, correct letter and right/wrong verdict are shown, and
 * setRightAnswer colours each row from the activity's recorded answers and its show-result style.
 * The host activity, the question bean and its options list are the state every helper reads.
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
 * @Title:com.pelvolix.mlds.common.base.model.exam.ExamReadingJudgeView.java
 * @Description:判断题
 */
public class ExamReadingJudgeView extends ExamShowItem{
	private ExamPagerActivity activity;
	/** 当前考试题目. */
	private ExamQuestionBean examQuestionBean;
	/** 题目item. */
	private List<ExamOptionBean> options;
	
	private TextView titleView,titleLabel,answerItemTxt,answerhintTxt;
	/**
	 * Holds one inflated row per option, added in the same order as options, so click handlers can
	 * look up row i and options entry i together.
	 */
	private LinearLayout chooseView;
	private LinearLayout answerHintLayout;
	

	public ExamReadingJudgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Any other context makes the constructor return before inflating, leaving activity and
		// every view field null, so showView would fail on such an instance.
		if(!(context instanceof ExamPagerActivity)) return;
		activity = (ExamPagerActivity) context;
		
		inflater.inflate(R.layout.common_exam_reading_choose_view, this,true);
		titleView = (TextView) findViewById(R.id.titleView);
		titleLabel = (TextView) findViewById(R.id.titleLabel);
		answerItemTxt = (TextView) findViewById(R.id.answerItemTxt);
		answerhintTxt = (TextView) findViewById(R.id.answerhintTxt);
		chooseView = (LinearLayout) findViewById(R.id.chooseView);
		answerHintLayout = (LinearLayout) findViewById(R.id.answerHintLayout);
	}

	@Override
	public void showView(ExamQuestionBean examQuestionBean) {
		this.examQuestionBean = examQuestionBean;
		// Options are read once here and kept in the field, where the click listener and both
		// helpers read them.
		options = this.examQuestionBean.getOptions();
		
		String title = ResourceUtils.getString(R.string.exam_pager_right_wrong_title);
		titleLabel.setText(title);
		
		// In debug builds the title gets a suffix of one-based answer positions, e.g. answers
		// [0,2] give "(选 13) ", because a+1 is added as a number before it is appended.
		String au = "";
		if(ZXYApplication.IS_DEBUG){
			au = "(选 ";
			List<Integer> list = examQuestionBean.getAnswer();
			if(!ListUtils.isEmpty(list)){
				for (Integer a : list) {
					au += a+1;
				}
			}
			au += ") ";
		}
		// The text joins the label, the question content and its score; the label length is passed
		// so setTitleView gets the size of that leading part.
		setTitleView(activity, titleView, 
				title+"<br />" + this.examQuestionBean.getContent() + "（"+this.examQuestionBean.getScore()+ResourceUtils.getString(R.string.exam_pager_score)+"）"+au,
				title.length());
		
		//显示答案解析
		if(ExamPagerActivity.isShowRightAnswer.equals("show_exam")){
			// The static flag "show_exam" means the paper is being answered, so the verdict area
			// stays hidden; any other value is a review with analysis, correct answer and verdict.
			answerHintLayout.setVisibility(View.GONE);//不显示答案提示
		}else{
			//判断是否需要显示答案解析。
			if("Y".equals(examQuestionBean.getNeedAnalysis())){
				findViewById(R.id.exam_explain_box).setVisibility(View.VISIBLE);
				TextView exam_explain_txt = (TextView)findViewById(R.id.tv_exam_explain_txt);	//解析布局
				exam_explain_txt.setText(examQuestionBean.getAnalysisHtml());
			}else{
				findViewById(R.id.exam_explain_box).setVisibility(View.GONE);
			}
			
			
			String rightAnswer = "";
			//显示正确答案
			char cha = (char)(characterA + examQuestionBean.getAnswer().get(0));//正确答案的char形式
			// Only the first answer index is used, and this runs outside any try, so the answer
			// list must not be empty; index 1 yields the letter one after characterA.
			rightAnswer = String.valueOf(cha);
			answerItemTxt.setText(ResourceUtils.getString(R.string.exam_pager_result_exam_right_answer).replace("%s", rightAnswer));
				
			//显示正确，还是错误答案
			try {
				String myAnswer = "";
				try {
					// The recorded answer is the chosen option's my_id, keyed by the question's
					// my_id; a failed lookup is logged and leaves myAnswer empty, which the else
					// branch grades as wrong.
					myAnswer = activity.getAnswerMapJson().get(examQuestionBean.getMy_id());
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(!StringUtils.isEmpty(myAnswer)){
					//我的答案
					if(myAnswer.equals(options.get(examQuestionBean.getAnswer().get(0)).getMy_id())){//正确 
						answerhintTxt.setText(ResourceUtils.getString(R.string.exam_pager_result_exam_right_hint));
						answerhintTxt.setTextColor(ResourceUtils.getColor(R.color.exam_pager_green));
						answerItemTxt.setTextColor(ResourceUtils.getColor(R.color.exam_pager_green));
						answerHintLayout.setBackgroundResource(R.color.bg_right_tip_reading);
					}else{
						//错误
						answerhintTxt.setText(ResourceUtils.getString(R.string.exam_pager_result_exam_wrong_hint));
						answerhintTxt.setTextColor(ResourceUtils.getColor(R.color.err_tip_reading));
						answerItemTxt.setTextColor(ResourceUtils.getColor(R.color.err_tip_reading));
						answerHintLayout.setBackgroundResource(R.color.bg_err_tip_reading);
					}
				}else{
					// No recorded answer gets the same wrong hint and colours as an incorrect one.
					answerhintTxt.setText(ResourceUtils.getString(R.string.exam_pager_result_exam_wrong_hint));
					answerhintTxt.setTextColor(ResourceUtils.getColor(R.color.err_tip_reading));
					answerItemTxt.setTextColor(ResourceUtils.getColor(R.color.err_tip_reading));
					answerHintLayout.setBackgroundResource(R.color.bg_err_tip_reading);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			//是否显示我的答案
			answerHintLayout.setVisibility(View.VISIBLE);
		}
		
		for (int i = 0; i < options.size(); i++) {
			final View radioView = inflater.inflate(R.layout.common_exam_choose_radiobtn, this,false);
			TextView txtIndex = (TextView) radioView.findViewById(R.id.txtIndex);
			TextView txtItem = (TextView) radioView.findViewById(R.id.txtItem);
			
			
			txtIndex.setText(String.valueOf((char)(characterA + i)));
			// Row text ignores option content: index 0 gets the "right" label and every other
			// index the "wrong" label.
			txtItem.setText(i == 0 ?ResourceUtils.getString(R.string.exam_pager_answercar_judge_item_right):ResourceUtils.getString(R.string.exam_pager_answercar_judge_item_wrong));

			chooseView.addView(radioView,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			
			//不显示答案
			if(ExamPagerActivity.isShowRightAnswer.equals("show_exam")){
				// Without a cached answer bean the rows start unmarked.
				if(activity.getCarchMyAnswerBean() != null){
					setMyAnswer(radioView,options.get(i),i);
				}
				
				//是否是学员模式
				if(!activity.getIdentity_type().equals("0")){
					chooseView.getChildAt(i).setOnClickListener(null);
				}else{
					chooseView.getChildAt(i).setOnClickListener(
							new OnItemClick(options.get(i)));
				}
			}else{
				setRightAnswer(radioView,options.get(i),i );
			}
			
		}
	}
	
	/**
	 * 显示所有正确答案
	 * @param itemView
	 * @param optionBean
	 * @param position
	 */
	private void setRightAnswer(View itemView,ExamOptionBean optionBean,int position) {
		TextView txtIndex = (TextView) itemView.findViewById(R.id.txtIndex);
		TextView txtItem = (TextView) itemView.findViewById(R.id.txtItem);
		
		// In review mode, first mark the row if it is the recorded answer, then apply the result
		// style from the main info bean.
		int rightAnswer = examQuestionBean.getAnswer().get(0);//正确答案
		
		//是否是我的答案
		boolean isMyAnswer = false;
		try {
			Object answer = activity.getAnswerMapJson().get(examQuestionBean.getMy_id());
			// Any exception from the lookup or comparison is logged and leaves isMyAnswer false,
			// with the row keeping its inflated colours.
			if(answer.equals(optionBean.getMy_id())){
				isMyAnswer = true;
				txtIndex.setTextColor(ResourceUtils.getColor(R.color.white));
				txtIndex.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.exam_single_choose_item_bg));
				txtItem.setTextColor(ResourceUtils.getColor(R.color.exam_pager_orang));
			}else{
				txtIndex.setTextColor(ResourceUtils.getColor(R.color.brief_color));
				txtIndex.setBackgroundColor(ResourceUtils.getColor(io.vov.vitamio.R.color.transparent));
				txtItem.setTextColor(ResourceUtils.getColor(R.color.brief_color));
			}
		} catch (Exception e) {
			e.printStackTrace();
			isMyAnswer = false;
		}
		
		
		//样式
		String showResultStyle = activity.getMainInfoBean().getShowResultStyle();
		// For the correct row, style "2" shows it neutral unless it is also mine, and style "3"
		// paints it green over the chosen look; other styles leave it as set above.
		if(position == rightAnswer ){
			if("2".equals(showResultStyle)){//样式2
				if(!isMyAnswer){//如果是我的答案就不设置
					txtIndex.setTextColor(ResourceUtils.getColor(R.color.brief_color));
					txtIndex.setBackgroundColor(ResourceUtils.getColor(io.vov.vitamio.R.color.transparent));
					txtItem.setTextColor(ResourceUtils.getColor(R.color.brief_color));
				}
			}else if("3".equals(showResultStyle)){//样式3,给正确答案标上绿色
				txtIndex.setTextColor(ResourceUtils.getColor(R.color.white));
				txtIndex.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.exam_single_right_item_bg));
				txtItem.setTextColor(ResourceUtils.getColor(R.color.exam_pager_green));
			}
		}
		
		// This runs once per row, so under style "2" the text ends with the letter of the row
		// holding my answer, and if none matches, the right-answer text from showView remains;
		// style "3" rewrites the right-answer text each time.
		if("2".equals(showResultStyle)){
			if(isMyAnswer){
				answerItemTxt.setText(ResourceUtils.getString(R.string.exam_pager_result_exam_my_answer).replace("%s", String.valueOf((char)(characterA + position))));
			}
		}else if("3".equals(showResultStyle)){
			String rightAnswerStr = String.valueOf((char)(characterA + examQuestionBean.getAnswer().get(0)));//正确答案的char形式
			answerItemTxt.setText(ResourceUtils.getString(R.string.exam_pager_result_exam_right_answer).replace("%s", rightAnswerStr));
		}
	}

	/**
	 * 显示我的答案
	 * @param itemView 选项
	 * @param optionBean 选项数据
	 * @param position 选项所在集合中的位置
	 */
	private void setMyAnswer(View itemView,ExamOptionBean optionBean,int position){
		TextView txtIndex = (TextView) itemView.findViewById(R.id.txtIndex);
		TextView txtItem = (TextView) itemView.findViewById(R.id.txtItem);
		try {
			//得到用户的答案
			String myAnswerS = activity.getCarchMyAnswerBean().getAnswerJson();
			JSONObject obj = new JSONObject(myAnswerS);
			// JSONObject.get throws when the question's key is absent; the catch then leaves the
			// row unstyled and nothing selected.
			Object answer = obj.get(examQuestionBean.getMy_id());
			//是否是用户的答案
			if(answer.equals(optionBean.getMy_id())){//是
				//1、记录这道题目
				optionBean.setSelected(true);
				// Stores the restored choice on the question and marks it answered, the same state
				// a click produces.
				examQuestionBean.setSelectOption(optionBean);//设置当前答问题的答案
				if(!examQuestionBean.isAnswered()){
					examQuestionBean.setAnswered(true);
				}
				txtIndex.setTextColor(ResourceUtils.getColor(R.color.white));
				txtIndex.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.exam_single_choose_item_bg));
				txtItem.setTextColor(ResourceUtils.getColor(R.color.exam_pager_orang));
			}else{//不是
				txtIndex.setTextColor(ResourceUtils.getColor(R.color.brief_color));
				txtIndex.setBackgroundColor(ResourceUtils.getColor(io.vov.vitamio.R.color.transparent));
				txtItem.setTextColor(ResourceUtils.getColor(R.color.brief_color));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	class OnItemClick implements OnClickListener{
		private ExamOptionBean optionBean;
		public OnItemClick(ExamOptionBean optionBean) {
			this.optionBean = optionBean;
		}
		@Override
		public void onClick(View v) {
			//选中单项时清空其他选项
			for (int i = 0; i < chooseView.getChildCount(); i++) {
				View childView = chooseView.getChildAt(i);
				TextView txtIndex = (TextView) childView.findViewById(R.id.txtIndex);
				TextView txtItem =(TextView) childView.findViewById(R.id.txtItem);
				// Matches by my_id, so only options with the clicked id stay selected and every
				// other option and row is cleared, giving radio-button behaviour.
				if(options.get(i).getMy_id().equals(optionBean.getMy_id())){//要选中的itemView
					options.get(i).setSelected(true);
					examQuestionBean.setSelectOption(options.get(i));//设置当前答问题的答案
					txtIndex.setTextColor(ResourceUtils.getColor(R.color.white));
					txtIndex.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.exam_single_choose_item_bg));
					txtItem.setTextColor(ResourceUtils.getColor(R.color.exam_pager_orang));
				}else{
					options.get(i).setSelected(false);
					txtIndex.setTextColor(ResourceUtils.getColor(R.color.brief_color));
					txtIndex.setBackgroundColor(ResourceUtils.getColor(io.vov.vitamio.R.color.transparent));
					txtItem.setTextColor(ResourceUtils.getColor(R.color.brief_color));
				}
			}
			if(!examQuestionBean.isAnswered()){
				examQuestionBean.setAnswered(true);
			}
		}
	}

}
