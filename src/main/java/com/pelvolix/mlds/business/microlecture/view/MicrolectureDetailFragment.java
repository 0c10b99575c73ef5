/*
 * Competition details tab. initView reads the CompetitionInfoBean that the competition screen puts
 * in the arguments under "serializeEntity", then shows its description and planning HTML in two
 * expandable text views.
 */
package com.pelvolix.mlds.business.microlecture.view;

import android.text.Html;

import com.pelvolix.mlds.business.microlecture.bean.CompetitionInfoBean;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.myview.textview.ExpandableTextView2;
import com.sfy.mlds.business.main.R;

/**
 * 大赛详情页面
 * */
public class MicrolectureDetailFragment extends SimpleFragment{

    CompetitionInfoBean competitionInfo;

    ExpandableTextView2 introductionTv;
    ExpandableTextView2 planTv;

    @Override
    public int getLayout() {
        return R.layout.microlecture_fragment_detail;
    }

    @Override
    protected void initView() {
        // The fragment must be created with arguments that hold the bean under this key, as
        // setArgumentsToFragment does.
        competitionInfo = (CompetitionInfoBean) getArguments().getSerializable("serializeEntity");

        // Both blocks contain the same expand_text_view id, so each lookup first narrows to its
        // own container.
        introductionTv = (ExpandableTextView2) baseView.findViewById(R.id.text_introduction).findViewById(R.id.expand_text_view);
        introductionTv.setText(Html.fromHtml(competitionInfo.getDescription()));

        planTv = (ExpandableTextView2) baseView.findViewById(R.id.text_plan).findViewById(R.id.expand_text_view);
        planTv.setText(Html.fromHtml(competitionInfo.getPlanning()));
    }

    @Override
    protected void initEvent() {

    }
}
