/*
 * View that draws one dot per page in a row centered in its width, the current page's dot blue and
 * the rest light gray. The count comes from setCircleStatus when positive, otherwise from the
 * bound ViewPager's adapter. It does not follow the pager; callers push the index with
 * setCurrentItem, and setViewPager resets it to 0.
 */
package com.pelvolix.mlds.common.myview.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆点分页指示器：页数取自绑定的 ViewPager，或由 setCircleStatus 指定；当前页由调用方 setCurrentItem
 */
public class CirclePageIndicator extends View {
	private ViewPager viewPager;
	private int currentItem;
	/** 大于 0 时代替适配器页数（首尾带假页的轮播） */
	private int circleCount;
	private boolean showCircle = true;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		// Reset so a new pager starts on its first dot.
		currentItem = 0;
		notifyDataSetChanged();
	}

	public void setCurrentItem(int item) {
		currentItem = item;
		invalidate();
	}

	public void notifyDataSetChanged() {
		requestLayout();
		invalidate();
	}

	/** 是否显示圆点及圆点个数 */
	public void setCircleStatus(boolean show, int count) {
		showCircle = show;
		circleCount = count;
		notifyDataSetChanged();
	}

	private int getCount() {
		// 0 or negative falls back to the pager's adapter count.
		if (circleCount > 0) {
			return circleCount;
		}
		return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// An exact width is kept; otherwise width is two heights per dot.
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			// e.g. 3 dots at 20px high give 120px; at least one dot's width when there are no
			// pages.
			setMeasuredDimension(Math.max(getCount(), 1) * height * 2, height);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = getCount();
		// Nothing drawn when hidden or with zero or one page.
		if (!showCircle || count <= 1) {
			return;
		}
		// Each dot gets a slot one height wide with radius a quarter height, so diameter is half
		// the slot.
		float radius = getHeight() / 4f, step = getHeight();
		// First slot's center after centering the row: width 200, height 20, 3 dots give
		// (200-60)/2+10 = 80, then 100 and 120.
		float start = (getWidth() - step * count) / 2 + step / 2;
		for (int i = 0; i < count; i++) {
			// An index outside 0..count-1 highlights no dot.
			paint.setColor(i == currentItem ? Color.rgb(47, 127, 224) : Color.LTGRAY);
			canvas.drawCircle(start + i * step, getHeight() / 2f, radius, paint);
		}
	}
}
