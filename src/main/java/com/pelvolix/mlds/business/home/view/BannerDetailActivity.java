/*
 * Opens a banner's web page inside a MyWebView and supports full-screen HTML video.
 * BannerDetailActivityStart packs url, title and an address-building type into the Intent.
 * onCreate binds the widgets first and then calls getBundle, which appends query parameters
 * according to the type and loads the page. The inner chrome client moves a full-screen video view
 * into the video_view frame and back, keeping it in xCustomView. onKeyDown checks xCustomView so
 * that Back first leaves full screen. finish also notifies the static callBack if one is set.
 */
package com.pelvolix.mlds.business.home.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvolix.mlds.business.common.PublicConfig;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.myview.view.MyWebView;
import com.pelvolix.mlds.common.utils.AESUtils;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.sfy.mlds.business.main.R;

@SuppressLint("SetJavaScriptEnabled")
public class BannerDetailActivity extends Activity{
	/**直播和微课*/
	public static final String PARAMTYPE_LECTURE ="paramtype_lecture";
	/**活动*/
	public static final String PARAMTYPE_ACTIVE ="paramtype_active";
	private xWebChromeClient xwebchromeclient;
	private FrameLayout videoview;
	private MyWebView videowebview;
	private ImageView back_btn;
	private TextView title_textview;
	private String view_url;
	private ProgressDialog dialog;
	
	/** Webview中自定义View */
	private View xCustomView;
	/** Webview中自定义View的回调 */
	private WebChromeClient.CustomViewCallback xCustomViewCallback;
	
	/**
	 * Static, so it is shared by every instance and outlives any single screen; whoever sets it is
	 * notified from finish().
	 */
	public static WebViewCallBack callBack;
	
	/**
	 * 开启BannerDetailActivity
	 * activity activity
	 * url   网页的地址
	 * title 带入网页标题
	 * param_type 地址拼接类型
	 * */
	public static void BannerDetailActivityStart(final Activity activity,String url,String title,String param_type){
		 // The keys info, title and paramType must match the ones getBundle reads back.
		 Intent intent = new Intent(activity, BannerDetailActivity.class);
	 	 Bundle bundle = new Bundle();
	 	 bundle.putString("info",url);
	 	 bundle.putString("title",title);
	 	 bundle.putString("paramType",param_type);
	 	 intent.putExtras(bundle);
		 activity.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_view_banner_html_page);
		initwidget();
		getBundle();
	}
	
	//URL地址拼接专用--start--------------------------------------------------------------------------
	static public String initStaffTopUserParams(String view_url){
			// Replaces the #username# and #password# placeholders with the last user's login name
			// and the MD5 hash of their password; replace covers every occurrence, and a url
			// without placeholders comes back unchanged.
			UserBean user = UserBean.getLastUser();
			String account = user.getLogin_name();
			String password = AESUtils.md5Encode(user.getPassword());// MD5进行密码加密
			view_url = view_url.replace("#username#", account);
			view_url = view_url.replace("#password#", password);
			return view_url;
	}
	//URL地址拼接专用--end--------------------------------------------------------------------------
	
	
	
	/**
	 * 获得传进来的URL
	 * */
	private void getBundle(){
		Bundle bundle =  getIntent().getExtras();
		view_url =  bundle.getString("info");
		String title =  bundle.getString("title");
		String paramType = bundle.getString("paramType");
		
		title_textview.setText(title);
		
		String params = PublicConfig.getAccountParams();
		
		//地址转接规则:paramType为空或未知，默认拼接；为直播和微课不拼接，隐藏标题栏；为活动，只拼接账号信息，隐藏标题栏
		if(StringUtils.isBlank(paramType)){
			// Worked example: a url with no '?' becomes url?dumptype=cloudstudybanner followed by
			// params, while one that already has a query gets &dumptype=cloudstudybanner, so the
			// marker joins the existing query.
			if(view_url.contains("?")){
				view_url = view_url+"&dumptype=cloudstudybanner"+params;
			}else{
				view_url = view_url+"?dumptype=cloudstudybanner"+params;
			}
		}else{
			switch(paramType){
				case PARAMTYPE_LECTURE:
					findViewById(R.id.title_bar_layout).setVisibility(View.GONE);
					break;
				case PARAMTYPE_ACTIVE:
					findViewById(R.id.title_bar_layout).setVisibility(View.GONE);
					if(view_url.contains("?")){
						view_url = view_url+params;
					}else{
						// With no existing query, the first character of params is dropped and '?'
						// takes its place; when a query exists, params is appended as is.
						view_url = view_url+"?"+params.substring(1,params.length());
					}
					break;
				// An unknown type falls back to the same rule as a blank type.
				default:
					if(view_url.contains("?")){
						view_url = view_url+"&dumptype=cloudstudybanner"+params;
					}else{
						view_url = view_url+"?dumptype=cloudstudybanner"+params;
					}
					break;
			}
		}
		// The page loads only here, after the url is final, so initwidget must already have bound
		// videowebview.
		videowebview.loadUrl(view_url);  
	}
	
	/**
	 * 初始化控件
	 * */
	private void initwidget(){
		videoview = (FrameLayout) findViewById(R.id.video_view);;
		videowebview = (MyWebView)findViewById(R.id.video_webview);
		videowebview.hideWebTitle();
		back_btn     = (ImageView)findViewById(R.id.common_activity_backImage);
		title_textview = (TextView)findViewById(R.id.common_activity_title_textview);
		
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				backKeyListener();
			}
		});
		
	}
	
	/**
	 * 推敲返回键,决定视频播放时全屏还是正常屏幕
	 * */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed: in full-screen video it only leaves full screen, otherwise it
		// blanks the page and closes.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(inCustomView()){
				hideCustomView();
				return true;
			}else{
				backKeyListener();
				return true;
			}
		}
		

		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 推敲是否全屏
	 * */
	public boolean inCustomView() {
		// xCustomView is non-null only between onShowCustomView and onHideCustomView, so this
		// reports whether video is full screen.
		return (xCustomView != null);
	}
	
	/**
	 * 隐藏视频全屏
	 * */
	public void hideCustomView() {
		xwebchromeclient.onHideCustomView();
	}
	
	/**
	 * 点击返回按钮
	 * */
	private void backKeyListener(){
		// Loading about:blank replaces the current page before the activity closes.
		videowebview.loadUrl("about:blank");  
		ActivityUtils.finishActivity(BannerDetailActivity.this);
	}

	
	
	
	/**
	 * 设置 响应视频中播放状态
	 * */
	public class xWebChromeClient extends WebChromeClient{
		private Bitmap   xdefaltvideo;
		private View     xprogressvideo;
		
		/**
		 * 播放网络视频时全屏会被调用的方法
		 * */
		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// Only one custom view is kept; a second request is declined at once by telling its
			// callback that the view is hidden.
			if (xCustomView != null) {
				callback.onCustomViewHidden();
				return;
			}
			videoview.addView(view);
			xCustomView = view;
			xCustomViewCallback = callback;
			videoview.setVisibility(View.VISIBLE);
		}
		
		/**
		 * 视频播放退出全屏会被调用的
		 * */
		@Override
		public void onHideCustomView() {
			if (xCustomView == null)// 不是全屏播放状态
				return;
			// Leaving full screen forces portrait, removes the video view and clears xCustomView
			// before notifying the callback, so inCustomView is false by the time the page is
			// shown again.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			xCustomView.setVisibility(View.GONE);
			videoview.removeView(xCustomView);
			xCustomView = null;
			videoview.setVisibility(View.GONE);
			xCustomViewCallback.onCustomViewHidden();

			videowebview.setVisibility(View.VISIBLE);
		}
		
		/** 
		 * 视频加载时进程loading
		 * */
		@Override
		public View getVideoLoadingProgressView() {

			// Inflated on first request and cached for later calls.
			if (xprogressvideo == null) {
				LayoutInflater inflater = LayoutInflater.from(BannerDetailActivity.this);
				xprogressvideo = inflater.inflate(R.layout.html_video_loading_progress, null);
			}
			return xprogressvideo;
		}

		/** 
		 * 视频加载完成的时候显示的图片
		 * */
		@Override
		public Bitmap getDefaultVideoPoster() {
			// Decoded once from the app logo and reused.
			if (xdefaltvideo == null) {
				xdefaltvideo = BitmapFactory.decodeResource(
						getResources(), R.drawable.applogo);
			}
			return xdefaltvideo;
		}
		
		
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// WebView progress runs 0 to 100 while Activity.setProgress takes 0 to 10000, hence
			// the factor of 100; for example, 45 becomes 4500.
			BannerDetailActivity.this.setProgress(newProgress * 100);
		}
		
		@Override
		public void onReceivedTitle(WebView view, String title) {
			BannerDetailActivity appG = BannerDetailActivity.this;
			appG.setTitle(title);
		}

	}
	
	/**
	 * 响应网页是否跳转到其他网页
	 * */
	public class xWebViewClientent extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false lets the WebView load each link itself instead of handing it to
			// another app.
			return false;
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Once a page finishes, dismisses the loading dialog if it exists and is showing.
			if(dialog != null && dialog.isShowing()){
				dialog.dismiss();
			}
		}
	}
		
		
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Destroys the WebView together with the activity.
		videowebview.destroy();
	}
	
	
	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish(), so the listener is told the screen is closing.
		if(callBack != null){
			callBack.operate();
		}
	}
	
	/**
	 * 回调函数
	 * */
	public interface WebViewCallBack{
		void operate();
	}
	
		 
}
