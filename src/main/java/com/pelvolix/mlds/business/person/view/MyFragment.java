/*
 * Builds the personal-centre tab: the user's name, department and head, three study totals, a
 * count line for each module, and entry points to those modules. initView looks up the views and
 * hides some of them depending on the account. initEvent fills in the stored user, shows any
 * cached PersonBean, then asks user/personalInfo for fresh figures; mHandler parses the reply,
 * caches it and passes it to setData. Clicks either start a screen, usually only when the network
 * is up, or start a request. The train request ends in mManagerHandler, and the head request ends
 * in onSuccess through baseLoadRequestHandler.
 */
package com.pelvolix.mlds.business.person.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvolix.mlds.business.course.view.CourseActivity;
import com.pelvolix.mlds.business.doc.view.DocActivity;
import com.pelvolix.mlds.business.exam.view.ExamActivity;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.maket.view.firstpage.MaketActivity;
import com.pelvolix.mlds.business.message.view.MessageActivity;
import com.pelvolix.mlds.business.offline.view.OfflineActivity;
import com.pelvolix.mlds.business.path.view.PathActivity;
import com.pelvolix.mlds.business.person.bean.PersonBean;
import com.pelvolix.mlds.business.person.bean.UserInfo;
import com.pelvolix.mlds.business.person.controller.PersonController;
import com.pelvolix.mlds.business.setting.view.SettingActivity;
import com.pelvolix.mlds.business.sfy.lecture.constract.ApplyTeacherPre;
import com.pelvolix.mlds.business.sfy.live.LiveListActivity;
import com.pelvolix.mlds.business.sfy.web.MyWebActivity;
import com.pelvolix.mlds.business.survey.view.SurveyMyActivity;
import com.pelvolix.mlds.business.train.view.TrainTabActivity;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.model.skin.view.SkinRelativeLayout;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.myview.imageview.PersonHeadView;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.LogUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.receiver.NetWorkReceiverImpl;
import com.sfy.mlds.business.main.R;

import java.text.DecimalFormat;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * Callbacks arrive from three places: view clicks through OnClickListener, network state changes
 * through NetWorkReceiverImpl, and the user info reply through LoadRequesHandlerCallBack.
 */
public class MyFragment extends SimpleFragment implements NetWorkReceiverImpl,
		View.OnClickListener, LoadRequesHandlerCallBack {

	private TextView userName, departMent, courseHour, courseXueScore,
			courseJiScore;

	private View settingView, collectLayout,dianJiangLayout, offlineLayout, messageLayout;

	private ImageView messageImage;

	private RelativeLayout trainLayout, surveyLayout, examLayout,
			courseLayout,docLayout, pathLayout, liveLayout,mallLayout;

	private TextView courseInfo, trainInfo, examInfo, surveryInfo, docInfo,
			liveInfo, pathInfo;

	private PersonHeadView headView;

	private PersonController controller;

	private MainActivity activity;

	private BaseLoadRequestHandler baseLoadRequestHandler;

	private ApplyTeacherPre mApplyTeacherPre;

	@Override
	public int getLayout() {
		return R.layout.main_fragment_my;
	}

	@Override
	protected void initView() {
		// For limited accounts only the views are hidden. Their click listeners are still attached
		// later in initEvent.
		if(UserBean.isLimitAccount()) {
			baseView.findViewById(R.id.root_items).setVisibility(View.GONE);
			baseView.findViewById(R.id.messageLayout).setVisibility(View.GONE);
		}
		
		pathInfo = (TextView) baseView.findViewById(R.id.pathInfo);
		headView = (PersonHeadView) baseView.findViewById(R.id.headView);

		userName = (TextView) baseView.findViewById(R.id.userName);

		departMent = (TextView) baseView.findViewById(R.id.departMent);

		courseHour = (TextView) baseView.findViewById(R.id.courseHour);
		courseXueScore = (TextView) baseView.findViewById(R.id.courseXueScore);
		courseJiScore = (TextView) baseView.findViewById(R.id.courseJiScore);

		settingView = baseView.findViewById(R.id.settingView);
		collectLayout = baseView.findViewById(R.id.collectLayout);
		offlineLayout = baseView.findViewById(R.id.offlineLayout);
		messageLayout = baseView.findViewById(R.id.messageLayout);

		courseInfo = (TextView) baseView.findViewById(R.id.courseInfo);
		trainInfo = (TextView) baseView.findViewById(R.id.trainInfo);
		examInfo = (TextView) baseView.findViewById(R.id.examInfo);
		surveryInfo = (TextView) baseView.findViewById(R.id.surveryInfo);
		docInfo = (TextView) baseView.findViewById(R.id.docInfo);
		liveInfo = (TextView) baseView.findViewById(R.id.liveInfo);

		courseLayout = (RelativeLayout) baseView.findViewById(R.id.courseLayout);
		examLayout = (RelativeLayout) baseView.findViewById(R.id.examLayout);
		// This id comes from the com.gensee.fastsdk R class, not the app's R, and onClick matches
		// against that same id.
		docLayout = (RelativeLayout) baseView.findViewById(com.gensee.fastsdk.R.id.docLayout);
		liveLayout = (RelativeLayout) baseView.findViewById(R.id.liveLayout);
		dianJiangLayout = baseView.findViewById(R.id.rl_apply);//申请点将
		mApplyTeacherPre = new ApplyTeacherPre((Activity) mContext);
		
		
		surveyLayout = (RelativeLayout) baseView.findViewById(R.id.surveyLayout);
		trainLayout = (RelativeLayout) baseView.findViewById(R.id.trainLayout);
		pathLayout = (RelativeLayout) baseView.findViewById(R.id.pathLayout);

		messageImage = (ImageView) baseView.findViewById(R.id.messageImg);
		mallLayout = (RelativeLayout) baseView.findViewById(R.id.scoreMarket);

		statusLayout = (SkinRelativeLayout) baseView.findViewById(R.id.my_fragment_status_layout);
		
		// The live entry is made visible only in debug builds or for lecturers; otherwise it keeps
		// whatever visibility the layout gives it.
		if(ZXYApplication.IS_DEBUG || DataSupport.findLast(UserBean.class).isIs_lecturer()) {
			baseView.findViewById(R.id.liveLayout).setVisibility(View.VISIBLE);
		}
		
		if(!UserBean.isXplan()) {
			dianJiangLayout.setVisibility(View.GONE);
		}
	}

	private SkinRelativeLayout statusLayout;

	@Override
	protected void initEvent() {

		// activity must be set before setData runs, because setData calls activity.refreshMenu.
		// Here that means before the cached bean is shown a few lines below.
		activity = (MainActivity) getActivity();
		baseLoadRequestHandler = new BaseLoadRequestHandler(activity, this);
		headView.setPersonOnClick(this);
		settingView.setOnClickListener(this);

		UserBean userBean = DataSupport.findLast(UserBean.class);
		// Empty name or organisation fields fall back to the shared "none" string.
		userName.setText((!StringUtils.isEmpty(userBean.getName())) ? userBean
				.getName() : ResourceUtils.getString(R.string.person_centrality_none));
		
		departMent.setText((!StringUtils.isEmpty(userBean.getOrg_name())) ? userBean
				.getOrg_name() : ResourceUtils.getString(R.string.person_centrality_none));
		if (headView != null) {
			headView.showHead(DataSupport.findLast(UserBean.class)
					.getHead_photo(), false);
		}
		controller = new PersonController();
		// Cached figures are shown at once and are then overwritten if the network request
		// succeeds. With no network only the cached figures remain and a toast is shown.
		if (controller.getCarchPersonBean() != null) {
			setData(controller.getCarchPersonBean());
		}
		if (PhoneUtils.isNetworkOk(activity)) {
			RequestTask.task(
					RequestTask.getUrl("user/personalInfo"),
					RequestParams.get_USER_TOTALROWINFO(), mHandler);

		} else {
			ToastUtils.show(activity,
					ResourceUtils.getString(R.string.common_network_wrong));
		}

		// Listeners are attached after controller and baseLoadRequestHandler exist, since the head
		// and train clicks use them.
		dianJiangLayout.setOnClickListener(this);
		collectLayout.setOnClickListener(this);
		offlineLayout.setOnClickListener(this);
		messageLayout.setOnClickListener(this);
		courseLayout.setOnClickListener(this);
		examLayout.setOnClickListener(this);
		liveLayout.setOnClickListener(this);
		trainLayout.setOnClickListener(this);
		surveyLayout.setOnClickListener(this);
		pathLayout.setOnClickListener(this);
		docLayout.setOnClickListener(this);
		mallLayout.setOnClickListener(this);
		baseView.findViewById(R.id.webLayout).setOnClickListener(this);
		initStatusHeight();
	}

	/**
	 * 初始化status的高度
	 */
	private void initStatusHeight() {
		// From API 21 the spacer view takes the status bar's height; on older versions it
		// collapses to 0.
		if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.LOLLIPOP) {
			ViewGroup.LayoutParams layoutParams = statusLayout.getLayoutParams();
			layoutParams.height = PhoneUtils.getStatusBarHeight(getActivity());
			statusLayout.setLayoutParams(layoutParams);
		}else{
			ViewGroup.LayoutParams layoutParams = statusLayout.getLayoutParams();
			layoutParams.height = 0;
			statusLayout.setLayoutParams(layoutParams);
		}
	}

	/** 获取到信息后，将数据填充在布局中 */

	private void setData(PersonBean personBean) {
		// The pattern always gives at least one integer digit and exactly two decimals, so the
		// result is never empty and the "0" fallback is not reached. For example, 12.5 becomes
		// "12.50".
		DecimalFormat formater = new DecimalFormat("######0.00");
		String myXueScore = (!StringUtils.isEmpty(formater.format(personBean.getCredit())) ? formater
				.format(personBean.getCredit()) : "0"); // 学习积分
		int xuelength = myXueScore.length();
		// Only a whole value loses its decimals. For example, 3.0 formats as "3.00" and is cut by
		// three characters to "3", while "12.50" is kept.
		if (myXueScore.endsWith(".00")) {
			myXueScore = myXueScore.substring(0, xuelength - 3);
		}
		String myCourseHour = (!StringUtils.isEmpty(formater.format(personBean
				.getCourse_hour())) ? formater
				.format(personBean.getCourse_hour()) : "0"); // 课时
		int length = myCourseHour.length();
		if (myCourseHour.endsWith(".00")) {
			myCourseHour = myCourseHour.substring(0, length - 3);
		}

		String myJiScore = (!StringUtils.isEmpty(formater.format(personBean
				.getIntegral())) ? formater.format(personBean.getIntegral())
				: "0"); // 计次积分
		int ji = myJiScore.length();
		if (myJiScore.endsWith(".00")) {
			myJiScore = myJiScore.substring(0, ji - 3);
		}
		// Each resource string holds a %s placeholder that is replaced with the formatted number.
		courseHour.setText(ResourceUtils.getString(
				R.string.new_my_course_hour).replace("%s", myCourseHour));
		courseXueScore.setText(ResourceUtils.getString(
				R.string.new_my_xue_score).replace("%s", myXueScore));
		courseJiScore.setText(ResourceUtils.getString(
				R.string.new_my_ji_score).replace("%s", myJiScore));

		// 在学课程
		String notFinishCourse = str(personBean.getUnfinished_course_count());
		String myCourseStr = ResourceUtils.getString(
				R.string.new_my_info_hint_study).replace("%s", notFinishCourse);
		StringUtils.showPartCharColor(courseInfo, myCourseStr, notFinishCourse,
				R.color.new_my_model_info_num);
		String notFinishPath = str(personBean.getUnfinished_path_count());
		String myPathStr = ResourceUtils.getString(
        R.string.new_my_info_hint_path_study).replace("%s",
        notFinishPath);
    StringUtils.showPartCharColor(pathInfo, myPathStr, notFinishPath,
        R.color.new_my_model_info_num);

		// 在线培训
		String goingCourse = str(personBean.getGoing_train_count());
		String myTrainStr = ResourceUtils.getString(R.string.new_my_info_hint_open)
				.replace("%s", goingCourse);
		StringUtils.showPartCharColor(trainInfo, myTrainStr, goingCourse,
				R.color.new_my_model_info_num);
		// 未完成考试
		String notFinishExam = str(personBean.getUnbegin_exam_count());
		// The exam and survey lines share the new_my_info_hint_unfinish string and differ only in
		// the count.
		String myExamStr = ResourceUtils.getString(R.string.new_my_info_hint_unfinish)
				.replace("%s", notFinishExam);
		StringUtils.showPartCharColor(examInfo, myExamStr, notFinishExam,
				R.color.new_my_model_info_num);
		// 未完成调查
		String notFItems = str(personBean.getSurvey_count());
		String mysurStr = ResourceUtils.getString(R.string.new_my_info_hint_unfinish)
				.replace("%s", notFItems);
		StringUtils.showPartCharColor(surveryInfo, mysurStr, notFItems,
				R.color.new_my_model_info_num);
		// 分享文档
		String shareDoc = str(personBean.getPublish_doc_count());
		String myDocStr = ResourceUtils.getString(R.string.new_my_info_hint_share)
				.replace("%s", shareDoc);
		StringUtils.showPartCharColor(docInfo, myDocStr, shareDoc,
				R.color.new_my_model_info_num);
		// 查看直播
		String myLive = str(personBean.getMy_live_count());
		String liveStr = ResourceUtils.getString(R.string.new_my_info_hint_continu).replace(
				"%s", myLive);
		StringUtils.showPartCharColor(liveInfo, liveStr, myLive, R.color.new_my_model_info_num);

		// Runs after every successful fill, whether the data came from the cache or from the
		// network.
		activity.refreshMenu(true);

	}

	/**
	 * Turns an int count into text, for example 0 into "0", so it can be put into a hint and then
	 * found again for colouring.
	 */
	private String str(int in) {
		return String.valueOf(in);
	}

	/**
	 * 解析用户信息 完成度的相关信息，解析成功后缓存到本地
	 * 
	 * @param jsonfile 接口返回的json
	 * @return 解析结果，失败时为null
	 */
	public PersonBean parsePersonBean(String jsonfile) {
		PersonBean personBean = null;
		try {

			personBean = JsonUtils.parseToObjectBean(jsonfile,
					PersonBean.class);
			if (personBean != null) {
				// Every stored PersonBean row is deleted before the new one is saved, so one
				// cached row at most remains. When parsing yields null or throws, the old cache is
				// kept and null is returned.
				DataSupport.deleteAll(PersonBean.class);
				personBean.save();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return personBean;
	}

	@Override
	public void netWorkConnected() {
		LogUtils.getLogger().i(ResourceUtils.getString(R.string.commmon_networking));
	}

	@Override
	public void netWorkDisConnected() {

		LogUtils.getLogger()
				.i(ResourceUtils.getString(R.string.common_Off_the_net));
	}

	/**
	 * Handles messages from the user/personalInfo request: 1 shows the loading dialog, 3 carries
	 * the JSON text, and 4 and 7 are failures that close the dialog and show a toast.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				activity.loadDialog.loadDialogDismiss();
				String loadJson = (String) msg.obj;
				// An empty reply counts as a failure. A reply that does not parse gives a null
				// bean, so the screen is left unchanged with no toast.
				if (StringUtils.isEmpty(loadJson)) {
					ToastUtils.show(activity,
							ResourceUtils.getString(R.string.common_request_exception));
				} else {
					PersonBean personBean = parsePersonBean(loadJson);
					if (personBean != null) {
						setData(personBean);
					}
				}
				break;
			case 4:
				activity.loadDialog.loadDialogDismiss();
				ToastUtils.show(activity,
						ResourceUtils.getString(R.string.common_request_exception));
				break;
			case 7:
				activity.loadDialog.loadDialogDismiss();
				ToastUtils.show(activity,
						ResourceUtils.getString(R.string.common_request_exception));
				break;
			case 1:
				activity.loadDialog.loadDialogShow();

				break;
			default:
				break;
			}
			return true;
		}
	});
	/**
	 * Handles the class manager request made from the train entry. The training screen is opened
	 * from here, not from the click.
	 */
	private Handler mManagerHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			//显示仿圈圈加载中
			case 1:
				activity.loadDialog.loadDialogShow();
				break;
			case 3:
				activity.loadDialog.loadDialogDismiss();
				String loadJson = (String) msg.obj;
				// The classAdmin value in the reply is passed on unchanged as isClassManager.
				String manager = JsonUtils.getKeyResult(loadJson, "classAdmin");
				Bundle bundle = new Bundle();

				bundle.putString("isClassManager", manager);
				ActivityUtils.startActivity(activity, TrainTabActivity.class, bundle);
				break;
			case 4:
			case 7:
			case 8:
				activity.loadDialog.loadDialogDismiss();
				LogUtils.getLogger().e(msg.toString());
				// In failure messages obj, when present, is a BaseJson, not a String. With no obj,
				// s stays empty and the screen opens as a non-manager.
				String s = "";
				if (msg.obj != null) {
					BaseJson base = (BaseJson) msg.obj;
					s = base.getCode();
				}
				// For codes 0504 and 0003 nothing is opened and only the dialog is closed. For any
				// other failure the training screen opens with isClassManager set to N.
				if (StringUtils.isEquals(s, "0504")
						|| StringUtils.isEquals(s, "0003")) {

				} else {
					Bundle bundle1 = new Bundle();
					bundle1.putString("isClassManager", "N");
					ActivityUtils.startActivity(activity, TrainTabActivity.class, bundle1);
				}
				break;
			default:
				break;
			}
			return true;
		}
	});

	@Override
	public void onClick(View v) {
		// Most entries check the network first and show a toast instead of opening the screen.
		// Offline, apply, market, settings and web entries skip that check.
		switch (v.getId()) {
		case R.id.collectLayout:
			//判读网络的连接情况
			if (PhoneUtils.isNetworkOk(activity)) {
				ActivityUtils.startActivity(activity, PersonCollectActivity.class);
			} else {
				ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
			}

			break;
		// 在学课程
		case R.id.courseLayout:
			if (PhoneUtils.isNetworkOk(activity)) {
				// The static fragmentPosition on the target class is set just before that class is
				// started. Each such entry sets its own value, for example 1 for courses and 2 for
				// docs and exams.
				CourseActivity.fragmentPosition = 1;
				ActivityUtils.startActivity(activity, CourseActivity.class);
			} else {
				ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));

			}

			break;
		// 分享文档
		case com.gensee.fastsdk.R.id.docLayout:
			if (PhoneUtils.isNetworkOk(activity)) {
				DocActivity.fragmentPosition = 2;
				ActivityUtils.startActivity(activity, DocActivity.class);
			} else {
				ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));

			}

			break;
		// 未完成考试
		case R.id.examLayout:
			if (PhoneUtils.isNetworkOk(activity)) {
				ExamActivity.fragmentPosition = 2;
				ActivityUtils.startActivity(activity, ExamActivity.class);
			} else {
				ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));

			}
			break;
		// 头像点击
		case R.id.headView:
			if (PhoneUtils.isNetworkOk(activity)) {
				// Starts a user info request for the stored user's id. The reply reaches onSuccess
				// through baseLoadRequestHandler, which was built with this fragment as its
				// callback.
				controller.RequestUserInfo(DataSupport.findLast(UserBean.class)
						.getMy_id(), baseLoadRequestHandler);
			} else {
				ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
			}

			break;
		// 直播区域
		case R.id.liveLayout:
			if (PhoneUtils.isNetworkOk(activity)) {
				ActivityUtils.startActivity(activity, LiveListActivity.class);
			} else {
				ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
			}
			break;
		// 消息点击
		case R.id.messageLayout:
			if (PhoneUtils.isNetworkOk(activity)) {
				ActivityUtils.startActivity(activity, MessageActivity.class);
			} else {
				ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
			}

			break;
		// 离线点击
		case R.id.offlineLayout:
					ActivityUtils.startActivity(activity, OfflineActivity.class);
			break;
		// 学习护照点击
		case R.id.pathLayout:
			if (PhoneUtils.isNetworkOk(activity)) {
				PathActivity.fragmentPosition = 1;
				ActivityUtils.startActivity(activity, PathActivity.class);
			} else {
				ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
			}

			break;
		// 申请微讲台
		case R.id.rl_apply:
			// The apply entry is hidden unless UserBean.isXplan(), but the handler does not check
			// this again.
			mApplyTeacherPre.ApplyTeacherPlatform();
			break;
		//积分商城点击
		case R.id.scoreMarket:
			MaketActivity.startMaketActivity(activity);
			break;
		// 设置点击
		case R.id.settingView:
			Intent intent = new Intent(activity, SettingActivity.class);
			// Started for a result with request code 60003, so the reply is delivered to the host
			// activity.
			ActivityUtils.startActivityForResult(activity, intent, 60003);
			break;
		// 在线调查
		case R.id.surveyLayout:
			if (PhoneUtils.isNetworkOk(activity)) {
				ActivityUtils.startActivity(activity, SurveyMyActivity.class);
			} else {
				ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
			}

			break;
		// 在线培训列表
		case R.id.trainLayout:
			if (PhoneUtils.isNetworkOk(activity)) {
				TrainTabActivity.fragmentPosition = 1;
				// fragmentPosition is set before the request, so it is already set when
				// mManagerHandler opens TrainTabActivity.
				controller.requestClassManager(mManagerHandler);
			} else {
				ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
			}

			break;
			case R.id.webLayout:
					MyWebActivity.startWebActivity(mContext,"轻学堂","https://m.qingxuetang.com/x/entry/GsKS2SljAqM");

				break;

		default:
			break;
		}

	}

	public void setHitImageGone(int visibility) {
		switch (visibility) {
		// INVISIBLE selects the plain message icon and VISIBLE selects the pre variant; GONE and
		// any other value leave the icon unchanged.
		case View.INVISIBLE:
			messageImage.setBackgroundResource(R.drawable.new_my_icon_message);
			break;
		case View.VISIBLE:
			messageImage.setBackgroundResource(R.drawable.new_my_icon_message_pre);
			break;
		default:
			break;
		}
	}

	public void updateImage() {
		if (headView != null) {
			// Reloads the head from the latest stored UserBean, passing true where initEvent
			// passes false.
			headView.showHead(DataSupport.findLast(UserBean.class)
					.getHead_photo(), true);
		}
	}

	/* 查看个人基本信息 */
	@Override
	public void onSuccess(Map<String, Object> map, String loadJson) {
		Intent intent = new Intent(activity, MyInfoActivity.class);
		Bundle bundle = new Bundle();
		// The reply JSON is parsed into a UserInfo and stored under serializeEntity for
		// MyInfoActivity.
		bundle.putSerializable("serializeEntity",JsonUtils.parseToObjectBean(loadJson,UserInfo.class));
		intent.putExtras(bundle);
		ActivityUtils.startActivity(activity, intent);
	}

}
