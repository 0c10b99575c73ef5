/*
 * Shows a pull-to-refresh list of courses that is filled and paged by CourseListController.
 * initEvent creates one empty list and shares it with the adapter and the controller, then asks
 * the controller for the first page. Tapping a row takes one of two paths: with a network it asks
 * for the course's directory, and the reply arrives in onSuccess; without one it opens a
 * downloaded offline copy if there is one. reshListView reloads from the first page when the
 * parent picks a new category, and onDestroy saves the cache.
 */
package com.pelvolix.mlds.business.course.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvolix.mlds.business.course.adapter.AllCourseAdapter;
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
 * AllCourseBFragment 全部课程B版 Fragment
 *
 */
@Deprecated
public class AllCourseBFragment extends SimpleFragment implements AdapterView.OnItemClickListener, LoadRequesHandlerCallBack {

	private ListView mListView;
	private PullToRefreshListView rListView;
	private AllCourseAdapter adapter;
	/**
	 * The same instance goes to the adapter and the controller in initEvent, so assigning a new
	 * list later would cut both of them off from it.
	 */
	private List<Object> list;

	private CourseListController controller;
	/**
	 * Its callback is this fragment, so replies to requestScormDir come back through onSuccess.
	 */
	private BaseLoadRequestHandler requestHandle;

	@Override
	protected void initView() {
		rListView = (PullToRefreshListView) baseView.findViewById(R.id.pull_refresh_list);
		// Rows are read from this inner ListView, and its click positions count one header row
		// ahead of the data.
		mListView = rListView.getRefreshableView();
	}

	@Override
	protected void initEvent() {
		list = new ArrayList<Object>();

		adapter = new AllCourseAdapter(getActivity(), list);
		controller = new CourseListController(this,getFragTag());
		controller.setUIDao(list, adapter, baseView);
		// The controller must get the list and adapter through setUIDao before this first request,
		// because the results are loaded into them.
		controller.requestListData(controller.getDao());

		mListView.setOnItemClickListener(this);
		// This handler is created after the click listener is set, so a tap that comes before this
		// line would pass a null handler.
		requestHandle = new BaseLoadRequestHandler(getActivity(), this);

	}

	/**
	 * reshListView 刷新UI
	 */
	public void reshListView() {
		// 还没显示过的页没有 controller，建立时自会按所选分类读取
		if (controller == null) {
			return;
		}
		// The controller's request state is updated for the newly chosen category, and paging is
		// reset to the start before the list reloads.
		controller.updateDao();
		controller.getBaseListView().setStartParams();
		// Only pull-down stays enabled while the reload runs.
		rListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		rListView.setRefreshing(false);
		// 所用的下拉刷新库（2.1.1）的 setRefreshing 只显示刷新头，不发请求
		controller.getBaseListView().otherLoadRequest();
		// Scrolls back to the top so the first page of the new category can be seen.
		mListView.setSelection(0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The network state alone decides between the online directory request and the offline
		// fallback.
		if (PhoneUtils.isNetworkOk(getActivity())) {
			// Because of the header row, position 1 (the first course) maps to list index 0.
			CourseBean bean = (CourseBean) list.get(position - 1);
			controller.requestScormDir(requestHandle, bean.getMy_id());
		} else {
			CourseBean bean = (CourseBean) list.get(position - 1);
			// Null means no offline copy exists for this course id, and that case ends in the
			// network-error toast.
			OfflineCourseInfoBean courseInfoBean = controller.searchOfflineCourse(bean.getMy_id());
			if (courseInfoBean != null) {
				Intent intent = new Intent(getActivity(), OfflineCourseListActivity.class);
				intent.putExtra("course_id", courseInfoBean.getCourse_id());
				intent.putExtra("course_name", courseInfoBean.getName());
				// The activity is started from the host activity, so its result goes to the
				// activity's onActivityResult and not to this fragment's.
				getActivity().startActivityForResult(intent, 50009);
			} else {
				ToastUtils.show(getActivity(), preStr(R.string.common_network_wrong));
			}

		}

	}

	@Override
	public void onSuccess(Map<String, Object> params, String json) {
		ScormCategoryBean data = controller.parseScormDir(json);

		if (data != null) {
			// Only a client_type of "2" opens the course, at index 0; any other value shows a
			// toast saying the course can't be viewed here.
			if (data.getClient_type().equals("2")) {
				ActivityUtils.startCourseActivity(getActivity(), data, 0);
			} else {
				ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.can_view_course_detail));
			}
		} else {
			// A null result from parseScormDir shows a request-exception toast.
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
		// The inherited flag lets the cached list be reloaded at most once, and only when the list
		// view reports cached data.
		if (!refreshCarchData && controller.getBaseListView().isHasCarchData()) {
			refreshCarchData = true;
			controller.getBaseListView().refreshCarchData();
		}

	}

	@Override
	public void onDestroy() {
		// The controller is null if the fragment is destroyed before initEvent has run, so there
		// is nothing to save.
		if (controller != null) {
			controller.saveCacheData();
		}
		super.onDestroy();
	}

	@Override
	public int getLayout() {
		return R.layout.common_refresh_list;
	}
}
