/*
 * Serves the personal center: reads cached stats, requests profile details and class admin status,
 * and drives a paged my-topics list through a SimpleFragmentDao. The tagged constructor sets up
 * the dao only when the tag equals the my-topic string. setUIDao must attach the list, adapter and
 * view before requestListData runs, and saveCacheData replaces the stored rows with at most one
 * page of the loaded list. The no-argument constructor leaves context null and the dao unset, so
 * it suits only the cache and request methods.
 */
package com.pelvolix.mlds.business.person.controller;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.person.bean.PersonBean;
import com.pelvolix.mlds.business.topic.bean.TopicBean;
import com.pelvolix.mlds.common.base.controller.SimpleFragmentController;
import com.pelvolix.mlds.common.base.dao.SimpleFragmentDao;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.constant.GlobalConstants;
import com.pelvolix.mlds.common.constant.UrlConstants;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import org.litepal.crud.DataSupport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人中心：统计缓存、个人信息、是否班级管理员，以及“我的”列表（我的专题）
 */
public class PersonController {
    private Context context;
    private SimpleFragmentDao dao = new SimpleFragmentDao();

    public PersonController() {
    }

    public PersonController(String tag, Context context) {
        this.context = context;
        // Any other tag leaves the dao without bean class, URL or params.
        if (ResourceUtils.getString(R.string.new_my_info_my_topic).equals(tag)) {
            dao.setJsonBean(TopicBean.class);
            dao.setRequestUrl(RequestTask.getUrl("subject/mySubjectList"));
            // Starts from page 1.
            dao.setParams(RequestParams.getMyTopic(1));
        }
    }

    /** 本地缓存的个人统计 */
    public PersonBean getCarchPersonBean() {
        // findLast gives the newest stored row, or null when nothing has been saved.
        return DataSupport.findLast(PersonBean.class);
    }

    /** 个人基本信息，结果回到 handler 的回调 */
    public void RequestUserInfo(String userId, BaseLoadRequestHandler handler) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        handler.sendRequest(RequestTask.getUrl(UrlConstants.USER_DEATILS), params);
    }

    /** 是否班级管理员（返回 classAdmin：Y/N） */
    public void requestClassManager(Handler handler) {
        RequestTask.task(RequestTask.getUrl(UrlConstants.TRAIN_MY_CLASS_MANAGER), RequestParams.get_USER_TOTALROWINFO(), handler);
    }

    public void setUIDao(List<Object> list, BaseAdapter adapter, View baseView) {
        dao.setList(list);
        dao.setAdapter(adapter);
        dao.setBaseView(baseView);
    }

    public SimpleFragmentDao getDao() {
        return dao;
    }

    public void requestListData(SimpleFragmentDao dao) {
        // Works on the dao passed in, not necessarily this controller's own; Mode.BOTH enables
        // both pull-down and pull-up.
        new BasePullToRefreshListView(context, new SimpleFragmentController(dao), PullToRefreshBase.Mode.BOTH, true).startRequest();
    }

    /** 离开“我的”列表时把第一页存为本地缓存（替换旧的） */
    public void saveCacheData() {
        List<Object> list = dao.getList();
        if (dao.getJsonBean() == null || list == null || list.isEmpty()) return;
        // The whole table for the bean class is cleared first so the cache holds only this
        // snapshot; each element must be a DataSupport or the cast throws. If PAGE_SIZE were 20, a
        // 35-item list would save items 0 to 19.
        DataSupport.deleteAll(dao.getJsonBean());
        for (int i = 0; i < list.size() && i < GlobalConstants.PAGE_SIZE; i++) {
            ((DataSupport) list.get(i)).save();
        }
    }
}
