/*
 * Reuses TrainHoriAdapter's binding and only sets listStyle to true, which selects home_item_list.
 */
package com.pelvolix.mlds.business.home.adapter;

import android.content.Context;

import java.util.List;

/**
 * 首页即将开班：纵向列表
 */
public class TrainListAdapter extends TrainHoriAdapter {
    public TrainListAdapter(Context context, List<?> list) {
        super(context, list, true);
    }
}
