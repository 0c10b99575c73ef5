/*
 * Lists the user's courses and opens the one tapped. With a network it fetches the course's SCORM
 * directory and launches the course activity from the response; without one it falls back to an
 * offline copy. CourseListController owns the list data, its cache and the directory request.
 * BaseLoadRequestHandler routes the directory response back to onSuccess. Cached list data is
 * refreshed at most once on demand and saved when the fragment is destroyed.
 */
package com.pelvolix.mlds.business.course.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvolix.mlds.business.course.adapter.MyCourseAdapter;
import com.pelvolix.mlds.business.course.bean.CourseBean;
import com.pelvolix.mlds.business.course.bean.ScormCategoryBean;
import com.pelvolix.mlds.business.course.controller.CourseListController;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseInfoBean;
import com.pelvolix.mlds.business.offline.view.OfflineCourseListActivity;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的课程列表
 */
public class MyCourseBFragment extends SimpleFragment implements
		AdapterView.OnItemClickListener, LoadRequesHandlerCallBack {

	private MyCourseAdapter adapter;

	private CourseListController controller;

	private List<Object> list;

	private ListView mListView;

	private PullToRefreshListView rListView;

	private BaseLoadRequestHandler requestHandle;
	
	@Override
	public int getLayout() {

		return R.layout.common_refresh_list;

	}

	@Override
	protected void initView() {

		rListView = (PullToRefreshListView) baseView
				.findViewById(R.id.pull_refresh_list);

		mListView = rListView.getRefreshableView();

	}

	@Override
	protected void initEvent() {

		// Relies on mListView from initView; the list, adapter and controller are bound together
		// before the first list request goes out.
		list = new ArrayList<Object>();

		adapter = new MyCourseAdapter(getActivity(), list, getFragTag());

		controller = new CourseListController(this, getFragTag());

		controller.setUIDao(list, adapter, baseView);

		controller.requestListData(controller.getDao());

		mListView.setOnItemClickListener(this);

		requestHandle = new BaseLoadRequestHandler(getActivity(), this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		

		// 已下架课程
		if(((CourseBean) list.get(position-1)).getRelease_status().equals("3")){
			// Release status "3" is the delisted case; the item index is position minus one
			// because the list has one row before the data.
			ToastUtils.show(getActivity(), preStr(R.string.course_fragment_xiajia_course_hint));
			return;
		}
		
		// With a network, the directory request goes out and its response arrives in onSuccess;
		// without one, the course is looked up among offline downloads.
		if(PhoneUtils.isNetworkOk(getActivity())){
			controller.requestScormDir(requestHandle, ((CourseBean) list
					.get(position - 1)).getMy_id());
		}else {
			OfflineCourseInfoBean bean=controller.searchOfflineCourse(((CourseBean) list
					.get(position - 1)).getMy_id());
			if(bean!=null){
				// Opens the offline course list for that course id and name under request code
				// 50009; with no offline copy the user only sees a network error.
				Intent intent=new Intent(getActivity(),OfflineCourseListActivity.class);
				intent.putExtra("course_id", bean.getCourse_id());
				intent.putExtra("course_name", bean.getName());
				getActivity().startActivityForResult(intent, 50009);
			}else{
				ToastUtils.show(getActivity(), preStr(R.string.common_network_wrong));
			}
		}
	}

	@Override
	public void onSuccess(Map<String, Object> params, String response) {

		ScormCategoryBean categoryBean=controller.parseScormDir(response);
		if(categoryBean!=null){
			// Client type "2" is the only type launched here, starting at index 0; any other type
			// shows the can_view_course_detail hint.
			if(categoryBean.getClient_type().equals("2")){
				ActivityUtils.startCourseActivity(getActivity(), categoryBean, 0);
			}else{
				ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.can_view_course_detail));
			}
		}else{
			// A null parse result shows the request exception message.
			ToastUtils.show(getActivity(), R.string.common_request_exception);
		}
		
	}

	public List<Object> getList() {
		return list;
	}

	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void refreshCarchData() {
		// The flag makes this run at most once, and only when the list view reports cached data.
		if (!refreshCarchData && controller.getBaseListView().isHasCarchData()) {
			// 如果还没有初始化过缓存数据，则初始化
			refreshCarchData = true;
			controller.getBaseListView().refreshCarchData();
		}
	}
	
	@Override
	public void onDestroy() {
		// controller is built in initEvent, so it is null if the fragment is destroyed before
		// that; otherwise its cache is saved before the superclass teardown.
		if (controller != null) {
			controller.saveCacheData();
		}
		super.onDestroy();
	}

}
