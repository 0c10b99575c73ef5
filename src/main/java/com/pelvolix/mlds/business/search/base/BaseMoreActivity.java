/*
 * Base screen listing the full results of one search type for one keyword. onCreate reads type,
 * content, category and searchType from the intent and inflates the layout before the superclass
 * runs. It then builds a pull-to-refresh list driven through the ListCallBack and
 * LoadRequesHandlerCallBack methods, which query "sys/search" with the type and keyword and name
 * SearchTypeBean as the row class. Each parseClass call also schedules a report of the search, and
 * a row tap requests details through URL and parameters supplied by the subclass.
 */
package com.pelvolix.mlds.business.search.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelvolix.mlds.business.community.bean.CommunityBean;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.search.adapter.SearchResultAdapter;
import com.pelvolix.mlds.business.search.bean.SearchTypeBean;
import com.pelvolix.mlds.business.search.controller.KeyWordDB;
import com.pelvolix.mlds.common.base.activity.BaseActionbarActivity;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.base.view.listview.ListCallBack;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.MapParamsUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.litepal.crud.DataSupport;

/**
 * 更多基类
 */
@SuppressLint("InflateParams")
public abstract class BaseMoreActivity extends BaseActionbarActivity implements LoadRequesHandlerCallBack,AdapterView.OnItemClickListener,ListCallBack{
	protected BasePullToRefreshListView listView;
	/**
	 * One list object is shared by the adapter, getList, the keyword save and the search report.
	 * Replacing it would leave the adapter showing the old list.
	 */
	protected List list;// 数据源
	protected SearchResultAdapter adapter;// 查询列表适配器
	protected BaseLoadRequestHandler requestHandler;// 网络请求处理类
	protected String type="";// 搜索类别
	protected String content = "";//关键词
	protected String category="";
	
	protected String searchType = "";// 详情资源类型
	protected View baseView;// 整个控件视图
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The view is inflated and the extras are read before super.onCreate, so both are ready
		// for any overridden method the superclass calls during its own onCreate.
		baseView = InflaterUtils.inflater(this, R.layout.search_more);// 加载视图
		getIntentData();
		super.onCreate(savedInstanceState);
		setContentView(baseView);
		initProperty();
		initWidget();
		initAdapter();
	}
	
	private void initProperty() {
		requestHandler = new BaseLoadRequestHandler(this, this);
		// Mode.BOTH allows pulling from both ends, for refresh and for loading more.
		listView = new BasePullToRefreshListView(BaseMoreActivity.this, BaseMoreActivity.this, PullToRefreshBase.Mode.BOTH, true);
		listView.otherLoadRequest();
		list = new ArrayList();
	}

	private void getIntentData() {
		Intent intent = getIntent();
		// getExtras() must not be null, so this activity has to be started with extras, as the
		// "more" button in BaseListController does.
		type = intent.getExtras().getString("type");
		content = intent.getExtras().getString("content");
		category = intent.getExtras().getString("category");
		searchType = intent.getExtras().getString("searchType");
	}
	
	private void initWidget() {
		// ListView设置Item点击监听事件
		listView.getListView().setOnItemClickListener(this);
		// The null check lets layouts without set_best_btn work, and the button is hidden when one
		// is present.
		View s = findViewById(R.id.set_best_btn);
		if (s != null) {
			s.setVisibility(View.INVISIBLE);
		}
	}
	private void initAdapter() {
		adapter = new SearchResultAdapter(this, list,setAdapterDufultDrawable());
		adapter.setSearchType(searchType);
		listView.setAdapter(adapter);
	}
	
	/**
	 * Besides returning the row class, this posts a task on baseView to run 500 ms later. The task
	 * reports port 3, the action bar title, the keyword, the last stored user's id, and a dataFlag
	 * of "1" if the list has rows or "0" if not. The flag is read when the task runs, not when
	 * parseClass is called.
	 */
	@Override
	public Class<?> parseClass() {
		// 延迟上报本次搜索记录
		getBaseView().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				ToastUtils.log("数据量："+list.size()+"  标题："+actionBarTitle());
				
				RequestParams params2=new RequestParams();
				params2.put("port", 3);
				params2.put("searchType", actionBarTitle());
				params2.put("searchContent", content);
				params2.put("dataFlag", ListUtils.isEmpty(list)?"0":"1");
				// Requires at least one stored UserBean; findLast picks the most recently saved
				// one.
				params2.put("userId", DataSupport.findLast(UserBean.class).getMy_id());
				// Sends the parameters as a JSON body, in line with the Content-Type header set
				// below.
				params2.setUseJsonStreamer(true);
				AsyncHttpClient mAsyncHttpClient=new AsyncHttpClient();
				mAsyncHttpClient.addHeader("Content-Type", "application/json");
				com.alibaba.fastjson.JSONObject mObj=new com.alibaba.fastjson.JSONObject();
				mObj.put("port", 3);
				mObj.put("searchType", actionBarTitle());
				mObj.put("searchContent", content);
				mObj.put("dataFlag", ListUtils.isEmpty(list)?"0":"1");
				mObj.put("userId", DataSupport.findLast(UserBean.class).getMy_id());
				ToastUtils.log("参数："+mObj.toJSONString());
				mAsyncHttpClient.post("http://eclass.example/common/api/userSearch/save", params2, new AsyncHttpResponseHandler() {
					
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						// Both outcomes are only logged and do not change the screen.
						if (responseBody != null) {
							ToastUtils.log(new String(responseBody));
						}
					}
					
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						if (responseBody != null) {
							ToastUtils.log(new String(responseBody));
						}
					}
				});
		
			}
		}, 500);
		
		
		
		return SearchTypeBean.class;
	}
	
	@Override
	public void startParseJson(String jsonString) {
		
	}

	@Override
	public void endParseJson(String datas) {
		
	}

	@Override
	public String requestTaskUrl() {
		return RequestTask.getUrl("sys/search");
	}

	@Override
	public Map<String, Object> requestTaskParams(Map<String, Object> params) {
		// Every page request carries the same type and keyword read from the intent.
		return com.pelvolix.mlds.component.http.RequestParams.
				sendSearchMsgRequest(params, type, content);
	}

	//保存关键词
	public void savaKeyWork(){
		// Saves the keyword with its type and category only when results exist, so a search that
		// returns nothing is never recorded.
		if(!ListUtils.isEmpty(list)){
		KeyWordDB.save(content, ""+type,""+this.category);
		}
	}
	
	// ListView设置Item点击监听事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		int pos = position - 1;// 减去列表头部占用的位置
		CommunityBean actBean=new CommunityBean();
		// The row at pos is copied into a CommunityBean that goes with the detail request, while
		// the two subclass hooks receive the raw position.
		actBean.setMy_id(((SearchTypeBean)list.get(pos)).getMy_id());
		actBean.setName(((SearchTypeBean)list.get(pos)).getName());
		actBean.setDescription(((SearchTypeBean)list.get(pos)).getContent());
		requestHandler.sendRequest(RequestTask.getUrl(setRequetDetailUrl(position)),
				setRequetDetailParam(position),MapParamsUtils.callbackObj(actBean));
	}
	
	@Override
	public View getBaseView() {
		return baseView;
	}
	
	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}
	
	@Override
	public List loadLocalCache() {
		return null;
	}

	@Override
	public List getList() {
		return list;
	}

	/**
	 * Subclasses receive the list position as given to onItemClick, which includes the header row.
	 */
	protected abstract String setRequetDetailUrl(int pos);//点击来到详情时请求的接口地址

	protected abstract Map<String, Object> setRequetDetailParam(int pos);//点击来到详情，请求不同详情时所有的请求参数

	protected abstract String setParseJsonName();

	protected abstract int setAdapterDufultDrawable();

}
