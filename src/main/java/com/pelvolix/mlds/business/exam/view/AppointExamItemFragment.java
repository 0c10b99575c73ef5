/*
 * Shows one tab's paged list of ExamBean2. It hands itself to a BasePullToRefreshListView as
 * ListCallBack, supplying the page URL, the bean class, the adapter and the backing list. Each URL
 * filters on NATURE = 1 and adds CLASSIFY_ID when PublicConfig.COURSE_TYPE_MODEL_ID is set. Its
 * type is "in" or "out" depending on the fragment tag. Tapping a row asks ExamController for that
 * exam's detail, and a separate handler opens ExamDetailActivity with the parsed result.
 */
package com.pelvolix.mlds.business.exam.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvolix.mlds.business.common.PublicConfig;
import com.pelvolix.mlds.business.exam.bean.ExamBean2;
import com.pelvolix.mlds.business.exam.bean.ExamDetailBean;
import com.pelvolix.mlds.business.exam.controller.ExamController;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.base.view.listview.ListCallBack;
import com.pelvolix.mlds.common.constant.UrlConstants;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class AppointExamItemFragment extends SimpleFragment implements ListCallBack, AdapterView.OnItemClickListener, LoadRequesHandlerCallBack{
		PullToRefreshListView pullToRefreshListView;
		BasePullToRefreshListView listView;
		AppointExamAdapter mOpenClassAdapter;
		/**
		 * The adapter is built on this same list instance, so rows appended in onSuccess show up
		 * after notifyDataSetChanged.
		 */
		List<ExamBean2> mOpenClassBeans = new ArrayList<>();
		private BaseLoadRequestHandler requestHandle;
		private ExamController controller;

	@Override
	protected void initView() {
		super.initView();
		// The controller carries this fragment's tag, which is passed again with each detail
		// request.
		controller = new ExamController(this,getFragTag());
		listView = new BasePullToRefreshListView(
				mContext, this, PullToRefreshBase.Mode.BOTH, true);
		pullToRefreshListView=listView.getmPullRefreshListView();
		// This handler only receives detail replies. List pages arrive through this fragment's own
		// onSuccess, so the two kinds of response never mix.
		requestHandle = new BaseLoadRequestHandler(getActivity(), new LoadRequesHandlerCallBack() {
			@Override
			public void onSuccess(Map<String, Object> arg0, String arg1) {
				ExamDetailBean mExamDetailBean = controller.parseDetailBean(arg1);
				// A null result means the detail could not be parsed. The user gets a toast and
				// stays on the list.
				if (mExamDetailBean == null) {
					ToastUtils.show(getActivity(), R.string.common_request_exception);
					return;
				}
				ActivityUtils
						.startExamActivity(getActivity(), mExamDetailBean, ExamDetailActivity.class);
			}
		});
	}

	@Override
	protected void initEvent() {
		// Runs after initView, which creates listView and pullToRefreshListView.
		listView.setAdapter(mOpenClassAdapter = new AppointExamAdapter(mContext, mOpenClassBeans, R.layout.exam_item_base_exam));
		listView.setDefaultParse(true);
		pullToRefreshListView.setOnItemClickListener(this);
		listView.startRequest();
	}

		/**
		 * 刷新列表数据
		 */
		public void refresh() {
			// Paging parameters are reset before the first-page load, so the refresh starts from
			// the initial page.
			listView.setStartParams();
			listView.fristLoadRequest();
		}


	@Override
	public String requestTaskUrl() {
		// Builds the filter list sent as filtersRaw, for example
		// [{"property":"NATURE","operator":"=","value":"1"}], plus a CLASSIFY_ID entry when a type
		// is chosen.
		JSONArray jsonArray = new JSONArray();
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("property", "NATURE");
		jsonObject.put("operator", "=");
		jsonObject.put("value", "1");
		jsonArray.add(jsonObject);
		// A blank id, which includes the "all" entry, leaves only the NATURE filter.
		if(!StringUtils.isBlank(PublicConfig.COURSE_TYPE_MODEL_ID)){
			JSONObject jsonObject2 = new JSONObject();
			jsonObject2.put("property", "CLASSIFY_ID");
			jsonObject2.put("operator", "=");
			jsonObject2.put("value", PublicConfig.COURSE_TYPE_MODEL_ID);
			jsonArray.add(jsonObject2);
		}

		StringBuffer url=new StringBuffer();
			// sid comes from the last UserBean stored through LitePal. Only the tag
			// LEVEL_EXAM_ATTEND sends type "in", and every other tag sends "out". Page and limit
			// come from the list view's page manager, so each page request gets its own URL.
			url.append("https://eclass.example")
					.append(UrlConstants.METHOD_GET_MY_EXAM_LIST)
					.append("?sid=").append(DataSupport.findLast(UserBean.class).getSid())
					.append("&filtersRaw=").append(jsonArray)
					.append("&type=").append("LEVEL_EXAM_ATTEND".equals(getFragTag())?"in":"out") //out,表示未参与,in,表示已参与
					.append("&withCount=").append("true")
					.append("&page=").append(listView.getPageMgrBean().getPageNumber())
					.append("&limit=").append(listView.getPageMgrBean().getPageSize());
		return url.toString();
	}

	@Override
	public Map<String, Object> requestTaskParams(Map<String, Object> arg0) {
		// Every parameter travels in the URL, so the body map is empty.
		return new HashMap<>();
	}

	@Override
	public Class<?> parseClass() {
		return ExamBean2.class;
	}

	@Override
	public BaseAdapter getAdapter() {
		return mOpenClassAdapter;
	}

	@Override
	public List getList() {
		return mOpenClassBeans;
	}

	@Override
	public View getBaseView() {
		return baseView;
	}

	@Override
	public List loadLocalCache() {
		// Returning null offers no cached rows, so the list fills only from requests.
		return null;
	}
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
	                        long l) {
		// The offset of one skips the refresh header that the pull-to-refresh list places at
		// position 0. Tapping the first exam gives position 1 and index 0.
		ExamBean2 mOpenClassB=mOpenClassBeans.get(position-1);
		String  mTag=getFragTag();
		controller.requestExamDetail(requestHandle, mOpenClassB.getMy_id(), mTag);
	}
	@Override
	public void onSuccess(Map<String, Object> params, String arg1) {
		// A null parse adds nothing, but the adapter is still notified.
		List<ExamBean2> beans = JsonUtils.parseToObjectList(arg1, ExamBean2.class);
		if (beans != null) {
			mOpenClassBeans.addAll(beans);
		}
		mOpenClassAdapter.notifyDataSetChanged();
	}
	@Override
	public void startParseJson(String data) {

	}
	@Override
	public void endParseJson(String data) {

	}

	@Override
	public int getLayout() {
		return R.layout.common_refresh_list;
	}
}
