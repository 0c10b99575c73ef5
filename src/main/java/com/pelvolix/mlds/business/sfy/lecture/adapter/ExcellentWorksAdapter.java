/*
 * Binds each work attachment bean to a row that shows an image loaded from its location and uses
 * its file name as the title.
 */
package com.pelvolix.mlds.business.sfy.lecture.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvolix.mlds.business.sfy.lecture.bean.LectureInfoBean;
import com.pelvolix.mlds.business.sfy.main.views.listview.CommonAdapter;
import com.pelvolix.mlds.business.sfy.main.views.listview.CommonViewHolder;
import com.pelvolix.mlds.common.utils.ImageUtil;
import com.tb.emoji.R;

import java.util.List;

public class ExcellentWorksAdapter extends CommonAdapter<LectureInfoBean.AttsBean> {
    public ExcellentWorksAdapter(Context context, List<LectureInfoBean.AttsBean> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
    }

    @Override
    protected void convertView(View item, LectureInfoBean.AttsBean bean) {
        // The image view id comes from the com.tb.emoji R class while the title id is named with
        // the app's R class. loadImage gets no placeholder here, unlike in the teacher adapters.
        ImageUtil.loadImage((ImageView) CommonViewHolder.get(item, R.id.image), bean.getLocation());
        ((TextView) CommonViewHolder.get(item, com.sfy.mlds.business.main.R.id.tv_title)).setText(bean.getFile_name());
    }
}
