/*
 * Shows one user's monthly assessment by fetching a UserKpi for the node id in the host activity's
 * KEY1 extra. The response fills a level, a pass status, a check period and four target/actual
 * pairs. The layout texts carry a "$$" placeholder that each setter swaps for a value, so the
 * views found in initView must exist before the response arrives. A missed assessment, or a value
 * under its target, turns the affected views to the fc6a21 color.
 */
package com.pelvolix.mlds.business.sfy.studymap;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.pelvolix.mlds.business.common.PublicConfig;
import com.pelvolix.mlds.business.sfy.studymap.beans.UserKpi;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.http.BaseHttpResponse;
import com.pelvolix.mlds.common.utils.HttpUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.sfy.mlds.business.main.R;

public class BussnissCheckFragment extends SimpleFragment {

    private ImageView mIvBg;
    private TextView mTvLevel;
    private TextView mTvGetTarget;
    private TextView mTvCheckTime;
    private TextView mTvInstall;
    private TextView mTvTargetInstall;
    private TextView mTvManyi;
    private TextView mTvTargetManyi;
    private TextView mTvPinJia;
    private TextView mTvTargetPinJia;
    private TextView mTvChuQ;
    private TextView mTvTargetChuQ;

    /**
     * Views come in pairs per metric: the first id of each pair shows the target and the next
     * shows the actual value, and onResponse fills them as pairs.
     */
    @Override
    protected void initView() {
        super.initView();
        mIvBg = (ImageView) baseView.findViewById(R.id.iv_status_bg);
        mTvLevel = (TextView) baseView.findViewById(R.id.tv_level);
        mTvGetTarget = (TextView) baseView.findViewById(R.id.tv_23);
        mTvCheckTime = (TextView) baseView.findViewById(R.id.tv_check_time);

        mTvTargetInstall = (TextView) baseView.findViewById(R.id.tv_32);
        mTvInstall = (TextView) baseView.findViewById(R.id.tv_33);

        mTvTargetManyi = (TextView) baseView.findViewById(R.id.tv_42);
        mTvManyi = (TextView) baseView.findViewById(R.id.tv_43);

        mTvTargetPinJia = (TextView) baseView.findViewById(R.id.tv_45);
        mTvPinJia = (TextView) baseView.findViewById(R.id.tv_46);

        mTvTargetChuQ = (TextView) baseView.findViewById(R.id.tv_48);
        mTvChuQ = (TextView) baseView.findViewById(R.id.tv_49);
    }

    @Override
    protected void initEvent() {
        RequestParams params = new RequestParams();
        // The node id is appended to the query as is. mContext must be an Activity for both casts
        // here.
        HttpUtils.get("https://learning.example/kpi/userInstallerKpi/userKpi?nodeId=" + ((Activity) mContext).getIntent().getStringExtra(PublicConfig.KEY1), params, new
                BaseHttpResponse<UserKpi>(this, (Activity) mContext) {
                    @Override
                    protected void onResponse(UserKpi item) {
                        // With no promotion name the level shows the fixed placeholder text;
                        // otherwise the name and score are joined with no separator.
                        mTvLevel.setText(StringUtils.isBlank(item.getPromotionName()) ? "暂无" : item.getPromotionName() + item.getPromotionScore());
                        // Year and month each fall back to a dash before their unit, so a blank
                        // year and a month of "6" put "—年6月" in place of "$$".
                        mTvCheckTime.setText(mTvCheckTime.getText().toString().replace("$$",
                                (StringUtils.isBlank(item.getYear()) ? "—年" : item.getYear() + "年") + (StringUtils.isBlank(item.getMonth()) ? "—月" : item.getMonth() + "月")));
                        // Only status "1" counts as reached; any other value, null included, takes
                        // the else branch.
                        if ("1".equals(item.getAssessmentStatus())) {
                            //正常完成
                            mTvGetTarget.setText("已达标");
                        } else {
                            // A miss recolors the header background and both header texts.
                            mTvGetTarget.setText("未达标");
                            mIvBg.setBackgroundResource(R.color.FFF3DD);
                            mTvLevel.setTextColor(getResources().getColor(R.color.fc6a21));
                            mTvGetTarget.setTextColor(getResources().getColor(R.color.fc6a21));
                        }
                        setTargetText(mTvTargetInstall, item.getTargetDailyInstallAmount());
                        setText(mTvInstall, item.getTargetDailyInstallAmount(), item.getDailyInstallAmount());

                        setTargetText(mTvTargetManyi, item.getTargetSatisfaction());
                        setText(mTvManyi, item.getTargetSatisfaction(), item.getSatisfaction());

                        setTargetText(mTvTargetPinJia, item.getTargetEvaluatinRate());
                        setText(mTvPinJia, item.getTargetEvaluatinRate(), item.getEvaluatinRate());

                        setTargetText(mTvTargetChuQ, item.getTargetMonthlyAttendance());
                        setText(mTvChuQ, item.getTargetMonthlyAttendance(), item.getMonthlyAttendance());
                    }

                    // A target of zero or less prints a dash; the double form prints Java's
                    // default text, so 95 becomes "95.0".
                    void setTargetText(TextView textview, double d) {
                        textview.setText(textview.getText().toString().replace("$$", d > 0 ? "" + d : "—"));
                    }

                    void setTargetText(TextView textview, int i) {
                        textview.setText(textview.getText().toString().replace("$$", i > 0 ? "" + i : "—"));
                    }

                    // A positive value replaces "$$", while zero or less replaces the whole text
                    // with a dash. The warning color is set only when the target is positive and
                    // the value is below it. With a target of 95.0 and a value of 90.5, the view
                    // shows "90.5" in fc6a21. A value of 0 against that target shows a dash, also
                    // in fc6a21.
                    void setText(TextView textview, double target, double d) {
                        if (d > 0) {
                            textview.setText(textview.getText().toString().replace("$$", "" + d));
                        } else {
                            textview.setText("—");
                        }
                        if (target > 0 && d < target) {
                            textview.setTextColor(getResources().getColor(R.color.fc6a21));
                        }
                    }
                });
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_bussniss_check;
    }
}
