/*
 * Caps a vertical LinearLayout at a fixed height and lets one bound ImageView switch between that
 * cap and the full height. onMeasure first measures normally. It then shows the button only when
 * the content is taller than the cap or is already expanded, and clips the height while collapsed.
 * onClick flips mExpanded, swaps the icon and asks for a new layout.
 */
package com.pelvolix.mlds.business.sfy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 可展开的布局：内容高于限制高度时先折叠，点绑定的按钮展开/收起。
 */
public class ExpandLinearLayout extends LinearLayout implements View.OnClickListener {
    /**
     * Cap in pixels; the default 0 turns collapsing off and keeps the button hidden.
     */
    private int mLimitHeight;
    private boolean mExpanded;
    private ImageView mButton;
    private int mUpRes, mDownRes;

    public ExpandLinearLayout(Context context) {
        super(context);
    }

    public ExpandLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 限制高度（dp） */
    public void setLimitHeight(int limitHeight) {
        // The dp value is converted once here, for example 100 dp at density 2.0 gives 200 px.
        mLimitHeight = (int) (limitHeight * getResources().getDisplayMetrics().density);
        requestLayout();
    }

    /** 绑定展开按钮：展开时显示 upRes，折叠时显示 downRes */
    public void bindExpandButton(ImageView button, int upRes, int downRes) {
        mButton = button;
        mUpRes = upRes;
        mDownRes = downRes;
        button.setOnClickListener(this);
        button.setImageResource(downRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        boolean over = mLimitHeight > 0 && getMeasuredHeight() > mLimitHeight;
        if (mButton != null) {
            mButton.setVisibility(over || mExpanded ? VISIBLE : GONE);
        }
        // Only the reported height shrinks; the children keep their full measured sizes, so
        // content past the cap is cut off.
        if (over && !mExpanded) {
            setMeasuredDimension(getMeasuredWidth(), mLimitHeight);
        }
    }

    @Override
    public void onClick(View v) {
        mExpanded = !mExpanded;
        mButton.setImageResource(mExpanded ? mUpRes : mDownRes);
        requestLayout();
    }
}
