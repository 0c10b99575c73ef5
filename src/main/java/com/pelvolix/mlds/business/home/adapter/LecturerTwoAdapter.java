/*
 * Reuses LecturerHoriAdapter's binding with listStyle false, so its layout is the same card as the
 * horizontal variant's.
 */
package com.pelvolix.mlds.business.home.adapter;

import android.content.Context;

import java.util.List;

/**
 * 首页讲师：两列
 */
public class LecturerTwoAdapter extends LecturerHoriAdapter {
    public LecturerTwoAdapter(Context context, List<?> list) {
        super(context, list, false);
    }
}
