/*
 * Binds each ExamBean to a list row: a cover image loaded with the default exam drawable passed
 * along, the name, begin and end times formatted by TimeUtils, and a duration line whose number
 * part is colored. Row views are looked up through CommonViewHolder.get, and two labels are hidden
 * on every bind.
 */
package com.pelvolix.mlds.business.exam.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvolix.mlds.business.exam.bean.ExamBean;
import com.pelvolix.mlds.business.sfy.main.views.listview.CommonAdapter;
import com.pelvolix.mlds.business.sfy.main.views.listview.CommonViewHolder;
import com.pelvolix.mlds.common.utils.ImageUtil;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.TimeUtils;
import com.sfy.mlds.business.main.R;

import java.util.List;

/**
 * 分级详情页面一 分级下挂考试列表 适配
 */
public class LevelExamAdapter extends CommonAdapter<ExamBean>{

    public LevelExamAdapter(Context context, List<ExamBean> mData, int id) {
        super(context, mData, id);
    }
    @Override
    protected void convertView(View v, ExamBean item) {
        ImageView mImage = CommonViewHolder.get(v, R.id.more_survey_logo_Img);
        ImageUtil.loadImage(mImage, item.getCover(), R.drawable.default_exam);
        TextView mTxtTile = CommonViewHolder.get(v, R.id.more_survey_titleTxt);
        mTxtTile.setText(item.getName());
        TextView mTxtObrig = CommonViewHolder.get(v, R.id.obligView);
        TextView mTxtState = CommonViewHolder.get(v, R.id.more_exam_state_View);
        // Hiding these on each bind keeps reused rows from showing them.
        mTxtState.setVisibility(View.GONE);
        mTxtObrig.setVisibility(View.GONE);
        /**考试具有开始时间*/
        TextView mTxtBeginTime = CommonViewHolder.get(v, R.id.more_test_exam_begin_time);
        mTxtBeginTime.setText(preStr(R.string.exam_detail_head_start_time).replace("%s", TimeUtils.switchExamTime(item.getBegin_time())));
        /**考试具有结束时间*/
        TextView mTxtEndTime = CommonViewHolder.get(v, R.id.more_test_exam_end_time);
        mTxtEndTime.setText(preStr(R.string.exam_detail_head_end_time).replace("%s", TimeUtils.switchExamTime(item.getEnd_time())));
        /**考试时长*/
        TextView mTxtTime = CommonViewHolder.get(v, R.id.more_test_exam_all_time);
        // The duration view is made visible on every bind.
        mTxtTime.setVisibility(View.VISIBLE);
        // For example, a filled text "A：90B", with B as the minute marker, colors only "90", from
        // after the last colon up to B. A missing marker makes end -1 and setSpan throws.
        String testTime = preStr(R.string.exam_detail_head_test_time).replace("%s", item.getTest_time());
        mTxtTime.setText(
                setTxtStyle(testTime,testTime.lastIndexOf(ResourceUtils.getString(R.string.common_maohao))+1, testTime.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_minue2)), R.color.skin_orige_color));
    }
    /**
     * Looks up a string resource by id through ResourceUtils.
     */
    protected String preStr(int id) {
        return ResourceUtils.getString(id);
    }
    /** 设置状态文本*/
    protected SpannableStringBuilder setTxtStyle(String testTime, int start, int end,int color){
        // The color covers the half-open range from start to end, and text inserted at either edge
        // stays uncolored.
        SpannableStringBuilder style = new SpannableStringBuilder(testTime);
        style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(color)),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }
}
