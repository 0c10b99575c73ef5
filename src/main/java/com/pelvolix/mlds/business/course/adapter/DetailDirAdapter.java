/*
 * Feeds an ExpandableListView with a course's chapter directory: each DetailChapterBean is a group
 * row and the DetailSectionBean entries in its item list are the child rows. A chapter with a
 * single section is drawn as a playable header, and its child row's section layout is collapsed to
 * zero height. A chapter with several sections shows a catalog icon and lists its sections beneath
 * it. Highlighting depends on state shared with DetailDirView: after setHasClick(true), the row
 * whose group and child positions match dirView's current positions is drawn in the highlight
 * color. Tapping a single-section header checks the activity's apply status, then either toggles
 * playback or updates dirView's current chapter and section, asks the tab controller to study it
 * and redraws the list.
 */
package com.pelvolix.mlds.business.course.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvolix.mlds.business.course.bean.DetailChapterBean;
import com.pelvolix.mlds.business.course.bean.DetailSectionBean;
import com.pelvolix.mlds.business.course.controller.CourseStudyController;
import com.pelvolix.mlds.business.course.controller.TabViewPagerController;
import com.pelvolix.mlds.business.course.view.CourseDetailActivity;
import com.pelvolix.mlds.business.course.view.DetailDirView;
import com.pelvolix.mlds.common.base.model.media.vitamio.VitamioPlayerLayout;
import com.pelvolix.mlds.common.utils.DisplayUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

import java.util.List;

public class DetailDirAdapter extends BaseExpandableListAdapter {
    private CourseDetailActivity activity = null;
    /**
     * Chapters in display order; the group position indexes this list and the child position
     * indexes a chapter's item list. The list is kept by reference.
     */
    private List<DetailChapterBean> scormitemList;
    private LayoutInflater inflater;
    /**
     * False until setHasClick(true) is called; while it is false no row is highlighted, even if
     * dirView already holds current positions.
     */
    private boolean hasClick;
    /**
     * Supplies the current group and child positions that drive highlighting, and is rewritten
     * when a single-section header is tapped.
     */
    private DetailDirView dirView;

    public DetailDirAdapter(Context context,
                            List<DetailChapterBean> scormitemList, TabViewPagerController controller,
                            DetailDirView dirView) {
        // The context must be a CourseDetailActivity, or this cast throws ClassCastException; the
        // activity later supplies detail data, the video view, the controller and hint strings.
        this.activity = (CourseDetailActivity) context;
        this.scormitemList = scormitemList;
        this.dirView = dirView;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Throws IndexOutOfBoundsException for a position outside the chapter list or outside that
        // chapter's item list.
        return scormitemList.get(groupPosition).getItemlist()
                .get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is the child position, so it is unique only within one chapter.
        return childPosition;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // All child rows share one view type, so a reused row can come from another chapter. That
        // is why every branch below sets colors, height, background and padding explicitly.
        if (null == convertView) {
            convertView = inflater.inflate(
                    R.layout.course_view_detail_dir_section, null);
        }
        RelativeLayout sectionLayout = (RelativeLayout) convertView
                .findViewById(R.id.sectionLayout);
        TextView jieTxt = (TextView) convertView
                .findViewById(R.id.course_sub_dir_jie);
        TextView timeTxt = (TextView) convertView
                .findViewById(R.id.course_sub_dir_time);
        TextView titleTxt = (TextView) convertView
                .findViewById(R.id.course_sub_dir_title);
        ImageView iconImg = (ImageView) convertView
                .findViewById(R.id.image_icon);
        // 当前章节下的小节数量
        int sectionSize = scormitemList.get(groupPosition).getItemlist()
                .size();
        DetailSectionBean sectionBean = (DetailSectionBean) getChild(
                groupPosition, childPosition);
        // A duration is written into the time view only when it differs from the zero-minute
        // resource string, and both branches leave that view invisible. param_string must be
        // non-null because equals is called on it.
        if (sectionBean.getParam_string().equals(
                ResourceUtils.getString(R.string.course_zero_minu))) {
            timeTxt.setVisibility(View.INVISIBLE);
        } else {
            timeTxt.setVisibility(View.INVISIBLE);
            timeTxt.setText(sectionBean.getParam_string());
        }

        // Section labels replace %s in the resource string with childPosition + 1, so
        // childPosition 2 shows 3.
        titleTxt.setText(sectionBean.getTitle());
        // 把该小节的序号显示，按照1、2、3...等的格式显示
        jieTxt.setText(ResourceUtils
                .getString(R.string.course_detail_tab_dir_section).replace(
                        "%s", String.valueOf(childPosition + 1)));

        // A row is highlighted only when hasClick is set and both its group and child positions
        // match dirView's. Every other row is reset to brief_color, which clears an old highlight
        // from a reused row.
        if (hasClick && dirView.getCurrent_groupPosition() == groupPosition
                && dirView.getCurrent_childPosition() == childPosition) {
            timeTxt.setTextColor(ResourceUtils
                    .getColor(R.color.course_detail_tabviewpager_txt));
            titleTxt.setTextColor(ResourceUtils
                    .getColor(R.color.course_detail_tabviewpager_txt));
            jieTxt.setTextColor(ResourceUtils
                    .getColor(R.color.course_detail_tabviewpager_txt));
        } else {
            timeTxt.setTextColor(ResourceUtils.getColor(R.color.brief_color));
            titleTxt.setTextColor(ResourceUtils.getColor(R.color.brief_color));
            jieTxt.setTextColor(ResourceUtils.getColor(R.color.brief_color));
        }

        // A completed or passed section gets the play_pre icon and any other status gets play_nor.
        // lesson_status must be non-null because equals is called on it.
        if (sectionBean.getLesson_status().equals(CourseStudyController.completed)
                || sectionBean.getLesson_status().equals(CourseStudyController.passed)) {
            iconImg.setImageDrawable(ResourceUtils
                    .getDrawable(R.drawable.course_icon_play_pre));
        } else {
            iconImg.setImageDrawable(ResourceUtils
                    .getDrawable(R.drawable.course_icon_play_nor));
        }

        RelativeLayout.LayoutParams linearParams = null;
        // A one-section chapter is shown through its group header, so its only child row collapses
        // the section layout to zero height and drops all padding.
        if (sectionSize == 1) {
            linearParams = (RelativeLayout.LayoutParams) sectionLayout
                    .getLayoutParams();
            linearParams.height = 0;
            sectionLayout.setLayoutParams(linearParams);
            convertView.setBackgroundDrawable(ResourceUtils
                    .getDrawable(R.drawable.course_sub_bg));
            convertView.setPadding(0, 0, 0, 0);
        } else {
            linearParams = (RelativeLayout.LayoutParams) sectionLayout
                    .getLayoutParams();
            linearParams.height = DisplayUtils.dip2px(activity, 25);
            sectionLayout.setLayoutParams(linearParams);
            // The last section of a chapter, for example childPosition 3 when sectionSize is 4,
            // gets the course_sub_bg background and a 10dp bottom padding. Earlier sections are
            // white with 5dp of padding above and below.
            if (childPosition == (sectionSize - 1)) {
                convertView.setBackgroundDrawable(ResourceUtils
                        .getDrawable(R.drawable.course_sub_bg));
                convertView.setPadding(0, DisplayUtils.dip2px(activity, 5), 0,
                        DisplayUtils.dip2px(activity, 10));
            } else {
                convertView.setBackgroundColor(ResourceUtils
                        .getColor(R.color.white));
                convertView.setPadding(0, DisplayUtils.dip2px(activity, 5), 0,
                        DisplayUtils.dip2px(activity, 5));
            }
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // If the item list is null or the position is outside the chapter list, the exception is
        // logged and zero children are reported instead of throwing.
        try {
            return scormitemList.get(groupPosition).getItemlist().size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return scormitemList;
    }

    @Override
    public int getGroupCount() {
        return scormitemList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // Binding is wrapped in try. On any exception, such as get(0) on a chapter with an empty
        // item list, the stack trace is logged and the row is returned with no further binding and
        // no click listener.
        try {
            if (null == convertView) {
                convertView = inflater.inflate(
                        R.layout.course_view_detail_dir_chapter, null);
            }
            RelativeLayout sectionLayout = (RelativeLayout) convertView
                    .findViewById(R.id.sectionLayout);
            TextView zhangTxt = (TextView) convertView
                    .findViewById(R.id.course_group_dir_zhang);
            TextView titleTxt = (TextView) convertView
                    .findViewById(R.id.course_group_dir_title);
            ImageView iconImg = (ImageView) convertView
                    .findViewById(R.id.image_icon);

            TextView timeTxt = (TextView) convertView
                    .findViewById(R.id.course_sub_dir_time);

            // The first section supplies the header's icon, duration and highlight when the
            // chapter has only one section.
            final DetailChapterBean chapterBean = scormitemList.get(groupPosition);
            final DetailSectionBean sectionBean = chapterBean
                    .getItemlist().get(0);
            final int sectionCount = chapterBean.getItemlist().size();

            // A multi-section header hides the time and uses course_sub_bg, with an 8dp bottom
            // padding on both the layout and the icon.
            if (sectionCount > 1) {// 多小节的
                iconImg.setImageDrawable(ResourceUtils
                        .getDrawable(R.drawable.course_icon_catalog));
                timeTxt.setVisibility(View.GONE);
                sectionLayout.setBackgroundDrawable(ResourceUtils
                        .getDrawable(R.drawable.course_sub_bg));
                sectionLayout.setPadding(0, 0, 0,
                        DisplayUtils.dip2px(activity, 8));
                iconImg.setPadding(0, 0, 0, DisplayUtils.dip2px(activity, 8));
                convertView.setPadding(0, DisplayUtils.dip2px(activity, 8), 0, 0);
            } else {
                if (sectionBean.getLesson_status().equals(CourseStudyController.completed)
                        || sectionBean.getLesson_status().equals(CourseStudyController.passed)) {
                    iconImg.setImageDrawable(ResourceUtils
                            .getDrawable(R.drawable.course_icon_play_pre));
                } else {
                    iconImg.setImageDrawable(ResourceUtils
                            .getDrawable(R.drawable.course_icon_play_nor));
                }

                if (sectionBean.getParam_string().equals(
                        ResourceUtils.getString(R.string.course_zero_minu))) {
                    timeTxt.setVisibility(View.INVISIBLE);
                } else {
                    timeTxt.setVisibility(View.INVISIBLE);
                    timeTxt.setText(sectionBean.getParam_string());// 显示学习时长
                }

                // This uses the same highlight rule as child rows, checked against child 0 because
                // the header shows the chapter's only section.
                if (hasClick && dirView.getCurrent_groupPosition() == groupPosition
                        && dirView.getCurrent_childPosition() == 0) {
                    timeTxt.setTextColor(ResourceUtils
                            .getColor(R.color.course_detail_tabviewpager_txt));
                    zhangTxt.setTextColor(ResourceUtils
                            .getColor(R.color.course_detail_tabviewpager_txt));
                    titleTxt.setTextColor(ResourceUtils
                            .getColor(R.color.course_detail_tabviewpager_txt));
                } else {
                    // Unhighlighted headers use title_color for the chapter number and name but
                    // brief_color for the time.
                    timeTxt.setTextColor(ResourceUtils
                            .getColor(R.color.brief_color));
                    zhangTxt.setTextColor(ResourceUtils
                            .getColor(R.color.title_color));
                    titleTxt.setTextColor(ResourceUtils
                            .getColor(R.color.title_color));
                }

                sectionLayout.setBackgroundColor(ResourceUtils
                        .getColor(R.color.white));
                sectionLayout.setPadding(0, 0, 0, 0);
                iconImg.setPadding(0, 0, 0, 0);
                convertView.setPadding(0, DisplayUtils.dip2px(activity, 8), 0, 0);
            }
            // A chapter at groupPosition 4 is labelled 5. If setting the name or number fails, the
            // error is logged and the click listener is still attached.
            try {
                titleTxt.setText(chapterBean.getName());// 设置章节名字
                // 把该章节的序号显示，按照1、2、3...等的格式显示
                zhangTxt.setText(ResourceUtils
                        .getString(R.string.course_detail_tab_dir_chapter)
                        .replace("%s", String.valueOf(groupPosition + 1)));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Each bind replaces the row's listener with one that captures this row's
            // groupPosition and sectionCount. It acts only when sectionCount is 1, so tapping a
            // multi-section header does nothing in this listener.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (sectionCount == 1) {
                        // Apply status 0 shows the no-author hint, 4 allows study, and any other
                        // value shows the click-study hint.
                        if (activity.getDetailBean().getApply_status() == 0) {
                            ToastUtils.show(activity, activity
                                    .preStr(R.string.course_detail_study_noauthor_hint));
                        } else if (activity.getDetailBean().getApply_status() == 4) {
                            // If a video is playing and this chapter's first section is already
                            // current, the tap toggles playback on the activity's video view
                            // instead of switching the source.
                            if (VitamioPlayerLayout.isPlayVedioNow
                                    && groupPosition == dirView.getCurrent_groupPosition()
                                    && dirView.getCurrent_childPosition() == 0) {
                                activity.getVedioView().setStopOrPlay();
                            } else {
                                // The order of these calls matters. The positions are set first,
                                // then the chapter bean is taken from dirView's own chapter list
                                // at groupPosition. The section bean is read from that chapter, so
                                // setChapterBean must run before setSectionBean, and only then is
                                // studyCourse called with both beans.
                                try {
                                    // 当前章
                                    dirView.setCurrent_groupPosition(groupPosition);
                                    dirView.setCurrent_childPosition(0);
                                    // 当前学习的章节和小节对象
                                    dirView.setChapterBean(dirView.getChapterBeans().get(groupPosition));
                                    dirView.setSectionBean(dirView
                                            .getChapterBean().getItemlist().get(0));
                                    // 切换学习源
                                    activity.getController().getTabPagerController()
                                            .studyCourse(dirView.getChapterBean(), dirView.getSectionBean());
                                    // Setting hasClick on dirView's adapter and notifying it
                                    // redraws the rows, so the new current section takes the
                                    // highlight color and the old one loses it.
                                    dirView.getAdapter().setHasClick(true);
                                    dirView.getAdapter().notifyDataSetChanged();
                                } catch (Exception e) {
                                    // Any failure, such as an index outside dirView's chapter
                                    // list, logs the stack trace and shows the chapter-failure
                                    // toast. Positions already set before the failure stay
                                    // changed.
                                    e.printStackTrace();
                                    ToastUtils
                                            .show(activity, ResourceUtils
                                                    .getString(R.string.course_detail_fail_err_chapter));
                                }

                            }
                        } else {
                            ToastUtils.show(activity,
                                    activity
                                            .preStr(R.string.course_detail_tab_dir_click_study));
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {

        super.onGroupExpanded(groupPosition);
    }

    @Override
    public int getGroupType(int groupPosition) {
        // Each chapter gets its own group view type, from 0 to size - 1 to match
        // getGroupTypeCount, so a reused header view goes back only to the same group position.
        return groupPosition;
    }

    @Override
    public int getGroupTypeCount() {
        return scormitemList.size();
    }

    @Override
    public boolean isEmpty() {
        // The adapter reports itself as non-empty even when there are no chapters.
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * The click handler calls this through dirView's adapter; it turns on highlighting of
     * dirView's current positions from the next redraw.
     */
    public void setHasClick(boolean hasClick) {
        this.hasClick = hasClick;
    }


}
