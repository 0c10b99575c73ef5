package com.pelvolix.mlds.business.course.view;

import com.pelvolix.mlds.business.course.bean.DetailNoteBean;
import com.pelvolix.mlds.business.course.controller.TabViewPagerController;
import com.pelvolix.mlds.common.base.adapter.SimpleListAdapter;
import com.pelvolix.mlds.common.base.view.layout.BaseTabView;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情的笔记标签页（course/note/noteList）
 */
public class DetailNoteView extends BaseTabView {

    private List<Object> list = new ArrayList<Object>();

    @Override
    public int getLayout() {
        return R.layout.common_refresh_list;
    }

    @Override
    public void initEvent() {
        if (isLoadData) {
            return;
        }
        isLoadData = true;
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
            BasePullToRefreshListView noteView = ((CourseDetailActivity) mContext).getController()
                    .getTabPagerController().getNoteDisView();
            noteView.setStartParams();
            noteView.otherLoadRequest();
        }
    }
}
