/*
 * Shows a two-tab pager of topic lists, one tab for the newest questions and answers and one for
 * the hot ones, under a title bar. onCreate inflates the layout and lets initView set the title
 * and build the tab adapter. It then allocates the shared fragments array and builds a
 * BaseTabsPager, with this activity as its callback and a CarchPagerListener over that array. The
 * adapter creates each tab's fragment on demand and writes it into that array, so the listener
 * only sees fragments whose page has been requested.
 */
package com.pelvolix.mlds.business.topic.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.pelvolix.mlds.common.base.activity.BaseActivity;
import com.pelvolix.mlds.common.base.adapter.BaseFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.fragment.RefreshCarchFragment;
import com.pelvolix.mlds.common.base.view.pager.BaseTabsPager;
import com.pelvolix.mlds.common.base.view.pager.CarchPagerListener;
import com.pelvolix.mlds.common.base.view.pager.TabsPagerCallBack;
import com.pelvolix.mlds.common.myview.layout.TitleView;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.sfy.mlds.business.main.R;

public class TopicActivity extends BaseActivity implements TabsPagerCallBack {
	private View baseView;
	private String[] tabTitles;
	private TabsFragmentAdapter adapter;
	private TopicNewPagerFragment topicNewAnswerPagerFragment;// 最新问答
	private TopicHotPagerFragment topicHotAnswerPagerFragment;// 热门问答
	private RefreshCarchFragment[] fragments;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseView = InflaterUtils.inflater(this, R.layout.topic_activity_main);
		setContentView(baseView);
		initView();
		// The array must exist before any page is requested, because getItem stores each newly
		// created fragment in it.
		fragments = new RefreshCarchFragment[2];
		new BaseTabsPager(baseView, this).setOnPageChangeListener(
		new CarchPagerListener(fragments));
	}

	private void initView() {
		tabTitles = ResourceUtils.getStringArray(R.array.topic_all_pager_tabs);
		adapter = new TabsFragmentAdapter(getSupportFragmentManager(),
				tabTitles);
		// titleShowName takes priority as the title. When it is empty, the topic menu label is
		// shown instead.
		if(!StringUtils.isEmpty(titleShowName)){
			TitleView title = (TitleView) findViewById(R.id.title_bar_layout);
			title.setTitleAndBackEvent(titleShowName);
		}else{
			TitleView title = (TitleView) findViewById(R.id.title_bar_layout);
			title.setTitleAndBackEvent(ResourceUtils.getString(R.string.main_menu_topic));
		}

	}

	@Override
	public BaseFragmentPagerAdapter setAdapter() { return adapter; }

	public class TabsFragmentAdapter extends BaseFragmentPagerAdapter {
		public TabsFragmentAdapter(FragmentManager fm, String[] titles) {super(fm, titles);}
		@Override
		public Fragment getItem(int pos) {
			Fragment fg = null;
			switch (pos) {
			case 0://最新问答
				if (topicNewAnswerPagerFragment == null) {
					topicNewAnswerPagerFragment = new TopicNewPagerFragment();
					fg = topicNewAnswerPagerFragment;
					fragments[0] = topicNewAnswerPagerFragment;
				} else {
					fg = topicNewAnswerPagerFragment;
				}
				break;
			case 1://热门问答
				if (topicHotAnswerPagerFragment == null) {
					topicHotAnswerPagerFragment = new TopicHotPagerFragment();
					fg = topicHotAnswerPagerFragment;
					fragments[1] = topicHotAnswerPagerFragment;
				} else {
					fg = topicHotAnswerPagerFragment;
				}
				break;
			default:
				fg = null;
				break;
			}
			return fg;
		}
	}


}
