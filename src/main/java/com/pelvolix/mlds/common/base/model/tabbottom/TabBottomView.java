/*
 * Inflates a subclass layout and treats each ViewGroup child of its first child as a bottom
 * button, kept in layout order. Clicks are not wired until showView(), which builds the subclass's
 * TabBottomAdapter. That adapter's constructor sets itself as click listener on every button and
 * passes each click on to myClick with the button's index.
 */
package com.pelvolix.mlds.common.base.model.tabbottom;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情页底部按钮栏：getLayout() 的每个子布局为一个按钮，数据就绪后 showView() 交给适配器处理点击
 */
public abstract class TabBottomView extends LinearLayout {
	protected Context mContext;
	protected List<ViewGroup> bottomViews = new ArrayList<ViewGroup>();
	protected TabBottomAdapter adapter;

	public TabBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// getLayout() runs before the subclass's fields are initialised, so it must not depend on
		// them.
		View root = LayoutInflater.from(context).inflate(getLayout(), this, true);
		// With attachToRoot true, inflate returns this view, so child 0 is the inflated layout's
		// root.
		ViewGroup group = (ViewGroup) ((ViewGroup) root).getChildAt(0);
		for (int i = 0; group != null && i < group.getChildCount(); i++) {
			// Non-ViewGroup children are skipped and take no index.
			if (group.getChildAt(i) instanceof ViewGroup) {
				bottomViews.add((ViewGroup) group.getChildAt(i));
			}
		}
	}

	protected abstract int getLayout();

	protected abstract TabBottomAdapter getBottomAdapter();

	/** 数据加载完成后显示并可点击 */
	public void showView() {
		adapter = getBottomAdapter();
		setVisibility(View.VISIBLE);
	}

	public abstract static class TabBottomAdapter implements View.OnClickListener {
		protected Activity mContext;
		protected List<ViewGroup> bottomViews;

		public TabBottomAdapter(Activity activity, TabBottomView bottomView) {
			mContext = activity;
			// Shares the view's list instead of copying it, so indexes match the collected
			// buttons.
			bottomViews = bottomView.bottomViews;
			for (View v : bottomViews) {
				v.setOnClickListener(this);
			}
		}

		@Override
		public void onClick(View v) {
			// indexOf gives the button's position in layout order.
			myClick(bottomViews.indexOf(v), v);
		}

		protected abstract void myClick(int position, View v);
	}
}
