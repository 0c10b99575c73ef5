/*
 * A ListCallBack that passes each list question (bean class, URL, adapter, list, view) to a
 * SimpleFragmentDao. It adds paging and sid to the request parameters. The optional
 * LocalDateInterface is notified when a local cache load is asked for. The noEmptyView flag is
 * only stored and exposed here for the list code to read.
 */
package com.pelvolix.mlds.common.base.controller;

import android.view.View;
import android.widget.BaseAdapter;

import com.pelvolix.mlds.common.base.dao.SimpleFragmentDao;
import com.pelvolix.mlds.common.base.view.listview.ListCallBack;
import com.pelvolix.mlds.component.listcache.LocalDateInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SimpleFragment 使用的控制器
 */

public class SimpleFragmentController implements ListCallBack {


    private SimpleFragmentDao dao;
    /**
     * Set by one constructor or by the setter; nothing in this class acts on it.
     */
    private boolean noEmptyView;
    private LocalDateInterface localDateInterface;



    public SimpleFragmentController(SimpleFragmentDao dao) {
        this.dao = dao;
    }


    public SimpleFragmentController(SimpleFragmentDao dao,LocalDateInterface localDateInterface) {
        this.dao = dao;
        this.localDateInterface = localDateInterface;
    }

    public SimpleFragmentController(SimpleFragmentDao dao, boolean noEmptyView) {
        this.dao = dao;
        this.noEmptyView = noEmptyView;
    }

    @Override
    public  Class<?> parseClass() {
        return dao.getJsonBean();
    }

    @Override
    public String requestTaskUrl() {
        return dao.getRequestUrl();
    }

    @Override
    public Map<String, Object> requestTaskParams(Map<String, Object> params) {
        // A null params map yields a new empty map, with no sid or page number.
        if (params == null) {
            return new HashMap<String, Object>();
        }
        // Unboxing throws if params has no "pageNumber" entry or holds a non-Integer there.
        int pageNumber = (int) params.get("pageNumber");
        Map<String, Object> map = dao.getParams();
        // With no dao params, a new map gets the sid and pageNumber. Otherwise the dao's own map
        // is modified and returned.
        if (map == null) {
            map = new HashMap<String, Object>();
        }
        map.put("sid",params.get("sid"));
        map.put("pageNumber", pageNumber);
        return map;
    }

    @Override
    public void startParseJson(String json) {

    }

    @Override
    public void endParseJson(String json) {

    }


    @Override
    public BaseAdapter getAdapter() {
        return dao.getAdapter();
    }

    @Override
    public List<Object> getList() {
        return dao.getList();
    }

    @Override
    public View getBaseView() {
        return dao.getBaseView();
    }

    /**
     * Empty hooks, so calling them on this class has no effect.
     */
    public void hasDataCallBack() {

    }

    public void emptyDataCallBack() {

    }


    public boolean isNoEmptyView() {
        return noEmptyView;
    }

    public void setNoEmptyView(boolean noEmptyView) {
        this.noEmptyView = noEmptyView;
    }

    /**
     * Always returns null. When a LocalDateInterface is present, it is only asked to find its data
     * and supplies nothing through this return value.
     */
    @Override
    public List<?> loadLocalCache() {
        if(localDateInterface != null){
            localDateInterface.findLocalData();
        }
        return null;
    }
}
