/*
 * Reuses SurveyActivity's pager by swapping only the tags, tab titles and default title, so both
 * pages are SurveyBFragment lists with other tags.
 */
package com.pelvolix.mlds.business.survey.view;

import com.sfy.mlds.business.main.R;

/**
 * 我的调查：未完成、已完成两页
 */
public class SurveyMyActivity extends SurveyActivity {

	@Override
	protected String[] getTags() {
		return new String[]{getString(R.string.survey_fragment_not_completed), getString(R.string.survey_fragment_my_finish)};
	}

	@Override
	protected int getTabTitles() {
		return R.array.survey_my_tabs;
	}

	@Override
	protected String getDefaultTitle() {
		return getString(R.string.survey_my_title);
	}
}
