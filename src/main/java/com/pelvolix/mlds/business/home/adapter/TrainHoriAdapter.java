/*
 * Binds a HomeTrainBean to the shared home item view: the cover with the class placeholder, the
 * name as heading and start_time as the info line.
 */
package com.pelvolix.mlds.business.home.adapter;

import android.content.Context;

import com.pelvolix.mlds.business.home.bean.HomeTrainBean;
import com.sfy.mlds.business.main.R;

import java.util.List;

/**
 * 首页即将开班：横向排列
 */
public class TrainHoriAdapter extends HomeItemAdapter {
    public TrainHoriAdapter(Context context, List<?> list) {
        super(context, list, false);
    }

    /**
     * Protected so that only the list and two-column subclasses choose the layout flag.
     */
    protected TrainHoriAdapter(Context context, List<?> list, boolean listStyle) {
        super(context, list, listStyle);
    }

    @Override
    public void initEvent(Object item) {
        // Throws ClassCastException if the list holds anything other than HomeTrainBean.
        HomeTrainBean b = (HomeTrainBean) item;
        show(b.getCover(), R.drawable.default_class, b.getName(), b.getStart_time());
    }
}
