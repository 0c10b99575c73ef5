/*
 * Shows the chapters and sections of a course as an always-expanded list inside the video player's
 * pop-up panel, and starts study of the section that is tapped. The host context must be a
 * PathDetailActivity. initEvent must run before any click, since it builds the adapter and fetches
 * the TabViewPagerController from the activity. A tap on the section already playing toggles play
 * and pause. Any other tap records the new chapter and section positions, hands both beans to the
 * controller, closes the panel and redraws the list, with closePopView swapping the panel for its
 * open button.
 */
package com.pelvolix.mlds.business.path.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.pelvolix.mlds.business.path.adapter.DetailDirItemAdapter;
import com.pelvolix.mlds.business.path.bean.PathCourseChapterBean;
import com.pelvolix.mlds.business.path.bean.PathCourseSectionBean;
import com.pelvolix.mlds.business.path.controller.TabViewPagerController;
import com.pelvolix.mlds.common.base.model.media.vitamio.VitamioPlayerLayout;
import com.pelvolix.mlds.common.base.model.skin.view.SkinRelativeLayout;
import com.pelvolix.mlds.common.myview.listview.UpAndDownExpandableListView;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.List;

public class CoursePlayItemView extends SkinRelativeLayout implements ExpandableListView.OnChildClickListener {
    private UpAndDownExpandableListView listView;//列表
    private List<PathCourseChapterBean> chapterBeans = new ArrayList<>();//章节信息

    private DetailDirItemAdapter adapter;//适配器
    private PathDetailActivity activity;
    private ImageView iv_close;

    private PathCourseChapterBean chapterBean;
    private PathCourseSectionBean sectionBean;

    private TabViewPagerController tabPagerController;//辅助工具类


    private int current_groupPosition = 0;//播放的章节标识
    private int current_childPosition = 0;//播放的小节标识

    private String first_course_id;// 当前正在播放的课程ID
    private String after_course_id;// 列表所属的课程ID

    public CoursePlayItemView(Context context) {
        super(context, null);
        // The cast throws ClassCastException unless the view is built with a PathDetailActivity,
        // whose video view and controller later code relies on.
        activity = (PathDetailActivity) context;
        LayoutInflater.from(context).inflate(R.layout.path_media_play_list_view, this, true);
        initView();
    }


    private void initView() {
        listView = (UpAndDownExpandableListView) findViewById(R.id.ExpandlistView);
        iv_close = (ImageView) findViewById(R.id.iv_close);
    }

    /**
     * 展示教材目录
     */
    public void initEvent(ArrayList<PathCourseChapterBean> chapterBeans1, String after_course_id) {

        // Copying into the field's own list means that clearing it on a later call leaves the
        // caller's list untouched.
        this.after_course_id = after_course_id;
        chapterBeans.clear();
        chapterBeans.addAll(chapterBeans1);

        tabPagerController = activity.getPathDetailController().getTabPagerController();
        // Writes this list's course id into the controller held by the activity, the same
        // controller that studyCourse is later called on.
        tabPagerController.course_id = after_course_id;
        listView.setOnChildClickListener(this);

        //去掉item的下划线
        listView.setDivider(null);

        adapter = new DetailDirItemAdapter(activity, chapterBeans, tabPagerController, this);
        listView.setAdapter(adapter);
        //不折叠显示
        int groupCount = listView.getCount();
        listView.setGroupIndicator(null);
        // groupCount was read before any group was expanded, when each visible row is one group,
        // so the loop opens every chapter once.
        for (int i = 0; i < groupCount; i++) {
            listView.expandGroup(i);
        }

        //关闭按钮监听事件
        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closePopView();
            }
        });
    }

    /**
     * Hides the list panel with a slide-out to the right and shows the button that reopens it with
     * a slide-in, both reached through the activity's video view.
     */
    public void closePopView() {
        activity.getVedioView().getPopView().setVisibility(GONE);
        activity.getVedioView().getPopView().setAnimation(AnimationUtils.makeOutAnimation(activity, true));
        activity.getVedioView().getPopViewOpen().setVisibility(VISIBLE);
        activity.getVedioView().getPopViewOpen().setAnimation(AnimationUtils.makeInAnimation(activity, false));
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Playback is toggled only when a video is playing and the tap hits the recorded group,
        // child and course. first_course_id is null until the first successful pick, and
        // equalsIgnoreCase(null) is false, so the first tap on any row, even group 0 child 0,
        // takes the study branch.
        if (VitamioPlayerLayout.isPlayVedioNow && //正在播放的课程
                groupPosition == current_groupPosition &&//正在播放的章节
                childPosition == current_childPosition &&//正在播放的小节
                after_course_id.equalsIgnoreCase(first_course_id)//同一课程
                ) {
            activity.getVedioView().setStopOrPlay();
        } else {
            // The previous markers are saved so the catch can restore them; otherwise a failed
            // pick would leave the view marking a section as current that never started.
            String prevCourseId = first_course_id;
            int prevGroupPosition = current_groupPosition;
            int prevChildPosition = current_childPosition;
            try {
                first_course_id = after_course_id;
                //记录标识
                current_groupPosition = groupPosition;
                current_childPosition = childPosition;

                chapterBean = chapterBeans.get(groupPosition);
                // A child that is not a PathCourseSectionBean, or a position out of range, throws
                // here. The catch below sets the markers back and shows a toast.
                sectionBean = chapterBean.getItemlist().get(childPosition);
                tabPagerController.studyCourse(chapterBean, sectionBean);
                closePopView();

                // Marks the adapter as having had a pick, then redraws every row.
                adapter.setHasClick(true);
                adapter.notifyDataSetChanged();

            } catch (Exception e) {
                first_course_id = prevCourseId;
                current_groupPosition = prevGroupPosition;
                current_childPosition = prevChildPosition;
                e.printStackTrace();
                ToastUtils.show(activity, ResourceUtils.getString(R.string.course_detail_fail_err_chapter));
            }

        }
        // Returning false reports the click to the ExpandableListView as not consumed.
        return false;
    }

    /*
    getter and setter
     */

    public int getCurrent_groupPosition() {
        return current_groupPosition;
    }

    public int getCurrent_childPosition() {
        return current_childPosition;
    }

    public void setCurrent_groupPosition(int current_groupPosition) {
        this.current_groupPosition = current_groupPosition;
    }

    public void setCurrent_childPosition(int current_childPosition) {
        this.current_childPosition = current_childPosition;
    }

    public List<PathCourseChapterBean> getChapterBeans() {
        return chapterBeans;
    }

    public DetailDirItemAdapter getAdapter() {
        return adapter;
    }

    /**
     * Never returns null: before any pick, or after setChapterBean(null), a new empty bean is
     * built on each call and is not stored; getSectionBean follows the same rule.
     */
    public PathCourseChapterBean getChapterBean() {
        return chapterBean == null ? new PathCourseChapterBean() : chapterBean;
    }

    public PathCourseSectionBean getSectionBean() {
        return sectionBean == null ? new PathCourseSectionBean() : sectionBean;
    }

    public void setChapterBean(PathCourseChapterBean chapterBean) {
        this.chapterBean = chapterBean;
    }

    public void setSectionBean(PathCourseSectionBean sectionBean) {
        this.sectionBean = sectionBean;
    }

}
