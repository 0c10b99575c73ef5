/*
 * Shows one training class on a tabbed screen and keeps checking whether the user may still attend
 * it. onCreate reads a serialized TrainClassDetail from the intent into classDetailBean, which
 * every later step reads. A Timer polls the class user status and, on status "9", shows a dialog
 * at once or defers it to onResume through mWaitShowNoQualitication and onpausing. A RadioGroup
 * swaps lazily created, cached fragments through RadioGroupFragmentManager. Sign-in can come from
 * a JSON "sign" intent extra or from a QR scan result passed to the leave tab's fragment, and
 * there are share and cancel-application buttons.
 */
package com.pelvolix.mlds.business.train.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.pelvolix.mlds.business.common.PublicConfig;
import com.pelvolix.mlds.business.community.base.BaseCommunityTalkFragment;
import com.pelvolix.mlds.business.community.bean.CommunityBean;
import com.pelvolix.mlds.business.community.bean.JudgeIdentityBean;
import com.pelvolix.mlds.business.community.view.ClassmateListActivity;
import com.pelvolix.mlds.business.community.view.CommunityByDynamicTalkFragment;
import com.pelvolix.mlds.business.community.view.SendTalkActivity;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.train.LeaveFragment;
import com.pelvolix.mlds.business.train.bean.TrainClassDetail;
import com.pelvolix.mlds.business.train.controller.TrainDetailController;
import com.pelvolix.mlds.common.base.activity.BaseActivity;
import com.pelvolix.mlds.common.base.bean.ShareBean;
import com.pelvolix.mlds.common.base.fragment.RadioGroupFragmentManager;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestCallBack;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.dialog.ShareDialog;
import com.pelvolix.mlds.common.constant.ThirdContants;
import com.pelvolix.mlds.common.myview.layout.HiddenKeyBookLayout;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.AnimUtils;
import com.pelvolix.mlds.common.utils.DialogUtil;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.SharedPreferencesUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class TrainDetailTabActivity extends BaseActivity implements View.OnClickListener {

    public static final String SIGNED = "1"; //已签到
    public static final String UN_SIGNED = "2"; //未签到

    private View baseView;
    private RadioGroup mRgHost;
    private TrainDetailController controller;
    private TrainClassDetail classDetailBean;
    private TextView actionbarTitle, sendBtn;
    private ImageView edit, friend;
    private RadioGroupFragmentManager manager;
    private View view_space;
    /**
     * Static, so it outlives this instance; pressBack consumes it by opening MainActivity before
     * finishing and resetting it to false.
     */
    public static boolean isShare = false;
    public CommunityBean communityBean;
    private JudgeIdentityBean judgeIdentityBean;
    /**
     * Each tab fragment is created on first selection and then reused, so switching back keeps its
     * state; currentFragment is the one last switched in.
     */
    private Fragment scheduleFragment, classmateFragment, questionnaireFragment, leaveFragment, currentFragment;
    private GuideTabFragment guideFragment;
    private Button cancleApplyBtn;
    /**
     * Holds the radio button view id of the last tab shown, not a position; the classmates case
     * re-checks it to undo a refused selection.
     */
    private int index = 0;
    /**
     * True while the activity is in the foreground: set in onResume, cleared in onPause.
     * showCanceledDia and the polling callback read it before showing a dialog.
     */
    private boolean onpausing;

    /**
     * Polling timer; null until openCheckQualitication starts it, and reset to null once status
     * "9" has been seen.
     */
    private Timer mTimer;

    /**
     * Set when the cancelled-qualification dialog is due but cannot be shown yet; onResume
     * consumes it.
     */
    private boolean mWaitShowNoQualitication = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // baseView is built first because getIntentData posts a delayed runnable on it and initUi
        // finds all its widgets in it.
        baseView = InflaterUtils.inflater(this, R.layout.train_fragment_detail_by_sign_up);
        super.onCreate(savedInstanceState);
        // Must run before initUi, which reads classDetailBean for the title, tab rules and share
        // data.
        getIntentData();
        setContentView(baseView);
        initUi();
        test();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer thread so no further status requests or dialogs are started for a
        // destroyed activity.
        if (mTimer != null) mTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // The flag is set before the check because showCanceledDia only shows its dialog when
        // onpausing is true.
        onpausing = true;
        try {
            if (mWaitShowNoQualitication) {
                showCanceledDia();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }
    @Override
    protected void onPause() {
        onpausing = false;
        super.onPause();
    }
    /**
     * Polls only when the class id is non-blank: first run after 5000 ms, then every 3 * 60 * 1000
     * = 180000 ms (three minutes) until status "9" is returned.
     */
    private void openCheckQualitication() {
        if (!StringUtils.isBlank(classDetailBean.getMy_id())) {
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    // TimerTask.run executes on the Timer's background thread, so the request and
                    // any dialog it leads to are moved onto the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Map<String, Object> param = new HashMap<>();
                            param.put("class_id", classDetailBean.getMy_id());
                            BaseLoadRequestHandler handler = new BaseLoadRequestHandler(TrainDetailTabActivity.this, new BaseLoadRequestCallBack<String>(String.class) {
                                @Override
                                protected void succ(Map<String, Object> requestParameters, String t) {
                                    super.succ(requestParameters, t);
                                    // 9：培训资格已被取消
                                    if ("9".equals(t)) {
                                        // Polling ends at the first status "9" because nothing
                                        // after it can change what is shown.
                                        mTimer.cancel();
                                        mTimer = null;
                                        // In the foreground the dialog shows at once; otherwise
                                        // the flag makes the next onResume show it.
                                        if (onpausing) {
                                            showCanceledDia();
                                        } else {
                                            mWaitShowNoQualitication = true;
                                        }
                                    }
                                }
                            }, true);
                            handler.sendRequest("train/class/classUserStatus",param);
                        }
                    });
                }
            }, 5000, 3 * 60 * 1000);
        }
    }

    /**
     * Clears the deferred flag first, so each deferral leads to at most one attempt. Shows the
     * dialog only in the foreground and only when the stored "isCanceledClassQualitication"
     * preference differs from this class id.
     */
    private void showCanceledDia() {
        mWaitShowNoQualitication = false;
        if (onpausing
                && !classDetailBean.getMy_id()
                .equals(SharedPreferencesUtils.getParam(
                        "isCanceledClassQualitication", ""))) {
            // The message includes the class manager's phone. The button passed as "不再提醒" reaches
            // negative and suppresses the dialog for this class from then on; the other button
            // only closes it.
            DialogUtil.showTipDia(this, "", "抱歉，您已被取消培训资格，如有疑问请联系"
                    + classDetailBean.getManager_phone(), "不再提醒", "确定",
                    new DialogUtil.DiaOper() {

                        @Override
                        public void positive(String inputResult) {

                        }

                        @Override
                        public void negative(String inputResult) {
                            // Stores just one class id, so choosing "不再提醒" for another class
                            // replaces it and this class will prompt again.
                            SharedPreferencesUtils.setParam(
                                    "isCanceledClassQualitication",
                                    classDetailBean.getMy_id());
                        }
                    });
        }
    }

    private void getIntentData() {
        // Precondition: the extra must be present, since classDetailBean is dereferenced right
        // away and throughout without a null check.
        classDetailBean = (TrainClassDetail) getIntent().getSerializableExtra("train_class_detail");

        classDetailBean.setList(classDetailBean.getList());
        // If the caller already reports status "9", polling is skipped; onResume runs after
        // onCreate and shows the deferred dialog.
        if ("9".equals(classDetailBean.getUser_status())) {
            mWaitShowNoQualitication = true;
        } else {
            openCheckQualitication();
        }

            // The "sign" extra holds JSON. About 800 ms after start-up, a sign request is sent
            // with exactly one id: a course id, else an attendance id, else the class id. For
            // example, {"classId":"12"} has no course or attendance id, so the request carries
            // class_id=12.
            if(getIntent().hasExtra("sign")){
                baseView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String json = getIntent().getStringExtra("sign");
                        String classBeanId = JsonUtils.getKeyResult(json, "class_id");
                        // The snake_case key wins; the camelCase key is only the fallback when it
                        // is blank.
                        if (StringUtils.isBlank(classBeanId))classBeanId = JsonUtils.getKeyResult(json, "classId");
                        Map<String, Object> param = new HashMap();
                        String course_id = JsonUtils.getKeyResult(json, "class_course_id");
                        if (StringUtils.isBlank(course_id)) course_id = JsonUtils.getKeyResult(json, "courseId");
                        if (!StringUtils.isBlank(course_id)) {
                            // The value sent prefers courseId whenever it is non-blank, falling
                            // back to class_course_id.
                            param.put("class_course_id", StringUtils.isBlank(JsonUtils.getKeyResult(json, "courseId")) ? JsonUtils.getKeyResult(json, "class_course_id") : JsonUtils.getKeyResult(json, "courseId"));
                        } else if (!StringUtils.isBlank(JsonUtils.getKeyResult(json, "class_course_attendance_id"))) {
                            param.put("class_course_attendance_id", JsonUtils.getKeyResult(json, "class_course_attendance_id"));
                        } else {
                            param.put("class_id", classBeanId);
                        }
                        BaseLoadRequestHandler handler2 = new BaseLoadRequestHandler(TrainDetailTabActivity.this, new LoadRequesHandlerCallBack() {

                            @Override
                            public void onSuccess(Map<String, Object> requestParameters, String returnMsg) {
                                // An empty JSON array reply shows the generic sign error string;
                                // any other reply shows its "message" field.
                                if (returnMsg.equals("[]")) {
                                    ToastUtils.show(ResourceUtils.getString(R.string.sign_error));
                                } else {
                                    ToastUtils.show(JsonUtils.getKeyResult(returnMsg, "message"));
                                }
                            }
                        });
                        String url = RequestTask.getUrl("train/class/sign");
                        handler2.sendRequest(url, param);
                    }
                },800);
            }

    }

    private void initUi() {
        controller = new TrainDetailController(this);
        baseView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pressBack();
            }
        });
        // 标题
        actionbarTitle = (TextView) baseView.findViewById(com.tb.emoji.R.id.action_bar_title);
        sendBtn = (TextView) baseView.findViewById(R.id.btn_sgin);
        baseView.findViewById(R.id.send_btn).setVisibility(View.GONE);
        edit = (ImageView) baseView.findViewById(R.id.iv_edit);
        friend = (ImageView) baseView.findViewById(R.id.iv_friend);
        view_space = baseView.findViewById(R.id.view_space);
        cancleApplyBtn = (Button) baseView.findViewById(R.id.cancleApplyBtn);
        edit.setOnClickListener(this);
        friend.setOnClickListener(this);

        // Fragments are switched inside the train_tab_content container.
        manager = new RadioGroupFragmentManager(getSupportFragmentManager(), R.id.train_tab_content);

        //RadioGroup
        mRgHost = (RadioGroup) baseView.findViewById(R.id.rgHost);
        cancleApplyBtn.setVisibility(View.GONE);

        // Every selection first decides the sign button. It is shown when others may join or user
        // status is "3", and a non-blank attendance value exists. Each tab case then sets
        // share-button visibility from ZXYApplication.isHideShare and switches the fragment. The
        // cases also hide the cancel button and record index and currentFragment, except on a
        // refused classmates tab.
        mRgHost.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if ("Y".equals(classDetailBean.getAllow_others_join())
                        || "3".equals(classDetailBean.getUser_status())) {
                    if (!StringUtils.isBlank(classDetailBean.getAttendance()))
                        getSendBtn().setVisibility(View.VISIBLE);
                }

                // Hides the classmates tab's soft keyboard when leaving it, and also when it is
                // re-selected.
                if (!(currentFragment == null)) {
                    if (currentFragment == classmateFragment)
                        ((BaseCommunityTalkFragment) classmateFragment).hideInput();
                }

                switch (checkedId) {
                    // 项目指导
                    case R.id.rb1:
                        if (ZXYApplication.isHideShare) findViewById(R.id.common_activity_share).setVisibility(View.GONE);
                        else
                            findViewById(R.id.common_activity_share).setVisibility(View.VISIBLE);
                        if (guideFragment == null)
                            guideFragment = new GuideTabFragment();
                        manager.switchFragments(guideFragment);
                        index = R.id.rb1;
                        currentFragment = guideFragment;
                        cancleApplyBtn.setVisibility(View.GONE);
                        break;
                    // 课程安排
                    case R.id.rb2:
                        if (ZXYApplication.isHideShare) findViewById(R.id.common_activity_share).setVisibility(View.GONE);
                        else
                            findViewById(R.id.common_activity_share).setVisibility(View.VISIBLE);
                        if (scheduleFragment == null)
                            scheduleFragment = new ScheduleTabFragment();
                        manager.switchFragments(scheduleFragment);
                        index = R.id.rb2;
                        currentFragment = scheduleFragment;
                        cancleApplyBtn.setVisibility(View.GONE);
                        break;
                    // 问卷调查
                    case R.id.rb3:
                        if (ZXYApplication.isHideShare) findViewById(R.id.common_activity_share).setVisibility(View.GONE);
                        else
                            findViewById(R.id.common_activity_share).setVisibility(View.VISIBLE);
                        if (questionnaireFragment == null)
                            questionnaireFragment = new QuestionnaireTabFragment();
                        manager.switchFragments(questionnaireFragment);
                        index = R.id.rb3;
                        currentFragment = questionnaireFragment;
                        cancleApplyBtn.setVisibility(View.GONE);
                        break;
                    // 我的同学
                    case R.id.rb4:
                        // Classmates tab: the sign and share buttons are hidden. Without a
                        // community id, disabledCommunity shows a toast and the previous tab is
                        // re-checked, which fires this listener again for it. index is never set
                        // to this tab.
                        getSendBtn().setVisibility(View.GONE);
                        findViewById(R.id.common_activity_share).setVisibility(View.GONE);
                        if (disabledCommunity()) {
                            setCommunityData();
                            manager.switchFragments(classmateFragment);
                            currentFragment = classmateFragment;
                            cancleApplyBtn.setVisibility(View.GONE);
                        } else
                            mRgHost.check(index);
                        break;
                    // INVISIBLE keeps the sign button's layout space, unlike GONE on the
                    // classmates tab.
                    case R.id.rb5:
                        getSendBtn().setVisibility(View.INVISIBLE);
                        if (ZXYApplication.isHideShare) findViewById(R.id.common_activity_share).setVisibility(View.GONE);
                        else
                            findViewById(R.id.common_activity_share).setVisibility(View.VISIBLE);
                        if (leaveFragment == null) {
                            leaveFragment = new LeaveFragment();
                            // The class detail is handed over only when the fragment is first
                            // created; a later setClassDetailBean does not reach this fragment.
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(PublicConfig.KEY1, classDetailBean);
                            leaveFragment.setArguments(bundle);
                        }
                        manager.switchFragments(leaveFragment);
                        index = R.id.rb5;
                        currentFragment = leaveFragment;
                        cancleApplyBtn.setVisibility(View.GONE);
                        break;
                }
            }
        });
        // Runs after the listener is attached, so the click goes through it and shows the first
        // tab's fragment at start-up.
        mRgHost.getChildAt(0).performClick();
        ((HiddenKeyBookLayout) findViewById(R.id.HiddenKeyBookLayout)).setOnResizeListener(new HiddenKeyBookLayout.InputListener() {
            @Override
            public void OnInputListener(boolean isShow) {

            }
        });

        /** 全局分享按钮 */
        if (ZXYApplication.isHideShare) findViewById(R.id.common_activity_share).setVisibility(View.GONE);
        else
            findViewById(R.id.common_activity_share).setVisibility(View.VISIBLE);
        // Share payload uses type "4", with a URL built from that type and the class id; class
        // name, introduction and cover supply the title, text and picture.
        findViewById(R.id.common_activity_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ShareBean data = new ShareBean();
                data.setTitle(classDetailBean.getName());
                data.setBd_text(classDetailBean.getTrain_introduction());
                data.setResource(R.drawable.default_class);
                data.setUrl(ThirdContants.getUrl("4", classDetailBean.getMy_id()));
                data.setShareType("4");
                data.setBd_pic(classDetailBean.getCover());
                data.setId(classDetailBean.getMy_id());
                data.setTypeName(ResourceUtils.getString(R.string.main_menu_train));
                ShareDialog shareDialog = new ShareDialog(TrainDetailTabActivity.this, data);
                if (!shareDialog.isShowing()) shareDialog.show();
            }
        });

        actionbarTitle.setText(classDetailBean.getName());
        cancleApplyBtn.setOnClickListener(this);
    }
    /**
     * index here is a child position, unlike the field of the same name, which stores a view id;
     * the click goes through the same listener.
     */
    public void checkFragment(int index){
        mRgHost.getChildAt(index).performClick();
    }

    /**
     * 判断是否存在对应社群
     *
     * @return false 没有关联社群；true 有关联社群
     */
    private boolean disabledCommunity() {
        // 如果没有关联社群
        if (StringUtils.isEmpty(classDetailBean.getCommunity_id())) {
            // The toast is a side effect of the check, so a false result already gives the user
            // feedback.
            ToastUtils.show(this, ResourceUtils.getString(R.string.train_not_community));
            return false;
        }
        return true;
    }

    /**
     * Builds the classmates fragment once, from the class's community id and name with community
     * type "2". communityBean and judgeIdentityBean stay set for the edit and friend buttons in
     * onClick.
     */
    private void setCommunityData() {
        if (classmateFragment == null) {
            communityBean = new CommunityBean();
            communityBean.setMy_id(classDetailBean.getCommunity_id());
            communityBean.setName(classDetailBean.getName());
            communityBean.setCommunity_type("2");

            judgeIdentityBean = new JudgeIdentityBean();
            judgeIdentityBean.setIs_company("1");
            judgeIdentityBean.setCommunity_type("2");
            judgeIdentityBean.setIdentity(classDetailBean.getIdentity());

            classmateFragment = new CommunityByDynamicTalkFragment();
            ((CommunityByDynamicTalkFragment) classmateFragment).setDatas(communityBean, judgeIdentityBean, 1);
        }
    }

    @Override
    public void onClick(View v) {
        Intent i;
        Map<String, Object> param;
        switch (v.getId()) {
            case R.id.iv_edit:
                param = new HashMap<>();
                if (communityBean != null) {
                    param.put("serializeEntity", communityBean);
                }
                // 发布说说
                i = ActivityUtils.setIntent(this, SendTalkActivity.class, param);
                // The fragment starts the activity, so the result with request code 20 goes back
                // to it. classmateFragment is assumed non-null, which holds only after the
                // classmates tab has been opened.
                classmateFragment.startActivityForResult(i, 20);
                // 进入动画
                AnimUtils.inAnim(this);
                break;
            // 同学列表
            case R.id.iv_friend:
                param = new HashMap<>();
                // communityBean and judgeIdentityBean stay null until setCommunityData has run.
                param.put("serializeEntity", communityBean);
                param.put("judge_identity", judgeIdentityBean);
                ActivityUtils.startActivity(this, ClassmateListActivity.class, param);
                break;
            case R.id.cancleApplyBtn:
                // A confirmation dialog appears only when user status is "3" and audit flag is
                // "2"; in every other case the cancellation request is sent at once.
                if ("3".equals(classDetailBean.getUser_status()) && "2".equals(classDetailBean.getAudit_flag())) {
                    DialogUtil.showTipDia(
                            TrainDetailTabActivity.this,
                            "确认取消报名吗？",
                            "“取消报名”审核通过后将不能再报名此班级",
                            new DialogUtil.DiaOper() {
                                @Override
                                public void positive(String inputResult) {
                                    // The controller's result is expected back through
                                    // setCancleApplyStatus.
                                    controller.requestCancleApply(classDetailBean.getMy_id());
                                }

                                @Override
                                public void negative(String inputResult) {

                                }
                            });
                } else
                    controller.requestCancleApply(classDetailBean.getMy_id());
                break;
            default:
                break;
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only a successful scan launched through IntentIntegrator; other request codes
        // are left to super.
        if (requestCode == IntentIntegrator.REQUEST_CODE && resultCode == Activity.RESULT_OK) {//扫码结果
            IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (scanResult != null) {
                String json = JsonUtils.parseH5toScanJson(scanResult.getContents());
                String type = JsonUtils.getKeyResult(json, "type");
                // Sign-type codes are passed on to the leave tab. leaveFragment is non-null only
                // if that tab has been opened, since it is created there.
                if (StringUtils.isEquals(type, "sign")) {
                    ((LeaveFragment) leaveFragment).requestSignUp(json);
                } else {
                    String tmp = JsonUtils.getKeyResult(json, "classId");
                    // The class id is read from classId, else class_id, only for the log line; a
                    // non-sign code always fails with a toast naming its type.
                    String classId = StringUtils.isBlank(tmp) ? JsonUtils.getKeyResult(json, "class_id") : tmp;
                    ToastUtils.log("type " + type + " classBeanId " + getClassDetailBean().getMy_id() + "  classId " + classId);
                    ToastUtils.showLong("签到失败：二维码不是签到类型 " + type);
                }
            }
        }

    }

    public TrainClassDetail getClassDetailBean() {
        return classDetailBean;
    }

    public void setClassDetailBean(TrainClassDetail classDetailBean) {
        this.classDetailBean = classDetailBean;
    }

    public TextView getSendBtn() {
        return sendBtn;
    }

    public ImageView getEdit() {
        return edit;
    }

    public void setEdit(ImageView edit) {
        this.edit = edit;
    }

    public ImageView getFriend() {
        return friend;
    }


    public void setFriend(ImageView friend) {
        this.friend = friend;
    }

    public View getSpaceView() {
        return view_space;
    }

    public void setActionbarTitle(TextView actionbarTitle) {
        this.actionbarTitle = actionbarTitle;
    }

    public RadioGroup getRgHost() {
        return mRgHost;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Every key, back included, returns false, and super.onKeyDown is never called; back
        // closes the screen through pressBack.
        if(keyCode ==KeyEvent.KEYCODE_BACK){pressBack();}
        return false;
    }
    private void pressBack() {
        if (isShare) {
            ActivityUtils.startActivity(this, MainActivity.class);
            isShare = false;
        }
        ActivityUtils.finishActivity(this);
    }

    /**
     * The cancel button is always hidden. Status "1" marks the class cancel status "3", toasts and
     * finishes the screen. Status "2" marks cancel status "2" and shows the waiting hint. Any
     * other value changes nothing else, and a null argument throws.
     */
    public void setCancleApplyStatus(String cancle_status) {
        cancleApplyBtn.setVisibility(View.GONE);

        if (cancle_status.equals("1")) {
            classDetailBean.setCancel_status("3");
            ToastUtils.show(this, ResourceUtils.getString(R.string.train_cancle_apply_success_hint));
            ActivityUtils.finishActivity(this);
        }
        //已存在取消报名申请
        else if (cancle_status.equals("2")) {
            classDetailBean.setCancel_status("2");
            ToastUtils.show(this, ResourceUtils.getString(R.string.train_cancle_apply_wait_hint));
        }
    }

    private void test(){
    }
}
