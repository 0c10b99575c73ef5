/*
 * Sign-up screen for a microlecture competition. initView reads the CompetitionInfoBean passed
 * under "serializeEntity", titles the bar and fills two expandable text blocks from HTML.
 * initEvent then creates the apply controller and wires the button to request sign-up for that
 * competition id. goToDetailActivity opens the competition screen with the same bean. initEvent
 * needs applyBtn and competitionInfo, which initView sets.
 */
package com.pelvolix.mlds.business.microlecture.view;

import android.text.Html;
import android.view.View;
import android.widget.Button;

import com.pelvolix.mlds.business.microlecture.bean.CompetitionInfoBean;
import com.pelvolix.mlds.business.microlecture.controller.MicroectureApplyController;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.myview.layout.TitleView;
import com.pelvolix.mlds.common.myview.textview.ExpandableTextView2;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.sfy.mlds.business.main.R;

public class MicrolectureApplyActivity extends SimpleActivity {

    CompetitionInfoBean competitionInfo;
    ExpandableTextView2 introductionTv;
    ExpandableTextView2 planTv;
    Button applyBtn;
    private MicroectureApplyController mController;

    @Override
    protected void initView() {
        competitionInfo = (CompetitionInfoBean) getIntent().getSerializableExtra("serializeEntity");

        // A titleShowName that is already set takes priority; otherwise the bar shows the
        // competition name from the bean.
        if(!StringUtils.isEmpty(titleShowName)) {
            TitleView title_bar_layout = (TitleView) findViewById(R.id.title_bar_layout);
            title_bar_layout.setTitleAndBackEvent(titleShowName);
        }else{
            TitleView title_bar_layout = (TitleView) findViewById(R.id.title_bar_layout);
            title_bar_layout.setTitleAndBackEvent(competitionInfo.getCompetitionname());
        }
        // Both blocks contain the same expand_text_view id, so each lookup first narrows to its
        // own container.
        introductionTv = (ExpandableTextView2) baseView.findViewById(R.id.text_introduction).findViewById(R.id.expand_text_view);
        introductionTv.setText(Html.fromHtml(competitionInfo.getDescription()));
        planTv = (ExpandableTextView2) baseView.findViewById(R.id.text_plan).findViewById(R.id.expand_text_view);
        planTv.setText(Html.fromHtml(competitionInfo.getPlanning()));
        applyBtn = (Button) baseView.findViewById(R.id.btn_opt);
        applyBtn.setText(ResourceUtils.getString(R.string.want_signup));
    }

    @Override
    protected void initEvent() {
        // The controller is created before the listener is set, so a click always finds
        // mController in place.
        mController = new MicroectureApplyController(this);
        applyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mController.requsetApply(competitionInfo.getCompetitionid());
            }
        });
    }

    //跳转到微课详情的activity
    public void goToDetailActivity(){
        ActivityUtils.startActivity(mContext, MicrolectureCompetitionActivity.class, competitionInfo);
        ActivityUtils.finishActivity(mContext);
    }

    @Override
    public int getLayout() {
        return R.layout.microlecture_activity_apply;
    }

    @Override
    public SimpleActivity.SimpleControllerImpl getController() {
        return null;
    }
}
