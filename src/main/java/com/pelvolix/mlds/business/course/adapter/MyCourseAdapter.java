/*
 * Reuses AllCourseAdapter unchanged for the my-courses list, handing it only the context and the
 * data.
 */
package com.pelvolix.mlds.business.course.adapter;

import android.content.Context;

import java.util.List;

/**
 * 我的课程列表，行布局与状态标签同全部课程
 */
public class MyCourseAdapter extends AllCourseAdapter {

    public MyCourseAdapter(Context context, List<?> lstDatas, String fragTag) {
        super(context, lstDatas);
    }
}
