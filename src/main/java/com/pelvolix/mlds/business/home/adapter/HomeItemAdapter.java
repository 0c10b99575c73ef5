/*
 * Shared base for the home section adapters. Each subclass implements initEvent to cast its bean
 * and hand four values to show, and getLayout picks the layout from the flag given at
 * construction.
 */
package com.pelvolix.mlds.business.home.adapter;

import android.content.Context;

import com.pelvolix.mlds.common.base.adapter.SimpleBaseAdapter;
import com.sfy.mlds.business.main.R;

import java.util.List;

/**
 * 首页各模块条目的公共适配器：横向和两列用卡片布局（封面在上），列表用行布局（封面在左）
 */
public abstract class HomeItemAdapter extends SimpleBaseAdapter {
    /**
     * Final, so an adapter never changes layout after it is built; to get another layout, use the
     * other variant class.
     */
    private final boolean listStyle;

    public HomeItemAdapter(Context context, List<?> list, boolean listStyle) {
        super(context, list);
        this.listStyle = listStyle;
    }

    @Override
    public int getLayout() {
        return listStyle ? R.layout.home_item_list : R.layout.home_item_card;
    }

    /** 封面、标题、说明 */
    protected void show(String cover, int defaultRes, String name, String info) {
        // defaultRes is the placeholder for the cover; each subclass passes its own drawable.
        ImageLoadDefault(R.id.iv_cover, defaultRes, cover);
        TextView(R.id.tv_name).setText(name);
        // A null info is shown as empty text; the name gets no such substitution.
        TextView(R.id.tv_info).setText(info == null ? "" : info);
    }
}
