/*
 * Binds a HomeTopicBean to the shared home item view: the cover with the topic placeholder, the
 * title as heading and the description as the info line.
 */
package com.pelvolix.mlds.business.home.adapter;

import android.content.Context;

import com.pelvolix.mlds.business.home.bean.HomeTopicBean;
import com.sfy.mlds.business.main.R;

import java.util.List;

/**
 * 首页专题：横向排列
 */
public class TopicHoriAdapter extends HomeItemAdapter {
    public TopicHoriAdapter(Context context, List<?> list) {
        super(context, list, false);
    }

    /**
     * Protected so that only the list and two-column subclasses choose the layout flag.
     */
    protected TopicHoriAdapter(Context context, List<?> list, boolean listStyle) {
        super(context, list, listStyle);
    }

    @Override
    public void initEvent(Object item) {
        // Throws ClassCastException if the list holds anything other than HomeTopicBean.
        HomeTopicBean b = (HomeTopicBean) item;
        show(b.getCover(), R.drawable.default_spceial, b.getTitle(), b.getDescription());
    }
}
