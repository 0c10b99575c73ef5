/*
 * Shows the user's favourite courses. The fragment shares the inherited list between a
 * MyCourseAdapter and a CourseListController, asks the controller to fill it, and forwards row
 * taps to the controller to open the course.
 */
package com.pelvolix.mlds.business.person.view;

import android.view.View;
import android.widget.AdapterView;

import com.pelvolix.mlds.business.course.adapter.MyCourseAdapter;
import com.pelvolix.mlds.business.course.bean.CourseBean;
import com.pelvolix.mlds.business.course.controller.CourseListController;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.sfy.mlds.business.main.R;

/**
 * 我的收藏：课程（user/myCourseFavorite）
 */
public class PersonCourseFragment extends PersonCollectFragment implements AdapterView.OnItemClickListener {
    private CourseListController controller;

    @Override
    protected void initEvent() {
        // One tag string goes to both the adapter and the controller, so they are configured the
        // same way.
        String tag = ResourceUtils.getString(R.string.person_collect_course_fragment_tag);
        MyCourseAdapter adapter = new MyCourseAdapter(getActivity(), list, tag);
        controller = new CourseListController(this, tag);
        // The adapter must be built on the shared list before the controller gets it, because the
        // controller fills that list.
        controller.setUIDao(list, adapter, baseView);
        controller.requestListData(controller.getDao());
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions from this list view are one higher than indexes in list, so tapping position 3
        // opens list.get(2); a tap at position 0 would give index -1.
        controller.courseOnItemClick(getActivity(), ((CourseBean) list.get(position - 1)).getMy_id());
    }
}
