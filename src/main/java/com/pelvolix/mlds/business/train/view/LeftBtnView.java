/*
 * Floating leave-request control for a training class. It stays hidden until initShowStatus
 * receives a non-empty course list for a class whose status, leave flag and user status match.
 * Tapping the first child of mViewCircle fetches the same course list and opens a dialog of
 * checkable rows; submitting sends the ticked course ids with the class attendance value. While a
 * host list scrolls, scrollingChange(int) feeds positions to a 500 ms timer that shows
 * mViewVertical while the position keeps changing and mViewCircle once it stops, and destroy stops
 * that timer.
 */
package com.pelvolix.mlds.business.train.view;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvolix.mlds.business.train.bean.LeaveClassBean;
import com.pelvolix.mlds.business.train.bean.TrainClassDetail;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestCallBack;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.utils.DialogUtil;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.SharedPreferencesUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 培训列表滑动隐藏的view
 */
public class LeftBtnView extends RelativeLayout {

    /**
     * Set in inflateLayout and cast to Activity for both requests and the dialog, so this view
     * must be created with an Activity context.
     */
    private Context mContext;

    public LeftBtnView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public LeftBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public LeftBtnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    private View mViewVertical;
    private View mViewCircle;

    /**
     * Every constructor calls this, so mContext is set and view_left_btn is attached as this
     * layout's children on all three construction paths.
     */
    void inflateLayout(Context context) {
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_left_btn, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The view starts hidden, and initShowStatus is the only code that makes it visible.
        setVisibility(GONE);

        // scrollingChange(boolean) shows one of these two and hides the other on each call.
        mViewVertical = findViewById(R.id.btn_vertical);
        mViewCircle = findViewById(R.id.btn_circle);

        ((FrameLayout) mViewCircle).getChildAt(0).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens on click until initShowStatus has stored a class detail; the
                // click re-requests the leave course list and builds the dialog from that
                // response.
                if (mTrainClassDetail != null) {
                    Map<String, Object> requestParam = new HashMap<String, Object>();
                    requestParam.put("class_id", mTrainClassDetail.getMy_id());//班级id
                    new BaseLoadRequestHandler((Activity) mContext, new BaseLoadRequestCallBack<LeaveClassBean>(LeaveClassBean.class) {
                        @Override
                        @SuppressWarnings("unchecked")
                        protected void succ(final Map<String, Object> paramMap, final List<LeaveClassBean> list) {
                            super.succ(paramMap, list);
                            LayoutInflater factory = ((Activity) mContext).getLayoutInflater();
                            // removeAllViews below clears whatever the layout file put in this
                            // container, so child i lines up with list item i, which positive()
                            // depends on.
                            final LinearLayout viewData = (LinearLayout) factory.inflate(R.layout.view_level_list_dia, null);
                            ListCheckChange mListCheckChange = new ListCheckChange();
                            if (!ListUtils.isEmpty(list)) {
                                viewData.removeAllViews();
                                int i = 0;
                                View v;
                                for (LeaveClassBean dto : list) {

                                    v = factory.inflate(R.layout.train_sign_item, null);
                                    // Each row hides its sign button and keeps only the checkbox,
                                    // title and time range.
                                    v.findViewById(R.id.root_btn_sign).setVisibility(GONE);
                                    ((CheckBox) v.findViewById(R.id.checkbox)).setOnCheckedChangeListener(mListCheckChange);
                                    // Rows alternate backgrounds: rows 0, 2 and 4 get f2f2f2, and
                                    // rows 1 and 3 are transparent.
                                    v.setBackgroundResource(i++ % 2 == 0 ? R.color.f2f2f2 : R.color.transparent);
                                    ((TextView) v.findViewById(R.id.train_suveys_title)).setText(dto.getName());
                                    ((TextView) v.findViewById(R.id.train_suveys_start_time)).setText(dto.getBegin_time() + "～\n" + dto.getEnd_time());
                                    viewData.addView(v);
                                }
                            }
                            // Only the positive button does anything; negative is left empty.
                            DialogUtil.showTipDia((Activity) mContext, "请假申请", "", "取消", "提交请假", viewData, new DialogUtil.DiaOper() {
                                @Override
                                public void positive(String v) {
                                    if (!ListUtils.isEmpty(list)) {
                                        StringBuilder stringBuilder = new StringBuilder();
                                        for (int i = 0; i < list.size(); i++) {
                                            // Reads the checkbox as child 0 of each row's
                                            // ConstraintLayout root, at the same index as the
                                            // list, so the row layout must keep that root type and
                                            // child order.
                                            if (((CheckBox) ((ConstraintLayout) viewData.getChildAt(i)).getChildAt(0)).isChecked()) {
                                                stringBuilder.append(list.get(i).getMy_id());
                                                stringBuilder.append(",");
                                            }
                                        }
                                        // If no box is ticked, no request is sent. Otherwise the
                                        // trailing comma is dropped, so ticked ids a and b become
                                        // "a,b," and then "a,b".
                                        if (stringBuilder.length() > 0) {
                                            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                                            Map<String, Object> paramMap = new HashMap<>();
                                            paramMap.put("ids", stringBuilder.toString());
                                            // attendance comes from the class detail stored by
                                            // initShowStatus.
                                            paramMap.put("attendance", mTrainClassDetail.getAttendance());
                                            new BaseLoadRequestHandler((Activity) mContext, new BaseLoadRequestCallBack<String>(null) {

                                                @Override
                                                public void onSuccess(Map paramMap, String result) {
                                                    super.onSuccess(paramMap, result);
                                                    ToastUtils.show(R.string.commit_succ);
                                                }
                                            }).sendRequest("train/class/askForLeaveSubmit", paramMap);
                                        }
                                    }
                                }

                                @Override
                                public void negative(String v) {

                                }
                            });
                        }
                    }).sendRequest("train/class/askForLeaveCourseList", requestParam);
                }
            }
        });
    }

    private TrainClassDetail mTrainClassDetail;

    /**
     * Stores the class detail for the click handler, then asks for the leave course list. The view
     * turns visible only if that list is non-empty, class status is "2" or "3", is_allow_leave is
     * "Y" and user status is "3"; otherwise it stays hidden.
     */
    public void initShowStatus(TrainClassDetail trainClassDetail) {
        this.mTrainClassDetail = trainClassDetail;
        if (mTrainClassDetail != null) {
            Map<String, Object> requestParam = new HashMap<String, Object>();
            requestParam.put("class_id", mTrainClassDetail.getMy_id());//班级id
            new BaseLoadRequestHandler((Activity) mContext, new BaseLoadRequestCallBack<LeaveClassBean>(LeaveClassBean.class) {
                @Override
                protected void succ(final Map<String, Object> paramMap, final List<LeaveClassBean> list) {
                    super.succ(paramMap, list);
                    // 有可请假课程且班级状态、请假许可、用户状态均满足时才显示
                    if (!ListUtils.isEmpty(list) && ("2".equals(mTrainClassDetail.getClass_status()) || "3".equals(mTrainClassDetail.getClass_status()))
                            && "Y".equals(mTrainClassDetail.getIs_allow_leave())
                            && "3".equals(mTrainClassDetail.getUser_status()))
                        setVisibility(VISIBLE);
                }
            }, true).sendRequest("train/class/askForLeaveCourseList", requestParam);
        }
    }

    /**
     * Cancels the polling timer started by scrollingChange(int), so the timer thread stops posting
     * work to this view.
     */
    public void destroy() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    // 勾选课程时切换文字颜色
    class ListCheckChange implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The checkbox's parent is the row, so the row's two text views are looked up from it.
            View parent = (View) buttonView.getParent();
            // Ticked rows use the saved "styleColor" preference, falling back to colorAccent;
            // unticked rows go back to title_color and brief_color.
            int styleColor = (Integer) SharedPreferencesUtils.getParam("styleColor", getResources().getColor(R.color.colorAccent, null));
            ((TextView) parent.findViewById(R.id.train_suveys_title)).setTextColor(isChecked ? styleColor : getResources().getColor(R.color.title_color, null));
            ((TextView) parent.findViewById(R.id.train_suveys_start_time)).setTextColor(!isChecked ? getResources().getColor(R.color.brief_color, null) : styleColor);
        }
    }

    /**
     * mCurrPosition is the latest reported position; mMaskPosition is the value seen at the
     * previous timer tick.
     */
    private Timer mTimer;
    private int mCurrPosition;
    private int mMaskPosition;

    /**
     * The first call starts a 500 ms repeating timer that runs until destroy; later calls only
     * record the position. Each tick compares the two positions: positions 4 then 6 within one
     * tick show mViewVertical, and no new call during the next 500 ms shows mViewCircle.
     */
    public void scrollingChange(int position) {
        if (mTimer == null) {
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // run executes on the timer's thread, so post moves the view changes onto the
                    // UI thread.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            scrollingChange(mMaskPosition != mCurrPosition);
                            // Saved after the comparison so the next tick only detects changes
                            // made since this one.
                            mMaskPosition = mCurrPosition;
                        }
                    });
                }
            }, 0, 500);
        }
        mCurrPosition = position;
    }

    public void scrollingChange(boolean isDown) {
        if (isDown) {
            // This also stores 11 as the current position through the int overload (starting the
            // timer if needed); the tick then copies it into mMaskPosition, so a later tick
            // reports a change only once a position other than 11 arrives.
            scrollingChange(11);
            mViewVertical.setVisibility(VISIBLE);
            mViewCircle.setVisibility(GONE);
        } else {
            mViewCircle.setVisibility(VISIBLE);
            mViewVertical.setVisibility(GONE);
        }
    }
}
