/*
 * Reuses ObliHoriAdapter's binding and only sets listStyle to true, which selects home_item_list.
 */
package com.pelvolix.mlds.business.home.adapter;

import android.content.Context;

import java.util.List;

/**
 * 首页必修：纵向列表
 */
public class ObliListAdapter extends ObliHoriAdapter {
    public ObliListAdapter(Context context, List<?> list) {
        super(context, list, true);
    }
}
