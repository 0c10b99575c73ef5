/*
 * Fills list rows for UpLevel items and shows each row in one of two modes: a plain description
 * text, or a CoursePriceLinearlLayout fed with the item as JSON. One adapter-wide flag picks the
 * mode, and convertView reads it each time it binds a row.
 */
package com.pelvolix.mlds.business.sfy.myclass.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelvolix.mlds.business.sfy.main.views.listview.CommonAdapter;
import com.pelvolix.mlds.business.sfy.main.views.listview.CommonViewHolder;
import com.pelvolix.mlds.business.sfy.myclass.bean.UpLevel;
import com.pelvolix.mlds.business.sfy.view.CoursePriceLinearlLayout;
import com.pelvolix.mlds.common.utils.ImageUtil;
import com.sfy.mlds.business.main.R;

import java.util.List;

public class UpLevelAdapter extends CommonAdapter<UpLevel> {

    /**
     * 是否显示更多的数据
     */
    boolean isShowMoreData = false;

    public UpLevelAdapter(Context context, List<UpLevel> mData, int layoutId) {
        super(context, mData, layoutId);
    }

    /**
     * 设置是否显示额外的数据
     */
    public void setShowMoreData(boolean isShowMoreData) {
        // Rows already on screen keep their old mode until the adapter binds them again.
        this.isShowMoreData = isShowMoreData;
    }

    @Override
    protected void convertView(View view, UpLevel item) {
        ImageUtil.loadImage((ImageView) CommonViewHolder.get(view, R.id.logoImg),item.getCover());
        ((TextView) CommonViewHolder.get(view, R.id.tv_title)).setText(item.getName());
        ((TextView) CommonViewHolder.get(view, R.id.tv_end)).setText("目标天数："+(item.getTargetday()==0?"无":item.getTargetday()));
        CoursePriceLinearlLayout vPrice=((CoursePriceLinearlLayout) CommonViewHolder.get(view, R.id.v_price));
        // Each branch sets the visibility of both views because rows are recycled. A row last
        // bound in the other mode would otherwise keep its stale layout.
        if (isShowMoreData){
            vPrice.setVisibility(View.VISIBLE);
            CommonViewHolder.get(view, R.id.tv_desc).setVisibility(View.GONE);
            // The price view receives the whole item, serialized to a JSON string by fastjson.
            vPrice.showPrice(JSONObject.toJSONString(item));
        }else {
            ((TextView) CommonViewHolder.get(view, R.id.tv_desc)).setText(item.getDescription());
            CommonViewHolder.get(view, R.id.tv_desc).setVisibility(View.VISIBLE);
            vPrice.setVisibility(View.GONE);
        }

    }
}
