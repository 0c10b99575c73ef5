/*
 * Static helper that caches a row's child views in a SparseArray stored as the row's tag, so
 * repeated bindings skip findViewById.
 */
package com.pelvolix.mlds.business.sfy.main.views.listview;

import android.util.SparseArray;
import android.view.View;

/**
 * 行内控件缓存：控件按 id 存在行 View 的 tag 里，只查找一次。
 */
public class CommonViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        Object tag = view.getTag();
        // Any tag that is not a SparseArray gets replaced. Rows that use this helper therefore
        // cannot keep other data in their tag.
        SparseArray<View> holder = tag instanceof SparseArray ? (SparseArray<View>) tag : null;
        if (holder == null) {
            holder = new SparseArray<View>();
            view.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = view.findViewById(id);
            // A missing id is stored as null. The next call searches the row again, because a null
            // entry counts as not cached.
            holder.put(id, child);
        }
        return (T) child;
    }
}
