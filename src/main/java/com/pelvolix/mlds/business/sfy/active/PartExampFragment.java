/*
 * Lists courses in a pull-to-refresh view whose request URL and parameters depend on the
 * fragment's tag, with an optional row of course-type filters above it. initEvent clears the
 * shared static filter state in PublicConfig, then runs initUrlAndParams to pick the endpoint and
 * decide whether this tag uses type filters. After that it starts the list load. The list view
 * calls requestTaskUrl and requestTaskParams for its requests, and requestTaskParams rebuilds the
 * parameters each time. As a result, a type picked in the filter row reaches the next load through
 * PublicConfig.COURSE_TYPE_MODEL_ID.
 */
package com.pelvolix.mlds.business.sfy.active;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvolix.mlds.business.common.PublicConfig;
import com.pelvolix.mlds.business.course.adapter.AllCourseAdapter;
import com.pelvolix.mlds.business.course.bean.CourseBean;
import com.pelvolix.mlds.business.course.controller.CourseDirController;
import com.pelvolix.mlds.business.course.controller.CourseListController;
import com.pelvolix.mlds.business.course.controller.CourseType;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.base.view.listview.ListCallBack;
import com.pelvolix.mlds.common.constant.UrlConstants;
import com.pelvolix.mlds.common.myview.PopTagsView;
import com.pelvolix.mlds.common.myview.view.CourseTypesView;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 营销/工程师伙伴
 */
public class PartExampFragment extends SimpleFragment implements AdapterView.OnItemClickListener,
        ListCallBack, LoadRequesHandlerCallBack {
    private PullToRefreshListView rListView;
    private BasePullToRefreshListView listView;
    private AllCourseAdapter adapter;
    private List<Object> list;
    private CourseListController controller;

    /**
     * Filter row; hidden unless the tag's branch sets PublicConfig.CourseTypeTemp.
     */
    private CourseTypesView mCourseTypesView;
    private List<CourseType> mCourseTypes;

    private String mFragTag;
    private String mUrl;
    /**
     * Request parameters; replaced by the map the list view passes to requestTaskParams, which is
     * then filled in place.
     */
    private Map<String, Object> params = new HashMap<>();

    @Override
    protected void initView() {
        // Mode BOTH lets the list be pulled from both its start and its end.
        listView = new BasePullToRefreshListView(mContext, this,
                PullToRefreshBase.Mode.BOTH, true);
        rListView = listView.getmPullRefreshListView();

        mCourseTypesView = (CourseTypesView) baseView.findViewById(R.id.course_types);
    }

    @Override
    protected void initEvent() {
        // Both values are static shared state. Clearing them keeps a type id or category left by
        // another fragment out of this one's first request; initUrlAndParams sets CourseTypeTemp
        // again for the tags that use filters.
        PublicConfig.COURSE_TYPE_MODEL_ID = "";
        mFragTag = getFragTag();
        controller = new CourseListController(this, mFragTag);
        PublicConfig.CourseTypeTemp = "";
        initUrlAndParams();

        list = new ArrayList<>();
        adapter = new AllCourseAdapter(getActivity(), list);

        // Only the partner, tool-application and newest-product tags set CourseTypeTemp ("3", "4",
        // "2"). For those tags, the type list of that category is requested and handled in
        // onSuccess; for any other tag the filter row is hidden.
        if(StringUtils.isBlank(PublicConfig.CourseTypeTemp)) {
            mCourseTypesView.setVisibility(View.GONE);
        }else {
            new BaseLoadRequestHandler((Activity) mContext, this).sendRequest(
                    RequestTask.getUrl("sys/findApplicatinTypeList"),
                    RequestParams.getCourseTypes(1, PublicConfig.CourseTypeTemp)
            );
        }

        listView.setAdapter(adapter);
        // Default parsing turns each response into items of parseClass.
        listView.setDefaultParse(true);//默认解析
        rListView.setOnItemClickListener(this);
        //请求列表数据
        listView.startRequest();
    }

    /**
     * 根据mFragTag进行初始化Url和参数
     */
    private void initUrlAndParams() {
        // A blank tag leaves mUrl unset and params unchanged. Each branch only adds its own keys
        // and removes none; since mFragTag is set once in initEvent, the same branch runs on every
        // call.
        if (!StringUtils.isBlank(mFragTag)) {
            if (mFragTag.equals("companyActive")) {//公司活动
                mUrl = "sys/findModuleList";
                // Company activities use module type 1 with an empty classify id, so no type
                // filter applies.
                getSfyCourse("1");
            } else if (mFragTag.equals("partExamp")) {
                //营销/工程师伙伴
                PublicConfig.CourseTypeTemp = "3";
                mUrl = "sys/findModuleList";
                // The current filter id is read on every call, so a new selection changes
                // classifyId in the next request.
                getSfyCourse("3", PublicConfig.COURSE_TYPE_MODEL_ID);
            } else if (mFragTag.equals(ZXYApplication.getContext().getString(R.string.tool_apply))) {
                //工具应用
                PublicConfig.CourseTypeTemp = "4";
                mUrl = "sys/findModuleList";
                getSfyCourse("4", PublicConfig.COURSE_TYPE_MODEL_ID);
            } else if (mFragTag.equals(ZXYApplication.getContext().getString(R.string.most_new_product))) {
                PublicConfig.CourseTypeTemp = "2";
                mUrl = "sys/findModuleList";
                getSfyCourse("2", PublicConfig.COURSE_TYPE_MODEL_ID);
            } else if (mFragTag.equals(ZXYApplication.getContext().getString(R.string.hotspot))) {
                // The hot-spot list has its own endpoint and sends only the type key.
                mUrl = UrlConstants.METHOD_GET_HOT_COURSE_LIST;
                getHotspot();
            } else if (PublicConfig.HOT.equals(mFragTag) || PublicConfig.NEW.equals(mFragTag)) {//所有课程根据tag获取
                mUrl = UrlConstants.METHOD_GET_ALL_COURSE;
                // Tags come from the parent fragment only when it implements PopTagsViewInterface;
                // otherwise an empty tag string is sent.
                Fragment parentFragment = this.getParentFragment();
                String tags = "";
                if (parentFragment != null && PopTagsView.PopTagsViewInterface.class.isAssignableFrom(parentFragment.getClass())) {
                    tags = ((PopTagsView.PopTagsViewInterface) parentFragment).getTags();
                }

                // The same rule id is sent both as rule_id and as categoryId.
                getCourseAllNew(CourseDirController.rule_id, mFragTag, tags);
            }
        }
    }

    private void getCourseAllNew(String rule_id, String type, String tags) {
        params.put("type", type);
        params.put("rule_id", rule_id);
        params.put("name", "");
        params.put("tagTypes", "");
        params.put("tags", tags);
        params.put("categoryId", rule_id);
    }

    private void getHotspot() {
        params.put("type", PublicConfig.HOTSPOT);
    }

    public void getSfyCourse(String moduleType) {
        getSfyCourse(moduleType, "");
    }

    private void getSfyCourse(String moduleType, String classifyId) {
        params.put("moduleType", moduleType);
        params.put("classifyId", classifyId);
    }

    /**
     * Resets paging to the start and reloads; the reload calls requestTaskParams, which recomputes
     * the parameters with the current filter.
     */
    public void reshListView() {
        listView.setStartParams();
        listView.fristLoadRequest();
    }

    /**
     * 点击列表打开课程方法
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position,
                            long id) {
        // Position counts the pull-to-refresh header, so one is subtracted to index list.
        String my_id = ((CourseBean) list.get(position - 1)).getMy_id();
        controller.courseOnItemClick(getActivity(), my_id);
    }

    @Override
    public void onSuccess(Map<String, Object> map, String result) {
        // Expects a JSON object with a list array of course types. An "all" entry with an empty id
        // is put first, so choosing position 0 sends an empty classifyId.
        mCourseTypes = JsonUtils.parseToObjectList(
                JSONObject.parseObject(result).getJSONArray("list").toString(),
                CourseType.class);
        mCourseTypes.add(0, new CourseType("", getString(R.string.all)));

        mCourseTypesView.initTypes(mCourseTypes, new CourseTypesView.CourseTypeInterface() {
            @Override
            public void typeCheck(int position) {
                // Stores the chosen id in static shared state, where getSfyCourse reads it when
                // the refreshed request builds its parameters.
                PublicConfig.COURSE_TYPE_MODEL_ID = mCourseTypes.get(position).getMy_id();
                reshListView();
            }
        });
    }

    @Override
    public List<Object> getList() {
        return list;
    }

    @Override
    public View getBaseView() {
        return baseView;
    }

    @Override
    public String requestTaskUrl() {
        return mUrl;
    }

    @Override
    public Map<String, Object> requestTaskParams(Map<String, Object> params) {
        // Adopts the caller's map, fills it for the current tag, and returns that same instance.
        this.params = params;
        initUrlAndParams();
        return this.params;
    }


    @Override
    public Class<?> parseClass() {
        return CourseBean.class;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public List loadLocalCache() {
        // Supplies no locally cached list.
        return null;
    }

    @Override
    public void startParseJson(String result) {

    }

    @Override
    public void endParseJson(String result) {

    }

    @Override
    public int getLayout() {
        return R.layout.fragment_part_examp;
    }
}
