/*
 * Binds the schedule beans of one training class to rows showing a type icon, name, times, a
 * plain-text description, a live badge, a play icon, a sign-in button and a survey-done mark.
 * Whether sign-in can appear is fixed at construction from the class's identity and user status,
 * and each click passes the position and bean to the SginedCallBackInterf. For live items (type
 * "5"), getView compares now with the begin and end times, writes the resulting open status back
 * into the bean and draws the badge. Every other item gets open status 2. refresh swaps the list
 * contents in place and redraws.
 */
package com.pelvolix.mlds.business.train.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.train.bean.ScheduleBean;
import com.pelvolix.mlds.business.train.bean.TrainClassDetail;
import com.pelvolix.mlds.business.train.controller.CurrentUserRoleManage;
import com.pelvolix.mlds.business.train.controller.SginedCallBackInterf;
import com.pelvolix.mlds.business.train.controller.TrainClassRoleManage;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.utils.DateUtils;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 日程安排的适配器
 */
public class ScheduleAdapter extends ListAdapter {
    /**
     * Children are looked up once per inflated row in getView and kept in its tag.
     */
    static class ViewHolder {
        TextView schedule_name;
        TextView startTime;
        TextView endTime;
        TextView schedule_address;
        TextView sgined;
        ImageView suveys_over;
        ImageView type;
        ImageView icon_play;
        TextView liveStatus;
    }

    /**
     * 是否需要显示签到按钮
     */
    private boolean is_display_sgined = false;

    /**
     * The class that owns these schedules. It is read on every bind for identity, class status,
     * user status and sign-in state, and in the constructor, so it must not be null.
     */
    private TrainClassDetail classDetailBean;

    /**
     * May be null, in which case a student's click does nothing.
     */
    private SginedCallBackInterf sginedCallBackInterf;

    public ScheduleAdapter(Context context, List<?> list, SginedCallBackInterf sginedCallBackInterf, TrainClassDetail classDetailBean) {
        super(context, list);
        this.classDetailBean = classDetailBean;
        // Computed once here, so later changes to the class detail's identity or status do not
        // change it while this adapter lives.
        this.is_display_sgined = isStudent();
        this.sginedCallBackInterf = sginedCallBackInterf;
    }


    /**
     * 是否是学生，且用户状态为通过
     */
    private boolean isStudent() {
        return CurrentUserRoleManage.isStudent(classDetailBean.getIdentity())
                && TrainClassRoleManage.isPass(classDetailBean.getUser_status());
    }

    /**
     * 刷新列表数据
     */
    public void refresh(List list) {
        // Clears and refills the adapter's own list object instead of assigning a new one, so the
        // list the base class reads stays the same reference.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ScheduleAdapter.ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = super.getView(position, convertView, parent);
            holder.liveStatus = (TextView) convertView.findViewById(R.id.schedule_status);
            holder.schedule_name = (TextView) convertView.findViewById(R.id.schedule_name);
            holder.startTime = (TextView) convertView.findViewById(R.id.more_class_tv_start_time);
            holder.endTime = (TextView) convertView.findViewById(R.id.more_class_tv_end_time);
            holder.schedule_address = (TextView) convertView.findViewById(R.id.schedule_address);
            holder.sgined = (TextView) convertView.findViewById(R.id.btn_sgined);
            holder.suveys_over = (ImageView) convertView.findViewById(R.id.suveys_over);
            holder.type = (ImageView) convertView.findViewById(R.id.iv_type);
            holder.icon_play = (ImageView) convertView.findViewById(R.id.icon_play);
            convertView.setTag(holder);
        } else {
            holder = (ScheduleAdapter.ViewHolder) convertView.getTag();
        }

        ScheduleBean scheduleBean = getBean(position);

        // The badge appears only for live items with both times present. ":00" is appended to each
        // stored time before DateUtils.strToDate parses it.
        if ("5".equals(scheduleBean.getType()) && !StringUtils.isBlank(scheduleBean.getBegin_time())
                && !StringUtils.isBlank(scheduleBean.getEnd_time())) {
            holder.liveStatus.setVisibility(View.VISIBLE);

            long now = System.currentTimeMillis();
            long start = DateUtils.strToDate(scheduleBean.getBegin_time() + ":00").getTime();
            long end = DateUtils.strToDate(scheduleBean.getEnd_time() + ":00").getTime();

            // A live item counts as ended once now is past its end, or whenever the class status
            // is "4" or "5", regardless of its times.
            if (now > end || "4".equals(classDetailBean.getClass_status()) || "5".equals(classDetailBean.getClass_status())) {
                //        live_status:1:预告 ;2:进行中; 3:结束
                scheduleBean.setOpenStatus(3);
                holder.liveStatus.setText("已结束");
                holder.liveStatus.setTextColor(ZXYApplication.mContext.getColor(android.R.color.black));
                holder.liveStatus.setBackgroundResource(R.drawable.shape_train_live_end);
            } else {
                if (now < start) {

                    scheduleBean.setOpenStatus(1);
                    holder.liveStatus.setTextColor(ZXYApplication.mContext.getColor(R.color.train_live_status_waiting));
                    holder.liveStatus.setBackgroundResource(R.drawable.shape_train_live_end);

                    // Countdown from the gap to start. 90,061,000 ms gives sec 90061, min 1501 and
                    // hours 25, which is over 24, so the text is days 1 with "天后开播". 3,661,000 ms
                    // gives hours 1, min 61 % 60 = 1 and sec 3661 % 60 = 1, so the text is "1：1：1
                    // 后开播". Exactly 24 hours still takes the hours branch.
                    long miniSec = start - now;
                    long sec = miniSec / 1000;
                    long min = sec / 60;
                    long hours = min / 60;
                    if (hours > 24) {
                        long days = hours / 24;
                        holder.liveStatus.setText(days + "天后开播");
                    } else {
                        min = min % 60;
                        sec = sec % 60;
                        holder.liveStatus.setText(hours + "：" + min + "：" + sec + " 后开播");
                    }

                } else {
                    // now between start and end, both ends included, counts as in progress.
                    scheduleBean.setOpenStatus(2);
                    holder.liveStatus.setText("进行中");
                    holder.liveStatus.setTextColor(ZXYApplication.mContext.getColor(R.color.red));
                    holder.liveStatus.setBackgroundResource(R.drawable.shape_train_live_living);
                }
            }

        } else {
            // Non-live items, and live items missing a time, are marked open (2) with no badge.
            scheduleBean.setOpenStatus(2);
            holder.liveStatus.setVisibility(View.GONE);
        }

        setTitle(holder, scheduleBean);
        setTextView(holder.schedule_name, scheduleBean.getName());
        holder.startTime.setText(ResourceUtils.getString(R.string.trian_questionnaire_start_time) + scheduleBean.getBegin_time());
        holder.endTime.setText(ResourceUtils.getString(R.string.trian_questionnaire_end_time) + scheduleBean.getEnd_time());
        holder.schedule_address.setText(StringUtils.delHtmlTag(scheduleBean.getDescription()));

        // For identity "0" with a user status other than "3", the play icon is INVISIBLE rather
        // than GONE, so it still takes up its space in the row.
        if (StringUtils.isEquals(classDetailBean.getIdentity(), "0") && !StringUtils.isEquals("3", classDetailBean.getUser_status())) {
            //如果是学员身份并且当前班的状态不是 已经通过
            holder.icon_play.setVisibility(View.INVISIBLE);
        } else {
            holder.icon_play.setVisibility(View.VISIBLE);
        }

        // The sign-in button and the survey mark are set on every bind, because both depend on the
        // item and the row may be recycled.
        doSgined(position, holder);
        showSuveysWatermark(position, holder);
        return convertView;
    }

    /**
     * 是否有尚未开始的日程
     */
    public boolean hasWaitSchedule() {
        // Returns true at the first item whose begin time is still ahead of now, whatever its
        // type. An empty list gives false. Unlike getView, it parses every begin time without
        // checking for blanks.
        for (Object anList : list) {
            ScheduleBean scheduleBean = (ScheduleBean) anList;
            long now = System.currentTimeMillis();
            long start = DateUtils.strToDate(scheduleBean.getBegin_time() + ":00").getTime();
            if (now < start) {
                return true;
            }
        }
        return false;
    }

    private void showSuveysWatermark(int position, ViewHolder holder) {
        // The done mark shows only for survey items (type "4") whose is_done is "1".
        if (StringUtils.isEquals(getBean(position).getType(), "4")) {
            holder.suveys_over.setVisibility(
                    StringUtils.isEquals(getBean(position).getIs_done(), "1")
                            ? View.VISIBLE : View.GONE);
        } else {
            holder.suveys_over.setVisibility(View.GONE);
        }
    }

    private void doSgined(int position, ViewHolder holder) {
        if (showSginBtn(position)) {
            holder.sgined.setVisibility(View.VISIBLE);
            // A new listener is attached on every bind and replaces the one left from the recycled
            // row. It captures this position and looks up the bean when clicked.
            holder.sgined.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Identity is checked again at click time. A non-student gets the
                    // no-permission toast instead of the callback.
                    if (CurrentUserRoleManage.isStudent(classDetailBean.getIdentity())) {
                        if (sginedCallBackInterf != null) {
                            sginedCallBackInterf.sgined(position, getBean(position));
                        }

                    } else {//无权限
                        ToastUtils.show(R.string.manager_role);
                    }
                }
            });
        } else {
            holder.sgined.setVisibility(View.GONE);
        }
    }


    /**
     * 是否显示签到按钮
     */
    private boolean showSginBtn(int position) {
        // The button shows only when sign-in is allowed for this user, the item is type "1", and
        // neither the class nor the item has been signed ("0").
        return is_display_sgined &&
                StringUtils.isEquals(getBean(position).getType(), "1") &&
                StringUtils.isEquals(classDetailBean.getIs_signed(), "0") &&
                StringUtils.isEquals(getBean(position).getIs_signed(), "0");
    }


    private void setTitle(ViewHolder holder, ScheduleBean bean) {
        // Types "1" to "5" each map to one icon. Any other type sets nothing and leaves the image
        // the row already shows.
        if (StringUtils.isEquals(bean.getType(), "1")) {
            setItemBg(holder.type, R.drawable.train_icon_teaching);
        } else if (StringUtils.isEquals(bean.getType(), "2")) {
            setItemBg(holder.type, R.drawable.train_icon_other);
        } else if (StringUtils.isEquals(bean.getType(), "3")) {
            setItemBg(holder.type, R.drawable.train_icon_online);
        } else if (StringUtils.isEquals(bean.getType(), "4")) {
            setItemBg(holder.type, R.drawable.train_icon_survey);
        }else if (StringUtils.isEquals(bean.getType(), "5")) {
            setItemBg(holder.type, R.drawable.train_icon_live);
        }

    }

    private void setTextView(TextView textView, String text) {
        textView.setText(text);
    }

    private void setItemBg(ImageView imageView, int id) {
        imageView.setImageResource(id);
    }

    @Override
    public View inflate() {
        return InflaterUtils.inflater(context, R.layout.train_schedule_list_item);
    }


    public ScheduleBean getBean(int position) {
        return (ScheduleBean) list.get(position);
    }

    /**
     * 获取星期名称
     */
    @SuppressLint("SimpleDateFormat")
    private String getWeek(Date startTime) {
        // "EEEE" formats the full weekday name in the device's default locale.
        SimpleDateFormat format = new SimpleDateFormat("EEEE");
        return format.format(startTime);
    }
}
