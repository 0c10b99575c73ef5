/*
 * Hosts the document tabs, built from array resources, above a catalog directory driven by
 * DocDirController. Picking a catalog renames the first tab, returns to the previous tab and makes
 * every DocBFragment reload its list.
 */
package com.pelvolix.mlds.business.doc.view;

import android.view.View;

import com.pelvolix.mlds.business.doc.controller.DocDirController;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.model.dirlayout.DirLayout;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleTabBean;
import com.pelvolix.mlds.common.base.view.pager.BaseTabsPagerDir;
import com.pelvolix.mlds.common.base.view.pager.CarchPagerListener;
import com.pelvolix.mlds.common.base.view.pager.TabsPagerCallBack;
import com.sfy.mlds.business.main.R;

public class AllDocFragment extends SimpleFragment implements View.OnClickListener, TabsPagerCallBack {
		
	private BaseTabsPagerDir tabPager;
	private DocDirController dirController;
	private SimpleTabBean tabBean;
	private SimpleFragmentPagerAdapter tabAdapter;
	private DirLayout dirLayout;
	/**
	 * Tab opened when the pager is built, shared across instances because it is static. A value of
	 * 2 is used only once: the next build opens tab 2 and sets tabPos back to 1. Any other value
	 * stays for later builds.
	 */
	public static int tabPos = 1;
	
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
		dirController = new DocDirController(this);
		
		// Titles, fragment classes and tags come from three arrays that must line up index for
		// index.
		tabBean = new SimpleTabBean(preStr(R.string.doc_fragment_class_packname), 
				R.array.doc_all_doc_tabs, R.array.doc_all_fragment_class, R.array.doc_all_fragment_tag);
		
		tabAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(), tabBean);
		tabPager = new BaseTabsPagerDir(baseView, this);
		tabPager.setCurrentItem(tabPos);
		if(tabPos == 2){
			tabPos = 1;
		}
		
		// The directory controller learns of the page change before the base listener handles it.
		tabPager.setOnPageChangeListener(new CarchPagerListener(tabAdapter.getFragments()) {
			@Override
			public void onPageSelected(int position) {
				dirController.onPageSelected(position);
				super.onPageSelected(position);
			}
		});
		
		dirLayout.setOnClickListener(this);
	}
	
	public void loadDirLayout() {
		dirLayout.loadDir(dirController);		
	}

	public void closeDirLayout(boolean showAnim) {
		dirLayout.closeDir(dirController, showAnim);		
	}

	@Override
	public SimpleFragmentPagerAdapter setAdapter() {
		return tabAdapter;
	}

	public void reshCourseList(String catalog) {
		// The first title is overwritten in place across its whole length. The existing title
		// object then shows the catalog name without a new tab bean.
		tabBean.getTabTitles()[0].replace(0, tabBean.getTabTitles()[0].length(), catalog);
		reBackLastPosition();
		closeDirLayout(false);
		SimpleFragment[] fragments = tabAdapter.getFragments();
		for(SimpleFragment fragment : fragments){
			if(fragment instanceof DocBFragment){
				((DocBFragment)fragment).reshListView();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dirLayout:
			// A tap on the directory area brings back the previous tab and closes the directory
			// with animation.
			reBackLastPosition();
			closeDirLayout(true);
			break;
		}
		
	}
	
	public void reBackLastPosition() {
		tabPager.setLastTabStyples();
		tabPager.setCurrentItem(tabPager.getLastPositon());
	}

}
