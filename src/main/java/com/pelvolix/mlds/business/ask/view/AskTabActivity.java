/*
 * Hosts two pages of ask questions in a tab pager. Each page is an AskListFragment that picks its
 * list endpoint from its "pos" argument and loads through the pull-to-refresh list helper. Tapping
 * a row requests the question detail, and the parsed AskBean is handed to
 * AskQuestionDetailsActivity. The pager adapter creates fragments lazily and caches them in a
 * two-slot array, and the page-change listener is given the same array.
 */
package com.pelvolix.mlds.business.ask.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.ask.bean.AskBean;
import com.pelvolix.mlds.common.base.activity.BaseActivity;
import com.pelvolix.mlds.common.base.adapter.BaseFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.adapter.SimpleListAdapter;
import com.pelvolix.mlds.common.base.fragment.RefreshCarchFragment;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.base.view.listview.ListCallBack;
import com.pelvolix.mlds.common.base.view.pager.BaseTabsPager;
import com.pelvolix.mlds.common.base.view.pager.CarchPagerListener;
import com.pelvolix.mlds.common.base.view.pager.TabsPagerCallBack;
import com.pelvolix.mlds.common.myview.layout.TitleView;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.component.http.AskRequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 问吧：待解决（ask/askingNewestList）、已解决（ask/solvedNewestList）两页，打开时停在 fragmentPosition 页；
 * 点击问题请求详情（ask/questionDetail）后进入问题详情
 */
public class AskTabActivity extends BaseActivity implements TabsPagerCallBack {
	/**
	 * Static page index that the pager opens on. It is set before this activity starts and keeps
	 * its value across openings, because nothing here resets it.
	 */
	public static int fragmentPosition = 0;
	/**
	 * Slot i holds the fragment for page i once the adapter first asks for it. The same array
	 * object goes to the page listener, so the listener sees slots filled later.
	 */
	private final AskListFragment[] fragments = new AskListFragment[2];
	private BaseFragmentPagerAdapter adapter;

	/**
	 * One list page. Its list field is shared with the adapter and the list helper, which fill it
	 * from the response parsed as AskBean.
	 */
	public static class AskListFragment extends RefreshCarchFragment
			implements ListCallBack, AdapterView.OnItemClickListener, LoadRequesHandlerCallBack {
		private View baseView;
		private List list = new ArrayList();
		private SimpleListAdapter adapter;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			baseView = InflaterUtils.inflater(inflater, R.layout.common_refresh_list);
			adapter = new SimpleListAdapter(getActivity(), list) {
				@Override
				public void initEvent(Object item) {
					AskBean bean = (AskBean) item;
					ImageLoadDefault(null);
					TitleTest(bean.getTitle());
					ContentTest(bean.getContent());
				}

				@Override
				public int getLayout() {
					return R.layout.community_talk_list_item;
				}
			};
			// The helper gets this fragment as its ListCallBack, so it takes the URL, params,
			// parse class, adapter and list from the overrides below. Mode BOTH allows pulling at
			// both ends. fristLoadRequest starts the first fetch before the view is returned.
			BasePullToRefreshListView listView = new BasePullToRefreshListView(getActivity(), this, PullToRefreshBase.Mode.BOTH);
			listView.fristLoadRequest();
			listView.getListView().setOnItemClickListener(this);
			return baseView;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The row position runs one ahead of the list index, hence position - 1. The detail
			// response arrives in onSuccess.
			new BaseLoadRequestHandler(getActivity(), this).sendRequest(RequestTask.getUrl("ask/questionDetail"),
					AskRequestParams.askItemOnClick(((AskBean) list.get(position - 1)).getMy_id()));
		}

		@Override
		public void onSuccess(Map<String, Object> params, String json) {
			// The whole response is parsed as one AskBean and handed to the detail screen as its
			// launch data.
			ActivityUtils.startActivity(getActivity(), AskQuestionDetailsActivity.class, JsonUtils.parseToObjectBean(json, AskBean.class));
		}

		@Override
		public String requestTaskUrl() {
			// Page 0 loads askingNewestList and any other pos loads solvedNewestList. The pos
			// value comes from the arguments set in getItem.
			return RequestTask.getUrl(getArguments().getInt("pos") == 0 ? "ask/askingNewestList" : "ask/solvedNewestList");
		}

		@Override
		public Map<String, Object> requestTaskParams(Map<String, Object> params) {
			// Adds no parameters; the helper's map is passed back unchanged.
			return params;
		}

		@Override
		public Class<?> parseClass() {
			return AskBean.class;
		}

		@Override
		public void startParseJson(String json) {
		}

		@Override
		public void endParseJson(String json) {
		}

		@Override
		public SimpleListAdapter getAdapter() {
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
		public List loadLocalCache() {
			// Returns null because this page supplies no cached rows.
			return null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topic_activity_main);
		((TitleView) findViewById(R.id.title_bar_layout)).setTitleAndBackEvent(
				StringUtils.isEmpty(titleShowName) ? getString(R.string.ask_title) : titleShowName);
		// Tab titles come from R.array.ask_tabs. getItem builds a fragment only when its slot is
		// empty, so the pager reuses the cached instances.
		adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), getResources().getStringArray(R.array.ask_tabs)) {
			@Override
			public Fragment getItem(int pos) {
				if (fragments[pos] == null) {
					fragments[pos] = new AskListFragment();
					Bundle args = new Bundle();
					args.putInt("pos", pos);
					fragments[pos].setArguments(args);
				}
				return fragments[pos];
			}
		};
		// The pager takes its adapter from setAdapter through this callback. That is why adapter
		// must be assigned before this line.
		BaseTabsPager pager = new BaseTabsPager(getWindow().getDecorView(), this);
		pager.setOnPageChangeListener(new CarchPagerListener(fragments));
		pager.setCurrentItem(fragmentPosition);
	}

	@Override
	public BaseFragmentPagerAdapter setAdapter() {
		return adapter;
	}
}
