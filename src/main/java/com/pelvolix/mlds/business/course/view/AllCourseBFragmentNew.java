/*
 * Lists courses with prices through BasePullToRefreshListView, which calls back into this class
 * through ListCallBack. Those callbacks supply the URL, the request parameters, the bean class to
 * parse into, and the list and adapter to fill. initEvent reads the selected tags from the parent
 * fragment, then starts the first request. refresh() starts loading again from the first page, and
 * a row tap passes the course id to CourseListController.
 */
package com.pelvolix.mlds.business.course.view;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvolix.mlds.business.course.adapter.CoursePriceAdapter;
import com.pelvolix.mlds.business.course.bean.CourseBean;
import com.pelvolix.mlds.business.course.controller.CourseDirController;
import com.pelvolix.mlds.business.course.controller.CourseListController;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.base.view.listview.ListCallBack;
import com.pelvolix.mlds.common.constant.UrlConstants;
import com.pelvolix.mlds.common.myview.PopTagsView;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * AllCourseBFragmentNew 全部课程B版 Fragment
 *
 */
public class AllCourseBFragmentNew extends SimpleFragment implements ListCallBack, AdapterView.OnItemClickListener {
	private CoursePriceAdapter adapter;
	private ArrayList<Object> list;
	private CourseListController controller;
	BasePullToRefreshListView listView;
	PullToRefreshListView pullToRefreshListView;
	private String tag;

	@Override
	protected void initView() {
		super.initView();
		// Mode.BOTH allows pull-down to refresh and pull-up to load the next page.
		listView = new BasePullToRefreshListView(mContext, this, PullToRefreshBase.Mode.BOTH, true);
		pullToRefreshListView = listView.getmPullRefreshListView();
	}

	@Override
	protected void initEvent() {
		tag = getFragTag();
		Fragment fragment = getParentFragment();
		// This checks whether the parent implements PopTagsViewInterface. The tags are read only
		// here, so refresh() keeps using the tags captured when the fragment was set up.
		if (fragment != null && PopTagsView.PopTagsViewInterface.class.isAssignableFrom(fragment.getClass())) {
			selectTags = ((PopTagsView.PopTagsViewInterface) fragment).getTags();
		} else {
			selectTags = "";
		}
		controller = new CourseListController(this, getFragTag());
		list = new ArrayList<Object>();
		adapter = new CoursePriceAdapter(getActivity(), list);
		listView.setAdapter(adapter);
		listView.setDefaultParse(true);
		pullToRefreshListView.setOnItemClickListener(this);
		// The first request is sent only after the adapter and list are in place, because results
		// are parsed into them.
		listView.startRequest();
	}
	public void refresh() {
		listView.setStartParams();
		listView.fristLoadRequest();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 1 maps to list index 0 because the pull-to-refresh list counts a header row.
		CourseBean bean = (CourseBean) list.get(position - 1);
		controller.courseItemClick(getActivity(), bean.getMy_id());
	}
	@Override
	public List loadLocalCache() {
		// No local cache is supplied, so content comes only from the request.
		return null;
	}
	
	@Override
    public String requestTaskUrl() {
        return UrlConstants.METHOD_GET_ALL_COURSE;
    }
    @Override
    public Map<String, Object> requestTaskParams(Map<String, Object> params) {
        // The fragment tag is sent as the course "type", so each tab instance asks for its own
        // set.
        params.put("type", tag);
        // The static rule_id is read each time parameters are built, so a category chosen through
        // CourseDirController applies to the next request; it is sent both as rule_id and as
        // categoryId.
        params.put("rule_id", CourseDirController.rule_id);
        params.put("name", "");
        params.put("tagTypes", "");
        params.put("tags", selectTags);
        params.put("categoryId", CourseDirController.rule_id);
        return params;
    }
    @Override
    public Class<?> parseClass() {
        return CourseBean.class;
    }
	
	@Override
	public void startParseJson(String json) {
		
	}
	
	@Override
	public void endParseJson(String json) {
		
	}
	
	@Override
	public BaseAdapter getAdapter() {
		return adapter;
	}
	
	@Override
	public List getList() {
		return list;
	}
	@Override
	public View getBaseView() {
		return baseView;
	}
	@Override
	public int getLayout() {
		return R.layout.common_refresh_list;
	}
	
	/**
	 * This is "" when the parent supplies no tags, so the request then sends an empty tags value.
	 */
	private String selectTags;
}
