/*
 * Lists study-map content for one node in a mode chosen by the frag tag. In "study" mode it shows
 * the node's levels and opens a level's path page. In "shortcut" mode it shows the node's pass
 * exams and opens an exam's detail page. requestTaskUrl, initAdapter and onItemClick each switch
 * on the same tag, so any other tag yields a null URL and adapter and ignores clicks. Before
 * leaving for a detail page, the fragment stores its class name as the refresh key.
 */
package com.pelvolix.mlds.business.sfy.studymap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.pelvolix.mlds.business.common.PublicConfig;
import com.pelvolix.mlds.business.exam.bean.SimuExamDetailBean;
import com.pelvolix.mlds.business.exam.view.SimuExamDetailActivity;
import com.pelvolix.mlds.business.path.bean.PathDetailBCourseBean;
import com.pelvolix.mlds.business.path.bean.PathDetailBean;
import com.pelvolix.mlds.business.path.bean.PathDetailStageBean;
import com.pelvolix.mlds.business.path.view.PathDetailActivity;
import com.pelvolix.mlds.business.sfy.MultiFragmentsActivity;
import com.pelvolix.mlds.business.sfy.SingleListFragment;
import com.pelvolix.mlds.business.sfy.main.views.listview.CommonAdapter;
import com.pelvolix.mlds.business.sfy.studymap.adapters.StudyMapAdapter;
import com.pelvolix.mlds.business.sfy.studymap.adapters.StudyMapExamAdapter;
import com.pelvolix.mlds.business.sfy.studymap.beans.CourseMapPassExam;
import com.pelvolix.mlds.business.sfy.studymap.beans.UserNodesLevel;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.base.model.exam.ExamView;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.http.BaseHttpResponse;
import com.pelvolix.mlds.common.utils.HttpUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PreferencesUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.Map;

public class StudyMapListFragment extends SingleListFragment<Object> {
    /**
     * This field is static, so all instances share one value. The last initView wins;
     * requestTaskUrl reads this instance's own copy instead.
     */
    public static String nodeId;

    /**
     * Set in initView; if requestTaskUrl runs earlier, Java string concatenation puts "null" into
     * the URL.
     */
    private String mNodeId;

    @Override
    protected void initView() {
        super.initView();
        // Both fields take the same KEY1 extra; getActivity() must be non-null here.
        nodeId = getActivity().getIntent().getStringExtra(PublicConfig.KEY1);
        mNodeId = nodeId;
        PullToRefreshListView listView = (PullToRefreshListView) baseView.findViewById(R.id.pull_refresh_list);
        // Pulling is disabled, so the gesture cannot start a refresh on this list.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    public void refreshData() {
        super.refreshData();
        initEvent();
        // A switch on a String throws NullPointerException when the tag is null, so the frag tag
        // must be set before any refresh or click.
        switch (getFragTag()) {
            case "shortcut":
                //刷新activity，刷新学习
                if (mContext instanceof MultiFragmentsActivity) {
                    ((MultiFragmentsActivity) mContext).getTabAdapter().getFragments()[0].refreshData();
                }

                PreferencesUtils.putRefreshKey(StudyMapListFragment.class.getName());
                break;
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        super.onItemClick(parent, view, position, id);
        switch (getFragTag()) {
            case "study":
                // A locked row only shows a toast and stops. The adapter decides what is locked,
                // using the stored enable-sequence flag.
                if (((StudyMapAdapter) mTCommonAdapter).isLock(position - 1)) {
                    ToastUtils.show("未解锁，请先学习上面课程");
                    return;
                }
                // Each entry is turned back into a UserNodesLevel by parsing its toString() form
                // as JSON. The values are copied into finals so the callback can use them.
                final UserNodesLevel userNodesLevel = JsonUtils.parseToObjectBean(mTList.get(position - 1).toString(), UserNodesLevel.class);
                final String levelId = userNodesLevel.getMy_id();
                final String nodeName = userNodesLevel.getName();
                final String desc = userNodesLevel.getDescription();
                final String enableSequnce = userNodesLevel.getEnableSequence();
                RequestParams requestParams = new RequestParams();
                // The user id comes from UserBean.getLastUser(), which must return a user; the
                // response arrives as one PathDetailStageBean.
                HttpUtils.get("https://learning.example/course/studyMap/getUserNodesLevelElement?userId="
                        + UserBean.getLastUser().getMy_id() + "&levelId=" + levelId, requestParams, new BaseHttpResponse<PathDetailStageBean>(this, (Activity) mContext) {
                    @Override
                    protected void onResponse(PathDetailStageBean bean) {
                        //转化
                        bean.setStage_name("");
                        // The stage name is cleared, and every stage item gets type "22" before
                        // the bean is wrapped for PathDetailActivity.
                        for (int i = 0; i < bean.getStage_list().size(); i++) {
                            //添加跳转学习类型
                            bean.getStage_list().get(i).setType("22");
                        }
                        PathDetailBean pathDetailBean = new PathDetailBean();
                        pathDetailBean.setPath_id(levelId);
                        pathDetailBean.setApply_status("1");
                        // Sequencing is on only when enableSequence is exactly "Y": "Y" gives
                        // is_sort "1", while "N", null or anything else gives "0".
                        pathDetailBean.setIs_sort("Y".equals(enableSequnce) ? "1" : "0");

                        // The path holds exactly one stage, the fetched bean.
                        ArrayList<PathDetailStageBean> list = new ArrayList<>();
                        list.add(bean);
                        pathDetailBean.setList(list);
                        Intent intent = new Intent(mContext, PathDetailActivity.class);

                        intent.putExtra("pathDetailBean", pathDetailBean);
                        intent.putExtra("showType","studyMap");
                        // The title comes from this activity's intent, while TITLE2 and DESC carry
                        // the clicked level's name and description.
                        intent.putExtra(PublicConfig.TITLE, getActivity().getIntent().getStringExtra(PublicConfig.TITLE));
                        intent.putExtra(PublicConfig.TITLE2, nodeName);
                        intent.putExtra(PublicConfig.DESC, desc);
                        PreferencesUtils.putRefreshKey(StudyMapListFragment.class.getName());
                        startActivity(intent);
                    }
                });
                break;
            case "shortcut":
                // The exam id is stored in the static ExamView.exam_id and then reused as the
                // request's exam id.
                ExamView.exam_id = JsonUtils.parseToObjectBean(mTList.get(position - 1).toString(), CourseMapPassExam.class).getMy_id();
                BaseLoadRequestHandler baseLoadRequestHandler = new BaseLoadRequestHandler((Activity) mContext, new LoadRequesHandlerCallBack() {
                    @Override
                    public void onSuccess(Map<String, Object> data, String content) {
                        SimuExamDetailBean bean = JsonUtils.parseToObjectBean(content, SimuExamDetailBean.class);
                        // A null parse result shows the request-error toast and opens nothing.
                        if (bean == null) {
                            ToastUtils.show(getActivity(), R.string.common_request_exception);
                            return;
                        }
                        Intent intent = new Intent(mContext, SimuExamDetailActivity.class);
                        Bundle bundle = new Bundle();
                        // KEY1 carries the studyMap exam type name and KEY_FROM this class name,
                        // so the detail page can tell where it was opened from.
                        bundle.putString(PublicConfig.KEY1, PublicConfig.EXAM_TYPE.studyMap.name());
                        bundle.putString(PublicConfig.KEY_FROM, StudyMapListFragment.class.getName());
                        bundle.putSerializable("serializeEntity", bean);
                        intent.putExtras(bundle);
                        PreferencesUtils.putRefreshKey(StudyMapListFragment.class.getName());
                        startActivity(intent);
                    }
                });
                // This request goes through BaseLoadRequestHandler to the path that RequestTask
                // resolves, unlike the HttpUtils call in the "study" branch.
                baseLoadRequestHandler.sendRequest(RequestTask.getUrl("exam/simulate/examDetail"),
                        com.pelvolix.mlds.component.http.RequestParams.get_Exam_Detail(ExamView.exam_id));
                break;
        }
    }

    @Override
    public String requestTaskUrl() {
        String url = null;
        switch (getFragTag()) {
            case "study":
                url = "https://learning.example/course/studyMap/getUserNodesLevel?userId=" + UserBean.getLastUser().getMy_id() + "&nodeId=" + mNodeId;
                break;
            case "shortcut":
                url = "https://learning.example/exam/nodesExam/courseMapPassExam?userId=" + UserBean.getLastUser().getMy_id() + "&nodeId=" + mNodeId;
                break;
        }
        return url;
    }

    @Override
    public Map<String, Object> requestTaskParams(Map<String, Object> params) {
        return params;
    }

    @Override
    public CommonAdapter initAdapter() {
        CommonAdapter adapter = null;
        switch (getFragTag()) {
            case "study":
                adapter = new StudyMapAdapter(mContext, mTList, R.layout.item_study_map_class, getEnableSequence());
                break;
            case "shortcut":
                adapter = new StudyMapExamAdapter(mContext, mTList, R.layout.item_study_map_exam);
                break;
        }
        return adapter;
    }

    @Override
    public BaseAdapter getAdapter() {
        mTCommonAdapter = initAdapter();
        if (listView != null) {
            listView.setAdapter(mTCommonAdapter);
        }
        return mTCommonAdapter;
    }

    /**
     * Reads the ENABLESEQUENCE preference again each time an adapter is built.
     */
    private String getEnableSequence() {
        return PreferencesUtils.getString(PublicConfig.ENABLESEQUENCE);
    }

    @Override
    public int getLayout() {
        return R.layout.page_pulltorefresh_study_map;
    }

}
