/*
 * Fetches the schedule list of the current training class and shows it in the inherited list view,
 * with a prompt view standing in while loading or after errors. startRequest runs on creation,
 * when the prompt calls reStartRequest, and on refresh. Replies arrive on the Handler: code 3
 * carries the JSON, code 1 shows loading, and codes 4 and 7 show a service error. displayLv keeps
 * the list and the prompt layout opposite in visibility. The host must be TrainDetailTabActivity,
 * whose space view is hidden on creation and on every hidden-state change.
 */
package com.pelvolix.mlds.business.train.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvolix.mlds.business.train.base.BaseScheduleFragment;
import com.pelvolix.mlds.business.train.bean.ScheduleBean;
import com.pelvolix.mlds.common.base.view.prompt.BasePromptView;
import com.pelvolix.mlds.common.base.view.prompt.PromptOnclickCallBack;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.TrianRequestParams;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 培训日程详情Fragment
 */

public class ScheduleTabFragment extends BaseScheduleFragment implements
        PromptOnclickCallBack {
    private View baseView;

    private BasePromptView promptView;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, hence the lint suppression, and before super.onCreateView so
        // getFatherView returns it.
        baseView = LayoutInflater.from(getActivity()).inflate(
                R.layout.trian_fragment_specific_schedule, null);
        super.onCreateView(inflater, container, savedInstanceState);
        initView();
        this.startRequest();
        return baseView;
    }

    private void initView() {
        ((TrainDetailTabActivity) getActivity()).getSpaceView().setVisibility(
                View.GONE);
        //设置适配器
        setAdapter();
        // Must be created before displayLv runs, because displayLv uses promptView; this fragment
        // receives the prompt's retry callback.
        promptView = new BasePromptView(getActivity(), this, baseView);
        //隐藏listView
        displayLv(false);
    }

    @Override
    public View getFatherView() {
        return baseView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs on both hide and show, and both times hides the host's space view.
        super.onHiddenChanged(hidden);
        ((TrainDetailTabActivity) getActivity()).getSpaceView().setVisibility(
                View.GONE);
    }

    private void startRequest() {
        // Without a network no request is sent; the network error prompt stays until a retry.
        if (!PhoneUtils.isNetworkOk(getActivity())) {
            promptView.displayNetworkError();
            return;
        }
        // The class id comes from the base class's training class detail, and replies go to the
        // handler below.
        RequestTask.task(
                RequestTask.getUrl("train/schedule/scheduleList"),
                TrianRequestParams.scheduleList(getTrainClassDetailBean().getMy_id()),
                handler);
    }

    /**
     * Created at field initialization with no Looper argument, so messages run on the thread that
     * created the fragment.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Success: the message object is the JSON string of the schedule list.
                case 3:
                    String jsonStr = (String) msg.obj;
                    doScheduleClickCallBack(jsonStr);
                    break;
                case 1://加载
                    promptView.displayLoad();
                    displayLv(false);
                    break;
                // Codes 4 and 7 both end in the service error prompt with the list hidden.
                case 4:
                    promptView.displayServiceError();
                    displayLv(false);
                    break;
                case 7:
                    promptView.displayServiceError(); //服务异常
                    displayLv(false);
                    break;
            }
            // Returns true for every code, including unlisted ones, so each message counts as
            // handled here.
            return true;
        }
    });


    private void doScheduleClickCallBack(String jsonStr) {
        List<ScheduleBean> jsonArrayBean = new ArrayList<ScheduleBean>();
        // The parsed list replaces the adapter's content, after which the list is shown and the
        // prompt hidden.
        jsonArrayBean = JsonUtils.parseToObjectList(jsonStr,
                ScheduleBean.class);
        adapter.refresh(jsonArrayBean);
        displayLv(true);
    }

    /**
     * Showing the list hides the prompt layout and hiding it shows the prompt, so exactly one of
     * the two is visible.
     */
    private void displayLv(boolean isDisplay) {
        scheduleLv.setVisibility(isDisplay ? View.VISIBLE : View.GONE);
        promptView.displayLayout(isDisplay ? View.GONE : View.VISIBLE);

    }

    @Override
    public void reStartRequest() {
        this.startRequest();
    }

    @Override
    public void refresh(int oldHeight) {
        // The old height is ignored; a refresh simply repeats the request.
        this.startRequest();

    }
}
