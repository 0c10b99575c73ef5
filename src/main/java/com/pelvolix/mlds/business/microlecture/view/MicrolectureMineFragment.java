/*
 * Shows a pull-to-refresh list of one competition's productions, requested from
 * competition/findProductionList with list type "2", and opens a production's detail when a row is
 * tapped. initEvent reads the CompetitionInfoBean from the arguments, builds mList and its
 * adapter, and passes the fragment to BasePullToRefreshListView as its ListCallBack before
 * starting the first load. From then on the list view pulls the URL, parameters, bean class,
 * adapter and list through the callback methods. So mList, mAdapter and competitionInfo must be
 * set before fristLoadRequest runs.
 */
package com.pelvolix.mlds.business.microlecture.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.microlecture.adapter.MicrolectureProductionAdapter;
import com.pelvolix.mlds.business.microlecture.bean.CompetitionInfoBean;
import com.pelvolix.mlds.business.microlecture.bean.MicrolectureProductionBean;
import com.pelvolix.mlds.business.microlecture.controller.MicrolectureCompetitionController;
import com.pelvolix.mlds.business.news.bean.NewsBean;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.base.view.listview.ListCallBack;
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
* @ClassName: MicrolectureMineFragment 
* @Description: 我的作品显示操作类
*
 */
public class MicrolectureMineFragment extends SimpleFragment implements ListCallBack, AdapterView.OnItemClickListener {

    /**
     * The same list object is passed to the adapter and returned by getList, so the adapter and
     * the list view work on the same rows.
     */
    private List<MicrolectureProductionBean> mList;
    private BasePullToRefreshListView mListView;
    private MicrolectureProductionAdapter mAdapter;
    CompetitionInfoBean competitionInfo;
    private MicrolectureCompetitionController mController;

    @Override
    protected void initEvent() {
        // The arguments must carry a CompetitionInfoBean under this key, because every request and
        // every click reads its competition id.
        competitionInfo = (CompetitionInfoBean) getArguments().getSerializable("serializeEntity");
        mController = new MicrolectureCompetitionController((MicrolectureCompetitionActivity) getActivity());
        mList = new ArrayList<>();
        mAdapter = new MicrolectureProductionAdapter(getActivity(), mList);
        // Mode.BOTH lets the user pull at both the top and the bottom of the list.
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
        // The base parameters are built from the competition id and list type "2". putAll then
        // copies in the map from the list view, and on a duplicate key the list view's value
        // replaces the base value.
        Map<String, Object> showListmap = MicrolectureRequestParams.getShowList(competitionInfo.getCompetitionid(), "2");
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
    public void startParseJson(String jsonStr) {}

    @Override
    public List loadLocalCache() {
        // Calls refreshData with null as the data and returns null, so this fragment supplies no
        // cached rows.
        ListCacheUtils.refreshData(mList, null, mListView);
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Asks for the detail only when the network is up; otherwise it shows the common
        // network-error toast.
        if (PhoneUtils.isNetworkOk(getActivity())) {
            // Row positions run one ahead of mList, so row 1 reads mList.get(0). The production id
            // and schedule id are taken from the same entry.
            mController.requestProductionDetail(competitionInfo.getCompetitionid(), mList.get(position - 1).getProductionid(),
                    mList.get(position - 1).getScheduleid());
        } else {
            ToastUtils.show(getActivity(), preStr(R.string.common_network_wrong));
        }
    }

    @Override
    public void endParseJson(String jsonStr) {}
}
