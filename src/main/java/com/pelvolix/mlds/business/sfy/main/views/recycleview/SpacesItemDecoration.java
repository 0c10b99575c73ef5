/*
 * RecyclerView decoration that adds a fixed left gap before every item except the first.
 */
package com.pelvolix.mlds.business.sfy.main.views.recycleview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项间距：除第一项外，每项左侧留 space 像素。
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 gets no offset. NO_POSITION (-1), given for a removed view, also fails this
        // test. With space 10 and three items, the left offsets are 0, 10 and 10.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = space;
        }
    }
}
