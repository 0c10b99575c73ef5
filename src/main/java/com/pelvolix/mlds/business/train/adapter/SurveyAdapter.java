/*
 * Binds questionnaire rows in a list: each row shows a questionnaire's name, its start time, an
 * optional end time and an icon that reflects whether the user has taken part. getView reuses rows
 * through a ViewHolder kept in the view's tag, initView looks up the row's widgets once for each
 * new row, and displayData refills them from the bean at that position on every call.
 */
package com.pelvolix.mlds.business.train.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvolix.mlds.business.train.bean.QuestionnaireBean;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.sfy.mlds.business.main.R;

import java.util.List;

/**
 * @类描述：问卷调查的适配器
 *
 */

public class SurveyAdapter extends ListAdapter
{

    public SurveyAdapter(Context context, List<?> list)
    {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        // A new row gets its widgets looked up once and cached in its tag, while a recycled row
        // reuses the cached holder, so displayData must reset every widget it touches.
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = super.getView(position, convertView, parent);
            initView(convertView, holder);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        displayData(position, holder);
        return convertView;
    }

    private void displayData(int position, ViewHolder holder)
    {
        holder.title.setText(getBean(position).getName());
        holder.startTime
                .setText(ResourceUtils.getString(R.string.trian_questionnaire_start_time)
                        + getBean(position).getBegin_time());
        if (StringUtils.isEmpty(getBean(position).getEnd_time()))
        {
            holder.endTime.setVisibility(View.GONE);
        }
        else
        {
            // Visibility is set back explicitly because a recycled row may have hidden this field
            // for an earlier bean with no end time.
            holder.endTime.setVisibility(View.VISIBLE);
            holder.endTime.setText(ResourceUtils
                    .getString(R.string.trian_questionnaire_end_time)
                    + getBean(position).getEnd_time());
        }
        // 1 已经参与。 0:未参与
        holder.suveys_over
                .setImageResource("0".equals(getBean(position).getIs_done()) ? R.drawable.train_icon_questionnainre_not_input
                        : R.drawable.train_icon_questionnainre_start);
    }

    private void initView(View convertView, ViewHolder holder)
    {
        holder.startTime = (TextView) convertView
                .findViewById(R.id.train_suveys_start_time);
        holder.endTime = (TextView) convertView
                .findViewById(R.id.train_suveys_end_time);
        holder.title = (TextView) convertView
                .findViewById(R.id.train_suveys_title);
        holder.suveys_over = (ImageView) convertView
                .findViewById(R.id.suveys_over);
    }

    /**
     * Each list element must be a QuestionnaireBean, or the cast throws ClassCastException.
     */
    public QuestionnaireBean getBean(int position)
    {
        return (QuestionnaireBean) list.get(position);
    }

    /**
     * Supplies the row layout used by the base adapter.
     */
    @Override
    public View inflate()
    {
        return InflaterUtils.inflater(context,
                R.layout.train_questionnaire_research_list_item);
    }

    static class ViewHolder
    {
        // 标题，开始时间，结束时间
        public TextView title, startTime, endTime;
        public ImageView suveys_over;
    }

}
