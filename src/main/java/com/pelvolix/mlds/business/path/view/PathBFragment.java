/*
 * Lists learning paths for this fragment's tag and, on a tap, fetches that path's detail before
 * opening its detail screen. initEvent builds the list, adapter and PathListController, starts the
 * list request, then wires up the click listener and the request handler. A tap records the row
 * and sends the detail request. onSuccess parses the reply, puts the row's cover on it and starts
 * the detail activity.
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

public class PathBFragment extends SimpleFragment implements AdapterView.OnItemClickListener ,LoadRequesHandlerCallBack{
	private PullToRefreshListView pull_refresh_list;
	private ListView listview;
	private List<Object> list;
	private PathListAdapter adapter;
	private PathListController controller;
	/**
	 * Row of the last tap. It is kept because the detail reply arrives in onSuccess, apart from
	 * the click.
	 */
	private int mPosition ;
	private BaseLoadRequestHandler requestHandle;
	@Override
	protected void initView() {
		pull_refresh_list = (PullToRefreshListView) baseView.findViewById(R.id.pull_refresh_list);
		listview = pull_refresh_list.getRefreshableView();
	}
	@Override
	protected void initEvent() {
		list = new ArrayList<Object>();
		adapter = new PathListAdapter(getActivity(), list, getFragTag());
		controller = new PathListController(this,getFragTag());
		controller.setUIDao(list, adapter, baseView);
		controller.requestListData(controller.getDao());
		listview.setOnItemClickListener(this);
		// The handler reports results back to this fragment's onSuccess.
		requestHandle=new BaseLoadRequestHandler(getActivity(),this);
	}
	@Override
	public int getLayout() {
		return R.layout.common_refresh_list;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Without network no request is sent and mPosition keeps its previous value.
		if(PhoneUtils.isNetworkOk(getActivity())){
			mPosition = position;
			//请求数据（学习路径详细）
			requestHandle.sendRequest(RequestTask.getUrl("path/pathDetail"),
					RequestParams.getPathScormCategory(((PathBean)list.get(position - 1)).getMy_id()));
		}else{
			ToastUtils.show(getActivity(), preStr(R.string.common_network_wrong));
		} 
	}
	@Override
	public void onSuccess(Map<String, Object> params, String result) {
		try {
			// A null parse result shows a toast, and parse exceptions are printed and shown as a
			// toast. The cover url is taken from the list row, not from the parsed detail.
			PathDetailBean data = controller.parsePathDir(result);
			if(data != null){
				// The cover comes from the row at mPosition, which is the most recent tap when the
				// reply arrives.
				data.setCover_url(((PathBean)list.get(mPosition - 1)).getCover());
				ActivityUtils.startPathDetailActivity(getActivity(), data);
			}else{
				ToastUtils.show(getActivity(),R.string.common_request_exception);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.show(getActivity(),R.string.common_request_exception);
		}
	}
}
