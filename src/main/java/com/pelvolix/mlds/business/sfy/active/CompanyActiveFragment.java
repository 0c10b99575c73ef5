/*
 * Shows a pull-to-refresh course list whose loading, caching and scorm lookups are delegated to a
 * CourseListController bound to the shared list, adapter and view. Tapping a row opens the course
 * online through a scorm directory request answered in onSuccess. With no network, the tap opens a
 * saved offline copy if one exists. Cached data is refreshed at most once, and the controller's
 * data is saved when the fragment is destroyed.
 */
package com.pelvolix.mlds.business.sfy.active;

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

public class CompanyActiveFragment extends SimpleFragment implements AdapterView.OnItemClickListener,
        LoadRequesHandlerCallBack
{

    private PullToRefreshListView rListView;
    private ListView mListView;
    private List<Object> list;
    private AllCourseAdapter adapter;
    private CourseListController controller;
    private BaseLoadRequestHandler requestHandle;

    @Override
    protected void initView() {
        rListView = (PullToRefreshListView) baseView.findViewById(R.id.pull_refresh_list);
        mListView = rListView.getRefreshableView();
    }

    @Override
    protected void initEvent() {
        // The same list instance is handed to the adapter and the controller, so rows loaded by
        // the controller appear through the adapter without copying.
        list = new ArrayList<Object>();
        adapter = new AllCourseAdapter(getActivity(), list);
        controller = new CourseListController(this, getFragTag());
        controller.setUIDao(list, adapter, baseView);
        controller.requestListData(controller.getDao());
        mListView.setOnItemClickListener(this);

        // Handler that delivers the scorm directory response back to this fragment's onSuccess.
        requestHandle = new BaseLoadRequestHandler(getActivity(), this);
    }

    /**
     * Reloads from the first page: resets the controller's data and paging start, switches to
     * pull-from-start mode, starts a refresh and scrolls back to the first row.
     */
    public void reshListView() {
        controller.updateDao();
        controller.getBaseListView().setStartParams();
        rListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        rListView.setRefreshing(false);
        mListView.setSelection(0);
    }

    /**
     * 点击列表打开课程方法
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position,
                            long id) {
        // The list view counts its pull-to-refresh header in position, so position 1 is list index
        // 0; both branches subtract one.
        if (PhoneUtils.isNetworkOk(getActivity())) {
            controller.requestScormDir(requestHandle,
                    ((CourseBean) list.get(position - 1)).getMy_id());
        } else {
            // Offline path: looks for a locally stored course with the same id; if there is none,
            // only a network-error toast is shown.
            OfflineCourseInfoBean course = controller.searchOfflineCourse(((CourseBean) list
                    .get(position - 1)).getMy_id());
            if (course != null) {
                Intent intent = new Intent(getActivity(),
                        OfflineCourseListActivity.class);
                intent.putExtra("course_id", course.getCourse_id());
                intent.putExtra("course_name", course.getName());
                // Started from the host activity, so the result for this request code goes to the
                // activity's onActivityResult rather than to this fragment.
                getActivity().startActivityForResult(intent, 50009);

            } else {
                ToastUtils.show(getActivity(), preStr(R.string.common_network_wrong));
            }
        }
    }

    @Override
    public void onSuccess(Map<String, Object> map, String result) {
        // A null parse result is treated as a failed request and shows the generic
        // request-exception toast.
        ScormCategoryBean scorm = controller.parseScormDir(result);
        if (scorm != null) {
            // Only client type "2" opens the course player; any other type shows a message
            // instead.
            if(scorm.getClient_type().equals("2")) {
                ActivityUtils.startCourseActivity(getActivity(), scorm, 0);
            }else{
                ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.can_view_course_detail));
            }
        } else {
            ToastUtils.show(getActivity(), R.string.common_request_exception);
        }
    }

    public List<Object> getList() { return list; }

    public ListAdapter getAdapter() { return adapter; }

    /**
     * 刷新缓存数据
     */
    @Override
    public void refreshCarchData(){
        // The inherited refreshCarchData flag blocks a second refresh once cached data has been
        // refreshed; nothing here resets it.
        if(!refreshCarchData && controller.getBaseListView().isHasCarchData()) {
            refreshCarchData = true;
            controller.getBaseListView().refreshCarchData();
        }
    }

    @Override
    public void onDestroy() {
        // Persists the controller's data before the base class teardown runs.
        controller.saveCacheData();
        super.onDestroy();
    }

    @Override
    public int getLayout() {
        return R.layout.common_refresh_list;
    }

}
