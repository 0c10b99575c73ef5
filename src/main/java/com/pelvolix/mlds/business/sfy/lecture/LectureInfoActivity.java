/*
 * Shows one lecturer's details. initView binds the views of content_lecture_info. initEvent sets
 * the titles and requests lecturer info for the "id" extra. onSuccess parses the response into a
 * LectureInfoBean and fills each view, mostly by appending values to the label text the layout
 * already holds.
 */
package com.pelvolix.mlds.business.sfy.lecture;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvolix.mlds.business.home.view.ModelTitleView;
import com.pelvolix.mlds.business.sfy.lecture.bean.LectureInfoBean;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.constant.UrlConstants;
import com.pelvolix.mlds.common.utils.ImageUtil;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import java.util.HashMap;
import java.util.Map;

public class LectureInfoActivity extends SimpleActivity implements LoadRequesHandlerCallBack {
    /**
     * Bound in initView; initEvent and onSuccess write to them and depend on that binding having
     * run.
     */
    ImageView mIvHead;
    ModelTitleView mCourseTitleView;
    TextView mTvName;
    TextView mTvLevel;
    TextView mTvGroup;
    TextView mTvEntryTime;
    TextView mTvLecturerPhone;
    TextView mTvGoodBlock;
    TextView mTvTeachTime;
    TextView mTvTeachManyidu;
    TextView mTvTeachCount;
    TextView mTvTeachMakeManyidu;
    TextView mTvLecturePrice;
    TextView mTvFeedback;

    @Override
    protected int getContentLayout() {
        return R.layout.content_lecture_info;
    }

    @Override
    protected void initView() {
        super.initView();
        mIvHead = (ImageView) findViewById(R.id.iv_head);
        mCourseTitleView = (ModelTitleView) findViewById(R.id.courseTitleView);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvGroup = (TextView) findViewById(R.id.tv_group);
        // Despite its id, this view shows the post date.
        mTvEntryTime = (TextView) findViewById(R.id.tv_teacher_desc);
        mTvLecturerPhone = (TextView) findViewById(R.id.tv_lecturer_phone);
        mTvLevel = (TextView) findViewById(R.id.tv_level);
        mTvGoodBlock = (TextView) findViewById(R.id.tv_main_skill);
        // Shows the class hours; ids and field names differ throughout, so match by the getter
        // each view is filled from.
        mTvTeachTime = (TextView) findViewById(R.id.tv_sc_skill);
        mTvTeachManyidu = (TextView) findViewById(R.id.tv_teach_days);
        mTvTeachCount = (TextView) findViewById(R.id.tv_teach_area);
        mTvTeachMakeManyidu = (TextView) findViewById(R.id.tv_teach_score);
        mTvLecturePrice = (TextView) findViewById(R.id.tv_lecture_price);
        mTvFeedback = (TextView) findViewById(R.id.tv_feedback);
    }

    @Override
    protected void initEvent() {
        setTitle("讲师详情");
        mCourseTitleView.setText("讲师信息");
        // The "more" link on the section title is hidden.
        mCourseTitleView.hideMoreView(1);

        Map<String, Object> pamas = new HashMap<>();
        // The id is sent unchanged, including null when the extra is missing.
        pamas.put("id", getIntent().getStringExtra("id"));
        BaseLoadRequestHandler requesHandler = new BaseLoadRequestHandler(this, this);
        requesHandler.sendRequest(
                RequestTask.getUrl(UrlConstants.METHOD_GET_LECTURE_INFO), pamas);
    }

    @Override
    public void onSuccess(Map<String, Object> param, String obj) {
        LectureInfoBean info = JsonUtils.parseToObjectBean(obj, LectureInfoBean.class);
        // On a parse failure only a toast appears, and every view keeps its layout text.
        if (info == null) {
            ToastUtils.show("找不着该讲师详细信息");
            return;
        }
        ImageUtil.loadImage(mIvHead, info.getHead_photo(), R.drawable.default_teacher);
        mTvName.setText(info.getName());
        // The level badge is hidden when the level name is blank, and shown otherwise.
        if (StringUtils.isBlank(info.getTerminallevelname())) {
            mTvLevel.setVisibility(View.GONE);
        } else {
            mTvLevel.setVisibility(View.VISIBLE);
            mTvLevel.setText(info.getTerminallevelname());
        }
        mTvGroup.setText(StringUtils.getDefaultShowStr(info.getOrg_name()));
        // Each view's current text serves as its label and the value is appended after it; the
        // label is read back from the view, so a second response would append again.
        mTvEntryTime.setText(mTvEntryTime.getText().toString()
                + StringUtils.getDefaultShowStr(info.getPost_date()));
        mTvLecturerPhone.setText(mTvLecturerPhone.getText().toString()
                + StringUtils.getDefaultShowStr(info.getMobile()));
        mTvGoodBlock.setText(mTvGoodBlock.getText().toString()
                + StringUtils.getDefaultShowStr(info.getAdept_module()));
        // Class hours and course count are appended raw, without the StringUtils.getDefaultShowStr
        // placeholder used for the string fields.
        mTvTeachTime.setText(mTvTeachTime.getText().toString()
                + info.getClasshour());
        // Only positive scores are formatted, through StringUtils.digitformat with 2; zero or a
        // negative value shows "-". The course score below follows the same rule.
        mTvTeachManyidu.setText(mTvTeachManyidu.getText().toString()
                + (info.getTrainscore() > 0 ? StringUtils.digitformat(info.getTrainscore(), 2) : "-"));
        mTvTeachCount.setText(mTvTeachCount.getText().toString()
                + info.getCoursecount());
        mTvTeachMakeManyidu.setText(mTvTeachMakeManyidu.getText().toString()
                + (info.getCoursescore() > 0 ? StringUtils.digitformat(info.getCoursescore(), 2) : "-"));
        // A blank price shows "暂无"; otherwise it gets a yuan sign, so "300" becomes "¥300".
        mTvLecturePrice.setText(mTvLecturePrice.getText().toString()
                + (StringUtils.isBlank(info.getPrice()) ? "暂无" : ("¥" + info.getPrice())));
        // The feedback view is filled with the lecturer's email.
        mTvFeedback.setText(mTvFeedback.getText().toString()
                + StringUtils.getDefaultShowStr(info.getEmail()));

    }
}
