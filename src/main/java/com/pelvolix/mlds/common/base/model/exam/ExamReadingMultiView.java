/*
 * Renders a multiple-choice exam question and follows the same two-mode flow as the true/false
 * view, but answers are comma-separated lists of option my_ids. In review mode showView grades the
 * recorded list against the correct index list and stores the outcome in isRight, which
 * setRightAnswer reads for each row to decide on green marking. setRightAnswer also builds the
 * answer text across its per-row calls, so the text is cleared before the row loop. In answering
 * mode each click toggles one option on its own, then recomputes the question's answered flag from
 * all options.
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
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * @Title:com.pelvolix.mlds.common.base.model.exam.ExamReadingMultiView.java
 * @Description:多选题
 */
public class ExamReadingMultiView extends ExamShowItem{
	private ExamPagerActivity activity;
	/** 当前考试题目. */
	private ExamQuestionBean examQuestionBean;
	/** 题目item. */
	private List<ExamOptionBean> options;
	
	private TextView titleView,titleLabel,answerItemTxt,answerhintTxt;
	private LinearLayout chooseView;
	private LinearLayout answerHintLayout;

	public ExamReadingMultiView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Any other context makes the constructor return before inflating, leaving every view
		// field null.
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
		options = this.examQuestionBean.getOptions();
		
		String title = ResourceUtils.getString(R.string.exam_pager_mutil_choose_title);
		titleLabel.setText(title);
		
		String au = "";
		// Debug suffix of one-based answer positions, e.g. answers [0,2] give "(选 13) ".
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
		setTitleView(activity, titleView, 
				title+"<br />" + this.examQuestionBean.getContent() + "（"+this.examQuestionBean.getScore()+ResourceUtils.getString(R.string.exam_pager_score)+"）"+au,
				title.length());

		// isRight decides whether style "3" may paint correct rows green; it is cleared in
		// answering mode, on a wrong answer and on most grading errors.
		boolean isRight = true;
		//显示答案解析
		if(ExamPagerActivity.isShowRightAnswer.equals("show_exam")){
			answerHintLayout.setVisibility(View.GONE);//不显示答案提示
			isRight = false;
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
			for (int i = 0; i < examQuestionBean.getAnswer().size(); i++) {
				int in = examQuestionBean.getAnswer().get(i);
				char cha = (char)(characterA+in);//正确答案的char形式
				rightAnswer+= String.valueOf(cha);
			}
			// Cleared so the per-row setRightAnswer calls below start from empty text when
			// building the style "2" letter list.
			answerItemTxt.setText("");
			
			//显示正确，还是错误答案
			boolean isRightAnswer = false;
			try {
				String myAnswer = "";
				try {
					myAnswer = activity.getAnswerMapJson().get(examQuestionBean.getMy_id());
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The stored answer is a comma-separated id list; an empty string still splits
				// into one empty element, so the length is never zero.
				String[] myAnswerArr = myAnswer.split(",");
				
				int answerIndex = 0;
				
				// Counts recorded ids equal to some correct option's id; e.g. answers [0,2] with
				// option ids a,b,c and stored "c,a" give 2.
				for (int i : examQuestionBean.getAnswer()) {
					String rightId = options.get(i).getMy_id();
					
					for (String mid : myAnswerArr) {
						if(rightId.equals(mid)){
							answerIndex++;
						}
					}
				}
				
				
				// Right only when the number of recorded ids equals the number of correct options
				// and the match count equals it too; "c,a" is right in the example, while "a,b"
				// with one match is wrong.
				if(myAnswerArr.length != 0 && myAnswerArr.length==examQuestionBean.getAnswer().size()){
					if(answerIndex == examQuestionBean.getAnswer().size()){//如果选择的都是对的
						isRightAnswer = true;
					}
				}
				
				if(isRightAnswer){//正确
					answerhintTxt.setText(ResourceUtils.getString(R.string.exam_pager_result_exam_right_hint));
					answerhintTxt.setTextColor(ResourceUtils.getColor(R.color.exam_pager_green));
					answerItemTxt.setTextColor(ResourceUtils.getColor(R.color.exam_pager_green));
					answerHintLayout.setBackgroundResource(R.color.bg_right_tip_reading);
				}else{//错误
					// An empty recorded answer gets the abandon hint instead of the wrong hint.
					answerhintTxt.setText(ResourceUtils.getString(!StringUtils.isEmpty(myAnswer)?
							R.string.exam_pager_result_exam_wrong_hint:R.string.exam_pager_result_exam_abandon_hint));
					answerhintTxt.setTextColor(ResourceUtils.getColor(R.color.err_tip_reading));
					answerItemTxt.setTextColor(ResourceUtils.getColor(R.color.err_tip_reading));
					answerHintLayout.setBackgroundResource(R.color.bg_err_tip_reading);
					isRight = false;
				}
			} catch (Exception e) {
				// On an exception the verdict text and colours may stay unset, and isRight is
				// cleared unless grading had already passed.
				e.printStackTrace();
				//未判定为正确时不标记正确答案
				if(!isRightAnswer){
					isRight = false;
				}
			}
			
			//是否显示我的答案
			answerHintLayout.setVisibility(View.VISIBLE);
		}
		
		
		for (int i = 0; i < options.size(); i++) {
			final View radioView = inflater.inflate(R.layout.common_exam_choose_radiobtn, this,false);
			TextView txtIndex = (TextView) radioView.findViewById(R.id.txtIndex);
			TextView txtItem = (TextView) radioView.findViewById(R.id.txtItem);
			
			txtIndex.setText(String.valueOf((char)(characterA + i)));
			// Unlike the true/false view, each row shows the option's own content through
			// setTitleView.
			setTitleView(activity, txtItem, options.get(i).getOptionContent());

			chooseView.addView(radioView,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			
			//不显示答案
			if(ExamPagerActivity.isShowRightAnswer.equals("show_exam")){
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
				// The same isRight goes to every row, so green marking applies to all correct rows
				// or none.
				setRightAnswer(radioView,options.get(i),i,isRight);
			}
			
		}
	}
	
	/**
	 * 显示所有正确答案
	 * @param itemView
	 * @param optionBean
	 * @param position
	 */
	private void setRightAnswer(View itemView,ExamOptionBean optionBean,int position,boolean isRight) {
		TextView txtIndex = (TextView) itemView.findViewById(R.id.txtIndex);
		TextView txtItem = (TextView) itemView.findViewById(R.id.txtItem);
		
		//是否是我的答案
		boolean isMyAnswer = false;
		try {
			// Each recorded id is matched exactly against this option's id; any exception is
			// logged and leaves the row unmarked as mine.
			String answer = activity.getAnswerMapJson().get(examQuestionBean.getMy_id());
			String[] answerArr = answer.split(",");
			List<String> answerList = new ArrayList<String>();
			for(String item : answerArr){
				answerList.add(item);
			}
			
			if(answerList.contains(optionBean.getMy_id())){
				txtIndex.setTextColor(ResourceUtils.getColor(R.color.white));
				txtIndex.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.exam_multi_choose_item_bg));
				txtItem.setTextColor(ResourceUtils.getColor(R.color.exam_pager_orang));
				isMyAnswer = true;
			}else{
				txtIndex.setTextColor(ResourceUtils.getColor(R.color.brief_color));
				txtIndex.setBackgroundColor(ResourceUtils.getColor(io.vov.vitamio.R.color.transparent));
				txtItem.setTextColor(ResourceUtils.getColor(R.color.brief_color));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		//样式
		String showResultStyle = activity.getMainInfoBean().getShowResultStyle();
		// The row counts as correct by its position in the answer index list, not by id.
		if(examQuestionBean.getAnswer().contains(position)){
			if("2".equals(showResultStyle)){//样式2
				if(!isMyAnswer){//如果是我的答案就不设置
					txtIndex.setTextColor(ResourceUtils.getColor(R.color.brief_color));
					txtIndex.setBackgroundColor(ResourceUtils.getColor(io.vov.vitamio.R.color.transparent));
					txtItem.setTextColor(ResourceUtils.getColor(R.color.brief_color));
				}
			}else if("3".equals(showResultStyle)){//样式3,给正确答案标上绿色
				if(isRight){
					txtIndex.setTextColor(ResourceUtils.getColor(R.color.white));
					txtIndex.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.exam_multi_right_item_bg));
					txtItem.setTextColor(ResourceUtils.getColor(R.color.exam_pager_green));
				}
			}
		}
		
		if("2".equals(showResultStyle)){
			if(isMyAnswer){
				// Builds the "my answer" text across rows: the first of my rows sets the template
				// with its letter, and later ones append theirs when the text already holds the
				// template with %s removed; e.g. my rows 0 and 2 give both letters in order.
				String text = answerItemTxt.getText().toString();
				String tip = ResourceUtils.getString(R.string.exam_pager_result_exam_my_answer).replace("%s", "");
				if(text.contains(tip)){
					text += String.valueOf((char)(characterA + position));
					answerItemTxt.setText(text);
				}else{
					answerItemTxt.setText(ResourceUtils.getString(R.string.exam_pager_result_exam_my_answer).replace("%s", String.valueOf((char)(characterA + position))));
				}
			}
		}else if("3".equals(showResultStyle)){
			// Rebuilds the full correct-letter string on every row, e.g. answers [0,2] give the
			// letters at characterA and characterA+2.
			String rightAnswer = "";
			//显示正确答案
			for (int i = 0; i < examQuestionBean.getAnswer().size(); i++) {
				int in = examQuestionBean.getAnswer().get(i);
				char cha = (char)(characterA+in);//正确答案的char形式
				rightAnswer+= String.valueOf(cha);
			}
			answerItemTxt.setText(ResourceUtils.getString(R.string.exam_pager_result_exam_right_answer).replace("%s", rightAnswer));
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
			// The cast needs the stored value to be a string; a missing key or another type throws
			// into the catch, which leaves the row as inflated.
			String answer = (String) obj.get(examQuestionBean.getMy_id());
			String[] answerArr = answer.split(",");
			List<String> answerList = new ArrayList<String>();
			for(String item : answerArr){
				answerList.add(item);
			}
			//是否是用户的答案
			if(answerList.contains(optionBean.getMy_id())){//是
				//1、记录这道题目
				optionBean.setSelected(true);
				
				//2、答完了这道题
				examQuestionBean.setAnswered(true);
								
				txtIndex.setTextColor(ResourceUtils.getColor(R.color.white));
				txtIndex.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.exam_multi_choose_item_bg));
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
			//选中或取消多项效果
			TextView txtIndex = (TextView) v.findViewById(R.id.txtIndex);
			TextView txtItem = (TextView) v.findViewById(R.id.txtItem);
			
			//记录题目
			if(!optionBean.isSelected()){
				optionBean.setSelected(true);
				
				//设置颜色
				txtIndex.setTextColor(ResourceUtils.getColor(R.color.white));
				txtIndex.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.exam_multi_choose_item_bg));
				txtItem.setTextColor(ResourceUtils.getColor(R.color.exam_pager_orang));
			}else{
				optionBean.setSelected(false);
								
				//设置颜色
				txtIndex.setTextColor(ResourceUtils.getColor(R.color.brief_color));
				txtIndex.setBackgroundColor(ResourceUtils.getColor(io.vov.vitamio.R.color.transparent));
				txtItem.setTextColor(ResourceUtils.getColor(R.color.brief_color));
			}
			
			//判断是否至少有一个被选中
			Iterator<ExamOptionBean> iter = options.iterator();
			while(iter.hasNext()){
				ExamOptionBean bean = iter.next();
				if(bean.isSelected()){
					examQuestionBean.setAnswered(true);
					break;
				}else{
					examQuestionBean.setAnswered(false);
				}
			}
		}
	}
}
