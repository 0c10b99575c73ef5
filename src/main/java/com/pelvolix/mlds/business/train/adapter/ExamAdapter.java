/*
 * Binds exam beans, typed as QuestionnaireBean, to rows showing the name, start and end times,
 * pass score, test time and a status marker. getView reuses a cached ViewHolder for each row, and
 * displayData picks the marker. Undone exams show the not-input icon, and done exams show either
 * the pass icon or the not-pass panel, depending on the exam status. Every branch sets visibility
 * on both the icon and the panel, since a recycled row may still show either one from its previous
 * item.
 */
package com.pelvolix.mlds.business.train.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvolix.mlds.business.train.bean.QuestionnaireBean;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.sfy.mlds.business.main.R;

import java.util.List;

/**
 * 考试列表的适配器
 */
public class ExamAdapter extends ListAdapter {
    /**
     * viewNotPass is a panel whose inner status text and pass tip are looked up on every bind
     * instead of being cached here.
     */
    static class ViewHolder {
        public TextView title;
        public ImageView suveys_over;
        public TextView startTime;
        public TextView endTime;
        public View viewNotPass;
        public LinearLayout exam_own_layout;
        public TextView tv_pass_score;
        public TextView test_time;
    }

    public ExamAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExamAdapter.ViewHolder holder;
        // With no recycled row, inflate through the base class and cache the children in the tag.
        // Otherwise reuse the holder stored in that tag.
        if (convertView == null) {
            holder = new ExamAdapter.ViewHolder();
            convertView = super.getView(position, convertView, parent);
            initView(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (ExamAdapter.ViewHolder) convertView.getTag();
        }
        displayData(position, holder);
        return convertView;
    }

    private void displayData(int position, ExamAdapter.ViewHolder holder) {
        holder.title.setText(getBean(position).getName());
        holder.startTime.setText(ResourceUtils.getString(R.string.trian_questionnaire_start_time) + getBean(position).getBegin_time());
        // An empty end time hides the line. The else branch restores VISIBLE for a row that was
        // hidden before.
        if (StringUtils.isEmpty(getBean(position).getEnd_time())) {
            holder.endTime.setVisibility(View.GONE);
        } else {
            holder.endTime.setVisibility(View.VISIBLE);
            holder.endTime.setText(ResourceUtils.getString(R.string.trian_questionnaire_end_time) + getBean(position).getEnd_time());
        }

        // Always shown for exams, so a recycled row never keeps it hidden.
        holder.exam_own_layout.setVisibility(View.VISIBLE);
        // The score is cut at its last dot, so "60.00" becomes "60", which then goes through
        // StringUtils.displayNum.
        holder.tv_pass_score.setText(StringUtils.displayNum("" + getBean(position).getPass_score().substring(0, getBean(position).getPass_score().lastIndexOf("."))));
        // Concatenating with "" yields a String whatever getTest_time returns, so setText always
        // receives text.
        holder.test_time.setText("" + getBean(position).getTest_time());

        // Is_done "0" means the exam has not been taken: only the not-input icon shows and the
        // panel is hidden.
        if ("0".equals(getBean(position).getIs_done())) {

            holder.suveys_over.setVisibility(View.VISIBLE);
            holder.viewNotPass.setVisibility(View.GONE);
            holder.suveys_over.setImageResource(R.drawable.train_icon_questionnainre_not_input);

        } else {
            // Examstatus "1" means passed and shows the pass icon. "2" means marking: the panel
            // shows "评卷中" with the pass tip hidden. Any other value shows the panel with the tip
            // and the retake text "重新考试".
            if ("1".equals(getBean(position).getExamstatus())) {
                //通过
                holder.suveys_over.setVisibility(View.VISIBLE);
                holder.viewNotPass.setVisibility(View.GONE);
                holder.suveys_over.setImageResource(R.drawable.train_icon_pass);
            } else if ("2".equals(getBean(position).getExamstatus())) {
                //评卷中
                holder.suveys_over.setVisibility(View.GONE);
                holder.viewNotPass.setVisibility(View.VISIBLE);
                holder.viewNotPass.findViewById(R.id.tv_pass_tip).setVisibility(View.GONE);
                ((TextView) holder.viewNotPass.findViewById(R.id.tv_exam_status)).setText("评卷中");
            } else {
                //未通过
                holder.suveys_over.setVisibility(View.GONE);
                holder.viewNotPass.setVisibility(View.VISIBLE);
                holder.viewNotPass.findViewById(R.id.tv_pass_tip).setVisibility(View.VISIBLE);
                ((TextView) holder.viewNotPass.findViewById(R.id.tv_exam_status)).setText("重新考试");
            }
        }
    }

    /**
     * Runs once per inflated row. viewNotPass is kept as a plain View because only its children
     * are cast later.
     */
    private void initView(View convertView, ExamAdapter.ViewHolder holder) {
        holder.startTime = (TextView) convertView.findViewById(R.id.train_suveys_start_time);
        holder.endTime = (TextView) convertView.findViewById(R.id.train_suveys_end_time);
        holder.title = (TextView) convertView.findViewById(R.id.train_suveys_title);
        holder.suveys_over = (ImageView) convertView.findViewById(R.id.suveys_over);
        holder.viewNotPass = convertView.findViewById(R.id.view_not_pass);
        holder.exam_own_layout = (LinearLayout) convertView.findViewById(R.id.exam_own_layout);
        holder.tv_pass_score = (TextView) convertView.findViewById(R.id.tv_pass_score);
        holder.test_time = (TextView) convertView.findViewById(R.id.test_time);
    }

    @Override
    public View inflate() {
        return InflaterUtils.inflater(context, R.layout.train_exam_list_item);
    }

    public QuestionnaireBean getBean(int position) {
        return (QuestionnaireBean) list.get(position);
    }
}
