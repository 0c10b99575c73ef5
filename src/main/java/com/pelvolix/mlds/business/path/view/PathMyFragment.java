/*
 * Lists the user's own learning paths in a pull-to-refresh list and opens the detail screen for a
 * tapped path. PathListController fills the shared list and adapter built in initEvent. A tap asks
 * the server for that path's detail through BaseLoadRequestHandler, and onSuccess parses the
 * reply, copies the list item's cover onto it and starts PathDetailActivity.
 */
package com.pelvolix.mlds.business.path.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvolix.mlds.business.path.adapter.PathListAdapter;
import com.pelvolix.mlds.business.path.bean.PathBean;
import com.pelvolix.mlds.business.path.bean.PathDetailBean;
import com.pelvolix.mlds.business.path.controller.PathListController;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PathMyFragment extends SimpleFragment implements AdapterView.OnItemClickListener, LoadRequesHandlerCallBack {
	private PathListController controller;
	private PathListAdapter adapter;
	/**
	 * The same list is handed to the adapter and the controller, so rows the controller loads show
	 * through the adapter.
	 */
	private List<Object> list;

	private PullToRefreshListView pull_refresh_list;
	private ListView listview;
	private BaseLoadRequestHandler requestHandle;

	@Override
	public int getLayout() {
		return R.layout.common_refresh_list;
	}

	@Override
	protected void initView() {
		pull_refresh_list = (PullToRefreshListView) baseView
				.findViewById(R.id.pull_refresh_list);
		listview = pull_refresh_list.getRefreshableView();

	}

	@Override
	protected void initEvent() {
		list = new ArrayList<Object>();

		adapter = new PathListAdapter(getActivity(), list, getFragTag());
		controller = new PathListController(this, getFragTag());
		controller.setUIDao(list, adapter, baseView);
		// Loading starts as soon as the views are wired, using the controller's own dao.
		controller.requestListData(controller.getDao());
		listview.setOnItemClickListener(this);
		requestHandle = new BaseLoadRequestHandler(getActivity(), this);

	}

	/**
	 * Set on each tap and read again in onSuccess, so the reply is paired with the most recently
	 * tapped row.
	 */
	private int mPosition;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With no network, only a toast is shown and no request is sent.
		if (PhoneUtils.isNetworkOk(getActivity())) {
			mPosition = position;
			// List view position p maps to list index p - 1, so tapping position 1 reads list item
			// 0.
			PathBean pathBean = (PathBean) list.get(position - 1);
			String url = RequestTask.getUrl("path/pathMyDetail");
			requestHandle.sendRequest(url, RequestParams
					.getPathScormCategory(pathBean.getMy_id()));
		} else {
			ToastUtils.show(getActivity(), preStr(R.string.common_network_wrong));
		}
	}

	@Override
	public void onSuccess(Map<String, Object> tag, String jsonString) {
		try {
			// A null parse result shows a request-error toast. Any exception, including one from
			// the cast below, is printed and shown as the same toast.
			PathDetailBean pathBean = controller.parsePathDir(jsonString);
			if (pathBean != null) {
				// Uses the same p - 1 mapping as onItemClick, so the cover comes from the row that
				// was tapped.
				PathBean p = ((PathBean) list.get(mPosition - 1));
				pathBean.setCover_url(p.getCover());
				ActivityUtils.startPathDetailActivity(getActivity(), pathBean);
			} else {
				ToastUtils.show(getActivity(), R.string.common_request_exception);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.show(getActivity(), R.string.common_request_exception);
		}

	}
}
