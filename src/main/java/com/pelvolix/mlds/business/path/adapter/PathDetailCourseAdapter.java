/*
 * Feeds an expandable list with a learning path's stages as groups and each stage's entries as
 * children. Group rows reuse the chapter layout and numbering string. Child rows show a 1-based
 * number, the entry name, and a finished label when the lesson status is the string 2. The stage
 * list must not be null, since getGroupCount reads its size directly.
 */
package com.pelvolix.mlds.business.path.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.pelvolix.mlds.business.path.bean.PathDetailBCourseBean;
import com.pelvolix.mlds.business.path.bean.PathDetailStageBean;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.sfy.mlds.business.main.R;

import java.util.List;

/**
 * 路径目录：阶段为组，阶段内的课程、考试等为子项
 */
public class PathDetailCourseAdapter extends BaseExpandableListAdapter {
    private List<PathDetailStageBean> stageBeans;
    private LayoutInflater inflater;

    public PathDetailCourseAdapter(Context context, List<PathDetailStageBean> stageBeans) {
        this.stageBeans = stageBeans;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        // No null check here, unlike getChildrenCount.
        return stageBeans.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A stage whose stage_list is null shows no children.
        List<PathDetailBCourseBean> list = stageBeans.get(groupPosition).getStage_list();
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return stageBeans.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return stageBeans.get(groupPosition).getStage_list().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positional ids; hasStableIds is false.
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
        // A recycled row is overwritten field by field; the stage label replaces %s with
        // groupPosition + 1, so the third stage shows 3.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.course_view_detail_dir_chapter, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.course_group_dir_zhang)).setText(ResourceUtils
                .getString(R.string.course_detail_tab_dir_chapter).replace("%s", String.valueOf(groupPosition + 1)));
        ((TextView) convertView.findViewById(R.id.course_group_dir_title)).setText(stageBeans.get(groupPosition).getStage_name());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.course_view_detail_dir_section, parent, false);
        }
        // The status text is set to an empty string instead of left alone, so a recycled row that
        // showed finished does not carry it to an unfinished entry; numbering restarts at 1 in
        // each stage.
        PathDetailBCourseBean bean = (PathDetailBCourseBean) getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.course_sub_dir_jie)).setText(ResourceUtils
                .getString(R.string.course_detail_tab_dir_section).replace("%s", String.valueOf(childPosition + 1)));
        ((TextView) convertView.findViewById(R.id.course_sub_dir_title)).setText(bean.getElement_name());
        // 完成状态：2 已完成
        ((TextView) convertView.findViewById(R.id.course_sub_dir_time)).setText(
                "2".equals(bean.getLesson_status()) ? ResourceUtils.getString(R.string.course_x_finished) : "");
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Entries are selectable so child clicks reach the list's listener.
        return true;
    }
}
