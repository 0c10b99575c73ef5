/*
 * Hosts the course tabs, built from array resources, with a catalog directory driven by
 * CourseDirController. It always opens on tab 1 and fetches a tag list in the background. A
 * catalog pick renames the first tab, returns to the previous tab and asks each AllCourseBFragment
 * to reload. A tap on the directory area restores the previous tab and closes the directory with
 * animation.
 */
package com.pelvolix.mlds.business.doc.view;

import android.app.Activity;
import android.view.View;

import com.pelvolix.mlds.business.course.controller.CourseDirController;
import com.pelvolix.mlds.business.course.view.AllCourseBFragment;
import com.pelvolix.mlds.business.sfy.bean.Tag;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.model.dirlayout.DirLayout;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleTabBean;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.pager.BaseTabsPagerDir;
import com.pelvolix.mlds.common.base.view.pager.CarchPagerListener;
import com.pelvolix.mlds.common.base.view.pager.TabsPagerCallBack;
import com.pelvolix.mlds.common.constant.UrlConstants;
import com.pelvolix.mlds.common.myview.PopTagsView;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseFragment extends SimpleFragment implements View.OnClickListener, TabsPagerCallBack, CourseDirController.CourseDirInterface {
		
	private BaseTabsPagerDir tabPager;
	private CourseDirController dirController;
	private SimpleTabBean tabBean;
	private SimpleFragmentPagerAdapter tabAdapter;
	private DirLayout dirLayout;
	private List<Tag> mTags;
	private PopTagsView mPopTagsView;

	@Override
	public int getLayout() {
		return R.layout.common_fragment_content_dir;
	}

	@Override
	protected void initView() {
		dirLayout = (DirLayout) baseView.findViewById(R.id.dirLayout);
	}

	@Override
	protected void initEvent() {		
		dirController = new CourseDirController(this);
		
		// The tab, fragment class and tag arrays must line up index for index.
		tabBean = new SimpleTabBean(preStr(R.string.course_fragment_class_packname), 
				R.array.course_all_course_tabs, R.array.course_all_fragment_class, R.array.course_all_fragment_tag);
		
		tabAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(), tabBean);
		tabPager = new BaseTabsPagerDir(baseView, this);
		// The start tab is fixed at index 1, unlike AllDocFragment's shared tabPos.
		tabPager.setCurrentItem(1);
		
		// The directory controller hears of the page change before the base listener handles it.
		tabPager.setOnPageChangeListener(new CarchPagerListener(tabAdapter.getFragments()) {
			@Override
			public void onPageSelected(int position) {
				dirController.onPageSelected(position);
				super.onPageSelected(position);
			}
		});
		
		dirLayout.setOnClickListener(this);
		
		// Fetched with no loading indicator, so mTags stays null until the reply is parsed.
		getTags(new BaseLoadRequestHandler((Activity)mContext,new LoadRequesHandlerCallBack() {
            @Override
            public void onSuccess(Map<String, Object> params, String result) {
                mTags = JsonUtils.parseToObjectList(result, Tag.class);
            }
        }));
	}
	
	private void getTags(BaseLoadRequestHandler handler) {
        handler.setNoNeedLoading(true);
        Map<String, Object> params = new HashMap<String, Object>();
        // Same parameters as the tag request in AllCourseNewFragment: tagType "1" and pageSize
        // 150.
        params.put("tagType", "1");
        params.put("pageSize", 150);
        handler.sendRequest(RequestTask.getUrl(UrlConstants.METHOD_GET_TAGS), params);
    }
	
	@Override
	public void loadDirLayout() {
		dirLayout.loadDir(dirController);		
	}

	@Override
	public void closeDirLayout(boolean showAnim) {
		dirLayout.closeDir(dirController, showAnim);		
	}

	@Override
	public SimpleFragmentPagerAdapter setAdapter() {
		return tabAdapter;
	}

	@Override
	public void refreshCourseList(String catalog) {
		// Overwrites the first tab title in place with the catalog name, over its full current
		// length.
		tabBean.getTabTitles()[0].replace(0, tabBean.getTabTitles()[0].length(), catalog);
		reBackLastPosition();
		closeDirLayout(false);
		SimpleFragment[] fragments = tabAdapter.getFragments();
		// Only AllCourseBFragment pages reload. Other page types in the adapter are left as they
		// are.
		for(SimpleFragment fragment : fragments){
			if(fragment instanceof AllCourseBFragment){
				((AllCourseBFragment)fragment).reshListView();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dirLayout:
			reBackLastPosition();
			closeDirLayout(true);
			break;

		}
		
	}
	
	@Override
	public void reBackLastPosition() {
		// Restores the last tab's style and switches back to it. Both the catalog refresh and the
		// directory tap use this.
		tabPager.setLastTabStyples();
		tabPager.setCurrentItem(tabPager.getLastPositon());
	}

}
