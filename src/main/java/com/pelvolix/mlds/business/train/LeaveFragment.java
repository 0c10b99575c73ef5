/*
 * Shows a training class's attendance screen: it loads the class's sign-in slots and leave
 * requests from the server, shows each as a row, and lets a student sign in either directly or by
 * scanning a QR code. initView must run before initEvent, because the request reads
 * mTrainClassDetail, which initView takes from the fragment arguments. A tap on an open sign-in
 * button goes to onClick. For classes whose class_type is not "1", that starts a scanner whose
 * result comes back through onActivityResult and then requestSignUp. Each successful sign-in calls
 * initEvent again, so both lists are rebuilt from fresh server data.
 */
package com.pelvolix.mlds.business.train;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.pelvolix.mlds.business.common.PublicConfig;
import com.pelvolix.mlds.business.train.bean.CheckWorkBean;
import com.pelvolix.mlds.business.train.bean.SignResultBean;
import com.pelvolix.mlds.business.train.bean.TrainClassDetail;
import com.pelvolix.mlds.business.train.controller.CurrentUserRoleManage;
import com.pelvolix.mlds.business.train.view.LeftBtnView;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestCallBack;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.prompt.PromptOnclickCallBack;
import com.pelvolix.mlds.common.utils.DateUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.qr.MipcaActivityCapture;
import com.sfy.mlds.business.main.R;

import java.util.HashMap;
import java.util.Map;

public class LeaveFragment extends SimpleFragment implements PromptOnclickCallBack, LoadRequesHandlerCallBack, View.OnClickListener {

    /**
     * Class passed in through the arguments; its id, attendance mode, class type and the user's
     * identity drive every request and check below.
     */
    private TrainClassDetail mTrainClassDetail;
    private LeftBtnView mViewLeftBtn;

    @Override
    protected void initView() {
        super.initView();
        // Precondition: the fragment must be created with a Serializable TrainClassDetail stored
        // under PublicConfig.KEY1, since every later method reads mTrainClassDetail.
        mTrainClassDetail = (TrainClassDetail) getArguments().getSerializable(PublicConfig.KEY1);
        mViewLeftBtn = (LeftBtnView) baseView.findViewById(R.id.v_left_btn);
        mViewLeftBtn.initShowStatus(mTrainClassDetail);
        ScrollView svView = (ScrollView) baseView.findViewById(com.tb.emoji.R.id.scrollView);
        // Returning false leaves the touch unconsumed so the scroll view still scrolls; a drag
        // only tells the side button that scrolling is under way.
        svView.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(motionEvent.getAction() == MotionEvent.ACTION_MOVE){
                    mViewLeftBtn.scrollingChange(true);
                }
                return false;
            }
        });
        // Passes the new vertical scroll offset, the second int of the callback, to the side
        // button on each scroll change.
        svView.setOnScrollChangeListener(new View.OnScrollChangeListener(){
            @Override
            public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                mViewLeftBtn.scrollingChange(i1);
            }
        });
    }

    @Override
    protected void initEvent() {
        // Requests this class's attendance list; the reply fills two sections, sign-ins and
        // leaves, each with its own placeholder shown when its list is empty.
        Map<String, Object> params = new HashMap<>();
        params.put("class_id", mTrainClassDetail.getMy_id());
        new BaseLoadRequestHandler((Activity) mContext, new BaseLoadRequestCallBack<CheckWorkBean>(CheckWorkBean.class) {
            @Override
            protected void succ(Map<String, Object> params, CheckWorkBean o) {
                super.succ(params, o);
                LayoutInflater inflater = LayoutInflater.from(mContext);
                View viewNoSign = baseView.findViewById(R.id.tv_no_sign);
                View viewNoLEave = baseView.findViewById(R.id.tv_no_leave);
                if(!ListUtils.isEmpty(o.getSignInList())){
                    LinearLayout ll = (LinearLayout) baseView.findViewById(R.id.ll_signs);
                    // Clearing first keeps rows from doubling when initEvent runs again after a
                    // sign-in.
                    ll.removeAllViews();
                    viewNoSign.setVisibility(View.GONE);
                    // One timestamp is taken for the whole loop so every row is judged against the
                    // same instant.
                    long currentTime = System.currentTimeMillis();
                    for(CheckWorkBean.SignInListBean signIn : o.getSignInList()){
                        View child = inflater.inflate(R.layout.train_sign_item, null);
                        child.findViewById(R.id.root_btn_sign).setVisibility(View.GONE);
                        // Row state is chosen in order: signed ("1") wins; otherwise an end_time
                        // already passed marks the slot missed in red; otherwise the sign button
                        // is shown. Example: an unsigned slot from 09:00 to 10:00 is missed at
                        // 10:30, open at 09:30, and not yet started at 08:30. A blank end_time
                        // never counts as passed.
                        if("1".equals(signIn.getIs_signed())){
                            // 已签到
                            TextView tvStatus = (TextView) child.findViewById(R.id.tv_sign_status);
                            tvStatus.setVisibility(View.VISIBLE);
                            tvStatus.setText("已签到");
                        }else if(!StringUtils.isBlank(signIn.getEnd_time())
                                && currentTime > DateUtils.strToDate(signIn.getEnd_time()).getTime()){
                            // 未签到
                            TextView tvStatus = (TextView) child.findViewById(R.id.tv_sign_status);
                            tvStatus.setVisibility(View.VISIBLE);
                            tvStatus.setText("未签到");
                            tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                        }else{
                            // 未签到且未结束
                            View btnSign = child.findViewById(R.id.btn_sign);
                            child.findViewById(R.id.root_btn_sign).setVisibility(View.VISIBLE);
                            // Only a started slot gets this fragment as click listener and its
                            // bean as tag, which onClick reads back. A slot not yet started, or
                            // one with a blank begin_time, keeps a visible button in the disabled
                            // color with no listener, so taps do nothing.
                            if(!StringUtils.isBlank(signIn.getBegin_time())
                                    && currentTime > DateUtils.strToDate(signIn.getBegin_time()).getTime()){
                                // 可签到
                                btnSign.setOnClickListener(LeaveFragment.this);
                                btnSign.setTag(signIn);
                            }else{
                                // 暂未开始
                                btnSign.setBackgroundColor(ResourceUtils.getColor(R.color.btn_disabled));
                            }
                        }
                        // The shared item layout has a checkbox that is hidden here; in attendance
                        // mode "3" every row is titled as date attendance instead of by the slot's
                        // name.
                        child.findViewById(com.tb.emoji.R.id.checkbox).setVisibility(View.GONE);
                        ((TextView)child.findViewById(R.id.train_suveys_title)).setText("3".equals(mTrainClassDetail.getAttendance()) ? "日期考勤" : signIn.getName());
                        ((TextView)child.findViewById(R.id.train_suveys_start_time)).setText(signIn.getBegin_time() + "～" + "\n" + signIn.getEnd_time());
                        ll.addView(child);
                    }
                }else{
                    viewNoSign.setVisibility(View.VISIBLE);
                }
                // Leave rows reuse the sign item layout with the button and checkbox hidden; only
                // status 1 gets a label (leave cancelled), and other statuses show just the name
                // and time span.
                if(!ListUtils.isEmpty(o.getAskLeaveList())){
                    LinearLayout ll = (LinearLayout) baseView.findViewById(R.id.ll_leave);
                    ll.removeAllViews();
                    viewNoLEave.setVisibility(View.GONE);
                    for(CheckWorkBean.AskLeaveListBean leave : o.getAskLeaveList()){
                        View child = inflater.inflate(R.layout.train_sign_item, null);
                        child.findViewById(R.id.root_btn_sign).setVisibility(View.GONE);
                        child.findViewById(com.tb.emoji.R.id.checkbox).setVisibility(View.GONE);
                        ((TextView)child.findViewById(R.id.train_suveys_title)).setText(leave.getName());
                        if(1 == leave.getStatus()){
                            TextView tvStatus = (TextView) child.findViewById(R.id.tv_sign_status);
                            tvStatus.setVisibility(View.VISIBLE);
                            tvStatus.setText("已取消请假");
                        }
                        ((TextView)child.findViewById(R.id.train_suveys_start_time)).setText(leave.getBegin_time() + "～" + "\n" + leave.getEnd_time());
                        ll.addView(child);
                    }
                }else{
                    viewNoLEave.setVisibility(View.VISIBLE);
                }
            }
        }).sendRequest("train/class/attendanceList", params);
    }

    @Override
    public void onClick(View view) {
        // Only students may sign in; any other identity gets the manager-role toast and no request
        // is sent.
        if(! CurrentUserRoleManage.isStudent(mTrainClassDetail.getIdentity())){
            ToastUtils.show(R.string.manager_role);
            return;
        }
        if(!StringUtils.isBlank(mTrainClassDetail.getAttendance())){
            // class_type "1" signs in straight from the row; any other type needs a QR scan first.
            if("1".equals(mTrainClassDetail.getClass_type())) {
                // The tag is the SignInListBean set in initEvent; its my_id is sent under the key
                // that matches the attendance mode: "1" class, "2" course, "3" date record.
                CheckWorkBean.SignInListBean bean = (CheckWorkBean.SignInListBean) view.getTag();
                // 直接签到
                Map<String, Object> params = new HashMap<>();
                switch (mTrainClassDetail.getAttendance()) {
                    case "1":
                        // 按班级
                        params.put("class_id", bean.getMy_id());
                        break;
                    case "2":
                        // 按课程
                        params.put("class_course_id", bean.getMy_id());
                        break;
                    case "3":
                        // 按日期
                        params.put("class_course_attendance_id", bean.getMy_id());
                        break;
                }
                new BaseLoadRequestHandler((Activity) mContext, new BaseLoadRequestCallBack<SignResultBean>(SignResultBean.class) {
                    @Override
                    protected void succ(Map<String, Object> params, SignResultBean o) {
                        super.succ(params, o);
                        ToastUtils.show(o.getMessage());
                        // Reloads the lists so the row just signed shows its new state.
                        initEvent();
                    }
                }).sendRequest("train/class/sign", params);
            }else {
                // Opens the scanner activity limited to QR codes; its result comes back under
                // IntentIntegrator.REQUEST_CODE and is handled in onActivityResult.
                IntentIntegrator integrator = new IntentIntegrator(getActivity());
                integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
                integrator.setCaptureActivity(MipcaActivityCapture.class);
                integrator.setPrompt("将二维码放入框内，即可自动扫描");
                integrator.setCameraId(0);// 前置或者后置摄像头
                integrator.setBeepEnabled(false);// 扫描成功的「哔哔」声
                integrator.setBarcodeImageEnabled(true);// 扫描图片
                integrator.initiateScan();
            }
        }else{
            ToastUtils.show("班级没有设置考勤方式");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only logs visibility changes; no data is reloaded here.
        if (hidden) {// 隐藏
            ToastUtils.log("onHiddenChanged  隐藏  ");
        } else {// 显示
            ToastUtils.log("onHiddenChanged  显示 ");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0 is Activity.RESULT_CANCELED, so a backed-out scan does nothing; only -1 (RESULT_OK)
        // with the scanner's request code is parsed.
        if (resultCode == 0) {
            return;
        }
        if (requestCode == IntentIntegrator.REQUEST_CODE && resultCode == -1) {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null) {
                // The scanned text is read as JSON: it needs a "type" and a class id under
                // "classId", or under "class_id" if that is blank; if either is missing, the
                // registration-failure toast is shown.
                String type = JsonUtils.getKeyResult(result.getContents(), "type");
                String classId = JsonUtils.getKeyResult(result.getContents(), "classId");
                if (StringUtils.isBlank(classId))
                    classId = JsonUtils.getKeyResult(result.getContents(), "class_id");
                if (StringUtils.isEmpty(classId) || StringUtils.isEmpty(type)) {
                    ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.registration_failure));
                    return;
                }
                // A code is accepted only when its class id equals this class's my_id and its type
                // is "sign". Example: {"type":"sign","classId":X} goes on to sign in when X is
                // this class, while another X gives the wrong-class toast and another type gives
                // the not-a-sign-code toast.
                if (mTrainClassDetail.getMy_id().equals(classId)) {
                    if (StringUtils.isEquals(type, "sign")) {
                        requestSignUp(result.getContents());
                    } else {
                        ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.not_sign_code)); // 不是签到的二维码
                    }
                } else {
                    ToastUtils.showLong(R.string.not_this_class_code);
                }

            }
        }
    }

    /**
     * Sends a sign-in from a scanned code, taking the id from the code's JSON instead of from a
     * list row; as in onClick, the request key depends on the attendance mode.
     */
    public void requestSignUp(String jsonObj) {
        if(StringUtils.isBlank(mTrainClassDetail.getAttendance())){
            ToastUtils.showLong("没有设置考勤");
            return ;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        // Modes "1" and "2" accept either the camel-case or the snake-case key, trying camel case
        // first; mode "3" reads only class_course_attendance_id.
        switch(mTrainClassDetail.getAttendance()){
            case "1":
                // 班级考勤
                String classId = JsonUtils.getKeyResult(jsonObj, "classId");
                if(StringUtils.isBlank(classId)){
                    classId = JsonUtils.getKeyResult(jsonObj, "class_id");
                }
                params.put("class_id", classId);
                break;
            case "2":
                // 课程考勤
                String courseId = JsonUtils.getKeyResult(jsonObj, "courseId");
                if(StringUtils.isBlank(courseId)){
                    courseId = JsonUtils.getKeyResult(jsonObj, "class_course_id");
                }
                params.put("class_course_id", courseId);
                break;
            case "3":
                // 日期考勤
                params.put("class_course_attendance_id",
                        JsonUtils.getKeyResult(jsonObj, "class_course_attendance_id"));
                break;
        }
        // The reply is taken as a raw string; initEvent starts a reload, then the reply's
        // "message" field is shown as a toast.
        new BaseLoadRequestHandler((Activity) mContext, new BaseLoadRequestCallBack<String>(String.class) {
            @Override
            protected void succ(Map<String, Object> params, String result) {
                super.succ(params, result);
                initEvent();
                ToastUtils.show(getContext(), JsonUtils.getKeyResult(result, "message"));

            }
        }).sendRequest(RequestTask.getUrl("train/class/sign"), params);
    }

    /**
     * Left empty: responses in this fragment are handled in the callbacks passed to each
     * BaseLoadRequestHandler.
     */
    @Override
    public void onSuccess(Map<String, Object> params, String result) {

    }

    /**
     * Left empty: the lists are reloaded by calling initEvent directly.
     */
    @Override
    public void refresh(int type) {

    }

    @Override
    public int getLayout() {
        // Supplies the layout that holds the scroll view, the side button, both lists and their
        // empty placeholders looked up in initView and initEvent.
        return R.layout.train_fragment_sign;
    }

    @Override
    public String setMobclickAgentName() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the side button set up in initView, so this relies on initView having run.
        mViewLeftBtn.destroy();
    }
}
