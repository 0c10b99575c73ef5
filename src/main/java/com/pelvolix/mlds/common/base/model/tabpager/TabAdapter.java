/*
 * Builds a ViewPager adapter from a row of tab views. For each child of the tab parent it attaches
 * a click listener, creates a BaseTabImpl by reflection from the class name at the same index, and
 * keeps the page view that implementation loads. Clicking a tab asks the host, through
 * TabAdapterImpl, to switch the pager page and then runs that tab's initEvent. The constructor
 * clicks the first tab, so the tab parent needs at least one child.
 */
package com.pelvolix.mlds.common.base.model.tabpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.pelvolix.mlds.common.base.view.layout.BaseTabImpl;
import com.pelvolix.mlds.common.utils.JavaReflectUtils;

import java.util.ArrayList;
import java.util.List;

public class TabAdapter extends PagerAdapter {

	/**
	 * These three lists are parallel: index i holds the tab view, the page view and the tab
	 * implementation for the same tab.
	 */
	private List<View> tabViews = new ArrayList<View>();
    private List<View> pagerViews = new ArrayList<View>();
    private List<BaseTabImpl> tabImpls = new ArrayList<BaseTabImpl>();

	private TabAdapterImpl adapterImpl;

    public TabAdapter(Context context, TabAdapterImpl adapterImpl, TabAdapterBean tabAdapterBean) {
    	this.adapterImpl = adapterImpl;
    	for (int i = 0; i < tabAdapterBean.getTabParent().getChildCount(); i++) {
    		tabAdapterBean.getTabParent().getChildAt(i).setOnClickListener(new TabOnClickListener(i));
    		tabViews.add(tabAdapterBean.getTabParent().getChildAt(i));
    		// The class-name array needs at least one entry per tab child, in the same order, and
    		// each named class must be a BaseTabImpl or the cast fails.
    		BaseTabImpl baseImpl = (BaseTabImpl) JavaReflectUtils.createInstance(tabAdapterBean.getTabClassNames()[i]);
    		baseImpl.setTag(tabAdapterBean.getTabClassNames()[i]);
    		tabImpls.add(baseImpl);
    		pagerViews.add(baseImpl.loadView(context));
		}
    	
    	// Selects tab 0 at once, which also calls setViewPagerItem(0) and initEvent on the first
    	// tab; TabViewPager.showView attaches this adapter to its pager only after this returns.
    	tabViews.get(0).performClick();
    	
	}

	/**
	 * Switches to the tab through its click listener, then refreshes the tab's content and head
	 * view.
	 */
	public void updateTabImpls(int index) {
		tabViews.get(index).performClick();
		tabImpls.get(index).updateView();
        tabImpls.get(index).updateHeadView();
	}

	/**
	 * Refreshes the content only, without switching page or running initEvent.
	 */
	public void updateTabImplsNoClick(int index) {
        tabImpls.get(index).updateView();
    }

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	/**
	 * Pages are built once in the constructor, so removing only detaches the view; it is not
	 * recreated on return.
	 */
	@Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pagerViews.get(position));
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(pagerViews.get(position));
        // The page view itself is the item key, which is why isViewFromObject compares by
        // identity.
        return pagerViews.get(position);
    }

    @Override
	public int getCount() {
		return pagerViews.size();
	}

    public List<BaseTabImpl> getBaseTabImpl() {
    	return tabImpls;
    }
	@Override
	public boolean isViewFromObject(View view, Object object) {
		 return view == object;
	}
    
	/**
	 * Each listener keeps the index of its tab, which selects both the pager page and the matching
	 * implementation.
	 */
	private class TabOnClickListener implements View.OnClickListener {

		private int item;
		public TabOnClickListener(int item) {
			this.item = item;
		}
		@Override
		public void onClick(View v) {
			adapterImpl.setViewPagerItem(item);
			tabImpls.get(item).initEvent();
		}
		
	}
	
	public interface TabAdapterImpl {
		
		public void setViewPagerItem(int item);
	}

}
