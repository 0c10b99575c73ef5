/*
 * Two-tab community screen: page 0 is the public community list and page 1 is
 * CommunityTabFragment. Both share the BaseMyCommunityFragment base, so a tap on either page runs
 * the same membership check. Fragments are built lazily into a two-slot array that the page-change
 * listener also holds, and the pager opens on fragmentPosition.
 */
package com.pelvolix.mlds.business.community.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.pelvolix.mlds.business.community.base.BaseMyCommunityFragment;
import com.pelvolix.mlds.business.train.view.CommunityTabFragment;
import com.pelvolix.mlds.common.base.activity.BaseActivity;
import com.pelvolix.mlds.common.base.adapter.BaseFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.view.pager.BaseTabsPager;
import com.pelvolix.mlds.common.base.view.pager.CarchPagerListener;
import com.pelvolix.mlds.common.base.view.pager.TabsPagerCallBack;
import com.pelvolix.mlds.common.myview.layout.TitleView;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

/**
 * 圈子：公开圈子、班级圈子两页，打开时停在 fragmentPosition 页
 */
public class CommunityTabActivity extends BaseActivity implements TabsPagerCallBack {
	/**
	 * Static page index, set before this screen is opened. Nothing here resets it, so it keeps its
	 * value across openings.
	 */
	public static int fragmentPosition = 0;
	private final BaseMyCommunityFragment[] fragments = new BaseMyCommunityFragment[2];
	private BaseFragmentPagerAdapter adapter;

	/** 公开圈子（community/publicList） */
	public static class PublicCommunityFragment extends BaseMyCommunityFragment {
		@Override
		public String requestTaskUrl() {
			return RequestTask.getUrl("community/publicList");
		}

		@Override
		public String getPagerType() {
			// This is also the page's analytics name, through setMobclickAgentName in the base
			// class.
			return "public_community";
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topic_activity_main);
		((TitleView) findViewById(R.id.title_bar_layout)).setTitleAndBackEvent(
				StringUtils.isEmpty(titleShowName) ? getString(R.string.main_menu_community) : titleShowName);
		adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), getResources().getStringArray(R.array.community_tabs)) {
			@Override
			public Fragment getItem(int pos) {
				if (fragments[pos] == null) {
					// Slot 0 gets the public list; any other position builds CommunityTabFragment.
					// A slot is filled once and then reused.
					fragments[pos] = pos == 0 ? new PublicCommunityFragment() : new CommunityTabFragment();
				}
				return fragments[pos];
			}
		};
		// The pager gets its adapter from setAdapter through this callback, so adapter has to be
		// assigned before this line.
		BaseTabsPager pager = new BaseTabsPager(getWindow().getDecorView(), this);
		pager.setOnPageChangeListener(new CarchPagerListener(fragments));
		pager.setCurrentItem(fragmentPosition);
	}

	@Override
	public BaseFragmentPagerAdapter setAdapter() {
		return adapter;
	}
}
