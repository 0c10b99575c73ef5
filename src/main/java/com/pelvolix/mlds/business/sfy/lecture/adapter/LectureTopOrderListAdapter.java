/*
 * Binds ranked rows for the order list. The rank is shown as numbered text taken from the bean's
 * place in the data, and the price line is hidden. The value column shows one metric chosen by p
 * through setP. The placeholder photo depends on sex in the same way as in the leaderboard rows.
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

public class LectureTopOrderListAdapter extends CommonAdapter<LectureTopListBean> {
    /**
     * Selects the metric: 5 for average rating, 6 for teaching days and 7 for completed orders.
     * The starting value 0 matches no case.
     */
    int p = 0;

    public void setP(int p) {
        this.p = p;
    }

    public LectureTopOrderListAdapter(Context context, List<LectureTopListBean> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
    }

    @Override
    protected void convertView(View item, LectureTopListBean bean) {
        //设置名次
        int position = datas.indexOf(bean) + 1;
        ((TextView) CommonViewHolder.get(item, R.id.tv_position)).setText(position + "");
        // The rank is the index of the first equal element plus one, for example index 0 gives 1,
        // and it is always shown as text with no medal icons.
        CommonViewHolder.get(item, R.id.tv_position).setVisibility(View.VISIBLE);

        ((TextView) CommonViewHolder.get(item, R.id.tv_name)).setText(bean.getName());
        ((TextView) CommonViewHolder.get(item, R.id.tv_level)).setText(bean.getLevel_name());
        ((TextView) CommonViewHolder.get(item, R.id.tv_good_at)).setText(bean.getUser_type_name());
        ((TextView) CommonViewHolder.get(item, R.id.tv_area)).setText(bean.getOrg_name());
        TextView tv_percent = ((TextView) CommonViewHolder.get(item, R.id.tv_percent));
        TextView tv_percent_desc = ((TextView) CommonViewHolder.get(item, R.id.tv_percent_desc));
        // Both value views are made visible and the price view is hidden on every bind, so each
        // row gets the same visibility whatever p is.
        tv_percent.setVisibility(View.VISIBLE);
        tv_percent_desc.setVisibility(View.VISIBLE);
        CommonViewHolder.get(item, R.id.tv_lecture_price).setVisibility(View.GONE);
        //设置值
        switch (p) {
            // For a p outside 5 to 7, neither value view gets text from this switch.
            case 5://平均分
                tv_percent.setText(bean.getOverall_rating() + "");
                tv_percent_desc.setText("平均分");
                break;
            case 6://授课天数
                tv_percent.setText(bean.getTeaching_days() + "");
                tv_percent_desc.setText("授课天数");
                break;
            case 7://完成单数
                tv_percent.setText(bean.getService_num() + "");
                tv_percent_desc.setText("完成单数");
                break;
        }
        //人脸
        ImageView iv_pic = CommonViewHolder.get(item, R.id.headView);
        int defaultRes;
        // A blank sex gives the generic image, "1" gives the male one, and any other value gives
        // the female one.
        if (StringUtils.isBlank(bean.getSex())) {
            defaultRes = R.drawable.default_teacher;
        } else {
            defaultRes = bean.getSex().equals("1") ? R.drawable.default_teacher_man : R.drawable.default_teacher_woman;
        }
        ImageUtil.loadImage(iv_pic, bean.getHead_photo(), defaultRes);
    }
}
