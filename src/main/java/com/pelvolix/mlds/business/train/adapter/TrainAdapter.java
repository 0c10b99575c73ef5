/*
 * Fills the rows of a training-class list with the class name, its begin and end dates, a cover
 * image and a member count whose meaning depends on the list it is shown in. The constructor fixes
 * a category type and a list status for the adapter's lifetime. getView binds recycled rows
 * through a ViewHolder, displayData writes the fields common to every row, and displaySignUpStatus
 * then picks the count, caption and status label from the list status and, in the "doing" list,
 * from each class's own status.
 */
package com.pelvolix.mlds.business.train.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvolix.mlds.business.train.bean.TrainClassBean;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.controller.ImageController;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.sfy.mlds.business.main.R;

import java.util.List;

/**
 * @description:培训班列表的适配器
 */
public class TrainAdapter extends ListAdapter
{
    /**
     * Category of the list this adapter serves, compared with "public" and "private" by the two
     * checks below.
     */
    private String cateType;
    /**
     * List status such as "begin", "open", "done", "doing", "back" or "manage"; it selects the
     * branch taken in displaySignUpStatus for every row.
     */
    private String trainStatus;

    public TrainAdapter(Context context, List<?> list, String type,
            String trainStatus)
    {
        super(context, list);
        this.cateType = type;
        this.trainStatus = trainStatus;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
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
        // Runs after the common fields are written; when the list status matches no branch, the
        // count and caption keep whatever a recycled row last showed.
        displaySignUpStatus(position, holder);
        return convertView;
    }

    private void initView(View convertView, ViewHolder holder)
    {
        holder.name = (TextView) convertView.findViewById(R.id.more_live_tv_name);
        holder.startTime = (TextView) convertView.findViewById(R.id.more_class_tv_start_time);
        holder.endTime = (TextView) convertView.findViewById(R.id.more_class_tv_end_time);
        holder.memberNum = (TextView) convertView.findViewById(R.id.more_class_tv_member_num);
        holder.tv_sgin_up_num = (TextView) convertView.findViewById(R.id.tv_sgin_up_num);
        holder.cover = (ImageView) convertView.findViewById(R.id.iv_cover);
        holder.status = (TextView) convertView.findViewById(R.id.tv_status);
    }

    /**
     * Each list element must be a TrainClassBean, or the cast throws ClassCastException.
     */
    public TrainClassBean getBean(int position)
    {
        return (TrainClassBean) list.get(position);
    }

    @Override
    public View inflate()
    {
        return InflaterUtils.inflater(context, R.layout.train_class_listview_item);
    }

    private void displayData(int position, ViewHolder holder)
    {
        holder.name.setText(getBean(position).getName());
        // Only the first 10 characters of a non-empty begin time are shown, so a 19-character
        // value is cut to its first 10, and a non-empty value shorter than 10 characters makes
        // subSequence throw; an empty value shows the caption alone.
        if (StringUtils.isEmpty(getBean(position).getBegin_time())) {
            holder.startTime.setText(ResourceUtils.getString(R.string.train_begin_time)
                    + "");
        } else {
            holder.startTime.setText(ResourceUtils.getString(R.string.train_begin_time) + getBean(position)
                    .getBegin_time().subSequence(0, 10));
        }
        // The end time follows the same rule as the begin time.
        if (StringUtils.isEmpty(getBean(position).getEnd_time())) {
            holder.endTime.setText(ResourceUtils.getString(R.string.train_end_time)
                    + "");
        } else {
            holder.endTime.setText(ResourceUtils.getString(R.string.train_end_time) + getBean(position)
                    .getEnd_time().subSequence(0, 10));
        }
        ImageController.loadingCoverUrl(holder.cover, getBean(position).getCover(), R.drawable.default_class);
    }

    private boolean isPublicClassMeun()
    {
        return !StringUtils.isEmpty(cateType) && cateType.equals("public");
    }

    /**
     * True only when cateType is "private" and trainStatus is "begin"; the emptiness checks keep
     * equals from being called on null.
     */
    private boolean isMyClassSignUp()
    {
        return !StringUtils.isEmpty(cateType) && cateType.equals("private")
                && !StringUtils.isEmpty(trainStatus)
                && trainStatus.equals("begin");
    }

    private void displaySignUpStatus(int position, ViewHolder holder)
    {
        // Branches by list status: "begin" and "manage" show the applied count with the enjoy
        // caption, "open" and "done" show the training count with the train caption, and "back"
        // shows the applied count with the train caption; all of these hide the status label.
        if (!StringUtils.isEmpty(trainStatus) && trainStatus.equals("begin"))
        {
            holder.status.setVisibility(View.GONE);
            // The count is turned into a string by concatenation with "" before formatting, so an
            // applied count of 12 is passed as "12".
            holder.memberNum.setText(StringUtils.displayNum(""+getBean(position).getApplied_count()));
            holder.
                    tv_sgin_up_num.setText(ResourceUtils.getString(R.string.train_enjoy_person_number));
        }else if (!StringUtils.isEmpty(trainStatus) && trainStatus.equals("open")){
            holder.status.setVisibility(View.GONE);
            holder.
                    memberNum.setText(StringUtils.displayNum(""+getBean(position).getTraining_count()));
            holder.
                    tv_sgin_up_num.setText(ResourceUtils.getString(R.string.train_train_person_number));
        }else if (!StringUtils.isEmpty(trainStatus) && trainStatus.equals("done")){
            holder.status.setVisibility(View.GONE);
            holder.memberNum.setText(StringUtils.displayNum(""+getBean(position).getTraining_count()));
            holder.tv_sgin_up_num.setText(ResourceUtils.getString(R.string.train_train_person_number));
        }else if (!StringUtils.isEmpty(trainStatus) && trainStatus.equals("doing"))
        {
            // In "doing" mode each bean's status must be non-null, or equals throws. Status "1"
            // hides the label and clears the count and its caption. "2" and "3" show a label plus
            // the applied count. "4" hides the label and updates only the count. Any other value
            // changes nothing.
            if (getBean(position).getStatus().equals("1"))
            {
                holder.status.setVisibility(View.GONE);
                holder.memberNum.setText("");
                holder.tv_sgin_up_num.setText("");
            }
            else if (getBean(position).getStatus().equals("2"))
            {
                displayStatus(holder, R.drawable.common_lab_blue,
                        context.getString(R.string.train_list_applying_lab),
                        View.VISIBLE);
                holder.memberNum.setText(StringUtils.displayNum(""+getBean(position).getApplied_count()));
                holder.tv_sgin_up_num.setText(ResourceUtils.getString(R.string.train_enjoy_person_number));
            }else if (getBean(position).getStatus().equals("3"))
            {
                displayStatus(holder, R.drawable.common_lab_green, context
                .getString(R.string.train_list_opening_lab), View.VISIBLE
                );
                holder.memberNum.setText(StringUtils.displayNum(""+getBean(position).getApplied_count()));
                holder.tv_sgin_up_num.setText(ResourceUtils.getString(R.string.train_train_person_number));
            }else if (getBean(position).getStatus().equals("4"))
            {
                // Only the count is refreshed here, so the caption keeps the text a recycled row
                // had before.
                holder.memberNum.setText(StringUtils.displayNum(""+getBean(position)
                        .getApplied_count()) );
                holder.status.setVisibility(View.GONE);
            }
        }else if (!StringUtils.isEmpty(trainStatus) && trainStatus.equals("back"))
        {
            holder.status.setVisibility(View.GONE);

            holder.memberNum.setText(StringUtils.displayNum(""+getBean(position).getApplied_count()));
            holder.tv_sgin_up_num.setText(ResourceUtils.getString(R.string.train_train_person_number));
        }else if (!StringUtils.isEmpty(trainStatus) && trainStatus.equals("manage"))
        {
            holder.status.setVisibility(View.GONE);

            holder.memberNum.setText(StringUtils.displayNum(""+getBean(position).getApplied_count()));
            holder.tv_sgin_up_num.setText(ResourceUtils.getString(R.string.train_enjoy_person_number));
        }
    }

    /**
     * Applies the background drawable and text to the status label and ends by making it visible.
     */
    private void displayStatus(ViewHolder holder, int resId, String txt,
            int visiity)
    {
        holder.status.setVisibility(visiity);
        holder.status.setBackgroundDrawable(ResourceUtils
                .getDrawable(resId));
        holder.status.setText(txt);
        holder.status.setVisibility(View.VISIBLE);
    }

    /**
     * Widget references found once per new row in initView and reused while the row is recycled.
     */
    static class ViewHolder
    {
        // 标题，开始时间，结束时间，成员数量，状态
        public TextView name, startTime, endTime, memberNum, status,tv_sgin_up_num;
        // 封面
        public ImageView cover;

    }
}
