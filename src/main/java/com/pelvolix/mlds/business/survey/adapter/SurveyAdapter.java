/*
 * Binds each survey in the list to the survey row layout. It shows a logo with a default image,
 * the name as title, the goal as content, start and end times after localized labels, and the
 * creator's name.
 */
package com.pelvolix.mlds.business.survey.adapter;

import android.content.Context;

import com.pelvolix.mlds.business.survey.bean.SurveyBean;
import com.pelvolix.mlds.common.base.adapter.SimpleListAdapter;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.TimeUtil;
import com.sfy.mlds.business.main.R;

import java.util.List;

public class SurveyAdapter extends SimpleListAdapter {

	public SurveyAdapter(Context mContext, List<?> list) {
		super(mContext, list);
	}
	@Override
	public void initEvent(Object json) {
		// Every list element must be a SurveyBean; any other type fails this cast with a
		// ClassCastException.
		SurveyBean surveyBean = (SurveyBean) json;
        ImageLoadDefault(R.id.more_survey_logo_Img,R.drawable.default_survey,surveyBean.getImage_path());
        TitleTest(surveyBean.getName());
        ContentTest(surveyBean.getPaper_goal());
        // The raw begin_time string is converted by TimeUtil.strToDate and appended after the
        // label; the end time below follows the same pattern.
        TextView(R.id.survey_begin_time).setText(ResourceUtils.getString(R.string.trian_questionnaire_start_time) + TimeUtil.strToDate(surveyBean.getBegin_time()));
        TextView(R.id.survey_end_time).setText(ResourceUtils.getString(R.string.trian_questionnaire_end_time) + TimeUtil.strToDate(surveyBean.getEnd_time()));
        TextView(R.id.survey_show_name).setText(surveyBean.getCreate_user_name());
	}

	@Override
	public int getLayout() {
		return R.layout.survey_item_base_survey;
	}

}
