/*
 * Binds a HomeCourseBean to the shared home item view: the cover with the course placeholder, the
 * name as heading and the description as the info line.
 */
package com.pelvolix.mlds.business.home.adapter;

import android.content.Context;

import com.pelvolix.mlds.business.home.bean.HomeCourseBean;
import com.sfy.mlds.business.main.R;

import java.util.List;

/**
 * 首页课程：横向排列
 */
public class CourseHoriAdapter extends HomeItemAdapter {
    public CourseHoriAdapter(Context context, List<?> list) {
        super(context, list, false);
    }

    /**
     * Protected so that only the list and two-column subclasses choose the layout flag.
     */
    protected CourseHoriAdapter(Context context, List<?> list, boolean listStyle) {
        super(context, list, listStyle);
    }

    @Override
    public void initEvent(Object item) {
        // Throws ClassCastException if the list holds anything other than HomeCourseBean.
        HomeCourseBean b = (HomeCourseBean) item;
        show(b.getCover(), R.drawable.default_course, b.getName(), b.getDescription());
    }
}
