/*
 * Hosts the app's main screen: a bottom radio-button tab bar whose selection swaps fragments into
 * the content area, plus start-up work around it. onCreate applies the last stored user's skin,
 * then builds the layout. That layout has a status-bar spacer, a tab bar chosen by the
 * limited-account flag, and an optional promotion overlay parsed from the launching intent.
 * onCreate then starts push handling, installs the tab listener, clicks the first tab and
 * registers a receiver. The first window focus triggers login through MainController.
 * onActivityResult routes results by request code, including QR scan payloads. Other classes reach
 * this screen through the static mContext and canShowKlDia fields.
 */
package com.pelvolix.mlds.business.main.view;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.pelvolix.mlds.business.common.BaseRequestCallBack;
import com.pelvolix.mlds.business.common.PublicConfig;
import com.pelvolix.mlds.business.course.controller.CourseListController;
import com.pelvolix.mlds.business.doc.view.AllCourseNewFragment;
import com.pelvolix.mlds.business.home.view.HomePageFragment;
import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.business.main.controller.FragmentController;
import com.pelvolix.mlds.business.main.controller.MainActivityRecevierImpl;
import com.pelvolix.mlds.business.main.controller.MainController;
import com.pelvolix.mlds.business.message.view.MessageActivity;
import com.pelvolix.mlds.business.promotion.PromotionBean;
import com.pelvolix.mlds.business.question.view.main.QuestionFragment;
import com.pelvolix.mlds.business.search.view.SearchActivity;
import com.pelvolix.mlds.business.setting.view.SettingActivity;
import com.pelvolix.mlds.business.sfy.WeikeFragment;
import com.pelvolix.mlds.business.sfy.bean.GaoShouKouLinBean;
import com.pelvolix.mlds.business.sfy.bean.WenJuanXinBean;
import com.pelvolix.mlds.business.sfy.openclass.ContentViewInterface;
import com.pelvolix.mlds.business.sfy.openclass.OpenClassFragment;
import com.pelvolix.mlds.business.sfy.sfycommunity.CommunityFragment;
import com.pelvolix.mlds.business.sfy.studymap.StudyMapActivity;
import com.pelvolix.mlds.business.sfy.web.MyWebActivity;
import com.pelvolix.mlds.business.train.controller.CurrentUserRoleManage;
import com.pelvolix.mlds.business.train.controller.TrainParseJsonHandler;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.base.fragment.RadioGroupFragmentManager;
import com.pelvolix.mlds.common.base.model.skin.ChangeSkinObservedSubject;
import com.pelvolix.mlds.common.base.model.skin.LoadSkinManager;
import com.pelvolix.mlds.common.base.model.skin.view.SkinTextView;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.dialog.BaseLoadDialog;
import com.pelvolix.mlds.common.constant.GlobalConstants;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.myview.shortcut.ShortcutBadger;
import com.pelvolix.mlds.common.myview.view.PromotionView;
import com.pelvolix.mlds.common.myview.watermask.EimWatermarkUtils;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.DialogUtil;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.MapParamsUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.SharedPreferencesUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.common.utils.UAppUtil;
import com.pelvolix.mlds.component.db.preferences.PreferencesDB;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.TrianRequestParams;
import com.pelvolix.mlds.component.receiver.NetWorkReceiverImpl;
import com.pelvolix.mlds.component.third.baidu.BaiduPushManager;
import com.sina.weibo.sdk.utils.MD5;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * MainActivity首页
 */
@SuppressWarnings({"ConstantConditions", "FieldCanBeLocal"})
public class MainActivity extends ActionBarActivity implements
		NetWorkReceiverImpl,//网路状态的receiver集合
		FragmentController.SwitchFragmentImpl,
		PromotionView.PromotionCallBack, ContentViewInterface , View.OnClickListener {


	// Set in onCreate and set again in onResume if it is null. onWindowFocusChanged casts it back
	// to MainActivity to build the controller, so it must hold this activity.
	public static Activity mContext;//获取上下文MainActivity
	private RadioGroup mRgHost;//底部RadioGroup
	// Time of the last back press that showed the exit hint. It starts at 0, so the first press
	// always exceeds the 3000 ms window and only shows the hint.
	private long mFirstExitTime;//二次点击退出
	
	// Created on the first window focus and null before that, which is why requestApply and
	// luckDraw check it first.
	private MainController controller;
	// Filled asynchronously by checkQuestInfo. checkStartWenjuanxin reads it and then resets it to
	// null so the survey opens at most once.
	private WenJuanXinBean mWenJuanXinBean;
	//首页Fragment
	private Fragment homeFragment;
	//课程学习Fragment
	private OpenClassFragment courseFragment;
	//社区Fragment
	private CommunityFragment questionFragment;
	//微测试
	private WeikeFragment activeTestFragment;
	
	//是否自动登录
	private boolean isAutoRequest = true;
	//加载Dialog
	public BaseLoadDialog loadDialog;
	//网络变化通知子视图
	private List<NetWorkReceiverImpl> childViewNetWorks;
	//主界面广播接收器
	private MainActivityRecevierImpl recevierImpl;
	//非电子班账号
	private boolean mIs_limit;
	//在Fragment中切换
	private RadioGroupFragmentManager manager;
	// Assigned only when the intent's promotion data parses to a non-empty list; otherwise it
	// stays null.
	private PromotionView promotionView;
	//个人中心
	private com.pelvolix.mlds.business.person.view.MyFragment myFragment;

	// Assigned only on API levels above KITKAT_WATCH; setStatusView tolerates null.
	private SkinTextView mStatusLayout;
	// The launching intent, read for the promotion extra and handed to the push manager.
	private Intent receiveBaiduIntent;
	
	private BaiduPushManager baiduPushManager;

	//是否显示口令dia
	public static boolean canShowKlDia;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		receiveBaiduIntent = getIntent();
		// The order matters. The skin package is chosen before any layout is inflated. initView
		// must run before initEvent, because initEvent finds rgHost and relies on homeFragment and
		// mIs_limit set by initView.
		initDefaultkin();
		initView();
		initEvent();


		//注册水印水印
		EimWatermarkUtils.registerWatermark(getApplication());
		// Runs after the UI is built, so the permission dialog appears over the main screen.
		requestPermission();
	}


	// Asks for both storage permissions at once when either one is missing, with request code 100.
	public void requestPermission() {

		//判断是否拥有写存储卡的权限
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
				ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
				) {
			//如果没有，弹框提示
			Toast.makeText(this, "申请权限", Toast.LENGTH_SHORT).show();

			//该方法为弹框提示框
			ActivityCompat.requestPermissions(this, new String[]{
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.READ_EXTERNAL_STORAGE
			}, 100);
		}
	}

	// Forwards only when the home tab is a HomePageFragment; for limited accounts it holds
	// AllCourseNewFragment, so this does nothing.
	public void initDrawState() {
		if(homeFragment instanceof HomePageFragment) {
			((HomePageFragment)homeFragment).initDrawState() ;
		}
	}

	private void initDefaultkin() {

		// Takes the most recently stored UserBean row; the skin is switched only when that row
		// names a non-empty skin.
		UserBean userBean = DataSupport.findLast(UserBean.class) ;
		if(userBean!=null && !StringUtils.isEmpty(userBean.getSkin_name())) {
			LoadSkinManager.setDlPluginPackage(userBean.getSkin_name()) ;
		}
	}

	private void initView() {


		setContentView(R.layout.main_activity_main_new);
		initTitleStatus();
		// Sent early so the survey result may already be in place when onResume or dismissCallBack
		// calls checkStartWenjuanxin.
		checkQuestInfo(); //获取问卷信息
		mIs_limit = UserBean.isLimitAccount();
		View v = null;
		// Limited and regular accounts get different tab-bar layouts, which are appended to
		// root_linearlayout below the content.
		if (mIs_limit) {

			//非电子班账号
			v = getLayoutInflater().inflate(R.layout.view_main_bottom_tabs_limit, null);
		} else {
			//电子班账号
			v = getLayoutInflater().inflate(R.layout.view_main_bottom_tabs_default, null);
		}
		LinearLayout rootLi = (LinearLayout) findViewById(R.id.root_linearlayout);
		rootLi.addView(v);

		//推广数据
		String data = receiveBaiduIntent.getStringExtra(PublicConfig.DATA);
		// With blank data or a limited account, dismissCallBack runs at once. The password dialog
		// and survey check then proceed as if a promotion had just closed.
		if (StringUtils.isBlank(data) || mIs_limit) {
			dismissCallBack();
		} else {
			List<PromotionBean> promotionBeans = JsonUtils.parseToObjectList(data, PromotionBean.class);
			if (ListUtils.isEmpty(promotionBeans)) {
				dismissCallBack();
			} else {
				// The ViewStub is inflated only when there is something to show, so the promotion
				// view costs nothing otherwise.
				ViewStub viewStub = (ViewStub) findViewById(R.id.vs_promotion);
				viewStub.inflate();
				promotionView = (PromotionView) findViewById(R.id.promotion);
				promotionView.loadImg(promotionBeans);
				promotionView.setPromotionCallBack(this);
			}
		}

		//标记未退出应用
		PreferencesDB.getInstance().setIsExitAPP(false);
		// The initial home fragment is chosen here; the rb1 branch of the tab listener creates a
		// HomePageFragment only if this is still null.
		if (mIs_limit) {
			//非电子班账号
			homeFragment = new AllCourseNewFragment();

			((AllCourseNewFragment) homeFragment).setFragTag(getString(R.string.course_fragment_tag_all));
		}else {
			homeFragment = new HomePageFragment();
		}

		loadDialog = new BaseLoadDialog();
		loadDialog.createLoadDialog(MainActivity.this);
	}

	//口令dia
	private void initKlDiaView() {

		// The flag is raised before DialogUtil shows the dialog, so code checking it during
		// display sees true.
		canShowKlDia = true;
		DialogUtil.showCopyBoardDia(this);
	}

	private void checkQuestInfo() {
		// The token is the MD5 hex digest of the user id joined with a fixed suffix string, sent
		// along with the user id and channel.
		String userId = UserBean.getLastUser().getMy_id();
		String url = "http://portal.example:8099/portal/rest/external/getquestinfo?userId="+userId+"&pushChannel=ECLASS&token="+ MD5.hexdigest(userId+"TOKEN_SALT_PLACEHOLDER");
		// Failure is ignored; mWenJuanXinBean stays null, and checkStartWenjuanxin then opens
		// nothing.
		RequestTask.requestGet(url, new HashMap(), new BaseRequestCallBack() {
			@Override
			public void onSucc(String result) {
				super.onSucc(result);
				mWenJuanXinBean = JsonUtils.parseToObjectBean(result, WenJuanXinBean.class);
			}
			@Override
			public void onFalse(String Message) {
			}
		});
	}

	private void initTitleStatus() {
		// KITKAT_WATCH is API 20, so the spacer is sized only from API 21 on.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
			mStatusLayout = (SkinTextView) findViewById(R.id.status_layout);
			// Reads the system status_bar_height dimension. An id of 0 means it was not found; the
			// spacer then keeps its layout height but is still made visible.
			int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
			if (resourceId > 0) {
				int statusBarHeight = mContext.getResources().getDimensionPixelSize(resourceId);
				ViewGroup.LayoutParams layoutParams = mStatusLayout.getLayoutParams();
				layoutParams.height = statusBarHeight;
				layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
				mStatusLayout.setLayoutParams(layoutParams);
			}
			setStatusView(View.VISIBLE);
		}
	}


	// True only while the promotion view exists and reports VISIBLE.
	public boolean isShowingPromotion() {

		if(promotionView != null && promotionView.getVisibility()==View.VISIBLE) {
			return true ;
		}else {
			return false ;
		}
	}



	private void initEvent() {

		// Push handling starts before the fragments are set up, and the launching intent is passed
		// in for any message it carries.
		baiduPushManager = BaiduPushManager.getInstance(mContext);
		baiduPushManager.baiduPushMessage();
		baiduPushManager.recevierBaiduMessage(mContext, receiveBaiduIntent);

		//设置一开始显示的Fragment
		setFragment();
		//子视图集合
		setChildViewNetWorks();
		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		recevierImpl = new MainActivityRecevierImpl(this);
		recevierImpl.registerRecevier();

		//首页显示提醒
		GlobalConstants.CURRENT_FRAGMENT_MANE = ResourceUtils.getString(R.string.main_menu_fragment_tag_home);
	}

	//初始化第一个Fragment
	private void setFragment() {

		//初始化管理类
		manager = new RadioGroupFragmentManager(getSupportFragmentManager(), R.id.content);
		// Each check change hides the status spacer first; only the course branch shows it again.
		mRgHost = (RadioGroup) findViewById(R.id.rgHost);
		//底部按钮切换
		mRgHost.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				setStatusView(View.GONE);
				String fragmentName = null;
				switch(checkedId){
					case R.id.rb1: //点击首页
						// The home, course, community and test fragments are created once and
						// reused on later clicks.
						if(homeFragment==null){
							homeFragment = new HomePageFragment() ;
						}
						manager.switchFragments(homeFragment) ;
						fragmentName = "main_tab";
						break;
					case R.id.rb2: //点击课程
						if(MainActivity.this.courseFragment==null){
							MainActivity.this.courseFragment = new OpenClassFragment();
						}
						manager.switchFragments(MainActivity.this.courseFragment);
						setStatusView(View.VISIBLE);
						fragmentName = "open_class_tab";
						break;

					case R.id.rb3: //点击社区
						if(MainActivity.this.questionFragment==null){
							MainActivity.this.questionFragment = new CommunityFragment() ;
						}
						manager.switchFragments(MainActivity.this.questionFragment) ;
						fragmentName = "communty_tab";
						break;

					case R.id.rb4: //点击微考试
						if(MainActivity.this.activeTestFragment==null){
							activeTestFragment = new WeikeFragment();
						}
						manager.switchFragments(MainActivity.this.activeTestFragment);
						fragmentName = "wei_sai_tab";
						break;

					case R.id.rb5: //点击我
						// A new instance is created on every click, so its state starts fresh. The
						// field always points to the latest one, which setHitImageGone and
						// updateImage use.
						myFragment = new com.pelvolix.mlds.business.person.view.MyFragment() ;
						manager.switchFragments(myFragment) ;
						fragmentName = "my_tab";
						break;
				}

				// Logs an analytics event named after the tab; an id outside rb1 to rb5 leaves the
				// name null.
				UAppUtil.uappEvent(fragmentName, null, null);
			}
		}) ;

		// For limited accounts the children at index 1 and 3 are hidden.
		if(mIs_limit){
			//隐藏第二、第四个tab
			mRgHost.getChildAt(1).setVisibility(View.GONE);
			mRgHost.getChildAt(3).setVisibility(View.GONE);
		}

		// Clicking the first child fires the listener above, which is how the first fragment gets
		// shown.
		mRgHost.getChildAt(0).performClick(); //默认首页

		// After 100 ms, following the click above, the first button's current text color is saved
		// under "styleColor" in shared preferences.
		mRgHost.postDelayed(new Runnable() {
			@Override
			public void run() {
				int colori = ((RadioButton) mRgHost.getChildAt(0)).getCurrentTextColor();
				SharedPreferencesUtils.setParam("styleColor", colori);

			}
		}, 100);
	}

	private void setStatusView(int visibility) {

		if (mStatusLayout != null) {
			mStatusLayout.setVisibility(visibility);
		}
	}

	//设置网络变化通知子视图
	private void setChildViewNetWorks() {

		// The list holds the fragment references as they are now. A later rb5 click creates a new
		// myFragment, and this list does not pick it up.
		childViewNetWorks = new ArrayList<>();
		if (homeFragment != null && homeFragment instanceof HomePageFragment) {
			childViewNetWorks.add((NetWorkReceiverImpl) homeFragment);
		}
		childViewNetWorks.add(myFragment);
	}

	public List<NetWorkReceiverImpl> getChildViewNetWorks() {
		return childViewNetWorks;
	}

	/**
	 * Called when the current {@link Window} of the activity gains or loses
	 * focus.  This is the best indicator of whether this activity is visible
	 * to the user.  The default implementation clears the key tracking
	 * state, so should always be called.
	 * <p/>
	 * <p>Note that this provides information about global focus state, which
	 * is managed independently of activity lifecycles.  As such, while focus
	 * changes will generally have some relation to lifecycle changes (an
	 * activity that is stopped will not generally get window focus), you
	 * should not rely on any particular order between the callbacks here and
	 * those in the other lifecycle methods such as {@link #onResume}.
	 * <p/>
	 * <p>As a general rule, however, a resumed activity will have window
	 * focus...  unless it has displayed other dialogs or popups that take
	 * input focus, in which case the activity itself will not have focus
	 * when the other windows have it.  Likewise, the system may display
	 * system-level windows (such as the status bar notification panel or
	 * a system alert) which will temporarily take window input focus without
	 * pausing the foreground activity.
	 *
	 * @param hasFocus Whether the window of this activity has focus.
	 * @see #hasWindowFocus()
	 * @see #onResume
	 * @see View#onWindowFocusChanged(boolean)
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// isAutoRequest makes login run once per activity instance, even though focus changes many
		// times. The stored auto-login flag is passed in, and it is then set to true for later
		// launches.
		super.onWindowFocusChanged(hasFocus);

		if(isAutoRequest){
			isAutoRequest = false ;
			// 单点登录
			controller = new MainController((MainActivity)mContext);
			boolean isAutoLogin = PreferencesDB.getInstance().getIsAutoLogin();
			controller.LoginContrall(isAutoLogin);
			PreferencesDB.getInstance().setIsAutoLogin(true);
		}
	}

	/**
	 * 二次点击退出
	 */
	@Override
	public void onBackPressed() {

		// Example: a press at 10000 ms stores that time. Another at 12000 ms (difference 2000)
		// exits. One at 14000 ms (difference 4000) instead shows the hint again and restarts the
		// window.
		if ((System.currentTimeMillis() - mFirstExitTime) > 3000) {

			ToastUtils.show(mContext, ResourceUtils.getString(R.string.common_app_exit_hint));
			mFirstExitTime = System.currentTimeMillis();
		} else {

			//解除水印水印
			EimWatermarkUtils.unregisterWatermark(getApplication());
			MainController controller = new MainController(this) ;
			controller.exitAppController();
			finish();
		}
	}


	//跳转到搜索首页
	public void toSerch(View v) {

		Intent intent = new Intent(MainActivity.this, SearchActivity.class);
		ActivityUtils.startActivity(mContext, intent);
	}
	//跳转设置页面
	public void toSet(View v) {

		Intent intent = new Intent(MainActivity.this,SettingActivity.class);
		// Request code 60003 is reserved; onActivityResult treats a RESULT_OK for it as an app
		// exit.
		ActivityUtils.startActivityForResult(this, intent, 60003);
	}

	//跳转到消息
	public void toMessage(View v){

		Intent intent = new Intent(this, MessageActivity.class);
		ActivityUtils.startActivity(mContext, intent);
	}

	public HomePageFragment getHomeFragment() {
		return (HomePageFragment) homeFragment;
	}

	@Override
	protected void onResume() {

		super.onResume();
		// Paired with MobclickAgent.onPause in onPause for session tracking.
		MobclickAgent.onResume(this);
		//RequestTask中重新更换Base
		RequestTask.currentActivity = this;

		if (mContext == null) {
			mContext = this;
		}

		// Opens the survey page if its request has finished since the last check.
		checkStartWenjuanxin();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

	}
	
	@Override
	protected void onDestroy() {
		// Removes the receiver registered in initEvent and detaches every skin observer before the
		// activity is torn down.
		recevierImpl.unRegisterRecevier();
		ChangeSkinObservedSubject.getInstance().detachAll();
		super.onDestroy();
	}

	
	 @Override 
     protected void onNewIntent(Intent intent) { 
         super.onNewIntent(intent);
         
         // Any new intent delivered to this instance opens LoginActivity and finishes this screen;
         // the intent's contents are not read.
         Intent iit = new Intent(this, LoginActivity.class);
         startActivity(iit);
         finish();
 } 
	
	/**
	 * 判断网络是否可用
	 */
	public void isNetworkOk() {

		// Only shows a toast when the network is down; callers get no result back.
		if (!PhoneUtils.isNetworkOk(mContext)) {

			ToastUtils.show(mContext, ResourceUtils.getString(R.string.common_network_wrong));

			return;
		}
	}

	//网络设置 重新回调
	public void setNetWork(View v) {

		// Opens the system settings screen so the user can fix connectivity.
		Intent intent=new Intent(Settings.ACTION_SETTINGS);
		startActivity(intent);
	}

	
	/**
	 * 返回的结果
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The first branch takes only RESULT_OK results whose code is not one of the six codes
		// handled by the else-if branches. The community fragment sees each of these before the QR
		// scan check.
		if (RESULT_OK == resultCode && requestCode != 60003 && requestCode != 60001 && requestCode != 60002
				&& requestCode != 50009 && requestCode != 50010 && requestCode != 50011) {

			if(questionFragment != null) {
				questionFragment.onActivityResult(requestCode, resultCode, data);
			}

	        if (requestCode == IntentIntegrator.REQUEST_CODE && resultCode == RESULT_OK) {
	            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
	            if (result != null) {
					// The scan text is turned into JSON. The class id is accepted under either
					// class_id or classId.
					final String contents = JsonUtils.parseH5toScanJson(result.getContents());
					String type = JsonUtils.getKeyResult(contents, "type");

					String classId = JsonUtils.getKeyResult(contents, "class_id");
					if(StringUtils.isBlank(classId)){
						classId = JsonUtils.getKeyResult(contents, "classId");
					}

					// With no type, a server-supplied msg is shown, or a default text when msg is
					// empty.
					if(StringUtils.isEmpty(type)){

						String msg = JsonUtils.getKeyResult(contents, "msg");

						if(StringUtils.isEmpty(msg)){
							msg = "当前班级不存在，请扫描正确的二维码！";
						}

						ToastUtils.showLong(msg);
					}else if ("master_competition_share".equals(type) && !StringUtils.isEmpty(JsonUtils.getKeyResult(contents, "url"))) {
						//高手扫码
						GaoShouKouLinBean gaoShouKouLinBean= JSON.parseObject(contents, GaoShouKouLinBean.class);
						// The participation way is set before the bean is serialized into the
						// token URL that opens the web page.
						gaoShouKouLinBean.setParticipationWay("qrCode");



						MyWebActivity.startWebActivity(MainActivity.this, "高手过招",
								MyWebActivity.getTokenParamsUrl(gaoShouKouLinBean.getUrl(), JSONObject.toJSONString(gaoShouKouLinBean)));
					} else if(StringUtils.isEquals(type, "sign")){
						// A sign code first loads the class detail; on success the parsed detail
						// and the raw scan JSON are passed on for sign handling.
						BaseLoadRequestHandler handler = new BaseLoadRequestHandler(MainActivity.this, new LoadRequesHandlerCallBack() {
							@Override
							public void onSuccess(Map<String, Object> data, String response) {

								CurrentUserRoleManage.intoDetail(MainActivity.this, TrainParseJsonHandler.parseJson(response), "sign", contents);
							}
						});
						// Uses callback tag 1 and the class id found under either key.
						handler.sendRequest(RequestTask.getUrl("train/class/classDetail"),
								TrianRequestParams.trianDetail(classId), MapParamsUtils.callbackTag(1));
					}else if(StringUtils.isBlank(JsonUtils.getKeyResult(contents, "class_id")) && StringUtils.isBlank(JsonUtils.getKeyResult
							(contents, "classId"))){
						//课程二维码
						String courseId = JsonUtils.getKeyResult(contents, "courseId");

						// A scan with neither class key is treated as a course code; a missing
						// courseId shows the raw JSON in a toast.
						if(StringUtils.isEmpty(courseId)){
							ToastUtils.showLong("二维码信息异常："+contents);
						} else {
							new CourseListController(null, "").courseOnItemClick(this, courseId);
						}

					}else if(controller != null) {
						// Remaining scans carry a class id and are sent as an enrollment request,
						// which needs the controller created at first focus.
						controller.requestApply(classId);
					}else{
						ToastUtils.showLong("报名失败，controller为空");
					}
	            }
	        }
		} else if(requestCode == 60001
				|| requestCode == 60002){
			// Results for 60001 and 60002 return to the home tab whatever the result code was.
			findViewById(R.id.rb1).performClick(); //首页tab
		} else if(requestCode == 50009){
			// Results for 50009 and 50010 go to fragments looked up by tag through
			// FragmentController, and only if those are found.
			Fragment coursFragment = FragmentController.getInstance(this, this).
					findFragmentByName(ResourceUtils.getString(R.string.main_menu_fragment_tag_course));
			if(coursFragment != null){
				coursFragment.onActivityResult(requestCode, resultCode, data);
			}
		} else if(requestCode == 50010){
			Fragment surveyFragment = FragmentController.getInstance(this, this).
					findFragmentByName(ResourceUtils.getString(R.string.main_menu_fragment_tag_survey));
			if(surveyFragment != null){
				surveyFragment.onActivityResult(requestCode, resultCode, data);
			}
		} else if(requestCode == 50011) { //更改个人头像

			if(data != null && data.getExtras() != null){

				Bundle  bundle = data.getExtras();
				if(bundle != null) {
					bundle.getString("updatePhotoResult") ;
				}
			}
		} else if(requestCode == 60003 && resultCode == RESULT_OK) { //退出按钮
			// A RESULT_OK from the settings screen finishes the activity through ActivityUtils and
			// ends the process.
			ActivityUtils.finishActivity(mContext);
			System.exit(0);
		}

		// The superclass is called for every result, after the routing above.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 更改快报的小红点是否显示
	 * @param state
	 */
	public void setHitImageGone(int state) {
		// The red-dot state is pushed to whichever of the two fragments currently exist.
		if(myFragment!=null) 
		{
			myFragment.setHitImageGone(state);
		}
		if (homeFragment != null && homeFragment instanceof HomePageFragment) {
			((HomePageFragment) homeFragment).setHitImageGone(state);
		}
	}

	private void showSignFailure() {
		// Builds a centered popup with title, failure text and a confirm button; the button only
		// dismisses it.
		final CenterPopupWindow pw = new CenterPopupWindow(this, true, true);
		pw.showPopup(pw.getContentView());
		pw.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
		pw.getContent().setText(ResourceUtils.getString(R.string.sign_failed_please_re_scan));
		pw.getRightBtn().setText(ResourceUtils.getString(R.string.confirm));
		pw.getRightBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pw.dismiss();
			}
		});
	}

	/**
	 * 代办事项小红点、主页代办事项小红点同步管理
	 *
	 * @param add
	 */
	public void refreshMenu(boolean add) {
		// Reads the unread count from the newest stored user; with add false the local copy is
		// reduced by one.
		UserBean user = DataSupport.findLast(UserBean.class);
		int unread_count = user.getUnread_count(); //数据库中获取

		if (add) {
			if (unread_count > 0) {
				//显示数字
				setHitImageGone(View.VISIBLE);
			} else {
				setHitImageGone(View.INVISIBLE);
			}
			try {
				ShortcutBadger.applyCount(this, unread_count); //系统桌面图标上的数字
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {

			// Example: a stored count of 3 becomes 2, is written back and badged, and the dot
			// stays visible. A stored count of 1 becomes 0, and the dot is hidden.
			int count = unread_count - 1; //总数减－1
			try {
				ContentValues values = new ContentValues();
				values.put("unread_count", count);
				// updateAll writes the new count to every UserBean row, not just the newest one.
				DataSupport.updateAll(UserBean.class, values); //重新赋值
				ShortcutBadger.applyCount(this, count);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (count > 0) {
				setHitImageGone(View.VISIBLE);
			} else {
				setHitImageGone(View.INVISIBLE);
			}

		}
	}
	
	// Forwards to the current personal fragment only if one has been created.
	public void updateImage() {
		if(myFragment!=null) {
			myFragment.updateImage();
		}
	}
	
	
	public QuestionFragment getQuestionFragment() {
		
		// Returns a fresh fragment on each call; it is not one of the tab fragments.
		return new QuestionFragment();
	}
	
	//点击课程
	public void setClickCourse() {

		// These helpers change tabs by clicking children of mRgHost, so the tab listener does the
		// actual switch.
		mRgHost.getChildAt(1).performClick();
	}
	
	//点击转到问答界面
	public void setClickQuestion() {

		mRgHost.getChildAt(3).performClick();
	}
	
	//点击切换选项
	public void setRgSelected(int index) {

		// index must be a valid child position of mRgHost.
		mRgHost.getChildAt(index).performClick();
	}
	
	
	
	//切换后，会走调用此方法
	@Override
	public void switchFragment(Fragment nowFragment, String name, String showWhere) {
		
	}
	//切换Fragment
	public void setClickHome() {

		mRgHost.getChildAt(0).performClick();
	}


	public void ActiveonRefreshComplete(){

	}

	//查看社区
	@Override
	public void checkCommunity() {

		// Child index 2 is the third tab, handled by the rb3 community branch when its id matches.
		mRgHost.getChildAt(2).performClick();
	}

	//抽奖接口调用
	@Override
	public void luckDraw() {
		
		// Does nothing until the login controller exists.
		if (controller != null) {
			controller.luckDraw();
		}
	}

	private void checkStartWenjuanxin() {

		// Runs from onResume and dismissCallBack. Whichever comes first after the survey request
		// succeeds opens the page, and clearing the field stops a second open.
		if(mWenJuanXinBean != null && mWenJuanXinBean.isSuccess() && mWenJuanXinBean.getResult() != null ){
			//打开h5问卷星
			ActivityUtils.startH5Activity(this, mWenJuanXinBean.getResult().getTitlename(), mWenJuanXinBean.getResult().getPushurl(),"wenjuanxin");
			mWenJuanXinBean = null ; //销毁
		}
	}

	//弹框消失
	@Override
	public void dismissCallBack() {
		// Runs both when the promotion closes and directly from initView when there is none. It
		// shows the password dialog and checks the survey before removing the overlay.
		initKlDiaView();//显示对话框
		checkStartWenjuanxin();

		// Detaches the promotion view from its parent only if it is still attached.
		if (promotionView != null && promotionView.getParent() != null) {
			((ViewGroup)promotionView.getParent()).removeView(promotionView);
		}
	}

    @Override
    public void netWorkConnected() {

    }

    @Override
    public void netWorkDisConnected() {

    }

    public void remenber(String sql) {

    }

    public void showremenber(String showWhere) {

    }

	@Override
	public View getContentView() {
		// Supplies the main_layout_height view as the content view that ContentViewInterface
		// callers use.
		return findViewById(R.id.main_layout_height);
	}


	// 口令对话框及学习地图入口点击
	@Override
	public void onClick(View v) {

		// Handles clicks for the password dialog's delete icon, which closes the dialog, and for
		// the study-map entry, which opens StudyMapActivity.
		switch (v.getId()) {
			case R.id.iv_delete:
				DialogUtil.dismissDia();
				break;
			case R.id.tv_enter_map:
				startActivity(new Intent(this, StudyMapActivity.class));
				break;
		}




	}
}
