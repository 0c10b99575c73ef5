/*
 * One tab of the document list. `initEvent` builds a DAO over `list` with an adapter that shows
 * name, description and score. It picks the URL from the fragment tag and the parameters from
 * `DocDirController.rule_id`, then wraps the DAO in a pull-to-refresh list and loads page 1.
 * `reshListView` rebuilds URL and parameters after a category change and reloads. A row click
 * checks the network and requests the document detail; `onSuccess` parses it and opens the detail
 * screen.
 */
package com.pelvolix.mlds.business.doc.view;

import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvolix.mlds.business.doc.bean.DocDetailBean;
import com.pelvolix.mlds.business.doc.controller.DocDirController;
import com.pelvolix.mlds.common.base.adapter.SimpleListAdapter;
import com.pelvolix.mlds.common.base.controller.SimpleFragmentController;
import com.pelvolix.mlds.common.base.dao.SimpleFragmentDao;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 文档列表。标签 doc_all_dir 按所选分类列出，doc_all_hot 为最热，其他为最新；点击打开文档详情。
 */
public class DocBFragment extends SimpleFragment implements AdapterView.OnItemClickListener, LoadRequesHandlerCallBack {

    /**
     * Shared by the adapter and the DAO, so loaded `DocDetailBean` rows appear in the list.
     */
    private List<Object> list = new ArrayList<Object>();
    private SimpleFragmentDao dao;
    private BasePullToRefreshListView listView;
    private PullToRefreshListView rListView;

    @Override
    public int getLayout() {
        return R.layout.common_refresh_list;
    }

    @Override
    protected void initEvent() {
        rListView = (PullToRefreshListView) baseView.findViewById(R.id.pull_refresh_list);
        rListView.getRefreshableView().setOnItemClickListener(this);
        dao = new SimpleFragmentDao();
        dao.setList(list);
        dao.setAdapter(new SimpleListAdapter(getActivity(), list) {
            @Override
            public int getLayout() {
                return R.layout.course_item_all_course;
            }

            @Override
            public void initEvent(Object obj) {
                DocDetailBean bean = (DocDetailBean) obj;
                TitleTest(bean.getName());
                ContentTest(bean.getDescription());
                RatingBar(R.id.course_star).setRating(bean.getComposite_avg_score());
            }
        });
        dao.setBaseView(baseView);
        dao.setJsonBean(DocDetailBean.class);
        setDaoUrl();
        listView = new BasePullToRefreshListView(getActivity(), new SimpleFragmentController(dao), PullToRefreshBase.Mode.BOTH);
        listView.otherLoadRequest();
    }

    private void setDaoUrl() {
        String tag = getFragTag();
        // Only `doc_all_hot` uses the hottest endpoint; every other tag, including `doc_all_dir`,
        // uses the newest one. Category filtering comes only from `rule_id` in the parameters.
        dao.setRequestUrl(RequestTask.getUrl("doc_all_hot".equals(tag) ? "doc/hotestList" : "doc/newestList"));
        // Always page 1 with the current category; an empty rule id is what the "all" directory
        // row sets.
        dao.setParams(RequestParams.get_ALL_DOC(1, DocDirController.rule_id));
    }

    /**
     * 分类改变后重新加载
     */
    public void reshListView() {
        // Before `initEvent` has run, the DAO is null and a reload request is ignored.
        if (dao == null) {
            return;
        }
        setDaoUrl();
        listView.setStartParams();
        // Switches from the `BOTH` mode set in `initEvent` so the indicator shows at the top.
        rListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        rListView.setRefreshing(false);
        // 所用的下拉刷新库（2.1.1）的 setRefreshing 只显示刷新头，不发请求
        listView.otherLoadRequest();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!PhoneUtils.isNetworkOk(getActivity())) {
            ToastUtils.show(getActivity(), preStr(R.string.common_network_wrong));
            return;
        }
        // Offset by one because the pull-to-refresh list puts its header at position 0.
        DocDetailBean bean = (DocDetailBean) list.get(position - 1);
        new BaseLoadRequestHandler(getActivity(), this).sendRequest(RequestTask.getUrl("doc/docDetail"),
                RequestParams.get_Doc_Detail(bean.getMy_id()));
    }

    @Override
    public void onSuccess(Map<String, Object> params, String result) {
        // A response that does not parse gives null and shows the request-error toast instead of
        // opening the screen.
        DocDetailBean detailBean = JsonUtils.parseToObjectBean(result, DocDetailBean.class);
        if (detailBean != null) {
            ActivityUtils.startDocActivity(getActivity(), detailBean);
        } else {
            ToastUtils.show(getActivity(), R.string.common_request_exception);
        }
    }
}
