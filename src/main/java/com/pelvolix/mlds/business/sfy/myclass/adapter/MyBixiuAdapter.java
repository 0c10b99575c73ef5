/*
 * Fills one list row per required-course item. CommonAdapter holds the data list and row layout id
 * and passes each recycled row to convertView. convertView finds the row's child views through
 * CommonViewHolder and writes the cover image, name, description and a source label into them.
 */
package com.pelvolix.mlds.business.sfy.myclass.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvolix.mlds.business.sfy.main.views.listview.CommonAdapter;
import com.pelvolix.mlds.business.sfy.main.views.listview.CommonViewHolder;
import com.pelvolix.mlds.business.sfy.myclass.MyClassUtil;
import com.pelvolix.mlds.business.sfy.myclass.bean.BixiuBean;
import com.pelvolix.mlds.common.utils.ImageUtil;
import com.sfy.mlds.business.main.R;

import java.util.List;

/**
 * des:必修
 */
public class MyBixiuAdapter extends CommonAdapter<BixiuBean> {

    public MyBixiuAdapter(Context context, List<BixiuBean> mData, int layoutId) {
        super(context, mData, layoutId);
    }

    @Override
    protected void convertView(View convertView, BixiuBean item) {
        // The row layout must contain these four ids. The source label is the fixed prefix
        // followed by whatever MyClassUtil.setType returns for the item's type.
        ImageUtil.loadImage((ImageView) CommonViewHolder.get(convertView, R.id.logoImg),item.getCover());
        ((TextView) CommonViewHolder.get(convertView, R.id.tv_title)).setText(item.getName());
        ((TextView) CommonViewHolder.get(convertView, R.id.tv_desc)).setText(item.getDescription());
        ((TextView) CommonViewHolder.get(convertView, R.id.tv_end)).setText("来源："+ MyClassUtil.setType(item.getType()));
    }
}
