/*
 * Binds questionnaire beans to list rows and, in multiple-selection mode, lets the user tick rows
 * that are not yet done. getView reuses a cached ViewHolder for each row, and displayData fills
 * the title, times, check box and status icon from the bean at that position. The check box
 * listener then adds or removes that bean in mSelected. The row index travels through the check
 * box tag, so displayData must set the tag before calling setChecked. Callers read the picks with
 * getSelected and empty them with reflashSelected, and setMultiple only affects rows bound after
 * it is called.
 */
package com.pelvolix.mlds.business.train.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvolix.mlds.business.train.bean.QuestionnaireBean;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 调查问卷的适配器
 */
public class AssessAdapter extends ListAdapter implements CompoundButton.OnCheckedChangeListener {
    /**
     * Caches the row's child views, so findViewById runs once per inflated row and not on every
     * bind.
     */
    static class ViewHolder {
        public TextView title;
        public ImageView suveys_over;
        public TextView startTime;
        public TextView endTime;
        public CheckBox mCheckBox;
    }

    public AssessAdapter(Context context, List<?> list) {
        super(context, list);
    }

    /**
     * Beans the user has ticked, in tick order. contains and remove compare by the bean's equals.
     * getSelected hands out this same list by reference.
     */
    List mSelected = new ArrayList();
    /**
     * When false, every check box is hidden. displayData reads this on each bind.
     */
    boolean isMultiple = false;

    public List getSelected() {
        return mSelected;
    }

    /**
     * Clears in place, so a list obtained earlier from getSelected also becomes empty. Boxes
     * already on screen keep their checked look until their rows are bound again.
     */
    public void reflashSelected() {
        mSelected.clear();
    }

    public void setMultiple(boolean isMultiple) {
        this.isMultiple = isMultiple;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row: inflate through the base class, look
        // up the children once and keep the holder in the view's tag for reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = super.getView(position, convertView, parent);
            initView(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        displayData(position, holder);
        return convertView;
    }

    private void displayData(int position, ViewHolder holder) {
        // Type "0" and type "1" append a label string to the name, and any other type shows the
        // bare name. getType() must not be null, since equals is called on it.
        if (getBean(position).getType().equals("0")) {
            //组织评估
            holder.title.setText(getBean(position).getName() + ResourceUtils.getString(R.string.train_organizational_assessment));
        } else if (getBean(position).getType().equals("1")) {
            //课程评估
            holder.title.setText(getBean(position).getName() + ResourceUtils.getString(R.string.train_course_assessment));
        } else {
            holder.title.setText(getBean(position).getName());
        }
        holder.startTime.setText(ResourceUtils.getString(R.string.trian_questionnaire_start_time) + getBean(position).getBegin_time());
        // An empty end time hides the line. VISIBLE is set again in the else branch because a
        // recycled row may have been hidden for its previous item.
        if (StringUtils.isEmpty(getBean(position).getEnd_time())) {
            holder.endTime.setVisibility(View.GONE);
        } else {
            holder.endTime.setVisibility(View.VISIBLE);
            holder.endTime.setText(ResourceUtils.getString(R.string.trian_questionnaire_end_time) + getBean(position).getEnd_time());
        }

        if (isMultiple) {
            // Only undone rows ("0") get a check box. The tag must be updated before setChecked,
            // because setChecked can fire onCheckedChanged, which reads the position from the tag.
            if ("0".equals(getBean(position).getIs_done())) {
                holder.mCheckBox.setTag(position);
                holder.mCheckBox.setVisibility(View.VISIBLE);
                holder.mCheckBox.setChecked(mSelected.contains(getBean(position)));
            } else {
                holder.mCheckBox.setVisibility(View.GONE);
            }
        } else {
            holder.mCheckBox.setVisibility(View.GONE);
        }
        // Undone rows get the not-input icon, and every other row gets the start icon.
        holder.suveys_over.setImageResource(
                ("0".equals(getBean(position).getIs_done())
                        ? R.drawable.train_icon_questionnainre_not_input
                        : R.drawable.train_icon_questionnainre_start));
    }

    private void initView(View convertView, ViewHolder holder) {
        holder.startTime = (TextView) convertView.findViewById(R.id.train_suveys_start_time);
        holder.endTime = (TextView) convertView.findViewById(R.id.train_suveys_end_time);
        holder.title = (TextView) convertView.findViewById(R.id.train_suveys_title);
        holder.suveys_over = (ImageView) convertView.findViewById(R.id.suveys_over);
        // The listener is attached once per inflated row. The position it acts on comes from the
        // tag at the time of the change, not from this call.
        holder.mCheckBox = (CheckBox) convertView.findViewById(com.tb.emoji.R.id.checkbox);
        holder.mCheckBox.setOnCheckedChangeListener(this);
    }

    @Override
    public View inflate() {
        return InflaterUtils.inflater(context, R.layout.train_questionnaire_research_list_item);
    }

    public QuestionnaireBean getBean(int position) {
        return (QuestionnaireBean) list.get(position);
    }

    /**
     * Mirrors the box state into mSelected using the bean at the tagged position. The contains
     * check keeps a bean from being added twice when a row is rebound already checked.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (!mSelected.contains(getBean((int) buttonView.getTag()))) {
                mSelected.add(getBean((int) buttonView.getTag()));
            }
        } else {
            mSelected.remove(getBean((int) buttonView.getTag()));
        }
    }
}
