/*
 * Shows a pull-to-refresh list of works for one id taken from the fragment arguments, loaded from
 * the sys/staffAtts endpoint. initView builds the list view wrapper, and initEvent then uses it:
 * it reads the id, attaches an ExcellentWorksAdapter over mAttsBeans, registers the click listener
 * and starts the request. As the ListCallBack, the fragment supplies the URL, the id parameter,
 * the bean class for parsing, and the list and adapter to fill. Tapping a row passes the id and
 * that work's mark to ExcellentWorksController.
 */
package com.pelvolix.mlds.business.sfy.lecture;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvolix.mlds.business.common.PublicConfig;
import com.pelvolix.mlds.business.sfy.lecture.adapter.ExcellentWorksAdapter;
import com.pelvolix.mlds.business.sfy.lecture.bean.LectureInfoBean;
import com.pelvolix.mlds.business.sfy.lecture.constract.ExcellentWorksController;
import com.pelvolix.mlds.business.sfy.main.views.listview.CommonAdapter;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.base.view.listview.ListCallBack;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderLectureExcellentWorksListFragment extends SimpleFragment implements AdapterView.OnItemClickListener, ListCallBack {
    /**
     * Read from the arguments under PublicConfig.KEY1, it is sent as the request's id parameter
     * and also passed as the first argument when a row is tapped.
     */
    private String mId;
    private BasePullToRefreshListView listView;
    List<LectureInfoBean.AttsBean> mAttsBeans = new ArrayList<>();
    private PullToRefreshListView pullToRefreshListView;
    CommonAdapter<LectureInfoBean.AttsBean> mTopListAdapter;

    @Override
    protected void initEvent() {
        // Needs the fragment to be created with arguments, since getArguments returns null
        // otherwise and this call throws.
        mId = getArguments().getString(PublicConfig.KEY1);
        mTopListAdapter = new ExcellentWorksAdapter(mContext, mAttsBeans, R.layout.item_excellent_works);
        // listView and pullToRefreshListView come from initView, so that must already have run.
        listView.setAdapter(mTopListAdapter);
        listView.setDefaultParse(true);
        pullToRefreshListView.setOnItemClickListener(this);
        listView.startRequest();
    }

    @Override
    protected void initView() {
        super.initView();
        // Both pull directions are enabled, and the fragment itself is passed in as the callback
        // that supplies URL, parameters and parsing class.
        listView = new BasePullToRefreshListView(mContext, this, PullToRefreshBase.Mode.BOTH,false);
        pullToRefreshListView = listView.getmPullRefreshListView();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_lecture_top;
    }

    @Override
    public void startParseJson(String response) {

    }

    @Override
    public void endParseJson(String response) {

    }

    /**
     * Tells the list which bean class each parsed element of the response becomes.
     */
    @Override
    public Class<?> parseClass() {
        return LectureInfoBean.AttsBean.class;
    }

    @Override
    public List loadLocalCache() {
        // Returning null means no cached items are offered before the request.
        return null;
    }

    @Override
    public List getList() {
        // Returns the same list instance handed to the adapter in initEvent.
        return mAttsBeans;
    }

    @Override
    public BaseAdapter getAdapter() {
        return mTopListAdapter;
    }

    @Override
    public View getBaseView() {
        return baseView;
    }

    @Override
    public String requestTaskUrl() {
        return "sys/staffAtts";
    }

    /**
     * Adds the id to the caller's map and returns that same map, keeping any entries already in
     * it.
     */
    @Override
    public Map<String, Object> requestTaskParams(Map<String, Object> params) {
        params.put("id", mId);
        return params;
    }

    @Override
    public void refreshData() {
        // Resets the request start parameters, then reruns initEvent, which builds a new adapter
        // over the same mAttsBeans list and issues a fresh request.
        listView.setStartParams();
        initEvent();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ExcellentWorksController excellentWorksController = new ExcellentWorksController((Activity)mContext);
        // The tapped position is one past the data index, so row 1 reads mAttsBeans.get(0).
        excellentWorksController.getExcellentWorks(mId,mAttsBeans.get(position-1).getWorks_mark());
    }
}
