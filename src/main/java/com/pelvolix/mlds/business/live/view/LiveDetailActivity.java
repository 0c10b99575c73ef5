/*
 * Runs the screen for watching one live broadcast through a Gensee Player. onCreate reads a
 * LiveBean and assessment extras from the Intent and builds the UI. It then shows an ended toast,
 * shows the cancelled-qualification notice, or joins the session. Player callbacks are turned into
 * Handler messages or runOnUiThread calls, which update the loading dialog, the video and document
 * panes, and the four tab views. Video and document sit in two containers that changeModule swaps,
 * while the RadioGroup and ViewPager keep each other in step. Leaving goes through pressBack and
 * dialogLeave, which, like onDestroy, release the player unless the periodic qualification check
 * already did.
 */
package com.pelvolix.mlds.business.live.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.gensee.common.GenseeConfig;
import com.gensee.entity.BroadCastMsg;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.LiveInfo;
import com.gensee.entity.PayInfo;
import com.gensee.entity.PingEntity;
import com.gensee.entity.RewardResult;
import com.gensee.player.OnChatListener;
import com.gensee.player.OnPlayListener;
import com.gensee.player.OnQaListener;
import com.gensee.player.Player;
import com.gensee.routine.UserInfo;
import com.gensee.utils.GenseeLog;
import com.gensee.vote.OnVoteListener;
import com.gensee.vote.VotePlayerGroup;
import com.pelvolix.mlds.business.live.bean.LiveBean;
import com.pelvolix.mlds.business.live.bean.QaBean;
import com.pelvolix.mlds.business.live.controller.ContentTabView;
import com.pelvolix.mlds.business.live.controller.DescTabView;
import com.pelvolix.mlds.business.live.controller.DiscussTabView;
import com.pelvolix.mlds.business.live.controller.PlayerManage;
import com.pelvolix.mlds.business.live.controller.SendInputView;
import com.pelvolix.mlds.business.live.controller.TeacherTabView;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.activity.BaseActivity;
import com.pelvolix.mlds.common.base.activity.BaseHTMLActivity;
import com.pelvolix.mlds.common.base.bean.HTMLParamsBean;
import com.pelvolix.mlds.common.base.bean.ShareBean;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestCallBack;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.dialog.BaseLoadDialog;
import com.pelvolix.mlds.common.base.view.dialog.ShareDialog;
import com.pelvolix.mlds.common.constant.ThirdContants;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.DialogUtil;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.InputMethodManagerUtils;
import com.pelvolix.mlds.common.utils.LogUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.SharedPreferencesUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.TrianRequestParams;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registers itself as the player's play, chat, vote and Q&A listener; only the callbacks with
 * bodies change the screen, and the rest are empty.
 */
public class LiveDetailActivity extends BaseActivity implements OnPlayListener,LoadRequesHandlerCallBack,
		View.OnClickListener,OnChatListener,OnVoteListener,OnQaListener {
	/**
	 * Mirror the latest onMute and onQaMute values from the player; both are public so they can be
	 * read from outside this class.
	 */
	public boolean isMute=false;
	public boolean isQaMute=false;
	/**
	 * Public because the handler, the tab listener and onQa all reach it; it receives Q&A beans
	 * and vote groups.
	 */
	public DiscussTabView discussTabView;
	private String mCourseId;
	/**
	 * Created only by openCheckQualitication; it is cancelled and nulled on a "9" status, and
	 * cancelled again in onDestroy if still set.
	 */
	private Timer mTimer;
	private String mClassId;
	private String mManagerPhone;
	/**
	 * A value of "9" means the user was cancelled: onCreate then shows the notice instead of
	 * joining, and polling is never started.
	 */
	private String mUserStatus;
	private String mAssessId;
	private String mAssessUrl;
	private String mAssessName;
	/**
	 * Message code for Q&A beans on mHandler; LT below is the code for chat messages.
	 */
	public static final int QA = 1001;
	private static final String TAG="LiveDetailActivity";
	private Player mPlayer;
	private View baseView;
	private boolean mIsFullScreen = false; //是否是全屏
	private View mRootOprate;
	private RadioGroup mRgHost;
	private MYViewPagerAdapter adapter;
	/**
	 * After initModule each container holds exactly one child, the video or document view, and
	 * changeModule swaps them.
	 */
	private RelativeLayout bigLayout, smallLayout;	
	/**
	 * Shared fill-parent params for both containers; built at the end of initUi, before any join
	 * can succeed and call initModule.
	 */
	private RelativeLayout.LayoutParams params; 
	private ViewPager viewPager;
	private Button full , change ;	
	private  LiveVideoLayout viedoView;
	private LiveDocLayout docView;
	/**
	 * Set just before an assessment page is opened; onResume finishes this screen when the user
	 * comes back from it.
	 */
	boolean isCloseActivity=false;
	private boolean isVedioOrDoc ;  //  true  -video    false -doc
	public SendInputView sendInputView ;	
	private View descView, lecturerView, discussView,contentView;
	private ArrayList<View> views;
	private DescTabView descTabView ;
	private TeacherTabView teacherTabView;
	private ContentTabView  contentTabView;
	/**
	 * Static and shared; it carries the join-success flag that onJoin, onLeave, onErr and
	 * onReconnecting clear and handler case 4 sets.
	 */
	public static LiveBean bean;
	/**
	 * Index of the last chosen tab, restored by videoNormalScreen when leaving landscape.
	 */
	int showViewFlag=0;
	/**
	 * Starts true; onPublish updates it and onCaching ignores buffering events while it is false.
	 */
	boolean mIsPlaying=true;
	
	private String mClassAssessName;
	private String mClassAssessUrl;
	private String mClassAssessId;
	private String mClassAssessWay;
	private String mClassAssessType;
	private String mIsAssessDone;
	private String mIsClassAssessDone;
	public RelativeLayout playerOpt;
	private RelativeLayout liveLayout;
	public static final int LT = 1000;    
	PlayerManage playerManage;
	/**
	 * Set only after the qualification check releases the player, so dialogLeave and onDestroy
	 * skip a second release on that path.
	 */
	private boolean mPlayerReleased = false;
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				break;
			case 2:
				break;
			case 3:
				break;
			// Posted by both onVotePublish and onVotePublishResult, so a result group is handled
			// like a new vote.
			case 10003:
				discussTabView.onVotePublish((VotePlayerGroup)msg.obj);
				break;
			case QA:
				discussTabView.onQa((QaBean) msg.obj);
				break;

			case LT:
				ChatMsg chatMsg = (ChatMsg) msg.obj;
				contentTabView.getChatWithPublic(chatMsg);
				break;
			// Posted only by onJoin code 6; onJoin first cleared the join flag, and this step sets
			// it back and attaches the video and document views.
			case 4:
				loadDialog.loadDialogDismiss();
				bean.setJoinSuccess(true);
				playerOpt.setVisibility(View.VISIBLE);
				initModule();
				break;
			// Posted by onLeave reason 2; it hides the player controls.
			case 5:
				ToastUtils.show(LiveDetailActivity.this,
						ResourceUtils.getString(R.string.live_detail_leave_kickout_hint));
				playerOpt.setVisibility(View.GONE);
				break;
			// Cases 6 and 7 come from onCaching true and false; case 7 toasts only if the dialog
			// is still showing, so a lone end-of-caching event stays silent.
			case 6:
				loadDialog.loadHint(ResourceUtils.getString(R.string.live_detail_carching_hint));
				loadDialog.loadDialogShow();
				toastMsg(ResourceUtils.getString(R.string.live_detail_carching_hint));
				break;
			case 7:
				if (loadDialog.dialog.isShowing()) {
					loadDialog.loadDialogDismiss();
					toastMsg(ResourceUtils.getString(R.string.live_detail_carched_hint));
				}
				break;
			// Posted by onReconnecting; with a network it shows a reconnect dialog, and without
			// one it hides both panes until initModule shows them again.
			case 8:
				if (PhoneUtils.isNetworkOk(LiveDetailActivity.this)) {
					loadDialog.loadHint(ResourceUtils.getString(R.string.live_detail_reconnect_hint));
					loadDialog.loadDialogShow();
				} else {
					bigLayout.getChildAt(0).setVisibility(View.GONE);
					smallLayout.getChildAt(0).setVisibility(View.GONE);
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Returning from an assessment page finishes the screen; the flag is reset because
		// finish() does not stop this method.
		if(isCloseActivity){
			finish();
			isCloseActivity = false;
		}	
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseView = InflaterUtils.inflater(LiveDetailActivity.this,
				R.layout.live_activity_detail);	
		// Keeps the display awake for the whole playback.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(baseView);
		// The bean must be present: initUi reads it immediately through isApp and the tab views.
		bean = (LiveBean) getIntent().getSerializableExtra("bean");	
		mClassId = getIntent().getStringExtra("classId");	
		mAssessId = getIntent().getStringExtra("assess_id");	
		mAssessUrl = getIntent().getStringExtra("assessUrl");	
		mAssessName = getIntent().getStringExtra("assessName");	
		mClassAssessName = getIntent().getStringExtra("classAssessName");
		mClassAssessUrl = getIntent().getStringExtra("classAssessUrl");
		mClassAssessId = getIntent().getStringExtra("classAssessId");
		
		mClassAssessWay = getIntent().getStringExtra("classAssessWay");
		mClassAssessType = getIntent().getStringExtra("classAssessType");
		mIsAssessDone = getIntent().getStringExtra("isAssessDone");
		mIsClassAssessDone = getIntent().getStringExtra("isClassAssessDone");
		
		mCourseId = getIntent().getStringExtra("courseId");	
		mManagerPhone = getIntent().getStringExtra("managerPhone");	
		mUserStatus = getIntent().getStringExtra("userStatus");	
		// True means the video is in the big container; it matches initModule, which puts video in
		// bigLayout.
		isVedioOrDoc = true ; 
		// Must run before join, which uses loadDialog, mPlayer and playerManage created in initUi.
		initUi();
		if(StringUtils.isEquals(bean.getStatus(), "1")){ //1结束
			ToastUtils.show(LiveDetailActivity.this,"直播已结束");
		}else if("9".equals(mUserStatus)){
			showCancelDia();
		}else{
			join();
		}
		
		
	}
	/**
	 * Polls the class user status only when a class id is present and the user is not already
	 * cancelled. The first check runs after 5 s, then every 180 000 ms (3 × 60 × 1000). The timer
	 * thread hands the request to the UI thread. A result of "9" stops polling, releases the
	 * player and sets mPlayerReleased, which is why dialogLeave and onDestroy check that flag.
	 */
	private void openCheckQualitication() {
		if(!StringUtils.isBlank(mClassId)&&!"9".equals(mUserStatus)){
			
			//每隔3分钟检查资格
			mTimer = new Timer();
			mTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					
						runOnUiThread(new Runnable() {
							public void run() {
								Map<String, Object> param = new HashMap<String, Object>();
								param.put("class_id", mClassId);
								new BaseLoadRequestHandler(LiveDetailActivity.this,
										new BaseLoadRequestCallBack<String>(String.class) {
											@Override
											protected void succ(Map<String, Object> params, String result) {
												super.succ(params, result);
												if ("9".equals(result)) {
													mTimer.cancel();
													mTimer = null;
													playerManage.releasePlayer(getmPlayer(), bean);
													mPlayerReleased = true;
													showCancelDia();
												}
											}
										},true).sendRequest("train/class/classUserStatus",
										param);
						}
						});
									
						
				}
			}, 5 * 1000 , 3 * 60 * 1000);
		}
		
	}
	/**
	 * Suppressed when the stored preference equals the current class id; the negative callback
	 * stores mClassId under one key, so only the most recent class is remembered.
	 */
	private void showCancelDia() {
		if(!mClassId.equals(SharedPreferencesUtils.getParam("isCanceledClassQualitication", ""))){
			DialogUtil.showTipDia(LiveDetailActivity.this,
					"",
					"抱歉，您已被取消培训资格，如有疑问请联系"+mManagerPhone,
					"不再提醒",
					"确定", new DialogUtil.DiaOper() {
				
				@Override
				public void positive(String mTag) {
				}
				
				@Override
				public void negative(String mTag) {
					SharedPreferencesUtils.setParam("isCanceledClassQualitication", mClassId);
				}
			});
		}
	}
	/**
	 * Joins only when the bean is not already marked joined; otherwise it shows a tip and makes no
	 * join call. The result arrives later through onJoin, because this activity is passed as the
	 * listener. Polling starts right after the request, without waiting for onJoin.
	 */
	private void join() {
		GenseeConfig.isDocDataPng = false;
		if (!bean.isJoinSuccess()) {
			loadDialog.loadHint(ResourceUtils.getString(R.string.live_detail_join_hint));
			loadDialog.loadDialogShow();
			mPlayer.join(getApplicationContext(), playerManage.initLiveParam(bean), this);
			
			openCheckQualitication();
		} else {
			DialogUtil.showTipDia(LiveDetailActivity.this,
					"提示",
					"加入直播失败，即将退出直播", "","确定", null);
		}
	}
	private RelativeLayout surveyLayout;
	private ListView survery_list;
	public BaseLoadDialog loadDialog;
	/**
	 * 初始化UI
	 */
	private void initUi() {
		// Order matters: loadDialog and playerManage must exist before setOrientationView, and the
		// tab views must be inflated before initViewPager collects them.
		mRootOprate = findViewById(R.id.root_oprated);
		loadDialog = new BaseLoadDialog();
		playerManage = new PlayerManage(this);
		loadDialog.createLoadDialog(LiveDetailActivity.this);
		playerOpt = (RelativeLayout) baseView.findViewById(R.id.player_opt);
		liveLayout = (RelativeLayout) baseView.findViewById(R.id.live);		
		smallLayout = (RelativeLayout) baseView.findViewById(R.id.fragement_small);
		bigLayout = (RelativeLayout) baseView.findViewById(R.id.fragement_big);
		surveyLayout=(RelativeLayout)baseView.findViewById(R.id.surveyLayout);
		survery_list=(ListView)baseView.findViewById(R.id.survery_list);;
		
		setOrientationView();
		smallLayout.setOnClickListener(this);
		baseView.findViewById(R.id.back).setOnClickListener(this);

		full = (Button) baseView.findViewById(R.id.full_screen);
		full.setOnClickListener(this);
		change=(Button)baseView.findViewById(R.id.btn_change);
		change.setOnClickListener(this);
		mPlayer = new Player();
		initSelectView();
		// 底部菜单
		initViewPager();
		mPlayer.setOnChatListener(this);
		mPlayer.setOnQaListener(this);
		mPlayer.setOnVoteListener(this);
		mRgHost = (RadioGroup) baseView.findViewById(R.id.rgHost);
		// For the app terminal type the small pane, the swap button and the third tab are hidden.
		if(isApp()){
			smallLayout.setVisibility(View.GONE);
			change.setVisibility(View.GONE);
			mRgHost.getChildAt(2).setVisibility(View.GONE);
		}
		mRgHost.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb1:
					displaytView(0);
					showViewFlag = 0;
					break;
				case R.id.rb2:
					displaytView(1);
					showViewFlag = 1;
					break;
				case R.id.rb3:
					displaytView(2);
					if(discussTabView.list.size() > 0)
					discussTabView.lv.smoothScrollToPosition(discussTabView.lv.getCount()-1);
					showViewFlag = 2;
					break;
				case R.id.rb4:
					displaytView(3);
					showViewFlag = 3;
					if(contentTabView.list.size() > 0)
					contentTabView.lv.smoothScrollToPosition(contentTabView.lv.getCount()-1);
					break;
				default:
					break;
				}
			}
		});
		// Clicking the first radio button fires the listener above, which selects page 0 and hides
		// the input bar.
		mRgHost.getChildAt(0).performClick();
		initView();
		// Fill-parent params later reused by initModule and changeModule.
		params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
	}
	private boolean isApp(){
		return "0".equals(bean.getTerminal_type());//0是app
	}
	/**
	 * viewpager加载
	 * */
	private void initViewPager(){
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		views = new ArrayList<View>();
		views.add(descView);
		views.add(lecturerView);
		views.add(discussView);
		views.add(contentView);
		adapter = new MYViewPagerAdapter();
		adapter.setViews(views);
		viewPager.setAdapter(adapter);
		// Each page change clicks the radio button at the same child index, and the radio listener
		// sets the page, so the page order must match rb1 to rb4.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				mRgHost.getChildAt(position).performClick();
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
	}
	/**
	 * 下面描述，主播，讨论，内容的控件初始化
	 * */
	private void initSelectView(){
		// Inflation order matches the pager order: description, lecturer, discussion, content. The
		// discussion and content views must exist before player callbacks post Q&A, vote or chat
		// messages.
		sendInputView = new SendInputView(LiveDetailActivity.this,baseView);
				//desc
		descView = InflaterUtils.inflater(LiveDetailActivity.this,R.layout.live_detail_desc_view);		
		descTabView = new DescTabView(LiveDetailActivity.this,descView,bean);		
				//老师
		lecturerView = InflaterUtils.inflater(LiveDetailActivity.this,R.layout.live_detail_lecturer_view);					
		teacherTabView = new TeacherTabView (LiveDetailActivity.this,lecturerView,bean,mCourseId);	
				//	讨论		
		discussView = InflaterUtils.inflater(LiveDetailActivity.this,R.layout.live_detail_discuss_view);					
		discussTabView = new DiscussTabView(LiveDetailActivity.this,discussView);		
				//内容	
		contentView = InflaterUtils.inflater(LiveDetailActivity.this, R.layout.live_detail_content_view);
		contentTabView = new ContentTabView(LiveDetailActivity.this,contentView);
	} 
	/**
	 * 显示4个内容之一
	 * */
	private void displaytView(int index){
		// Only pages 2 and 3 show the input bar, each with its own setExpression mode. ViewPager
		// clamps an out-of-range index, so videoFullScreen's call with 10 lands on the last page,
		// and the else branch hides the input.
		viewPager.setCurrentItem(index);
		if(index == 2)
			sendInputView.setExpression(0);
		else if(index == 3)
			sendInputView.setExpression(1);
		else
			sendInputView.getSendInputLayout().setVisibility(View.GONE);
		
	}
	
	/**
	 * The panes are bound to the player here, but they are only placed in the containers by
	 * initModule after a successful join.
	 */
	private void initView(){
		// 视频页面
		viedoView = new LiveVideoLayout(this);
		// 文档页面
		docView = new LiveDocLayout(this);

		mPlayer.setGSDocViewGx(docView.getmGSDocViewGx());
		mPlayer.setGSVideoView(viedoView.getmGSViedoView());
		if(ZXYApplication.isHideShare){//隐藏分享
			findViewById(R.id.common_activity_share).setVisibility(View.GONE);
		}
		findViewById(R.id.common_activity_share).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Builds the share payload from the static bean and opens a new dialog on each
				// click.
				ShareBean bean2 = new ShareBean();
				bean2.setTitle(bean.getName());
				bean2.setBd_text(bean.getDescription());
				bean2.setResource(R.drawable.default_live);
				bean2.setUrl(ThirdContants.getUrl("9", bean.getMy_id()));
				bean2.setShareType("9");
				bean2.setBd_pic(bean.getCover());
				bean2.setId(bean.getMy_id());
				bean2.setTypeName(ResourceUtils.getString(R.string.main_menu_live));

				ShareDialog shareDialog = new ShareDialog(LiveDetailActivity.this, bean2);

				if (!shareDialog.isShowing()) {
					shareDialog.show();
				}
			}
		});
	}

	/**
	 * Adds each view only when its container is empty, so repeated successful joins do not stack
	 * duplicates. It then makes both visible again, undoing case 8's hide.
	 */
	private void initModule() {
		try {
			if (smallLayout.getChildCount() == 0) {			
				smallLayout.addView(docView, params);
			}
			if (bigLayout.getChildCount() == 0) {			
				bigLayout.addView(viedoView, params);
			}
			bigLayout.getChildAt(0).setVisibility(View.VISIBLE);
			smallLayout.getChildAt(0).setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 切换大小窗口中的视频和文档
	 */
	private void changeModule() {
		try {
			View big = bigLayout.getChildAt(0);
			View small = smallLayout.getChildAt(0);
			bigLayout.removeViewAt(0);
			smallLayout.removeViewAt(0);
			smallLayout.addView(big, params);
			bigLayout.addView(small, params);
			// Zoom gestures are allowed on the document only while it fills the big container.
			isVedioOrDoc = !isVedioOrDoc;
			if(!isVedioOrDoc){
				docView.getmGSDocViewGx().forbidZoomGestrue(false);
			}else{
				docView.getmGSDocViewGx().forbidZoomGestrue(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			pressBack();
			break;
		case R.id.btn_change:
			changeModule();
			break;
		// For the app terminal type, full screen is done by resizing: for example, with a 1920 px
		// screen height the toggle switches between 1920 and 640. Other terminals request an
		// orientation change instead.
		case R.id.full_screen:
			if (isApp()) {
				ViewGroup.LayoutParams layoutParams = liveLayout.getLayoutParams();
				Integer screenHeight = playerManage.getScreenHeight(LiveDetailActivity.this);
				if (layoutParams.height == screenHeight) {
					layoutParams.height = screenHeight /3;
					mIsFullScreen = false;
					mRootOprate.setVisibility(View.VISIBLE);
				}else{
					layoutParams.height = screenHeight;
					mIsFullScreen = true;
					mRootOprate.setVisibility(View.GONE);
				}
				liveLayout.setLayoutParams(layoutParams);
				bigLayout.setLayoutParams(layoutParams);
			}else{
				playerManage.setRequestedOrientation();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every back press is handled by pressBack, and the method returns false for all keys.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			pressBack();
		}
		return false;
	}
	/**
	 * Checks in priority order: leave app full screen, leave landscape, close the survey panel,
	 * then close the expression panel and keyboard before the leave or assessment prompt.
	 */
	private void pressBack() {
		if (mIsFullScreen) {
			onClick(full);
			return;
		}		
		if(horizontal){
			playerManage.setRequestedOrientation();
		}else{
			
			if(surveyLayout.getVisibility()==View.VISIBLE){
				surveyLayout.setVisibility(View.GONE);
			}else{
				if(sendInputView.getExpressionLayout().getVisibility() == View.VISIBLE){
					sendInputView.getExpressionLayout().setVisibility(View.GONE);
				}
				InputMethodManagerUtils.hideSoftInput(LiveDetailActivity.this, baseView);
				
				// A finished course assessment skips the prompt and goes straight to the leave
				// confirmation.
				if("1".equals(mIsAssessDone)){
					dialogLeave(ResourceUtils.getString(R.string.exit_live), "", "");
					return;
				}
				
				DialogUtil.showTipDia(LiveDetailActivity.this,
						"评估问卷", 
						"请针对本课程进行评估！",
						"稍后评估", 
						"进入评估", new DialogUtil.DiaOper() {

							
							@Override
							public void positive(String mTag) {
								// A course assessment id takes precedence; the class assessment is
								// used only when no course id is set, and only if its way is "1".
								// After a successful eligibility request, isCloseActivity is set
								// before the page opens, so onResume finishes this screen on
								// return.
								if(StringUtils.isBlank(mAssessId)){
									if(StringUtils.isBlank(mClassAssessId)){
										dialogLeave(ResourceUtils.getString(R.string.exit_live), "", "");
									}else{
										//是否可以参与评估
										if(StringUtils.isEquals(mClassAssessWay, "1")){
											new BaseLoadRequestHandler(LiveDetailActivity.this, new BaseLoadRequestCallBack<String>(String.class) {

												@Override
												protected void succ(Map<String, Object> params, String result) {
													super.succ(params, result);
													isCloseActivity = true;
													ActivityUtils.startActivity(LiveDetailActivity.this, BaseHTMLActivity.class, new HTMLParamsBean(mClassAssessUrl, mClassAssessName));
												}
											}).sendRequest(RequestTask.getUrl("train/paper/canAssessment"),
													TrianRequestParams.canAssessment(mClassId, mClassAssessId, mClassAssessType));
										}else{
											ToastUtils.show(LiveDetailActivity.this, ResourceUtils.getString(R.string.participate));
										}
									}
								}else{
									//问卷
									new BaseLoadRequestHandler(LiveDetailActivity.this, new BaseLoadRequestCallBack<String>(String.class) {

										@Override
										protected void succ(Map<String, Object> params, String result) {
											super.succ(params, result);
											isCloseActivity = true;
											ActivityUtils.startActivity(LiveDetailActivity.this, BaseHTMLActivity.class, new HTMLParamsBean(mAssessUrl, mAssessName));
										}
									}).sendRequest(RequestTask.getUrl("train/paper/canAssessment"),
											TrianRequestParams.canAssessment(mCourseId, mAssessId, "1"));
								}
							}
							
							@Override
							public void negative(String mTag)  {
								dialogLeave(ResourceUtils.getString(R.string.exit_live), "", "");
							}
						});
			}
		}
	}

	/**
	 * Button texts change only when leftText is non-blank, so the calls that pass "" keep the
	 * popup's default labels. The right button releases the player unless polling already did,
	 * then finishes; the left button only dismisses.
	 */
	private void 	dialogLeave(String content,String leftText,String rightText){
		final CenterPopupWindow pw=new CenterPopupWindow(this, true);
		pw.setContentLines(1);
		pw.getContent().setText(content);
		if(!StringUtils.isBlank(leftText)){
			pw.getLeftBtn().setText(leftText);
			pw.getRightBtn().setText(rightText);
		}

		pw.getRightBtn().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!mPlayerReleased) {
					playerManage.releasePlayer(getmPlayer(), bean);
				}

				pw.dismiss();
				finish();
			}
		});
		pw.getLeftBtn().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pw.dismiss();
			}
		});
		pw.showPopup(pw.getContentView());
	}

	/**
	 * The join flag is cleared for every code, and only code 6 restores it through handler case 4.
	 * Codes 11 and 12 delay their dialog by 200 ms on mRgHost. Code 11 shows the leave dialog
	 * instead of a tip, and codes not listed show nothing.
	 */
	@Override
	public void onJoin(int code) {
		String joinStatus = null;
		LogUtils.getLogger().i("------------>>>onJoin()");
		bean.setJoinSuccess(false);
		loadDialog.loadDialogDismiss();
		switch (code) {
		case 6:
			joinStatus = ResourceUtils.getString(R.string.live_detail_join_ok_hint);
			mHandler.sendEmptyMessage(4);
			break;
		case 7:
			joinStatus = ResourceUtils.getString(R.string.live_detail_join_connecting_hint);
			break;
		case 8:
			joinStatus = ResourceUtils.getString(R.string.live_detail_join_connect_fail_hint);
			break;
		case 10:
			joinStatus = ResourceUtils.getString(R.string.live_detail_join_remp_fail_hint);
			break;
		case 12:
			joinStatus = ResourceUtils.getString(R.string.live_detail_join_license_hint);
			mRgHost.postDelayed(new Runnable() {			
				@Override
				public void run() {
						DialogUtil.showTipDia(LiveDetailActivity.this,
								"提示",
								"抱歉，直播间人数已满，请稍后再试！", "","确定", null);
				}
			}, 200);
			break;
		case 11:
			joinStatus = ResourceUtils.getString(R.string.live_detail_join_to_early_hint);
			break;
		default:
			break;
		}

		if (11 == code) {
			mRgHost.postDelayed(new Runnable() {
				@Override
				public void run() {
					dialogLeave("主播正在准备中，您确定离开视频直播吗？", 
							"留在此页面",
							"退出");
				}
			}, 200);

		} else if (joinStatus != null) {
			toastMsg(joinStatus);
		}
	}

	/**
	 * These post codes 1 to 3, which the handler ignores.
	 */
	@Override
	public void onUserJoin(UserInfo user) {
		mHandler.sendMessage(mHandler.obtainMessage(1, user));
	}

	@Override
	public void onUserLeave(UserInfo user) {
		Message message = mHandler.obtainMessage(2, user);
		mHandler.sendMessage(message);
	}

	@Override
	public void onUserUpdate(UserInfo user) {
		mHandler.sendMessage(mHandler.obtainMessage(3, user));
	}

	/**
	 * Marks the session as not joined until a later onJoin code 6 sets it again through handler
	 * case 4.
	 */
	@Override
	public void onReconnecting() {
		bean.setJoinSuccess(false);
		mHandler.sendEmptyMessage(8);
	}

	/**
	 * Reason 4 shows no tip: after 500 ms it resets the video surface and shows a message dialog.
	 * Reason 2 also posts case 5 to hide the controls.
	 */
	@Override
	public void onLeave(int reason) {
		LogUtils.getLogger().i("------------>>>onLeave()");
		String leaveStatus = null;
		bean.setJoinSuccess(false);
		switch (reason) {
		case 1:
			leaveStatus = ResourceUtils.getString(R.string.live_detail_leave_normal_hint);
			break;
		case 2:
			leaveStatus = ResourceUtils.getString(R.string.live_detail_leave_kickout_hint);
			mHandler.sendEmptyMessage(5);
			break;
		case 3:
			leaveStatus = ResourceUtils.getString(R.string.live_detail_leave_timeout_hint);
			break;
		case 4:
			viedoView.postDelayed(new Runnable() {
				@Override
				public void run() {
					viedoView.getmGSViedoView().renderDefault();
					DialogUtil.showMsgDia(LiveDetailActivity.this,
							getString(R.string.tip),
							ResourceUtils.getString(R.string.live_detail_leave_close_hint), null);
				}
			}, 500);
			break;
		case 5:
			leaveStatus = ResourceUtils.getString(R.string.live_detail_leave_unknown_hint);
			break;
		default:
			break;
		}
		if (leaveStatus != null && reason != 4) {
			toastMsg(leaveStatus);
		}
	}

	/**
	 * While the broadcast is paused, buffering events are dropped, so no loading dialog appears.
	 */
	@Override
	public void onCaching(boolean caching) {
		if (mIsPlaying) {
			LogUtils.getLogger().i("------------>>>onCaching()");
			GenseeLog.d(TAG, "onCaching isCaching = " + caching);
			mHandler.sendEmptyMessage(caching ? 6 : 7);
		}
	}

	@Override
	public void onDocSwitch(int docId, String docName) {
		LogUtils.getLogger().i("------------>>>onDocSwitch()");
	}

	@Override
	public void onRollcall(int timeOut) {

	}

	@Override
	public void onVideoBegin() {
		LogUtils.getLogger().i("------------>>>onVideoBegin()");
	}

	/**
	 * Private and public chat both post LT, so both are shown through
	 * contentTabView.getChatWithPublic.
	 */
	@Override
	public void onChatWithPerson(ChatMsg chatMsg) {
		mHandler.obtainMessage(LT, chatMsg).sendToTarget();
	}
	
	/**
	 * Resets the video surface at once instead of going through the handler.
	 */
	@Override
	public void onVideoEnd() {
		viedoView.getmGSViedoView().renderDefault();
	}

	@Override
	public void onAudioLevel(int level) {
		
	}

	/**
	 * Acts only on a change. For example, a false event while playing toasts the pause and sets
	 * mIsPlaying false, which makes onCaching ignore buffering until a true event arrives.
	 */
	@Override
	public void onPublish(boolean isPublish) {
		if (mIsPlaying != isPublish) {
			if (isPublish) {
				LiveDetailActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastUtils.showLong("直播开始");
					}
				});
			} else {
				LiveDetailActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastUtils.showLong("直播暂停");
					}
				});
			}
			mIsPlaying = isPublish;
		}
	}
	@Override
	public void onPublicMsg(BroadCastMsg broadCastMsg) {
		ToastUtils.log("onPublicMsg  "+broadCastMsg);	
	}
	@Override
	public void onRewordEnable(boolean enable, boolean canReword) {
	}
	@Override
	public void onHongbaoEnable(boolean enable) {
		ToastUtils.log("|onHongbaoEnable "+enable);
	}
	@Override
	public void onDoubleTeacherStatusChange(int status) {
		ToastUtils.log("onDoubleTeacherStatusChange "+status);		
	}

	/**
	 * Clears the join flag and dismisses the loading dialog for every code; codes not listed only
	 * do that, with no tip.
	 */
	@Override
	public void onErr(int errCode) {
		String joinStatus = null;
		bean.setJoinSuccess(false);
		switch (errCode) {
		case 4:
			joinStatus = ResourceUtils.getString(R.string.live_detail_err_token_hint);
			break;
		case 0:
			joinStatus = ResourceUtils.getString(R.string.live_detail_err_number_hint);
			break;
		case -108:
			joinStatus = ResourceUtils.getString(R.string.live_detail_err_third_hint);
			break;
		case -107:
			joinStatus = ResourceUtils.getString(R.string.live_detail_err_param_hint);
			break;
		case 5:
			joinStatus = ResourceUtils.getString(R.string.live_detail_err_login_hint);
			break;
		case -100:
			joinStatus = ResourceUtils.getString(R.string.live_detail_err_domain_hint);
			break;
		case -103:
			joinStatus = ResourceUtils.getString(R.string.live_detail_err_site_unused_hint);
			break;
		case -104:
			joinStatus = ResourceUtils.getString(R.string.common_network_wrong);
			break;
		case -106:
			joinStatus = ResourceUtils.getString(R.string.live_detail_err_service_hint);
			break;
		case -101:
			joinStatus = ResourceUtils.getString(R.string.live_detail_err_timeout_hint);
			break;
		default:
			break;
		}
		loadDialog.loadDialogDismiss();
		if (joinStatus != null) {
			toastMsg(joinStatus);
		}
	}
	@Override
	public void onChatWithPublic(ChatMsg chatMsg) {
		mHandler.obtainMessage(LT, chatMsg).sendToTarget();	
	}
	@Override
	public void onMute(boolean b) {
		isMute = b;
	}
	@Override
	public void onStuPriChat(boolean enable) {
		ToastUtils.log("onStuPriChat "+enable);
	}
	/**
	 * The bean is built on the callback's thread, and only the UI update is posted as a QA
	 * message.
	 */
	@Override
	public void onQa(String qaId, String question, String questionOwner, String answer,
			String answerOwner, String extra, int qaTime, int answerTime, long ownerId, boolean isCanceled) {
			QaBean qabean = discussTabView.toBean(qaId, question, questionOwner, extra, answer, answerOwner, qaTime, answerTime, ownerId, isCanceled);
			mHandler.obtainMessage(QA, qabean).sendToTarget();
	}
	@Override
	public void onQaMute(boolean qaMute) {
		isQaMute = qaMute;
	}
	@Override
	public void onCameraNotify(int notify) {
		
	}
	@Override
	public void onChatcensor(String type, String id) {
		
	}
	@Override
	public void onFileShare(int cmd, String fileName, String fileUrl) {
		
	}
	@Override
	public void onFileShareDl(int ret, String fileUrl, String fileName) {
		
	}
	@Override
	public void onGetUserInfo(UserInfo[] users) {
		
	}
	@Override
	public void onGotoPay(PayInfo payInfo) {
		
	}
	@Override
	public void onIdcList(List<PingEntity> list) {
		
	}
	@Override
	public void onInvite(int type, boolean isOpen) {
		
	}
	@Override
	public void onLiveInfo(LiveInfo liveInfo) {
		
	}
	@Override
	public void onLiveText(String language, String text) {
		
	}
	@Override
	public void onLottery(int cmd, String info) {
		
	}
	@Override
	public void onMicNotify(int notify) {
		
	}
	@Override
	public void onModuleFocus(int focus) {
		
	}
	@Override
	public void onPageSize(int pos, int width, int height) {
		
	}
	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {
		
	}
	@Override
	public void onReconnection() {
		
	}
	@Override
	public void onRedBagTip(RewardResult rewardResult) {
		
	}
	@Override
	public void onRoomMute(boolean isMute) {
		
	}
	@Override
	public void onRosterTotal(int total) {
		
	}
	@Override
	public void onScreenStatus(boolean isAs) {
		
	}
	@Override
	public void onSubject(String subject) {
		
	}

	@Override
	public void onSuccess(Map<String, Object> map, String result) {
		
	}
	@Override
	public void onThirdVote(String url) {
		
	}
	@Override
	public void onVideoDataNotify() {
		
	}
	@Override
	public void onVideoSize(int width, int height, boolean isAs) {
		
	}
	@Override
	public void onVotePostUrl(String url, long opUserId) {
		
	}
	@Override
	public void onVoteSubmitRet(int ret) {
	}
	/**
	 * Both vote callbacks go to discussTabView.onVotePublish through code 10003.
	 */
	@Override
	public void onVotePublish(VotePlayerGroup voteGroup) {
		mHandler.obtainMessage(10003, voteGroup).sendToTarget();
	}
	@Override
	public void onVotePublishResult(VotePlayerGroup voteGroup) {
		mHandler.obtainMessage(10003, voteGroup).sendToTarget();
	}
	/**
	 * Shows the text in a tip dialog, not a toast; null is ignored, and runOnUiThread makes it
	 * callable from player callbacks.
	 */
	private void toastMsg(final String text) {
		if (text != null) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					DialogUtil.showTipDia(LiveDetailActivity.this, text, null);
				}
			});
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
			// Landscape hides the input bar and the tab bar and resizes the panes; portrait
			// restores the tab saved in showViewFlag. Both branches set the same button drawable.
			if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
				horizontal= true;
				sendInputView.getSendInputLayout().setVisibility(View.GONE);
				videoFullScreen();
			full.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.live_selector_full));
		}else {
			horizontal= false;
			sendInputView.getSendInputLayout().setVisibility(View.VISIBLE);
			videoNormalScreen();
			full.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.live_selector_full));
		}
	}
	/**
	 * Read by pressBack, so back in landscape requests an orientation change instead of leaving.
	 */
	boolean horizontal=false;
	private void videoFullScreen(){
		mRgHost.setVisibility(View.GONE);
		// Index 10 is out of range on purpose here: displaytView's else branch hides the input
		// bar.
		displaytView(10);
		setOrientationView();
	}
	private void videoNormalScreen(){
		mRgHost.setVisibility(View.VISIBLE);
		displaytView(showViewFlag);
		setOrientationView();
	}
	/**
	 * 设置框高度
	 */
	public void setOrientationView(){
		// On the first call, from initUi, horizontal is still false, so the portrait sizes are
		// applied.
		playerManage.setOrientationView(liveLayout, bigLayout, smallLayout, horizontal);
	}
	@Override
	protected void onDestroy() {
		// The player is released here only if it was not already released by the
		// qualification check.
		loadDialog.loadDialogDismiss();
		if (!mPlayerReleased) {
			playerManage.releasePlayer(getmPlayer(), bean);
		}
		
		// Cancelling stops any further qualification polls after destroy; mTimer is null when
		// polling never started or was already stopped by a "9" status.
		isVedioOrDoc = false;
		if(mTimer!=null){
			mTimer.cancel();
		}
		super.onDestroy();
	}
	public Player getmPlayer(){
		return mPlayer;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// On success, the small pane's child is removed and added back with default layout params,
		// not with params. The user is told the survey is done and the vote is removed from the
		// discussion tab.
		case 99:
			if(resultCode==RESULT_OK){
				try {
					View view=smallLayout.getChildAt(0);
					smallLayout.removeViewAt(0);
					smallLayout.addView(view);	
					ToastUtils.show(LiveDetailActivity.this, ResourceUtils.getString(R.string.live_detail_survey_finish_hint));
					discussTabView.onRemoveVotePublish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		// Result 111 finishes this screen whatever the result code is.
		case 111 :
			finish();
			break;
			
		}		
	}
	public ListView getSurvery_list() {
		return survery_list;
	}
	public RelativeLayout getSurveyLayout() {
		return surveyLayout;
	}
	/**
	 * Pages come from a fixed list of views inflated up front; instantiateItem adds the stored
	 * view and returns it as its own key, which isViewFromObject checks by identity. setViews must
	 * run before setAdapter, because getCount reads the list.
	 */
	public class MYViewPagerAdapter extends PagerAdapter {
		private ArrayList<View> views;
		public void setViews(ArrayList<View> views) {
			this.views = views;
		}
		@Override
		public int getCount() {
			return views.size();
		}
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position));
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}
}
