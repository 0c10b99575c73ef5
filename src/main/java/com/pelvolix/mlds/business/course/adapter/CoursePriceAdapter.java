/*
 * Fills one row of a course list that shows prices: getLayout names the row layout and initEvent
 * binds a CourseBean's cover, title, description, price, star rating, learner count and status
 * label. It uses helpers inherited from SimpleListAdapter. The price view receives the whole bean
 * serialized to a JSON string rather than the bean object.
 */
package com.pelvolix.mlds.business.course.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelvolix.mlds.business.course.bean.CourseBean;
import com.pelvolix.mlds.business.sfy.view.CoursePriceLinearlLayout;
import com.pelvolix.mlds.common.base.adapter.SimpleListAdapter;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.sfy.mlds.business.main.R;

import java.util.List;

public class CoursePriceAdapter extends SimpleListAdapter {
    public CoursePriceAdapter(Context context, List<?> lstDatas) {
        super(context, lstDatas);
    }

    @Override
    public int getLayout() {
        return R.layout.course_item_all_course_price;
    }

    @Override
    public void initEvent(Object obj) {
        // Each list item must be a CourseBean. The same item is also serialized by fastjson's
        // JSONObject.toJSONString and passed to the String overload of showPrice, so any field
        // that serialization leaves out is not seen by the price view.
        CourseBean bean = (CourseBean) obj;

        ((CoursePriceLinearlLayout) View(R.id.v_price)).showPrice(JSONObject.toJSONString(obj));

        ImageLoadDefault(R.id.more_survey_logo_Img, R.drawable.default_course,
                bean.getCover());
        TitleTest(bean.getName());
        ContentTest(bean.getDescription());

        // Float.parseFloat throws on a null or non-numeric score, so composite_avg_score must be a
        // numeric string such as "3.0".
        RatingBar(R.id.course_star).setRating(
                Float.parseFloat(bean.getComposite_avg_score()));
        String numStr = ResourceUtils
                .getString(R.string.more_detatis_course_stu_num);
        StringUtils.recommenMoreSetText(numStr,
                bean.getStudy_person_num() + "",
                TextView(R.id.course_person), 0, 1, R.color.skin_orige_color);

        TextView labelTxt = TextView(R.id.more_survey_status_mark_tv);
        labelTxt.setVisibility(View.VISIBLE);
        // The label shows only for status "1" (learning text, doing background) or "2" (finished
        // text, done background); an empty status or any other value hides it.
        if (!StringUtils.isEmpty(bean.getStatus())) {
            labelTxt.setVisibility(View.VISIBLE);
            if (StringUtils.isEquals("1", bean.getStatus())) {// 学习中
                labelTxt.setText(ResourceUtils
                        .getString(R.string.course_tab_my_class_learning));
                labelTxt.setBackgroundResource(R.drawable.course_status_doing);
            } else if (StringUtils.isEquals("2", bean.getStatus())) {// 已完成
                labelTxt.setText(ResourceUtils
                        .getString(R.string.course_tab_my_class_finish));
                labelTxt.setBackgroundResource(R.drawable.course_status_done);
            } else {
                labelTxt.setVisibility(View.GONE);
            }
        } else {
            labelTxt.setVisibility(View.GONE);
        }
    }
}
