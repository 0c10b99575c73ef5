/*
 * Feeds the player's popup directory as a two-level expandable list, with chapters as groups and
 * their sections as children, each labelled with a 1-based ordinal. Highlighting depends on
 * outside state: the hasClick flag and the current group and child positions read from the
 * CoursePlayItemView passed in. The caller must update that state and refresh the list for the
 * highlight to move. Ids are plain positions, so they change whenever the chapter list changes.
 */
package com.pelvolix.mlds.business.course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.pelvolix.mlds.business.course.bean.DetailChapterBean;
import com.pelvolix.mlds.business.course.bean.DetailSectionBean;
import com.pelvolix.mlds.business.course.controller.TabViewPagerController;
import com.pelvolix.mlds.business.course.view.CoursePlayItemView;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.sfy.mlds.business.main.R;

import java.util.List;

/**
 * 播放器上弹出的章节列表，点过之后高亮正在播放的小节
 */
public class DetailDirItemAdapter extends BaseExpandableListAdapter {
    /**
     * Held by reference. A null list gives zero chapters, but the group and child lookups below
     * expect a non-null list.
     */
    private List<DetailChapterBean> chapterBeans;
    /**
     * Supplies the currently playing group and child positions that getChildView compares against.
     */
    private CoursePlayItemView itemView;
    private LayoutInflater inflater;
    /**
     * Stays false until setHasClick(true). While it is false, no section is highlighted, even if
     * the item view reports a current position.
     */
    private boolean hasClick;

    public DetailDirItemAdapter(Context context, List<DetailChapterBean> chapterBeans,
                                TabViewPagerController controller, CoursePlayItemView itemView) {
        this.chapterBeans = chapterBeans;
        this.itemView = itemView;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Only stores the flag. The caller must call notifyDataSetChanged for visible rows to change
     * color.
     */
    public void setHasClick(boolean hasClick) {
        this.hasClick = hasClick;
    }

    @Override
    public int getGroupCount() {
        return chapterBeans == null ? 0 : chapterBeans.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A chapter whose item list is null counts as having no sections.
        List<DetailSectionBean> list = chapterBeans.get(groupPosition).getItemlist();
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return chapterBeans.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Expects childPosition to be below getChildrenCount for this group. getChildView also
        // reads rows through this method.
        return chapterBeans.get(groupPosition).getItemlist().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions. Because hasStableIds returns false, the list does not rely on
        // them across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses an offered row and inflates one only otherwise. The label replaces %s in the
        // chapter string with groupPosition + 1, so group 0 reads as chapter 1.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.course_view_detail_dir_chapter, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.course_group_dir_zhang)).setText(ResourceUtils
                .getString(R.string.course_detail_tab_dir_chapter).replace("%s", String.valueOf(groupPosition + 1)));
        ((TextView) convertView.findViewById(R.id.course_group_dir_title)).setText(chapterBeans.get(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.course_view_detail_dir_section, parent, false);
        }
        // Every part of the section row is rebound: ordinal, title and color. A reused view
        // therefore never keeps an earlier highlight.
        DetailSectionBean bean = (DetailSectionBean) getChild(groupPosition, childPosition);
        TextView jieTxt = (TextView) convertView.findViewById(R.id.course_sub_dir_jie);
        TextView titleTxt = (TextView) convertView.findViewById(R.id.course_sub_dir_title);
        // Numbering restarts in each chapter, so childPosition 2 is shown as section 3.
        jieTxt.setText(ResourceUtils.getString(R.string.course_detail_tab_dir_section)
                .replace("%s", String.valueOf(childPosition + 1)));
        titleTxt.setText(bean.getTitle());
        // 高亮正在播放的小节
        int color = ResourceUtils.getColor(hasClick && itemView.getCurrent_groupPosition() == groupPosition
                && itemView.getCurrent_childPosition() == childPosition
                ? R.color.course_detail_tabviewpager_txt : R.color.brief_color);
        // Both texts get the same color. The highlight color applies only when hasClick is set and
        // the item view's current group and child both equal this row; otherwise the brief color
        // is used.
        jieTxt.setTextColor(color);
        titleTxt.setTextColor(color);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Sections must be selectable for child clicks to reach a listener.
        return true;
    }
}
