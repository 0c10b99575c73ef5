/*
 * Binds one competition record per list row into a shared activity item layout. initEvent receives
 * the row's item, casts it to MicrolectureListBean, and writes the title, the formatted start and
 * end times, a sign-up count hint, and the cover image; getLayout supplies the row layout. The
 * hint text is chosen from the status string, so status must be non-null or the equals call and
 * the switch both throw.
 */
package com.pelvolix.mlds.business.microlecture.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelvolix.mlds.business.microlecture.bean.MicrolectureListBean;
import com.pelvolix.mlds.common.base.adapter.SimpleListAdapter;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.TimeUtil;
import com.sfy.mlds.business.main.R;

import java.util.List;

/**
 * 微课堂竞赛列表
 */
public class MicrolectureListAdapter extends SimpleListAdapter {

    public MicrolectureListAdapter(Context ct, List<?> list) {
        super(ct, list);
    }

    @Override
    public void initEvent(Object vh) {
        MicrolectureListBean bean = (MicrolectureListBean) vh;
        TextView(R.id.titleTxt).setText(bean.getCompetitionname());//微课堂名
        TextView(R.id.active_end_time).setVisibility(View.VISIBLE);
        // Each time string goes through TimeUtil.strToDate only when non-empty; an empty or null
        // time inserts an empty string into the format, leaving just the label.
        TextView(R.id.active_begin_time).setText(String.format(ResourceUtils.getString(R.string.microlecture_begin_time), StringUtils.isEmpty(bean.getStarttime()) ? "" : TimeUtil.strToDate(bean.getStarttime())));
        TextView(R.id.active_end_time).setText(String.format(ResourceUtils.getString(R.string.microlecture_end_time), StringUtils.isEmpty(bean.getEndtime()) ? "" : TimeUtil.strToDate(bean.getEndtime())));
        // First pass picks the train hint when status equals the active_fragment_wonderful_in_str
        // resource, else the class hint; the switch below overwrites this for status 0 to 4, so
        // this pick only remains for other status values.
        StringUtils.showPartCharColor(TextView(R.id.active_show_hint)
                ,(bean.getStatus()).equals(ResourceUtils.getString(R.string.active_fragment_wonderful_in_str))?
                        (ResourceUtils.getString(R.string.active_list_adapter_item_train_hint).replace("%s",bean.getUsernum()+""))
                       :( ResourceUtils.getString(R.string.active_list_adapter_item_class_hint).replace("%s",bean.getUsernum()+"")),
                bean.getUsernum()+"",
                R.color.new_my_model_info_num);//类目：报名人数
        // Example: status "2" gives the class hint with usernum replacing %s, and usernum alone is
        // passed as the part to recolour.
        switch (bean.getStatus()){
            case "1":
            case "2":
                StringUtils.showPartCharColor(TextView(R.id.active_show_hint),ResourceUtils.getString(R.string.active_list_adapter_item_class_hint)
                                .replace("%s",bean.getUsernum()+""),
                        bean.getUsernum()+"",
                        R.color.new_my_model_info_num);//类目：报名人数
                break;
            case "0":
            case "3":
            case "4":
                StringUtils.showPartCharColor(TextView(R.id.active_show_hint),ResourceUtils.getString(R.string.active_list_adapter_item_train_hint)
                                .replace("%s",bean.getUsernum()+""),
                        bean.getUsernum()+"",
                        R.color.new_my_model_info_num);//类目：报名人数
                break;

        }
        ImageLoadDefault(R.id.logoImg, R.drawable.default_class, bean.getCover());//封面
        ImageView(R.id.ivType).setVisibility(View.GONE);

    }

    @Override
    public int getLayout() {
        return R.layout.active_fragment_view_item;
    }


}
