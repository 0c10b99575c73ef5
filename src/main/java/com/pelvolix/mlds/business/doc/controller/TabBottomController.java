/*
 * Serves the comment features of the document detail screen through `DisControllerImpl`. The send
 * methods post comment, reply or correction-reply requests with the caller's `Handler`. The list
 * methods fill a `SimpleFragmentDao` from `setUIDao` with `DisBean` as row type, an endpoint and
 * page-1 parameters. `loadList` builds a pull-to-refresh list and loads it at once. `loadReplay`
 * attaches the DAO to the `ListScrollView` in its base view. `refreshDis` reloads that reply list,
 * so one of the reply-list requests must run first.
 */
package com.pelvolix.mlds.business.doc.controller;

import android.os.Handler;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.doc.view.DocDetailActivity;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.controller.SimpleFragmentController;
import com.pelvolix.mlds.common.base.dao.SimpleFragmentDao;
import com.pelvolix.mlds.common.base.model.dislayout.DisBean;
import com.pelvolix.mlds.common.base.model.dislayout.DisControllerImpl;
import com.pelvolix.mlds.common.base.model.dislayout.DisView;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.base.view.scrollview.ListScrollView;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import java.util.List;

/**
 * 文档详情的评论：评论列表、发表评论、回复
 */
public class TabBottomController implements DisControllerImpl {
    private DocDetailActivity activity;
    /**
     * Replaced by a new instance on every `loadList` call.
     */
    private BasePullToRefreshListView disListView;
    /**
     * Set only by `loadReplay`; stays null until a reply list has been requested.
     */
    private ListScrollView disReplayListView;

    public TabBottomController(DocDetailActivity activity) {
        this.activity = activity;
    }

    /** 发表评论 */
    public void requestSendDis(String doc_id, String content, Handler uiHandler) {
        RequestTask.task(RequestTask.getUrl("doc/comment/publish"),
                RequestParams.getDocCommendPublish(doc_id, content), uiHandler);
    }

    @Override
    public void requestDisList(SimpleFragmentDao disDao) {
        // Page 1 of the comments for the document currently shown by the activity.
        loadList(disDao, "doc/comment/commentList", RequestParams.get_Doc_Dis_List(activity.getDocId(), 1));
    }

    @Override
    public void requestErrList(SimpleFragmentDao disDao) {
        loadList(disDao, "correction/correctionList", RequestParams.getCourseErrList(activity.getDocId(), 1));
    }

    private void loadList(SimpleFragmentDao disDao, String url, java.util.Map<String, Object> params) {
        disDao.setJsonBean(DisBean.class);
        disDao.setRequestUrl(RequestTask.getUrl(url));
        disDao.setParams(params);
        // `Mode.BOTH` enables pulling from the top and bottom. A white background and the class
        // name of the comment row view are passed too.
        disListView = new BasePullToRefreshListView(activity, new SimpleFragmentController(disDao),
                PullToRefreshBase.Mode.BOTH, ResourceUtils.getColor(R.color.white),
                "com.pelvolix.mlds.business.doc.view.DetailDisView");
        // The first page is requested right after the list view is built.
        disListView.otherLoadRequest();
    }

    @Override
    public void refreshDis() {
        // Requires `loadReplay` to have set `disReplayListView` first.
        disReplayListView.reshListView();
    }

    @Override
    public BasePullToRefreshListView getDisListView() {
        return disListView;
    }

    @Override
    public SimpleFragmentDao setUIDao(List<Object> list, ListAdapter adapter, View contentView) {
        SimpleFragmentDao disDao = new SimpleFragmentDao();
        disDao.setList(list);
        disDao.setAdapter(adapter);
        disDao.setBaseView(contentView);
        return disDao;
    }

    @Override
    public void requestSendDisReplay(String comment_id, String content, Handler h) {
        RequestTask.task(RequestTask.getUrl("doc/comment/reply"),
                RequestParams.getDocCommentReplay(comment_id, content), h);
    }

    @Override
    public void requestSendErrDisReplay(String correctionId, String content, Handler h) {
        // Reuses the comment-reply parameter map and adds the id again under the `correctionId`
        // key.
        java.util.Map<String, Object> params = RequestParams.getDocCommentReplay(correctionId, content);
        params.put("correctionId", correctionId);
        RequestTask.task(RequestTask.getUrl("correction/reply"), params, h);
    }

    @Override
    public void requestErrReplayDisList(SimpleFragmentDao disDao, String replayId) {
        loadReplay(disDao, "correction/replyList", RequestParams.getErrCommentList(activity.getDocId(), replayId, 1));
    }

    @Override
    public void requestReplayDisList(SimpleFragmentDao disDao) {
        // The comment id comes from the static `DisView.comment_id`, which must hold the comment
        // being opened.
        loadReplay(disDao, "doc/comment/commentDetail",
                RequestParams.get_Doc_Dis_Replay_List(activity.getDocId(), DisView.comment_id, 1));
    }

    private void loadReplay(SimpleFragmentDao disDao, String url, java.util.Map<String, Object> params) {
        disDao.setJsonBean(DisBean.class);
        disDao.setRequestUrl(RequestTask.getUrl(url));
        disDao.setParams(params);
        // The DAO's base view must contain `R.id.ListScrollView`. Unlike `loadList`, no load is
        // started here; only the callback is attached.
        disReplayListView = (ListScrollView) disDao.getBaseView().findViewById(R.id.ListScrollView);
        disReplayListView.setListCallBack(new SimpleFragmentController(disDao));
    }
}
