/*
 * Lists the current user's own topics in a pull-to-refresh list and opens a topic's detail screen
 * when one is tapped. initView finds the title bar and the list. initEvent then builds the list
 * and adapter, hands them with the base view to PersonController and asks it to load data, so
 * initView's fields must be set before initEvent runs. The controller's cache is saved when the
 * screen is destroyed.
 */
package com.pelvolix.mlds.business.topic.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvolix.mlds.business.person.controller.PersonController;
import com.pelvolix.mlds.business.topic.adapter.TopicAdapter;
import com.pelvolix.mlds.business.topic.bean.TopicBean;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.myview.layout.TitleView;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TopicMyActivity extends SimpleActivity implements AdapterView.OnItemClickListener, LoadRequesHandlerCallBack {
	private ListView mListView;
	private TitleView title;
	private PullToRefreshListView rListView;
	private PersonController personController;
	private List<Object> list;
	private TopicAdapter adapter;

	@Override
	protected void initEvent() {
		list = new ArrayList<Object>();
		adapter = new TopicAdapter(mContext, list);
		personController = new PersonController(ResourceUtils.getString(R.string.new_my_info_my_topic), mContext);
		title.setTitleAndBackEvent(ResourceUtils.getString(R.string.new_my_topic_lab));
		// The same list and adapter are shared with the controller and exposed through getList.
		personController.setUIDao(list, adapter, baseView);
		personController.requestListData(personController.getDao());
		mListView.setOnItemClickListener(this);
	}

	@Override
	protected void initView() {
		title = (TitleView) findViewById(R.id.title_bar_layout);
		rListView = (PullToRefreshListView) baseView.findViewById(R.id.pull_refresh_list);
		mListView = rListView.getRefreshableView();
	}

	@Override
	public SimpleControllerImpl getController() { return null; }
	@Override
	public int getLayout() {
		return R.layout.topic_activity_my;
	}

	@Override
	public void onSuccess(Map<String, Object> map, String str) {
	}

	public List<Object> getList() {
		return list;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows are offset by one slot, so the list is read at position-1: position 1 opens the
		// first topic.
		ActivityUtils.startActivity(mActivity, TopicDetailsActivity.class,(TopicBean)list.get(position-1));
	}

	@Override
	protected void onDestroy() {
		// The cache is written before the base class tears the screen down.
		personController.saveCacheData();
		super.onDestroy();
	}
}
