/*
 * Shows one tab's paged, pull-to-refresh list of level exams, and opens an exam's detail screen
 * when a row is tapped. BasePullToRefreshListView drives loading through the ListCallBack methods:
 * it takes the URL, parameters, parse class, adapter and list from this fragment.
 * requestTaskParams derives status from the fragment tag that the parent pager assigns, and it
 * reads classifyId from the static filter that LevelExamFragment sets. A row tap stores the exam
 * id in the static ExamView.exam_id and fetches the detail. An exam with status "1" is launched
 * through the parent fragment so that its result can rebuild the tabs.
 */
package com.pelvolix.mlds.business.exam.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvolix.mlds.business.common.PublicConfig;
import com.pelvolix.mlds.business.exam.bean.ExamBean;
import com.pelvolix.mlds.business.exam.bean.SimuExamDetailBean;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.model.exam.ExamView;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.base.view.listview.ListCallBack;
import com.pelvolix.mlds.common.constant.UrlConstants;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class LevelExamItemFragment extends SimpleFragment implements ListCallBack,
        AdapterView.OnItemClickListener,LoadRequesHandlerCallBack {
    PullToRefreshListView pullToRefreshListView;
    BasePullToRefreshListView listView;
    /**
     * The adapter is built over this list instance in initEvent, and getList hands the same list
     * to the paging view.
     */
    List<ExamBean> mOpenClassBeans = new ArrayList<>();
    LevelExamAdapter mOpenClassAdapter;

    @Override
    protected void initView() {
        super.initView();
        // Mode.BOTH allows both pull-down and pull-up gestures on the list.
        listView = new BasePullToRefreshListView(mContext, this,
                PullToRefreshBase.Mode.BOTH, true);
        pullToRefreshListView = listView.getmPullRefreshListView();
    }

    @Override
    protected void initEvent() {
        // The adapter must exist before startRequest, because the list view gets it back from
        // getAdapter when data arrives.
        listView.setAdapter(mOpenClassAdapter = new LevelExamAdapter(mContext, mOpenClassBeans,
                R.layout.exam_item_base_exam));
        listView.setDefaultParse(true);
        pullToRefreshListView.setOnItemClickListener(this);
        listView.startRequest();
    }

    /**
     * 外部刷新
     */
    public void refresh(){
        // Resets the paging parameters first, so that fristLoadRequest loads from the start rather
        // than appending a later page.
        listView.setStartParams();
        listView.fristLoadRequest();
    }

    @Override
    public Map<String, Object> requestTaskParams(Map<String, Object> params) {
        // The session id comes from the last UserBean row stored through LitePal, so a user must
        // already be saved.
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        // 1 = 已参加   2 = 未参加
        params.put("status", "LEVEL_EXAM_ATTEND".equals(getFragTag()) ? "1" : "2" );
        // Holds whatever type the parent LevelExamFragment last selected; it is read on every
        // request, so a new selection takes effect on the next load.
        params.put("classifyId", PublicConfig.COURSE_TYPE_MODEL_ID);
        return params;
    }

    @Override
    public String requestTaskUrl() {
        return RequestTask.getUrl(UrlConstants.METHOD_GET_LEVEL_UP_EXAM_LIST);
    }

    @Override
    public Class<?> parseClass() {
        return ExamBean.class;
    }

    @Override
    public BaseAdapter getAdapter() {
        return mOpenClassAdapter;
    }

    @Override
    public List getList() {
        return mOpenClassBeans;
    }

    /**
     * 获取主体视图
     */
    @Override
    public View getBaseView() {
        return baseView;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position,
                            long arg3) {
        // The tapped position is offset by one, so position 1 maps to mOpenClassBeans element 0.
        ExamView.exam_id = mOpenClassBeans.get(position-1).getMy_id();
        new BaseLoadRequestHandler((Activity) mContext, new LoadRequesHandlerCallBack() {
            @Override
            public void onSuccess(Map<String, Object> params, String json) {
                SimuExamDetailBean bean = JsonUtils.parseToObjectBean(json, SimuExamDetailBean.class);
                // A reply that does not parse into a SimuExamDetailBean only shows a request-error
                // toast and opens nothing.
                if (bean == null) {
                    ToastUtils.show(getActivity(),R.string.common_request_exception);
                    return;
                }
                Intent intent = new Intent(mContext,SimuExamDetailActivity.class);
                Bundle   bundle = new Bundle();
                // Tells SimuExamDetailActivity that this detail comes from a level exam; the
                // parsed bean travels under "serializeEntity".
                bundle.putString(PublicConfig.KEY1, PublicConfig.EXAM_TYPE.level.name());
                bundle.putSerializable("serializeEntity", bean);
                intent.putExtras(bundle);
                // Only status "1" uses the parent fragment's startActivityForResult with request
                // code 1, so LevelExamFragment.onActivityResult can rebuild both tabs after a
                // RESULT_OK return; other statuses open the activity with no result.
                if ("1".equals(bean.getStatus())){
                    getParentFragment().startActivityForResult(intent,1);
                }else{
                    startActivity(intent);
                }
            }
        }).sendRequest(RequestTask.getUrl("exam/simulate/examDetail"), RequestParams.get_Exam_Detail(ExamView.exam_id));
    }

    @Override
    public void onSuccess(Map<String, Object> params, String json) {
        mOpenClassBeans = JsonUtils.parseToObjectList(json, ExamBean.class);
        mOpenClassAdapter.notifyDataSetChanged();
    }

    @Override
    public void endParseJson(String json) {

    }

    @Override
    public void startParseJson(String json) {

    }

    @Override
    public List loadLocalCache() {
        return null;
    }
    @Override
    public int getLayout() {
        return R.layout.common_refresh_list;
    }
}
