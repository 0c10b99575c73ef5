/*
 * Shows open classes as a pull-to-refresh list. BasePullToRefreshListView drives the requests and
 * parsing through the ListCallBack methods here. Each request goes to the open-class endpoint with
 * the session id, this fragment's tag as status, and any filter params from a parent implementing
 * TagSelectedInterface. Tapping a row loads that class's detail and passes the parsed result to
 * CurrentUserRoleManage. The parent calls refresh() to reload after its filters change.
 */
package com.pelvolix.mlds.business.sfy.openclass;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvolix.mlds.business.sfy.interfaces.TagSelectedInterface;
import com.pelvolix.mlds.business.train.bean.TrainClassBean;
import com.pelvolix.mlds.business.train.controller.CurrentUserRoleManage;
import com.pelvolix.mlds.business.train.controller.TrainParseJsonHandler;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.base.view.listview.ListCallBack;
import com.pelvolix.mlds.common.constant.UrlConstants;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.TrianRequestParams;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class OpenClassItemFragment extends SimpleFragment implements ListCallBack, AdapterView.OnItemClickListener, LoadRequesHandlerCallBack {

    BasePullToRefreshListView listView;
    /**
     * 公开课类
     */
    List<TrainClassBean> mOpenClassBeans = new ArrayList<TrainClassBean>();
    PullToRefreshListView pullToRefreshListView;
    OpenClassAdapter mOpenClassAdapter;

    @Override
    protected void initView() {
        super.initView();
        // Mode.BOTH enables both pull-down refresh and pull-up loading.
        listView = new BasePullToRefreshListView(mContext, this, PullToRefreshBase.Mode.BOTH
                , true);
        // The inner PullToRefreshListView is kept to attach the item click listener.
        pullToRefreshListView = listView.getmPullRefreshListView();
    }

    @Override
    protected void initEvent() {
        // The adapter wraps mOpenClassBeans directly, and getList() hands back that same list, so
        // both work on one data set.
        listView.setAdapter(mOpenClassAdapter = new OpenClassAdapter(mContext, mOpenClassBeans,
                R.layout.item_openclass));
        listView.setDefaultParse(true);
        pullToRefreshListView.setOnItemClickListener(this);
        listView.startRequest();
    }

    public void refresh() {
        // Start parameters are reset before the load request is sent; swapping the two calls would
        // reuse the old ones.
        listView.setStartParams();
        listView.fristLoadRequest();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_openclass_item;
    }

    @Override
    public List loadLocalCache() {
        // No local cache, so the list is filled only from network results.
        return null;
    }

    @Override
    public void startParseJson(String responseString) {

    }

    @Override
    public void endParseJson(String responseString) {

    }

    @Override
    public String requestTaskUrl() {
        return RequestTask.getUrl(UrlConstants.METHOD_GET_OPEN_CLASS);
    }

    @Override
    public Map<String, Object> requestTaskParams(Map<String, Object> params) {
        // The session id comes from the last UserBean stored in the local LitePal database.
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        params.put("status", getFragTag());
        Fragment fragment = getParentFragment();
        // Parent filter params (classType, tags, tagTypes and name from OpenClassScFragment) are
        // merged last, so they overwrite any key with the same name.
        if (fragment != null && TagSelectedInterface.class.isAssignableFrom(fragment.getClass())) {
            params.putAll(((TagSelectedInterface) fragment).getParams());
        }
        return params;
    }

    @Override
    public Class<?> parseClass() {
        return TrainClassBean.class;
    }

    @Override
    public BaseAdapter getAdapter() {
        return mOpenClassAdapter;
    }

    @Override
    public List getList() {
        return mOpenClassBeans;
    }

    @Override
    public View getBaseView() {
        return baseView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Map<String, Object> params = new HashMap<String, Object>();
        // position counts the list's header row, so the data index is position - 1. For example,
        // the first class row arrives as position 1 and reads element 0.
        params.put("train_class", mOpenClassBeans.get(position - 1));
        // The selected bean travels in params alongside the detail request for that class's my_id.
        new BaseLoadRequestHandler((Activity) mContext, this).sendRequest(RequestTask.getUrl
                ("train/class/classDetail"), TrianRequestParams.trianDetail(mOpenClassBeans.get
                (position - 1).getMy_id()), params);
    }

    @Override
    public void onSuccess(Map<String, Object> params, String responseString) {
        // The detail response is parsed and passed, together with the activity, to
        // CurrentUserRoleManage.intoDetail.
        CurrentUserRoleManage.intoDetail(getActivity(), TrainParseJsonHandler.parseJson(responseString));
    }

}
