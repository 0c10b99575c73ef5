/*
 * TextView that switches between a four-line ellipsized view and the full text on each click.
 */
package com.pelvolix.mlds.common.myview.textview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 可展开的文字：默认显示 4 行，点击展开全文，再点收起
 */
@SuppressLint("AppCompatCustomView")
public class ExpandableTextView2 extends TextView implements View.OnClickListener {
	private static final int COLLAPSED_LINES = 4;
	/**
	 * false at start, matching the four-line limit set in the constructor.
	 */
	private boolean expanded;

	public ExpandableTextView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMaxLines(COLLAPSED_LINES);
		setEllipsize(TextUtils.TruncateAt.END);
		// A later setOnClickListener by callers replaces this toggle.
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		expanded = !expanded;
		// Integer.MAX_VALUE lifts the line limit, leaving the ellipsize setting with nothing to
		// cut.
		setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
	}
}
