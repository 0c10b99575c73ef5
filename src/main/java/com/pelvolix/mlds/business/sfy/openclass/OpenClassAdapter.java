/*
 * Binds each TrainClassBean to an open-class list row. It fills in the name and begin time, and
 * shows the end time only for ended classes. The enrolment count defaults to "0". The status code
 * picks both the status label and whether the price view shows. The cover image is loaded last.
 */
package com.pelvolix.mlds.business.sfy.openclass;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvolix.mlds.business.sfy.main.views.listview.CommonAdapter;
import com.pelvolix.mlds.business.sfy.main.views.listview.CommonViewHolder;
import com.pelvolix.mlds.business.sfy.view.CoursePriceLinearlLayout;
import com.pelvolix.mlds.business.train.bean.TrainClassBean;
import com.pelvolix.mlds.common.utils.ImageUtil;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.TimeUtil;
import com.sfy.mlds.business.main.R;

import java.util.List;

public class OpenClassAdapter extends CommonAdapter<TrainClassBean> {


    public OpenClassAdapter(Context context, List<TrainClassBean> data,
                            int layoutId) {
        super(context, data, layoutId);

    }

    @Override
    protected void convertView(View view, TrainClassBean item) {

        ((TextView) CommonViewHolder.get(view, R.id.titleTxt)).setText(item.getName());
        ((TextView) CommonViewHolder.get(view, R.id.active_begin_time)).setText(ResourceUtils.getString(R.string.train_begin_time) + TimeUtil
                .strToDate(item.getBegin_time()));
        String num = item.getApplied_count();
        // Status "4" (ended) is the only case that shows the end time. Visibility is set
        // explicitly in both branches, so the row never keeps the other state.
        if (item.getStatus().equals("4")) {
            CommonViewHolder.get(view, R.id.active_end_time).setVisibility(View.VISIBLE);
            ((TextView) CommonViewHolder.get(view, R.id.active_end_time)).setText(ResourceUtils
                    .getString(R.string.train_end_time) + TimeUtil.strToDate(item
                    .getEnd_time()));
            // A blank applied count is shown as "0" in both branches.
            if (StringUtils.isBlank(num)) {
                num = "0";
            }
        } else {
            CommonViewHolder.get(view, R.id.active_end_time).setVisibility(View.GONE);
            if (StringUtils.isBlank(num)) {
                num = "0";
            }
        }
        // Label meaning "trainee count: N"; for example, a blank count gives "培训人数：0".
        String string = "培训人数：" + num;
        String status = "";
        // Maps status to a label. "2" means enrolling and "3" means in session, and both show the
        // price. "4" means ended. Any other code leaves the label empty and hides the price.
        switch (item.getStatus()) {
            case "2":
                status = "报名中";
                CommonViewHolder.get(view, R.id.v_price).setVisibility(View.VISIBLE);
                ((CoursePriceLinearlLayout) CommonViewHolder.get(view, R.id.v_price)).showPrice(item);
                break;
            case "3":
                status = "开班中";
                CommonViewHolder.get(view, R.id.v_price).setVisibility(View.VISIBLE);
                ((CoursePriceLinearlLayout) CommonViewHolder.get(view, R.id.v_price)).showPrice(item);
                break;
            case "4":
                status = "已结束";
                CommonViewHolder.get(view, R.id.v_price).setVisibility(View.GONE);
                break;
            default:
                CommonViewHolder.get(view, R.id.v_price).setVisibility(View.GONE);
                break;
        }
        ((TextView) CommonViewHolder.get(view, R.id.tv_status)).setText(status);
        // Passes the full label, the count within it and a color resource, so the count can be
        // styled apart from the prefix.
        StringUtils.showPartCharColor((TextView) CommonViewHolder.get(view, R.id
                .active_show_hint), string, num, R.color.new_my_model_info_num);
        // default_class is passed as the fallback drawable for the cover.
        ImageUtil.loadImage((ImageView) CommonViewHolder.get(view, R.id.logoImg), item.getCover(), R.drawable.default_class);
    }
}
