/*
 * Shows a learning path's catalogue as an expandable list, with stages as groups and their
 * elements (courses, exams, offline courses) as children, and opens the element the user taps.
 * initEvent builds the list once from the detail bean the host PathDetailActivity already holds,
 * and updateView later reloads it. The reload comes either from the path detail request
 * (dirHandler) or, once the study-map level header has been shown, from the study-map nodes
 * request. Every load refills the shared pathDetailStageBeans list and calls requestSuccess. A
 * child tap first passes registration and ordering checks (onChildClick, then courseInnerStudy),
 * then study() starts a course-info or exam request, whose handlers open the course chapter panel
 * or the exam screen.
 */
package com.pelvolix.mlds.business.path.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvolix.mlds.business.course.bean.CourseExamDetailBean;
import com.pelvolix.mlds.business.course.view.DetailExamInfoActivity;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.path.adapter.PathDetailCourseAdapter;
import com.pelvolix.mlds.business.path.bean.PathCourseChapterBean;
import com.pelvolix.mlds.business.path.bean.PathDetailBCourseBean;
import com.pelvolix.mlds.business.path.bean.PathDetailBean;
import com.pelvolix.mlds.business.path.bean.PathDetailStageBean;
import com.pelvolix.mlds.business.path.controller.TabViewPagerController;
import com.pelvolix.mlds.business.sfy.common.BaseConstract;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.base.view.layout.BaseTabView;
import com.pelvolix.mlds.common.base.view.prompt.BasePromptView;
import com.pelvolix.mlds.common.http.BaseHttpResponse;
import com.pelvolix.mlds.common.myview.listview.UpAndDownExpandableListView;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.HttpUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 学习路径详情页目录（包括线下）
 */

public class DetailDirView extends BaseTabView implements ExpandableListView.OnChildClickListener {

    /**
     * Codes compared against the clicked child's elements_type in study(); any other value makes
     * study() do nothing.
     */
    private static final String COURSE = "1"; //课程
    private static final String EXAM = "2"; //考试
    private static final String FACE_TO_FACE = "3"; //线下课程

    /**
     * Holds the clicked child's element_id, and is sent both to the course-info request and to the
     * exam requests.
     */
    private String course_id;
    private String exam_id;
    /**
     * These three fields are copied from the clicked child in onChildClick and read later by
     * study() and examHistoryScoreHandler, so they always describe the most recent click.
     */
    private String elements_type;
    private String exam_status;
    private String client_type;

    private PathDetailActivity activity;
    private TabViewPagerController tabPagerController;
    private UpAndDownExpandableListView listView;

    private BasePromptView promptView;
    public PathDetailCourseAdapter adapter;

    /**
     * Position of the last clicked child. courseInnerStudy and study() read these fields rather
     * than their own parameters, so onChildClick must set them first.
     */
    private int mChildPosition;
    private int mGroupPosition;

    /**
     * Once this header is visible it also acts as a mode flag: updateView then reloads through
     * getStudyMapNodes instead of the path detail request.
     */
    private View mRootStudyMapLevel; // 路径精灵当前关卡View
    private View mSpaceTop; // 课程目录计算所需View

    /**
     * Backing list of the adapter. Loads clear and refill it in place, and the click checks index
     * into it with the adapter's group and child positions.
     */
    private ArrayList<PathDetailStageBean> pathDetailStageBeans = new ArrayList<>();
    private ArrayList<PathCourseChapterBean> pathCourseChapterBeans = new ArrayList<>();

    //必修课程是否学过的集合
    private List<String> course_neccessary_status = new ArrayList<String>();

    @Override
    public void initEvent() {
        // isLoadData makes this setup run only once; updateView calls initEvent until it has run.
        if (!isLoadData) {
            isLoadData = true;

            // The host context must be a PathDetailActivity, or this cast throws.
            activity = (PathDetailActivity) mContext;
            tabPagerController = activity.getPathDetailController().getTabPagerController();
            promptView = new BasePromptView(mContext, this);

            ((RelativeLayout) baseView).addView(promptView.getPromptView(), -1, -1);

            mRootStudyMapLevel = baseView.findViewById(R.id.root_study_map_current);
            mSpaceTop = baseView.findViewById(R.id.view_space);

            listView = (UpAndDownExpandableListView) baseView.findViewById(R.id.ExpandlistView);
            listView.setOnChildClickListener(this);
            listView.setDividerHeight(0);
            listView.setVisibility(View.VISIBLE);
            listView.setChildDivider(mContext.getResources().getDrawable(R.drawable.line));
            // When offline, only the network error is shown. isLoadData is already true, so the
            // next updateView goes straight to the reload request instead of repeating setup.
            if (!PhoneUtils.isNetworkOk(mContext)) {
                promptView.displayNetworkError();
            } else {
                // The first fill reuses the stages the activity has already loaded, so no request
                // is made here.
                pathDetailStageBeans.addAll(activity.getDetailBean().getList());
                requestSuccess();
            }
        }
    }

    /**
     * 显示路径闯关模式当前关卡Ui
     *
     * @param studyLevelName 关卡等级
     * @param levelNodeName  当前关卡节点
     */
    public void showStudyMapLevel(String studyLevelName, String levelNodeName) {
        // Only the first call takes effect. Later calls return at once and do not update the
        // texts.
        if (mRootStudyMapLevel.getVisibility() != View.GONE) return;

        mRootStudyMapLevel.setVisibility(View.VISIBLE);
        mSpaceTop.setVisibility(View.VISIBLE);

        TextView tvStudyMapLevel = (TextView) mRootStudyMapLevel.findViewById(R.id.tv_level);
        TextView tvLevelNode = (TextView) mRootStudyMapLevel.findViewById(R.id.tv_node);

        tvStudyMapLevel.setText(studyLevelName);
        tvLevelNode.setText(levelNodeName);

        // Dividers and group arrows are removed in map mode, and requestSuccess keeps the
        // indicator off after every reload.
        listView.setDivider(null);
        listView.setGroupIndicator(null);
    }

    private void requestSuccess() {
        // A new adapter is built over the shared list on each load, so the list shows whatever the
        // latest load put there.
        adapter = new PathDetailCourseAdapter(mContext, pathDetailStageBeans);
        listView.setAdapter(adapter);
        // With a freshly set adapter no group is expanded yet, so this count equals the number of
        // groups, and the loop expands every stage.
        int count = listView.getCount();
        listView.setGroupIndicator(null);
        for (int i = 0; i < count; i++) {
            listView.expandGroup(i);
        }
        promptView.getPromptView().setVisibility(View.GONE);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if (!PhoneUtils.isNetworkOk(activity)) {
            ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
        } else {
            // Applies to every child: apply_status "0" blocks any element from opening and shows
            // the not-registered hint instead.
            if (!activity.getDetailBean().getApply_status().equalsIgnoreCase("0")) {
                //要把groupPosition和childPosition拿出来使用
                mChildPosition = childPosition;
                mGroupPosition = groupPosition;
                // The clicked element is found through the same group and child indexes the
                // adapter reported.
                PathDetailBCourseBean pathDetailBCourseBean = pathDetailStageBeans.get(groupPosition).getStage_list().get(childPosition);
                elements_type = pathDetailBCourseBean.getElements_type();
                exam_status = pathDetailBCourseBean.getExam_status();
                client_type = pathDetailBCourseBean.getClient_type();
                course_id = pathDetailBCourseBean.getElement_id();
                exam_id = pathDetailBCourseBean.getExam_id();
                String is_sort = pathDetailStageBeans.get(groupPosition).getIs_sort();

                // Path-level is_sort "1" enforces order across stages, so every counted element
                // before the tapped one must be finished.
                if (activity.getDetailBean().getIs_sort().equalsIgnoreCase("1")) {
                    // The first stage has no earlier stages, so it skips the cross-stage scan and
                    // only gets the in-stage check in courseInnerStudy.
                    if (this.mGroupPosition == 0) {
                        courseInnerStudy(is_sort, groupPosition, childPosition);
                    } else {
                        course_neccessary_status.clear();
                        int groupListSize;
                        // Every stage up to and including the tapped one is visited. Earlier
                        // stages are scanned in full, and the tapped stage only up to the tapped
                        // child.
                        for (int i = 0; i <= this.mGroupPosition; i++) {
                            groupListSize = pathDetailStageBeans.get(i).getStage_list().size();
                            if (i == this.mGroupPosition) {
                                //遍历到childPosition时停止，之后的都是没解锁的也不需要遍历了
                                for (int j = 0; j < this.mChildPosition; j++) {
                                    //取第一大层的所有课程
                                    if ("2".equalsIgnoreCase(pathDetailStageBeans.get(i).getStage_list().get(j).getType()) || "22".equalsIgnoreCase(pathDetailStageBeans.get(i).getStage_list().get(j).getType())) {
                                        //取第二大层课程
                                        if ("1".equalsIgnoreCase(pathDetailStageBeans.get(i).getStage_list().get(j).getElements_type()) || "3".equalsIgnoreCase(pathDetailStageBeans.get(i).getStage_list().get(j).getElements_type())) {
                                            if (StringUtils.isEmpty(pathDetailStageBeans.get(i).getStage_list().get(j).getLesson_status())) {
                                                course_neccessary_status.add("0");
                                            } else {
                                                course_neccessary_status.add(pathDetailStageBeans.get(i).getStage_list().get(j).getLesson_status());
                                            }
                                        } else if ("2".equalsIgnoreCase(pathDetailStageBeans.get(i).getStage_list().get(j).getElements_type())) {
                                            //套用新状态
                                            if ("1".equalsIgnoreCase(pathDetailStageBeans.get(i).getStage_list().get(j).getLesson_status())) {
                                                course_neccessary_status.add("2");
                                            } else {
                                                course_neccessary_status.add("1");
                                            }
                                        }
                                    }
                                }
                            } else {
                                for (int j = 0; j < groupListSize; j++) {
                                    //取第一大层的所有课程
                                    if ("2".equalsIgnoreCase(pathDetailStageBeans.get(i).getStage_list().get(j).getType()) || "22".equalsIgnoreCase(pathDetailStageBeans.get(i).getStage_list().get(j).getType())) {
                                        //取第二大层课程
                                        if ("1".equalsIgnoreCase(pathDetailStageBeans.get(i).getStage_list().get(j).getElements_type()) || "3".equalsIgnoreCase(pathDetailStageBeans.get(i).getStage_list().get(j).getElements_type())) {
                                            if (StringUtils.isEmpty(pathDetailStageBeans.get(i).getStage_list().get(j).getLesson_status())) {
                                                course_neccessary_status.add("0");
                                            } else {
                                                course_neccessary_status.add(pathDetailStageBeans.get(i).getStage_list().get(j).getLesson_status());
                                            }
                                        } else if ("2".equalsIgnoreCase(pathDetailStageBeans.get(i).getStage_list().get(j).getElements_type())) {
                                            //套用新状态
                                            if ("1".equalsIgnoreCase(pathDetailStageBeans.get(i).getStage_list().get(j).getLesson_status())) {
                                                course_neccessary_status.add("2");
                                            } else {
                                                course_neccessary_status.add("1");
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Example: earlier elements are a course with status "2" and an exam with
                        // status "1", giving ["2","2"], so the tap goes on. An unstarted course
                        // (empty status) adds "0" and shows the study-in-order hint.
                        if (course_neccessary_status.contains("0") || course_neccessary_status.contains("1")) {
                            ToastUtils.show(activity, ResourceUtils.getString(R.string.path_detail_head_study_shunxuxuexi));
                        } else {
                            courseInnerStudy(is_sort, groupPosition, childPosition);
                        }
                    }
                } else {
                    // A path without ordering skips the cross-stage scan, but courseInnerStudy
                    // still applies the stage's own is_sort.
                    courseInnerStudy(is_sort, groupPosition, childPosition);
                }
            } else {
                ToastUtils.show(activity, ResourceUtils.getString(R.string.path_detail_head_study_noregister));
            }
        }
        // Returning false leaves the click unconsumed for the list view.
        return false;
    }

    /**
     * Applies stage-level ordering: if the tapped stage has is_sort "1", the earlier children of
     * that stage must be finished, using the same status rules as onChildClick.
     */
    private void courseInnerStudy(String is_sort, int groupPosition, int childPosition) {
        // The first child of a stage has nothing before it, so it always opens.
        if (mChildPosition == 0) {
            study();
        } else if ("1".equalsIgnoreCase(is_sort)) {
            course_neccessary_status.clear();
            int groupListSize;
            // The scan stops before the tapped child. For example, childPosition 3 checks children
            // 0 to 2.
            groupListSize = childPosition;
            for (int i = 0; i < groupListSize; i++) {
                //取第一大层的所有课程
                if ("2".equalsIgnoreCase(pathDetailStageBeans.get(groupPosition).getStage_list().get(i).getType()) || "22".equalsIgnoreCase(pathDetailStageBeans.get(groupPosition).getStage_list().get(i).getType())) {
                    //取第二大层课程
                    if ("1".equalsIgnoreCase(pathDetailStageBeans.get(groupPosition).getStage_list().get(i).getElements_type()) ||
                            "3".equalsIgnoreCase(pathDetailStageBeans.get(groupPosition).getStage_list().get(i).getElements_type())) {
                        if (StringUtils.isEmpty(pathDetailStageBeans.get(groupPosition).getStage_list().get(i).getLesson_status())) {
                            course_neccessary_status.add("0");
                        } else {
                            course_neccessary_status.add(pathDetailStageBeans.get(groupPosition).getStage_list().get(i).getLesson_status());
                        }
                    } else if ("2".equalsIgnoreCase(pathDetailStageBeans.get(groupPosition).getStage_list().get(i).getElements_type())) {
                        //套用新状态
                        if ("1".equalsIgnoreCase(pathDetailStageBeans.get(groupPosition).getStage_list().get(i).getLesson_status())) {
                            course_neccessary_status.add("2");
                        } else {
                            course_neccessary_status.add("1");
                        }
                    }
                }
            }

            // A "0" or "1" anywhere among the earlier counted elements blocks the tap with the
            // study-in-order hint.
            if (course_neccessary_status.contains("0") || course_neccessary_status.contains("1")) {
                ToastUtils.show(activity, ResourceUtils.getString(R.string.path_detail_head_study_shunxuxuexi));
            } else {
                study();
            }
        } else {
            // Stages without is_sort "1" open any child directly.
            study();
        }
    }

    /**
     * 获取tab控制器
     */
    public TabViewPagerController getTabPagerController() {
        return tabPagerController;
    }

    /**
     * 开始学习
     */
    private void study() {
        //开始条件：课程、考试、线下课程
        if (COURSE.equalsIgnoreCase(elements_type)) {
            // client_type "1" only shows the use-a-computer message. Other values fetch the course
            // chapters, whose reply goes to couserInfoHandler.
            if (client_type.equalsIgnoreCase("1")) {
                ToastUtils.show(activity, "该课程暂不支持手机端学习，请登录电脑学习，谢谢");
            } else {
                RequestTask.task(RequestTask.getUrl("path/scorm/getCourseInfo"),
                        RequestParams.getPathCourseInfo(course_id), couserInfoHandler);
            }
        } else if (EXAM.equalsIgnoreCase(elements_type)) {
            // An exam's route depends on the tapped child's lesson_status, read again through the
            // stored positions.
            String report_type = this.pathDetailStageBeans.get(mGroupPosition).getStage_list().get(mChildPosition).getLesson_status();
            // Status "4", or course_exam_client_type "0", only shows the take-it-on-a-computer
            // message.
            if ("4".equalsIgnoreCase(report_type) || "0".equals(this.pathDetailStageBeans.get(mGroupPosition).getStage_list().get(mChildPosition).getCourse_exam_client_type())) {
                ToastUtils.show(activity, "该考试暂不支持手机端考试，请登录电脑考试，谢谢");
            } else if ("3".equalsIgnoreCase(report_type) || StringUtils.isEmpty(report_type)) {
                activity.getPathDetailController().getPagerController().requesExamInfo(course_id, "0");
            } else {
                activity.getPathDetailController().getPagerController().requestStatusExamHistoryScore(course_id, examHistoryScoreHandler);
            }
        } else if (FACE_TO_FACE.equalsIgnoreCase(elements_type)) {
            // Offline courses cannot be opened here and only show a hint.
            ToastUtils.show(activity, ResourceUtils.getString(R.string.course_offline_open_hint));
        }
    }

    @Override
    public void updateView() {

        // Until initEvent has run, a refresh only does the one-time setup and loads no new data.
        if (!this.isLoadData) {
            initEvent();
            return;
        }

        // A reload is made only when ZXYApplication.fastClick() returns true; otherwise the
        // refresh does nothing.
        if (ZXYApplication.fastClick()) {
            // 获取关卡节点
            if (mRootStudyMapLevel != null && mRootStudyMapLevel.getVisibility() == View.VISIBLE) {
                getStudyMapNodes();
            } else {
                RequestTask.task(RequestTask.getUrl("path/pathDetail"),
                        RequestParams.getPathScormCategory(activity.getDetailBean().getPath_id()), dirHandler);
            }
        }

    }

    /**
     * 获取当前节点课程列表
     */
    private void getStudyMapNodes() {
        // The request passes the last user's id and uses the path id as levelId.
        String url = "https://eclass.example/course/studyMap/getUserNodesLevelElement?userId="
                + UserBean.getLastUser().getMy_id() + "&levelId=" + activity.getDetailBean().getPath_id();
        HttpUtils.get(url, new com.loopj.android.http.RequestParams(), new BaseHttpResponse<PathDetailStageBean>(new BaseConstract.BaseView() {
            @Override
            public void operatedFalse(String message) {
                // On failure, a list that is already shown stays visible. The service error
                // appears only when there is nothing to show, and the message is toasted in both
                // cases.
                if (ListUtils.isEmpty(pathDetailStageBeans)) {
                    promptView.displayServiceError();
                } else {
                    promptView.getPromptView().setVisibility(View.GONE);
                }
                ToastUtils.show(message);
            }
        }, activity) {
            @Override
            protected void onResponse(PathDetailStageBean obj) {
                if (obj == null) {
                    promptView.displayEmpty();
                } else {
                    // The reply is a single stage, and its name is blanked before it becomes the
                    // only group.
                    obj.setStage_name("");

                    // 转换数据结构
                    PathDetailBean item = new PathDetailBean();
                    item.setPath_id(activity.getDetailBean().getPath_id());
                    // A wrapper bean is made so the activity's detail bean matches the new data.
                    // apply_status "1" lets onChildClick's registration check pass.
                    item.setApply_status("1");

                    // 转换课程类型，兼容详情页处理课程的点击逻辑
                    for (int i = 0; i < obj.getStage_list().size(); i++) {
                        // Every element is retyped as "22" so the ordering scans in onChildClick
                        // and courseInnerStudy count it.
                        obj.getStage_list().get(i).setType("22");
                    }

                    // The list is replaced with the single map stage, so group 0 is the only group
                    // afterwards.
                    pathDetailStageBeans.clear();
                    pathDetailStageBeans.add(obj);

                    item.setList(pathDetailStageBeans);
                    // The activity's bean is swapped before requestSuccess, because click handling
                    // reads the apply status and ordering flags from it.
                    activity.pathDetailBean = item;

                    requestSuccess();
                }
            }
        });
    }

    /**
     * Any parse exception is swallowed and gives null, which callers must check.
     */
    public static PathDetailBean parsePathDir(String json) {
        PathDetailBean pathDirBean = null;
        try {
            pathDirBean = JsonUtils.parseToObjectBean(json, PathDetailBean.class);
        } catch (Exception e) {

        }
        return pathDirBean;
    }

    /**
     * Same contract as parsePathDir: null means the chapter JSON could not be parsed.
     */
    public static List<PathCourseChapterBean> parsePathCourseDir(String json) {
        List<PathCourseChapterBean> chapterBeanList = null;
        try {
            chapterBeanList = JsonUtils.parseToObjectList2(json, PathCourseChapterBean.class);
        } catch (Exception e) {
        }
        return chapterBeanList;
    }

    private Handler couserInfoHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message message) {
            // Only code 3, carrying the response body as a String, is handled; other codes are
            // ignored but still reported as handled.
            switch (message.what) {
                case 3:
                    if (!StringUtils.isEmpty((String) message.obj)) {
                        List<PathCourseChapterBean> chapters = parsePathCourseDir((String) message.obj);
                        // Unparseable chapters leave the previous chapter list untouched.
                        if (chapters == null) {
                            break;
                        }
                        pathCourseChapterBeans.clear();
                        pathCourseChapterBeans.addAll(chapters);
                        // A course with exactly one chapter holding one item starts that item at
                        // once, with the chapter panel hidden.
                        if (pathCourseChapterBeans.size() == 1 && pathCourseChapterBeans.get(0).getItemlist().size() == 1) {
                            activity.getVedioView().getPopView().setVisibility(View.GONE);
                            activity.getVedioView().getCouerseDirView().initEvent(pathCourseChapterBeans, course_id);
                            tabPagerController.studyCourse(pathCourseChapterBeans.get(0), pathCourseChapterBeans.get(0).getItemlist().get(0));
                        } else {
                            // Otherwise the chapter panel slides in for the user to pick, and the
                            // open button is hidden if it is showing.
                            activity.getVedioView().getPopView().setVisibility(View.VISIBLE);
                            activity.getVedioView().getPopView().setAnimation(AnimationUtils.makeInAnimation(mContext, false));
                            if (activity.getVedioView().getPopViewOpen().isShown()) {
                                activity.getVedioView().getPopViewOpen().setVisibility(View.GONE);
                                activity.getVedioView().getPopViewOpen().setAnimation(AnimationUtils.makeOutAnimation(mContext, true));
                            }
                            activity.getVedioView().getCouerseDirView().initEvent(pathCourseChapterBeans, course_id);
                        }
                    }
                    break;
            }
            return true;
        }
    });
    private Handler dirHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message message) {
            // Reply states of the path-detail reload: code 1 shows loading on a white background,
            // 4 and 7 are failures, and 3 carries the JSON body.
            switch (message.what) {
                case 1:
                    promptView.getLayoutPrompt().setBackgroundColor(ResourceUtils.getColor(R.color.white));
                    promptView.displayLoad();
                    break;

                case 4:
                case 7:
                    // A failure keeps the current list if there is one, and shows the service
                    // error only when nothing is loaded.
                    if (ListUtils.isEmpty(pathDetailStageBeans)) {
                        promptView.displayServiceError();
                    } else {
                        promptView.getPromptView().setVisibility(View.GONE);
                    }
                    break;

                case 3:
                    if (StringUtils.isEmpty((String) message.obj)) {
                        // An empty body shows the empty state rather than an error.
                        promptView.displayEmpty();
                    } else {
                        PathDetailBean parsedBean = parsePathDir((String) message.obj);
                        // Unparseable JSON is handled like a failed request.
                        if (parsedBean == null) {
                            if (ListUtils.isEmpty(pathDetailStageBeans)) {
                                promptView.displayServiceError();
                            } else {
                                promptView.getPromptView().setVisibility(View.GONE);
                            }
                            break;
                        }
                        // The activity's bean is replaced first, so later clicks read the fresh
                        // apply status and ordering flags.
                        activity.pathDetailBean = parsedBean;
                        pathDetailStageBeans.clear();
                        // The body is parsed a second time here, and its stage list replaces the
                        // shown stages.
                        pathDetailStageBeans.addAll(parsePathDir((String) message.obj).getList());
                        requestSuccess();
                    }
                    break;
            }
            return true;
        }
    });

    private Handler examHistoryScoreHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                // Code 3 carries the exam JSON. A null or bad parse ends in the catch, so no exam
                // screen opens.
                case 3:
                    try {
                        CourseExamDetailBean courseExamDetailBean = JsonUtils.parseToObjectBean((String) message.obj, CourseExamDetailBean.class);
                        // The exam status copied at click time travels with the bean, and the flag
                        // "path" marks where the exam was started from.
                        courseExamDetailBean.setExam_status(exam_status);
                        courseExamDetailBean.setFlag("path");
                        // The exam screen is started with request code 1001 and keyed by
                        // course_id, which holds the clicked element's id.
                        ActivityUtils.startCourseExamActivity(activity, course_id, "", "path", courseExamDetailBean, DetailExamInfoActivity.class, 1001);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            return true;
        }
    });

    @Override
    public int getLayout() {
        return R.layout.path_view_detail_dir;
    }
}
