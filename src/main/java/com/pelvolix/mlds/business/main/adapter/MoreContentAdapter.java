/*
 * Maps each item of a mixed "more content" list onto one shared row by its runtime bean type. For
 * each type it reads a cover image, picks a type-specific default drawable and takes two text
 * fields, then passes them to HomeItemAdapter's show. The list is typed List<?> so courses,
 * topics, lecturers, activities and required items can share this one adapter.
 */
package com.pelvolix.mlds.business.main.adapter;

import android.content.Context;

import com.pelvolix.mlds.business.home.adapter.HomeItemAdapter;
import com.pelvolix.mlds.business.home.bean.HomeCourseBean;
import com.pelvolix.mlds.business.home.bean.HomeLecturerBean;
import com.pelvolix.mlds.business.home.bean.HomeTopicBean;
import com.pelvolix.mlds.business.main.bean.HomeMoreActivityBean;
import com.pelvolix.mlds.business.main.bean.HomeMoreObliBean;
import com.sfy.mlds.business.main.R;

import java.util.List;

/**
 * 更多内容列表：课程、专题、讲师、活动、必修
 */
public class MoreContentAdapter extends HomeItemAdapter {

    public MoreContentAdapter(Context context, List<?> list) {
        // The list and flag are forwarded unchanged; row binding happens through initEvent below.
        super(context, list, true);
    }

    @Override
    public void initEvent(Object item) {
        // The checks run in order and at most one branch matches; an item of any other type, or
        // null (instanceof is false for null), reaches no show call.
        if (item instanceof HomeCourseBean) {
            HomeCourseBean b = (HomeCourseBean) item;
            show(b.getCover(), R.drawable.default_course, b.getName(), b.getDescription());
        } else if (item instanceof HomeTopicBean) {
            HomeTopicBean b = (HomeTopicBean) item;
            show(b.getCover(), R.drawable.default_spceial, b.getTitle(), b.getDescription());
        } else if (item instanceof HomeLecturerBean) {
            HomeLecturerBean b = (HomeLecturerBean) item;
            // Lecturers have no cover, so the head photo fills the image slot and their title
            // fills the second text.
            show(b.getHead_photo(), R.drawable.default_teacher, b.getName(), b.getTitle());
        } else if (item instanceof HomeMoreActivityBean) {
            HomeMoreActivityBean b = (HomeMoreActivityBean) item;
            // For activities the second text is the start time, while required items below use the
            // end time; both are passed as plain strings without parsing.
            show(b.getCover(), R.drawable.default_class, b.getName(), b.getStart_time());
        } else if (item instanceof HomeMoreObliBean) {
            HomeMoreObliBean b = (HomeMoreObliBean) item;
            show(b.getCover(), R.drawable.default_course, b.getName(), b.getEnd_time());
        }
    }
}
