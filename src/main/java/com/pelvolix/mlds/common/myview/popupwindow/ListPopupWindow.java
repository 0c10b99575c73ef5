/*
 * A list popup whose width is set by the caller, showing QAsktitleBean rows through
 * QaskTitleFilterAdapter. The adapter is given this popup as its click interface. An item click is
 * passed on to the caller's listener with the flag "selectTitle", and then the popup closes.
 */
package com.pelvolix.mlds.common.myview.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pelvolix.mlds.business.question.adapter.search.QaskTitleFilterAdapter;
import com.pelvolix.mlds.business.question.bean.QAsktitleBean;
import com.pelvolix.mlds.common.base.controller.RecyclerViewOnclickInterface;
import com.sfy.mlds.business.main.R;

import java.util.List;

/**
 * 列表型弹出框
 */
public class ListPopupWindow extends PopupWindow implements RecyclerViewOnclickInterface {
    private View contentView;
    private RecyclerViewOnclickInterface listener;
    private ListView lvResults;
    private QaskTitleFilterAdapter qaskTitleFilterAdapter;

    /**
     * The width comes from the caller and the height wraps the list; lis may be null.
     */
    public ListPopupWindow(Context context, LayoutInflater inflater, List<QAsktitleBean> data, int width, RecyclerViewOnclickInterface lis) {
        super(context);
        listener = lis;
        contentView = inflater.inflate(R.layout.common_pop_list, null);
        lvResults = (ListView) contentView.findViewById(R.id.pop_layout);
        // The adapter reports item clicks back to this popup, not directly to lis.
        qaskTitleFilterAdapter = new QaskTitleFilterAdapter(context, data, this);
        lvResults.setAdapter(qaskTitleFilterAdapter);
        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(width);
        // 设置弹出窗体的高
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的背景
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.anim.common_push_top_in);
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.setOutsideTouchable(true);

    }

    @Override
    public void Click(View v, String flag, int position) {
        if (listener != null) {
            // The incoming flag is replaced by "selectTitle", so the listener receives the same
            // flag for every click from this popup.
            listener.Click(v, "selectTitle", position);
        }
        // The popup closes after each item click, whether or not a listener was set.
        ListPopupWindow.this.dismiss();
    }

}
