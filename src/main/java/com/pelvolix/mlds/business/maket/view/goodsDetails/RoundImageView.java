/*
 * Adds no behavior to RoundAngleImageView. It offers only the XML-inflation constructor, so it can
 * be declared in layouts but not built from code with a context alone.
 */
package com.pelvolix.mlds.business.maket.view.goodsDetails;

import android.content.Context;
import android.util.AttributeSet;

import com.pelvolix.mlds.common.myview.imageview.RoundAngleImageView;

/**
 * 商城的圆角图片，即通用的圆角图片 RoundAngleImageView。
 */
public class RoundImageView extends RoundAngleImageView {
    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
