/*
 * Shows the sign-up screen for one training class passed in through the intent, with its
 * introduction, tips, site map, lecturers and attendance schedule, and lets the user apply, cancel
 * an application, start or abandon a pre-class exam, scan a QR code to sign in, or share the
 * class. onCreate reads the intent before calling super and then runs initProperty, initWidget,
 * initListener, initData and initAdapter in that order. The last of these requests the schedule,
 * and its callback may click the apply button automatically. Network replies come back through
 * onSuccess, keyed by callback tag 1, 2 or 3, or through cancelApplyHandler for cancel requests.
 * The TrainClassDetail bean is the shared state: apply, cancel, exam and scan results rewrite its
 * user status, and the button and exam area are then redrawn from it.
 */
package com.pelvolix.mlds.business.train.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.sfy.view.CommonPriceVisibilityListenerImp;
import com.pelvolix.mlds.business.sfy.view.CoursePriceLinearlLayout;
import com.pelvolix.mlds.business.train.adapter.LecturerAdapter;
import com.pelvolix.mlds.business.train.adapter.ScheduleAdapter;
import com.pelvolix.mlds.business.train.bean.CheckWorkBean;
import com.pelvolix.mlds.business.train.bean.LecturerBean;
import com.pelvolix.mlds.business.train.bean.ScheduleBean;
import com.pelvolix.mlds.business.train.bean.TrainClassDetail;
import com.pelvolix.mlds.business.train.controller.CurrentUserRoleManage;
import com.pelvolix.mlds.business.train.controller.TrainClassRoleManage;
import com.pelvolix.mlds.business.train.controller.TrainParseJsonHandler;
import com.pelvolix.mlds.business.train.controller.TrainPreExamController;
import com.pelvolix.mlds.common.base.activity.BaseActionbarActivity;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.base.bean.ShareBean;
import com.pelvolix.mlds.common.base.model.skin.view.SkinRoundButton;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestCallBack;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.dialog.ShareDialog;
import com.pelvolix.mlds.common.constant.ThirdContants;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.myview.scrollview.ScrollNestingListUtils;
import com.pelvolix.mlds.common.myview.textview.ExpandableTextView2;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.DialogUtil;
import com.pelvolix.mlds.common.utils.DrawableUtils;
import com.pelvolix.mlds.common.utils.ImageLoaderHelper;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.MapParamsUtils;
import com.pelvolix.mlds.common.utils.MapUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.SharedPreferencesUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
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
 * 培训班级 报名
 */
@SuppressLint("InflateParams")
public class TrainSignUpActivity extends BaseActionbarActivity implements
        LoadRequesHandlerCallBack, View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Set from the "to_apply" intent extra and consumed at most once by toApply, after the first
     * schedule reply arrives.
     */
    boolean goToApply = false;
    private View baseView;
    /**
     * Class detail read from the "train_class_detail" extra. initWidget dereferences it without a
     * null check, so the extra must be present.
     */
    private TrainClassDetail bean;
    //课程介绍
    private ExpandableTextView2 introduction;
    //温馨提示
    private ExpandableTextView2 tips;
    //场地
    private ImageView address;
    //讲师展开箭头
    private ImageView lecturerUpOrDown;
    private LecturerAdapter adapter;
    private ListView lecturerLv;
    /**
     * Raw list of the lecturers currently shown. LecturerAdapter is bound to this same instance,
     * so clear/addAll followed by notifyDataSetChanged is how the rows change.
     */
    private List list;
    //报名
    private SkinRoundButton opt;
    private TextView emptyLecturerPromt;
    /**
     * Sends lecturer-detail, schedule and apply requests, and routes their replies to onSuccess
     * with the tag set in MapParamsUtils.callbackTag.
     */
    private BaseLoadRequestHandler requestHandler;
    private View mViewExaminePass;

    //考勤
    private ListView lv_schedule;
    private CheckBox iv_schedule_up_or_down;
    private ScheduleAdapter scheduleAdapter;
    /**
     * Subset of the schedule that is actually displayed. ScheduleAdapter holds this instance, so
     * it is cleared and refilled in place rather than replaced.
     */
    private List<ScheduleBean> scheduleLists;
    /**
     * Full schedule parsed from the server. It stays null until scheduleCallBack runs, and the
     * displayed subset is copied from it.
     */
    private List<ScheduleBean> scheduleList;
    private TextView tv_empty_schedule;

    /**
     * One instance, reused for every timer tick, that calls refreshList on the UI thread.
     */
    private RefreshRunnable mRefreshRunnable;
    /**
     * Created only for class type "1" and cancelled in onDestroy.
     */
    private Timer mTimer;

    // 练习考试
    private TrainPreExamController preExamController;
    private View preExamLayout;
    private Button beginExamBtn;
    private Button abandonExamBtn;
    /**
     * Static flag that pressBack reads and clears. When it is set, leaving this screen opens
     * MainActivity first.
     */
    public static boolean isShare;
    private LeftBtnView mViewLeftBtn;

    /**
     * Receives the result of the cancelApply RequestTask by msg.what. A value of 1 shows the
     * loading dialog, 4 shows a generic error toast, 7 shows the message of the BaseJson in obj,
     * and 3 parses the raw body string in obj.
     */
    private Handler cancelApplyHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    loadDialog.loadDialogShow();
                    break;
                case 4:
                    loadDialog.loadDialogDismiss();
                    ToastUtils.show(TrainSignUpActivity.this, ResourceUtils.getString(R.string.request_unknown_error));
                    break;
                case 3:
                    loadDialog.loadDialogDismiss();
                    try {
                        // An empty result or "0" shows the server's msg. A result of "1" or "2"
                        // updates the button. Any other value only dismisses the loading dialog. A
                        // JSON parse failure falls into the catch and shows the generic error.
                        String result = JsonUtils.getKeyResult((String) msg.obj, "result");
                        if (StringUtils.isEmpty(result) || result.equals("0")) {
                            ToastUtils.show(TrainSignUpActivity.this, JsonUtils.parseToObjectBean((String) msg.obj, BaseJson.class).getMsg());
                        } else if ("1".equals(result) || "2".equals(result)) {
                            setCancleApplyStatus(result);
                        }
                    } catch (Exception e) {
                        ToastUtils.show(TrainSignUpActivity.this, ResourceUtils.getString(R.string.request_unknown_error));
                    }
                    break;
                case 7:
                    loadDialog.loadDialogDismiss();
                    ToastUtils.show(TrainSignUpActivity.this, ((BaseJson) msg.obj).getMsg());
                    break;
            }
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // baseView is inflated before getIntentData because getIntentData posts a delayed task on
        // it. bean is also loaded before super.onCreate, so the getBaseView and actionBarTitle
        // overrides already return real values at that point.
        baseView = InflaterUtils.inflater(this, R.layout.train_activity_sign_up);
        getIntentData();
        super.onCreate(savedInstanceState);
        setContentView(baseView);
        initProperty();
        initWidget();
        initListener();
        initData();
        initAdapter();
    }

    /**
     * 考勤数据加载完成后调用，若启动时要求直接报名则自动触发报名按钮
     */
    private void toApply() {
        // The flag is cleared before clicking, so a repeated schedule reply cannot trigger a
        // second apply. callOnClick runs the same btn_opt branch of onClick as a real tap.
        if (goToApply) {
            goToApply = false;
            opt.callOnClick();
        }
    }


    private void getIntentData() {
        bean = (TrainClassDetail) getIntent().getSerializableExtra("train_class_detail");
        goToApply = getIntent().getBooleanExtra("to_apply", false);
        // A "sign" extra starts a sign-in 800 ms after creation. Its string value is passed to
        // sign exactly as if it were the JSON of a scanned code.
        if (getIntent().hasExtra("sign")) {
            baseView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sign(getIntent().getStringExtra("sign"));
                }
            }, 800);
        }
    }

    private void initProperty() {
        preExamController = new TrainPreExamController(this);
        requestHandler = new BaseLoadRequestHandler(this, this);
        list = new ArrayList();
        scheduleLists = new ArrayList<ScheduleBean>();
    }

    private void initWidget() {
        mViewLeftBtn = (LeftBtnView) baseView.findViewById(R.id.v_left_btn);
        ScrollView scrollView = (ScrollView) baseView.findViewById(R.id.scrollView);
        // Reports drag movement to mViewLeftBtn. It returns false, so the ScrollView still handles
        // the touch and scrolls normally.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    mViewLeftBtn.scrollingChange(true);
                }

                return false;
            }
        });
        // View.OnScrollChangeListener exists only from API level 23. Every scroll offset is passed
        // on to mViewLeftBtn.
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                mViewLeftBtn.scrollingChange(scrollY);
            }
        });
        // The sign-in button appears only when all six conditions hold, and the share button is
        // then removed. Otherwise the share button follows ZXYApplication.isHideShare: INVISIBLE
        // still keeps its space in the layout, and VISIBLE shows it.
        if ("Y".equals(bean.getAllow_others_join())
                && "2".equals(bean.getClass_type())
                && "3".equals(bean.getClass_status())
                && !"4".equals(bean.getUser_status())
                && !"5".equals(bean.getUser_status())
                && !"9".equals(bean.getUser_status())) {
            View sgin = baseView.findViewById(R.id.btn_sgin);
            sgin.setVisibility(View.VISIBLE);
            sgin.setOnClickListener(this);
            findViewById(R.id.common_activity_share).setVisibility(View.GONE);
        } else if (ZXYApplication.isHideShare) {
            findViewById(R.id.common_activity_share).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.common_activity_share).setVisibility(View.VISIBLE);
        }
        mViewExaminePass = baseView.findViewById(R.id.tv_examine);

        // Both expandable texts use the id expand_text_view inside different containers, so each
        // lookup goes through sample1 or sample2 first to get the right one.
        introduction = (ExpandableTextView2) baseView.findViewById(R.id.sample1).findViewById(R.id.expand_text_view);
        emptyLecturerPromt = (TextView) baseView.findViewById(R.id.tv_empty_lecturer);
        tips = (ExpandableTextView2) baseView.findViewById(R.id.sample2).findViewById(R.id.expand_text_view);

        address = (ImageView) baseView.findViewById(R.id.iv_address);
        lecturerUpOrDown = (ImageView) baseView.findViewById(R.id.iv_lecturer_up_or_down);
        lecturerLv = (ListView) baseView.findViewById(R.id.lv_lecturer);
        opt = (SkinRoundButton) baseView.findViewById(R.id.btn_opt);
        // Price display is handled by CoursePriceLinearlLayout, which receives the bean and
        // decides how the price appears.
        opt.setVisibilityStatusViewListener(new CommonPriceVisibilityListenerImp(getBaseView()));
        ((CoursePriceLinearlLayout) findViewById(R.id.v_price)).showPrice(bean);

        preExamLayout = baseView.findViewById(R.id.preExamLayout);
        beginExamBtn = (Button) baseView.findViewById(R.id.beginExamBtn);
        abandonExamBtn = (Button) baseView.findViewById(R.id.abandonExamBtn);

        // 考勤
        tv_empty_schedule = findViewById(R.id.tv_empty_schedule);
        // These lookups go through the activity rather than baseView. They resolve to the same
        // views because setContentView(baseView) has already run.
        lv_schedule = (ListView) findViewById(R.id.lv_schedule);
        iv_schedule_up_or_down = (CheckBox) findViewById(R.id.iv_schedule_up_or_down);

        baseView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pressBack();
            }
        });
        // For class type "1" the member-plan row is shown, and the placeholders in its text are
        // filled in. For example, with an upper limit of 50 and 12 sign-ups, "%%plan / %%signed"
        // becomes "50 / 12". The schedule header is also relabelled as the live entrance.
        if ("1".equals(bean.getClass_type())) {//直播
            baseView.findViewById(R.id.ll_member_plan).setVisibility(View.VISIBLE);
            TextView tv_member_plan = (TextView) baseView.findViewById(R.id.tv_member_plan);
            String replace = tv_member_plan.getText().toString().replace("%%plan", bean.getUpper_limit_count() + "");
            replace = replace.replace("%%signed", bean.getSign_up_count() + "");
            tv_member_plan.setText(replace);
            ((TextView) baseView.findViewById(R.id.tv_schedule)).setText("直播入口");
        }
    }

    private void initListener() {

        lecturerUpOrDown.setOnClickListener(this);// 老师的向上或向下箭头监听
        // Checking the box shows every schedule entry, and unchecking it goes back to the first
        // two. The ListView sits inside a ScrollView, so its height is re-measured after each
        // change.
        iv_schedule_up_or_down.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    doScheduleUpOrDown();
                } else {
                    initScheduleDatas();
                }
                if (!ListUtils.isEmpty(scheduleLists)) {
                    ScrollNestingListUtils.displayListViewHeight(lv_schedule);
                }

            }
        });
        lecturerLv.setOnItemClickListener(this);// 讲师ListView点击监听
        baseView.findViewById(R.id.tv_schedule).setOnClickListener(this);// 点击直播
        opt.setOnClickListener(this);// 点击报名
        beginExamBtn.setOnClickListener(this);
        abandonExamBtn.setOnClickListener(this);
        address.setOnClickListener(this);
        //底部分享
        findViewById(R.id.common_activity_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareBean shareBean = new ShareBean();
                shareBean.setShareType("4");
                shareBean.setBd_pic(bean.getCover());
                shareBean.setTitle(bean.getName());
                shareBean.setResource(R.drawable.default_class);
                shareBean.setBd_text(bean.getTrain_introduction());
                shareBean.setUrl(ThirdContants.getUrl("4", bean.getMy_id()));
                shareBean.setId(bean.getMy_id());
                shareBean.setTypeName(ResourceUtils.getString(R.string.main_menu_train));
                ShareDialog dialog = new ShareDialog(TrainSignUpActivity.this, shareBean);
                if (!dialog.isShowing())
                    dialog.show();
            }
        });
    }

    private void initData() {
        // Fills the static content from the bean, then picks how many lecturers to show and draws
        // the sign-up and exam state.
        mViewLeftBtn.initShowStatus(bean);
        // The empty string is prefixed so that a null introduction or help text becomes the text
        // "null" instead of a null argument to Html.fromHtml.
        introduction.setText(Html.fromHtml("" + bean.getTrain_introduction()));
        tips.setText(Html.fromHtml("" + bean.getTrain_help()));

        ZXYApplication.imageLoader.displayImage(bean.getSite_map_url(), address, ImageLoaderHelper.configDisplay(R.drawable.train_pic_no_map, R.drawable.train_pic_no_map, R.drawable.train_pic_no_map));

        /** 判断讲师集合，只显示两个讲师，或显示箭头，或显示无讲师 */
        if (ListUtils.isEmpty(bean.getList())) {
            emptyLecturerPromt.setVisibility(View.VISIBLE);
        } else if (bean.getList().size() <= 2) {
            list.addAll(bean.getList());
        } else if (bean.getList().size() > 2) {
            list.add(bean.getList().get(0));
            list.add(bean.getList().get(1));
            lecturerUpOrDown.setVisibility(View.VISIBLE);
        }
        // 报名状态
        TrainClassRoleManage.displayBtnStatus(opt, bean);
        TrainClassRoleManage.showPreExamStatus(preExamLayout, beginExamBtn, bean);
        // User status "9" shows, 300 ms later, the dialog saying the user's training qualification
        // was cancelled, with the manager's phone number.
        if ("9".equals(bean.getUser_status())) {
            mViewLeftBtn.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showCanceledDia();
                }
            }, 300);
        }
    }

    private void showCanceledDia() {
        // The "不再提醒" (don't remind again) button is the negative action. It saves this class id
        // under one preference key, and the dialog is skipped while the saved id matches. Only one
        // class id is kept at a time, so dismissing for another class makes this one show again.
        if (!bean.getMy_id().equals(SharedPreferencesUtils.getParam("isCanceledClassQualitication", ""))) {
            DialogUtil.showTipDia(this, "", "抱歉，您已被取消培训资格，如有疑问请联系" + bean.getManager_phone(), "不再提醒", "确定", new DialogUtil.DiaOper() {
                @Override
                public void positive(String s) {
                }

                @Override
                public void negative(String s) {
                    SharedPreferencesUtils.setParam("isCanceledClassQualitication", bean.getMy_id());
                }
            });
        }
    }

    /**
     * 讲师 考勤数据
     */
    private void initAdapter() {
        // The adapter shares the list instance filled in initData. The height is measured only
        // when there is something to show.
        adapter = new LecturerAdapter(this, list);
        lecturerLv.setAdapter(adapter);
        if (!ListUtils.isEmpty(list)) {
            ScrollNestingListUtils.displayListViewHeight(lecturerLv);
        }

        // scheduleLists is still empty here. The request tagged 2 fills it through
        // scheduleCallBack and then may auto-apply through toApply.
        scheduleAdapter = new ScheduleAdapter(this, scheduleLists, null, bean);
        lv_schedule.setAdapter(scheduleAdapter);
        // 考勤
        requestHandler.sendRequest(RequestTask.getUrl("train/schedule/scheduleList"), TrianRequestParams.scheduleList(bean.getMy_id()),
                MapParamsUtils.callbackTag(2));
    }

    @Override
    public View getBaseView() {
        return baseView;
    }

    @Override
    public String actionBarTitle() {
        // Falls back to the generic training-introduction title when no bean was passed.
        return bean == null ? ResourceUtils.getString(R.string.train_introduction) : bean.getName();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.beginExamBtn:// 开始考试
                preExamController.beginPreExam(bean.getPre_exam_id());
                break;
            case R.id.abandonExamBtn:// 放弃考试
                preExamController.abandonPreExam(bean.getMy_id());
                break;
            case R.id.btn_opt://1报名2取消报名
                // User status "2" or "3" means the button cancels the application. Status "3" with
                // audit flag "2" first confirms and then asks for a reason through
                // requestCancleApply. Every other case confirms in a popup and sends cancelApply
                // with an empty reason. The return skips the apply path below.
                if ("2".equals(bean.getUser_status()) || "3".equals(bean.getUser_status())) {
                    if ("3".equals(bean.getUser_status()) && "2".equals(bean.getAudit_flag())) {
                        DialogUtil.showTipDia(this, "确认取消报名吗？", "“取消报名”审核通过后将不能再报名此班级", new DialogUtil.DiaOper() {
                            @Override
                            public void positive(String s) {
                                requestCancleApply(bean.getMy_id());
                            }

                            @Override
                            public void negative(String s) {

                            }
                        });
                    } else {
                        final CenterPopupWindow pw = new CenterPopupWindow(this, true);
                        pw.showPopup(pw.getContentView());
                        pw.getTitle().setText(ResourceUtils.getString(R.string.prompt));
                        pw.getContent().setText("您确定要取消报名吗？");
                        pw.getRightBtn().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pw.dismiss();
                                RequestTask
                                        .task(RequestTask.getUrl("train/class/cancelApply"), RequestParams.getcancelApply(bean.getMy_id(), ""), cancelApplyHandler);
                            }
                        });
                        pw.getLeftBtn().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pw.dismiss();
                            }
                        });
                    }
                    return;
                } else if ("1".equals(bean.getPre_study_is_check())) {
                    DialogUtil.showTipDia(TrainSignUpActivity.this, "提示", "您好，该班级需要先完成训前考试才能报名哦！", "", "确定", new DialogUtil.DiaOper() {
                        @Override
                        public void negative(String s) {

                        }

                        @Override
                        public void positive(String s) {
                            friendlyReminderDialog();
                        }
                    });
                } else {
                    friendlyReminderDialog();
                }
                break;
            case R.id.iv_lecturer_up_or_down://讲师
                // 显示全部讲师
                doLecturerUpOrDown();
                // 变成了向上的箭头，目前隐藏
                break;
            case R.id.btn_sgin:
                // The scan result comes back in onActivityResult under
                // IntentIntegrator.REQUEST_CODE.
                ActivityUtils.startScanActivity(this);
                break;
            case R.id.iv_address:
                // No map URL, or DrawableUtils.equalsByAddress(address) returning true, gives the
                // empty-address toast instead of opening the photo viewer.
                if (StringUtils.isEmpty(bean.getSite_map_url()) || DrawableUtils.equalsByAddress(address)) {
                    ToastUtils.show(TrainSignUpActivity.this, ResourceUtils.getString(R.string.empty_adrress_img));
                    return;
                }
                ActivityUtils.startSimplePhotoViewActivity(this, R.drawable.train_pic_no_map, bean.getSite_map_url());
                break;
            default:
                break;
        }
    }

    /**
     * Asks for a cancellation reason. An empty reason only shows a toast. Otherwise the network is
     * checked before sending, and the reply is handled by cancelApplyHandler.
     */
    public void requestCancleApply(final String class_id) {
        DialogUtil.showInputDia(this, ZXYApplication.mContext.getString(R.string.train_cancle_apply_hint),1, "", new DialogUtil.DiaOper() {
            @Override
            public void negative(String s) {
            }

            @Override
            public void positive(String reason) {
                if (StringUtils.isEmpty(reason)) {
                    ToastUtils.show(TrainSignUpActivity.this, ResourceUtils.getString(R.string.train_class_cancel_apply));
                } else {
                    if (PhoneUtils.isNetworkOk(TrainSignUpActivity.this)) {
                        RequestTask.task(RequestTask.getUrl("train/class/cancelApply"), RequestParams.getcancelApply(class_id, reason), cancelApplyHandler);
                    } else {
                        ToastUtils.show(TrainSignUpActivity.this, ResourceUtils.getString(R.string.common_network_wrong));
                    }
                }

            }
        });
    }

    /**
     * Which branch runs depends on the bean's audit flag and user status, not on the result value
     * passed in.
     */
    public void setCancleApplyStatus(String result) {
        if ("2".equals(bean.getAudit_flag())
                && "3".equals(bean.getUser_status())) {
            // For audit flag "2" and status "3", the button is disabled and marks the cancellation
            // as under review (cancel_status "2").
            opt.setBackgroundColor(ResourceUtils.getColor(R.color.btn_disabled));
            opt.setEnabled(false);
            bean.setCancel_status("2");
            opt.setText(R.string.train_status_cancel_sign_up_cheking);
            ToastUtils.show(TrainSignUpActivity.this, ResourceUtils.getString(R.string.train_cancle_apply_wait_hint));
        } else {
            // Otherwise the user is treated as not signed up: status becomes "0" and the button
            // text returns to sign up.
            bean.setUser_status("0");
            ToastUtils.show(TrainSignUpActivity.this, ResourceUtils.getString(R.string.train_cancle_apply_success_hint));
            opt.setText(R.string.want_signup);
        }
    }

    private void friendlyReminderDialog() {
        // Only the wait-confirm and not-signed-up states, as judged by TrainClassRoleManage, may
        // apply. If every schedule entry is of type "5", or the schedule is empty, the request
        // goes out directly; otherwise the user confirms first. Any other state only shows a
        // failure toast with the status code, or a specific message for "9".
        if (TrainClassRoleManage.isWaitConfirm(bean.getUser_status()) || TrainClassRoleManage.isNotSignUp(bean.getUser_status())) {
            if (isAllLiveSchedule(scheduleList)) { // 考勤的type都是5时直接报名，否则先弹确认框
                apply();
            } else {
                final CenterPopupWindow pw = new CenterPopupWindow(this, true);
                pw.showPopup(pw.getContentView());
                pw.getTitle().setText(
                        ResourceUtils.getString(R.string.common_center_popup_title_txt));
                pw.getContent().setText(ResourceUtils.getString(R.string.train_confirm_sgin_up2));

                pw.getRightBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pw.dismiss();
                        apply();
                    }
                });
                pw.getLeftBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pw.dismiss();
                    }
                });
            }
        } else {
            if (StringUtils.isBlank(bean.getUser_status())) {
                ToastUtils.show("报名失败");
            } else {
                switch (bean.getUser_status()) {
                    case "9":
                        ToastUtils.show("报名失败，没有参训资格");
                        break;
                    default:
                        ToastUtils.show("报名失败，用户状态码 " + bean.getUser_status());
                        break;
                }
            }
        }
    }

    /**
     * Returns true for an empty schedule, per the existing comment, and otherwise only when each
     * entry's type equals "5". For example, types ["5","5"] give true, while ["5","1"] give false
     * at the second entry.
     */
    private boolean isAllLiveSchedule(List<ScheduleBean> scheduleBeen) {
        if (ListUtils.isEmpty(scheduleBeen)) {
            // 没有分配课程（空考勤）的班级也是直播班级
            return true;
        }
        for (ScheduleBean scheduleBean : scheduleBeen) {
            if (!StringUtils.isEquals(scheduleBean.getType(), "5")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sends the apply request tagged 3, so the reply is handled by applyCallBack.
     */
    private void apply() {
        requestHandler.sendRequest(RequestTask.getUrl("train/class/apply"),
                TrianRequestParams.apply(bean.getMy_id()),
                MapParamsUtils.callbackTag(3));
    }

    /**
     * Replaces the two visible lecturers with the full list, re-measures the nested ListView and
     * hides the arrow. There is no collapse back to two lecturers.
     */
    private void doLecturerUpOrDown() {
        list.clear();
        list.addAll(bean.getList());
        adapter.notifyDataSetChanged();
        if (!ListUtils.isEmpty(list))
            ScrollNestingListUtils.displayListViewHeight(lecturerLv);
        lecturerUpOrDown.setVisibility(View.GONE);
    }

    /**
     * Copies the whole schedule into the displayed list. The checkbox is only made visible once
     * scheduleList holds more than two entries.
     */
    private void doScheduleUpOrDown() {
        scheduleLists.clear();
        scheduleLists.addAll(scheduleList);
        scheduleAdapter.notifyDataSetChanged();
    }

    /**
     * The lecturer-detail JSON is parsed into a LecturerBean and handed to LecturerDetailActivity.
     */
    private void lecturerCallBack(String body) {
        ActivityUtils.startActivity(this, LecturerDetailActivity.class,
                JsonUtils.parseToObjectBean(body, LecturerBean.class));
    }

    private void scheduleCallBack(String body) {
        // The empty list is replaced straight away by the parsed result. initScheduleDatas then
        // picks what to display from it.
        scheduleList = new ArrayList<ScheduleBean>();
        scheduleList = JsonUtils.parseToObjectList(body, ScheduleBean.class);
        initScheduleDatas();

        // For class type "1", a timer starts after a 1000 ms delay and fires every 1000 ms.
        // TimerTask runs on the timer's own thread, so the refresh is posted with runOnUiThread
        // before it touches the adapter.
        if ("1".equals(bean.getClass_type())) {
            mRefreshRunnable = new RefreshRunnable();
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(mRefreshRunnable);
                }
            }, 1000, 1000);
        }

        if (!ListUtils.isEmpty(scheduleList)) {
            ScrollNestingListUtils.displayListViewHeight(lv_schedule);
        }
    }

    /**
     * Stamps the current time in milliseconds, as a string, onto each displayed ScheduleBean, then
     * notifies the adapter so the rows rebind with the new value. Only the displayed subset gets
     * the stamp.
     */
    public void refreshList() {
        String time = System.currentTimeMillis() + "";
        for (int i = 0; i < scheduleLists.size(); i++) {
            scheduleLists.get(i).setTime(time);
        }
        scheduleAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer here stops further refresh posts after the activity is destroyed.
        super.onDestroy();
        mViewLeftBtn.destroy();
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    class RefreshRunnable implements Runnable {

        @Override
        public void run() {
            refreshList();
        }
    }

    /**
     * Uses the same rule as the lecturers: an empty schedule shows the empty prompt, up to two
     * entries are all shown, and more than two show the first two plus the expand checkbox. It is
     * called after loading and whenever the checkbox is unchecked.
     */
    private void initScheduleDatas() {
        scheduleLists.clear();
        if (ListUtils.isEmpty(scheduleList)) {
            tv_empty_schedule.setVisibility(View.VISIBLE);
        } else if (scheduleList.size() <= 2) {
            scheduleLists.addAll(scheduleList);
        } else if (scheduleList.size() > 2) {
            scheduleLists.add(scheduleList.get(0));
            scheduleLists.add(scheduleList.get(1));
            iv_schedule_up_or_down.setVisibility(View.VISIBLE);
        }
        scheduleAdapter.notifyDataSetChanged();
    }

    private void applyCallBack(String body) {
        // A result of "0" means failure. Any other value is stored as the new user status and
        // drives the redraw.
        String result = JsonUtils.getKeyResult(body, "result");
        if (StringUtils.isEquals(result, "0")) {
            ToastUtils.show(this, ResourceUtils.getString(R.string.train_sgin_up_errer));
        } else {
            bean.setUser_status(result);
            TrainClassRoleManage.displayBtnStatus(opt, bean);
            TrainClassRoleManage.showPreExamStatus(preExamLayout, beginExamBtn, bean);
            // Without a required pre-class exam, a success dialog appears. Its wording depends on
            // audit flag "1", and its confirm button leads to showOpenClassDetail. With the exam
            // required, the dialog is skipped.
            if (!"1".equals(bean.getPre_study_is_check())) {
                if ("1".equals(bean.getAudit_flag())) {
                    showSignUpDia("恭喜您报名成功");
                } else {
                    showSignUpDia("恭喜您提交报名成功");
                }
            } else {
                showOpenClassDetail();
            }
        }
    }

    /**
     * Continues to the class detail only when class_status is "3", audit flag is "1", class type
     * is "1", and either no pre-class exam is required or the status is "3". It then fetches the
     * detail, opens it through CurrentUserRoleManage and finishes this screen. In every other case
     * the user stays here.
     */
    void showOpenClassDetail() {
        if ("3".equals(bean.getClass_status())) {
            if ("1".equals(bean.getAudit_flag())
                    && "1".equals(bean.getClass_type())
                    && ("0".equals(bean.getPre_study_is_check())
                    || "3".equals(bean.getUser_status()))) {
                Map<String, Object> map = new HashMap<String, Object>();
                // The bean travels in the request params under "train_class".
                map.put("train_class", bean);
                new BaseLoadRequestHandler(TrainSignUpActivity.this, new LoadRequesHandlerCallBack() {

                    @Override
                    public void onSuccess(Map<String, Object> params, String result) {
                        CurrentUserRoleManage.intoDetail(TrainSignUpActivity.this, TrainParseJsonHandler.parseJson(result));
                        finish();
                    }
                }).sendRequest(RequestTask.getUrl("train/class/classDetail"),
                        TrianRequestParams.trianDetail(bean.getMy_id()), map);
            }
        }
    }

    /**
     * Builds the result popup: the title is str, audit flag "2" adds a red pending-review line,
     * and class type "1" adds the capacity note. The confirm button dismisses the popup and tries
     * showOpenClassDetail. getColor with a theme argument needs API level 23.
     */
    private void showSignUpDia(String str) {
        final CenterPopupWindow pw = new CenterPopupWindow(this, true, true);
        pw.getTitle().setText(str);
        pw.getTitle().setVisibility(View.VISIBLE);
        if ("2".equals(bean.getAudit_flag())) {
            pw.getContent().setTextColor(getResources().getColor(R.color.red_color, null));
            pw.getContent().setText("报名待审核");
        } else {
            pw.getContent().setVisibility(View.GONE);
        }

        if ("1".equals(bean.getClass_type())) {//直播
            pw.getContent2().setVisibility(View.VISIBLE);
            pw.getContent2().setText("该班级最高可容纳" + bean.getUpper_limit_count() + "人，记得早点来哦！");
        }
        pw.getRightBtn().setText("确定");
        pw.getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
                showOpenClassDetail();
            }
        });
        pw.showPopup(pw.getContentView());
    }

    @Override
    public void onSuccess(Map<String, Object> params, String result) {
        // Replies without params are ignored. Tag 1 is lecturer detail, 2 is the schedule, and 3
        // is apply. toApply runs after the schedule is stored, so the auto-apply path sees the
        // loaded schedule in isAllLiveSchedule.
        if (MapUtils.isEmpty(params)) {
            return;
        }
        switch (MapParamsUtils.getTag(params)) {
            case 1:
                lecturerCallBack(result);
                break;
            case 2:
                scheduleCallBack(result);
                toApply();
                break;
            case 3:
                applyCallBack(result);
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position maps straight into list. The cast holds because list is filled only from
        // bean.getList() entries.
        requestHandler.sendRequest(RequestTask.getUrl("train/class/teacherDetail"),
                TrianRequestParams.lecturerDetail(((LecturerBean) list.get(position)).getMy_id()),
                MapParamsUtils.callbackTag(1));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The hardware back key goes through the same pressBack path as the toolbar back
            // button.
            pressBack();
        }
        return false;
    }

    private void pressBack() {
        // After a share, MainActivity is started before this screen finishes, and the flag is
        // cleared so only one such return happens.
        if (isShare) {
            ActivityUtils.startActivity(TrainSignUpActivity.this, MainActivity.class);
            isShare = false;
        }
        ActivityUtils.finishActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 6 carries the exam result. Status "6" sets user status "3" when audit flag
        // is "1" and "2" otherwise, then shows the congratulation popup. Any other non-empty
        // status sets "7". An empty status changes nothing.
        if (requestCode == 6 && resultCode == RESULT_OK) {
            // 完成考试的返回
            if (data != null) {
                String status = data.getStringExtra("examStatusCode");
                if (!StringUtils.isEmpty(status)) {
                    if (status.equals("6")) {
                        if ("1".equals(bean.getAudit_flag())) {
                            //成功
                            bean.setUser_status("3");
                        } else {
                            //待审核
                            bean.setUser_status("2");
                        }
                        showSignUpDia("恭喜您完成训前考试！");
                    } else {
                        // 放弃考试的返回
                        bean.setUser_status("7");
                    }
                    // 显示考试和报名的最新状态
                    TrainClassRoleManage.displayBtnStatus(opt, bean);
                    TrainClassRoleManage.showPreExamStatus(preExamLayout, beginExamBtn, bean);
                }
            }
        } else if (requestCode == IntentIntegrator.REQUEST_CODE && resultCode == RESULT_OK) {
            // The scanned content is converted to JSON. A missing type shows the server msg, or a
            // default "scan a valid QR code" text. Type "sign" starts the sign-in. Any other type
            // is logged and reported as not a sign-in code.
            IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (scanningResult != null) {
                String onScanJson = JsonUtils.parseH5toScanJson(scanningResult.getContents());
                String type = JsonUtils.getKeyResult(onScanJson, "type");
                if (StringUtils.isEmpty(type)) {
                    String msg = JsonUtils.getKeyResult(onScanJson, "msg");
                    msg = StringUtils.isEmpty(msg) ? "请扫描正确的二维码！" : JsonUtils.getKeyResult(onScanJson, "msg");
                    ToastUtils.showLong(msg);
                } else if (StringUtils.isEquals(type, "sign")) {
                    sign(onScanJson);
                } else {
                    String classId = JsonUtils.getKeyResult(onScanJson, "classId");
                    // The class id is read from "classId" first and falls back to "class_id".
                    classId = StringUtils.isBlank(classId) ? JsonUtils.getKeyResult(onScanJson, "class_id") : classId;
                    ToastUtils.log("type " + type + " classBeanId " + bean.getMy_id() + "  classId " + classId);
                    ToastUtils.showLong("签到失败：二维码不是签到类型 " + type);
                }
            }
        }
    }

    private void sign(String onScanJson) {
        // Sign-in needs a sign item id from the code and an attendance mode on the class. Mode "1"
        // sends the class id, "2" the course id, and "3" the attendance id. Any other mode sends
        // empty params.
        String signItemId = CheckWorkBean.getSignItemId(onScanJson);
        if (StringUtils.isBlank(signItemId)) {
            ToastUtils.showLong("没有id信息");
        } else if (StringUtils.isBlank(bean.getAttendance())) {
            ToastUtils.showLong("没有设置考勤");
        } else {

            Map<String, Object> params = new HashMap<>();
            switch (bean.getAttendance()) {
                case "1":
                    String classId = JsonUtils.getKeyResult(onScanJson, "classId");
                    classId = StringUtils.isBlank(classId) ? JsonUtils.getKeyResult(onScanJson, "class_id") : classId;
                    params.put("class_id", classId);
                    break;
                case "2":
                    String classCourseId = JsonUtils.getKeyResult(onScanJson, "courseId");
                    classCourseId = StringUtils.isBlank(classCourseId) ? JsonUtils.getKeyResult(onScanJson, "class_course_id") : classCourseId;
                    params.put("class_course_id", classCourseId);

                    break;
                case "3":
                    params.put("class_course_attendance_id", JsonUtils.getKeyResult(onScanJson, "class_course_attendance_id"));
                    break;
            }
            // The class-detail request runs only inside the sign-in success callback. Its reply
            // opens the detail screen and finishes this one.
            new BaseLoadRequestHandler(this, new BaseLoadRequestCallBack<String>(String.class) {
                @Override
                protected void succ(Map<String, Object> params, String body) {
                    super.succ(params, body);
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("train_class", bean);
                    new BaseLoadRequestHandler(TrainSignUpActivity.this, new BaseLoadRequestCallBack<String>(String.class) {

                        @Override
                        protected void succ(Map<String, Object> params, String body) {
                            super.succ(params, body);
                            CurrentUserRoleManage.intoDetail(TrainSignUpActivity.this, TrainParseJsonHandler.parseJson(body));
                            finish();
                        }
                    }).sendRequest(RequestTask.getUrl("train/class/classDetail"),
                            TrianRequestParams.trianDetail(bean.getMy_id()), map);
                }
            }).sendRequest(RequestTask.getUrl("train/class/sign"), params);
        }
    }

    /**
     * 放弃考试（包括在进入考试界面就放弃）后更新状态
     */
    public void setAbandonExamStatus() {
        // Sets status "5" and redraws the button and exam area before finishing.
        bean.setUser_status("5");
        // 显示考试和报名的最新状态
        TrainClassRoleManage.displayBtnStatus(opt, bean);
        TrainClassRoleManage.showPreExamStatus(preExamLayout, beginExamBtn, bean);
        ActivityUtils.finishActivity(this);
    }

}
