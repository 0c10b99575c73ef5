/*
 * Exam button on the course detail page that decides, on tap, whether the course exam can be
 * opened and where to go. It only works inside a CourseDetailActivity, whose detail bean and
 * controller supply the course id, completion rate and exam status. A tap asks the controller
 * either for exam info or for history. A history reply arrives in examHistoryScoreHandler, is
 * parsed into detailBean and opens DetailExamInfoActivity through animView(false). The static
 * hasCourseExam is shared by all instances and, through setVisibility, keeps the button gone
 * whenever it is false.
 */
package com.pelvolix.mlds.business.course.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.pelvolix.mlds.business.course.bean.CourseExamDetailBean;
import com.pelvolix.mlds.common.base.model.exam.ExamPagerActivity;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

/**
 * Description:课程考试按钮
 */
public class DetailExamView extends ImageView implements View.OnClickListener {

    /**
     * 是否包含考试
     */
    public static boolean hasCourseExam = false;

    private CourseDetailActivity activity;

    /**
     * 考试按钮的当前可见状态
     */
    private boolean viewStatus;
    //考试基本信息
    private CourseExamDetailBean detailBean;

    /** 请求考试记录、考试成绩数据*/
    private Handler examHistoryScoreHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Uses the same codes as DetailExamInfoActivity's handler: 1 shows the activity's
            // loading dialog, 3 carries the history JSON, and 4 and 7 dismiss the dialog.
            switch (msg.what) {
                //显示进度对话框
                case 1:
                    activity.loadDialog.loadDialogShow();
                    break;
                //请求失败
                case 4:
                    activity.loadDialog.loadDialogDismiss();
                    break;
                //返回成功
                case 3:
                    try {
                        detailBean = JsonUtils.parseToObjectBean((String)msg.obj, CourseExamDetailBean.class);
                        animView(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse failure shows a request-error toast and opens nothing.
                        ToastUtils.show(activity, ResourceUtils.getString(R.string.common_request_exception));
                    }
                    activity.loadDialog.loadDialogDismiss();
                    break;
                //请求结束，隐藏对话框
                case 7:
                    activity.loadDialog.loadDialogDismiss();
                    break;
            }

            return true;
        }
    });

    public DetailExamView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // In any other context the view returns early with no click listener and its default
        // visibility, and activity stays null.
        if (!(context instanceof CourseDetailActivity)) {
            return;
        }
        this.activity = (CourseDetailActivity)context;
        this.setOnClickListener(this);
        //控件初始隐藏
        this.setVisibility(View.GONE);
        viewStatus = false;
    }

    @Override
    public void onClick(View v) {

        //网络是否可用
        if(!PhoneUtils.isNetworkOk(activity)) {
            ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
            return;
        }
        //课程完成度100才可以打开考试
        if(activity.getDetailBean().getCompleted_rate()==100) {
            if(activity.getDetailBean().getExam_status().equals("4"))
            {
                ToastUtils.show(activity, ResourceUtils.getString(R.string.course_detail_exam_no_support));
                return;
            }
            if(activity.getDetailBean().getExam_status().equals("3"))
            {
                //显示考试基本信息（C-参加-开始考试---考试提示页）
                activity.getController().getPagerController().requesExamInfo(activity.getDetailBean().getCourse_id(), "0");
            }else {
                activity.getController().getPagerController().requestExamHistoryScore(activity.getDetailBean().getCourse_id(), examHistoryScoreHandler);
            }
        } else {
            ToastUtils.show(activity, ResourceUtils.getString(R.string.course_detail_tab_exam_nofinish));
        }
    }

    /**
     * true opens ExamPagerActivity in course-exam mode with request code 2. false copies the
     * course's exam status over the parsed value in detailBean and opens DetailExamInfoActivity
     * with request code 1001.
     */
    public void animView(boolean valueAnimator) {
        if(valueAnimator){
            //跳转到考试提示页面
            Intent intent = new Intent(activity,ExamPagerActivity.class);
            intent.putExtra("show_style", "show_exam");
            intent.putExtra("exam_type", "course_exam");
            ActivityUtils.startActivityForResult(activity, intent, 2);
        } else {
            detailBean.setExam_status(activity.getDetailBean().getExam_status());
            //跳转到考试详情页面
            ActivityUtils.startCourseExamActivity(activity,activity.getDetailBean().getCourse_id(), "","course", detailBean, DetailExamInfoActivity.class, 1001);
        }
    }

    /**
     * 返回时，重新设置点击监听
     */
    public void backAnim() {
        // Re-attaches the listener only while viewStatus records that the button was last shown.
        if(!viewStatus) {
            return;
        }
        this.setOnClickListener(this);
    }

    /**
     * 设置控件可见
     */
    public void showView() {
        //判断是否有发布考试
        if(hasCourseExam) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
        // viewStatus becomes true even when hasCourseExam keeps the button gone.
        this.viewStatus = true;
    }

    /**
     * 设置控件不可见
     */
    public void hideView() {
        setVisibility(View.GONE);
        this.viewStatus = false;
    }

    @Override
    public void setVisibility(int visibility) {
        // A VISIBLE request sets viewStatus, yet the real visibility stays GONE unless
        // hasCourseExam is true. Other values are passed through only when it is true.
        if(visibility == View.VISIBLE) {
            viewStatus = true;
        }
        if(DetailExamView.hasCourseExam){
            super.setVisibility(visibility);
        } else {
            super.setVisibility(View.GONE);
        }
    }

}
