/*
 * ImageView that pans and pinch-zooms its drawable through one shared Matrix, clamping it into a
 * viewport after every move. The first touch copies the shown matrix and switches to MATRIX scale
 * type. A tap that never moved finishes the activity from setmActivity. setScreen_W and
 * setScreen_H set the viewport; left at 0 the view's own size is used.
 */
package com.pelvolix.mlds.common.myview.imageview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 查看大图：单指拖动、双指缩放，图片不离开显示区域（screen_W × screen_H）；轻点一下关闭页面
 */
@SuppressLint("AppCompatCustomView")
public class DragImageView extends ImageView {
	private Activity mActivity;
	private int screen_W, screen_H;
	private Matrix matrix = new Matrix();
	private float lastX, lastY, lastDist;
	private boolean moved;

	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setmActivity(Activity mActivity) {
		this.mActivity = mActivity;
	}

	public void setScreen_W(int screen_W) {
		this.screen_W = screen_W;
	}

	public void setScreen_H(int screen_H) {
		this.screen_H = screen_H;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getDrawable() == null) {
			return super.onTouchEvent(event);
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Copying before switching keeps the fitted image from jumping on the first drag.
			if (getScaleType() != ScaleType.MATRIX) {
				matrix.set(getImageMatrix());
				setScaleType(ScaleType.MATRIX);
			}
			lastX = event.getX();
			lastY = event.getY();
			// Reset per touch; only a drag over 8px or a second finger sets it, which decides at
			// ACTION_UP whether this was a tap.
			moved = false;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// A second finger always counts as movement, so a pinch never finishes the activity.
			lastDist = distance(event);
			moved = true;
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() >= 2) {
				float dist = distance(event);
				// Skips scaling while fingers are under 10px apart, where a tiny divisor would
				// give a huge ratio.
				if (lastDist > 10f) {
					float scale = dist / lastDist;
					// Scales by the distance ratio around the finger midpoint: 200px growing to
					// 220px zooms 1.1x.
					matrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				}
				lastDist = dist;
			} else {
				float dx = event.getX() - lastX, dy = event.getY() - lastY;
				// Jitter under 8px still pans but keeps the gesture a tap.
				if (Math.abs(dx) > 8 || Math.abs(dy) > 8) {
					moved = true;
				}
				matrix.postTranslate(dx, dy);
				lastX = event.getX();
				lastY = event.getY();
			}
			// Clamps after each change so the image cannot be left off the viewport.
			keepInScreen();
			setImageMatrix(matrix);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// 松开一指后以剩下的手指继续拖动
			int index = event.getActionIndex() == 0 ? 1 : 0;
			// Reseeding from the remaining finger stops the next move from jumping by the gap
			// between fingers.
			lastX = event.getX(index);
			lastY = event.getY(index);
			break;
		case MotionEvent.ACTION_UP:
			// With no activity set, a tap does nothing.
			if (!moved && mActivity != null) {
				mActivity.finish();
			}
			break;
		}
		// Consuming every event keeps the rest of the gesture coming to this view.
		return true;
	}

	private float distance(MotionEvent event) {
		float x = event.getX(0) - event.getX(1), y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/** 图片小于显示区域时居中，大于时不留空边 */
	private void keepInScreen() {
		int w = screen_W > 0 ? screen_W : getWidth(), h = screen_H > 0 ? screen_H : getHeight();
		RectF rect = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
		// Maps the drawable's intrinsic bounds through the matrix to get where it is drawn now.
		matrix.mapRect(rect);
		matrix.postTranslate(offset(rect.left, rect.right, w), offset(rect.top, rect.bottom, h));
	}

	private float offset(float start, float end, int size) {
		if (end - start < size) {
			// Smaller than the viewport: center it, e.g. size 1000 with image at 0..600 gives
			// (1000-600)/2-0 = 200.
			return (size - (end - start)) / 2 - start;
		}
		// Larger: pull back the edge that leaves a gap, e.g. left at 30 gives -30, right end at
		// 900 of 1000 gives +100, otherwise 0.
		return start > 0 ? -start : end < size ? size - end : 0;
	}
}
