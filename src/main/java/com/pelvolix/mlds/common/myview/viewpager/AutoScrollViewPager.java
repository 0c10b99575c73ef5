/*
 * ViewPager that moves one page per interval through a self-rescheduling Handler message, wrapping
 * from last to first. startAutoScroll queues the first tick, each tick queues the next, and
 * stopAutoScroll removes the pending one. In cycle mode a swipe past either end jumps to the other
 * end, and setScrollDurationFactor swaps in a Scroller that stretches page animations.
 */
package com.pelvolix.mlds.common.myview.viewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 自动轮播的 ViewPager：startAutoScroll 后每隔 interval 毫秒翻到下一页，到最后一页后回到第一页
 */
public class AutoScrollViewPager extends ViewPager {
	/** 滑到边界时回到另一端 */
	public static final int SLIDE_BORDER_MODE_CYCLE = 1;

	/**
	 * Milliseconds between pages; a new value applies from the next scheduled tick.
	 */
	private long interval = 5000;
	private boolean borderAnimation = true;
	/**
	 * 0 by default, so end-to-end jumps on swipe are off until set to cycle.
	 */
	private int slideBorderMode;
	private float downX;
	private DurationScroller scroller;

	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			scrollOnce();
			// Rescheduling here keeps the loop going until stopAutoScroll, even while nothing can
			// scroll.
			handler.sendEmptyMessageDelayed(0, interval);
			return true;
		}
	});

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** delayTimeInMills 毫秒后开始轮播 */
	public void startAutoScroll(int delayTimeInMills) {
		// Clearing first keeps repeated calls from running two loops.
		handler.removeMessages(0);
		handler.sendEmptyMessageDelayed(0, delayTimeInMills);
	}

	public void stopAutoScroll() {
		handler.removeMessages(0);
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	/** 从最后一页回到第一页时是否有滑动动画 */
	public void setBorderAnimation(boolean borderAnimation) {
		this.borderAnimation = borderAnimation;
	}

	public void setSlideBorderMode(int slideBorderMode) {
		this.slideBorderMode = slideBorderMode;
	}

	/** 翻页动画时长的倍数 */
	public void setScrollDurationFactor(double factor) {
		try {
			if (scroller == null) {
				scroller = new DurationScroller(getContext());
				// Reaches ViewPager's private scroller field by reflection; on failure the trace
				// is printed and default durations stay.
				Field field = ViewPager.class.getDeclaredField("mScroller");
				field.setAccessible(true);
				field.set(this, scroller);
			}
			// Factor updates even when the scroller already exists, e.g. 2 turns a 600 ms scroll
			// into 1200 ms.
			scroller.factor = factor;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void scrollOnce() {
		int count = getAdapter() == null ? 0 : getAdapter().getCount();
		// No adapter or a single page means nothing to rotate.
		if (count <= 1) {
			return;
		}
		int next = getCurrentItem() + 1;
		if (next >= count) {
			// The wrap to page 0 animates only when borderAnimation is on.
			setCurrentItem(0, borderAnimation);
		} else {
			setCurrentItem(next, true);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Applies only in cycle mode with at least two pages.
		if (slideBorderMode == SLIDE_BORDER_MODE_CYCLE && getAdapter() != null && getAdapter().getCount() > 1) {
			int last = getAdapter().getCount() - 1;
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				downX = ev.getX();
			} else if (ev.getAction() == MotionEvent.ACTION_UP) {
				// A release over 50px right of the press on the first page jumps to the last.
				if (getCurrentItem() == 0 && ev.getX() > downX + 50) {
					setCurrentItem(last, borderAnimation);
				} else if (getCurrentItem() == last && ev.getX() < downX - 50) {
					setCurrentItem(0, borderAnimation);
				}
			}
		}
		// Normal paging still handles every event.
		return super.onTouchEvent(ev);
	}

	private static class DurationScroller extends Scroller {
		double factor = 1;

		DurationScroller(Context context) {
			super(context, new Interpolator() {
				@Override
				public float getInterpolation(float t) {
					// Quintic ease-out: t = 0.5 gives 1 - 0.03125 = 0.96875, so most movement
					// happens early.
					t -= 1.0f;
					return t * t * t * t * t + 1.0f;
				}
			});
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			// The cast truncates, e.g. 250 with factor 1.5 gives 375.
			super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
		}
	}
}
