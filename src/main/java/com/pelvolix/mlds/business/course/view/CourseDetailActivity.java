/*
 * Hosts the course detail screen: it binds the title bar, video header, tab pager, bottom bar,
 * study, input and exam panels, and hands work to a CourseDetailController created with the
 * activity. Course data arrives through static fields, above all categoryBean, which must be set
 * before launch. initEvent builds a fresh detail bean and runs the controller's detail, study and
 * exam setup only when categoryBean is present. Results from the file picker, scoring, comment,
 * note and exam screens come back through onActivityResult, which uploads an image or reloads the
 * matching tab. Orientation changes, the back key and pause, resume and destroy are passed on to
 * the video view.
 */
package com.pelvolix.mlds.business.course.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.pelvolix.mlds.business.common.EmptyFragment;
import com.pelvolix.mlds.business.course.bean.CourseDetailBean;
import com.pelvolix.mlds.business.course.bean.DetailSectionBean;
import com.pelvolix.mlds.business.course.bean.ScormCategoryBean;
import com.pelvolix.mlds.business.course.controller.CourseDetailController;
import com.pelvolix.mlds.business.course.controller.CourseStudyController;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseChapterBean;
import com.pelvolix.mlds.business.sfy.myclass.view.ScoreTagsView;
import com.pelvolix.mlds.business.sfy.view.CommonPriceVisibilityListenerImp;
import com.pelvolix.mlds.business.sfy.view.CoursePriceLinearlLayout;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.adapter.BaseFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.model.exam.ExamPagerController;
import com.pelvolix.mlds.common.base.model.media.vitamio.VitamioPlayerLayout;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleTabBean;
import com.pelvolix.mlds.common.base.view.pager.BaseTabsPager;
import com.pelvolix.mlds.common.base.view.pager.TabsPagerCallBack;
import com.pelvolix.mlds.common.utils.DialogUtil;
import com.pelvolix.mlds.common.utils.FileUtils;
import com.pelvolix.mlds.common.utils.HttpUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * Implements ScoreTagsViewInterface so that a score-type change reported by the tags view reloads
 * the discussion tab.
 */
public class CourseDetailActivity extends SimpleActivity implements ScoreTagsView.ScoreTagsViewInterface{

    /**
     * Exam states are kept as strings, and a status string returned by the exam screen is copied
     * into the detail bean unchanged.
     */
    public static final String EXAM_STATUS_PASS   = "1";  //已经通过考试
    public static final String EXAM_STATUS_NOPASS = "0";   //未通过考试
    public static final String EXAM_STATUS_GRADE  = "2";  //结业考试
    public static final String EXAM_STATUS_WAIT   = "3";  //免考
    public static final String EXAM_STATUS_NOSUPPORT = "4";  //不支持考试

    /**
     * These are the values of the detail bean's apply status. The play list opens a lesson only on
     * STUDY_STATUS_APPLYED, and STUDY_STATUS_NOAUTHOR gets its own hint.
     */
    public static final int  STUDY_STATUS_NOAUTHOR  = 0;    //未授权
    public static final int  STUDY_STATUS_NOAPPLY   = 1;    //未报名
    public static final int  STUDY_STATUS_APPLYING  = 2;    //报名中
    public static final int  STUDY_STATUS_REAPPLY   = 3;    //重新报名
    public static final int  STUDY_STATUS_APPLYED   = 4;    //已报名
    public static final int  STUDY_STATUS_APPLYFAIL = 5;    //报名失败

    /**
     * Static, so it is shared with other views such as the play list, which reads its chapter
     * list, and it stays set after this activity is gone. initEvent does nothing when it is null.
     */
    public  static  ScormCategoryBean categoryBean;//保存了所有课时
    /**
     * 课程分类
     */
    public static int type;
    /**
     * 是否是分享课程进入
     */
    public static boolean isShare;

    /**
     * 课程学习完成课时数
     */
    public static int studyCompleted;

    /**
     * 保存了所有的需要下载的子课时
     */
    public static List<OfflineCourseChapterBean> downloadParentBeans;


    /**
     * 当前tab的title栏
     */
    private DetailTitleView     titleView;
    /**
     * 当前课程的头图和播放器
     */
    private DetailVedioView     vedioView;
    /**
     * 当前课程的fragment的tab栏
     */
    private DetailTabViewPager  tabViewPager;
    /**
     * 进入学习，评论等按钮栏
     */
    public DetailTabBottomView  tabBottomView;

    /**
     * 进入学习
     */
    private DetailStudyView     studyView;
    /**
     * 发送评论，笔记，回答问题输入面板
     */
    private DetailInputContentView    inputContentView;
    /**
     * 开始考试，免考，重新考试，查看考试
     */
    private DetailExamView         examView;
    /**
     * 课程bean
     */
    private CourseDetailBean    detailBean;

    private SimpleFragmentPagerAdapter mStudyMapTagAdapter;

    /**
     * Created during field initialisation, before onCreate, and returned by getController to every
     * view that needs the course controllers.
     */
    private CourseDetailController controller = new CourseDetailController(this);

    /**
     * 临时保存评分类型
     */
    public String tempScoreType = "";

    /**
     * onActivityResult 的请求码
     */
    public static final int DIR_TAG   = 1000;
    /**
     * SCORE_TAG and DIR_TAG share one value, so onActivityResult tells a score result from a
     * directory result only by whether an Intent came back.
     */
    public static final int SCORE_TAG = 1000;
    public static final int EXAM_TAG  = 1001;
    public static final int ERR_TAG   = 1002;

    @Override
    public int getLayout() {
        return R.layout.course_activity_detail;
    }

    /**
     * 初始化view对象
     */
    @Override
    protected void initView() {
        titleView       = (DetailTitleView) findViewById(R.id.titleView);
        vedioView       = (DetailVedioView) findViewById(R.id.vedioView);
        tabViewPager    = (DetailTabViewPager)findViewById(R.id.tabViewPager);
        tabBottomView   = (DetailTabBottomView)findViewById(R.id.tabBottomView);


        studyView        = (DetailStudyView) findViewById(R.id.studyView);
        // Price visibility changes in the study view are applied through a listener built on the
        // activity's root content view.
        studyView.setVisibilityStatusViewListener(new CommonPriceVisibilityListenerImp(getContentView()));
        inputContentView = (DetailInputContentView) findViewById(R.id.inputContentView);
        examView       = (DetailExamView)findViewById(R.id.examView);

        // Debug builds show the screen name in a toast on start.
        if (ZXYApplication.IS_DEBUG) ToastUtils.show("课程详情");

    }

    private void initStudyMapViews() {
        String showType = getIntent().getStringExtra("showType");
        if (StringUtils.isBlank(showType)) {
            return;
        }
        tabViewPager.setStudyMap(true);
        SimpleTabBean studyBean = new SimpleTabBean(
                "com.pelvolix.mlds.business.common",
                new String[] { "简介", "简介" },
                new String[] { EmptyFragment.class.getSimpleName(),
                        EmptyFragment.class.getSimpleName() },
                new String[] { "简介", "简介" });
        mStudyMapTagAdapter = new SimpleFragmentPagerAdapter(
                getSupportFragmentManager(), studyBean);
        View root_tabs = findViewById(R.id.root_tabs);
        root_tabs.findViewById(R.id.tabs).setVisibility(View.VISIBLE);
        BaseTabsPager mBaseTabsPager = new BaseTabsPager(root_tabs,
                new TabsPagerCallBack( ) {
                    @Override
                    public BaseFragmentPagerAdapter setAdapter() {
                        return mStudyMapTagAdapter;
                    }
                });
        mBaseTabsPager.setCurrentItem(0);

        mBaseTabsPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                inputContentView.setVisibility(View.GONE);
                tabViewPager.updateTabView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        tabViewPager.hideTags();
    }


    @Override
    protected void initEvent() {
        // Without categoryBean nothing below runs, so detailBean stays unset and the panels stay
        // empty.
        if(categoryBean == null)
            return ;
        // 清除正在播放的状态
        VitamioPlayerLayout.isPlayVedioNow = false;
        // Static, so it is cleared here to keep a list built for an earlier course from carrying
        // over.
        downloadParentBeans = null;
        // A fresh bean replaces the previous one before the controller's detail, study-status and
        // exam-status steps run, in that order.
        detailBean = new CourseDetailBean();
        controller.initDetailBean();
        controller.initStudyStatus();
        controller.initCourseExamStatus();
        ((CoursePriceLinearlLayout)findViewById(R.id.v_price)).showPrice(JSONObject.toJSONString(categoryBean));
        // The title, tabs and default header image are shown only after the controller steps above
        // have run.
        titleView.showView();
        tabViewPager.showView();
        vedioView.setDefaultImg();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled here, but every result, handled or not, is still
        // passed to super at the end.
        if (resultCode == RESULT_OK) {
            // 111 is the file pick for an image upload. The path comes straight from a file URI,
            // or else from the MediaStore DATA column of the first cursor row.
            if(requestCode == 111){
                if(data.getData() != null){
                    //上传文件
                    String path = null;

                    if ("file".equalsIgnoreCase(data.getData() .getScheme())){
                        path = data.getData().getPath();
                    }
                    else{
                        String[] proj = { MediaStore.Images.Media.DATA };
                        Cursor cursor = getContentResolver().query(data.getData(), proj, null, null, null);
                        // A null or empty cursor leaves path null, and then no upload starts.
                        if(cursor!=null&&cursor.moveToFirst()){
                            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            path = cursor.getString(column_index);
                        }
                        if(cursor!=null) cursor.close();
                    }
                    if(path != null){
                        // The loading dialog is dismissed in both the success and the failure
                        // callbacks.
                        DialogUtil.showLoadingDia(CourseDetailActivity.this, "正在上传文件……");
                        HttpUtils.uploadFile(path, new AsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                                DialogUtil.dismissLoadingDia();
                                try {
                                    // The response must be JSON with a boolean "success" and a
                                    // string "data". Unparseable JSON is printed and a toast is
                                    // shown.
                                    org.json.JSONObject jsonObject = new org.json.JSONObject(new String(bytes));
                                    if(jsonObject.getBoolean("success")){
                                        String url = jsonObject.getString("data");
                                        // The returned URL is wrapped in an HTML image tag and
                                        // sent through the input panel. For example, a url of
                                        // a/b.png gives <img src="a/b.png" />.
                                        inputContentView.sendContent("<img src=\"%path%\" />".replace("%path%",url));
                                    }else{
                                        ToastUtils.show("服务器返回错误");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    ToastUtils.show("服务器返回错误");
                                }
                            }

                            @Override
                            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                                DialogUtil.dismissLoadingDia();
                                ToastUtils.show("服务器返回错误");
                            }
                        });
                    }
                }
            }
            else if(requestCode == 1000 && data!=null){//评分返回
                // A score of 0 or less, including a missing extra, sends nothing.
                int score = data.getIntExtra("score", 0);
                if(score > 0){
                    // The score is stored on the study controller before the request is sent, and
                    // that controller's sendScoreHandler receives the reply.
                    getController().getTabPagerController().getStudyController().score = score;
                    String msg = data.getStringExtra("content");
                    String tags = data.getStringExtra("tags");
                    getController().getTabBottomController().requestSendCourseScore(getDetailBean()
                            .getCourse_id(), score, msg, tags,
                            getController().getTabPagerController().getStudyController().sendScoreHandler);
                }
            }else if(requestCode == 1000){
                // Reached for code 1000 when no Intent came back; it reloads the directory tab.
                tabViewPager.updateTabView("com.pelvolix.mlds.business.course.view.DetailDirView");
            }else if(requestCode == 60001){
                if(data != null){//发送微评论
                    // The comment tab is reloaded only when the returned flag is true. Code 60002
                    // does the same for notes.
                    boolean hasNewCommend = data.getBooleanExtra("hasNewCommend", false);
                    if(hasNewCommend)
                        tabViewPager.updateTabView("com.pelvolix.mlds.business.course.view.DetailDisView");
                }
            }else if(requestCode == 60002){
                if(data != null){//发表笔记
                    boolean hasNewNote = data.getBooleanExtra("hasNewNote", false);
                    if(hasNewNote)
                        tabViewPager.updateTabView("com.pelvolix.mlds.business.course.view.DetailNoteView");
                }
            }else if(requestCode == EXAM_TAG || requestCode == 2/**开始考试*/){//考试
                /**返回动画*/
                examView.backAnim();
                // The back animation runs on every OK exam result. The result button and the
                // stored exam status change only when the exam screen reports a refresh.
                if(data != null){
                    boolean isFinish = data.getBooleanExtra(ExamPagerController.isRefreshData,false);
                    if(isFinish){
                        /**查看考试结果*/
                        examView.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.course_btn_result));
                        /**更新考试状态*/
                        String currentExamStatus = data.getStringExtra(ExamPagerController.examStatus);
                        // When no status is returned, the bean keeps its previous exam status.
                        if(currentExamStatus!=null){
                            detailBean.setExam_status(currentExamStatus);
                        }
                    }
                }
            }
            else if(requestCode == 2457 ){
                // Codes 2457 and ERR_TAG reload their tab only when the network is up. Offline,
                // the result is dropped.
                if(PhoneUtils.isNetworkOk(mContext)){
                    tabViewPager.updateTabView("com.pelvolix.mlds.business.course.view.DetailDisView");
                }
            }else if(requestCode == ERR_TAG){
                if(PhoneUtils.isNetworkOk(mContext)){
                    tabViewPager.updateTabView("com.pelvolix.mlds.business.course.view.ErrDisView");
                }
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取当前课程bean
     * @return
     */
    public CourseDetailBean getDetailBean() {
        return detailBean;
    }

    @Override
    public CourseDetailController getController() {
        return controller;
    }

    public DetailVedioView getVedioView() {
        return vedioView;
    }

    public DetailTabViewPager getTabViewPager() {
        return tabViewPager;
    }

    public DetailTabBottomView getTabBottomView() {
        return tabBottomView;
    }

    public DetailStudyView getStudyView() {
        return studyView;
    }

    public DetailInputContentView getInputContentView() {
        return inputContentView;
    }

    public DetailExamView getExamView() {
        return examView;
    }

    @Override
    protected void onPause() {
        // The video view is paused before super.onPause and resumed before super.onResume.
        vedioView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        vedioView.onResume();
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Portrait shows the panels and landscape hides them. Any other orientation value leaves
        // them as they are, but the video view is told of the change in every case.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            changeViewVisible(View.VISIBLE);
        } else if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            changeViewVisible(View.GONE);
        }
        vedioView.onConfigurationChanged(newConfig.orientation);
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 设置横屏显示或者隐藏
     * @param visible
     */
    private void changeViewVisible(int visible){
        // The title view follows the same visibility as the other panels.
        titleView.setVisibility(visible);
        // studyView is not in this set, so it keeps its own visibility across rotations.
        tabViewPager.setVisibility(visible);
        tabBottomView.setVisibility(visible);
        inputContentView.setVisibility(visible);
        examView.setVisibility(visible);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves full screen first. Only when not in full screen does it go to the title
        // view's back action.
        if(keyCode== KeyEvent.KEYCODE_BACK){
            if(DetailVedioView.fullScreen){
                vedioView.resetPageToPortrait();
            }else{
                titleView.pressBack();
            }
        }
        // super.onKeyDown is never called and false is returned for every key, so back handling
        // here rests on the two calls above.
        return false;
    }
    /**
     * 继续执行请求
     */
    @Override
    public void continuRequest() {
        // After the base class retries its request, study of the course is resumed through the tab
        // pager controller.
        super.continuRequest();
        controller.getTabPagerController().continuStudyCourse();
    }

    @Override
    protected void onDestroy() {
        vedioView.onDestroy();
        //退出时重置课程考试标记
        DetailExamView.hasCourseExam=false;
        // Downloaded course documents are deleted here, so they last only while this screen
        // exists.
        FileUtils.deleteCourseDocDownload();
        super.onDestroy();
    }

    public String getCourseId(){
        // Depends on initEvent having created detailBean.
        return detailBean.getCourse_id();
    }

    @Override
    public void scoreTypeChange(String scoreType) {
        // The chosen type is kept for the discussion tab, which is then reloaded so the new type
        // takes effect.
        tempScoreType = scoreType;
        tabViewPager.updateTabView("com.pelvolix.mlds.business.course.view.DetailDisView");
    }


    /**
     * 判断当前打开的课件是不是已经学习完成
     * @return
     */
    public boolean isCurrentCourseComplete(){
        // Reads the lesson status of the section last selected in the directory view and compares
        // it with CourseStudyController.completed. The status is the receiver of equals, so both a
        // section and a status are required.
        DetailSectionBean sectionBean = this.getTabViewPager()
                .getDetailDirView().getSectionBean();
        String courseStatus = sectionBean.getLesson_status();

        boolean isCurrentComplete = courseStatus.equals(CourseStudyController.completed);
        return isCurrentComplete;
    }
}
