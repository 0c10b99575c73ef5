/*
 * Custom LinearLayout that loads a training class's schedule and shows it as a foldable list. The
 * list starts with two entries, and a checkbox shows all of them or folds them back.
 * initScheduleDatas(bean) must be called after the layout is inflated: it sets the adapter and the
 * item click handler, then sends the request tagged 1. onSuccess stores the full reply in
 * scheduleList and fills scheduleLists, the shown subset that the adapter and click handler share.
 * The context must be an Activity, because it is cast for both the request handler and the click
 * handler.
 */
package com.pelvolix.mlds.business.train.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvolix.mlds.business.train.adapter.ScheduleAdapter;
import com.pelvolix.mlds.business.train.base.ScheduleOnitemClick;
import com.pelvolix.mlds.business.train.bean.ScheduleBean;
import com.pelvolix.mlds.business.train.bean.TrainClassDetail;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.myview.scrollview.ScrollNestingListUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.MapParamsUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.TrianRequestParams;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 培训日程
 */

public class ScheduleView extends LinearLayout implements LoadRequesHandlerCallBack {

    private BaseLoadRequestHandler requestHandler;
    /**
     * Shown entries; the same instance is given to the adapter and the click handler, so it is
     * only cleared and refilled, never replaced.
     */
    private List<ScheduleBean> scheduleLists;
    /**
     * Full parsed reply; null until onSuccess first runs.
     */
    private List<ScheduleBean> scheduleList;
    private Context mContext;
    private ListView lv_schedule;

    private CheckBox iv_schedule_up_or_down;
    private TextView tv_empty_schedule;
    private ScheduleAdapter scheduleAdapter;

    public ScheduleView(Context context) {
        super(context);
        addLayout(context);
    }

    public ScheduleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addLayout(context);
    }

    public ScheduleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addLayout(context);
    }

    /**
     * Inflates view_schedule into this layout and creates the request handler and the empty shown
     * list. All three constructors call it.
     */
    void addLayout(Context context) {
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_schedule, this);
        this.requestHandler = new BaseLoadRequestHandler((Activity) mContext, this, false);
        scheduleLists = new ArrayList<ScheduleBean>();


    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views are looked up here, which runs once this view is inflated from XML; until
        // then these fields are null.
        lv_schedule = (ListView) this.findViewById(R.id.lv_schedule);
        tv_empty_schedule = (TextView) findViewById(R.id.tv_empty_schedule);
        iv_schedule_up_or_down = (CheckBox) this.findViewById(R.id.iv_schedule_up_or_down);

        iv_schedule_up_or_down.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows every entry; unchecked rebuilds the two-entry preview. In both
                // cases the height is refreshed when the shown list has entries.
                if (isChecked) {
                    doScheduleUpOrDown();
                } else {
                    initScheduleDatas();
                    scheduleAdapter.notifyDataSetChanged();
                }
                if (!ListUtils.isEmpty(scheduleLists)) {
                    ScrollNestingListUtils.displayListViewHeight(lv_schedule);
                }
            }
        });
    }

    /**
     * Expects scheduleList to have been set by onSuccess; it copies every entry into the shown
     * list.
     */
    private void doScheduleUpOrDown() {
        scheduleLists.clear();
        scheduleLists.addAll(scheduleList);
        scheduleAdapter.notifyDataSetChanged();
    }

    public void initScheduleDatas(TrainClassDetail bean) {
        // Needs lv_schedule, so it must be called after onFinishInflate; the click handler indexes
        // the same shown list the adapter displays.
        lv_schedule
                .setOnItemClickListener(new ScheduleOnitemClick((Activity) mContext,
                        bean, scheduleLists, ""));
        scheduleAdapter = new ScheduleAdapter(mContext, scheduleLists, null,
                bean);
        lv_schedule.setAdapter(scheduleAdapter);
        // Tag 1 marks the request, though onSuccess below does not check tags.
        requestHandler.sendRequest(
                RequestTask.getUrl("train/schedule/scheduleList"),
                TrianRequestParams.scheduleList(bean.getMy_id()),
                MapParamsUtils.callbackTag(1));
    }

    //刷新list
    public void refreshList() {
        // Stamps each shown entry with the current time in milliseconds as a string, then redraws.
        // Entries beyond the first two are not stamped while the list is folded.
        String data = System.currentTimeMillis() + "";
        for (int i = 0; i < scheduleLists.size(); i++) {
            scheduleLists.get(i)
                    .setTime(data);
        }
        scheduleAdapter.notifyDataSetChanged();
    }

    private void initScheduleDatas() {
        // Cleared first so repeated calls, such as unchecking the box, don't duplicate entries. As
        // an example, four entries give indexes 0 and 1 plus a visible checkbox, and none shows
        // the empty prompt.
        scheduleLists.clear();
        if (ListUtils.isEmpty(scheduleList)) {
            tv_empty_schedule.setVisibility(View.VISIBLE);
        } else if (scheduleList.size() <= 2) {
            scheduleLists.addAll(scheduleList);
        } else if (scheduleList.size() > 2) {
            scheduleLists.add(scheduleList.get(0));
            scheduleLists.add(scheduleList.get(1));
            iv_schedule_up_or_down.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(Map<String, Object> tag, String jsonStr) {
        // Every success reply is treated as the schedule list, whatever its tag.
        scheduleList = new ArrayList<ScheduleBean>();
        scheduleList = JsonUtils.parseToObjectList(jsonStr, ScheduleBean.class);
        // Rebuilds the preview from the new data before the adapter is told to redraw.
        initScheduleDatas();
        scheduleAdapter.notifyDataSetChanged();
        if (!ListUtils.isEmpty(scheduleList)) {
            ScrollNestingListUtils.displayListViewHeight(lv_schedule);
        }
    }


}
