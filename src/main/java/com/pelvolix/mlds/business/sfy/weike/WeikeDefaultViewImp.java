/*
 * Turns the competition-info JSON from the presenter into navigation. It parses the JSON into a
 * CompetitionInfoBean, then opens either the apply page or the competition page, passing the bean
 * along. The activity stored by the constructor launches the page.
 */
package com.pelvolix.mlds.business.sfy.weike;

import android.app.Activity;

import com.pelvolix.mlds.business.microlecture.bean.CompetitionInfoBean;
import com.pelvolix.mlds.business.microlecture.view.MicrolectureApplyActivity;
import com.pelvolix.mlds.business.microlecture.view.MicrolectureCompetitionActivity;
import com.pelvolix.mlds.business.sfy.common.BaseDefaultViewImp;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

public class WeikeDefaultViewImp extends BaseDefaultViewImp implements WeikeConstract.WeikeView {

    public WeikeDefaultViewImp(Activity activity) {

        mActivity = activity;
    }

    @Override
    public void getWeikeInfoSucc(String json) {

        CompetitionInfoBean competitionInfo = JsonUtils.parseToObjectBean(json, CompetitionInfoBean.class);

        // If parsing yields null, no page is opened and nothing is reported.
        if (null != competitionInfo) {

            // Only a user status equal to "Y" counts as already signed up; any other value opens
            // the competition page instead.
            if (StringUtils.isEquals("Y", competitionInfo.getUserstatus())) {

                //已报名进入报名详情页面
                ActivityUtils.startActivity(mActivity, MicrolectureApplyActivity.class, competitionInfo);
            } else {

                //未报名进入比赛详情页面
                ActivityUtils.startActivity(mActivity, MicrolectureCompetitionActivity.class,competitionInfo);
            }
        }
    }
}
