/*
 * Lists the user's shipping addresses in a pull-to-refresh list. BasePullToRefreshListView does
 * the paging, parsing and request sending, driven through the ListCallBack methods: the URL, the
 * params passed through unchanged, AddressBean as the parse type, and the shared list and adapter.
 * Tapping a row returns the chosen AddressBean to the caller. The add button opens
 * NewAddressActivity in add mode. Returning to this activity requests the list again, which picks
 * up any additions or edits.
 */
package com.pelvolix.mlds.business.maket.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.maket.adapter.AddressAdapter;
import com.pelvolix.mlds.business.maket.base.MaketBaseActivity;
import com.pelvolix.mlds.business.maket.bean.AddressBean;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.base.view.listview.ListCallBack;
import com.pelvolix.mlds.common.constant.UrlConstants;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择收货地址（mall/addressList）：点一条地址即以 extra "address" 返回 RESULT_OK；可新增、编辑、删除。
 */
public class AddressActivity extends MaketBaseActivity implements ListCallBack {
    /**
     * Assigned only in getLayout. onCreate passes it to setContentView, so getLayout must have run
     * by then.
     */
    private View baseView;
    /**
     * One list instance is shared by the adapter and, through getList, by the list view, so loaded
     * rows show up without copying.
     */
    private final List<AddressBean> list = new ArrayList<>();
    private AddressAdapter adapter;
    private BasePullToRefreshListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(baseView);
        maketTitleNameTv.setText(R.string.address_title);
        adapter = new AddressAdapter(this, list);
        listView = new BasePullToRefreshListView(this, this, PullToRefreshBase.Mode.PULL_FROM_START);
        adapter.setListView(listView);
        listView.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition also covers header or footer rows, and the instanceof check
                // skips any row that is not an address.
                Object item = parent.getItemAtPosition(position);
                if (item instanceof AddressBean) {
                    setResult(RESULT_OK, new Intent().putExtra("address", (AddressBean) item));
                    finish();
                }
            }
        });
        findViewById(R.id.address_add_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // addresstype 0 opens the form in add mode.
                startActivity(new Intent(AddressActivity.this, NewAddressActivity.class).putExtra("addresstype", 0));
            }
        });
        // First load of the list. Later reloads come from onRestart.
        listView.fristLoadRequest();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 新增或编辑地址回来后重新加载
        listView.setStartParams();
        listView.startRequest();
    }

    @Override
    public View getLayout() {
        baseView = InflaterUtils.inflater(this, R.layout.address_layout);
        return baseView;
    }

    @Override
    public Class<?> parseClass() {
        return AddressBean.class;
    }

    @Override
    public String requestTaskUrl() {
        return UrlConstants.MALL_ADDRESS_LIST;
    }

    @Override
    public Map<String, Object> requestTaskParams(Map<String, Object> params) {
        // Adds no extra parameters, so the list view's own params are sent unchanged.
        return params;
    }

    @Override
    public void startParseJson(String json) {
    }

    @Override
    public void endParseJson(String json) {
    }

    @Override
    public BaseAdapter getAdapter() {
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
        // Returns null because this screen keeps no local copy of the addresses.
        return null;
    }
}
