/*
 * Shows an exam page in a WebView and decides what happens when the user tries to leave it. The
 * intent extras give the title, exam id, start URL and whether leaving must first check if the
 * exam is finished. When a LuckDraw parcelable is present, signed user and prize parameters are
 * added to the URL before it loads. The back key and the back button both go through returnBack,
 * which either finishes at once or asks the controller about completion. A completion state of
 * "0", or a failed network check, opens a reusable confirm dialog whose right button finishes with
 * RESULT_OK.
 */
package com.pelvolix.mlds.common.base.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvolix.mlds.business.main.bean.LuckDraw;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.base.controller.WebViewExamController;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.utils.AESUtils;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.sfy.mlds.business.main.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.litepal.crud.DataSupport;

public class WebViewExamActivity extends BaseActivity implements OnClickListener{
	
	private ImageView backBtn;
	private ProgressBar loadProgress;
	private WebView examWebView;
	private CenterPopupWindow popupWindow;
	private WebViewExamController controller;
	private String view_url,exam_id;
	/**
	 * Overwritten from the intent in initEvent; getBoolean yields false when the extra is absent.
	 */
	private boolean isRequestFinishExam=true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_exam_webview_page);
		initView();
		initEvent();
	}
	private void initView(){
		backBtn=findViewById(R.id.back_btn);
		loadProgress=findViewById(R.id.load_progress);
		examWebView=findViewById(R.id.preview_doc_webview);
	}
	@SuppressLint("SetJavaScriptEnabled")
	private void initEvent() {
		controller = new WebViewExamController(this);
		// Assumes the activity is started with extras; a null bundle would fail on the next line.
		Bundle bundle= getIntent().getExtras();
		String title=bundle.getString("title");
		exam_id=bundle.getString("examId"); //试卷ID
		view_url = bundle.getString("url");		//加载URL
		isRequestFinishExam = bundle.getBoolean("isRequestFinishExam"); //是否请求考试是否完成 true请求 false不请求
		TextView textView=findViewById(R.id.title_textview);
		textView.setText(title);
		backBtn.setOnClickListener(this);
		examWebView.setVerticalScrollBarEnabled(false); 
		examWebView.setHorizontalScrollBarEnabled(false); 
	    examWebView.getSettings().setJavaScriptEnabled(true);
		examWebView.getSettings().setSupportZoom(false);
		examWebView.getSettings().setBuiltInZoomControls(false);
		// Wide viewport is turned on for every SDK level except KitKat.
		if(Build.VERSION.SDK_INT!=Build.VERSION_CODES.KITKAT) {
			examWebView.getSettings().setUseWideViewPort(true);
		}
		examWebView.getSettings().setDisplayZoomControls(false);
		examWebView.getSettings().setLoadWithOverviewMode(true);
		examWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		examWebView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				loadProgress.setProgress(0);
				view.loadUrl(url);
				return true;
			}
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});
		examWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// At 100 the bar is hidden; any lower value shows it again, so a later page load
				// brings it back.
				if (newProgress == 100) {
					loadProgress.setVisibility(View.GONE);
				} else {
					if (loadProgress.getVisibility() == View.GONE){
						loadProgress.setVisibility(View.VISIBLE);
					}
					loadProgress.setProgress(newProgress);
				}
			}
		});
		//设置幸运大转盘的参数
		LuckDraw luckDraw = getIntent().getParcelableExtra(LuckDraw.class.getName());
		// The luck draw parameters must be added before loadUrl, because they rewrite view_url.
		if(luckDraw != null){
			initLuckDrawParams(luckDraw);
		}
		examWebView.loadUrl(view_url);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.refresh_btn:
			examWebView.loadUrl(view_url);
			break;
		case R.id.back_btn:
			returnBack();
			break;
		case R.id.leftBtn:
			// The left and right buttons are the dialog's buttons, wired up in showExamUnOverPup.
			popupWindow.dismiss();
			break;
		case R.id.rightBtn:
			finishActivity();
			break;
		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles the back key here and consumes it, so leaving the page always goes through the
		// completion check.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			returnBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	private void returnBack(){
		if(isRequestFinishExam){ //是否请求考试是否完成 true请求 false不请求
			// Without a network the completion check is skipped and the dialog opens with the
			// network message instead.
			if(PhoneUtils.isNetworkOk(this)){
				controller.requestExamIsFinish(exam_id);
			}else{
				showExamUnOverPup(ResourceUtils.getString(R.string.exam_detail_bottom_exam_start_network));
			}
		}else{
			finishActivity();
		}
	}
	
	/**
	 * 考试未完成弹框
	 * @param content
	 */
	private void showExamUnOverPup(String content){
		// Built once and reused; its texts and click listeners are set again on each call.
		if(popupWindow==null){
			popupWindow=new CenterPopupWindow(this,true);
		}
		popupWindow.showPopup(popupWindow.getContentView());
		
		popupWindow.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
		popupWindow.getContent().setText(content);
		popupWindow.getLeftBtn().setText(ResourceUtils.getString(R.string.common_center_popup_cancle_txt));
		popupWindow.getRightBtn().setText(ResourceUtils.getString(R.string.common_center_popup_sure_txt));
		popupWindow.getLeftBtn().setOnClickListener(this);
		popupWindow.getRightBtn().setOnClickListener(this);
	}
	
	/**
	 * 考试完成
	 * @param state 
	 */
	public void finishExamSuccess(String state){
		// Only the exact string "0" counts as not finished; any other value closes the page. A
		// null state would throw here.
		if(state.equals("0")) {
			showExamUnOverPup(ResourceUtils.getString(R.string.exam_detail_bottom_exam_start_noOver));
		} else {
			finishActivity();
		}
	}

	public void finishExamFail(){
		finishActivity();
	}
	private void finishActivity(){
		// The result is set before finishing so the caller receives RESULT_OK whichever path
		// closed the page.
		setResult(Activity.RESULT_OK);
		ActivityUtils.finishActivity(WebViewExamActivity.this);
	}
	/**
	 *        若走幸运大转盘  就要给url加参数
	 * 		mobile=手机号
			name=用户名（UTF-8编码）
			org_name=组织中文名称(UTF-8编码)
			result=奖品id
			timeStamp=时间戳
			userId=用户id
			sign=上述参数（未编码）加签名盐值后的MD5
	 * @param luckDraw
	 */
	private void initLuckDrawParams(LuckDraw luckDraw){
			// Builds two strings from the same values: the URL gets name and org_name URL-encoded,
			// while the signed string uses the raw values followed by a fixed salt segment.
			StringBuilder resultUrl = new StringBuilder();
			StringBuilder resultSign = new StringBuilder();
			StringBuilder endSign = new StringBuilder();
			// Takes the most recently stored UserBean; the code assumes one exists.
			UserBean userBean = DataSupport.findLast(UserBean.class);
			resultUrl.append(view_url);
			// Parameters are joined with "&", so view_url is expected to already contain a query
			// string; for a URL ending "?id=5" the result is "?id=5&mobile=…&sign=…".
			resultUrl.append("&");

			// 签名与url使用同一个时间戳
			String timeStamp = ""+System.currentTimeMillis();
			resultSign.append("mobile=").append(userBean.getMobile())
					.append("&name=").append(userBean.getName())
					.append("&org_name=").append(userBean.getOrg_name())
					.append("&result=").append(luckDraw.getData().getResult())
					.append("&timeStamp=").append(timeStamp)
					.append("&userId=").append(userBean.getMy_id())
					.append("&SIGN_SALT_PLACEHOLDER")
					;
			try {
				resultUrl.append("mobile=").append(userBean.getMobile())
						.append("&name=").append(URLEncoder.encode(userBean.getName(),"utf-8"))
						.append("&org_name=").append(URLEncoder.encode(userBean.getOrg_name(),"utf-8"))
						.append("&result=").append(luckDraw.getData().getResult())
						.append("&timeStamp=").append(timeStamp)
						.append("&userId=").append(userBean.getMy_id())
				;
			} catch (UnsupportedEncodingException e) {
				// If encoding fails, the URL keeps only the parameters appended before the failing
				// call, yet the sign is still added below.
				e.printStackTrace();
			}
			// The sign is the MD5 of the unencoded parameter string with the salt, not of the URL
			// text.
			resultUrl.append("&sign=").append(AESUtils.md5Encode(resultSign.toString()));
			view_url = resultUrl.toString();
	}
}
