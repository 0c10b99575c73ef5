/*
 * Abstract BaseAdapter base class. Subclasses pass in a list and a row layout id. getView inflates
 * the layout only when no recycled row is offered, then hands the row and its item to convertView.
 * The list is held by reference, so callers change it and then call notifyDataSetChanged. A null
 * list gives zero rows.
 */
package com.pelvolix.mlds.business.sfy.main.views.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView 的通用适配器：按 layoutId 生成行，由子类在 convertView 里绑定数据。
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> datas;
    protected int layoutId;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.datas = datas;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        // There is no bounds or null check here. The ListView only asks for positions below
        // getCount.
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across inserts or removals.
        return position;
    }

    /** 数据项在列表中的位置，不在列表中时为 -1 */
    public int getItemPosition(Object item) {
        return datas.indexOf(item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false: parent supplies only the layout params, and the ListView adds
            // the row itself.
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        convertView(convertView, getItem(position));
        return convertView;
    }

    /** 每次绑定都会调用，需重设所有用到的控件 */
    protected abstract void convertView(View item, T t);
}
