/*
 * Abstract base for a pull-to-refresh list fragment. A subclass supplies an item type T and a
 * CommonAdapter through initAdapter; this class wires them into a BasePullToRefreshListView and
 * answers its ListCallBack calls. initView must run before initEvent, because initEvent uses
 * listView and rListView, which initView creates.
 */
package com.pelvolix.mlds.business.sfy;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvolix.mlds.business.sfy.main.views.listview.CommonAdapter;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.base.view.listview.ListCallBack;
import com.sfy.mlds.business.main.R;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 介绍：包含下拉刷新上拉加载更多的单独list列表
 */

public abstract class  SingleListFragment<T> extends SimpleFragment implements AdapterView.OnItemClickListener,ListCallBack {
    protected BasePullToRefreshListView listView;
    private PullToRefreshListView rListView;
    /**
     * The list returned by getList, which is where subclasses and the callback find the items.
     */
    protected List<T> mTList = new ArrayList<T>();
    protected CommonAdapter<T> mTCommonAdapter;

    @Override
    protected void initEvent() {
        listView.setAdapter(getAdapter());
        listView.setDefaultParse(true);
        rListView.setOnItemClickListener(this);
        listView.startRequest();
    }
    @Override
    protected void initView() {
        super.initView();
        // Mode.BOTH enables both pull-down and pull-up on the list.
        listView = new BasePullToRefreshListView(mContext, this,PullToRefreshBase.Mode.BOTH, false);
        rListView = listView.getmPullRefreshListView();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_lecture_top;
    }
    @Override
    public List loadLocalCache() {
        return null;
    }
    @Override
    public Class<?> parseClass() {
        //获取当前new的对象的<>中的泛型   
        Type superclass = getClass().getGenericSuperclass();
        Class<T> clazz = (Class<T>) ((ParameterizedType) superclass)
                .getActualTypeArguments()[0];
        return clazz;

    }

    @Override
    public List getList() {
        return mTList;
    }
    @Override
    public BaseAdapter getAdapter() {
        // Created lazily, so initAdapter runs once and every getAdapter call returns the same
        // adapter.
        if(mTCommonAdapter == null)
            mTCommonAdapter = initAdapter();
        return mTCommonAdapter;
    }
    public abstract CommonAdapter<T> initAdapter();


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public View getBaseView() {
        return baseView;
    }

    @Override
    public void endParseJson(String result) {
    }

    @Override
    public void startParseJson(String result) {

    }


}
