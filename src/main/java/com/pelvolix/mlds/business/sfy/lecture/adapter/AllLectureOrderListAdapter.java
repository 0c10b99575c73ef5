/*
 * Binds each LectureTopListBean to a bookable teacher row showing the photo with the generic
 * placeholder, the name, the user type, a per-day price label, the level and the organisation.
 */
package com.pelvolix.mlds.business.sfy.lecture.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvolix.mlds.business.sfy.lecture.bean.LectureTopListBean;
import com.pelvolix.mlds.business.sfy.main.views.listview.CommonAdapter;
import com.pelvolix.mlds.business.sfy.main.views.listview.CommonViewHolder;
import com.pelvolix.mlds.common.utils.ImageUtil;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.sfy.mlds.business.main.R;

import java.util.List;

public class AllLectureOrderListAdapter extends CommonAdapter<LectureTopListBean> {
    public AllLectureOrderListAdapter(Context context, List<LectureTopListBean> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
    }

    @Override
    protected void convertView(View item, LectureTopListBean bean) {
        ImageView iv_pic = CommonViewHolder.get(item, R.id.headView);
        int defaultRes = R.drawable.default_teacher;
        // The price value is joined between the 单价： prefix and the 元/天 suffix. Level and
        // organisation pass through StringUtils.getDefaultShowStr, while the name and user type
        // are set unchanged.
        ImageUtil.loadImage(iv_pic, bean.getHead_photo(), defaultRes);
        ((TextView) CommonViewHolder.get(item, R.id.tv_name)).setText(bean.getName());
        ((TextView) CommonViewHolder.get(item, R.id.tv_good_at)).setText(bean.getUser_type_name());
        ((TextView) CommonViewHolder.get(item, R.id.tv_lecture_price)).setText("单价：" + bean.getPrice() + "元/天");
        ((TextView) CommonViewHolder.get(item, R.id.tv_level)).setText(StringUtils.getDefaultShowStr(bean.getLevel_name()));
        ((TextView) CommonViewHolder.get(item, R.id.tv_area)).setText(StringUtils.getDefaultShowStr(bean.getOrg_name()));
    }
}
