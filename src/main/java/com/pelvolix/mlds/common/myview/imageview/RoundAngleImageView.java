/*
 * ImageView that clips its drawing to a rounded rectangle the size of the view, rebuilding the
 * path on every draw.
 */
package com.pelvolix.mlds.common.myview.imageview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片（四角半径 8dp）
 */
@SuppressLint("AppCompatCustomView")
public class RoundAngleImageView extends ImageView {
	private Path path = new Path();
	private RectF rect = new RectF();

	public RoundAngleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 8dp in pixels, e.g. 24px at density 3.
		float radius = 8 * getResources().getDisplayMetrics().density;
		rect.set(0, 0, getWidth(), getHeight());
		path.reset();
		path.addRoundRect(rect, radius, radius, Path.Direction.CW);
		// Save and restore keep the clip from affecting what the canvas draws after this view.
		canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restore();
	}
}
