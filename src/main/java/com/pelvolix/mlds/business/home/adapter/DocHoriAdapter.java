/*
 * Binds a HomeDocBean to the shared home item view: the cover with the knowledge placeholder, the
 * name as heading and the description as the info line.
 */
package com.pelvolix.mlds.business.home.adapter;

import android.content.Context;

import com.pelvolix.mlds.business.home.bean.HomeDocBean;
import com.sfy.mlds.business.main.R;

import java.util.List;

/**
 * 首页文档：横向排列
 */
public class DocHoriAdapter extends HomeItemAdapter {
    public DocHoriAdapter(Context context, List<?> list) {
        super(context, list, false);
    }

    /**
     * Protected so that only the list and two-column subclasses choose the layout flag.
     */
    protected DocHoriAdapter(Context context, List<?> list, boolean listStyle) {
        super(context, list, listStyle);
    }

    @Override
    public void initEvent(Object item) {
        // Throws ClassCastException if the list holds anything other than HomeDocBean.
        HomeDocBean b = (HomeDocBean) item;
        show(b.getCover(), R.drawable.default_knowledge, b.getName(), b.getDescription());
    }
}
