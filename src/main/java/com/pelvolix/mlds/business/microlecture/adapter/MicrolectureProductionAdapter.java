/*
 * Binds a production item into the production row layout, showing a status badge derived from the
 * review state, plus cover, title, description and star score. initEvent casts the row item to
 * MicrolectureProductionBean and fills each view; getLayout names the row layout, which
 * MicrolectureProductionShowAdapter also uses.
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
 * 微课堂我的作品和参赛作品
 */
public class MicrolectureProductionAdapter extends SimpleListAdapter {

    public MicrolectureProductionAdapter(Context ct, List<?> list) {
        super(ct, list);
    }

    @Override
    public void initEvent(Object vh) {

        MicrolectureProductionBean bean = (MicrolectureProductionBean) vh;
        TextView tvStatus = TextView(R.id.tv_status);
        //审核状态 1：审核通过 2： 审核不通过 3:预览 0：待审核
        if(!StringUtils.isBlank(bean.getStats())) {
            String showStr = "";
            // Default background, kept for states 0 and 3; states 1 and 2 replace it, so "2" shows
            // 未通过 on the e05d5d drawable.
            int drwaId = R.drawable.rounded_corner_2dp_coloraccent;
            switch (bean.getStats()) {
                case "0":
                    showStr = "待审核";
                    break;
                case "1":
                    showStr = "已通过";
                    drwaId = R.drawable.rounded_corner_2dp_c367dc3;
                    break;
                case "2":
                    showStr = "未通过";
                    drwaId = R.drawable.rounded_corner_2dp_e05d5d;
                    break;
                case "3":
                    showStr = "预览";
                    break;
            }
            if (StringUtils.isBlank(showStr)) {
                tvStatus.setVisibility(View.GONE);
            } else {
                tvStatus.setText(showStr);
                tvStatus.setBackgroundResource(drwaId);
                tvStatus.setVisibility(View.VISIBLE);
            }
        }else{
            tvStatus.setVisibility(View.GONE);
        }
        ImageLoadDefault(R.id.iv_cover, R.drawable.default_course, bean.getCover());//封面
        TextView(R.id.tv_title).setText(bean.getProductionname());//作品名称
        TextView(R.id.tv_content).setText(bean.getDescription());//作品描述
        // The score goes to setRating as returned; no scaling is applied here.
        RatingBar(R.id.rating_star).setRating(bean.getScore());//评分
    }

    @Override
    public int getLayout() {
        return R.layout.microlecture_item_production;
    }

}
