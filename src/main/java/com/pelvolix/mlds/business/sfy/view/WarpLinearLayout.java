/*
 * Lays out children left to right and starts a new row when the next child would pass the inner
 * width. onMeasure and onLayout run the same wrapping loop. The first sizes the group from the
 * total row heights and the widest row; the second places each child at its row offset plus
 * padding.
 */
package com.pelvolix.mlds.business.sfy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自动换行布局：子控件从左到右排列，放不下时换到下一行（评价标签用）。
 */
public class WarpLinearLayout extends ViewGroup {
    /** 子控件间距（像素） */
    private final int mSpace;

    public WarpLinearLayout(Context context) {
        this(context, null);
    }

    public WarpLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The gap is 8 dp converted to pixels, for example 16 px at density 2.0. It is used both
        // between children and between rows.
        mSpace = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // With an unspecified width there is no limit, so every child stays on one row.
            maxWidth = Integer.MAX_VALUE;
        }
        int x = 0, y = 0, lineHeight = 0, usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // x > 0 lets a child wider than the row sit alone on a row instead of forcing an empty
            // one. Example with maxWidth 300, gap 16 and widths 120, 120, 100: after two children
            // x is 272, and 272 + 100 > 300, so the third child wraps.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + mSpace;
                lineHeight = 0;
            }
            x += w + mSpace;
            // x carries a trailing gap after each child, so subtracting mSpace gives the real
            // width of the row.
            usedWidth = Math.max(usedWidth, x - mSpace);
            lineHeight = Math.max(lineHeight, h);
        }
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(widthMeasureSpec) : usedWidth + getPaddingLeft() + getPaddingRight();
        // The total height is the rows plus the gaps between them, plus vertical padding, resolved
        // against the parent's height spec.
        setMeasuredDimension(width, resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // This uses the final bounds rather than the measure spec. The wrap test must match
        // onMeasure, or children land outside the measured height.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + mSpace;
                lineHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + mSpace;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
