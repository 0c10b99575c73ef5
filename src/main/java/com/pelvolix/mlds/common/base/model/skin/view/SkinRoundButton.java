/*
 * A button that paints its own filled circle or rounded rectangle behind its text, and also
 * follows skin changes. The constructor reads from XML the background name, text-colour name,
 * shape type and radius, applies them, and after the first layout samples the rendered view's
 * colour into mShowColor. onDraw fills the shape with mShowColor, or with the application skin
 * colour while mShowColor is still zero. setBackgroundColor overwrites mShowColor, so later draws
 * use the new colour. An optional listener hears about every visibility change.
 */
package com.pelvolix.mlds.common.base.model.skin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.Button;

import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.model.skin.ChangeSkinObservedSubject;
import com.pelvolix.mlds.common.base.model.skin.ChangeSkinObserver;
import com.pelvolix.mlds.common.utils.BitmapUtils;
import com.pelvolix.mlds.common.utils.CPResourceUtil;
import com.pelvolix.mlds.common.utils.DisplayUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

public class SkinRoundButton extends Button implements ChangeSkinObserver {
    private String skinBackGroud;
    private String skinTextColor;
    /**
     * Zero means no colour has been picked yet, and onDraw then falls back to mSkinColor.
     * setBackgroundColor ignores 0, so it can never put this back to zero.
     */
    private int mShowColor = 0;
    /**
     * "circle" draws a circle. Any other value, including null, draws a rounded rectangle.
     */
    private String mRoundType;
    /**
     * A radius in dp, 55 by default, used as the circle radius or as both corner radii.
     */
    private int mRadus;
    /**
     * Read once when the instance is created. Nothing here reassigns it, so a later skin change
     * does not update it.
     */
    private int mSkinColor = ZXYApplication.getSkinTextColor();

    public void setVisibilityStatusViewListener(VisibilityStatusViewListener mVisibilityStatusViewListener) {
        this.mVisibilityStatusViewListener = mVisibilityStatusViewListener;
    }

    VisibilityStatusViewListener mVisibilityStatusViewListener;


    public SkinRoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        ChangeSkinObservedSubject.getInstance().attach(context, this);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.SkinAttrs);
        if (mTypedArray != null) {
            skinBackGroud = mTypedArray.getString(4);
            skinTextColor = mTypedArray.getString(9);
            mRoundType = mTypedArray.getString(1);
            // Index 0 holds the radius, 1 the shape type, 4 the background name and 9 the
            // text-colour name.
            mRadus = mTypedArray.getInt(0, 55);
            mTypedArray.recycle();
            viewSkinChange();
        }

        // Pick up the rendered colour once the view has been laid out
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    // The listener removes itself first, so sampling happens only after the first
                    // layout pass. The colour taken from a bitmap of the laid-out view becomes the
                    // fill colour. A failure only logs and leaves mShowColor unchanged.
                    SkinRoundButton.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    mShowColor = BitmapUtils.getColorFromBitmap2(BitmapUtils.getBitmapFromView(SkinRoundButton.this), 12, 12);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // 同时告知监听者（价格栏随之显示或隐藏）
        if (null != mVisibilityStatusViewListener) {
            mVisibilityStatusViewListener.visibilityChange(visibility);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            Paint mPrint = new Paint(Paint.FILTER_BITMAP_FLAG);
            mPrint.setAntiAlias(true);
            // Example: before the first layout mShowColor is 0, so the shape is filled with
            // mSkinColor.
            mPrint.setColor(mShowColor != 0 ? mShowColor : mSkinColor);
            if ("circle".equals(mRoundType)) {
                // The centre is at half the width and half the height, so a 100 x 60 px view gets
                // its centre at (50, 30).
                canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, DisplayUtils.dip2px(mRadus), mPrint);
            } else {
                RectF mRectF = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
                // The rectangle spans the whole measured view, and both corner radii are the same
                // radius converted from dp to pixels.
                canvas.drawRoundRect(mRectF, DisplayUtils.dip2px(mRadus), DisplayUtils.dip2px(mRadus), mPrint);
            }
            // The view's own background is set to transparent on every draw, so only the painted
            // shape shows behind the text.
            setBackgroundResource(io.vov.vitamio.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The shape is painted before the superclass draws, so the text ends up on top of it.
        super.onDraw(canvas);
    }

    @Override
    public void setBackgroundColor(int color) {
        // A colour of 0 is ignored completely: it is neither stored nor passed to the superclass.
        if(color != 0) {
            try {
                mShowColor = color;
                ToastUtils.log("setBackgroundColor  " + color);
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.setBackgroundColor(color);
        }
    }

    public void resetSkinColor() {
        // After this call mShowColor equals mSkinColor, so onDraw fills with the colour read when
        // the button was created.
        setBackgroundColor(mSkinColor);
    }

    @Override
    public void viewSkinChange() {
        try {
            // If either skin lookup throws, both values are resolved again from the app's own
            // package. The background may be set a second time, and the text colour is looked up
            // as a drawable-type resource.
            if (!StringUtils.isEmpty(skinBackGroud)) {
                setBackgroundDrawable(ZXYApplication.skinResources.getDrawable(CPResourceUtil
                        .getDrawableId(skinBackGroud)));
            }
            if (!StringUtils.isEmpty(skinTextColor)) {
                setTextColor(ZXYApplication.skinResources.getColorStateList(CPResourceUtil
                        .getDrawableId(skinTextColor)));
            }
        } catch (Exception e) {
            if (!StringUtils.isEmpty(skinBackGroud)) {
                setBackgroundDrawable((getResources().getDrawable(getResources()
                        .getIdentifier(skinBackGroud, "drawable", getContext()
                                .getPackageName()))));
            }
            if (!StringUtils.isEmpty(skinTextColor)) {
                setTextColor((getResources().getColorStateList(getResources()
                        .getIdentifier(skinTextColor, "drawable", getContext()
                                .getPackageName()))));
            }
        }
    }

    /**
     * Receives the value that setVisibility was given, after the superclass has applied it.
     */
    public interface VisibilityStatusViewListener {
        void visibilityChange(int visibility);
    }
}
