/*
 * Pages a list inside a ScrollView: a vertical column of header views, a MyHeightListView and a
 * hint text scrolls as one piece, and reaching the bottom requests the next page. Requests go
 * through RequestTask with the URL and parameters from the ListCallBack. Results come back as
 * messages to the handler, which fills the callback's list, updates the page counts and sets the
 * hint. The loading flag, set and cleared by handler messages, blocks further scroll-triggered
 * requests while one is running. setListCallBack() must be called before scrolling can load
 * anything.
 */
package com.pelvolix.mlds.common.base.view.scrollview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelvolix.mlds.business.common.PublicConfig;
import com.pelvolix.mlds.common.base.bean.PageMgrBean;
import com.pelvolix.mlds.common.base.view.listview.ListCallBack;
import com.pelvolix.mlds.common.myview.listview.MyHeightListView;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.component.http.BaseRequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

/**
 * 可滚动的分页列表：头部 View、全高列表和底部提示（txthint）放在一个 ScrollView 中，
 * 滚到底部时加载下一页；数据的请求与解析由 ListCallBack 提供
 */
public class ListScrollView extends ScrollView {
	protected Context context;
	protected TextView txthint;
	protected ListCallBack callBack;
	/**
	 * Page numbers start at 1; after each result, pageNumber is one past the page just loaded.
	 */
	protected PageMgrBean pageMgrBean = new PageMgrBean();
	private LinearLayout content;
	private ListView listView;
	private boolean loading;

	public ListScrollView(Context context) {
		this(context, null);
	}

	public ListScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		listView = new MyHeightListView(context);
		txthint = new TextView(context);
		txthint.setGravity(Gravity.CENTER);
		// Padding is in pixels: 30 above and 30 below.
		txthint.setPadding(0, 30, 0, 30);
		txthint.setVisibility(View.GONE);
		content.addView(listView);
		content.addView(txthint);
		addView(content);
	}

	/** 加在列表上方，不占列表的位置 */
	public void addHeaderView(View view) {
		// Inserts just before the list and the hint, which stay the last two children: the first
		// header goes to index 0 and a second to index 1, so headers keep the order they were
		// added in.
		content.addView(view, content.getChildCount() - 2);
	}

	public ListView getListView() {
		return listView;
	}

	public void setListCallBack(ListCallBack callBack) {
		this.callBack = callBack;
		// Setting the callback starts loading page 1 at once.
		listView.setAdapter(callBack.getAdapter());
		reshListView();
	}

	/** 从第一页重新加载 */
	public void reshListView() {
		pageMgrBean.setPageNumber(1);
		startRequest();
	}

	/**
	 * 开始网络请求
	 */
	public void startRequest() {
		// Without a network only the hint changes: no request is made and loading keeps its value.
		if (!PhoneUtils.isNetworkOk(context)) {
			txthint.setVisibility(View.VISIBLE);
			txthint.setText(ResourceUtils.getString(R.string.common_network_wrong));
			return;
		}
		// Sends the page number held in pageMgrBean; the callback may add its own parameters to
		// the map.
		RequestTask.task(callBack.requestTaskUrl(),
				callBack.requestTaskParams(BaseRequestParams.pageParams(pageMgrBean.getPageNumber())), handler);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// 滚到底部且还有下一页时加载
		if (!loading && callBack != null && t + getHeight() >= content.getHeight()
				&& pageMgrBean.getPageNumber() <= pageMgrBean.getTotalPage()) {
			// Example: content 2000 px tall, view 800 px, scrolled to 1200 gives 2000 ≥ 2000; with
			// totalPage 3 this keeps firing until pageNumber reaches 4.
			startRequest();
		}
	}

	protected Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Marks a request as running, so scrolling starts no other until message 5 or 6
				// clears the flag.
				loading = true;
				txthint.setVisibility(View.VISIBLE);
				txthint.setText(ResourceUtils.getString(R.string.common_progressbar_loading));
				break;
			case 3:
				String result = (String) msg.obj;
				if (pageMgrBean.getPageNumber() == 1) {
					// A first-page result replaces the list instead of appending to it, which is
					// how reshListView() starts over.
					callBack.getList().clear();
				}
				// Only the data part is parsed into items of parseClass(), and a blank data part
				// adds none; the page totals are read from the whole result.
				String data = PublicConfig.getResultData(result);
				if (!StringUtils.isBlank(data)) {
					callBack.getList().addAll(JsonUtils.parseToObjectList(data, callBack.parseClass()));
				}
				callBack.getAdapter().notifyDataSetChanged();
				PageMgrBean page = JsonUtils.parseToObjectBean(result, PageMgrBean.class);
				// A result without page info sets the totals to 0, so the next pageNumber of 2
				// exceeds totalPage and no more pages load.
				pageMgrBean.setTotalPage(page == null ? 0 : page.getTotalPage());
				pageMgrBean.setTotalRow(page == null ? 0 : page.getTotalRow());
				pageMgrBean.setPageNumber(pageMgrBean.getPageNumber() + 1);
				// These texts rely on the hint having been made visible by message 1; only the
				// last branch hides it.
				if (callBack.getList().isEmpty()) {
					txthint.setText(ResourceUtils.getString(R.string.no_data));
				} else if (pageMgrBean.getPageNumber() > pageMgrBean.getTotalPage()) {
					txthint.setText(ResourceUtils.getString(R.string.pull_to_refresh_listview_prompt));
				} else {
					txthint.setVisibility(View.GONE);
				}
				break;
			case 4:
			case 7:
			case 8:
				// Shows the server error text; loading is not cleared here.
				txthint.setVisibility(View.VISIBLE);
				txthint.setText(ResourceUtils.getString(R.string.base_prompt_service));
				break;
			case 5:
			case 6:
				// Only these two messages re-enable loading on scroll.
				loading = false;
				break;
			}
			return true;
		}
	});
}
