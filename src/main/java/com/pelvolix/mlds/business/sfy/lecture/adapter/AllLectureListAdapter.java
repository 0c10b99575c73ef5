/*
 * Binds each LectureTopListBean to a teacher row showing the photo with the generic teacher
 * placeholder, the name, a level and the organisation.
 */
package com.pelvolix.mlds.business.sfy.lecture.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvolix.mlds.business.sfy.lecture.bean.LectureTopListBean;
import com.pelvolix.mlds.business.sfy.main.views.listview.CommonAdapter;
import com.pelvolix.mlds.business.sfy.main.views.listview.CommonViewHolder;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.utils.ImageUtil;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.sfy.mlds.business.main.R;

import java.util.List;

public class AllLectureListAdapter extends CommonAdapter<LectureTopListBean> {
    public AllLectureListAdapter(Context context, List<LectureTopListBean> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
    }

    @Override
    protected void convertView(View item, LectureTopListBean bean) {
        // The photo falls back to default_teacher here, with no choice by sex as in the ranked
        // adapters.
        ImageView iv_pic = CommonViewHolder.get(item, R.id.headView);
        int defaultRes;
        defaultRes = R.drawable.default_teacher;
        // After the photo, the level text comes from the terminal level name when
        // UserBean.isXplan() is true and from level_name otherwise. Level and organisation go
        // through StringUtils.getDefaultShowStr, while the name is set as it is.
        ImageUtil.loadImage(iv_pic, bean.getHead_photo(), defaultRes);
        ((TextView) CommonViewHolder.get(item, R.id.tv_name)).setText(bean.getName());
        ((TextView) CommonViewHolder.get(item, R.id.tv_level)).setText( StringUtils.getDefaultShowStr(UserBean.isXplan() ? bean.getTerminallevelname() : bean.getLevel_name()));
        ((TextView) CommonViewHolder.get(item, R.id.tv_area)).setText(StringUtils.getDefaultShowStr(bean.getOrg_name()));
    }
}
