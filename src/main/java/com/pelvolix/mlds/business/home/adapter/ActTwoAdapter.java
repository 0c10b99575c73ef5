/*
 * Reuses ActHoriAdapter's binding with listStyle false, so its layout is the same card as the
 * horizontal variant's.
 */
package com.pelvolix.mlds.business.home.adapter;

import android.content.Context;

import java.util.List;

/**
 * 首页新鲜事：两列
 */
public class ActTwoAdapter extends ActHoriAdapter {
    public ActTwoAdapter(Context context, List<?> list) {
        super(context, list, false);
    }
}
