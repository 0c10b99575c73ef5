/*
 * Shows one exam's detail screen from a bean passed in the launching intent. It fills the header
 * lines with colored value parts, sets a cover background, wires a share button and sets up a
 * bottom action button whose label and enabled state come from the bean's status code. A tap on
 * that button first checks the network, then clickExamBtn picks a controller request by status.
 * The public ...Success methods show a toast, relabel the button and, for apply and unapply,
 * request the detail again. detailExamSuccess then swaps in the new bean and redraws only the
 * button, and onRestart triggers the same refresh.
 */
package com.pelvolix.mlds.business.exam.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvolix.mlds.business.exam.bean.ExamDetailBean;
import com.pelvolix.mlds.business.exam.bean.ExamIsBeginBean;
import com.pelvolix.mlds.business.exam.bean.SimuExamHistoryBean;
import com.pelvolix.mlds.business.exam.controller.ExamDetailController;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.bean.ShareBean;
import com.pelvolix.mlds.common.base.view.dialog.ShareDialog;
import com.pelvolix.mlds.common.constant.ThirdContants;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.ImageViewUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.TimeUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import java.util.List;

/**
 * 考试与调查-试卷详情页
 */
public class ExamDetailActivity extends SimpleActivity {
	/**
	 * Created in initEvent with this activity and returned by getController, so it is null until
	 * initEvent has run.
	 */
	private ExamDetailController controller;
	/**
	 * Read from the intent extra "serializeEntity", then replaced by detailExamSuccess whenever a
	 * non-null refreshed bean arrives.
	 */
	private ExamDetailBean detailBean;
	private Button examBtn;
	private ImageView ivShare;
	private RelativeLayout topLayout;
	/** 是否从分享进入，返回时需回到主页 */
	public static boolean isShare = false;
	@Override
	public int getLayout() {
		return R.layout.exam_activity_detail;
	}

	protected void initView() {
		examBtn = (Button) findViewById(R.id.my_apply);
		// Holds the cover image, or the blurred default drawable, as its background.
		topLayout = (RelativeLayout) findViewById(R.id.iv_cover);
		ivShare = (ImageView) findViewById(R.id.common_activity_share);
	}

	protected void initEvent() {
		controller = new ExamDetailController(this);
		// The extra key must match the one used by whatever starts this screen.
		detailBean = (ExamDetailBean) getIntent().getSerializableExtra("serializeEntity");
		// The history lookup runs only when nature is "1" and the view rule is "0". Because the
		// literals come first, a null field just fails the test.
		if(detailBean!=null && "1".equals(detailBean.getNature()) && "0".equals(detailBean.getView_result_rule())){
			RequestTask.task(
					RequestTask.getUrl("exam/simulate/examHistoryList"), 
					RequestParams.get_Exam_Detail(detailBean.getMy_id()), 
					new Handler(new Handler.Callback() {
						
						@Override
						public boolean handleMessage(Message msg) {
							// Only messages with what 3 and a non-empty string body are parsed.
							// Any other message is consumed without effect.
							if(msg.what == 3 && msg != null && !StringUtils.isEmpty((String) msg.obj)){
								try {
									// The JSON's "list" key is parsed into history beans. Only the
									// first entry's answer time and score are shown, with the 分
									// suffix appended to the score.
									List<SimuExamHistoryBean> list = JsonUtils.parseToObjectList(JsonUtils.getKeyResult((String) msg.obj, "list") , SimuExamHistoryBean.class);
									if(!ListUtils.isEmpty(list)){
										// The history block becomes visible only when the list has
										// at least one entry, so an empty history leaves it
										// hidden.
										View layout = findViewById(R.id.ll_history);
										((TextView)layout.findViewById(R.id.exam_time)).setText(list.get(0).getAnswer_time());
										((TextView)layout.findViewById(R.id.exam_status)).setText(list.get(0).getScore()+"分");
										layout.setVisibility(View.VISIBLE);
									}
								} catch (Exception e) {
									// A parse failure is only printed, and the history block keeps
									// its current visibility.
									e.printStackTrace();
								}
							}
							// Returning true marks every message as handled here.
							return true;
						}
					}));
		}
		// The activity itself is the click listener, and onClick dispatches by view id.
		findViewById(R.id.common_activity_backImage).setOnClickListener(this);
		examBtn.setOnClickListener(this);
		showHead();
		// This also sets examBtn's listener again, so the setOnClickListener call just above is
		// overwritten by the same value.
		showExamStateBtn(detailBean);

		// With a cover URL, the background comes from ImageViewUtils. If that throws, it falls
		// back to the same blurred default drawable used when there is no cover.
		if(!StringUtils.isEmpty(detailBean.getCover())){
			try {
				topLayout.setBackgroundDrawable(ImageViewUtils.setBackground(detailBean.getCover()));
			} catch (Exception e) {
				e.printStackTrace();
				Bitmap bmp= BitmapFactory.decodeResource(getResources(), R.drawable.default_exam);
				topLayout.setBackgroundDrawable(ImageViewUtils.BoxBlurFilter(bmp));
			}
		}else{

			Bitmap bmp= BitmapFactory.decodeResource(getResources(), R.drawable.default_exam);
			topLayout.setBackgroundDrawable(ImageViewUtils.BoxBlurFilter(bmp));
		}
		// An app-wide flag decides whether the share icon shows.
		if (ZXYApplication.isHideShare) {
			ivShare.setVisibility(View.GONE);
		} else {
			ivShare.setVisibility(View.VISIBLE);
		}
		ivShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The share bean is built at click time, so after a detail refresh it uses the
				// refreshed bean's fields.
				ShareBean bean = new ShareBean();
				bean.setTitle(detailBean.getName());
				bean.setBd_text(detailBean.getDescription());
				// Type "7" goes both into the share bean and into the URL builder, so the two must
				// stay in step.
				bean.setShareType("7");//7考试
				bean.setResource(R.drawable.default_exam);
				bean.setBd_pic(detailBean.getCover());
				bean.setUrl(ThirdContants.getUrl("7",detailBean.getMy_id()));
				bean.setId(detailBean.getMy_id());
				bean.setTypeName(ResourceUtils.getString(R.string.main_menu_exam));
				ShareDialog  shareDialog = new ShareDialog(ExamDetailActivity.this, bean);
				// A new dialog is created on every click.
				if(!shareDialog.isShowing()){
					shareDialog.show();
				}
			}
		});

	}
	/**
	 * Each line fills a template's %s, then colors a slice of the text. For example, a filled text
	 * "A：90B", where B is the minute marker, has its last colon at index 1, so start is 2; B is at
	 * index 4, so end is 4 and only "90" is colored. The unit marker must come after the colon, or
	 * end falls before start and setSpan throws.
	 */
	private void showHead(){
		setText(R.id.exam_name, detailBean.getName());
		/**考试具有开始时间*/
		String starTime = preStr(R.string.exam_detail_head_start_time0).replace("%s", controller.changeTimeFormat(detailBean.getBegin_time()));
		// The start and end time lines search for the first colon and color through the end of the
		// text. If no colon is found, indexOf gives -1, start becomes 0 and the whole line is
		// colored.
		getTextView(R.id.more_test_exam_begin_time).setText(
				setTxtStyle(starTime,starTime.indexOf(ResourceUtils.getString(R.string.common_maohao))+1 , starTime.length(), R.color.exam_pager_time_gray));
		/**考试具有结束时间*/
		String endTime = preStr(R.string.exam_detail_head_end_time0).replace("%s", controller.changeTimeFormat(detailBean.getEnd_time()));
		getTextView(R.id.more_test_exam_end_time).setText(
				setTxtStyle(endTime,endTime.indexOf(ResourceUtils.getString(R.string.common_maohao))+1, endTime.length(), R.color.exam_pager_time_gray));
		/**考试时长*/
		String testTime = preStr(R.string.exam_detail_head_test_time).replace("%s", detailBean.getTest_time());
		getTextView(R.id.exam_test_time).setText(
				setTxtStyle(testTime,testTime.lastIndexOf(ResourceUtils.getString(R.string.common_maohao))+1, testTime.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_minue2)), R.color.orgin_title_color));
		/**考试总分数*/
		String totalScore = preStr(R.string.exam_detail_head_total_score).replace("%s", String.valueOf(detailBean.getScore()));
		getTextView(R.id.exam_total_score).setText(
				setTxtStyle(totalScore,totalScore.lastIndexOf(ResourceUtils.getString(R.string.common_maohao))+1, totalScore.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_dian_feng)), R.color.orgin_title_color));
		/**考试及格分数*/
		String passScore = preStr(R.string.exam_detail_head_pass_score).replace("%s", String.valueOf(detailBean.getPass_score()));
		getTextView(R.id.pass_mark_score).setText(
				setTxtStyle(passScore,passScore.lastIndexOf(ResourceUtils.getString(R.string.common_maohao))+1, passScore.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_dian_feng)), R.color.orgin_title_color));
		/**考试学分*/
		String passcredit = preStr(R.string.exam_detail_head_pass_credit).replace("%s", detailBean.getCredit());
		// The span ends at length-1, so the final character stays uncolored.
		getTextView(R.id.exam_credit).setText(
				setTxtStyle(passcredit,passcredit.lastIndexOf(ResourceUtils.getString(R.string.common_maohao))+1, passcredit.length()-1, R.color.orgin_title_color));

		/** 设置简介*/
		setText(R.id.examBrief, detailBean.getDescription());

	}

	/** 设置状态文本*/
	protected SpannableStringBuilder setTxtStyle(String testTime, int start, int end,int color){
		// The range is half-open, from start up to but not including end. SPAN_EXCLUSIVE_EXCLUSIVE
		// keeps text inserted at either edge uncolored.
		SpannableStringBuilder style = new SpannableStringBuilder(testTime);
		style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(color)),
				start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
		return style;
	}
	/** 展示考试状态按钮*/
	private void showExamStateBtn(ExamDetailBean bean){
		// The status string is compared with each array index as text, so "3" picks
		// examStateArray[3]. If no index matches, the label and enabled state stay as they were.
		// The status must be non-null because equals is called on it.
		String examStatusStr = bean.getStatus();
		String viewRule = bean.getView_result_rule();
		String[] examStateArray = ResourceUtils.getStringArray(R.array.exam_detail_botoom_exam_state);
		// Resetting the listener to the activity undoes any toast-only listener left by an earlier
		// call, which matters when detailExamSuccess redraws the button.
		examBtn.setOnClickListener(this);
		for(int i = 0; i < examStateArray.length; i++){
			if(examStatusStr.equals(String.valueOf(i))){
				examBtn.setText(examStateArray[i]);
				//下面几个状态不允许点击
				examBtn.setEnabled((i!=Integer.parseInt("4") && i!=Integer.parseInt("6") && i!=Integer.parseInt("9")));
				if(i==Integer.parseInt("4") || i==Integer.parseInt("6") || i==Integer.parseInt("9")){
					examBtn.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.public_btn_n_gray));
					examBtn.setTextColor(ResourceUtils.getColor(R.color.white));
				}

				// For statuses 3 and 5 with view rule "0", while the current time is before the
				// end time, the button stays enabled but styled gray. A tap then shows only the
				// wait toast instead of reaching clickExamBtn. After the end time, the normal
				// listener stays in place.
				if(i==Integer.parseInt("3") || i==Integer.parseInt("5")){
					long formatDate=System.currentTimeMillis();
					//考试结束后才可查看
					if(("0").equals(viewRule)){
						if(formatDate<TimeUtils.switchMillionTime(bean.getEnd_time())){
							examBtn.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.public_btn_n_gray));
							examBtn.setTextColor(ResourceUtils.getColor(R.color.common_brief_color));
							examBtn.setEnabled(true);
							examBtn.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									ToastUtils.show(R.string.exam_detail_bottom_exam_view_answer_end);
								}
							});
						}
					}
				}
				// The loop stops at the first matching index.
				break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		// The back image leaves the screen, and the exam button runs only after the network check
		// passes.
		int id = view.getId();
		if (id == R.id.common_activity_backImage) {
			passBack();
		} else if (id == R.id.my_apply) {//判断网络
			if (!PhoneUtils.isNetworkOk(mContext)) {
				ToastUtils.show(mContext, R.string.common_network_wrong);
				return;
			}
			clickExamBtn();
		}
	}

	/**
	 * 返回处理
	 */
	private void passBack() {
		// The flag is cleared right after MainActivity is opened, so later back actions just
		// finish this screen.
		if (isShare) {
			ActivityUtils.startActivity(this, MainActivity.class);
			isShare = false;
		}
		ActivityUtils.finishActivity(this);
	}

	/**
	 * 判断返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every back press goes through passBack. Because super is not called and false is always
		// returned, other keys get no handling here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			passBack();
		}
		return false;
	}
	/**
	 * 点击按钮处理
	 */
	private void clickExamBtn(){
		// Status maps to a request. "0" asks to start, "1" and "2" load exam info with an empty
		// second argument, and "3" and "5" request the result with 1 and false. "7" and "9" apply,
		// and "8" cancels the application. Any other status does nothing.
		if(detailBean.getStatus().equals("0")){
			controller.requesStartExam(detailBean.getMy_id());//获取开始考试是否成功
		}else if(detailBean.getStatus().equals("1")|| detailBean.getStatus().equals("2")){
			controller.getPagerController().requesExamInfo(detailBean.getMy_id(),"");
		}else if(detailBean.getStatus().equals("3") || detailBean.getStatus().equals("5")){
			controller.getPagerController().requestViewExamResult(detailBean.getMy_id(),1,false);
		}else if(detailBean.getStatus().equals("7") || detailBean.getStatus().equals("9")){
			controller.requestApplyExam(detailBean.getMy_id());
		}else if(detailBean.getStatus().equals("8")){
			controller.requestUnApplyExam(detailBean.getMy_id());
		}
	}
	/**
	 * 报名考试
	 * @param result
	 */
	public void applyExamSuccess(String result){
		// Results "1" and "3" both set the cancel label but show different toasts, and "2" sets
		// the start label. In every case the detail is fetched again, and the refreshed bean's
		// status may then relabel the button. result must be non-null.
		if(result.equals("1")){
			examBtn.setText(preStr(R.string.exam_detail_bottom_exam_cancle));
			ToastUtils.show(mContext, preStr(R.string.exam_detail_bottom_exam_apply_success));
		}else if(result.equals("2")){
			examBtn.setText(preStr(R.string.exam_detail_bottom_exam_start));
			ToastUtils.show(mContext, preStr(R.string.exam_detail_bottom_exam_apply_success));
		}else if(result.equals("3")){
			examBtn.setText(preStr(R.string.exam_detail_bottom_exam_cancle));
			ToastUtils.show(mContext, preStr(R.string.want_signup));
		}else{
			ToastUtils.show(mContext, preStr(R.string.exam_detail_bottom_exam_apply_fail));
		}
		controller.requesExamDetail(detailBean.getMy_id());//重新获取接口
	}
	/**
	 * 取消报名处理
	 * @param result
	 */
	public void unApplyExamSuccess(String result){
		// Only "1" counts as success. The detail is re-requested after either outcome.
		if(result.equals("1")){
			examBtn.setText(preStr(R.string.want_signup));
			ToastUtils.show(mContext, preStr(R.string.exam_detail_bottom_exam_unapply_success));
		}else{
			ToastUtils.show(mContext, preStr(R.string.exam_detail_bottom_exam_unapply_fail));
		}
		controller.requesExamDetail(detailBean.getMy_id());//重新获取接口
	}
	/**
	 *考试详情
	 */
	public void detailExamSuccess(ExamDetailBean bean){
		// A null bean is ignored and the old state kept. The header lines are not redrawn, only
		// the button.
		if(bean !=null){
			detailBean = bean;
			showExamStateBtn(detailBean);
		}
	}
	/**
	 * 开始考试
	 */
	public void startExamSuccess(ExamIsBeginBean bean){
		// Any result other than "0", "1" or "2" does nothing. result must be non-null.
		String  result = bean.getResult();
		if(result.equals("0")){
			//0-可以；1-直接开始考试，跳至答题页面；2-已结束，不可开始；
			calculTime(bean.getLeft_time());
		}else if(result.equals("1")){
			// Unlike the status "1"/"2" path in clickExamBtn, this passes "0" as the second
			// argument.
			controller.getPagerController().requesExamInfo(detailBean.getMy_id(),"0");
		}else if(result.equals("2")){
			ToastUtils.show(mContext, preStr(R.string.exam_detail_bottom_exam_start_over));
		}
	}
	/**
	 * 计算时间
	 * @param totalTime
	 */
	private void calculTime(int totalTime){
		// totalTime is split into days, hours and minutes. For example, 1530 gives hour 25, so the
		// days branch shows 1 day, 25%24 = 1 hour and 1530%60 = 30 minutes, while 90 shows 1 hour
		// and 30 minutes. Zero shows the begin hint, and values from 1 to 59, or negative ones,
		// are shown as plain minutes.
		if(totalTime >=60){
			final int  hour=totalTime/60;
			if(hour>=24){
				//天数
				int dayCount=hour/24;
				setDayHourMinuTxtStyle(
						preStr(R.string.exam_detail_bottom_exam_start_never).replace("%s", dayCount+ResourceUtils.getString(R.string.exam_pager_day)
								+hour%24+ResourceUtils.getString(R.string.exam_pager_hour)+totalTime%60+ResourceUtils.getString(R.string.exam_pager_minue)));
			}else{
				setHourMinuTxtStyle(
						preStr(R.string.exam_detail_bottom_exam_start_never).replace("%s",hour+ResourceUtils.getString(R.string.exam_pager_hour)+totalTime%60+ResourceUtils.getString(R.string.exam_pager_minue)));
			}
		}else{
			if(totalTime==0){
				ToastUtils.show(mContext, ResourceUtils.getString(R.string.exam_detail_bottom_exam_begin_exam_hint));
			}else{
				setMinuTxtStyle(
						preStr(R.string.exam_detail_bottom_exam_start_never).replace("%s",totalTime+ResourceUtils.getString(R.string.exam_pager_minue)));
			}
		}
	}
	/**
	 * 距离考试还有xxxx天xxxx时xxxx分；
	 * @param hmxtxt
	 */
	private void setDayHourMinuTxtStyle(String hmxtxt) {
		SpannableStringBuilder style = new SpannableStringBuilder(hmxtxt); 
		// This span runs from just after the last "have" marker up to the day marker, coloring the
		// day count. All three markers must appear in order, or setSpan throws.
		style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.exam_pager_orang)), //改变颜色 
				hmxtxt.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_have))+1, hmxtxt.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_day)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
		// This span starts just after the day marker and ends at the hour marker. It
		// therefore covers only the hour count.
		style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.exam_pager_orang)), //改变颜色 
				hmxtxt.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_day))+1, hmxtxt.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_hour)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
		// This span runs from after the hour marker up to the minute marker, coloring the minute
		// count.
		style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.exam_pager_orang)), //改变颜色 
				hmxtxt.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_hour))+1, hmxtxt.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_minue)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
		// The styled text is shown as a toast, not placed in a view.
		ToastUtils.show(mContext, style);
	}
	/**
	 * 距离考试还有xxxx时xxxx分；
	 * @param hmxtxt
	 */
	private void setHourMinuTxtStyle(String hmxtxt) {
		SpannableStringBuilder style = new SpannableStringBuilder(hmxtxt); 
		// This colors the hour count, from after the "have" marker up to the hour marker.
		style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.exam_pager_orang)), //改变颜色 
				hmxtxt.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_have))+1, hmxtxt.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_hour)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
		style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.exam_pager_orang)), //改变颜色 
				hmxtxt.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_hour))+1, hmxtxt.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_minue)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
		ToastUtils.show(mContext, style);
	}
	/**例：距离考试还有xxxx分钟；
	 * @param hmxtxt
	 */
	private void setMinuTxtStyle(String hmxtxt) {
		SpannableStringBuilder style = new SpannableStringBuilder(hmxtxt); 
		// This colors the minute count between the "have" marker and the minute marker.
		style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.exam_pager_orang)), //改变颜色 
				hmxtxt.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_have))+1, hmxtxt.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_minue)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
		ToastUtils.show(mContext, style);
	}
	@Override
	public SimpleControllerImpl getController() {
		// Returns null if called before initEvent.
		return controller;
	}
	/**
	 * 获取考试详情
	 * @return
	 */
	public ExamDetailBean getDetailBean(){
		// Returns the latest bean, which is the refreshed one after detailExamSuccess.
		return detailBean;
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back to this screen re-requests the detail so the button reflects any status
		// change made elsewhere.
		controller.requesExamDetail(detailBean.getMy_id());
	}
}
