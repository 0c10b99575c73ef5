/*
 * Shows the user's messages in a pull-to-refresh list and opens one when it is tapped. The
 * activity passes itself to BasePullToRefreshListView as the ListCallBack and supplies the
 * message-list URL, the row class MessageDetailBean, the shared list and the adapter. The list
 * view then fills that list and refreshes the adapter. Tapping a row opens MessageDetailActivity
 * with that bean and marks the row read locally, so its title loses the bold at once.
 */
package com.pelvolix.mlds.business.message.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.message.bean.MessageDetailBean;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.adapter.SimpleBaseAdapter;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.base.view.listview.ListCallBack;
import com.pelvolix.mlds.common.constant.UrlConstants;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 消息列表（user/messageList），未读的标题加粗；点击打开消息详情
 */
public class MessageActivity extends SimpleActivity implements ListCallBack, AdapterView.OnItemClickListener {
    /**
     * The adapter and getList share this one list, so the rows the list view adds are the rows the
     * adapter draws.
     */
    private List<MessageDetailBean> list = new ArrayList<>();
    private BasePullToRefreshListView listView;
    private SimpleBaseAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.more_content_layout;
    }

    @Override
    protected void initEvent() {
        title = getString(R.string.shell_message);
        adapter = new SimpleBaseAdapter(this, list) {
            @Override
            public int getLayout() {
                return R.layout.message_list_item;
            }

            @Override
            public void initEvent(Object item) {
                MessageDetailBean bean = (MessageDetailBean) item;
                TextView(R.id.message_title).setText(bean.getTitle());
                // Any value other than "1", including null, counts as unread and draws the title
                // bold.
                TextView(R.id.message_title).getPaint().setFakeBoldText(!"1".equals(bean.getIs_read()));
                TextView(R.id.message_time).setText(bean.getSend_time());
            }
        };
        // Mode.BOTH allows pulling from either end. The adapter is built before the request
        // starts, so getAdapter never returns null once loading begins.
        listView = new BasePullToRefreshListView(this, this, PullToRefreshBase.Mode.BOTH, true);
        listView.getmPullRefreshListView().setOnItemClickListener(this);
        listView.startRequest();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions run one ahead of list indexes, so position 0 and anything past the end are
        // ignored. For example, tapping position 3 opens list.get(2).
        if (position < 1 || position > list.size()) return;
        ActivityUtils.startActivity(this, MessageDetailActivity.class, list.get(position - 1));
        // Marking the row read and notifying the adapter redraws its title in normal weight
        // without reloading the list.
        list.get(position - 1).setIs_read("1");
        adapter.notifyDataSetChanged();
    }

    @Override
    public Class<?> parseClass() { return MessageDetailBean.class; }

    @Override
    public String requestTaskUrl() { return UrlConstants.METHOD_MESSAGELIST; }

    @Override
    public Map<String, Object> requestTaskParams(Map<String, Object> params) { return params; }

    @Override
    public void startParseJson(String json) {}

    @Override
    public void endParseJson(String json) {}

    @Override
    public BaseAdapter getAdapter() { return adapter; }

    @Override
    public List getList() { return list; }

    @Override
    public View getBaseView() { return baseView; }

    /**
     * No cached copy of this list is offered.
     */
    @Override
    public List loadLocalCache() { return null; }
}
