/*
 * Shows approved users through SimpleListAdapter. initEvent casts each item to CheckUserBean and
 * fills the name, gender and department, and getLayout names the row layout.
 */
package com.pelvolix.mlds.business.train.adapter;

import android.content.Context;

import com.pelvolix.mlds.business.train.bean.CheckUserBean;
import com.pelvolix.mlds.common.base.adapter.SimpleListAdapter;
import com.sfy.mlds.business.main.R;

import java.util.List;

public class PassAdapter extends SimpleListAdapter {

    public PassAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    public void initEvent(Object object) {
        // The item must be a CheckUserBean, or this cast throws.
        CheckUserBean mCheckUserBean = (CheckUserBean) object;
        TextView(R.id.item_name).setText(mCheckUserBean.getUsername());
        TextView(R.id.item_gender).setText(mCheckUserBean.getSex());
        TextView(R.id.item_department).setText(mCheckUserBean.getOrgname());
    }

    @Override
    public int getLayout() {
        return R.layout.train_manage_pass_item;
    }
}
