/*
 * Lays out a tab strip above a ViewPager and leaves the tab classes and the tab-button layout to
 * subclasses. The constructor inflates getLayout, finds layTab and layViewPager by id, inflates
 * the tab-button layout into layTab, then runs the initEvent hook. showView must be called
 * afterwards to build the TabAdapter from layTab's children and the class names from getTabFlags.
 * Until then, updateTabView does nothing and getTabView returns null. As the adapter's
 * TabAdapterImpl, it receives tab clicks and moves the pager to the clicked page.
 */
package com.pelvolix.mlds.common.base.model.tabpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pelvolix.mlds.common.base.view.layout.BaseTabImpl;
import com.pelvolix.mlds.common.base.view.pager.SimplePagerChangelListener;
import com.pelvolix.mlds.common.utils.InputMethodManagerUtils;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.List;

public abstract class TabViewPager extends LinearLayout implements TabAdapter.TabAdapterImpl {

	protected LinearLayout layTab;
    protected List<View> tabChildViews;
	protected LayoutInflater inflater;
	protected ViewPager layViewPager;
	protected Context mContext;
	protected TabAdapter tabAdapter;

	public TabViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		setOrientation(LinearLayout.VERTICAL);
		inflater = LayoutInflater.from(context);
		// A layout returned by an override of getLayout must still contain a LinearLayout with id
		// layTab and a ViewPager with id layViewPager.
		inflater.inflate(getLayout(), this, true);
        layTab = (LinearLayout) findViewById(R.id.layTab);
        layViewPager = (ViewPager) findViewById(R.id.layViewPager);

        tabChildViews = new ArrayList<View>();

		// 初始化tab标签 并收集其子视图
		LinearLayout tabLayout = (LinearLayout) inflater.inflate(getTabChildLayout(), layTab, true);
		// With attachToRoot true, inflate returns the root it was given, so tabLayout is layTab
		// itself and the views collected are layTab's children.
		if (tabLayout != null && tabLayout.getChildCount() > 0) {
			for (int i = 0; i < tabLayout.getChildCount(); i++) {
				View tabChildView = tabLayout.getChildAt(i);
				tabChildViews.add(tabChildView);
			}
		}
		// Runs inside the base constructor, so a subclass override executes before the subclass's
		// own field initializers.
		initEvent();
	}

	public TabViewPager(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public void showView() {
		// getTabFlags must give one class name per child of layTab, in order, because TabAdapter
		// pairs them by index.
		tabAdapter = new TabAdapter(mContext, this, new TabAdapterBean(layTab, getTabFlags()) );
		layViewPager.setAdapter(tabAdapter);
		layViewPager.addOnPageChangeListener(getOnPageChangeListener());
	}

	@Override
	public void setViewPagerItem(int item) {
		// The keyboard is hidden even when there is no pager.
		if(layViewPager != null)
			layViewPager.setCurrentItem(item);
		
		InputMethodManagerUtils.hideSoftInput(mContext, layViewPager);
	}

	/**
	 * Switches to the tab at index and refreshes it; does nothing before showView.
	 */
	public void updateTabView(int index) {
		if (tabAdapter != null) {
			tabAdapter.updateTabImpls(index);
		}
	}

	public BaseTabImpl getTabView(int index) {
		if (tabAdapter != null) {
			return tabAdapter.getBaseTabImpl().get(index);
		}
		return null;
	}

	//实现顶部tab切换监听
	protected ViewPager.OnPageChangeListener getOnPageChangeListener() {
		return new SimplePagerChangelListener();
	};

	/**
	 * 获得tab标签
	 *
	 * @return
	 */
	protected abstract String[] getTabFlags();

	/**
	 * 获得tab切换布局
	 *
	 * @return
	 */
	protected abstract int getTabChildLayout();

	protected int getLayout() {
		return R.layout.common_tab_with_viewpager;
	}
	
	protected void initEvent(){
		
	}

}
