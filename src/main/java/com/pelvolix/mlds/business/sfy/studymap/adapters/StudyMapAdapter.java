/*
 * Renders each study-map node as a list row: it parses the item's toString output into a
 * UserNodesLevel and fills in the cover image, name, description and a status badge. A row can be
 * drawn locked, with grey text, an overlay image made visible and the badge hidden. isLock decides
 * this by two rules: the sequence flag combined with the previous node's status, and the
 * isLockPosition field, which convertView sets the first time it finds any row locked. That field
 * is shared across rows and is written only while it is still -1, so once it is set, every later
 * position stays locked on all following renders.
 */
package com.pelvolix.mlds.business.sfy.studymap.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvolix.mlds.business.sfy.main.views.listview.CommonAdapter;
import com.pelvolix.mlds.business.sfy.main.views.listview.CommonViewHolder;
import com.pelvolix.mlds.business.sfy.studymap.beans.UserNodesLevel;
import com.pelvolix.mlds.common.utils.ImageUtil;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.sfy.mlds.business.main.R;

import java.util.List;

/**
 * 学习地图列表适配器
 */
public class StudyMapAdapter extends CommonAdapter<Object> {

    /**
     * Only the exact value "Y" turns on sequential locking; the first constructor leaves this
     * null, which "Y".equals treats as off.
     */
    private String mEnableSequence;  //是否加锁

    //如果是有加锁的卡片，会从下道卡片开始置灰，并且锁住
    int isLockPosition = -1;
    public StudyMapAdapter(Context context, List<Object> objectList,
                           int layoutResId) {
        super(context, objectList, layoutResId);
    }

    public StudyMapAdapter(Context context, List<Object> objectList,
                           int layoutResId,String enableSequence) {
        super(context, objectList, layoutResId);
        // Blank input is normalised to "", so this constructor never stores null.
        this.mEnableSequence = StringUtils.isBlank(enableSequence)? "" : enableSequence;
    }

    /**
     * Returns true when the row at this position must be drawn locked. Example with "Y" and
     * statuses "1","0","1": position 1 looks at position 0's status "1" and stays open; position 2
     * sees "0" at position 1 and is locked. The sequence rule never locks position 0.
     */
    public boolean isLock(int postion){
        boolean islock = false;
        //加锁的情况下
        //postion > 0 &&上一道卡片status未完成（status != 1）则锁住
        if("Y".equals(mEnableSequence) && postion > 0){
            // The previous item is parsed again on every call; any status other than "1",
            // including null, counts as not finished.
            if(!"1".equals(JsonUtils.parseToObjectBean(getItem(postion - 1).toString(),UserNodesLevel.class).getStatus())){
                islock = true;
            }
        }
        //有一道卡片失败导致的锁住
        if((isLockPosition != -1) && (isLockPosition < postion)){
            islock = true;
        }
        return islock;
    }

    @Override
    protected void convertView(View view, Object object) {
        UserNodesLevel userNode = JsonUtils.parseToObjectBean(object.toString(),UserNodesLevel.class);
        // 课程图片
        ImageUtil.loadImage(((ImageView) CommonViewHolder.get(view,
                R.id.more_survey_logo_Img)), userNode.getCover(),
                R.drawable.default_course);
        // 课程名称
        ((TextView) CommonViewHolder.get(view, R.id.more_survey_titleTxt))
                .setText(userNode.getName());
        // 课程描述
        ((TextView) CommonViewHolder.get(view, R.id.contentTxt))
                .setText(userNode.getDescription());
        ((TextView) CommonViewHolder.get(view, R.id.more_survey_titleTxt))
                .setTextColor(context.getResources().getColor(R.color.c333333));
        ((TextView) CommonViewHolder.get(view, R.id.contentTxt))
                .setTextColor(context.getResources().getColor(R.color.c666));
        CommonViewHolder.get(view, R.id.bg_more_survey_logo_Img).setVisibility(View.GONE);
        // 状态
        TextView tv_course_status = ((TextView) CommonViewHolder.get(view,
                R.id.more_survey_status_mark_tv));
        // The position comes from the adapter's own lookup of this item; isLock needs it to find
        // the previous item.
        int postion = getItemPosition(object);
        if(isLock(postion)){
            //无论一个接一个，还是哪一个失败，都会导致接下来的被锁住
            if(isLockPosition == -1){
                isLockPosition = postion - 1;
            }
            //如果有加锁
            tv_course_status.setVisibility(View.GONE);
            CommonViewHolder.get(view, R.id.bg_more_survey_logo_Img).setVisibility(View.VISIBLE);
            ((TextView) CommonViewHolder.get(view, R.id.more_survey_titleTxt))
                    .setTextColor(context.getResources().getColor(R.color.c999999));
            ((TextView) CommonViewHolder.get(view, R.id.contentTxt))
                    .setTextColor(context.getResources().getColor(R.color.c999999));
        }else {
            // 如果没有加锁，正常显示
            CommonViewHolder.get(view, R.id.bg_more_survey_logo_Img).setVisibility(View.GONE);
            ((TextView) CommonViewHolder.get(view, R.id.more_survey_titleTxt))
                    .setTextColor(context.getResources().getColor(R.color.firsttitle_color));
            ((TextView) CommonViewHolder.get(view, R.id.contentTxt))
                    .setTextColor(context.getResources().getColor(R.color.explanation_color));
            // The badge is made visible before the status check so that a recycled row that was
            // drawn locked shows it again.
            tv_course_status.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(userNode.getStatus())) {
                tv_course_status.setVisibility(View.VISIBLE);
                // Status "0" shows the in-progress text and background and "1" the finished ones;
                // any other non-empty value gets the same not-started badge as an empty status.
                if (StringUtils.isEquals("0", userNode.getStatus())) {
                    tv_course_status.setText(ResourceUtils
                            .getString(R.string.course_tab_my_class_learning));
                    tv_course_status
                            .setBackgroundResource(R.mipmap.bg_studying);
                } else if (StringUtils.isEquals("1", userNode.getStatus())) {
                    tv_course_status.setText(ResourceUtils
                            .getString(R.string.course_tab_my_class_finish));
                    tv_course_status
                            .setBackgroundResource(R.mipmap.bg_completed);
                } else {
                    tv_course_status.setText("未开始");
                    tv_course_status.setBackgroundResource(R.mipmap.bg_unstudy);
                }
            } else {

                tv_course_status.setText("未开始");
                tv_course_status.setBackgroundResource(R.mipmap.bg_unstudy);
            }
        }

    }

}
