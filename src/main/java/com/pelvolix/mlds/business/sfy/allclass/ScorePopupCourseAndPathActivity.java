/*
 * An activity version of the scoring popup makes the user submit a rating before leaving and
 * returns it as an activity result. onCreate requests the tag list, binds the same layout, and
 * installs a rating listener that maps stars to a label and count. Once onSuccess has stored the
 * list, that listener also rebuilds the matching tag checkboxes. The submit button passes count,
 * comment and checked tag ids to score, which validates them and finishes with RESULT_OK and the
 * extras score, content and tags. Back and the cancel button only show a toast, and touches
 * outside do not finish the activity.
 */
package com.pelvolix.mlds.business.sfy.allclass;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.sfy.myclass.bean.ScoreTagBean;
import com.pelvolix.mlds.business.sfy.view.WarpLinearLayout;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.constant.UrlConstants;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 评分标签  根据星级改变列表。
 */
public class ScorePopupCourseAndPathActivity extends Activity implements View.OnClickListener, LoadRequesHandlerCallBack {

    private RatingBar ratingBar;
    private TextView tvSelectCount;
    private TextView leftBtn; // 取消/关闭
    private TextView rightBtn; // 提交

    private ScorePopupCourseAndPath.ScoreClick scoreClick;
    private int count = 0;
    private EditText mEditText;
    private WarpLinearLayout mWarpLinearLayout;

    private List<ScoreTagBean> mScoreTagBeans;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Together with onBackPressed and the hidden cancel button, this leaves submission as the
        // only way out.
        setFinishOnTouchOutside(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_course_path_score_pop);
        // The request is sent before the views are bound; onSuccess only stores the list, so it
        // does not depend on them.
        BaseLoadRequestHandler baseLoadRequestHandler = new BaseLoadRequestHandler(this, this);
        baseLoadRequestHandler.setNoNeedLoading(true);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("pageSize", 150);
        map.put("pageNumber", 1);
        map.put("stars", "");
        // Same query as the popup: one page of up to 150 tags with an empty stars value, grouped
        // by star count in initTags.
        baseLoadRequestHandler.sendRequest(UrlConstants.METHOD_SCORE_TAG_LIST, map);
        mWarpLinearLayout = (WarpLinearLayout) findViewById(R.id.warpLinearLayout);
        mEditText = (EditText) findViewById(R.id.et_desc);
        leftBtn = (TextView) findViewById(R.id.leftBtn);
        rightBtn = (TextView) findViewById(R.id.rightBtn);
        ratingBar = (RatingBar) findViewById(R.id.rbScore);
        tvSelectCount = (TextView) findViewById(com.arialyy.aria.R.id.content);
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        ratingBar.setIsIndicator(false);
        rightBtn.setVisibility(View.VISIBLE);
        leftBtn.setText(ResourceUtils.getString(R.string.common_center_popup_cancle_txt));
        // The cancel button and the divider view are hidden; the cancel click branch below only
        // shows a toast.
        leftBtn.setVisibility(View.GONE);
        findViewById(R.id.view).setVisibility(View.GONE);

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Until the tag list arrives, rating changes return here, so count stays 0 and
                // submission is refused.
                if (mScoreTagBeans == null) {
                    return;
                }
                // Truncation maps 2.5 to case 2; anything below 1 gives case 0 and resets the bar.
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
                initTags();
            }
        });
    }

    /**
     * Rebuilds the checkboxes for tags whose stars string equals count as text; for example, count
     * 5 shows tags with stars "5". Previous check states are dropped, and each box stores the tag
     * id for getTags.
     */
    private void initTags() {
        mWarpLinearLayout.removeAllViews();
        CheckBox checkBox;
        Drawable checkSelector;
        for (ScoreTagBean tagBean : mScoreTagBeans) {
            if (tagBean.getStars().equals(count + "")) {
                checkBox = (CheckBox) getLayoutInflater().inflate(R.layout.item_score_tag_pop, null);
                checkSelector = ZXYApplication.mContext.getCheckSelector(2, 50);
                checkBox.setBackground(checkSelector);
                checkBox.setText(tagBean.getName());
                checkBox.setTag(tagBean.getMy_id());
                mWarpLinearLayout.addView(checkBox);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                ToastUtils.show(ResourceUtils.getString(R.string.course_detail_finish_empty_score));
                break;
            case R.id.rightBtn:
                // count 0 means no star is chosen; the network is checked here and again inside
                // score.
                if (count == 0) {
                    ToastUtils.show(this, ResourceUtils.getString(R.string.course_detail_finish_empty_score));
                } else {
                    if (changeNetWork()) {
                        score(count, mEditText.getText().toString(), getTags());
                    }
                }
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed with a toast, so the activity never finishes without a result from
        // here.
        ToastUtils.show(ResourceUtils.getString(R.string.course_detail_finish_empty_score));
    }

    /**
     * Validates and returns the rating by checking the network, then a nonzero point, then
     * StringUtils.superLongString on the trimmed comment length against 200. Only when that
     * returns false is the result set and the activity finished. The content extra holds the
     * untrimmed comment.
     */
    private void score(int pointIn, String commentIn, String tags) {
        if (PhoneUtils.isNetworkOk(this)) {
            if (pointIn == 0) {
                ToastUtils.show(this,
                        ResourceUtils.getString(R.string.course_detail_finish_course_empty_score));
            } else {
                if (!StringUtils.superLongString(this, commentIn.trim().length(), 200)) {
                    Intent intent = new Intent();
                    intent.putExtra("score",pointIn);
                    intent.putExtra("content",commentIn);
                    intent.putExtra("tags",tags);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        } else {
            ToastUtils.show(this, ResourceUtils.getString(R.string.common_network_wrong));
        }
    }

    /**
     * Comma-joins the ids of checked boxes without a trailing comma, giving for example "7,9", or
     * returns an empty string when none is checked.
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

    public boolean changeNetWork() {
        if (PhoneUtils.isNetworkOk(this)) {
            return true;
        } else {
            ToastUtils.show(this, ResourceUtils.getString(R.string.common_network_wrong));
            return false;
        }
    }

    @Override
    public void onSuccess(Map<String, Object> params, String method) {
        // The response string comes in as method; its "list" array becomes the tag list used by
        // initTags.
        mScoreTagBeans = JsonUtils.parseToObjectList(JSONObject.parseObject(method).getJSONArray("list").toString(), ScoreTagBean.class);
    }

}
