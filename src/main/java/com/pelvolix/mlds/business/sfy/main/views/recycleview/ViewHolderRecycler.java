/*
 * ViewHolder that caches the views found under its itemView, keyed by id.
 */
package com.pelvolix.mlds.business.sfy.main.views.recycleview;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * RecyclerView 的通用 ViewHolder：按 id 缓存行内控件。
 */
public class ViewHolderRecycler extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<View>();

    public ViewHolderRecycler(View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            // Each id is searched once per holder. A holder is rebound many times, so the cache
            // saves repeated walks of the view tree.
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        return view;
    }

    /** 整行点击：数据放在行的 tag 里，点击时由 listener 取回 */
    public void setOnIntemClickListener(View.OnClickListener listener, Object data) {
        // The tag is overwritten on every bind, so the listener reads the row's current item
        // rather than the first item the row showed.
        itemView.setTag(data);
        itemView.setOnClickListener(listener);
    }
}
