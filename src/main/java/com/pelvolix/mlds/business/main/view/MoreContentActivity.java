/*
 * Shows a pull-to-refresh list of one of five home-page content kinds (courses, topics, lecturers,
 * activities or required items), chosen once from the urlType extra and then used by every switch
 * in the class. The list view is given this activity as its ListCallBack, which supplies the URL,
 * params, parse class and adapter; the parse callbacks fill only the bean list that matches
 * urlType and then notify the shared adapter. Tapping a row either opens a screen directly or
 * sends a detail request through requestHandle, storing the row's type in currentType first.
 * onSuccess then uses urlType and currentType to pick the bean to parse and the detail screen to
 * open.
 */
package com.pelvolix.mlds.business.main.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvolix.mlds.business.course.bean.ScormCategoryBean;
import com.pelvolix.mlds.business.course.controller.CourseListController;
import com.pelvolix.mlds.business.exam.bean.ExamDetailBean;
import com.pelvolix.mlds.business.exam.bean.SimuExamDetailBean;
import com.pelvolix.mlds.business.exam.view.ExamDetailActivity;
import com.pelvolix.mlds.business.exam.view.SimuExamDetailActivity;
import com.pelvolix.mlds.business.home.bean.HomeCourseBean;
import com.pelvolix.mlds.business.home.bean.HomeLectureInfoBean;
import com.pelvolix.mlds.business.home.bean.HomeLecturerBean;
import com.pelvolix.mlds.business.home.bean.HomeTopicBean;
import com.pelvolix.mlds.business.live.bean.LiveBean;
import com.pelvolix.mlds.business.live.controller.IntoLiveDetail;
import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.business.main.adapter.MoreContentAdapter;
import com.pelvolix.mlds.business.main.bean.HomeMoreActivityBean;
import com.pelvolix.mlds.business.main.bean.HomeMoreObliBean;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseInfoBean;
import com.pelvolix.mlds.business.offline.view.OfflineCourseListActivity;
import com.pelvolix.mlds.business.path.bean.PathDetailBean;
import com.pelvolix.mlds.business.survey.bean.SurveyDetailBean;
import com.pelvolix.mlds.business.survey.view.SurveyDetailTwoActivity;
import com.pelvolix.mlds.business.topic.bean.TopicBean;
import com.pelvolix.mlds.business.topic.view.TopicDetailsActivity;
import com.pelvolix.mlds.business.train.controller.CurrentUserRoleManage;
import com.pelvolix.mlds.business.train.controller.TrainParseJsonHandler;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.base.view.listview.ListCallBack;
import com.pelvolix.mlds.common.myview.layout.TitleView;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.TrianRequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @className:MoreContentActivity
 * @classDescription:更多内容列表
 */
public class MoreContentActivity extends SimpleActivity implements ListCallBack,AdapterView.OnItemClickListener,LoadRequesHandlerCallBack {
    /**
     * The five urlType values a caller can pass to MoreActivity; any other non-null value leaves
     * the adapter null, the URL empty and the parse class null.
     */
    public static final String ACT_URL = "activity";
    public static final String COURSE_URL = "course";
    public static final String OBL_URL = "obli";
    public static final String TOPIC_URL = "topic";
    public static final String LEC_URL = "lecture";
    private TitleView titleView;
    private BasePullToRefreshListView listView;
    private PullToRefreshListView pullToRefreshListView;
    private MoreContentAdapter moreContentAdapter;

    /**
     * One list per content kind; only the list selected by urlType is filled, bound to the adapter
     * and returned by getList.
     */
    private List<HomeCourseBean> homeCourseBeen = new ArrayList<>();
    private List<HomeMoreActivityBean> homeMoreActivityBeen = new ArrayList<>() ;
    private List<HomeTopicBean> homeTopicBeen = new ArrayList<>();
    private List<HomeLecturerBean> homeLecturerBeen = new ArrayList<>() ;
    private List<HomeMoreObliBean> homeMoreObliBeen = new ArrayList<>() ;

    /**
     * Given this activity as its LoadRequesHandlerCallBack, so every detail request sent on a row
     * tap comes back through onSuccess.
     */
    private BaseLoadRequestHandler requestHandle;
    /**
     * Cover of the tapped learning-path item, saved at click time because OnSuccessObli copies it
     * into the path detail bean.
     */
    private String path_cover;
    /**
     * Type of the most recently tapped activity or required item; onSuccess switches on this field
     * rather than on the response, so a second tap before the first response arrives changes how
     * that response is read.
     */
    private String currentType;
    public static final String URL_TYPE = "urlType";
    private String urlType;
    /**
     * Used here only for its offline course lookup when the network is down.
     */
    private CourseListController controller = new CourseListController(null, "");
    public static final String HOT="HOT";


    /**
     * 打开更多内容页面
     * @param activity
     */
    public static void MoreActivity(Context activity, String urlType) {
        // urlType must be one of the five URL constants; this helper sets no titleShowName extra,
        // so the title then comes from the per-type default in initIntent.
        Intent intent = new Intent(activity, MoreContentActivity.class);
        intent.putExtra(URL_TYPE,urlType);
        activity.startActivity(intent);
    }

    @Override
    public SimpleActivity.SimpleControllerImpl getController() {
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.more_content_layout;
    }

    @Override
    public List loadLocalCache() {
        return null;
    }

    @Override
    protected void initView() {
        // Order matters: the intent is read before initTitle uses the title, and findView must set
        // titleView before initTitle calls it.
        super.initView();
        initIntent();
        findView();
        initTitle();
        initListView();
    }

    private void initIntent() {
        Intent intent = getIntent();
        urlType = intent.getStringExtra(URL_TYPE);
        // When titleShowName is blank the title is chosen from urlType below; an unknown urlType
        // leaves the title unchanged, so initTitle may fall back to the generic text.
        title = intent.getExtras().getString("titleShowName");
        if (StringUtils.isBlank(title)){
            // A switch on a String throws NullPointerException when urlType is null, so the
            // urlType extra is required.
            switch (urlType){
                case COURSE_URL:
                    title = getString(R.string.main_home_recommend_course);
                    break;
                case TOPIC_URL:
                    title = getString(R.string.home_RecommandedFeature);
                    break;
                case LEC_URL:
                    title = getString(R.string.main_home_recommend_lecture);
                    break;
                case ACT_URL:
                    title = "推荐活动";
                    break;
                case OBL_URL:
                    title = getString(R.string.main_home_recommend_obli);
                    break;
            }
        }
    }

    private void initListView() {
        // Mode.BOTH allows pulling at both the start and the end of the list; this activity is the
        // ListCallBack that supplies URL, params, parsing and adapter.
        listView = new BasePullToRefreshListView(this, this, PullToRefreshBase.Mode.BOTH,false);
        pullToRefreshListView = listView.getmPullRefreshListView();
    }

    private void findView() {
        titleView = (TitleView) findViewById(R.id.title_bar_layout);
    }

    //设置标题
    private void initTitle() {
        // A null title (unknown urlType and no titleShowName) shows the generic recommend text; a
        // blank but non-null title is shown as it is.
        if (title!=null){
            titleView.setTitleAndBackEvent(title);
        }else {
            titleView.setTitleAndBackEvent(ResourceUtils.getString(R.string.recommend_data));
        }

    }

    @Override
    protected void initEvent() {
        // Created before the list loads because every detail request from a row tap goes through
        // it.
        requestHandle = new BaseLoadRequestHandler(this, this);
        // The adapter wraps the same list object that the parse callbacks later clear and refill
        // in place, so notifyDataSetChanged is enough to show new rows.
        switch (urlType){
            case COURSE_URL:
                moreContentAdapter=new MoreContentAdapter(this,homeCourseBeen);
                break;
            case TOPIC_URL:
                moreContentAdapter=new MoreContentAdapter(this,homeTopicBeen);
                break;
            case LEC_URL:
                moreContentAdapter=new MoreContentAdapter(this,homeLecturerBeen);
                break;
            case ACT_URL:
                moreContentAdapter=new MoreContentAdapter(this,homeMoreActivityBeen);
                break;
            case OBL_URL:
                moreContentAdapter=new MoreContentAdapter(this,homeMoreObliBeen);
                break;
        }
        listView.setAdapter(moreContentAdapter);
        listView.setDefaultParse(true);
        pullToRefreshListView.setOnItemClickListener(this);
        listView.startRequest();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public String requestTaskUrl() {
        return chooseUrl();
    }

    private String chooseUrl() {
        // Maps urlType to its server path; an unknown type gives an empty URL.
        switch (urlType){
            case COURSE_URL:
                return RequestTask.getUrl("sys/findMoreRecommendCourseList");
            case TOPIC_URL:
                return RequestTask.getUrl("sys/findMoreRecommendSubjectList");
            case LEC_URL:
                return RequestTask.getUrl("sys/findMoreLecturersList");
            case ACT_URL:
                return RequestTask.getUrl("sys/findMoreRecommendActivityList");
            case OBL_URL:
                return RequestTask.getUrl("sys/findMoreMyRequiredList");
        }
        return "";
    }

    @Override
    public Map<String, Object> requestTaskParams(Map<String, Object> params) {
        // The list endpoints are requested without any city_id entry the incoming params hold;
        // remove does nothing when the key is absent.
        params.remove("city_id");
        return params;
    }

    @Override
    public Class<?> parseClass() {
        // Tells the list view which bean type to parse; null for an unknown urlType.
        switch (urlType){
            case COURSE_URL:
                return HomeCourseBean.class;
            case ACT_URL:
                return HomeMoreActivityBean.class;
            case TOPIC_URL:
                return HomeTopicBean.class;
            case LEC_URL:
                return HomeLecturerBean.class;
            case OBL_URL:
                return HomeMoreObliBean.class;
        }
        return null;
    }

    @Override
    public void startParseJson(String json) {
       // Replaces the selected list with the items under the response's list key, while
       // endParseJson below appends them; e.g. with 10 courses shown and a 10-item response, this
       // leaves 10 rows and endParseJson leaves 20.
       String s =  JsonUtils.getKeyResult(json,"list");
        switch (urlType){
            case COURSE_URL:
                homeCourseBeen.clear();
                homeCourseBeen.addAll(JsonUtils.parseToObjectList(s,HomeCourseBean.class));
                break;
            case ACT_URL:
                homeMoreActivityBeen.clear();
                homeMoreActivityBeen.addAll(JsonUtils.parseToObjectList(s,HomeMoreActivityBean.class));
                break;
            case TOPIC_URL:
                homeTopicBeen.clear();
                homeTopicBeen.addAll(JsonUtils.parseToObjectList(s,HomeTopicBean.class));
                break;
            case LEC_URL:
                homeLecturerBeen.clear();
                homeLecturerBeen.addAll(JsonUtils.parseToObjectList(s,HomeLecturerBean.class));
                break;
            case OBL_URL:
                homeMoreObliBeen.clear();
                homeMoreObliBeen.addAll(JsonUtils.parseToObjectList(s,HomeMoreObliBean.class));
                break;
        }
        // The adapter holds this same list, so notifying it after the in-place update redraws the
        // rows; refreshComplete then tells the list view the load is done.
        moreContentAdapter.notifyDataSetChanged();
        listView.refreshComplete();
    }

    @Override
    public void endParseJson(String json) {
        // Same parsing as startParseJson but without clearing, so new items are added after the
        // ones already shown.
        String s =  JsonUtils.getKeyResult(json,"list");
        switch (urlType){
            case COURSE_URL:
                homeCourseBeen.addAll(JsonUtils.parseToObjectList(s,HomeCourseBean.class));
                break;
            case ACT_URL:
                homeMoreActivityBeen.addAll(JsonUtils.parseToObjectList(s,HomeMoreActivityBean.class));
                break;
            case TOPIC_URL:
                homeTopicBeen.addAll(JsonUtils.parseToObjectList(s,HomeTopicBean.class));
                break;
            case LEC_URL:
                homeLecturerBeen.addAll(JsonUtils.parseToObjectList(s,HomeLecturerBean.class));
                break;
            case OBL_URL:
                homeMoreObliBeen.addAll(JsonUtils.parseToObjectList(s,HomeMoreObliBean.class));
                break;
        }
        moreContentAdapter.notifyDataSetChanged();
        listView.refreshComplete();
    }

    @Override
    public BaseAdapter getAdapter() {
        return moreContentAdapter;
    }

    @Override
    public List getList() {
        // Hands the list view the same list the adapter shows, or null for an unknown type.
        switch (urlType){
            case COURSE_URL:
                return homeCourseBeen;
            case ACT_URL:
                return homeMoreActivityBeen;
            case TOPIC_URL:
                return homeTopicBeen;
            case LEC_URL:
                return homeLecturerBeen;
            case OBL_URL:
                return homeMoreObliBeen;
        }
        return null;
    }

    @Override
    public View getBaseView() {
        return baseView;
    }

    /**
     * @param parent
     * @param view
     * @param position 一直多一
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Shifts the tapped position down by one so it indexes the bean list: the first data row
        // arrives as 1 and maps to index 0.
        position = position - 1;
        // Course rows go straight to the course request by id; the other kinds pass the index so
        // their helper can read the type, id and other fields from the bean.
        switch (urlType){
            case COURSE_URL:
                toCourseDetails(homeCourseBeen.get(position).getMy_id());
                break;
            case ACT_URL://id
                homeMoreActivityBeen.get(position).getMy_id();
                toActivityDetails(position);
                break;
            case TOPIC_URL://id
                homeTopicBeen.get(position).getMy_id();
                toTopicDetails(position);
                break;
            case LEC_URL://id
                homeLecturerBeen.get(position).getMy_id();
                toLectureDetails(position);
                break;
            case OBL_URL://id
                homeMoreObliBeen.get(position).getMy_id();
                toObliDetails(position);
                break;
        }
    }

    //考试调查学习地图
    private void toObliDetails(int position) {
        HomeMoreObliBean obliBean = homeMoreObliBeen.get(position);
        String my_id = obliBean.getMy_id();
        // Stored before the request so OnSuccessObli, reached through onSuccess under the obli
        // urlType, knows which bean to parse.
        currentType = obliBean.getType();
        switch (currentType) {
            case "train"://培训班
                Map paramsTrain = TrianRequestParams.trianDetail(my_id);
                requestHandle.sendRequest(RequestTask.getUrl("train/class/classDetail"), paramsTrain);
                break;
            case "gensee"://直播（回放）
                Map paramsLive = TrianRequestParams.liveDetail(my_id);
                Map<String, Object> params = new HashMap<>();
                params.put("train_class", my_id);
                // Live detail sends a second map holding the id under train_class alongside the
                // liveDetail params.
                requestHandle.sendRequest(RequestTask.getUrl("gensee/getGenseeDetail"), paramsLive,params);
                break;
            case "exam"://考试
                requestHandle.sendRequest(RequestTask.getUrl("exam/examDetail"), RequestParams.get_Exam_Detail(my_id));
                break;
            case "survey"://调查
                requestHandle.sendRequest(RequestTask.getUrl("survey/surveyBrief"), RequestParams.get_IsCan_SURVEY(my_id));
                break;
            case "course"://培训课程
                // Reuses the course flow: online, its response reaches the course branch of
                // OnSuccessObli; offline, the offline course list may open with no request at all.
                toCourseDetails(my_id);
                break;
            case "path"://学习地图
                // Kept because the path detail response gets this cover in OnSuccessObli before
                // the path screen opens.
                path_cover = obliBean.getCover();
                Map paramsPath = RequestParams.getPathScormCategory(my_id);
                requestHandle.sendRequest(RequestTask.getUrl("path/pathDetail"), paramsPath);
                break;
        }
    }

    /*****
     * 讲师详情
     */
    private void toLectureDetails(int position) {
        // Checked before sending, so an offline tap only shows a network toast; the lecturer info
        // response is handled by the lecture branch of onSuccess.
        if (!PhoneUtils.isNetworkOk(mContext)) {
            ToastUtils.show(mContext, ResourceUtils.getString(R.string.common_network_wrong));
            return;
        }
        HomeLecturerBean bean = homeLecturerBeen.get(position);
        requestHandle.sendRequest(RequestTask.getUrl("sys/getLectureInfo"), RequestParams.
                getLectureInfoParam(bean.getMy_id()));
    }

    /**
     * 去专题详情页面
     * @param position item
     */
    private void toTopicDetails(int position) {
        HomeTopicBean homeTopicBean = homeTopicBeen.get(position);
        // Topics need no request: the list bean's fields are copied into a TopicBean and handed to
        // the topic screen, which is why onSuccess does nothing for the topic type.
        TopicBean topicBean = new TopicBean();
        topicBean.setMy_id(homeTopicBean.getMy_id());
        topicBean.setTitle(homeTopicBean.getTitle());
        topicBean.setCover(homeTopicBean.getCover());
        topicBean.setBrowse_count(homeTopicBean.getBrowse_count());
        topicBean.setCourse_count(homeTopicBean.getCourse_count());
        topicBean.setDescription(homeTopicBean.getDescription());
        topicBean.setDoc_count(homeTopicBean.getDoc_count());
        ActivityUtils.startActivity(this, TopicDetailsActivity.class, topicBean);//跳转专题详情

    }

    /****
     * 去各种活动详情页面
     */
    private void toActivityDetails(int position) {
        HomeMoreActivityBean moreActivityBean = homeMoreActivityBeen.get(position);
        String my_id = moreActivityBean.getMy_id();
        // Activity types are numeric codes, unlike the word codes of required items, and
        // OnSuccessActivity switches on the same codes; a code outside 1 to 5 sends no request.
        currentType = moreActivityBean.getType();
        switch (currentType) {
            case "1"://培训班
                Map paramsTrain = TrianRequestParams.trianDetail(my_id);
                requestHandle.sendRequest(RequestTask.getUrl("train/class/classDetail"), paramsTrain);
                break;
            case "4"://直播（回放）
                Map paramsLive = TrianRequestParams.liveDetail(my_id);
                Map<String, Object> params = new HashMap<>();
                params.put("train_class", my_id);
                requestHandle.sendRequest(RequestTask.getUrl("gensee/getGenseeDetail"), paramsLive,params);
                break;
            case "5"://模考
                // Type 5 uses the simulated exam endpoint but the same exam params as type 3.
                requestHandle.sendRequest(RequestTask.getUrl("exam/simulate/examDetail"), RequestParams.get_Exam_Detail(my_id));
                break;
            case "2"://调查
                requestHandle.sendRequest(RequestTask.getUrl("survey/surveyBrief"),
                        RequestParams.get_IsCan_SURVEY(my_id));
                break;
             case "3"://考试
                requestHandle.sendRequest(RequestTask.getUrl("exam/examDetail"),
                        RequestParams.get_Exam_Detail(my_id));
                break;
        }
    }

    /***
     * 课程详情
     *
     * @param course_id 课程id
     */
    private void toCourseDetails(String course_id) {
        // Online, the course's scorm category is requested and opened from onSuccess; offline,
        // only a course stored for offline use can open, otherwise a network toast shows.
        if (PhoneUtils.isNetworkOk(MoreContentActivity.this)) {
            requestHandle.sendRequest(RequestTask.getUrl("course/scorm/scormCategoryList"),
                    RequestParams.getCourseScormCategory(course_id));

        } else {
            OfflineCourseInfoBean data = controller.searchOfflineCourse(course_id);//离线查询有没有：这个返回的是OfflineCourseInfoBean。
            if (data != null) {
                Intent intent = new Intent(MoreContentActivity.this, OfflineCourseListActivity.class);
                intent.putExtra("course_id", data.getCourse_id());
                intent.putExtra("course_name", data.getName());
                startActivityForResult(intent, 50009);
            } else {
                ToastUtils.show(MoreContentActivity.this, preStr(R.string.common_network_wrong));
            }
        }
    }

    @Override
    public void onSuccess(Map<String, Object> headers, String json) {
        // Routes the detail response by urlType; activity and required responses are split again
        // by currentType inside their helpers.
        switch (urlType){
            case COURSE_URL:
                CourseDetailsSwitch(json);
                break;
            case ACT_URL:
                OnSuccessActivity(json);
                break;
            case TOPIC_URL:
                break;
            case LEC_URL://id
                // A null parse result shows the request error toast instead of opening the
                // lecturer page.
                HomeLectureInfoBean bean = JsonUtils.parseToObjectBean(json, HomeLectureInfoBean.class);
                if (bean != null) {
                    ActivityUtils.startLectureInfoActivity((Activity) mContext, bean, 0);
                } else {
                    ToastUtils.show((Activity) mContext, R.string.common_request_exception);
                }
                break;
            case OBL_URL:
                OnSuccessObli(json);
                break;
        }
    }

    private void CourseDetailsSwitch(String json) {
        // Shared by the course urlType and the course type of required items; a null parse result
        // shows the request error toast.
        ScormCategoryBean scormCategoryBean = JsonUtils.parseToObjectBean(json, ScormCategoryBean.class);
        if (scormCategoryBean != null) {
            // Only a client_type of "2" opens the course screen; any other value shows the
            // can_view_course_detail toast instead.
            if (scormCategoryBean.getClient_type().equals("2")) {
                ActivityUtils.startCourseActivity(this, scormCategoryBean, 0);
            } else {
                ToastUtils.show(this, ResourceUtils.getString(R.string.can_view_course_detail));
            }
        } else {
            ToastUtils.show(this, R.string.common_request_exception);
        }
    }

    public  void OnSuccessActivity(String json){
        // Codes match toActivityDetails: 1 training class, 4 live or replay, 3 exam, 5 simulated
        // exam, 2 survey; each response is parsed into its bean and passed to its detail screen.
        switch (currentType) {
            case "1"://培训班
                CurrentUserRoleManage.intoDetail((Activity) mContext, TrainParseJsonHandler.parseJson(json));
                break;
            case "4"://直播(回放)
                LiveBean liveInfo = JsonUtils.parseToObjectBean(json, LiveBean.class);
                IntoLiveDetail.intoDetail((Activity) mContext, liveInfo, "live");
                break;
            case "3"://考试
                ExamDetailBean examDetailBean = JsonUtils.parseToObjectBean(json, ExamDetailBean.class);
                ActivityUtils.startExamActivity(mContext, examDetailBean, ExamDetailActivity.class);
                break;
            case "5"://模拟考试
                SimuExamDetailBean simuExamDetailBean = JsonUtils.parseToObjectBean(json, SimuExamDetailBean.class);
                ActivityUtils.startExamActivity(mContext, simuExamDetailBean, SimuExamDetailActivity.class);
                break;
            case "2"://调查
                // Survey responses are parsed with fastjson directly rather than through
                // JsonUtils.
                SurveyDetailBean surveyDetailBean = JSON.parseObject(json, SurveyDetailBean.class);
                ActivityUtils.startActivity(mContext, SurveyDetailTwoActivity.class, surveyDetailBean);
                break;
        }
    }



    public void OnSuccessObli (String json){
        // Uses the word codes stored by toObliDetails; course responses reuse CourseDetailsSwitch
        // so they follow the same client_type rule.
        switch (currentType) {
            case "train"://培训班
                CurrentUserRoleManage.intoDetail((Activity) mContext, TrainParseJsonHandler.parseJson(json));
                break;

            case "gensee"://直播
                LiveBean liveInfo = JsonUtils.parseToObjectBean(json, LiveBean.class);
                IntoLiveDetail.intoDetail((Activity) mContext, liveInfo, "live");
                break;
            case "exam"://考试
                ExamDetailBean examDetailBean = JsonUtils.parseToObjectBean(json, ExamDetailBean.class);
                ActivityUtils.startExamActivity(mContext, examDetailBean, ExamDetailActivity.class);
                break;
            case "survey"://调查
                SurveyDetailBean surveyDetailBean = JSON.parseObject(json, SurveyDetailBean.class);
                ActivityUtils.startActivity(mContext, SurveyDetailTwoActivity.class, surveyDetailBean);
                break;
            case "course"://课程
                CourseDetailsSwitch(json);
                break;
            case "path"://学习地图
                PathDetailBean pathDetailBean = JsonUtils.parseToObjectBean(json, PathDetailBean.class);
                if (pathDetailBean != null) {
                    // Adds the cover saved at click time, then opens the path screen.
                    pathDetailBean.setCover_url(path_cover);
                    ActivityUtils.startPathDetailActivity(this, pathDetailBean);
                } else {
                    ToastUtils.show(this, R.string.common_request_exception);
                }
                break;

        }
    }
}
