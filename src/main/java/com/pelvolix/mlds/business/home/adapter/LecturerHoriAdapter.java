/*
 * Binds a HomeLecturerBean to the shared home item view: head_photo as the cover with the teacher
 * placeholder, the name as heading and the title as the info line.
 */
package com.pelvolix.mlds.business.home.adapter;

import android.content.Context;

import com.pelvolix.mlds.business.home.bean.HomeLecturerBean;
import com.sfy.mlds.business.main.R;

import java.util.List;

/**
 * 首页讲师：横向排列
 */
public class LecturerHoriAdapter extends HomeItemAdapter {
    public LecturerHoriAdapter(Context context, List<?> list) {
        super(context, list, false);
    }

    /**
     * Protected so that only the list and two-column subclasses choose the layout flag.
     */
    protected LecturerHoriAdapter(Context context, List<?> list, boolean listStyle) {
        super(context, list, listStyle);
    }

    @Override
    public void initEvent(Object item) {
        // Throws ClassCastException if the list holds anything other than HomeLecturerBean.
        HomeLecturerBean b = (HomeLecturerBean) item;
        show(b.getHead_photo(), R.drawable.default_teacher, b.getName(), b.getTitle());
    }
}
