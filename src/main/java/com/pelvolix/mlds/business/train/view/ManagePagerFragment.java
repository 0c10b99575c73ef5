/*
 * Shows the list of classes the user manages by plugging a fixed URL and unchanged parameters into
 * BaseTrainFragment's list loading. Whenever the openClass broadcast arrives, it runs the
 * inherited pull-down request again so the list reloads. The receiver is registered on the host
 * activity in onAttach and unregistered in onDestroy, so each attach is paired with one destroy.
 */
package com.pelvolix.mlds.business.train.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvolix.mlds.business.train.base.BaseTrainFragment;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import java.util.Map;

public class ManagePagerFragment extends BaseTrainFragment {
    RefreshBroadCast refreshBroadCast;
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // baseView is assigned before the base onCreateView runs, so the base class sees this
        // layout already set.
        baseView = InflaterUtils.inflater(inflater, R.layout.common_refresh_list);
        super.onCreateView(inflater, container, savedInstanceState);
        return baseView;
    }
    @Override
    public String requestTaskUrl() {
        return RequestTask.getUrl("train/class/myManageClass");
    }
    @Override
    public String getMenuType() {
        return "private";
    }
    @Override
    public String getPagerType() {
        return "manage";
    }
    @Override
    public Map<String, Object> requestTaskParams(Map<String, Object> map) {
        // No extra parameters are added; the map goes back exactly as the base class built it.
        return map;
    }
    @Override
    public void onAttach(Context activity) {
        refreshBroadCast = new RefreshBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.pelvolix.mlds.business.train.controller.action.openClass");
        // Registration uses getActivity() rather than the context argument, so onDestroy must
        // unregister from that same activity.
        getActivity().registerReceiver(refreshBroadCast, filter);
        super.onAttach(activity);
    }
    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(refreshBroadCast);
        super.onDestroy();
    }
    class RefreshBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any matching broadcast reloads from the first page, whatever the intent carries.
            pullDownToRequest();
        }
    }
}
