/*
 * Shows the comment list inside the course detail screen, with an optional score-tags header, and
 * opens a comment's detail or the comment input only when the user's apply status allows it.
 * initEvent does its setup once and only when hosted by a CourseDetailActivity. It wires the
 * pull-to-refresh list, lets scrolling hide or show the host's bottom tab and exam views, takes
 * the comment controller from the host and asks it to fill a fresh list and adapter. A separate
 * GET asks whether the user may pin comments and turns that on in the adapter. updateView reloads
 * from the first page with a new list and adapter but keeps the pin permission.
 */
package com.pelvolix.mlds.business.course.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.upanddown.UpAndDownOnScrollListener;
import com.pelvolix.mlds.business.common.BaseRequestCallBack;
import com.pelvolix.mlds.business.doc.view.DocDetailActivity;
import com.pelvolix.mlds.business.maket.bean.CommentOprateBean;
import com.pelvolix.mlds.business.path.view.PathDetailActivity;
import com.pelvolix.mlds.business.sfy.myclass.view.ScoreTagsView;
import com.pelvolix.mlds.common.base.model.dislayout.DisAdapter;
import com.pelvolix.mlds.common.base.model.dislayout.DisBean;
import com.pelvolix.mlds.common.base.model.dislayout.DisControllerImpl;
import com.pelvolix.mlds.common.base.model.dislayout.DisDetailActivity;
import com.pelvolix.mlds.common.base.model.dislayout.DisView;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 详情页底部导航栏页面切换-课程评论
 */
public class DetailDisView extends DisView {

    private PullToRefreshListView rListView;
    private ListView mListView;

    // 适配器
    private DisAdapter mAdapter;
    private ScoreTagsView mScoreTagsView;
    private List<Object> list;
    private CourseDetailActivity activity;

    private DisControllerImpl controller;

    @Override
    public void initEvent() {
        // activity is set only once from mContext. A second call, or a host that is not a
        // CourseDetailActivity, returns here before any setup is done.
        if (activity == null) {
            if (mContext instanceof CourseDetailActivity) {
                activity = (CourseDetailActivity) mContext;
            } else {
                return;
            }
        } else {
            return;
        }

        // isLoadData guards the same once-only setup, and updateView checks it to choose between
        // first setup and reload.
        if (!isLoadData) {
            isLoadData = true;
        } else {
            return;
        }

        View layoutAddDis = baseView.findViewById(R.id.layoutAddDis);

        rListView = (PullToRefreshListView) baseView
                .findViewById(R.id.pull_refresh_list);
        mListView = rListView.getRefreshableView();

        // The header is added only when the host implements ScoreTagsViewInterface; otherwise
        // mScoreTagsView stays null, and updateHeadView depends on it.
        if (ScoreTagsView.ScoreTagsViewInterface.class
                .isAssignableFrom(activity.getClass())) {
            mScoreTagsView = new ScoreTagsView(mContext, activity,
                    activity.getCourseId());
            mListView.addHeaderView(mScoreTagsView);
        }

        mListView.setOnItemClickListener(this);

        layoutAddDis.setOnClickListener(this);
        rListView
                .setOnScrollListener(new UpAndDownOnScrollListener(
                        new UpAndDownOnScrollListener.UPandDownScrollListener() {

                            @Override
                            public void upScroll(AbsListView view,
                                                 int firstVisibleItem, int visibleItemCount,
                                                 int totalItemCount) {
                                DetailDisView.this.upScroll(view, firstVisibleItem,
                                        visibleItemCount, totalItemCount);
                            }

                            @Override
                            public void downScroll(AbsListView view,
                                                   int firstVisibleItem, int visibleItemCount,
                                                   int totalItemCount) {
                                DetailDisView.this.downScroll(view, firstVisibleItem,
                                        visibleItemCount, totalItemCount);
                            }
                        }));

        controller = activity.getController().getDisControllerImpl();
        list = new ArrayList<Object>();
        mAdapter = new DisAdapter(activity, list);
        // setUIDao binds the empty list, the adapter and baseView to the controller, and the
        // request then fills that list.
        controller.requestDisList(controller.setUIDao(list, mAdapter, baseView));

        // Only a reply whose "data" is boolean true enables pinning. A false value leaves it off,
        // and a missing key or unparsable body throws JSONException, which is caught, so pinning
        // also stays off.
        RequestTask.requestGet("https://eclass.learning.example/course/courseInfo/courseStickieAuth?courseId=" + activity.getCourseId(), new HashMap(), new BaseRequestCallBack(false) {
            @Override
            public void onSucc(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getBoolean("data")) {
                        mAdapter.setTopPermission(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void updateHeadView() {
        // Works only when the score-tags header was created in initEvent.
        mScoreTagsView.requestData();
    }

    @Override
    public void updateView() {
        if (!isLoadData) {
            initEvent();
        } else {
            // setStartParams resets paging before a new list and adapter replace the old ones, so
            // rows from earlier pages are not kept. The pin permission is copied over because a
            // new adapter starts without it.
            controller.getDisListView().setStartParams();
            list = new ArrayList<Object>();
            boolean isTopPermission = mAdapter.isTopPermission();
            mAdapter = new DisAdapter(activity, list);
            mAdapter.setTopPermission(isTopPermission);
            controller.requestDisList(controller.setUIDao(list, mAdapter, baseView));
        }

    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // 未通过审核，不可读取评论详情
        if (activity.getDetailBean().getApply_status() == 0){
            ToastUtils.show(activity, activity.preStr(R.string.course_detail_discuss_noauthor_hint));
            return;
        } else   if(activity.getDetailBean().getApply_status() != 4){
            ToastUtils.show(activity, ResourceUtils.getString(R.string.course_detail_head_study_nostart).replace("%s", ResourceUtils.getString(R.string.course_detail_head_study_nostart_hint1)));
            return;
        }

        // The position counts header rows, so the list index is taken as the position less the
        // header count; taps on a header row open nothing.
        int index = position - mListView.getHeaderViewsCount();
        if (index < 0) {
            return;
        }
        // comment_id, a field of the base view, records which comment was opened.
        comment_id = ((DisBean) list.get(index)).getMy_id();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The whole DisBean is passed serialized, so the detail screen starts with the tapped
        // row's data.
        bundle.putSerializable("serializeEntity",
                (Serializable) list.get(index));
        CommentOprateBean commentOprateBean = new CommentOprateBean();
        // The business type and id are chosen by the host's type; if no branch matches, the bean
        // is sent with neither set.
        if (mContext instanceof CourseDetailActivity){
            commentOprateBean.setBusinessType("course_info");
            commentOprateBean.setBussionId(((CourseDetailActivity) mContext).getCourseId());
        }else if (mContext instanceof DocDetailActivity){
            commentOprateBean.setBusinessType("library_doc");
            commentOprateBean.setBussionId(((DocDetailActivity) mContext).getDocId());
        }else if (mContext instanceof PathDetailActivity){
            commentOprateBean.setBusinessType("study_path");
            commentOprateBean.setBussionId(((PathDetailActivity) mContext).getPathId());
        }
        bundle.putSerializable("CommentOprateBean", commentOprateBean);
        // The controller is handed over through a static field, which must be set before the
        // detail activity starts and reads it.
        DisDetailActivity.SimpleDetailControllerUtils.controller = controller;
        intent.setClass(activity, DisDetailActivity.class);
        intent.putExtras(bundle);
        // Started for result on the host activity, so the host, not this view, receives the
        // outcome.
        ActivityUtils.startActivityForResult(activity, intent,
                2457);
    }

    @Override
    protected void upScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Scrolling up hides the host's bottom tab and exam views, and downScroll shows them
        // again.
        activity.getTabBottomView().setVisibility(View.GONE);
        activity.getExamView().setVisibility(View.GONE);
    }

    @Override
    protected void downScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        activity.getTabBottomView().setVisibility(View.VISIBLE);
        activity.getExamView().setVisibility(View.VISIBLE);
    }

    @Override
    protected void addDiscuss() {
        // Same status gate as onItemClick: only status 4 reaches the comment input.
        if (activity.getDetailBean().getApply_status() == 0){
            ToastUtils.show(activity, activity.preStr(R.string.course_detail_discuss_noauthor_hint));
            return;
        }else   if(activity.getDetailBean().getApply_status() != 4){
            ToastUtils.show(activity, ResourceUtils.getString(R.string.course_detail_head_study_nostart).replace("%s", ResourceUtils.getString(R.string.course_detail_head_study_nostart_hint1)));
            return;
        }
        // The input opens in the host's input-content view instead of a separate screen.
        activity.getInputContentView().showView(1);
    }

}
