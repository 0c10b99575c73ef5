/*
 * Drives a CourseDetailActivity's detail screen. The constructor builds the tab pager, bottom tab
 * and exam pager controllers. initDetailBean copies the activity's categoryBean into its detail
 * bean, and initStudyStatus and initCourseExamStatus then read that bean to decide which study,
 * bottom tab and exam views to show. Those two methods use values initDetailBean copied in, so it
 * is meant to run first. The tab pager controller is also what SimpleActivity receives as its
 * DisControllerImpl.
 */
package com.pelvolix.mlds.business.course.controller;

import com.pelvolix.mlds.business.course.view.CourseDetailActivity;
import com.pelvolix.mlds.business.course.view.DetailExamView;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.model.dislayout.DisControllerImpl;
import com.pelvolix.mlds.common.base.model.exam.ExamPagerController;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.sfy.mlds.business.main.R;

public class CourseDetailController implements SimpleActivity.SubDisControllerImpl{
	private CourseDetailActivity activity;
	
	private TabViewPagerController tabPagerController;
	
	private TabBottomController tabBottomController;
	
	private ExamPagerController pagerController;
	
	public CourseDetailController(CourseDetailActivity activity){
		this.activity = activity;
		this.tabPagerController = new TabViewPagerController(activity);
		this.tabBottomController = new TabBottomController(activity);
		this.pagerController = new ExamPagerController(activity, "course_exam");
	}
	

	public TabViewPagerController getTabPagerController() {
		return tabPagerController;
	}


	public TabBottomController getTabBottomController() {
		return tabBottomController;
	}


	public ExamPagerController getPagerController() {
		return pagerController;
	}


	/**
	 * Field-by-field copy with a few renames: my_id becomes course_id and cover becomes cover_url.
	 */
	public void initDetailBean() {
		activity.getDetailBean().setExam_status(activity.categoryBean
				.getExam_status());
		activity.getDetailBean().setApply_status(activity.categoryBean
				.getApply_status());
		activity.getDetailBean().setIs_scored(activity.categoryBean
				.getIs_scored());
		activity.getDetailBean().setIs_favourited(activity.categoryBean
				.getIs_favourited());
		activity.getDetailBean().setCan_abandon(activity.categoryBean
				.getCan_abandon());
		activity.getDetailBean().setCourse_id(activity.categoryBean.getMy_id());
		activity.getDetailBean().setName(activity.categoryBean.getName());
		activity.getDetailBean().setDescription(
				activity.categoryBean.getDescription());
		activity.getDetailBean().setCompleted_rate(
				activity.categoryBean.getCompleted_rate());
		activity.getDetailBean().setCover_url(activity.categoryBean.getCover());
		activity.getDetailBean().setRegister_id(
				activity.categoryBean.getRegister_id());
		activity.getDetailBean().setExam_id(activity.categoryBean.getExam_id());

		activity.getDetailBean().setClient_type(
				activity.categoryBean.getClient_type());

		// Taken after the copy, so studyCompleted holds the category bean's completion rate.
		activity.studyCompleted = activity.getDetailBean()
				.getCompleted_rate();

	}

	/**
	 * 判断是否展示学习状态
	 */
	public void initStudyStatus() {
		try {

			// Apply status is read as an int here. Values 0 to 3 go straight to the study view, so
			// 2 shows study state 2. Value 4 shows the bottom tab and exam views instead of the
			// study view. Any other value falls back to study state 0.
			int applyStatus = activity.getDetailBean().getApply_status();
			switch (applyStatus) {
			case 0:
			case 1:
			case 2:
			case 3:
				activity.getStudyView().showView(applyStatus);
				break;
			case 4:
				activity.getTabBottomView().showView();
				activity.getExamView().showView();
				break;
			default:
				activity.getStudyView().showView(0);
				break;
			}
		} catch (Exception e) {
			// Any exception while reading the bean or showing views also ends in study state 0.
			e.printStackTrace();
			activity.getStudyView().showView(0);
		}

	}

	/**
	 * 判断课程是否有考试
	 */
	public void initCourseExamStatus() {
		try {
			// No exam id means no course exam. The static flag, shared by every DetailExamView
			// reader, is cleared and nothing is shown.
			if (StringUtils.isEmpty(activity.getDetailBean().getExam_id())) {
				DetailExamView.hasCourseExam = false;
				return;
			} else {
				String examStatus = activity.getDetailBean().getExam_status();
				// The exam view appears only for apply status 4. For other statuses hasCourseExam
				// keeps whatever value it had before.
				if (activity.getDetailBean().getApply_status() == 4) {
					// A null exam status throws here; the catch below then shows study state 0.
					if (examStatus.equals("3")) {// 已阅卷
						DetailExamView.hasCourseExam = true;
						activity.getExamView().setBackgroundDrawable(
								ResourceUtils.getDrawable(R.drawable.course_btn_exam));
						activity.getExamView().showView();
					} else if (examStatus.equals("0") || examStatus.equals("1")
							|| examStatus.equals("2")) {// 0 未考试 1 待阅卷 2 作废
						DetailExamView.hasCourseExam = true;
						activity.getExamView().setBackgroundDrawable(
								ResourceUtils.getDrawable(R.drawable.course_btn_result));
						activity.getExamView().showView();
					} else {
						DetailExamView.hasCourseExam = true;
						activity.getExamView().setBackgroundDrawable(
								ResourceUtils.getDrawable(R.drawable.course_btn_exam));
						activity.getExamView().showView();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.getStudyView().showView(0);
		}
	}

    @Override
    public DisControllerImpl getDisControllerImpl() {
        return tabPagerController;
    }
}
