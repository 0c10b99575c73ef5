/*
 * Fills one list row per favourited course in the same way as the required-course adapter.
 * CommonAdapter supplies the list and the layout, and convertView writes cover, name, hours,
 * credit and source label into views found through CommonViewHolder.
 */
package com.pelvolix.mlds.business.sfy.myclass.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvolix.mlds.business.sfy.main.views.listview.CommonAdapter;
import com.pelvolix.mlds.business.sfy.main.views.listview.CommonViewHolder;
import com.pelvolix.mlds.business.sfy.myclass.MyClassUtil;
import com.pelvolix.mlds.business.sfy.myclass.bean.MyCollectBean;
import com.pelvolix.mlds.common.utils.ImageUtil;
import com.sfy.mlds.business.main.R;

import java.util.List;

/**
 * des:我收藏的
 */

public class MyCollectAdapter extends CommonAdapter<MyCollectBean> {

    public MyCollectAdapter(Context context, List<MyCollectBean> mData, int layoutId) {
        super(context, mData, layoutId);
    }

    @Override
    protected void convertView(View view, MyCollectBean item) {
        // This layout needs tv_desc2 as well as the ids the required-course rows use. course_hour
        // and credit are ints, so course_hour 3 shows as "课时：3" and a value never set shows as 0.
        ImageUtil.loadImage((ImageView) CommonViewHolder.get(view, R.id.logoImg),item.getCover());
        ((TextView) CommonViewHolder.get(view, R.id.tv_title)).setText(item.getName());
        ((TextView) CommonViewHolder.get(view, R.id.tv_desc)).setText("课时：" + item.getCourse_hour());
        ((TextView) CommonViewHolder.get(view, R.id.tv_desc2)).setText("学分："+item.getCredit());
        ((TextView) CommonViewHolder.get(view, R.id.tv_end)).setText(("来源："+ MyClassUtil.setType(item.getType())));
    }
}
