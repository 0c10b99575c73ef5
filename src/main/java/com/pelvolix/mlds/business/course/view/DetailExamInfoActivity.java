/*
 * Shows one exam's details and attempt history for a course or learning-path exam, and lets the
 * user view a past result or start another attempt. initView binds the views. initEvent then reads
 * the launching intent (type, ids, page source and a serialized CourseExamDetailBean), creates the
 * ExamPagerController for that type and renders through initViewDatas, which fills the header, the
 * history list and the best-record panel from detailBean. When a result screen returns with a
 * refresh flag, onActivityResult asks the controller for fresh history. examHistoryScoreHandler
 * parses the JSON reply into detailBean and renders again, and the flag field carries the last
 * request code into that handler.
 */
package com.pelvolix.mlds.business.course.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvolix.mlds.business.common.PublicConfig;
import com.pelvolix.mlds.business.course.adapter.ExamHistoryAdapter;
import com.pelvolix.mlds.business.course.bean.CourseExamDetailBean;
import com.pelvolix.mlds.business.course.bean.CourseExamHistoryBean;
import com.pelvolix.mlds.business.topic.view.TopicDetailsActivity;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.model.exam.ExamPagerController;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

/**
 * Description: 课程考试信息页。 包括考试成绩和考试记录两部分。
 */
public class DetailExamInfoActivity extends SimpleActivity {

    public static final String COURSE_TAG = "course";

    public static final String PATH_TAG = "path";

    private CourseExamDetailBean detailBean;

    private RelativeLayout bastRecord;

    private ListView allRecords;

    private ExamHistoryAdapter adapter;

    private Button examBtn;//考试按钮

    private Drawable examBtnBackground;

    /**
     * Copied from detailBean's pass status each time initViewDatas renders.
     */
    private String exam_status;// 是否通过  0 不通过  1 通过   2 待阅卷

    private ExamPagerController pagerController;

    private String course_id;//课程id

    /**
     * Compared with the TopicDetailsActivity class name in onActivityResult to choose which
     * history request is sent after a result screen returns.
     */
    private String mKey1;//页面来源

    /**
     * A non-empty exam_id marks a learning-path exam: both the result view in initBestHistory and
     * the exam button in onClick branch on it, and otherwise use course_id.
     */
    private String exam_id;//学习路径需要exam_id

    /**
     * Holds the request code of the latest onActivityResult; when it is 5, the handler tags the
     * freshly parsed bean with the "path" flag. It is only assigned in onActivityResult, so one
     * value applies to every later reply until the next result arrives.
     */
    private int flag=0;

    /**
     * Receives progress and result messages from the controller's history requests. 1 shows the
     * loading dialog, 3 carries the JSON reply, and 4 and 7 only dismiss the dialog. Other codes
     * are ignored, and returning true marks every message as handled.
     */
    private Handler examHistoryScoreHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                //显示进度对话框
                case 1:
                    loadDialog.loadDialogShow();
                    break;
                //请求失败
                case 4:
                    loadDialog.loadDialogDismiss();
                    break;
                //返回成功
                case 3:
                    try {
                        // If parsing throws, the exception is printed and the old bean stays on
                        // screen, but the dialog is still dismissed below.
                        detailBean = JsonUtils.parseToObjectBean((String) msg.obj, CourseExamDetailBean.class);
                        if(flag == 5){
                            detailBean.setFlag("path");
                        }
                        initViewDatas();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    loadDialog.loadDialogDismiss();
                    break;
                //请求结束，隐藏对话框
                case 7:
                    loadDialog.loadDialogDismiss();
                    break;
            }

            return true;
        }
    });


    /**
     * 关联组件
     */
    @Override
    protected void initView() {
        bastRecord = (RelativeLayout) findViewById(R.id.bastRecord);
        allRecords = (ListView) findViewById(R.id.allRecords);
        examBtn = (Button) findViewById(R.id.my_apply);
        // Saved so that a status "0" record can restore the button's original look after a status
        // "2" record swapped in the disabled colour.
        examBtnBackground = examBtn.getBackground();
    }

    @Override
    protected void initEvent() {
        //设置返回监听
        findViewById(R.id.common_activity_backImage).setOnClickListener(this);
        // Only the types "path" and "course" create a controller, and the string passed to it
        // selects learning-path or course exam mode.
        if ("path".equalsIgnoreCase(getIntent().getStringExtra("type"))) {
            pagerController = new ExamPagerController(this, "path_exam");
        } else if ("course".equalsIgnoreCase(getIntent().getStringExtra("type"))) {
            pagerController = new ExamPagerController(this, "course_exam");
        }
        course_id = getIntent().getStringExtra("course_id");//课程id
        exam_id = getIntent().getStringExtra("exam_id");// 是学习路径考试id
        mKey1 = getIntent().getStringExtra(PublicConfig.KEY1);//页面来源
        // initViewDatas reads this bean straight away, so the launcher must supply it.
        detailBean = (CourseExamDetailBean) getIntent().getSerializableExtra("serializeEntity");//获取考试详情 bean

        //设置按钮点击监听
        examBtn.setOnClickListener(this);
        initViewDatas();

    }

    /**
     * Re-renders the whole page from detailBean, both on first start and after each successful
     * refresh, building a new adapter each time. The adapter must exist before initBestHistory
     * runs, because that method uses it to colour the score.
     */
    private void initViewDatas() {

        exam_status = detailBean.getPass_status();//是否达到通过分数  0 不通过  1 通过   2 待阅卷
        //设置考试标题，考试开始和结束时间等详情信息
        showHead();
        //设置所有的考试记录列表
        adapter = new ExamHistoryAdapter(mContext, detailBean.getList());
        allRecords.setAdapter(adapter);
        //初始化最好考试成绩
        initBestHistory();

    }


    /**
     * 显示最好考试成绩
     */
    private void initBestHistory() {
        // The panel is coloured before the empty check, so it keeps that colour even when there
        // are no records and its texts stay unset.
        bastRecord.setBackgroundColor(ResourceUtils.getColor(R.color.exam_pager_feng));
        if (detailBean == null || ListUtils.isEmpty(detailBean.getList())) {
            return;
        }
        // The first history entry is the one shown as the best record; no scores are compared
        // here.
        final CourseExamHistoryBean bean = detailBean.getList().get(0);

        TextView examTime = (TextView) bastRecord.findViewById(R.id.exam_time);
        examTime.setText(bean.getAnswer_time());
        //考试分数
        String score = ResourceUtils.getString(R.string.course_detail_exam_answer_detail_item_score).replace("%s", String.valueOf(bean.getScore()));
        //考试状态
        TextView examStatus = (TextView) bastRecord.findViewById(R.id.exam_status);
        final TextView exam_score = (TextView) bastRecord.findViewById(R.id.exam_score);
        //查看
        TextView examLook = (TextView) bastRecord.findViewById(R.id.exam_look);


        // Each status sets the button, status text and score together. "0" (not passed) shows a
        // red score and a retry button with its original background. "1" (passed) hides the button
        // and shows green. "2" (awaiting marking) gives the button the disabled colour and hides
        // status and score while keeping their space. Any other value leaves these views as they
        // were.
        final String item_exam_status = bean.getExam_status();// 考试状态  0 不通过  1 通过   2 待阅卷
        if (item_exam_status.equals("0")) {
            examStatus.setVisibility(View.VISIBLE);
            exam_score.setVisibility(View.VISIBLE);
            examBtn.setBackgroundDrawable(examBtnBackground);
            examStatus.setText(ResourceUtils.getString(R.string.course_detail_exam_answer_detail_item_nopass));
            examStatus.setTextColor(ResourceUtils.getColor(R.color.exam_pager_red));
            adapter.setTextView(exam_score, score, R.color.exam_pager_red);
            examBtn.setVisibility(View.VISIBLE);
            examBtn.setText("再考一次");
        } else if (item_exam_status.equals("1")) {
            examBtn.setVisibility(View.GONE);
            examStatus.setVisibility(View.VISIBLE);
            exam_score.setVisibility(View.VISIBLE);
            examStatus.setText(ResourceUtils.getString(R.string.course_detail_exam_answer_detail_item_pass));
            examStatus.setTextColor(ResourceUtils.getColor(R.color.exam_pager_green));
            adapter.setTextView(exam_score, score, R.color.exam_pager_green);
        } else if (item_exam_status.equals("2")) {
            examBtn.setVisibility(View.VISIBLE);
            // onClick checks for this exact label to ignore taps while marking is pending, so the
            // two strings must stay identical.
            examBtn.setText("待评卷");
            examBtn.setBackgroundResource(R.color.btn_disabled);
            examStatus.setVisibility(View.INVISIBLE);
            exam_score.setVisibility(View.INVISIBLE);
        }

        if (item_exam_status.equals("2")) {
            examLook.setText(ResourceUtils.getString(R.string.course_detail_exam_answer_detail_item_wait));
        } else {
            examLook.setText(ResourceUtils.getString(R.string.exam_detail_tab_exam_history_look));
        }


        // A record awaiting marking only shows a hint. Otherwise the result is requested with 2
        // for path exams (exam_id set) and 5 for course exams, the same values onActivityResult
        // handles as request codes.
        examLook.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (item_exam_status.equals("2")) {
                    ToastUtils.show(mContext, preStr(R.string.course_detail_exam_answer_detail_item_wait_hint2));
                } else {
                    // 学习路径考试
                    if (!StringUtils.isEmpty(exam_id)) {
                        pagerController.requestViewExamResult(bean.getResult_id(), 2, false);
                    } else {
                        //2.课程考试
                        // C-参加-查看已考试---考试结果查看
                        pagerController.requestViewExamResult(bean.getResult_id(), 5, false);
                    }

                }
            }
        });
    }

    //显示标题信息
    private void showHead() {
        //设置考试标题
        setText(R.id.exam_name, detailBean.getName());
        //考试开始时间
        String examBegin = preStr(R.string.exam_detail_head_start_time0).replace("%s", detailBean.getBegin_time());
        // Colours the text after the last occurrence of R.string.common_maohao up to the end. For
        // example, with a one-character marker at index 4 in a 12-character text, indexes 5 to 11
        // are coloured. If the marker is absent, lastIndexOf gives -1 and colouring starts at 0.
        getTextView(R.id.more_test_exam_begin_time).setText(
                setTxtStyle(examBegin, examBegin.lastIndexOf(
                        ResourceUtils.getString(R.string.common_maohao)) + 1, examBegin.length(), R.color.exam_pager_time_gray));
        //考试结束时间
        String examEnd = preStr(R.string.exam_detail_head_end_time0).replace("%s", detailBean.getEnd_time());
        getTextView(R.id.more_test_exam_end_time).setText(
                setTxtStyle(examEnd, examEnd.lastIndexOf(
                        ResourceUtils.getString(R.string.common_maohao)) + 1, examEnd.length(), R.color.exam_pager_time_gray));

        // Learning-path exams hide the begin and end times set above, course exams show them, and
        // any other type leaves the layout default.
        if ("path".equalsIgnoreCase(getIntent().getStringExtra("type"))) {

            getTextView(R.id.more_test_exam_end_time).setVisibility(View.GONE);
            getTextView(R.id.more_test_exam_begin_time).setVisibility(View.GONE);
        } else if ("course".equalsIgnoreCase(getIntent().getStringExtra("type"))) {

            getTextView(R.id.more_test_exam_end_time).setVisibility(View.VISIBLE);
            getTextView(R.id.more_test_exam_begin_time).setVisibility(View.VISIBLE);
        }


        //考试用时
        String examTime = preStr(R.string.exam_detail_head_test_time).replace("%s", detailBean.getTest_time());
        // Here the coloured range ends before the last R.string.exam_pager_minue2 occurrence, so
        // the unit suffix stays plain. That marker must appear after the start marker, or setSpan
        // gets an end below its start and throws.
        getTextView(R.id.exam_test_time).setText(
                setTxtStyle(examTime, examTime.lastIndexOf(ResourceUtils.getString(R.string.common_maohao)) + 1,
                        examTime.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_minue2)), R.color.exam_pager_yellow));
        //考试总分
        String examScore = preStr(R.string.exam_detail_head_total_score).replace("%s", String.valueOf(detailBean.getScore()));
        // Same scheme for the total score, ending at the last R.string.exam_pager_dian_feng
        // occurrence; the pass score below uses it too.
        getTextView(R.id.exam_total_score).setText(setTxtStyle(examScore, examScore.lastIndexOf(ResourceUtils.getString(R.string.common_maohao)) + 1,
                examScore.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_dian_feng)), R.color.exam_pager_yellow));
        //合格分数
        String passmark = preStr(R.string.exam_detail_head_pass_score).replace("%s", String.valueOf(detailBean.getPass_score()));
        getTextView(R.id.pass_mark_score).setText(
                setTxtStyle(passmark, passmark.lastIndexOf(ResourceUtils.getString(R.string.common_maohao)) + 1,
                        passmark.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_dian_feng)), R.color.exam_pager_yellow));

    }


    private void showExamStateBtn() {
        if (exam_status.equals("0")) {
            examBtn.setVisibility(View.VISIBLE);
        } else {
            examBtn.setVisibility(View.GONE);
        }
    }


    /**
     * @param str 需要显示的字符串
     * @param s 着色起始位置
     * @param e 着色结束位置
     * @param color 需要显示字符的字体颜色
     */
    protected SpannableStringBuilder setTxtStyle(String str, int s, int e, int color) {
        // Wraps the text and adds one foreground-colour span over [s, e), which requires 0 <= s <=
        // e <= length. SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is later
        // inserted at either edge.
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        //设置字体颜色
        style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(color)), s, e,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }

    /**
     * 界面单击事件监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_activity_backImage:
                // The on-screen back icon returns RESULT_OK without the refresh extra, unlike the
                // hardware back key in onKeyDown.
                setResult(Activity.RESULT_OK);
                ActivityUtils.finishActivity(mContext);
                break;

            case R.id.my_apply:
                //是否存在网络
                if (!PhoneUtils.isNetworkOk(mContext)) {
                    ToastUtils.show(mContext, R.string.common_network_wrong);
                    break;
                }
                // A button reading "待评卷" (set for status "2") does nothing. Otherwise a path exam
                // requests exam info by exam_id and a course exam by course_id.
                if (!"待评卷".equals(examBtn.getText().toString())) {
                    //学习路径考试
                    if (!StringUtils.isEmpty(exam_id)) {
                        pagerController.requesExamInfo(exam_id, "0");
                    } else {
                        //课程考试
                        pagerController.requesExamInfo(course_id, "0");
                    }

                }
                break;
            default:
                break;
        }
    }

    @Override
    public ExamPagerController getController() {
        // Returns the type-specific controller created in initEvent; the field is null until
        // initEvent runs.
        return pagerController;
    }

    public CourseExamDetailBean getDetailBean() {
        return detailBean;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key finishes with RESULT_OK and isRefreshData set to true, so the
        // caller is told to reload. Every key, back included, makes this method return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra(ExamPagerController.isRefreshData, true);
            setResult(Activity.RESULT_OK, intent);
            ActivityUtils.finishActivity(mContext);
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Stored before the checks, so any returning request code, even one not handled below,
        // decides how the next handler reply is tagged.
        this.flag = requestCode;
        // Request code 2 with RESULT_OK and a true refresh extra reloads the course history by
        // course_id when the network is up. A null intent or a false extra does nothing.
        if (requestCode == 2 &&
                resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (data.getBooleanExtra(ExamPagerController.isRefreshData, false)) {
                    if (PhoneUtils.isNetworkOk(mContext)) {
                        /** 请求考试历史记录、成绩 */
                        pagerController.requestExamHistoryScore(course_id, examHistoryScoreHandler);
                    }
                }
            }
        }
        // Request code 5 follows the same conditions but picks the request by page source. When
        // opened from TopicDetailsActivity it asks for the new-person history, otherwise for the
        // status history. Both replies land in examHistoryScoreHandler, where flag 5 tags the bean
        // as "path".
        if (requestCode == 5 &&
                resultCode == Activity.RESULT_OK) {
            if (data==null)
                return;

            if(data.getBooleanExtra(ExamPagerController.isRefreshData, false))
            {
                /** 请求考试历史记录、成绩 */
                if(PhoneUtils.isNetworkOk(mContext)) {
                    if (TopicDetailsActivity.class.getName().equals(mKey1)){
                        pagerController.requestNewPersonHistoryScore(course_id, examHistoryScoreHandler);
                    } else {
                        pagerController.requestStatusExamHistoryScore(course_id, examHistoryScoreHandler);
                    }
                }
            }
        }


    }

	@Override
    public int getLayout() {
		return R.layout.course_activity_detail_exam;
	}

}
