/*
 * Binds one exam attempt to a history row, choosing text, color and visibility from its
 * exam_status string. Status 1 shows pass in green with the score, and 2 hides status and score
 * and shows the waiting label. Any other value, null included, shows fail in red. The base adapter
 * gets the row layout from getLayout, and initEvent receives one item, which must be a
 * CourseExamHistoryBean for the cast to succeed.
 */
package com.pelvolix.mlds.business.course.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelvolix.mlds.business.course.bean.CourseExamHistoryBean;
import com.pelvolix.mlds.common.base.adapter.SimpleListAdapter;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.sfy.mlds.business.main.R;

import java.util.List;

/**
 * 课程/路径考试的全部考试记录
 */
public class ExamHistoryAdapter extends SimpleListAdapter {

    public ExamHistoryAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    public int getLayout() {
        return R.layout.course_item_exam_history;
    }

    @Override
    public void initEvent(Object obj) {
        CourseExamHistoryBean bean = (CourseExamHistoryBean) obj;
        TextView(R.id.exam_time).setText(bean.getAnswer_time());
        // Replaces %s with the float's string form, so a score of 85 appears as 85.0.
        String score = ResourceUtils.getString(R.string.course_detail_exam_answer_detail_item_score)
                .replace("%s", String.valueOf(bean.getScore()));
        TextView status = TextView(R.id.exam_status);
        TextView scoreTxt = TextView(R.id.exam_score);
        // Both views are made visible before the branches, so only the pending case hides them.
        // Without this, a row hidden once would stay hidden if its view were reused.
        status.setVisibility(View.VISIBLE);
        scoreTxt.setVisibility(View.VISIBLE);
        // 考试状态  0 不通过  1 通过   2 待阅卷
        if ("1".equals(bean.getExam_status())) {
            status.setText(ResourceUtils.getString(R.string.course_detail_exam_answer_detail_item_pass));
            status.setTextColor(ResourceUtils.getColor(R.color.exam_pager_green));
            setTextView(scoreTxt, score, R.color.exam_pager_green);
        } else if ("2".equals(bean.getExam_status())) {
            // INVISIBLE keeps the views' space, so pending rows keep the same layout as scored
            // ones.
            status.setVisibility(View.INVISIBLE);
            scoreTxt.setVisibility(View.INVISIBLE);
        } else {
            status.setText(ResourceUtils.getString(R.string.course_detail_exam_answer_detail_item_nopass));
            status.setTextColor(ResourceUtils.getColor(R.color.exam_pager_red));
            setTextView(scoreTxt, score, R.color.exam_pager_red);
        }
        // The action label follows the same pending check: the waiting text for status 2,
        // otherwise the view-record text.
        TextView(R.id.exam_look).setText(ResourceUtils.getString("2".equals(bean.getExam_status())
                ? R.string.course_detail_exam_answer_detail_item_wait : R.string.exam_detail_tab_exam_history_look));
    }

    /**
     * 设置分数文字及颜色
     */
    public void setTextView(TextView textView, String text, int colorId) {
        // colorId is resolved through ResourceUtils, so callers pass a color resource id, not a
        // color value.
        textView.setText(text);
        textView.setTextColor(ResourceUtils.getColor(colorId));
    }
}
