/*
 * Shows a training class's schedule. onCreate reads the class detail from the intent extra
 * "train_class_detail", inflates the layout, and places a new ScheduleFragment in
 * frg_schedule_main. The detail is held in a field exposed through getClassDetailBean and
 * setClassDetailBean.
 */
package com.pelvolix.mlds.business.train.view;

import android.os.Bundle;
import android.view.View;

import com.pelvolix.mlds.business.train.bean.TrainClassDetail;
import com.pelvolix.mlds.common.base.activity.BaseActionbarActivity;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.sfy.mlds.business.main.R;

/**
 * 培训班 日程表
 */
public class ScheduleActivity extends BaseActionbarActivity {
    private View baseView;
    private TrainClassDetail classDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // baseView is assigned before super.onCreate, so getBaseView already returns the layout if
        // the base class asks for it during its own onCreate.
        getIntentData();
        baseView=InflaterUtils.inflater(this, R.layout.train_activity_schedule_main);
        super.onCreate(savedInstanceState);
        setContentView(baseView);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.frg_schedule_main,new ScheduleFragment())
                .commitAllowingStateLoss();
    }

    private void getIntentData() {
        // Yields null when the extra is absent.
        classDetailBean=(TrainClassDetail) getIntent().getSerializableExtra("train_class_detail");
    }
    @Override
    public View getBaseView() {
        return baseView;
    }

    @Override
    public String actionBarTitle() {
        return ResourceUtils.getString(R.string.train_detail_schedule);
    }

    public TrainClassDetail getClassDetailBean() {
        return classDetailBean;
    }

    public void setClassDetailBean(TrainClassDetail classDetailBean) {
        this.classDetailBean = classDetailBean;
    }
}
