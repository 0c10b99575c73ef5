/*
 * Reuses ObliHoriAdapter's binding with listStyle false, so its layout is the same card as the
 * horizontal variant's.
 */
package com.pelvolix.mlds.business.home.adapter;

import android.content.Context;

import java.util.List;

/**
 * 首页必修：两列
 */
public class ObliTwoAdapter extends ObliHoriAdapter {
    public ObliTwoAdapter(Context context, List<?> list) {
        super(context, list, false);
    }
}
