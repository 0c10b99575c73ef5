/*
 * Fills one exam row per item by parsing its toString output into a CourseMapPassExam and showing
 * the name, a duration line, the cover image and a coloured status label. The status is a string
 * code: "1", "2" and "3" map to their own labels and colours, and a blank or unknown code shows
 * the not-started label.
 */
package com.pelvolix.mlds.business.sfy.studymap.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvolix.mlds.business.sfy.main.views.listview.CommonAdapter;
import com.pelvolix.mlds.business.sfy.main.views.listview.CommonViewHolder;
import com.pelvolix.mlds.business.sfy.studymap.beans.CourseMapPassExam;
import com.pelvolix.mlds.common.utils.ImageUtil;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.sfy.mlds.business.main.R;

import java.util.List;

/**
 * 学习地图考试列表适配器
 */
public class StudyMapExamAdapter extends CommonAdapter<Object> {

    public StudyMapExamAdapter(Context context, List<Object> objectList, int layoutResId) {
        super(context, objectList, layoutResId);
    }

    @Override
    protected void convertView(View view, Object object) {
        CourseMapPassExam entity = JsonUtils.parseToObjectBean(object.toString(), CourseMapPassExam.class);
        //考试名
        ((TextView) CommonViewHolder.get(view, R.id.more_survey_titleTxt)).setText(entity.getName());

        //时长
        ((TextView) CommonViewHolder.get(view, R.id.contentTxt)).setText("时长：" + entity.getTestTime() + "min");
        //图片
        ImageUtil.loadImage(((ImageView) CommonViewHolder.get(view, R.id.more_survey_logo_Img)), entity.getCover(), R.drawable.default_exam);

        //考试状态
        TextView tv_status = ((TextView) CommonViewHolder.get(view, R.id.tv_status));
        // The blank check comes first so the switch below never receives null, which a String
        // switch would reject with a NullPointerException.
        if (StringUtils.isBlank(entity.getStatus())) {
            tv_status.setText("未开始");
            tv_status.setTextColor(context.getResources().getColor(R.color.C2A36C));
        } else {
            // "1" shows awaiting grading, "2" failed and "3" passed, each in its own colour.
            switch (entity.getStatus()) {
                case "1":
                    tv_status.setText("待评卷");
                    tv_status.setTextColor(context.getResources().getColor(R.color.black));
                    break;
                case "2":
                    tv_status.setText("未通过");
                    tv_status.setTextColor(context.getResources().getColor(R.color.FF6A00));
                    break;
                case "3":
                    tv_status.setText("已通过");
                    tv_status.setTextColor(context.getResources().getColor(R.color.c52AEF4));
                    break;
                //其他状态显示为未开始
                default:
                    tv_status.setText("未开始");
                    tv_status.setTextColor(context.getResources().getColor(R.color.C2A36C));
                    break;
            }
        }

    }

}
