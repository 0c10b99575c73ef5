/*
 * Shows a two-tab pager of SurveyBFragment lists, one fragment per tag from getTags. The adapter
 * creates each fragment the first time its page is asked for and caches it in the fragments array.
 * The same array is handed to CarchPagerListener. Subclasses reuse this flow by overriding
 * getTags, getTabTitles and getDefaultTitle.
 */
package com.pelvolix.mlds.business.survey.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.pelvolix.mlds.common.base.activity.BaseActivity;
import com.pelvolix.mlds.common.base.adapter.BaseFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.view.pager.BaseTabsPager;
import com.pelvolix.mlds.common.base.view.pager.CarchPagerListener;
import com.pelvolix.mlds.common.base.view.pager.TabsPagerCallBack;
import com.pelvolix.mlds.common.myview.layout.TitleView;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.sfy.mlds.business.main.R;

/**
 * 在线调查：待参与、已参与两页
 */
public class SurveyActivity extends BaseActivity implements TabsPagerCallBack {
	/**
	 * Slots stay null until getItem first runs for that position. CarchPagerListener holds this
	 * same array reference, so it sees each fragment once it is created.
	 */
	protected SurveyBFragment[] fragments;
	private BaseFragmentPagerAdapter adapter;

	/** 各页的 FragTag */
	protected String[] getTags() {
		// Index i of this array becomes the tag of page i and lines up with title i of
		// getTabTitles; the array length sets the number of fragment slots.
		return new String[]{getString(R.string.survey_fragment_tag_wait), getString(R.string.survey_fragment_tag_finish)};
	}

	protected int getTabTitles() {
		return R.array.survey_tabs;
	}

	protected String getDefaultTitle() {
		return getString(R.string.survey_title);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topic_activity_main);
		((TitleView) findViewById(R.id.title_bar_layout)).setTitleAndBackEvent(
				StringUtils.isEmpty(titleShowName) ? getDefaultTitle() : titleShowName);
		final String[] tags = getTags();
		fragments = new SurveyBFragment[tags.length];
		adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), getResources().getStringArray(getTabTitles())) {
			@Override
			public Fragment getItem(int pos) {
				// Creating the fragment lazily and caching it means each position gets one
				// instance, tagged once.
				if (fragments[pos] == null) {
					fragments[pos] = new SurveyBFragment();
					fragments[pos].setFragTag(tags[pos]);
				}
				return fragments[pos];
			}
		};
		// adapter is assigned first because this activity is passed as the callback whose
		// setAdapter returns it.
		new BaseTabsPager(getWindow().getDecorView(), this).setOnPageChangeListener(new CarchPagerListener(fragments));
	}

	@Override
	public BaseFragmentPagerAdapter setAdapter() {
		return adapter;
	}
}
