/*
 * Keeps the home page's last data in preferences as JSON so it can be shown at once, then
 * refreshes each module from the server. Every key is scoped to the current organisation and user
 * through key(), and load() and save() are the only paths to that storage. lastRegion holds the
 * module layout on screen, and judgeLayoutChange compares a new layout against it and then
 * replaces it. loadEveryModelData sends a request, and its handler passes the reply to
 * setModelData, which parses it, caches it and pushes it into contentLayout. The remaining request
 * methods only send to the given handler, and the parse methods turn a reply into its bean.
 */
package com.pelvolix.mlds.business.home.controller;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.pelvolix.mlds.business.course.bean.ScormCategoryBean;
import com.pelvolix.mlds.business.doc.bean.DocDetailBean;
import com.pelvolix.mlds.business.exam.bean.ExamDetailBean;
import com.pelvolix.mlds.business.home.bean.BannerBean;
import com.pelvolix.mlds.business.home.bean.HomeActBean;
import com.pelvolix.mlds.business.home.bean.HomeCourseBean;
import com.pelvolix.mlds.business.home.bean.HomeLectureInfoBean;
import com.pelvolix.mlds.business.home.bean.HomeObliBean;
import com.pelvolix.mlds.business.home.bean.HomeRegionBean;
import com.pelvolix.mlds.business.home.bean.HomeShowBean;
import com.pelvolix.mlds.business.home.bean.HomeTopicBean;
import com.pelvolix.mlds.business.home.bean.HomeTrainBean;
import com.pelvolix.mlds.business.home.view.HomeContentLayout;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.path.bean.PathDetailBean;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PreferencesUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.TrianRequestParams;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页数据：先显示上次缓存（按机构和用户保存），再向服务器请求各模块数据并刷新。
 * 模块编号与 HomeContentLayout 的 content_codes 下标一致：1课程 2专题 4开班 5必修 7新鲜事
 */
public class HomeCarchController {
    private MainActivity activity;
    /**
     * Receives every module list that setModelData parses, one setter per module number.
     */
    private HomeContentLayout contentLayout;
    /**
     * Starts empty, so judgeLayoutChange reports a change for any non-empty list until
     * getLastRegionBeanList or an earlier judgeLayoutChange has filled it.
     */
    private List<HomeRegionBean> lastRegion = new ArrayList<>();

    public HomeCarchController(MainActivity activity, HomeContentLayout contentLayout) {
        this.activity = activity;
        this.contentLayout = contentLayout;
    }

    /**
     * Builds a key such as "home_carch_nav_A_7" for name "nav", organisation "A" and user "7", so
     * one account never reads another's cache. A null organisation or user id becomes the text
     * "null" in the key.
     */
    private static String key(String name) {
        return "home_carch_" + name + "_" + ZXYApplication.getLogin_Org() + "_" + ZXYApplication.getUserId_2();
    }

    /**
     * An empty stored value and any parse exception both yield a fresh empty list, so a missing or
     * corrupt cache shows as an empty module rather than an error.
     */
    private static <T> List<T> load(String name, Class<T> clazz) {
        String json = PreferencesUtils.getString(key(name), "");
        try {
            return StringUtils.isEmpty(json) ? new ArrayList<T>() : JsonUtils.parseToObjectList(json, clazz);
        } catch (Exception e) {
            return new ArrayList<T>();
        }
    }

    /**
     * Serialises with fastjson and overwrites whatever was stored under the same name for this
     * organisation and user.
     */
    private static void save(String name, List<?> list) {
        PreferencesUtils.putString(key(name), JSON.toJSONString(list));
    }

    /**
     * Also sets lastRegion, so a later judgeLayoutChange compares the server's layout against this
     * cached one.
     */
    public List<HomeRegionBean> getLastRegionBeanList() {
        return lastRegion = load("region", HomeRegionBean.class);
    }

    /**
     * Only writes the cache; lastRegion is left alone and is changed only by getLastRegionBeanList
     * and judgeLayoutChange.
     */
    public void saveHomeRegionList(List<HomeRegionBean> list) {
        save("region", list);
    }

    /** 新布局与当前显示的布局（模块及顺序、显示方式）不同时返回 true */
    public boolean judgeLayoutChange(List<HomeRegionBean> regionBeans) {
        // A size difference is a change. Otherwise items are compared pairwise by index, so order
        // counts: codes [1,2] against [2,1] differ at i=0.
        List<HomeRegionBean> last = lastRegion;
        boolean change = last.size() != regionBeans.size();
        for (int i = 0; !change && i < last.size(); i++) {
            change = !StringUtils.isEquals(last.get(i).getContent_code(), regionBeans.get(i).getContent_code())
                    || !StringUtils.isEquals(last.get(i).getDisplay_mode_code(), regionBeans.get(i).getDisplay_mode_code());
        }
        // Replaced whether or not a change was found, so a second call with the same list returns
        // false.
        lastRegion = regionBeans;
        return change;
    }

    /** 上次的banner（复制一份，BannerView 会先删除再保存） */
    public List<BannerBean> getBanners() {
        // Reads LitePal rows matching the current organisation and user. On any exception it
        // returns whatever was copied before the failure, which may be empty.
        List<BannerBean> list = new ArrayList<>();
        try {
            for (BannerBean b : DataSupport.where("save_cache_org = ? and save_cache_user_id = ?",
                    ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2()).find(BannerBean.class)) {
                // The JSON round trip gives a new object per row instead of handing out the
                // instance LitePal returned.
                list.add(JsonUtils.parseToObjectBean(JSON.toJSONString(b), BannerBean.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<HomeShowBean> getHomeShowBeanList() {
        return load("nav", HomeShowBean.class);
    }

    public void saveHomeShowBeanList(List<HomeShowBean> list) {
        save("nav", list);
    }

    /**
     * Module keys "1", "2", "4", "5" and "7" are the same strings setModelData saves under, so
     * each getter reads what the last response stored.
     */
    public List<HomeCourseBean> getRecommendCourse() { return load("1", HomeCourseBean.class); }
    public List<HomeTopicBean> getRecommendTopic() { return load("2", HomeTopicBean.class); }
    public List<HomeTrainBean> getRecommendTrain() { return load("4", HomeTrainBean.class); }
    public List<HomeObliBean> getRecommendObli() { return load("5", HomeObliBean.class); }
    public List<HomeActBean> getRecommendAct() { return load("7", HomeActBean.class); }

    /** 请求一个模块的数据，成功后缓存并刷新该模块 */
    public void loadEveryModelData(String url, final int model, final int modelItemType) {
        // With no url, no request is made and the module keeps its cached content.
        if (StringUtils.isEmpty(url)) return;
        // An absolute url is used as given; a relative one goes through RequestTask.getUrl. Every
        // module sends the same get_SYS_INDEXINFO parameters.
        RequestTask.task(url.startsWith("http") ? url : RequestTask.getUrl(url), RequestParams.get_SYS_INDEXINFO(),
                new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        // Only messages with what equal to 3 reach setModelData; every message is
                        // reported as handled by returning true.
                        if (msg.what == 3) {
                            // A parse or layout exception is printed and swallowed, so the module
                            // keeps showing its previous data.
                            try {
                                setModelData((String) msg.obj, model, modelItemType);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return true;
                    }
                }));
    }

    private void setModelData(String json, int model, int modelItemType) {
        // Uses the "list" value when the reply has one; otherwise the whole body is parsed as the
        // array.
        String list = JsonUtils.getKeyResult(json, "list");
        if (StringUtils.isEmpty(list)) list = json;
        // Each case saves before updating the layout. A model number outside 1, 2, 4, 5 and 7 is
        // neither cached nor shown.
        switch (model) {
            case 1:
                List<HomeCourseBean> courses = JsonUtils.parseToObjectList(list, HomeCourseBean.class);
                save("1", courses);
                contentLayout.setCourseLayout(courses, modelItemType);
                break;
            case 2:
                List<HomeTopicBean> topics = JsonUtils.parseToObjectList(list, HomeTopicBean.class);
                save("2", topics);
                contentLayout.setTopicLayout(topics, modelItemType);
                break;
            case 4:
                List<HomeTrainBean> trains = JsonUtils.parseToObjectList(list, HomeTrainBean.class);
                save("4", trains);
                contentLayout.setTrainLayout(trains, modelItemType);
                break;
            case 5:
                List<HomeObliBean> oblis = JsonUtils.parseToObjectList(list, HomeObliBean.class);
                save("5", oblis);
                contentLayout.setObliLayout(oblis, modelItemType);
                break;
            case 7:
                List<HomeActBean> acts = JsonUtils.parseToObjectList(list, HomeActBean.class);
                save("7", acts);
                contentLayout.setActLayout(acts, modelItemType);
                break;
        }
    }

    /**
     * Only sends the request; the reply goes to the handler, and the caller turns it into a bean
     * with parseScormDir.
     */
    public void requestScormDir(BaseLoadRequestHandler handler, String courseId) {
        handler.sendRequest(RequestTask.getUrl("course/scorm/scormCategoryList"), RequestParams.getCourseScormCategory(courseId));
    }

    public ScormCategoryBean parseScormDir(String json) {
        return JsonUtils.parseToObjectBean(json, ScormCategoryBean.class);
    }

    public void requestTrain(BaseLoadRequestHandler handler, String classId) {
        handler.sendRequest(RequestTask.getUrl("train/class/classDetail"), TrianRequestParams.trianDetail(classId));
    }

    /**
     * Delegates to requestTrain, so it uses the same endpoint and parameters.
     */
    public void requestTrainDetail(BaseLoadRequestHandler handler, String classId) {
        requestTrain(handler, classId);
    }

    public void requestPathDetail(BaseLoadRequestHandler handler, String pathId) {
        handler.sendRequest(RequestTask.getUrl("path/pathDetail"), RequestParams.getPathScormCategory(pathId));
    }

    public PathDetailBean parsePathDir(String json) {
        return JsonUtils.parseToObjectBean(json, PathDetailBean.class);
    }

    public void requestIsCanSurvey(BaseLoadRequestHandler handler, String surveyId) {
        handler.sendRequest(RequestTask.getUrl("survey/surveyBrief"), RequestParams.get_IsCan_SURVEY(surveyId));
    }

    public void requestExamDetail(BaseLoadRequestHandler handler, String examId) {
        handler.sendRequest(RequestTask.getUrl("exam/examDetail"), RequestParams.get_Exam_Detail(examId));
    }

    /**
     * Same parameter builder as requestExamDetail; only the path differs.
     */
    public void requestSimExamDetail(BaseLoadRequestHandler handler, String examId) {
        handler.sendRequest(RequestTask.getUrl("exam/simulate/examDetail"), RequestParams.get_Exam_Detail(examId));
    }

    public ExamDetailBean parseExamDetailBean(String json) {
        return JsonUtils.parseToObjectBean(json, ExamDetailBean.class);
    }

    public void requestDocDetail(BaseLoadRequestHandler handler, String docId) {
        handler.sendRequest(RequestTask.getUrl("doc/docDetail"), RequestParams.get_Doc_Detail(docId));
    }

    public DocDetailBean parseDetailBean(String json) {
        return JsonUtils.parseToObjectBean(json, DocDetailBean.class);
    }

    public void requestLectureInfo(BaseLoadRequestHandler handler, String lecturerId) {
        handler.sendRequest(RequestTask.getUrl("sys/getLectureInfo"), RequestParams.getLectureInfoParam(lecturerId));
    }

    public HomeLectureInfoBean parseLectureInfo(String json) {
        return JsonUtils.parseToObjectBean(json, HomeLectureInfoBean.class);
    }
}
