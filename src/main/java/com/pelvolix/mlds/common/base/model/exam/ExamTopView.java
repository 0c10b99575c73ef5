/*
 * Drives the exam screen's top bar: back, submit and answer-card buttons plus an mm:ss countdown.
 * showView must run first: it wires the click listeners, creates the Timer and, in "show_exam"
 * mode for identity type "0", seeds minuTime/secondTime from the remaining seconds and starts
 * scheduleTimer. Each timer tick posts a message to mHandler, which decrements secondTime and
 * calls showTimeBtn to redraw and roll the minutes over. Reaching 00:00 calls timeOver, which
 * submits once through the activity's pager controller. The submit popup pauses the countdown with
 * stopExamTime and, if cancelled, resumes it with continueExamTime; isOpenSubmitCardDialog and
 * isCancleSubmitExam coordinate the two.
 */
package com.pelvolix.mlds.common.base.model.exam;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow.DismissControll;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.InputMethodManagerUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 在线考试顶部栏
 */
@SuppressLint("HandlerLeak")
public class ExamTopView extends RelativeLayout implements View.OnClickListener{
	
	/**
	 * Stays null when the view is built outside ExamPagerActivity; the child views are then never
	 * inflated or bound.
	 */
	private ExamPagerActivity activity;
	private ImageView backBtn;
	private TextView commitBtn, timeBtn, answerBtn,titleTxt;
	
	/**
	 * isSubmitExamed makes timeOver run its submit at most once per instance.
	 */
	private boolean isOpenExamAnswerView,isSubmitExamed;
	/** 标记： 是否需要保存答题信息*/
	private boolean isNeedSaveExamDatas;
	/** 标记：交卷弹窗是否打开*/
	private boolean isOpenSubmitCardDialog;
	/** 标记：是否取消交卷，关闭弹窗后据此继续计时*/
	private boolean isCancleSubmitExam;
	private boolean isSubmit;
	private ExamView examView;
	private Timer timer;
	/**
	 * minuTime also starts at 0 by default. The display runs 59..0, but showTimeBtn briefly sets
	 * secondTime to 60 so that the next tick's decrement lands on 59.
	 */
	private int minuTime,secondTime = 0;
	/** 标记： 是否停止答题计时器，如考生点击提交按钮后*/
	private boolean isStopTime;
	/**
	 * The no-argument Handler constructor binds it to the Looper of the thread that builds the
	 * view. Timer ticks arrive on the Timer's background thread and are forwarded here, so the
	 * TextView is updated on that Looper's thread.
	 */
	Handler mHandler = new Handler() {   
        @Override   
        public void handleMessage(Message msg) {   
            if (msg.what == 1) {   
                synchronized (ExamTopView.this) {   
                	secondTime --;   
                }   
                // A negative value can only appear after the countdown has reached 00:00; the
                // redraw is skipped then.
                if(secondTime >= 0){
                	showTimeBtn(true);
                }
            }
        }   
    }; 
	
	public ExamTopView(Context context) {
		this(context, null);
	}
	
	public ExamTopView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ExamTopView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if(!(context instanceof ExamPagerActivity)) return;
		activity = (ExamPagerActivity) context;
		LayoutInflater.from(context).inflate(R.layout.common_exam_top_view, this, true);
		backBtn = (ImageView) findViewById(R.id.common_activity_backImage);
		commitBtn = (TextView) findViewById(R.id.commitBtn);
		timeBtn = (TextView) findViewById(R.id.timeBtn);
		answerBtn = (TextView) findViewById(R.id.answerBtn);
		titleTxt = (TextView) findViewById(R.id.more_survey_titleTxt);
	}
	
	public void showView(ExamView examView){
		backBtn.setOnClickListener(this);
		commitBtn.setOnClickListener(this);
		answerBtn.setOnClickListener(this);

		// Default minutes come from the exam length; only the show_exam/identity "0" branch below
		// replaces them with the remaining time.
		if(activity != null && activity.getMainInfoBean() != null)
			minuTime = activity.getMainInfoBean().getExam_time();
		timer = new Timer();
		this.examView = examView;
		if(ExamPagerActivity.isShowRightAnswer.equals("show_exam")){
			if(!activity.getIdentity_type().equals("0")){
				timeBtn.setVisibility(View.GONE);
				commitBtn.setVisibility(View.GONE);
			}else{
				// cnt is the remaining seconds, split into minutes and seconds. For example, 125
				// gives "2" and "5", cached on the answer bean as "2:5".
				int cnt = activity.getMainInfoBean().getSurplusTime();
	            String mimu = cnt / 60 + "", se = cnt % 60 + "";
	            if(activity.getCarchMyAnswerBean() != null){
	            	activity.getCarchMyAnswerBean().setCanUsedTime(mimu + ":" + se);
	            }
	            String timeStr = mimu + ":" + se;
	    		String mimuStr = timeStr.substring(0, timeStr.indexOf(":"));
	    		String secondStr = timeStr.substring(timeStr.indexOf(":") + 1, timeStr.length());
	    		// The strings come from ints, so a leading "0" only occurs for the value 0.
	    		// Stripping it leaves "", which is restored to "0", and parseInt then yields 0.
	    		if(mimuStr.startsWith("0")){
	    			mimuStr = mimuStr.substring(1, mimuStr.length());
	    			mimuStr = StringUtils.isEmpty(mimuStr) ? "0" : mimuStr;
	    		}
	    		if(secondStr.startsWith("0")){
	    			secondStr = secondStr.substring(1, secondStr.length());
	    			secondStr = StringUtils.isEmpty(secondStr) ? "0" : secondStr;
	    		}
	    		minuTime = Integer.parseInt(mimuStr);
	    		secondTime = Integer.parseInt(secondStr);
	    		// Draws the start time without auto-submit. For example, 120 s shows "02:00", and
	    		// showTimeBtn then rolls the fields to 1 min 60 s ready for the first tick.
	    		showTimeBtn(false);
				// With nothing left the timer is never started, so no tick reaches timeOver.
				if(minuTime != 0 || secondTime != 0)scheduleTimer(); 
			}
			titleTxt.setVisibility(View.GONE);
		}else{
			timeBtn.setVisibility(View.GONE);
			commitBtn.setVisibility(View.GONE);
			titleTxt.setVisibility(View.VISIBLE);
		}
		// isShowTime hides the countdown regardless of mode; if the timer was started, it still
		// runs.
		if(!ExamPagerActivity.isShowTime)
			timeBtn.setVisibility(View.GONE);
	}

	/**
	 * 考试时间已结束时自动提交考试，完成交卷功能
	 */
	public void setSubmitExam(String answer){
		// Submits only when the countdown is at 0:0 in show_exam mode. The answer is passed to
		// timeOver, which falls back to the controller's answers when it is empty.
		if(ExamPagerActivity.isShowRightAnswer.equals("show_exam") && minuTime == 0 
				&& secondTime == 0 && ExamPagerActivity.isShowRightAnswer.equals("show_exam"))
			timeOver(answer);
	}
	
	/** 显示答题卡进度*/
	public void showAnswerBtnTxt(int index,int total){
		// Zero-pads to two digits, but total is padded only when index is also below 10. For
		// example, (3,12) shows "03/12", (3,5) shows "03/05" and (10,5) shows "10/5".
		if(index <= 9){
			if(total <= 9){
				answerBtn.setText("0"+index+"/0"+total);
			}else{
				answerBtn.setText("0"+index+"/"+total);
			}
		}else{
			answerBtn.setText(index+"/"+total);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.common_activity_backImage:
				// While the answer card is open in show_exam, back closes it instead of leaving
				// the screen.
				if(examView.isOpenExamAnswerView() && ExamPagerActivity.isShowRightAnswer.equals("show_exam")){
					examView.getExamAnswerView().hideExamAnswerView();
				}else{
					saveExamDatas(true);
				}
				break;
			case R.id.commitBtn:
				if(examView.isOpenExamAnswerView()){
					examView.getExamAnswerView().hideExamAnswerView();
				}
				// The selected state is cleared again by the popup's dismiss callback.
				commitBtn.setSelected(true);
				showCommitExamPup();
				break;
			case R.id.answerBtn:
				// In show_answer mode the button toggles the result view, unless the result style
				// shows only the score. The open flag is read from the container ExamView.
				if(ExamPagerActivity.isShowRightAnswer.equals("show_answer")){
					if(ExamView.ONLYSHOWSCORE.equals(activity.getMainInfoBean().getShowResultStyle()))
						return;
					if(examView.isOpenExamAnswerView())
						examView.getExamResultView().hideExamAnswerView();
					else
						examView.getExamResultView().showExamAnswerView();
				}else{
					if(examView.isOpenExamAnswerView())
						examView.getExamAnswerView().hideExamAnswerView();
					else
						examView.getExamAnswerView().showExamAnswerView();
				}
				break;
		}
	}
	
	/**
	 * <code>发布考试和显示答案的返回处理</code>
	 * <li>已经提交</li>
	 * <li>提交失败，点击返回离开</li>
	 */
	private void saveExamDatas(boolean isclose){
		// && binds tighter than ||. This branch runs for exam types other than exam_exam and
		// train_exam, or for any type outside show_exam mode.
		if(!activity.getExam_type().equals("exam_exam") && 
				!activity.getExam_type().equals("train_exam") || 
				!ExamPagerActivity.isShowRightAnswer.equals("show_exam")){
			// Identity "0" with an unsubmitted paper in show_exam gets the save-answers dialog.
			// Every other case returns the pager controller's result data with RESULT_OK and
			// finishes.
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
			return;
		}
		if(activity.getIdentity_type().equals("0")){
			// For exam types in show_exam, the cached answer bean is deleted before either saving
			// or leaving.
			if(activity.getCarchMyAnswerBean() != null){
            	activity.getCarchMyAnswerBean().delete();
            }
			if(!activity.isHasSubMit()){
				// isclose is true from the back button, which shows the save dialog. The
				// submit-failure popup passes false and saves directly through the controller.
				if(isclose){
					examView.getExamAnswerView().hideExamAnswerView();
					activity.getController().saveMyAnswerBeanDialog();
				}else
					activity.getController().saveExamDatas();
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

	// 提交考试
	public void showCommitExamPup() {
		// Cancellation is assumed until a submit goes through; the dismiss callback resumes the
		// countdown only while this stays true.
		isCancleSubmitExam = true;
		InputMethodManagerUtils.hideSoftInput(activity, examView);
		final CenterPopupWindow popupWindow = new CenterPopupWindow(activity, true);
		popupWindow.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
		// The prompt text depends on whether the time has run out.
		if(minuTime == 0 && secondTime == 0){
			popupWindow.getContent().setText(ResourceUtils.getString(R.string.exam_pager_commit_hint));
		}else{
			popupWindow.getContent().setText("当前考试时间未结束，是否提前提交答卷？");
		}
		popupWindow.getLeftBtn().setText(ResourceUtils.getString(R.string.exam_pager_commit_cancle_hint));
		popupWindow.getRightBtn().setText(ResourceUtils.getString(R.string.exam_pager_commit_sure_hint));
		popupWindow.setDismissControll(new DismissControll() {
			@Override
			public void controllHandler() {
				commitBtn.setSelected(false);
			}
		});
		popupWindow.getLeftBtn().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 popupWindow.dismiss();
			}
		});
		popupWindow.getRightBtn().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With an unanswered question, the popup is dismissed and shown again with a
				// warning, and its confirm button is rebound to submit directly.
				if(activity.getController().getNoAnswer()){ //有一题没有做	
					popupWindow.dismiss();
					popupWindow.getContent().setText("您有题目未做，继续交卷？");
					popupWindow.getRightBtn().setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if(PhoneUtils.isNetworkOk(activity)){
								// Cleared before dismiss so that the dismiss callback does not
								// restart the countdown.
								isCancleSubmitExam = false;
								popupWindow.dismiss();
								activity.getController().getPagerController().requestSubmitExam
								(activity.getMainInfoBean().getExam_id(),activity.getMainInfoBean().getPaper_id(), activity.getController().getMyAnswer());
							}else{
								ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
							}
						}
					});
					popupWindow.showPopup(popupWindow.getContentView());
					// Called after the re-show, so if the dismiss callback restarted the
					// countdown, this cancels it again; stopExamTime acts only while
					// isOpenSubmitCardDialog is false.
					stopExamTime();
				}else{
					// Without network a toast appears and the popup stays open for another try.
					if(PhoneUtils.isNetworkOk(activity)){
						isCancleSubmitExam = false;
						popupWindow.dismiss();
						activity.getController().getPagerController().requestSubmitExam
						(activity.getMainInfoBean().getExam_id(),activity.getMainInfoBean().getPaper_id(), activity.getController().getMyAnswer());
					}else{
						ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
					}
				}
			}
		});
		// Must run before the flag is set two lines below, because stopExamTime does nothing while
		// isOpenSubmitCardDialog is true.
		stopExamTime();
		popupWindow.showPopup(popupWindow.getContentView());
		isOpenSubmitCardDialog = true;
		popupWindow.setDismissControll(new DismissControll() {
			@Override
			public void controllHandler() {
				isOpenSubmitCardDialog = false;
				commitBtn.setSelected(false);
				if(isCancleSubmitExam)
					continueExamTime();
			}
		});
	}

	/**
	 * The first tick comes after one second, then one every second. The run at 0:01 or less
	 * cancels the Timer but still posts its message, so that last tick brings secondTime to 0,
	 * shows 00:00 and reaches timeOver through showTimeBtn(true).
	 */
	private void scheduleTimer() {
		timer.schedule(new TimerTask() {
			public void run() {
				if (minuTime == 0 && secondTime <= 1){
					timer.cancel();
				}
				Message msg = new Message();   
				msg.what = 1;   
				mHandler.sendMessage(msg);
			}
		}, 1000, 1000);
	}

	/**
	 * Formats mm:ss with a leading zero below 10; for example, 1 min 5 s gives "01:05". At 0
	 * seconds with minutes left, it sets secondTime to 60 and takes off a minute, so the next tick
	 * shows 59. At 0:0 it submits only when called from a tick (isSubMit) in show_exam.
	 */
	private void showTimeBtn(boolean isSubMit){
		String content = "";
		if(secondTime <= 9){
			if(minuTime <= 9){
				content = "0" + minuTime + ":0" + secondTime;
			}else{
				content = minuTime + ":0" + secondTime;
			}
		}else{
			if(minuTime <= 9){
				content = "0" + minuTime + ":" + secondTime;
			}else{
				content = minuTime + ":"+secondTime;
			}
		}
		timeBtn.setText(content);
		if(secondTime == 0){
			if(minuTime == 0){
				if(ExamPagerActivity.isShowRightAnswer.equals("show_exam") && isSubMit){
					timeOver(null);
				}
			}else{
				secondTime = 60;
				synchronized (ExamTopView.this) {   
					minuTime --;   
	            }   
			}
		}
	}
	
	/** <code>自动提交考试</code>*/
	private void timeOver(String answer){
		try {
			// Set before the network check, so a failed attempt does not re-enter; a retry goes
			// through the failure popup instead.
			if(!isSubmitExamed){
				isSubmitExamed = true;
				InputMethodManagerUtils.hideSoftInput(activity, examView);
				if (PhoneUtils.isNetworkOk(activity)) {
					// A null or empty answer falls back to the controller's current answers.
					if(StringUtils.isEmpty(answer)) answer = activity.getController().getMyAnswer();
					activity.getController().getPagerController().requestSubmitExam(activity.getMainInfoBean().getExam_id(),
							activity.getMainInfoBean().getPaper_id(), answer);
				} else {
					ToastUtils.show(activity, R.string.common_network_wrong);
					showFailSubMitExam();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** <code>提交考试失败</code>*/
	public void showFailSubMitExam(){
		// Stays true unless the user picks resubmit, so closing the popup any other way saves the
		// answers if the paper is not yet submitted.
		isNeedSaveExamDatas = true;
		InputMethodManagerUtils.hideSoftInput(activity, examView);
		final CenterPopupWindow popupWindow = new CenterPopupWindow(activity,true);
		popupWindow.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
		popupWindow.getContent().setText(ResourceUtils.getString(R.string.exam_pager_exam_submit_fail_hint));
		popupWindow.getLeftBtn().setText(ResourceUtils.getString(R.string.exam_pager_exam_submit_fail_resubmit_hint));
		popupWindow.getRightBtn().setText(ResourceUtils.getString(R.string.exam_pager_exam_submit_fail_exit_hint));
		popupWindow.getLeftBtn().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cleared even when the network check below fails, so a later dismiss then skips
				// saving.
				isNeedSaveExamDatas = false;
				if(PhoneUtils.isNetworkOk(activity)){
					popupWindow.dismiss();
					activity.getController().getPagerController().requestSubmitExam
					(activity.getMainInfoBean().getExam_id(),activity.getMainInfoBean().getPaper_id(), activity.getController().getMyAnswer());
				}else{
					ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
				}
			}
		});
		popupWindow.getRightBtn().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		popupWindow.setDismissControll(new DismissControll() {
			@Override
			public void controllHandler() {
				if(isNeedSaveExamDatas && !activity.isHasSubMit()){
					// Passing false takes saveExamDatas' direct-save path rather than the dialog
					// for exam types.
					saveExamDatas(false);
				}
			}
		});
		popupWindow.showPopup(popupWindow.getContentView());
	}
	
	public boolean isOpenExamAnswerView() {
		return isOpenExamAnswerView;
	}

	public void setOpenExamAnswerView(boolean isOpenExamAnswerView) {
		this.isOpenExamAnswerView = isOpenExamAnswerView;
	}

	public TextView getAnswerBtn() {
		return answerBtn;
	}
	
	public boolean isStopTime(){return isStopTime;}
	
	public void stopExamTime() {
		try {
			// Skipped while the submit popup is open; isStopTime records the pause for callers of
			// isStopTime().
			if (!isOpenSubmitCardDialog && timer != null) {
				timer.cancel();
				isStopTime = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void continueExamTime() {
		if (!isOpenSubmitCardDialog) {
			isStopTime = false;
			// A cancelled java.util.Timer rejects new tasks, so a fresh one is made. The countdown
			// resumes from the current minuTime/secondTime.
			timer = null;
			timer = new Timer();
			scheduleTimer();
		}
	}

	public TextView getTimeBtn() {
		return timeBtn;
	}

	public boolean isOpenSubmitCardDialog() {
		return isOpenSubmitCardDialog;
	}

	public void setOpenSubmitCardDialog(boolean isOpenSubmitCardDialog) {
		this.isOpenSubmitCardDialog = isOpenSubmitCardDialog;
	}
	
}
