/*
 * Hosts the course detail tab pager, with five pages named by class name. Each page change shows
 * the bottom bar and the exam view, hides the input view, recolours the tab labels from the skin
 * resources and moves the tab indicator. The page listener uses the activity field, which is only
 * set when the context is a CourseDetailActivity.
 */
package com.pelvolix.mlds.business.course.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.model.tabpager.TabViewPager;
import com.pelvolix.mlds.common.base.view.pager.SimplePagerChangelListener;
import com.pelvolix.mlds.common.utils.CPResourceUtil;
import com.pelvolix.mlds.common.utils.InputMethodManagerUtils;
import com.sfy.mlds.business.main.R;

/**
 * 资源详情显示布局
 */
public class DetailTabViewPager extends TabViewPager {
	
	private CourseDetailActivity activity;
	/**
	 * When set, every call to getDetailDirView switches the directory page to study-map level
	 * display.
	 */
	private boolean isStudyMap = false;

	public DetailTabViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!(context instanceof CourseDetailActivity)) return;
		activity = (CourseDetailActivity) context;
	}

	public void setStudyMap(boolean isStudyMap) {
		this.isStudyMap = isStudyMap;
	}
	
	public void hideTags() {
		layTab.setVisibility(View.GONE);
	}
	
	// 子标签布局xml
	protected int getTabChildLayout() {
		return R.layout.course_view_detail_tab;
	}
	
	// 子布局标示
	protected String[] getTabFlags() {
		// The array order fixes the tab indexes 0 to 4. updateTabView(String) relies on this same
		// order.
		return new String[] { 
				"com.pelvolix.mlds.business.course.view.DetailDirView",
				"com.pelvolix.mlds.business.course.view.DetailBriefView",
				"com.pelvolix.mlds.business.course.view.DetailDisView",
				"com.pelvolix.mlds.business.course.view.DetailNoteView",
				"com.pelvolix.mlds.business.course.view.ErrDisView"
		};
	}
	
	public void setViewPagerItem(int pageItem) {
		if (layViewPager != null) {
			layViewPager.setCurrentItem(pageItem);
		}
		// The error button turns red on every call, whichever page is chosen.
		Button errBtn = (Button)findViewById(R.id.course_details_err_btn);
		errBtn.setTextColor(getResources().getColor(R.color.red_color));

		// hide soft input
		InputMethodManagerUtils.hideSoftInput(mContext, layViewPager);
	}
	
	protected ViewPager.OnPageChangeListener getOnPageChangeListener() {
		return  new SimplePagerChangelListener() {
			@Override
			public void onPageSelected(int currentIndex) {
				DetailTabBottomView bottomView = activity.getTabBottomView();
				// This only takes effect after the bottom view's showView has run; before that its
				// setVisibility ignores the call.
				bottomView.setVisibility(VISIBLE);
				
				activity.getExamView().setVisibility(View.VISIBLE);
				activity.getInputContentView().setVisibility(View.GONE);
				
				// Tab 栏字体颜色
				int tag = 0;
				// Each tab child is cast to TextView. The child whose position equals currentIndex
				// gets the pressed colour and all the others get the normal colour.
				for (View tagText : tabChildViews) {
					if (tag == currentIndex) {
						((TextView) tagText)
							.setTextColor(ZXYApplication.skinResources.getColorStateList(CPResourceUtil.getColorId("tab_menu_pre_color")));
					} else {
						((TextView) tagText)
							.setTextColor(ZXYApplication.skinResources.getColorStateList(CPResourceUtil.getColorId("tab_menu_nor_color")));
					}
					tag++;
				}
				
				// tab 标签位置
				updateTabView(currentIndex);
			}
		};
	}
	
	@Override 
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
	}

	/**
	 * 按子布局标示切换到对应的 Tab
	 * 
	 * @param viewName
	 */
	public void updateTabView(String viewName) {
		// A name that matches none of the five leaves the current tab unchanged.
		if (viewName
				.equals("com.pelvolix.mlds.business.course.view.DetailDirView")) {
			updateTabView(0);
		} else if (viewName
				.equals("com.pelvolix.mlds.business.course.view.DetailBriefView")) {
			updateTabView(1);
		} else if (viewName
				.equals("com.pelvolix.mlds.business.course.view.DetailDisView")) {
			updateTabView(2);
		} else if (viewName
				.equals("com.pelvolix.mlds.business.course.view.DetailNoteView")) {
			updateTabView(3);
		} else if (viewName
				.equals("com.pelvolix.mlds.business.course.view.ErrDisView")) {
			updateTabView(4);
		}
	}
	
	/**
	 * 获取详情目录Tab 内容
	 */
	public DetailDirView getDetailDirView() {
		// 目录初始化
		DetailDirView dirView = (DetailDirView) getTabView(0);
		if (isStudyMap)
			dirView.showStudyMapLevel();
		return dirView;
	}
}
