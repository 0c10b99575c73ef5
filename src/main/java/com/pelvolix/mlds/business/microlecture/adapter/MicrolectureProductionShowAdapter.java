/*
 * Binds a production item into the same row layout as MicrolectureProductionAdapter, but the
 * status badge carries the award name instead of a review state. initEvent casts the row item to
 * MicrolectureProductionBean and fills the badge, cover, title, description and score.
 */
package com.pelvolix.mlds.business.microlecture.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelvolix.mlds.business.microlecture.bean.MicrolectureProductionBean;
import com.pelvolix.mlds.common.base.adapter.SimpleListAdapter;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.sfy.mlds.business.main.R;

import java.util.List;

/**
 * 微课堂作品列表（显示获奖名称）
 */
public class MicrolectureProductionShowAdapter extends SimpleListAdapter {

    public MicrolectureProductionShowAdapter(Context ct, List<?> list) {
        super(ct, list);
    }

    @Override
    public void initEvent(Object vh) {

        MicrolectureProductionBean bean = (MicrolectureProductionBean) vh;
        TextView tvStatus = TextView(R.id.tv_status);
        // A blank award name hides the badge; otherwise its text is shown with no background
        // resource set here, so it keeps whatever the layout gives it.
        if(!StringUtils.isBlank(bean.getAwardname())) {
            tvStatus.setText(bean.getAwardname());
            tvStatus.setVisibility(View.VISIBLE);
        }else{
            tvStatus.setVisibility(View.GONE);
        }
        ImageLoadDefault(R.id.iv_cover, R.drawable.default_course, bean.getCover());//封面
        TextView(R.id.tv_title).setText(bean.getProductionname());//作品名称
        TextView(R.id.tv_content).setText(bean.getDescription());//作品描述
        RatingBar(R.id.rating_star).setRating(bean.getScore());//评分
    }

    @Override
    public int getLayout() {
        return R.layout.microlecture_item_production;
    }

}
