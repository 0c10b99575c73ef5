/*
 * Shows the error-correction list on the path detail screen and opens either a tapped entry's
 * detail or the input view for a new entry. Setup runs lazily in initEvent, guarded by isLoadData,
 * and first resolves the hosting activity from mContext. The list and adapter are bound to the
 * path detail's shared discussion controller, which is then asked for the error list; updateView
 * repeats that request. While the detail's apply status is "0", both tapping an entry and adding
 * one are refused with a toast.
 */
package com.pelvolix.mlds.business.path.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.upanddown.UpAndDownOnScrollListener;
import com.pelvolix.mlds.business.course.view.CourseDetailActivity;
import com.pelvolix.mlds.business.doc.view.DocDetailActivity;
import com.pelvolix.mlds.business.maket.bean.CommentOprateBean;
import com.pelvolix.mlds.common.base.model.dislayout.DisBean;
import com.pelvolix.mlds.common.base.model.dislayout.DisControllerImpl;
import com.pelvolix.mlds.common.base.model.dislayout.DisDetailActivity;
import com.pelvolix.mlds.common.base.model.dislayout.DisView;
import com.pelvolix.mlds.common.base.model.dislayout.ErrDisAdapter;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:纠错列表对应view
 */
public class ErrDisView extends DisView {
    private PathDetailActivity activity;
    private ListView mListView;
    private PullToRefreshListView rListView;
    private View layoutAddDis;
    private DisControllerImpl controller;
    private List<Object> list;
    private ErrDisAdapter adapter;
    /**
     * Id of the last tapped entry; it becomes the type id of the operation bean for course and
     * path hosts.
     */
    private String comment_id;

    @Override
    public void initEvent() {
        // The activity is taken from mContext once, and the rest of setup assumes the context is a
        // PathDetailActivity.
        if (activity == null && mContext instanceof PathDetailActivity)
            activity = (PathDetailActivity) mContext;
        // Runs once per view; later refreshes go through updateView.
        if (!isLoadData) {
            isLoadData = true;
            layoutAddDis = baseView.findViewById(R.id.layoutAddDis);
            ((TextView) baseView.findViewById(R.id.addReplyTxt)).setText("添加纠错");
            rListView = (PullToRefreshListView) baseView
                    .findViewById(R.id.pull_refresh_list);
            mListView = rListView.getRefreshableView();
            mListView.setOnItemClickListener(this);
            layoutAddDis.setOnClickListener(this);
            // Scroll direction events are handed to upScroll and downScroll, which are empty in
            // this class.
            rListView.setOnScrollListener(new UpAndDownOnScrollListener(
                    new UpAndDownOnScrollListener.UPandDownScrollListener() {

                        @Override
                        public void upScroll(AbsListView view, int firstVisibleItem,
                                             int visibleItemCount, int totalItemCount) {
                            ErrDisView.this.upScroll(view, firstVisibleItem,
                                    visibleItemCount, totalItemCount);
                        }

                        @Override
                        public void downScroll(AbsListView view,
                                               int firstVisibleItem, int visibleItemCount,
                                               int totalItemCount) {
                            ErrDisView.this.downScroll(view, firstVisibleItem,
                                    visibleItemCount, totalItemCount);
                        }
                    }));
            // The path detail's discussion controller is shared, and the result of setUIDao, which
            // binds this list, adapter and root view, goes straight into requestErrList.
            controller = activity.getPathDetailController().getDisControllerImpl();
            list = new ArrayList<>();
            adapter = new ErrDisAdapter(activity, list);
            // 设置控制器数据视图
            controller.requestErrList(controller.setUIDao(list, adapter, baseView));
        }
    }

    @Override
    protected void upScroll(AbsListView view, int firstVisibleItem,
                            int visibleItemCount, int totalItemCount) {

    }

    @Override
    protected void downScroll(AbsListView view, int firstVisibleItem,
                              int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void updateView() {
        if (!isLoadData) {
            // Before the first load, an update simply performs the first load.
            initEvent();
            return;
        }
        // 与评论页一样重新请求纠错列表
        controller.requestErrList(controller.setUIDao(list, adapter, baseView));
        // After the repeated request, the list jumps back to its first row.
        mListView.setSelection(0);
    }

    // 点击纠错列表响应
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The "%s" in the not-started message is replaced by the correction action's name.
        if (activity.getDetailBean().getApply_status().equalsIgnoreCase("0")) {
            ToastUtils.show(activity, ResourceUtils
                    .getString(R.string.path_detail_head_study_nostart)
                    .replace("%s", "发起纠错"));
        } else {
            // position - 1 maps the tapped row to the backing list, so row 1 reads element 0.
            comment_id = ((DisBean) list.get(position - 1)).getMy_id();
            Bundle bundle = new Bundle();
            bundle.putSerializable("serializeEntity",
                    (Serializable) list.get(position - 1));
            CommentOprateBean commentOprateBean = new CommentOprateBean();
            // The business type and id depend on the host activity. Course and path hosts also set
            // the entry id as the type id; the document host does not.
            if (mContext instanceof CourseDetailActivity) {
                commentOprateBean.setTypeID(comment_id);
                commentOprateBean.setBusinessType("course_info");
                commentOprateBean.setBussionId(((CourseDetailActivity) mContext)
                        .getCourseId());
            } else if (mContext instanceof DocDetailActivity) {
                commentOprateBean.setBusinessType("library_doc");
                commentOprateBean.setBussionId(((DocDetailActivity) mContext)
                        .getDocId());
            } else if (mContext instanceof PathDetailActivity) {
                commentOprateBean.setTypeID(comment_id);
                commentOprateBean.setBusinessType("study_path");
                commentOprateBean.setBussionId(((PathDetailActivity) mContext)
                        .getPathId());
            }
            bundle.putSerializable("CommentOprateBean", commentOprateBean);
            // The controller reaches DisDetailActivity through a static field, so it is set before
            // that activity is started.
            DisDetailActivity.SimpleDetailControllerUtils.controller = controller;
            Intent intent = new Intent(activity, DisDetailActivity.class);
            intent.putExtras(bundle);
            ActivityUtils.startActivityForResult(activity, intent,
                    1002);
        }
    }

    @Override
    protected void addDiscuss() {
        // Uses the same apply-status gate as tapping an entry.
        if (activity.getDetailBean().getApply_status().equalsIgnoreCase("0")) {
            ToastUtils.show(activity, ResourceUtils
                    .getString(R.string.path_detail_head_study_nostart)
                    .replace("%s", "发起纠错"));
        } else {
            // 显示纠错输入视图
            activity.getInputContentView().showView(
                    3);
        }
    }
}
