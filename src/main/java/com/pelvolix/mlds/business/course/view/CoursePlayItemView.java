/*
 * Shows the course's chapters and lessons as a fully expanded list inside CourseDetailActivity and
 * starts study of a tapped lesson. initEvent must run after the activity's static categoryBean is
 * set: it takes the chapter list from it, gets the tab pager controller from the activity and
 * wires up the adapter. A tap first passes apply-status checks. It then either pauses or resumes
 * the running video, or records the new group and child positions with their chapter and section
 * beans and hands them to the controller.
 */
package com.pelvolix.mlds.business.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.pelvolix.mlds.business.course.adapter.DetailDirItemAdapter;
import com.pelvolix.mlds.business.course.bean.DetailChapterBean;
import com.pelvolix.mlds.business.course.bean.DetailSectionBean;
import com.pelvolix.mlds.business.course.bean.ScormCategoryBean;
import com.pelvolix.mlds.business.course.controller.TabViewPagerController;
import com.pelvolix.mlds.common.base.model.media.vitamio.VitamioPlayerLayout;
import com.pelvolix.mlds.common.base.model.skin.view.SkinRelativeLayout;
import com.pelvolix.mlds.common.myview.listview.UpAndDownExpandableListView;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

import java.util.List;

public class CoursePlayItemView extends SkinRelativeLayout
                                implements  ExpandableListView.OnChildClickListener{
    private UpAndDownExpandableListView listView;
    private DetailDirItemAdapter adapter;
    private List<DetailChapterBean> chapterBeans;
    private ScormCategoryBean scromCategory;
    private TabViewPagerController tabPagerController;

    /**
     * Position of the lesson last started. Both start at 0, so group 0, child 0 counts as current
     * before any tap.
     */
    private int current_groupPosition = 0;
    private int current_childPosition = 0;
    private DetailChapterBean chapterBean;
    private DetailSectionBean sectionBean;
    private CourseDetailActivity activity;

    public CoursePlayItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context is cast to CourseDetailActivity, so this view works only inside that
        // activity.
        this.activity=(CourseDetailActivity) context;
		LayoutInflater.from(context).inflate(R.layout.media_play_list_view,this,true);
		initView();
	}


	/**
	 * 初始化view对象
	 */
	private void initView() {
		listView= 
				(UpAndDownExpandableListView)findViewById(R.id.ExpandlistView);
	}

	/**
	 * 初始化课时列表的相关信息
	 */
	public void initEvent() {
    	this.scromCategory=CourseDetailActivity.categoryBean;
    	this.chapterBeans=scromCategory.getList();
    	tabPagerController= activity.getController().getTabPagerController();

		listView.setOnChildClickListener(this);
    	listView.setDivider(null);
    	adapter=new DetailDirItemAdapter(activity,chapterBeans,tabPagerController, this);
    	listView.setAdapter(adapter);

    	// Counted before any group is opened, so it equals the number of chapters, and each
    	// chapter is then expanded.
    	int count=listView.getCount();
    	listView.setGroupIndicator(null);
		for(int i=0;i<count;i++){
			listView.expandGroup(i);
		}
    }
    @Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        // Checks run in order: no authorisation first, then any status other than applied. Both
        // show a hint and start nothing.
        if (activity.getDetailBean().getApply_status()== CourseDetailActivity.STUDY_STATUS_NOAUTHOR) {
            ToastUtils.show	(activity,activity.preStr(R.string.course_detail_study_noauthor_hint));
        }else if(activity.getDetailBean().getApply_status()!= CourseDetailActivity.STUDY_STATUS_APPLYED){
            ToastUtils.show	(activity,activity.preStr(R.string.course_detail_tab_dir_click_study));

        }else if (VitamioPlayerLayout.isPlayVedioNow && groupPosition==current_groupPosition && childPosition == current_childPosition){
            activity.getVedioView().setStopOrPlay();
        }else{
            int prevGroupPosition = current_groupPosition;
            int prevChildPosition = current_childPosition;
            try {
                // The positions are stored before the lookup. If the lookup or study start throws,
                // they are set back to the previous item.
                current_groupPosition = groupPosition;
                current_childPosition = childPosition;
                chapterBean = chapterBeans.get(groupPosition);
                sectionBean = chapterBean.getItemlist().get(childPosition);
                tabPagerController.studyCourse(chapterBean, sectionBean);
                // The adapter is marked as clicked and redrawn after study of the new lesson has
                // started.
                adapter.setHasClick(true);
                adapter.notifyDataSetChanged();
            }catch (Exception e){
                current_groupPosition = prevGroupPosition;
                current_childPosition = prevChildPosition;
                e.printStackTrace();
                // The positions are now back on the previous item, and a toast reports that the
                // chapter failed to open.
                ToastUtils.show(activity, ResourceUtils.getString(R.string.course_detail_fail_err_chapter));
            }
        }
        // Returns false, so the tap is not reported as handled.
        return false;
	}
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

    public List<DetailChapterBean> getChapterBeans() {
        return chapterBeans;
    }

    public DetailDirItemAdapter getAdapter() {
        return adapter;
    }

    public DetailChapterBean getChapterBean() {
        return chapterBean;
    }

    public DetailSectionBean getSectionBean() {
        return sectionBean;
    }

    public void setChapterBean(DetailChapterBean chapterBean) {
        this.chapterBean = chapterBean;
    }

    public void setSectionBean(DetailSectionBean sectionBean) {
        this.sectionBean = sectionBean;
    }
}
