/*
 * Shows a pull-to-refresh list of topics backed by a local cache, keyed by a menu type and a pager
 * type that subclasses supply. onCreateView inflates the layout, builds the data list, adapter and
 * list view, and starts the first load; the list view reads the list and adapter back through the
 * ListCallBack methods. On destroy, a non-empty list replaces the cached rows for its keys, and
 * updateSaveData tags beans with those keys plus the user and org before saving them. Tapping a
 * row opens the topic details screen.
 */
package com.pelvolix.mlds.business.topic.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.topic.adapter.TopicAdapter;
import com.pelvolix.mlds.business.topic.bean.TopicBean;
import com.pelvolix.mlds.business.topic.view.TopicDetailsActivity;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.fragment.RefreshCarchFragment;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.base.view.listview.ListCallBack;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.component.listcache.ListCacheUtils;
import com.pelvolix.mlds.component.listcache.UpdateBeanInterface;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public abstract class BaseTopicFragment extends RefreshCarchFragment 
	implements ListCallBack,LoadRequesHandlerCallBack,AdapterView.OnItemClickListener,UpdateBeanInterface{
	
	protected View baseView;
	private BasePullToRefreshListView listView;
	protected TopicAdapter adapter;
	/**
	 * The same instance is handed to the adapter, so items added here show up in the adapter.
	 */
	protected List list;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		baseView = InflaterUtils.inflater(inflater, R.layout.common_refresh_list);
		createObject();
		return baseView;
	}

	private void createObject() {
		
		// Order matters: the list and adapter must exist before the list view is built with this
		// fragment as its callback, because getList and getAdapter return them.
		list = new ArrayList();
		adapter = new TopicAdapter(getActivity(), list);
		listView = new BasePullToRefreshListView(getActivity(), this,
				PullToRefreshBase.Mode.BOTH);
		listView.fristLoadRequest();
		listView.getListView().setOnItemClickListener(this);
	}

	@Override
	public View getBaseView() {
		return baseView;
	}
	
	@Override
	public void onSuccess(Map<String, Object> paramMap, String errMsg) {
		
	}

	public abstract String getMenuType() ;
	public abstract String getPagerType();
	@Override
	public void onDestroy() {
		// Cached rows are replaced only when there is something to store. The old rows for this
		// menu and pager type are deleted first, so the saved list does not pile up on top of
		// them.
		if (!ListUtils.isEmpty(list)) {
			ListCacheUtils.delete(TopicBean.class, getMenuType(),
					getPagerType());
			ListCacheUtils.saveCache(list, this);
		}
		super.onDestroy();
	}
	
	@Override
	public Class<?> parseClass() {
		return TopicBean.class;
	}

	@Override
	public void startParseJson(String jsonStr) {
		
	}

	@Override
	public void endParseJson(String jsonStr) {
		
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}	
	@Override
	public List getList() {
		return list;
	}

	@Override
	public void updateSaveData(List<?> listTemp, int delete_num) {
		// Example: with delete_num 3 and five beans, i is 1, 2 and 3 for the first three, which
		// are added. At the fourth bean i is 4, which is greater than 3, so the loop stops and
		// three beans are saved.
		List<TopicBean> tempList = new ArrayList<TopicBean>();
		int i = 1;
		for (TopicBean temp : (List<TopicBean>) listTemp) {
			temp.setCate_type(getMenuType());
			temp.setIndicate_status(getPagerType());
			temp.setSave_cache_user_id(ZXYApplication.getUserId_2());
			temp.setSave_cache_org(ZXYApplication.getLogin_Org());
			// A bean that was already saved has its base object id reset before it is collected
			// for saveAll.
			if (temp.isSaved()) {
				temp.resetBaseObjId();
			}
			if (i > delete_num) {
				break;
			}
			i++;
			tempList.add(temp);
		}
		DataSupport.saveAll(tempList);
	}

	@Override
	public List loadLocalCache() {
		// The cached beans are loaded straight into list through refreshData, so the return value
		// carries nothing.
		ListCacheUtils.refreshData(list, ListCacheUtils.loadLocalCache(
				TopicBean.class, getMenuType(), getPagerType()), listView);
		return null;
	}

	@Override
	public String setMobclickAgentName() {
		return "MainScreen";
	}

	@Override
	public void refreshCarchData() {
		// The flag limits the cached-data refresh to one time, and that refresh runs only when the
		// list view reports it holds cached data.
		if (!refreshCarchData) {
			if (listView.isHasCarchData()) {
				refreshCarchData = true;
				listView.refreshCarchData();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		// The clicked position is one ahead of the list index, so position 1 opens the first bean.
		ActivityUtils.startActivity(getActivity(), TopicDetailsActivity.class,(TopicBean)list.get(pos-1));
	}
	
}
