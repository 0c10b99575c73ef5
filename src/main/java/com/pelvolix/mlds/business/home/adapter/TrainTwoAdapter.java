/*
 * Reuses TrainHoriAdapter's binding with listStyle false, so its layout is the same card as the
 * horizontal variant's.
 */
package com.pelvolix.mlds.business.home.adapter;

import android.content.Context;

import java.util.List;

/**
 * 首页即将开班：两列
 */
public class TrainTwoAdapter extends TrainHoriAdapter {
    public TrainTwoAdapter(Context context, List<?> list) {
        super(context, list, false);
    }
}
