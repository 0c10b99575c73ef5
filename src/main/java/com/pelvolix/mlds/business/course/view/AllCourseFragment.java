/*
 * Hosts the course tab pager together with a category drop-down (DirLayout) driven by
 * CourseDirController. The tab titles, fragment classes and fragment tags come from array
 * resources through SimpleTabBean, and the pager opens on tab 1. Each page change goes to the
 * controller first and then to CarchPagerListener. When a category is chosen, refreshCourseList
 * renames tab 0 to the grade name, goes back to the previous tab, closes the drop-down and reloads
 * every AllCourseBFragment.
 */
package com.pelvolix.mlds.business.course.view;

import android.view.View;

import com.pelvolix.mlds.business.course.controller.CourseDirController;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.model.dirlayout.DirLayout;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleTabBean;
import com.pelvolix.mlds.common.base.view.pager.BaseTabsPagerDir;
import com.pelvolix.mlds.common.base.view.pager.CarchPagerListener;
import com.pelvolix.mlds.common.base.view.pager.TabsPagerCallBack;
import com.sfy.mlds.business.main.R;

/**
 * AllCourseFragment 全部课程Fragment
 *
 */
public class AllCourseFragment extends SimpleFragment implements View.OnClickListener, TabsPagerCallBack, CourseDirController.CourseDirInterface {

	private DirLayout dirLayout;
	private BaseTabsPagerDir tabPager;
	private SimpleTabBean tabBean;
	private SimpleFragmentPagerAdapter tabAdapter;
	private CourseDirController dirController;

	@Override
	protected void initView() {
		dirLayout = (DirLayout) baseView.findViewById(R.id.dirLayout);
	}

	@Override
	protected void initEvent() {
		dirController = new CourseDirController(this);

		// The package name is combined with the class-name array to create each tab's fragment,
		// and the tag array names each fragment.
		tabBean = new SimpleTabBean(preStr(R.string.course_fragment_class_packname), R.array.course_all_course_tabs,
				R.array.course_all_fragment_class, R.array.course_all_fragment_tag);
		tabAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(), tabBean);
		tabPager = new BaseTabsPagerDir(baseView, this);
		tabPager.setCurrentItem(1);

		// The listener receives the adapter's fragment list, so it works on the same instances
		// that refreshCourseList loops over.
		tabPager.setOnPageChangeListener(new CarchPagerListener(tabAdapter.getFragments()) {
			@Override
			public void onPageSelected(int position) {
				dirController.onPageSelected(position);
				super.onPageSelected(position);
			}
		});
		dirLayout.setOnClickListener(this);
	}

	@Override
	public void loadDirLayout() {
		dirLayout.loadDir(dirController);
	}

	@Override
	public void closeDirLayout(boolean isAnim) {
		dirLayout.closeDir(dirController, isAnim);
	}

	@Override
	public void refreshCourseList(String gradeName) {
		// The first title is edited in place instead of being swapped for a new string, so
		// anything holding that title object sees the grade name.
		tabBean.getTabTitles()[0].replace(0, tabBean.getTabTitles()[0].length(), gradeName);
		reBackLastPosition();
		closeDirLayout(false);
		// Only fragments of type AllCourseBFragment are reloaded here; other tab types, including
		// AllCourseBFragmentNew, are left as they are.
		for (SimpleFragment fragment : tabAdapter.getFragments()) {
			if (fragment instanceof AllCourseBFragment) {
				((AllCourseBFragment) fragment).reshListView();
			}
		}
	}

	@Override
	public int getLayout() {
		return R.layout.common_fragment_content_dir;
	}

	@Override
	public SimpleFragmentPagerAdapter setAdapter() {
		return tabAdapter;
	}

	@Override
	public void reBackLastPosition() {
		tabPager.setLastTabStyples();
		// Goes back to the tab that was showing before the category tab was selected.
		tabPager.setCurrentItem(tabPager.getLastPositon());
	}

	@Override
	public void onClick(View v) {
		// Tapping the drop-down area closes it with animation and restores the earlier tab, just
		// as choosing a category does, but without reloading the lists.
		switch (v.getId()) {
		case R.id.dirLayout:
			reBackLastPosition();
			closeDirLayout(true);
			break;
		default:
			break;
		}

	}

}
