/*
 * Shows reviewable users as rows with a check box and stores each row's ticked state by position
 * in a SparseBooleanArray. The constructor seeds one false entry per list item, and getView fills
 * the row through SimpleViewHolder and reads that state by position. Callers read or swap the
 * array through getIsSelected and setIsSelected.
 */
package com.pelvolix.mlds.business.train.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelvolix.mlds.business.train.bean.CheckUserBean;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.adapter.SimpleViewHolder;
import com.sfy.mlds.business.main.R;

import java.util.List;

/**
 * 审核Dialog的适配器
 */
public class CheckAdapter extends ListAdapter {

    public CheckAdapter(Context context, List<?> list) {
        super(context, list);
        initData();
    }

    /**
     * Maps position to checked. A position with no entry reads as false.
     */
    private SparseBooleanArray isSelected = new SparseBooleanArray();

    /**
     * Holder of the row currently being bound. The TextView and CheckBox helpers look views up in
     * it, so they only refer to the right row during getView.
     */
    protected SimpleViewHolder holder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = SimpleViewHolder.get(context,
                convertView, parent, getLayout(), position);
        // Any exception while binding, such as an item of another type, is printed and the row is
        // returned partly filled.
        try {
            CheckUserBean mCheckUserBean = (CheckUserBean) getItem(position);
            TextView(R.id.item_name).setText(mCheckUserBean.getUsername());
            TextView(R.id.item_gender).setText(mCheckUserBean.getSex());
            TextView(R.id.item_department).setText(mCheckUserBean.getOrgname());
            CheckBox(R.id.item_checkbox).setChecked(getIsSelected().get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return holder.getConvertView();
    }

    // 初始化isSelected的数据
    private void initData() {
        // append suits keys added in ascending order. Items added to the list after construction
        // get no entry and read as false.
        for (int i = 0; i < list.size(); i++) {
            getIsSelected().append(i, false);
        }
    }

    public SparseBooleanArray getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(SparseBooleanArray isSelected) {
        this.isSelected = isSelected;
    }

    protected TextView TextView(int id) {
        return (TextView) holder.getView(id);
    }

    protected CheckBox CheckBox(int id) {
        return (CheckBox) holder.getView(id);
    }

    public int getLayout() {
        return R.layout.train_manage_check_item;
    }

    @Override
    public View inflate() {
        return null;
    }
}
