/*
 * Runs the note tab of the course detail screen. The first `initEvent` wires the add button and
 * relabels it. It then asks the course's `TabViewPagerController` to request the note list into
 * `list`, through an adapter that binds each `DetailNoteBean`'s content and create time. Later
 * `updateView` calls skip that setup and reload through the controller's note list view. The
 * inherited `isLoadData` flag makes the setup run once. Clicking add opens the input view in mode
 * 2 only when the course's apply status is 4; otherwise it shows a toast.
 */
package com.pelvolix.mlds.business.course.view;

import android.view.View;
import android.widget.TextView;

import com.pelvolix.mlds.business.course.bean.DetailNoteBean;
import com.pelvolix.mlds.business.course.controller.TabViewPagerController;
import com.pelvolix.mlds.common.base.adapter.SimpleListAdapter;
import com.pelvolix.mlds.common.base.view.layout.BaseTabView;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情的笔记标签页（course/note/noteList）
 */
public class DetailNoteView extends BaseTabView implements View.OnClickListener {

    /**
     * Shared by the adapter and the DAO built from it, so both see the same loaded note items.
     */
    private List<Object> list = new ArrayList<Object>();

    @Override
    public int getLayout() {
        return R.layout.common_view_detail_dis;
    }

    @Override
    public void initEvent() {
        // Guards against wiring the click listener and issuing the first list request twice.
        if (isLoadData) {
            return;
        }
        isLoadData = true;
        baseView.findViewById(R.id.layoutAddDis).setOnClickListener(this); // 添加笔记，如评论页的添加讨论
        ((TextView) baseView.findViewById(R.id.addReplyTxt)).setText("添加笔记");
        // Assumes the view is hosted in `CourseDetailActivity`; the cast throws in any other host.
        TabViewPagerController controller = ((CourseDetailActivity) mContext).getController().getTabPagerController();
        controller.requestNoteList(controller.setUIDao(list, new SimpleListAdapter(mContext, list) {
            @Override
            public int getLayout() {
                return R.layout.course_item_note;
            }

            @Override
            public void initEvent(Object obj) {
                DetailNoteBean bean = (DetailNoteBean) obj;
                ContentTest(bean.getContent());
                TextView(R.id.time).setText(bean.getCreate_time());
            }
        }, baseView));
    }

    @Override
    public void updateView() {
        if (!isLoadData) {
            initEvent();
        } else {
            // Calls `setStartParams` before `otherLoadRequest`, the same order
            // `DocBFragment.reshListView` uses when it reloads a list.
            BasePullToRefreshListView noteView = ((CourseDetailActivity) mContext).getController()
                    .getTabPagerController().getNoteDisView();
            noteView.setStartParams();
            noteView.otherLoadRequest();
        }
    }

    @Override
    public void onClick(View v) {
        CourseDetailActivity activity = (CourseDetailActivity) mContext;
        // Only apply status 4 lets the user add a note; any other value shows the not-started
        // message.
        if (activity.getDetailBean().getApply_status() != 4) {
            // A plain text replace of `%s` with the note wording, not a format call, so other
            // placeholders in the string stay as they are.
            ToastUtils.show(activity, ResourceUtils.getString(R.string.course_detail_head_study_nostart).replace("%s", "记笔记"));
        } else {
            activity.getInputContentView().showView(2);
        }
    }
}
