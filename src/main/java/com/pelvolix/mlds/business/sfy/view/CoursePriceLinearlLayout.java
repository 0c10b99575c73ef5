/*
 * Custom LinearLayout that renders a course price from a JSON object or string. Each constructor
 * gives the view the v_price id and inflates view_course_price into itself. onFinishInflate looks
 * up the child views and strikes through the original price, and showPrice relies on those
 * lookups. showPrice turns its input into a CoursePriceBean, hides every price view, then shows
 * only the views that match the paid, limited-time and discount values, formatting amounts through
 * formatPrice.
 */
package com.pelvolix.mlds.business.sfy.view;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.sfy.mlds.business.main.R;

public class CoursePriceLinearlLayout extends LinearLayout {


    private TextView mTvOriginalPrice;
    private View mLlDiscountPrice;
    private TextView mTvDiscountPriceTip;
    private TextView mTvDiscountPrice;
    private TextView mFreePrice;
    private View mTimeFreePrice;

    public CoursePriceLinearlLayout(Context context) {
        super(context);
        setId(R.id.v_price);
        inflate(context, R.layout.view_course_price, this);
    }

    public CoursePriceLinearlLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setId(R.id.v_price);
        inflate(context, R.layout.view_course_price, this);
    }

    public CoursePriceLinearlLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setId(R.id.v_price);
        inflate(context, R.layout.view_course_price, this);
    }

    /**
     * The object is written to JSON text with fastjson and read back through the string overload,
     * so any object whose keys match CoursePriceBean can be shown.
     */
    public void showPrice(Object priceJsonObject) {
        String jsonString = JSONObject.toJSONString(priceJsonObject);
        showPrice(jsonString);
    }

    public void showPrice(String jsonString) {
        CoursePriceBean priceBean = JsonUtils.parseToObjectBean(jsonString, CoursePriceBean.class);
        //是否收费
        mTvOriginalPrice.setVisibility(View.INVISIBLE);
        // With the line above and the four below, this hides all six views, so a reused layout
        // keeps nothing from an earlier call. The original price is only made INVISIBLE, so it
        // keeps its space.
        mLlDiscountPrice.setVisibility(View.GONE);
        mTvDiscountPriceTip.setVisibility(View.GONE);
        mTvDiscountPrice.setVisibility(View.GONE);
        mFreePrice.setVisibility(GONE);
        mTimeFreePrice.setVisibility(GONE);
        // Only an is_paid of exactly "Y" counts as paid; null, empty or any other value takes the
        // free branch.
        if ("Y".equals(priceBean.getIs_paid())) {
            //是否限时
            if ("Y".equals(priceBean.getIs_discount())) {
                // In the limited-time case the struck-through original price is shown. A positive
                // discount_price then adds the tip and the discounted amount, while zero or less
                // shows the time-limited free label instead.
                mTvOriginalPrice.setVisibility(VISIBLE);
                mTvOriginalPrice.setText("原价：¥ " +formatPrice( priceBean.getPrice()));
                //是否促销
                if (priceBean.getDiscount_price() > 0) {
                    mLlDiscountPrice.setVisibility(VISIBLE);
                    mTvDiscountPriceTip.setVisibility(VISIBLE);
                    mTvDiscountPrice.setVisibility(VISIBLE);
                    mTvDiscountPrice.setText("¥ " +formatPrice( priceBean.getDiscount_price()));
                } else {
                    mTimeFreePrice.setVisibility(VISIBLE);
                }
            } else {
                // Paid without the limited-time flag shows the regular price in the discount slot
                // but leaves the tip hidden.
                mLlDiscountPrice.setVisibility(VISIBLE);
                mTvDiscountPrice.setVisibility(VISIBLE);
                mTvDiscountPrice.setText("¥ " + formatPrice( priceBean.getPrice()));

            }
        } else {
            //免费
            mFreePrice.setVisibility(VISIBLE);
            mTvOriginalPrice.setVisibility(INVISIBLE);
        }
    }


    /**
     * Treats the int as hundredths, so 1990 becomes 19.9 before two-digit formatting. A result
     * ending in ".00" loses that suffix, so 2000 shows as "20" if the formatter yields "20.00".
     */
    String formatPrice(int price) {
        float v = price / 100f;
        String v1 = StringUtils.digitformat(v, 2);
        if(v1.endsWith(".00")){
            v1=v1.replace(".00","");
        }
        return v1;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvOriginalPrice = (TextView) findViewById(R.id.tv_original_price);
        // ORs in the strike-through flag so the existing paint flags are kept.
        mTvOriginalPrice.setPaintFlags(mTvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mLlDiscountPrice = findViewById(R.id.ll_discount_price);
        mTvDiscountPriceTip = (TextView) mLlDiscountPrice.findViewById(R.id.tv_discount_price_tip);
        mTvDiscountPrice = (TextView) mLlDiscountPrice.findViewById(R.id.tv_discount_price);
        // The tip and the discounted amount start hidden until showPrice decides to show them.
        mTvDiscountPrice.setVisibility(GONE);
        mTvDiscountPriceTip.setVisibility(GONE);

        mFreePrice = (TextView) findViewById(R.id.tv_free_price);
        mTimeFreePrice = findViewById(R.id.tv_time_free_price);
    }
}
