/*
 * Builds the home screen as a pull-to-refresh scroll view whose single vertical LinearLayout holds
 * a banner followed by sections in the order the server lists them. On construction it first draws
 * the banner and the region list cached by HomeCarchController, then requests
 * "sys/loadIndexLayout". recommendHandler parses the reply and passes it to setHomeLoadLayoutBean,
 * which saves the new regions and asks the controller whether the layout differs. If it differs,
 * the sections are re-added in the new order; otherwise the views stay and only their data is
 * reloaded, through loadEveryModelData and the public set*Layout methods. It also hides a bound
 * action bar while the content is pulled down, and it reskins that bar when notified as a
 * ChangeSkinObserver.
 */
package com.pelvolix.mlds.business.home.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.pelvolix.mlds.business.exam.view.ExamActivity;
import com.pelvolix.mlds.business.home.bean.BannerBean;
import com.pelvolix.mlds.business.home.bean.HomeActBean;
import com.pelvolix.mlds.business.home.bean.HomeCourseBean;
import com.pelvolix.mlds.business.home.bean.HomeDocBean;
import com.pelvolix.mlds.business.home.bean.HomeLoadLayoutBean;
import com.pelvolix.mlds.business.home.bean.HomeNavBean;
import com.pelvolix.mlds.business.home.bean.HomeObliBean;
import com.pelvolix.mlds.business.home.bean.HomeRegionBean;
import com.pelvolix.mlds.business.home.bean.HomeShowBean;
import com.pelvolix.mlds.business.home.bean.HomeTopicBean;
import com.pelvolix.mlds.business.home.bean.HomeTrainBean;
import com.pelvolix.mlds.business.home.controller.HomeCarchController;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.sfy.active.ActivePartActivity;
import com.pelvolix.mlds.business.sfy.allclass.AllClassActivity;
import com.pelvolix.mlds.business.sfy.main.views.MainHotClassView;
import com.pelvolix.mlds.business.sfy.main.views.MainLectureView;
import com.pelvolix.mlds.business.sfy.main.views.MainStaffTopView;
import com.pelvolix.mlds.business.sfy.myclass.MyClassActivity;
import com.pelvolix.mlds.business.sfy.openclass.OpenClassActivity;
import com.pelvolix.mlds.business.sfy.product.MostNewProductActivity;
import com.pelvolix.mlds.business.sfy.studymap.StudyMapActivity;
import com.pelvolix.mlds.business.sfy.toolapply.ToolApplyActivity;
import com.pelvolix.mlds.business.sfy.web.MyWebActivity;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.base.model.skin.ChangeSkinObservedSubject;
import com.pelvolix.mlds.common.base.model.skin.ChangeSkinObserver;
import com.pelvolix.mlds.common.utils.CPResourceUtil;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.LogUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.PreferencesUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 自定义ScrollView布局，在请求到服务器后台的数据动态布局
 */
public class HomeContentLayout extends PullToRefreshScrollView implements ChangeSkinObserver{

    /**
     * Section views are created lazily, at most once each, by initView or setHomeLoadLayoutBean,
     * and the same objects are reused on every refresh.
     */
    private HomeCourseLayout courseLayout;
    private HomeTopicLayout topicLayout;
    private HomeDocLayout docLayout;
    private HomeTrainLayout trainLayout;
    private HomeObliLayout obliLayout;
    private HomeActLayout actLayout;
    private HomeBannerLayout bannerLayout;///顶部banner布局
    /**
     * Navigation grid; its page size and column count are reset from display_mode_code each time a
     * navigation region is processed.
     */
    private HomeModelLayout modelLayout;///动态布局
    /**
     * Built with this view; it supplies cached banners, regions and list data, and it stores the
     * newest region list.
     */
    private HomeCarchController carchController;
    /**
     * Sole container for the banner and all sections; the order of addView calls is the
     * top-to-bottom order on screen.
     */
    private LinearLayout homeLayout;
    private HomeCourseOnlineLayout homeCourseOnlineLayout;///在线课程
    /**
     * lastRegionBeanList is the cached layout read once at construction and used only by initView;
     * thisRegionBeanList is the latest server layout.
     */
    private List<HomeRegionBean> lastRegionBeanList,thisRegionBeanList;
    private Context mContext;
    /**
     * When false, setHomeLoadLayoutBean skips every addView and only refreshes the data of views
     * already in homeLayout.
     */
    private boolean isChangeLayout;//联网获取的布局是否跟之前listView中保存的布局不一样

    //首页动态模块类型
    private String[] content_codes = {"navigation_module","recommended_courses","hot_subject","course","hot_activity",
            "my_required","lecturers_list","recommended_activity"};
    private String[] menuCode = {"", "", "", "", "", "", "", "", "", "", "", ""};

    /**
     * These on-demand views are inflated by addHotClassesLecture and set back to null when the
     * layout changes, so they are re-inflated into the cleared container.
     */
    private MainLectureView mMainLectureView;//讲师榜，请求完成后显示
    private MainHotClassView mMainHotClassView;//课程内容请求完成后显示
    private MainLectureView lecturerLayout;
    private MainStaffTopView mMainStaffTopView;

    /**
     * Requires a MainActivity as the context; the controller construction below casts it, and any
     * other context throws ClassCastException.
     */
    public HomeContentLayout(Context context,AttributeSet p) {
        super(context, p);
        // Registers for skin changes so that viewSkinChange is called later.
        ChangeSkinObservedSubject.getInstance().attach(context,this);//注册换肤通知

        mContext = context;
        carchController = new HomeCarchController((MainActivity) mContext,this);
        //动态加载homeLayout
        homeLayout = new LinearLayout(mContext);
        // Full width and content-wrapping height, so the scroll range equals the total height of
        // all stacked sections.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        homeLayout.setLayoutParams(lp);
        homeLayout.setOrientation(LinearLayout.VERTICAL);
        // Every section is later added to homeLayout, not directly to this view.
        addView(homeLayout);
        // Must run before initView, which reads lastRegionBeanList to draw the cached sections.
        loadLastLayoutData();
        initView();//初始化默认布局
        // recommendHandler is a field initializer, so it already exists here; the reply arrives as
        // what 3 on success or 4/7 on failure.
        RequestTask.task(RequestTask.getUrl("sys/loadIndexLayout"), RequestParams.get_SYS_INDEXINFO(), recommendHandler);

        //刷新监听事件
        setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Without a network the spinner is stopped at once and a toast shown, since no
                // request would ever reach recommendHandler to stop it.
                if(PhoneUtils.isNetworkOk(mContext)){
                    //请求更新首页底部菜单
                    if(mContext instanceof MainActivity){
                        ((MainActivity) mContext).getHomeFragment().initView();
                    }
                    // Same request as in the constructor; both handler outcomes call
                    // onRefreshComplete, which ends the pull animation.
                    RequestTask.task(RequestTask.getUrl("sys/loadIndexLayout"), RequestParams.get_SYS_INDEXINFO(), recommendHandler);
                }else{
                    onRefreshComplete();
                    ToastUtils.show(mContext, ResourceUtils.getString(R.string.common_network_wrong));
                }
            }
        });
        initHideTitle();
    }

    @TargetApi(23)
    private void initHideTitle() {//滑动到顶部的时候隐藏标题栏
        // View.OnScrollChangeListener exists only from API 23, so older devices never get the
        // hide-on-pull behaviour.
        if(Build.VERSION.SDK_INT>22){
            setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @TargetApi(23)
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    View actionBar = getActionBar();
                    // A scroll offset below -10 means the content is pulled down past its top, and
                    // the bar is hidden; any other offset shows it again. The null checks cover
                    // the case where bindingActionBar was never called.
                    if(getScrollY()<-10){
                        if(actionBar != null){
                            actionBar.setVisibility(View.INVISIBLE);
                        }
                    }else{
                        if(actionBar != null){
                            actionBar.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }

    /**
     * 功能描述：加载listView保存的最后一次的布局
     */
    private void loadLastLayoutData() {
        //加载listView中保存的布局
        lastRegionBeanList = carchController.getLastRegionBeanList();
    }

    /**
     * 功能描述：动态加载布局
     */
    @TargetApi(23)
    private void initView() {
        //加载bannner
        if(bannerLayout == null){
            // The banner is the one view built even when nothing is cached, and it always stays
            // the first child of homeLayout.
            bannerLayout= new HomeBannerLayout(mContext, carchController);
        }
        // Shows the cached banners before any network reply.
        bannerLayout.setView(carchController.getBanners());
        homeLayout.addView(bannerLayout);

        // With no cached layout only the banner shows until setHomeLoadLayoutBean runs.
        if(ListUtils.isEmpty(lastRegionBeanList)){
            return;
        }
        // Rebuilds the sections from the cached regions, in their stored order, so the screen is
        // filled before the network responds.
        for(HomeRegionBean bean :lastRegionBeanList){
            String content_code = bean.getContent_code();
            if(content_code.equals(content_codes[0])){//内部跳转的菜单栏
                if(modelLayout == null){
                    modelLayout=new HomeModelLayout(mContext);
                }
                // Maps display_mode_code to (items per page, columns): "1"→(4,4), "2"→(5,5),
                // "3"→(8,4), "4"→(10,5), anything else→(4,4). For example, "3" gives 8 items in 4
                // columns, which is two rows per page.
                if (bean.getDisplay_mode_code().equals("1")) {// 4*4
                    modelLayout.setPageItemSizeAndColNum(4,4);
                } else if (bean.getDisplay_mode_code().equals("2")) {// 5*5
                    modelLayout.setPageItemSizeAndColNum(5,5);
                } else if (bean.getDisplay_mode_code().equals("3")) {// 4*2
                    modelLayout.setPageItemSizeAndColNum(8,4);
                } else if (bean.getDisplay_mode_code().equals("4")) {// 5*3
                    modelLayout.setPageItemSizeAndColNum(10,5);
                }else{
                    modelLayout.setPageItemSizeAndColNum(4,4);
                }
                // Items come from the HomeShowBean list that setHomeLoadLayoutBean handed to the
                // controller on an earlier run.
                modelLayout.setView(carchController.getHomeShowBeanList(),0);
                homeLayout.addView(modelLayout);
            }else if(content_code.equals(content_codes[1])){//推荐课程
                // The server's region name is replaced by a local string resource, and that name
                // becomes the section title.
                bean.setRegion_name(ResourceUtils.getString(R.string.home_RecommandedCourse));
                if(courseLayout == null){
                    courseLayout=new HomeCourseLayout(mContext,carchController,bean.getRegion_name());
                }
                // Fills the section from the controller's cached course list, with the item style
                // chosen by OtherModelItemType.
                courseLayout.setView(carchController.getRecommendCourse(),OtherModelItemType(bean));
                homeLayout.addView(courseLayout);
                courseLayout.setMoreClassName(ResourceUtils.getString(R.string.main_more_class), bean.getRegion_name(),"course");
            }else if(content_code.equals(content_codes[2])){//热点专题
                bean.setRegion_name(ResourceUtils.getString(R.string.home_RecommandedFeature));
                if(topicLayout == null){
                    topicLayout=new HomeTopicLayout(mContext,carchController,bean.getRegion_name());
                }
                topicLayout.setView(carchController.getRecommendTopic(),OtherModelItemType(bean));
                homeLayout.addView(topicLayout);
                topicLayout.setMoreClassName(ResourceUtils.getString(R.string.main_more_class), bean.getRegion_name(),"topic");
            }else if(content_code.equals(content_codes[3])){//在线课程
                bean.setRegion_name(ResourceUtils.getString(R.string.course_online));
                if(homeCourseOnlineLayout == null){
                    // This section is built from the whole region bean, and it receives no data
                    // list here.
                    homeCourseOnlineLayout = new HomeCourseOnlineLayout(mContext,bean);
                }
                homeLayout.addView(homeCourseOnlineLayout);
            }else if(content_code.equals(content_codes[4])){//既将开班
                bean.setRegion_name(ResourceUtils.getString(R.string.home_Opening));
                if(trainLayout == null){
                    trainLayout=new HomeTrainLayout(mContext,carchController,bean.getRegion_name());
                }
                trainLayout.setView(carchController.getRecommendTrain(),OtherModelItemType(bean));
                homeLayout.addView(trainLayout);
                trainLayout.setMoreClassName(ResourceUtils.getString(R.string.main_fragment_class_train), bean.getRegion_name(),"");
            }else if(content_code.equals(content_codes[5])){//必修课
                bean.setRegion_name(ResourceUtils.getString(R.string.home_Compulsory));
                if(obliLayout == null){
                    obliLayout=new HomeObliLayout(mContext,carchController,bean.getRegion_name());
                }
                obliLayout.setView(carchController.getRecommendObli(),OtherModelItemType(bean));
                homeLayout.addView(obliLayout);
                obliLayout.setMoreClassName(ResourceUtils.getString(R.string.main_more_class), bean.getRegion_name(),"obli");
            }else if(content_code.equals(content_codes[7])){//新鲜事
                bean.setRegion_name(ResourceUtils.getString(R.string.home_New));
                if(actLayout == null){
                    actLayout=new HomeActLayout(mContext,carchController,bean.getRegion_name());
                }
                actLayout.setView(carchController.getRecommendAct(),OtherModelItemType(bean));
                homeLayout.addView(actLayout);
                actLayout.setMoreClassName(ResourceUtils.getString(R.string.main_more_class), bean.getRegion_name(),"activity");
            }else {
                //如果有新的首页界面添加在这里
                addHotClassesLecture(content_code, bean.getRegion_name(), null);

            }
        }
    }

    /**
     * Handles region codes outside the fixed branches. Each view is inflated once, kept in its
     * field and appended to homeLayout; unknown codes add nothing. initView passes a null url, so
     * no data request is made from the cache path.
     */
    private void addHotClassesLecture(String content_code, String Region_name, String url) {
        switch (content_code){
            //部分页面局部刷新的布局，默认不显示,
            //先添加上默认的布局，等请求完成后显示
            case "staff_top_list":
            // "staff_top_list" and "lecturers_list" share this branch.
            case "lecturers_list":
                ToastUtils.log("lecturers_list staff_top_list 点将    " + content_code);
                // The staff top view is created only for X-plan users. It is added hidden and
                // shown later. Its field is reset when the layout changes.
                if(mMainStaffTopView==null&&UserBean.isXplan()){
                    mMainStaffTopView = (MainStaffTopView)LayoutInflater.from(mContext).inflate(R.layout.view_main_lecture_staff_top, null);
                    mMainStaffTopView.setVisibility(GONE);
                    homeLayout.addView(mMainStaffTopView);
                    mMainStaffTopView.setTitle(Region_name);
                }
                break;
            // Unlike the staff view, this view is added visible and created for every user.
            case "lecturer_top_list":
                ToastUtils.log("lecturer_top_list 免费讲师");
                if(mMainLectureView==null){
                    mMainLectureView = (MainLectureView) LayoutInflater.from(mContext).inflate(R.layout.view_main_lecture_top, null);
                    homeLayout.addView(mMainLectureView);
                    mMainLectureView.setTitle(Region_name);
                }
                // Data is fetched only when a non-blank url is given, so after initView (url null)
                // the view waits for a server refresh.
                if(!StringUtils.isBlank(url)){
                    mMainLectureView.requestUrl(url);
                }
                break;
            // Added visible, and no url is used for it in this method.
            case "hottop"://热门专题
                if(mMainHotClassView==null){
                    mMainHotClassView = (MainHotClassView)LayoutInflater.from(mContext).inflate(R.layout.view_main_hot_class, null);
                    homeLayout.addView(mMainHotClassView);
                    mMainHotClassView.setTitle(Region_name);
                }
                break;
        }
    }

    /**
     * @return 返回:其他模块的显示模式(listView模式1,2,3,4)
     */
    private int OtherModelItemType(HomeRegionBean bean) {
        // Translates display_mode_code into the item-type number used by the section views: "1"→1,
        // "2"→3, "3"→2, "4"→4, anything else→1. Codes "2" and "3" map crosswise; for example, "2"
        // yields 3.
        if (bean.getDisplay_mode_code().equals("1")) {//竖排大图
            return 1;
        } else if (bean.getDisplay_mode_code().equals("2")) {//横排小图
            return 3;
        } else if (bean.getDisplay_mode_code().equals("3")) {//横排大图
            return 2;
        } else if (bean.getDisplay_mode_code().equals("4")) {//竖排大图
            return 4;
        }else{
            //实在不知道是什么样的UI效果,默认为1
            return 1;
        }
    }

    /**
     * The Handler is created without an explicit Looper, so it runs on the thread that constructs
     * the view.
     */
    private Handler recommendHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String jsonString;
            switch (msg.what) {
                case 3:// 获取首页推荐
                    // Any exception while parsing or laying out is only printed; onRefreshComplete
                    // still runs, so the spinner stops either way.
                    try {
                        jsonString = (String) msg.obj;
                        HomeLoadLayoutBean bean = JsonUtils.parseToObjectBean(jsonString,
                                HomeLoadLayoutBean.class);
                        setHomeLoadLayoutBean(bean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //加载数据成功后隐藏旋转图片
                    onRefreshComplete();
                    break;
                case 4:// 请求失败
                case 7:
                    ToastUtils.show(mContext, ResourceUtils.getString(R.string.request_unknown_error));
                    //加载数据失败后隐藏旋转图片
                    onRefreshComplete();
                    break;
            }
            // Returns true for every what, so codes other than 3, 4 and 7 are consumed without any
            // action.
            return true;
        }
    });

    /**
     * 功能描述：设置首页布局
     */
    public void setHomeLoadLayoutBean(HomeLoadLayoutBean bean) {
        //请求成功清空首页视图，重新加载布局
        //1.banner
        List<BannerBean> banner_list = bean.getBanner_list();
        // The banner is refreshed on every reply, even when the region list that follows is empty.
        bannerLayout.setView(banner_list);
        //2.动态内容
        thisRegionBeanList = bean.getRegion_list();

        // An empty region list dismisses MainActivity's loading dialog and returns, leaving the
        // current sections and the saved layout as they were.
        if(ListUtils.isEmpty(thisRegionBeanList)){
            if(mContext instanceof MainActivity){
                ((MainActivity) mContext).loadDialog.loadDialogDismiss();
            }
            return;
        }
        //保存这次布局
        carchController.saveHomeRegionList(thisRegionBeanList);
        //判断是否跟之前的布局一样
        isChangeLayout = judgeLayoutChange(thisRegionBeanList);
        // On a layout change every child is removed, and the three on-demand view fields are
        // cleared so addHotClassesLecture inflates fresh ones. The other section objects are kept
        // and re-added below in the new order, after the banner.
        if(isChangeLayout){
            homeLayout.removeAllViews();
            mMainLectureView = null;
            mMainHotClassView = null;
            mMainStaffTopView = null;
            homeLayout.addView(bannerLayout);
        }

        //动态加载布局
        for(HomeRegionBean regionBean :thisRegionBeanList){
            String content_code = regionBean.getContent_code();

            if(content_code.equals(content_codes[0])){ //7、导航 4*4 5*5 4*2 5*3
                // The arrays are sized to nav_list, but i advances only for entries with a
                // non-null name, so entries are packed without gaps. An entry whose getName()
                // returns null is skipped, and its slot is overwritten by the next entry.
                List<HomeShowBean> list = new ArrayList<HomeShowBean>();
                List<HomeNavBean> nav_list = regionBean.getNav_list();
                String[] name = new String[nav_list.size()];
                String[] menuCode = new String[nav_list.size()];
                String[] background = new String[nav_list.size()];
                String[] class_name = new String[nav_list.size()];
                int i=0;
                if(!ListUtils.isEmpty(nav_list)){
                    //保存底部导航名字
                    //为了判断如果底部menu是有有效的内部跳转或者menu urL“0”就写入values,
                    DataSupport.deleteAll(HomeNavBean.class);
                    DataSupport.saveAll(nav_list);
                }
                // Reset to "N" before the loop; only a "studyMap" entry sets it to "Y", so the
                // flag matches the latest list.
                PreferencesUtils.putString("has_course_map","N");
                ToastUtils.log("init N  HAS_STUDY_MAP  ");

                for (HomeNavBean homeNavBean : nav_list) {
                    LogUtils.getLogger().i(homeNavBean.toString());
                    // Codes with a dedicated screen get an Activity class name. The menu codes
                    // from "news" onward instead take both menuCode and class_name from string
                    // resources.
                    switch (homeNavBean.getCode()) {
                        case "myCourse"://我的课程
                            name[i] = homeNavBean.getName();
                            menuCode[i] = "icon_my_class";
                            class_name[i] = MyClassActivity.class.getName();
                            break;
                        case "classSignUp"://开放课程
                            name[i] = homeNavBean.getName();
                            class_name[i] = OpenClassActivity.class.getName();
                            menuCode[i] = "icon_open_class";
                            break;
                        case "activityRegion"://活动专区
                            name[i] = homeNavBean.getName();
                            menuCode[i] = "icon_active_part";
                            class_name[i] = ActivePartActivity.class.getName();
                            break;
                        case "toolApplication"://课程申办-工具申办
                            name[i] = homeNavBean.getName();
                            menuCode[i] = "icon_tool_application";
                            class_name[i] = ToolApplyActivity.class.getName();
                            break;
                        case "allCourse"://全部课程
                            name[i] = homeNavBean.getName();
                            menuCode[i] = "icon_all_class";
                            class_name[i] = AllClassActivity.class.getName();
                            break;
                        case "examMission"://测试任务
                            name[i] = homeNavBean.getName();
                            menuCode[i] = "icon_exam_task";
                            class_name[i] = ExamActivity.class.getName();
                            break;
                        case "newProduct"://最新产品补充
                            name[i] = homeNavBean.getName();
                            menuCode[i] = "icon_most_new_product";
                            class_name[i] = MostNewProductActivity.class.getName();
                            break;
                        case "master_competition"://师傅带徒申办或者PK擂台……申办
                            name[i] = homeNavBean.getName();
                            menuCode[i] = "icon_pk";
                            class_name[i] = MyWebActivity.class.getName();
                            break;
                        case "knowledgeList"://知识库list
                            name[i] = homeNavBean.getName();
                            menuCode[i] = "icon_knowledge";
                            class_name[i] = MyWebActivity.class.getName();
                            break;
                        case "studyMap"://学习地图
                            PreferencesUtils.putString("has_course_map","Y");
                            name[i] = homeNavBean.getName();
                            menuCode[i] = "icon_study_map";
                            class_name[i] = StudyMapActivity.class.getName();
                            break;

                        case "jgCert"://集港22
                            name[i] = homeNavBean.getName();
                            menuCode[i] = "icon_jg22";
                            class_name[i] = StudyMapActivity.class.getName();
                            break;

                        case "news":
                            name[i] = homeNavBean.getName();
                            menuCode[i] = ResourceUtils.getString(R.string.new_menu_news);
                            class_name[i] = ResourceUtils.getString(R.string.main_fragment_class_news);
                            break;
                        case "course":
                            name[i] = homeNavBean.getName();
                            menuCode[i] = ResourceUtils.getString(R.string.new_menu_course);
                            class_name[i] = ResourceUtils.getString(R.string.main_fragment_class_course);
                            break;
                        case "subject":
                            name[i] = homeNavBean.getName();
                            menuCode[i] = ResourceUtils.getString(R.string.new_menu_special);
                            class_name[i] = ResourceUtils.getString(R.string.main_fragment_class_topic);
                            break;
                        case "train":
                            name[i] = homeNavBean.getName();
                            menuCode[i] = ResourceUtils.getString(R.string.new_menu_train);
                            class_name[i] = ResourceUtils.getString(R.string.main_fragment_class_train);
                            break;
                        case "micro":
                        case "live":
                            name[i] = homeNavBean.getName();
                            menuCode[i] =ResourceUtils.getString(R.string.new_menu_microlecture);
                            class_name[i] = ResourceUtils.getString(R.string.main_fragment_class_microlecture);
                            break;
                        case "knowledge":
                            name[i] = homeNavBean.getName();
                            menuCode[i] = ResourceUtils.getString(R.string.new_menu_knowledge);
                            class_name[i] = ResourceUtils.getString(R.string.main_fragment_class_doc);
                            break;
                        case "exam":
                            name[i] = homeNavBean.getName();
                            menuCode[i] = ResourceUtils.getString(R.string.new_menu_test);
                            class_name[i] = ResourceUtils.getString(R.string.main_fragment_class_exam);
                            break;
                        case "path":
                            name[i] = homeNavBean.getName();
                            menuCode[i] = ResourceUtils.getString(R.string.new_menu_route);
                            class_name[i] = ResourceUtils.getString(R.string.main_fragment_class_path);
                            break;
                        case "survey":
                            name[i] = homeNavBean.getName();
                            menuCode[i] = ResourceUtils.getString(R.string.new_menu_research);
                            class_name[i] = ResourceUtils.getString(R.string.main_fragment_class_survey);
                            break;
                        case "mall":
                            name[i] = homeNavBean.getName();
                            menuCode[i] = ResourceUtils.getString(R.string.new_menu_malls);
                            class_name[i] = ResourceUtils.getString(R.string.main_fragment_class_maket);
                            break;
                        case "ask_bar":
                            name[i] = homeNavBean.getName();
                            menuCode[i] = ResourceUtils.getString(R.string.new_menu_ask);
                            class_name[i] = ResourceUtils.getString(R.string.main_fragment_class_question);
                            break;
                        // Unknown codes still appear, opening MyWebActivity, but menuCode[i] stays
                        // null because it is never assigned here.
                        default:
                            name[i] = homeNavBean.getName();
                            class_name[i] = MyWebActivity.class.getName();
                            break;
                    }
                    if(name[i]!=null){
                        // Every visible item gets the same common background string.
                        background[i] = ResourceUtils.getString(R.string.main_home_btn_common_bg);
                        list.add(new HomeShowBean(name[i], menuCode[i], background[i],class_name[i]));
                        i++;
                    }
                }
                //设置学习地图
                ((MainActivity) mContext).getHomeFragment().initStudyMapView();

                // The grid object survives refreshes; it is re-added only when the layout changed,
                // which places it at this region's position.
                if(modelLayout == null){
                    modelLayout=new HomeModelLayout(mContext);
                }
                if(isChangeLayout){//如果布局变了，就添加这个modelLayout
                    homeLayout.addView(modelLayout);
                }
                if (regionBean.getDisplay_mode_code().equals("1")) {// 4*4,
                    modelLayout.setPageItemSizeAndColNum(4,4);
                } else if (regionBean.getDisplay_mode_code().equals("2")) {// 5*5
                    modelLayout.setPageItemSizeAndColNum(5,5);
                } else if (regionBean.getDisplay_mode_code().equals("3")) {// 4*2
                    modelLayout.setPageItemSizeAndColNum(8,4);
                } else if (regionBean.getDisplay_mode_code().equals("4")) {// 5*3
                    modelLayout.setPageItemSizeAndColNum(10,5);
                }else{
                    modelLayout.setPageItemSizeAndColNum(4,4);
                }
                modelLayout.setView(list,0);
                //保存读取该modelLayout布局数据
                carchController.saveHomeShowBeanList(list);
            }else if(content_code.equals(content_codes[1])){
                //1、推荐课程，这些数据都是通过URL地址获取的
                regionBean.setRegion_name(ResourceUtils.getString(R.string.home_RecommandedCourse));

                if(courseLayout == null){
                    courseLayout=new HomeCourseLayout(mContext,carchController,regionBean.getRegion_name());
                }
                if(isChangeLayout){
                    homeLayout.addView(courseLayout);
                }
                //更新课程标题名称
                courseLayout.updateTitleName(regionBean.getRegion_name());
                // The second argument equals this region's index in content_codes (course 1, topic
                // 2, train 4, obli 5, activity 7); the fetched list is then shown with
                // OtherModelItemType's style.
                carchController.loadEveryModelData(regionBean.getUrl(),1,OtherModelItemType(regionBean));
                courseLayout.setMoreClassName(ResourceUtils.getString(R.string.main_more_class), regionBean.getRegion_name(),"course");
            }else if(content_code.equals(content_codes[2])){
                //2、专题
                regionBean.setRegion_name(ResourceUtils.getString(R.string.home_RecommandedFeature));

                if(topicLayout == null){
                    topicLayout=new HomeTopicLayout(mContext,carchController,regionBean.getRegion_name());
                }
                if(isChangeLayout){
                    homeLayout.addView(topicLayout);
                }
                topicLayout.updateTitleName(regionBean.getRegion_name());
                carchController.loadEveryModelData(regionBean.getUrl(),2,OtherModelItemType(regionBean));

                topicLayout.setMoreClassName(ResourceUtils.getString(R.string.main_more_class), regionBean.getRegion_name(),"topic");
            }else if(content_code.equals(content_codes[3])){
                //3、在线课程
                regionBean.setRegion_name(ResourceUtils.getString(R.string.course_online));
                // Built with the first region bean seen; later refreshes do not pass the new bean
                // to it, they only re-add the view when the layout changed.
                if(homeCourseOnlineLayout == null){
                    homeCourseOnlineLayout = new HomeCourseOnlineLayout(mContext,regionBean);
                }
                if(isChangeLayout){
                    homeLayout.addView(homeCourseOnlineLayout);
                }
            }else if(content_code.equals(content_codes[4])){
                //4、即将开班
                regionBean.setRegion_name(ResourceUtils.getString(R.string.home_Opening));

                if(trainLayout == null){
                    trainLayout=new HomeTrainLayout(mContext,carchController,regionBean.getRegion_name());
                }
                if(isChangeLayout){
                    homeLayout.addView(trainLayout);
                }
                trainLayout.updateTitleName(regionBean.getRegion_name());
                carchController.loadEveryModelData(regionBean.getUrl(),4,OtherModelItemType(regionBean));

                // This section's "more" link uses the train fragment's class string and an empty
                // third argument, unlike the other sections.
                trainLayout.setMoreClassName(ResourceUtils.getString(R.string.main_fragment_class_train), regionBean.getRegion_name(),"");
            }else if(content_code.equals(content_codes[5])){
                //5、必修课
                regionBean.setRegion_name(ResourceUtils.getString(R.string.home_Compulsory));

                if(obliLayout == null){
                    obliLayout=new HomeObliLayout(mContext,carchController,regionBean.getRegion_name());
                }
                if(isChangeLayout){
                    homeLayout.addView(obliLayout);
                }
                obliLayout.updateTitleName(regionBean.getRegion_name());
                carchController.loadEveryModelData(regionBean.getUrl(),5,OtherModelItemType(regionBean));

                obliLayout.setMoreClassName(ResourceUtils.getString(R.string.main_more_class), regionBean.getRegion_name(),"obli");
            }else if(content_code.equals(content_codes[7])){
                //6、新鲜事
                regionBean.setRegion_name(ResourceUtils.getString(R.string.home_New));

                if(actLayout == null){
                    actLayout=new HomeActLayout(mContext,carchController,regionBean.getRegion_name());
                }
                if(isChangeLayout){
                    homeLayout.addView(actLayout);
                }
                actLayout.updateTitleName(regionBean.getRegion_name());
                carchController.loadEveryModelData(regionBean.getUrl(),7,OtherModelItemType(regionBean));

                actLayout.setMoreClassName(ResourceUtils.getString(R.string.main_more_class), regionBean.getRegion_name(),"activity");
            }else {
                //如果有新的首页界面添加在这里
                addHotClassesLecture(content_code, regionBean.getRegion_name(), regionBean.getUrl());
            }
        }
    }

    /**
     * 功能描述：判断获取的最新布局，跟上次已经保存的布局是否一样
     */
    private boolean judgeLayoutChange(List<HomeRegionBean> regionBeans) {
        // The comparison is made entirely by the controller against its stored layout.
        boolean flag = carchController.judgeLayoutChange(regionBeans);
        return flag;
    }

    /**
     * 推荐课程
     */
    public void setCourseLayout(List<HomeCourseBean> list, int modelItemType) {
        // Each setter assumes its section view was already created by initView or
        // setHomeLoadLayoutBean; a section that never appeared in any layout leaves the field
        // null.
        courseLayout.setView(list,modelItemType);
    }

    /**
     * 专题
     */
    public void setTopicLayout(List<HomeTopicBean> list, int modelItemType) {
        topicLayout.setView(list,modelItemType);
    }

    /**
     * 文档
     */
    public void setDocLayout(List<HomeDocBean> list, int modelItemType) {
        docLayout.setView(list, modelItemType);
    }

    /**
     * 即将开班
     */
    public void setTrainLayout(List<HomeTrainBean> list, int modelItemType) {
        trainLayout.setView(list, modelItemType);
    }


    /**
     * 必修课
     */
    public void setObliLayout(List<HomeObliBean> list, int modelItemType) {
        obliLayout.setView(list, modelItemType);
    }

    /**
     * 新鲜事
     */
    public void setActLayout(List<HomeActBean> list, int modelItemType) {
        actLayout.setView(list, modelItemType);
    }

    /**
     * Set by bindingActionBar; it stays null until then, and every use checks for that.
     */
    private View actionBar;//绑定的标题栏
    private int fadingOffset;//标题栏高度，内容在其下方滚动

    public void bindingActionBar(View actionBar) {
        this.actionBar = actionBar;
    }

    public View getActionBar() {
        return actionBar;
    }

    /**
     * The offset becomes top padding of homeLayout, so the banner starts that many pixels down;
     * with an offset of 120, for example, the content begins 120 px below the top.
     */
    public void setFadingOffset(int fadingOffset) {
        this.fadingOffset = fadingOffset;
        homeLayout.setPadding(0, fadingOffset, 0, 0);
    }

    public void setActionBarBgDrawable(Drawable drawable) {
        // Does nothing when no action bar has been bound.
        if (actionBar != null) actionBar.setBackgroundDrawable(drawable);
    }

    @Override
    public void viewSkinChange() {
        Drawable image = null;
        try {
            // Tries the skin pack's "common_actionbar_bg" first; if that lookup throws for any
            // reason, it falls back to the app's own drawable of the same name.
            image = ZXYApplication.skinResources.getDrawable(CPResourceUtil.getDrawableId("common_actionbar_bg"));
        } catch (Exception e) {
            image = getResources().getDrawable(getResources().getIdentifier("common_actionbar_bg","drawable", getContext().getPackageName()));
        }
        // Failures while applying the background are printed and ignored.
        try {
            setActionBarBgDrawable(image);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
