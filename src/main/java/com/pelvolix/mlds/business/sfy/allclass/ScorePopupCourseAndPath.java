/*
 * A centered popup lets the user rate with stars, pick tags that match the chosen star count, add
 * a comment, and hand all three to a ScoreClick callback; in read-only mode it only displays a
 * given score. The Context constructor chains through the layout-inflating constructor to the view
 * constructor, then sends one request for the tag list, which onSuccess stores in mScoreTagBeans.
 * Each rating change maps the star value to a label and count, then rebuilds the tag checkboxes
 * through initTags. Submit reads count, the comment text and the checked tag ids. Until the tag
 * list arrives, rating changes are ignored, so count stays 0.
 */
package com.pelvolix.mlds.business.sfy.allclass;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelvolix.mlds.business.course.bean.DetailSectionBean;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.sfy.myclass.bean.ScoreTagBean;
import com.pelvolix.mlds.business.sfy.view.WarpLinearLayout;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.constant.UrlConstants;
import com.pelvolix.mlds.common.utils.DateUtils;
import com.pelvolix.mlds.common.utils.DialogUtil;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 评分标签  根据星级改变列表。
 */
public class ScorePopupCourseAndPath extends PopupWindow implements View.OnClickListener, LoadRequesHandlerCallBack {
    private View contentView;
    private RatingBar ratingBar;
    private TextView tvSelectCount;
    private TextView leftBtn; // 取消/关闭
    private TextView rightBtn; // 提交

    private ScoreClick scoreClick;
    /**
     * Whole-star rating chosen by the user, from 0 to 5; 0 means nothing is chosen and blocks
     * submission.
     */
    private int count = 0;
    private EditText mEditText;
    private WarpLinearLayout mWarpLinearLayout;

    private LayoutInflater mLayoutInflater;
    /**
     * Set only by the ScoreClick constructor, as are scoreClick, mType and mLayoutInflater; popups
     * built through the other constructors leave them null.
     */
    private Context context;
    //1806活动提醒
    private int mType;

    /**
     * Null until the tag request succeeds; the rating listener checks it before touching count or
     * the tag views.
     */
    private List<ScoreTagBean> mScoreTagBeans;

    public ScorePopupCourseAndPath(View contentView, int width, int height,
                                   boolean focus, boolean readOnly, int score, int type) {
        super(contentView, width, height, focus);
        this.contentView = contentView;
        setAnimationStyle(android.R.style.Animation_Dialog);
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        this.setFocusable(true);
        mWarpLinearLayout = (WarpLinearLayout) contentView.findViewById(R.id.warpLinearLayout);
        mEditText = (EditText) contentView.findViewById(R.id.et_desc);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setBackgroundDrawable(contentView.getResources().getDrawable(R.drawable.common_pubic_bg_half));
        leftBtn = (TextView) contentView.findViewById(R.id.leftBtn);
        rightBtn = (TextView) contentView.findViewById(R.id.rightBtn);
        ratingBar = (RatingBar) contentView.findViewById(R.id.rbScore);
        tvSelectCount = (TextView) contentView.findViewById(com.arialyy.aria.R.id.content);
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        // In read-only mode the rating is set before the listener below is attached, so count and
        // tags stay untouched. The label is the course_point string when type is 0, or the
        // doc_point string otherwise, with "%s" replaced by the score; for example, score 4 puts
        // "4" in place of "%s".
        if (readOnly) {
            ratingBar.setIsIndicator(true);
            ratingBar.setRating(score);
            rightBtn.setVisibility(View.GONE);
            mEditText.setVisibility(View.GONE);
            leftBtn.setText(ResourceUtils.getString(R.string.couse_score_close_lab));
            contentView.findViewById(R.id.view).setVisibility(View.GONE);
            tvSelectCount.setText((type == 0 ? ResourceUtils.getString(R.string.course_point) : ResourceUtils.getString(R.string.doc_point)).replace("%s", score + ""));
        } else {
            ratingBar.setIsIndicator(false);
            rightBtn.setVisibility(View.VISIBLE);
            leftBtn.setText(ResourceUtils.getString(R.string.common_center_popup_cancle_txt));
            contentView.findViewById(R.id.view).setVisibility(View.VISIBLE);
        }

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (mScoreTagBeans == null) {
                    return;
                }
                // The float rating is truncated, so 3.5 becomes case 3; any value below 1 falls to
                // case 0, which also resets the bar to 0.
                switch ((int) rating) {
                    case 0:
                        tvSelectCount.setText(ResourceUtils.getString(R.string.couse_score_zero_lab));
                        ratingBar.setRating(0);
                        count = 0;
                        break;
                    case 1:
                        tvSelectCount.setText(ResourceUtils.getString(R.string.couse_score_one_lab));
                        count = 1;
                        break;
                    case 2:
                        tvSelectCount.setText(ResourceUtils.getString(R.string.couse_score_two_lab));
                        count = 2;
                        break;
                    case 3:
                        tvSelectCount.setText(ResourceUtils.getString(R.string.couse_score_three_lab));
                        count = 3;
                        break;
                    case 4:
                        tvSelectCount.setText(ResourceUtils.getString(R.string.couse_score_four_lab));
                        count = 4;
                        break;
                    case 5:
                        tvSelectCount.setText(ResourceUtils.getString(R.string.couse_score_five_lab));
                        count = 5;
                        break;
                }
                // Runs after every handled change so the visible tags always match the new count.
                initTags();
            }
        });
    }

    public ScorePopupCourseAndPath(Context context, ScoreClick scoreClick, boolean readOnly, int score, int type) {
        this(context, R.layout.view_course_path_score_pop, readOnly, score, type);
        this.scoreClick = scoreClick;
        this.context = context;
        this.mType = type;
        mLayoutInflater = LayoutInflater.from(context);
        // The cast requires context to be an Activity; any other Context throws ClassCastException
        // here.
        BaseLoadRequestHandler baseLoadRequestHandler = new BaseLoadRequestHandler((Activity) context, this);
        baseLoadRequestHandler.setNoNeedLoading(true);
        Map<String, Object> map = new HashMap<String, Object>();
        // Requests one page of up to 150 tags with an empty stars value; grouping by star count
        // happens locally in initTags.
        map.put("pageSize", 150);
        map.put("pageNumber", 1);
        map.put("stars", "");
        baseLoadRequestHandler.sendRequest(UrlConstants.METHOD_SCORE_TAG_LIST, map);
    }

    /**
     * 1806活动添加关闭时间监听
     */
    public void set1806ActiveCallBack() {
        // The dismiss dialog is attached only when the current date string contains the fixed
        // month text, mType is 0, and DetailSectionBean.CURR_TYPE is "video", "1" or "2";
        // otherwise no dismiss listener is set here.
        if (DateUtils.getCurrentDate().contains("2019-06") && mType == 0 && ("video".equals(DetailSectionBean.CURR_TYPE) || "1".equals(DetailSectionBean.CURR_TYPE) || "2".equals(DetailSectionBean.CURR_TYPE))) {
            this.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    DialogUtil.showMsgDia((Activity) context, "提示", "恭喜您完成该视频课程学习，首次完成将获得1次抽奖机会，可前往首页进行抽奖。", null);
                }
            });
        }

    }

    public ScorePopupCourseAndPath(Context context, int resource, boolean readOnly, int score, int type) {
        this(View.inflate(context, resource, null),
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true, readOnly, score, type
        );
    }

    /**
     * Clears and rebuilds the tag boxes for the current count by comparing each tag's stars string
     * with count as text; for example, count 3 keeps tags whose stars is "3". Check states from
     * the previous rating are discarded, and each box carries the tag's id as its view tag for
     * getTags.
     */
    private void initTags() {
        mWarpLinearLayout.removeAllViews();
        CheckBox checkBox;
        Drawable checkSelector;
        for (ScoreTagBean tagBean : mScoreTagBeans) {
            if (tagBean.getStars().equals(count + "")) {
                checkBox = (CheckBox) mLayoutInflater.inflate(R.layout.item_score_tag_pop, null);
                checkSelector = ZXYApplication.mContext.getCheckSelector(2, 50);
                checkBox.setBackground(checkSelector);
                checkBox.setText(tagBean.getName());
                checkBox.setTag(tagBean.getMy_id());
                mWarpLinearLayout.addView(checkBox);
            }
        }
    }

    public void showPopup(View parent) {
        super.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public View getContentView() {
        return contentView;
    }

    public TextView getLeftBtn() {
        return leftBtn;
    }

    public TextView getRightBtn() {
        return rightBtn;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                dismiss();
                break;
            case R.id.rightBtn:
                // Submission needs at least one star and a working network; dismiss runs before
                // the callback, so any dismiss listener fires first.
                if (count == 0) {
                    ToastUtils.show(context, ResourceUtils.getString(R.string.course_detail_finish_empty_score));
                } else {
                    if (changeNetWork()) {
                        dismiss();
                        scoreClick.clickResult(count, mEditText.getText().toString(), getTags());
                    }
                }
                break;

        }
    }

    /**
     * Joins the ids of checked boxes with commas and drops the trailing comma, so ids 7 and 9 give
     * "7,9"; with none checked it returns an empty string. The local count shadows the rating
     * field.
     */
    private String getTags() {
        int count = mWarpLinearLayout.getChildCount();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            CheckBox checkBox = (CheckBox) mWarpLinearLayout.getChildAt(i);
            if (checkBox.isChecked()) {
                builder.append(checkBox.getTag() + ",");
            }
        }
        if (builder.length() > 0) {
            return builder.substring(0, builder.length() - 1);
        } else {
            return "";
        }
    }

    /**
     * Returns false and shows a network-error toast when PhoneUtils reports no network.
     */
    public boolean changeNetWork() {
        if (PhoneUtils.isNetworkOk(context)) {
            return true;
        } else {
            ToastUtils.show(context, ResourceUtils.getString(R.string.common_network_wrong));
            return false;
        }
    }

    @Override
    public void onSuccess(Map<String, Object> params, String method) {
        // The response body arrives in the method parameter; its "list" array is parsed into
        // ScoreTagBean objects, replacing any earlier list.
        mScoreTagBeans = JsonUtils.parseToObjectList(JSONObject.parseObject(method).getJSONArray("list").toString(), ScoreTagBean.class);
    }

    public interface ScoreClick {
        /**
         * count is the star rating from 1 to 5, score_desc the raw comment text, and tag_ids the
         * comma-joined ids from getTags.
         */
        void clickResult(int count, String score_desc, String tag_ids);
    }
}
