/*
 * Hosts swipeable tab fragments described entirely by Intent extras. A package name and parallel
 * arrays of titles, class names and cache tags are wrapped in a SimpleTabBean, turned into a
 * SimpleFragmentPagerAdapter and shown through BaseTabsPager, with this activity as its callback.
 * On resume a shared refresh key decides whether the visible fragment reloads. When opened from
 * StudyMapActivity with the "enableKpi" preference set to "Y", a top-right 业绩考核 button opens a
 * separate fragment screen.
 */
package com.pelvolix.mlds.business.sfy;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelvolix.mlds.business.common.PublicConfig;
import com.pelvolix.mlds.business.sfy.studymap.BussnissCheckFragment;
import com.pelvolix.mlds.business.sfy.studymap.SingleFragmentActivity;
import com.pelvolix.mlds.business.sfy.studymap.StudyMapActivity;
import com.pelvolix.mlds.business.sfy.studymap.StudyMapListFragment;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.adapter.BaseFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleTabBean;
import com.pelvolix.mlds.common.base.view.pager.BaseTabsPager;
import com.pelvolix.mlds.common.base.view.pager.TabsPagerCallBack;
import com.pelvolix.mlds.common.utils.PreferencesUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

/**
 * 介绍：多个fragment支持横滑查看
 */

public class MultiFragmentsActivity extends SimpleActivity implements TabsPagerCallBack{
	private SimpleFragmentPagerAdapter tabAdapter;
	private BaseTabsPager mTabPager;
	/**
	 * These extras describe the tabs: index i of the titles, classes and tags arrays belongs to
	 * the same tab.
	 */
	public static final String MULTI_PACKAGE_NAME = "packageName";//fragment的包名
	public static final String MULTI_TITLES = "strtitles";//每个fragment的名称--title
	public static final String MULTI_CLASSES = "strClasses";//每个fragment的类名
	public static final String MULTI_TAGS = "strTags";//fragment缓存的tag
	public SimpleFragmentPagerAdapter getTabAdapter(){
		return tabAdapter;
	}
	@Override
	protected void initEvent() {
		setTitle(getIntent().getStringExtra(PublicConfig.TITLE));
		Intent intent = getIntent();
		String strPackageName = intent.getStringExtra(MULTI_PACKAGE_NAME);
		String[] strtitles = intent.getStringArrayExtra(MULTI_TITLES);
		String[] strClasses = intent.getStringArrayExtra(MULTI_CLASSES);
		String[] strTags = intent.getStringArrayExtra(MULTI_TAGS);
		// A blank package name, any null array or unequal lengths (for example 3 titles, 3
		// classes, 2 tags) shows a toast and leaves tabAdapter and mTabPager null.
		if (!StringUtils.isBlank(strPackageName)
				&& strtitles != null
				&& strClasses != null
				&& strTags != null
				&& strtitles.length == strClasses.length
				&& strtitles.length == strTags.length) {
			SimpleTabBean tabBean = new SimpleTabBean(strPackageName,
					strtitles, strClasses, strTags);
			tabAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(),
					tabBean);
			// setAdapter returns tabAdapter, so it is assigned before the pager that takes this
			// callback is built.
			mTabPager = new BaseTabsPager(baseView,this);
			mTabPager.setCurrentItem(0);
		}else{
			ToastUtils.show("传入参数不正确");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// If the key names StudyMapListFragment or this class, the current tab's fragment is
		// refreshed. A non-null tabAdapter means mTabPager was built in the same branch.
		String oldActivityName = PreferencesUtils.getRefreshKey();
		if (StudyMapListFragment.class.getName().equals(oldActivityName) || MultiFragmentsActivity.class.getName().equals(oldActivityName)) {
			if(tabAdapter != null && tabAdapter.getFragments() != null){
				tabAdapter.getFragments()[mTabPager.getCurrentPosition()].refreshData();
			}
			// Only when the key named this class is it reset to StudyMapActivity's name, so the
			// next resume does not refresh again.
			if(MultiFragmentsActivity.class.getName().equals(oldActivityName))
				PreferencesUtils.putRefreshKey(StudyMapActivity.class.getName());
		}
	}

	@Override
	protected void initView() {
		// The tab layout is inflated and added into the base layout's content container.
		View children = LayoutInflater.from(this).inflate(R.layout.page_study_map_pager_sliding_tab_trisp, null);
		FrameLayout content = (FrameLayout) findViewById(com.arialyy.aria.R.id.content);
		content.addView(children);

		//地图进来的流程易学习打开业绩考核。
		if("Y".equals(PreferencesUtils.getString("enableKpi",""))
				&&StudyMapActivity.class.getName().equals(getIntent().getStringExtra(PublicConfig.KEY_FROM))){
			TextView tv_right_top = (TextView) findViewById(R.id.tv_right_top);
			tv_right_top.setText("业绩考核");
			tv_right_top.setVisibility(View.VISIBLE);
			tv_right_top.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Opens SingleFragmentActivity showing BussnissCheckFragment and forwards this
					// screen's KEY1 extra unchanged.
					Intent intentKpi = new Intent(MultiFragmentsActivity.this,SingleFragmentActivity.class);
					intentKpi.putExtra(PublicConfig.FRAGMENT_NAME, BussnissCheckFragment.class.getName());
					intentKpi.putExtra(PublicConfig.KEY1, MultiFragmentsActivity.this.getIntent().getStringExtra(PublicConfig.KEY1));
					intentKpi.putExtra(PublicConfig.TITLE, "业绩考核");
					startActivity(intentKpi);
				}
			});
		}
	}

	@Override
	public BaseFragmentPagerAdapter setAdapter() {
		return tabAdapter;
	}
}
