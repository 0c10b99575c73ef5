/*
 * Shows a schedule list supplied by the host activity instead of fetching one. The ScheduleBean
 * list is read from the activity Intent's "list" extra into the inherited list field, then bound
 * by the base class's setAdapter. Because nothing is requested, reStartRequest does nothing.
 */
package com.pelvolix.mlds.business.train.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvolix.mlds.business.train.base.BaseScheduleFragment;
import com.pelvolix.mlds.business.train.bean.ScheduleBean;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.sfy.mlds.business.main.R;

import java.util.List;

/**
 * @Description: 培训日程详情Fragment
 */

public class ScheduleFragment extends BaseScheduleFragment {
    private View baseView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Inflated before super.onCreateView so getFatherView can return it.
        baseView = InflaterUtils.inflater(inflater,
                R.layout.trian_fragment_schedule);
        super.onCreateView(inflater, container, savedInstanceState);
        // initView must run before setAdapter, since it sets the list the adapter is built on.
        initView();
        setAdapter();
        return baseView;
    }

    private void initView() {
        list = (List<ScheduleBean>) getActivity().getIntent().getSerializableExtra("list");
    }

    @Override
    public void reStartRequest() {

    }

    @Override
    public View getFatherView() {
        return baseView;
    }
}
