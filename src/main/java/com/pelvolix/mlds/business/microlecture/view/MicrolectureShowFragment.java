/*
 * Shows a pull-to-refresh list of one competition's productions, requested from
 * competition/findProductionList with list type "1", and asks the controller for a production's
 * detail on a row tap. initEvent reads the CompetitionInfoBean from the arguments, builds mList
 * with a MicrolectureProductionShowAdapter, and registers the fragment with
 * BasePullToRefreshListView through ListCallBack2 before starting the first load. The list view
 * then reads the URL, parameters, bean class, adapter and list from this fragment. It uses the
 * same layout as the "mine" list.
 */
package com.pelvolix.mlds.business.microlecture.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.microlecture.adapter.MicrolectureProductionShowAdapter;
import com.pelvolix.mlds.business.microlecture.bean.CompetitionInfoBean;
import com.pelvolix.mlds.business.microlecture.bean.MicrolectureProductionBean;
import com.pelvolix.mlds.business.microlecture.controller.MicrolectureCompetitionController;
import com.pelvolix.mlds.business.news.bean.NewsBean;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.base.view.listview.ListCallBack2;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.MicrolectureRequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.listcache.ListCacheUtils;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
* @ClassName: MicrolectureShowFragment 
* @Description: 作品展示
*
 */
public class MicrolectureShowFragment extends SimpleFragment implements ListCallBack2, AdapterView.OnItemClickListener {

    /**
     * This list is given to the adapter and also returned by getList, so the rows the adapter
     * draws are the rows the list view fills.
     */
    private List<MicrolectureProductionBean> mList;
    private BasePullToRefreshListView mListView;
    private MicrolectureProductionShowAdapter mAdapter;
    CompetitionInfoBean competitionInfo;
    private MicrolectureCompetitionController mController;
    public String title;

    @Override
    protected void initEvent() {
        // The arguments must carry a CompetitionInfoBean under "serializeEntity". Without it,
        // requestTaskParams and onItemClick have no competition id to send.
        competitionInfo = (CompetitionInfoBean) getArguments().getSerializable("serializeEntity");
        mController = new MicrolectureCompetitionController((MicrolectureCompetitionActivity) getActivity());
        mList = new ArrayList<>();
        mAdapter = new MicrolectureProductionShowAdapter(getActivity(), mList);
        // The fragment is passed as the callback here, so the list view can call requestTaskUrl,
        // requestTaskParams and getList on it during fristLoadRequest.
        mListView = new BasePullToRefreshListView(getActivity(), this, PullToRefreshBase.Mode.BOTH);
        mListView.fristLoadRequest();
        mListView.getListView().setOnItemClickListener(this);
    }

    @Override
    public int getLayout() {
        return R.layout.microlecture_fragment_mine;
    }

    @Override
    public String requestTaskUrl() {
        return RequestTask.getUrl("competition/findProductionList");
    }

    @Override
    public Map<String, Object> requestTaskParams(Map<String, Object> map) {
        // List type "1" selects the shown productions. The caller's map is merged in after the
        // base map, so its entries override any base entry with the same key.
        Map<String, Object> showListmap = MicrolectureRequestParams.getShowList(competitionInfo.getCompetitionid(), "1");
        showListmap.putAll(map);
        return showListmap;
    }

    @Override
    public Class<?> parseClass() {
        return MicrolectureProductionBean.class;
    }

    @Override
    public BaseAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public List getList() {
        return mList;
    }

    @Override
    public View getBaseView() {
        return baseView;
    }

    @Override
    public void requestComplete(String jsonStr) {}

    @Override
    public void startParseJson(String jsonStr) {}

    @Override
    public List loadLocalCache() {
        // Passes null as the data and returns null, so no cached rows are shown.
        ListCacheUtils.refreshData(mList, null, mListView);
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no network, no request is sent and only a toast appears.
        if (PhoneUtils.isNetworkOk(getActivity())) {
            // The click position is one more than the index in mList. For example, position 3
            // reads mList.get(2) for both the production id and the schedule id.
            mController.requestProductionDetail(competitionInfo.getCompetitionid(), mList.get(position - 1).getProductionid(),
                    mList.get(position - 1).getScheduleid());
        } else {
            ToastUtils.show(getActivity(), preStr(R.string.common_network_wrong));
        }
    }

    @Override
    public void endParseJson(String jsonStr) {}
}
