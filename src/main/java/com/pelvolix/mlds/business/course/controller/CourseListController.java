/*
 * Configures a SimpleFragmentDao for one course list, chosen by the fragment's cache tag: which
 * endpoint it calls, which parameters it sends and which bean class it parses into. It then builds
 * a pull-to-refresh list view that runs the request, and keeps a per-tag local cache of the
 * results. The cache path runs from save() into saveList, then through saveCacheData() and
 * updateSaveData(), which stamp each bean with the tag, user and org before writing. Item clicks
 * check the network first. When online, the controller fetches the course's SCORM directory and
 * opens the course. When offline, it looks for a downloaded copy in the local offline table.
 */
package com.pelvolix.mlds.business.course.controller;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.common.PublicConfig;
import com.pelvolix.mlds.business.course.bean.CourseBean;
import com.pelvolix.mlds.business.course.bean.CourseDetailBean;
import com.pelvolix.mlds.business.course.bean.ScormCategoryBean;
import com.pelvolix.mlds.business.course.view.AllCourseBFragment;
import com.pelvolix.mlds.business.course.view.MyCourseBFragment;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseInfoBean;
import com.pelvolix.mlds.business.offline.view.OfflineCourseListActivity;
import com.pelvolix.mlds.business.person.view.PersonCollectFragment;
import com.pelvolix.mlds.business.person.view.PersonCourseFragment;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.controller.SimpleFragmentController;
import com.pelvolix.mlds.common.base.dao.SimpleFragmentDao;
import com.pelvolix.mlds.common.base.fragment.RefreshCarchFragment;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.constant.UrlConstants;
import com.pelvolix.mlds.common.myview.PopTagsView;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.listcache.ListCacheUtils;
import com.pelvolix.mlds.component.listcache.LocalDateInterface;
import com.pelvolix.mlds.component.listcache.UpdateBeanInterface;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * - 课程列表
 */
public class CourseListController implements LocalDateInterface, UpdateBeanInterface {
    /**
     * Holds the request URL, parameters, bean class and UI bindings for the list. The constructor
     * fills it in, and updateDao later replaces only its parameters.
     */
    private SimpleFragmentDao dao;
    private Fragment fragment;
    private BasePullToRefreshListView baseListView;
    /**
     * Selects the endpoint in the constructor and, together with cateType, is the key for cached
     * rows when they are stamped, loaded and deleted.
     */
    private String loadLocalCacheTag;//总列表页记录标签用
    /**
     * A fixed category written onto every cached bean. Loads and deletes filter on it, so all
     * lists from this controller share the "course" category and differ only by tag.
     */
    private String cateType = "course";//总列表页记录标签用
    /**
     * Latest results handed over by save(), waiting for saveCacheData() to write them.
     * updateSaveData declares a local list with the same name, so that method never touches this
     * field.
     */
    private List<Object> saveList = new ArrayList<>();

    /**
     * Compares the tag against each known tag in order, and the first match picks the dao setup.
     * The tag must be non-null because equals is called on it. If no branch matches, no setter
     * runs and the dao stays as SimpleFragmentDao's constructor left it.
     */
    public CourseListController(Fragment fragment, String loadLocalCacheTag) {
        this.fragment = fragment;
        dao = new SimpleFragmentDao();
        this.loadLocalCacheTag = loadLocalCacheTag;
        if (loadLocalCacheTag.equals(ResourceUtils.getString(R.string.course_fragment_tag_all_new))) {
            setNewCourseDao();
        } else if (loadLocalCacheTag.equals(ResourceUtils.getString(R.string.course_fragment_tag_all_hot))) {
            setHotCourseDao();
        } else if (loadLocalCacheTag.equals(ResourceUtils.getString(R.string.course_fragment_tag_my_wait))) {
            setWaitCourseDao();
        } else if (loadLocalCacheTag.equals(ResourceUtils.getString(R.string.course_fragment_tag_my_study))) {
            setStudyCourseDao();
        } else if (loadLocalCacheTag.equals(ResourceUtils.getString(R.string.course_fragment_tag_my_finish))) {
            setFinishCourseDao();
        } else if (loadLocalCacheTag.equals(ResourceUtils.getString(R.string.course_fragment_tag_all_recommend))) {
            setRecommendCourseDao();
        } else if (loadLocalCacheTag.equals(ResourceUtils.getString(R.string.person_collect_course_fragment_tag))) {
            setCollectCourseDao();
        } else if (loadLocalCacheTag.equals("companyActive")) {
            setCompanyActiveCourseDao();
        } else if (loadLocalCacheTag.equals("partExamp")) {
            // PublicConfig.CourseTypeTemp is static, so the most recently constructed controller
            // with one of these tags decides its value for all code that reads it. The value
            // matches the type argument the paired setter passes to getSfyCourse ("3", "4", "2").
            PublicConfig.CourseTypeTemp = "3";
            setPartExampCourseDao();
        } else if (loadLocalCacheTag.equals(ZXYApplication.getContext().getString(R.string.tool_apply))) {
            PublicConfig.CourseTypeTemp = "4";
            setToolApplyDao();
        } else if (loadLocalCacheTag.equals(ZXYApplication.getContext().getString(R.string.most_new_product))) {
            PublicConfig.CourseTypeTemp = "2";
            setMostNewProductDao();
        }else if (loadLocalCacheTag.equals(ZXYApplication.getContext().getString(R.string.hotspot))) {
            setHotspotDao();
        }else if (PublicConfig.HOT.equals(loadLocalCacheTag) || PublicConfig.NEW.equals(loadLocalCacheTag)) {
            // For HOT and NEW, the filter tags come from the parent fragment when it implements
            // PopTagsViewInterface. Otherwise an empty string is sent.
            Fragment parentfragment = fragment.getParentFragment();
            String tags = "";
            if (parentfragment != null && PopTagsView.PopTagsViewInterface.class.isAssignableFrom(parentfragment.getClass())) {
                PopTagsView.PopTagsViewInterface popTagsViewInterface = (PopTagsView.PopTagsViewInterface) parentfragment;
                tags = popTagsViewInterface.getTags();
            }
            setAllCourseDao(loadLocalCacheTag, tags);
        }
    }

    /**
     * Works the same way as courseItemClick, except that it parses with JsonUtils directly rather
     * than through parseScormDir. So there is no try/catch turning a parse exception into null
     * here.
     */
    public void courseOnItemClick(Activity activity, String courseId) {
        if (PhoneUtils.isNetworkOk(activity)) {
            requestScormDir(new BaseLoadRequestHandler(activity, new LoadRequesHandlerCallBack() {
                @Override
                public void onSuccess(Map<String, Object> map, String data) {
                    ScormCategoryBean item = JsonUtils.parseToObjectBean(data, ScormCategoryBean.class);
                    if (item != null) {
                        // Only a client type of "2" opens the course, starting at index 0. Any
                        // other type only shows a toast.
                        if (item.getClient_type().equals("2")) {
                            ActivityUtils.startCourseActivity(activity, item, 0);
                        } else {
                            ToastUtils.show(ResourceUtils.getString(R.string.can_view_course_detail));
                        }
                    } else {
                        ToastUtils.show(R.string.common_request_exception);
                    }
                }
            }), courseId);
        } else {
            // Without a network, a course can still open if a row for the current org, user and
            // course id exists in the offline table. That row's id and name are passed to the
            // offline list screen under request code 50009.
            OfflineCourseInfoBean offlineCourse = searchOfflineCourse(courseId);
            if (offlineCourse != null) {
                Intent intent = new Intent(activity, OfflineCourseListActivity.class);
                intent.putExtra("course_id", offlineCourse.getCourse_id());
                intent.putExtra("course_name", offlineCourse.getName());
                activity.startActivityForResult(intent, 50009);
            } else {
                ToastUtils.show(R.string.common_network_wrong);
            }
        }
    }

    /**
     * 设置全部课程数据
     */
    private void setAllCourseDao(String loadtag, String tags) {
        dao.setJsonBean(CourseBean.class);

        dao.setRequestUrl(RequestTask.getUrl(UrlConstants.METHOD_GET_ALL_COURSE));

        // Requests page 1, filtered by the directory rule id, the HOT/NEW tag and the parent's
        // filter tags.
        dao.setParams(RequestParams.getCourseAllNew(
                1, CourseDirController.rule_id, loadtag,tags));
    }

    /**
     * 更新 正在请求的课程总列表数据
     */
    public void updateDao() {
        // Recomputes the cache flag. Caching is reported as needed only when
        // CourseDirController.rule_id is empty, meaning no directory filter is active. Only the
        // parameters are rebuilt here; the URL and bean class set by the constructor stay
        // unchanged.
        isNeedSave = StringUtils.isEmpty(CourseDirController.rule_id);
        // HOT and NEW lists re-read the parent's current filter tags so that a tag change is
        // included. Every other tag gets plain getCourseAll parameters with the current rule id.
        if (PublicConfig.HOT.equals(loadLocalCacheTag) || PublicConfig.NEW.equals(loadLocalCacheTag)) {
            Fragment parentfragment = fragment.getParentFragment();
            String tags = "";
            if (parentfragment != null && PopTagsView.PopTagsViewInterface.class.isAssignableFrom(parentfragment.getClass())) {
                PopTagsView.PopTagsViewInterface popTagsViewInterface = (PopTagsView.PopTagsViewInterface) parentfragment;
                tags = popTagsViewInterface.getTags();
            }
            dao.setParams(RequestParams.getCourseAllNew(
                    1, CourseDirController.rule_id, loadLocalCacheTag, tags));
        } else {
            dao.setParams(RequestParams.getCourseAll(
                    1, CourseDirController.rule_id));
        }
    }

    /**
     * 设置最新课程数据
     */
    private void setNewCourseDao() {
        dao.setJsonBean(CourseBean.class);

        dao.setRequestUrl(RequestTask.getUrl("course/newestList"));

        // Always page 1. The rule id is read from the static CourseDirController.rule_id when this
        // method runs.
        dao.setParams(RequestParams.getCourseAll(
                1, CourseDirController.rule_id));
    }

    /**
     * sys/findApplicatinTypeList
     *
     * @param fragment
     */
    public void getTypes(BaseLoadRequestHandler fragment, String type) {
        // Sends page 1 of the type list for the given type through the handler passed in. The
        // response is delivered to that handler's callback, not to this controller.
        fragment.sendRequest(RequestTask.getUrl("sys/findApplicatinTypeList"),
                RequestParams.getCourseTypes(
                        1, type));
    }

    /**
     * 设置热门课程数据
     */
    private void setHotCourseDao() {
        dao.setJsonBean(CourseBean.class);

        dao.setRequestUrl(RequestTask.getUrl("course/hotestList"));


        dao.setParams(RequestParams.getCourseAll(
                1, CourseDirController.rule_id));
    }

    private void setCompanyActiveCourseDao() {
        dao.setJsonBean(CourseBean.class);

        dao.setRequestUrl(RequestTask.getUrl("sys/findModuleList"));

        // The only module-list setup that passes no COURSE_TYPE_MODEL_ID. It sends just type "1".
        dao.setParams(RequestParams.getSfyCourse(1, "1"));
    }

    private void setPartExampCourseDao() {
        dao.setJsonBean(CourseBean.class);

        dao.setRequestUrl(RequestTask.getUrl("sys/findModuleList"));

        // The three model-list setups below differ only in the type string ("3", "4", "2") that
        // goes with COURSE_TYPE_MODEL_ID.
        dao.setParams(RequestParams.getSfyCourse(1, "3", PublicConfig.COURSE_TYPE_MODEL_ID));
    }

    private void setToolApplyDao() {
        dao.setJsonBean(CourseBean.class);

        dao.setRequestUrl(RequestTask.getUrl("sys/findModuleList"));

        dao.setParams(RequestParams.getSfyCourse(1, "4", PublicConfig.COURSE_TYPE_MODEL_ID));
    }

    private void setMostNewProductDao() {
        dao.setJsonBean(CourseBean.class);

        dao.setRequestUrl(RequestTask.getUrl("sys/findModuleList"));

        dao.setParams(RequestParams.getSfyCourse(1, "2", PublicConfig.COURSE_TYPE_MODEL_ID));
    }

    private void setHotspotDao() {
        dao.setJsonBean(CourseBean.class);

        dao.setRequestUrl(RequestTask.getUrl(UrlConstants.METHOD_GET_HOT_COURSE_LIST));


        dao.setParams(RequestParams.getHotspot(
                1));
    }

    /**
     * 设置我的课程-待学数据
     */
    private void setWaitCourseDao() {
        dao.setJsonBean(CourseBean.class);

        dao.setRequestUrl(RequestTask.getUrl("course/myCourseList"));

        // The wait, study and finish lists share the myCourseList endpoint and differ only in the
        // status argument: wait "1", study "0", finish "2".
        dao.setParams(RequestParams.getCourseMy(
                1, "1"));
    }

    /**
     * 设置我的课程-学习中数据
     */
    private void setStudyCourseDao() {
        dao.setJsonBean(CourseBean.class);

        dao.setRequestUrl(RequestTask.getUrl("course/myCourseList"));

        dao.setParams(RequestParams.getCourseMy(
                1, "0"));
    }

    /**
     * 设置我的课程-已学数据
     */
    private void setFinishCourseDao() {
        dao.setJsonBean(CourseBean.class);

        dao.setRequestUrl(RequestTask.getUrl("course/myCourseList"));

        dao.setParams(RequestParams.getCourseMy(
                1, "2"));
    }

    /**
     * 设置推荐课程数据
     */
    private void setRecommendCourseDao() {
        dao.setJsonBean(CourseBean.class);

        dao.setRequestUrl(RequestTask.getUrl("sys/recommendCourseList"));

        dao.setParams(RequestParams.getCourseRecommend(
                1));
    }

    /**
     * 个人中心大首页收藏的课程数据
     */
    private void setCollectCourseDao() {
        dao.setJsonBean(CourseBean.class);

        dao.setRequestUrl(RequestTask.getUrl("user/myCourseFavorite"));

        // Reuses the recommend parameter builder for page 1, but against the favourites endpoint.
        dao.setParams(RequestParams.getCourseRecommend(1));
    }

    /**
     * Binds the caller's list, adapter and view into the dao. Call this before requestListData so
     * the dao carries them when the list view is built.
     */
    public void setUIDao(List<Object> list,
                         ListAdapter adapter, View view) {
        dao.setList(list);
        dao.setAdapter(adapter);
        dao.setBaseView(view);
    }

    /**
     * 发送请求
     */
    public void requestListData(SimpleFragmentDao dao) {
        // Does nothing when the dao has no URL. In that case baseListView stays null, which
        // findLocalData and getBaseListView then see.
        if (!StringUtils.isEmpty(dao.getRequestUrl())) {
            SimpleFragmentController controller = new SimpleFragmentController(dao, this);
            // Passes this controller as the list view's local-data source, so findLocalData is
            // reachable from the list view. Mode.BOTH enables both pull-down and pull-up refresh.
            baseListView = new BasePullToRefreshListView(fragment.getActivity(),
                    controller, PullToRefreshBase.Mode.BOTH, this);
            ((RefreshCarchFragment) fragment).refreshCarchData = RefreshCarchFragment.getFragmentCarchType(fragment);
            baseListView.fristLoadRequest(((RefreshCarchFragment) fragment).refreshCarchData);
        }
    }

    /***
     * 课程目录
     * @param detailHandler
     * @param courseId
     */
    public void requestScormDir(BaseLoadRequestHandler detailHandler, String courseId) {
        // Posts the course id to the SCORM category endpoint. The result arrives only through the
        // handler's callback.
        detailHandler.sendRequest(RequestTask.getUrl("course/scorm/scormCategoryList"),
                RequestParams.getCourseScormCategory(courseId));
    }

    /***
     * 判断网络状态，有网请求课程目录，无网打开离线课程
     */
    public void courseItemClick(Activity activity, String courseId) {
        if (PhoneUtils.isNetworkOk(activity)){ //如果有网络
            requestScormDir(new BaseLoadRequestHandler(activity, new LoadRequesHandlerCallBack() {
                @Override
                public void onSuccess(Map<String, Object> map, String data) {
                    // A null result means the JSON failed to parse and leads to the
                    // request-exception toast.
                    ScormCategoryBean item = parseScormDir(data);
                    if (item != null) {
                        if (item.getClient_type().equals("2")) {
                            ActivityUtils.startCourseActivity(activity, item, 0);
                        } else {
                            ToastUtils.show(ResourceUtils.getString(R.string.can_view_course_detail));
                        }
                    } else {
                        ToastUtils.show(R.string.common_request_exception);
                    }
                }
            }), courseId);
        }else{ //如果无网
            OfflineCourseInfoBean offlineCourse = searchOfflineCourse(courseId);
            if(offlineCourse != null){
                //跳转到离线下载界面即可
                Intent intent = new Intent(activity, OfflineCourseListActivity.class);
                intent.putExtra("course_id", offlineCourse.getCourse_id());
                intent.putExtra("course_name", offlineCourse.getName());
                activity.startActivityForResult(intent,50009);
            }else{
                ToastUtils.show(R.string.common_network_wrong);
            }
        }
    }


    /**
     * Turns any parse exception into null, so callers only need a null check.
     */
    public ScormCategoryBean parseScormDir(String data) {
        try {
            return JsonUtils.parseToObjectBean(data, ScormCategoryBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    public CourseDetailBean parseDetailBean(String data) {
        try {
            return JsonUtils.parseToObjectBean(data, CourseDetailBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    public SimpleFragmentDao getDao() {
        return dao;
    }

    public BasePullToRefreshListView getBaseListView() {
        return baseListView;
    }

    /**
     * 读取本地数据
     */
    @Override
    public void findLocalData() {
        // Checks the fragment types in order and uses the first match. Cached CourseBean rows for
        // this category and tag are loaded into that fragment's list, and baseListView is
        // refreshed. For any other fragment type nothing is loaded.
        if (getAllCourseFragment() != null) {
            ListCacheUtils.refreshData(getAllCourseFragment().getList(), ListCacheUtils.loadLocalCache(CourseBean.class, cateType, loadLocalCacheTag), baseListView);
        } else if (getMyCourseFragment() != null) {
            ListCacheUtils.refreshData(getMyCourseFragment().getList(), ListCacheUtils.loadLocalCache(CourseBean.class, cateType, loadLocalCacheTag), baseListView);
        } else if (getPersonCourseFragment() != null) {
            ListCacheUtils.refreshData(getPersonCourseFragment().getList(), ListCacheUtils.loadLocalCache(CourseBean.class, cateType, loadLocalCacheTag), baseListView);
        }
    }

    /**
     * The three getters return the fragment cast to one type, or null when it is a different type.
     * findLocalData and saveCacheData branch on them.
     */
    public AllCourseBFragment getAllCourseFragment() {
        if (fragment != null && fragment instanceof AllCourseBFragment) {
            AllCourseBFragment allCourseBFragment = (AllCourseBFragment) fragment;
            return allCourseBFragment;
        }
        return null;
    }

    public MyCourseBFragment getMyCourseFragment() {
        if (fragment != null && fragment instanceof MyCourseBFragment) {
            MyCourseBFragment allCourseBFragment = (MyCourseBFragment) fragment;
            return allCourseBFragment;
        }
        return null;
    }

    public PersonCourseFragment getPersonCourseFragment() {
        if (fragment != null && fragment instanceof PersonCourseFragment) {
            PersonCourseFragment allCourseBFragment = (PersonCourseFragment) fragment;
            return allCourseBFragment;
        }
        return null;
    }

    /**
     * 清空之前的数据，再添加最新的数据缓存
     */
    public void saveCacheData() {
        // Replaces this tag's cached rows with saveList. For all-course and my-course fragments an
        // empty saveList is skipped, so the old cache survives an empty load. For the person
        // fragment the delete and save always run, so an empty result clears the cache. Exceptions
        // are printed and swallowed.
        try {
            if (getAllCourseFragment() != null) {
                if (!ListUtils.isEmpty(saveList)) {
                    ListCacheUtils.delete(CourseBean.class, cateType, loadLocalCacheTag);
                    ListCacheUtils.saveCache(saveList, this);
                }
            } else if (getMyCourseFragment() != null) {
                if (!ListUtils.isEmpty(saveList)) {
                    ListCacheUtils.delete(CourseBean.class, cateType, loadLocalCacheTag);
                    ListCacheUtils.saveCache(saveList, this);
                }
            } else if (getPersonCourseFragment() != null) {
                ListCacheUtils.delete(CourseBean.class, cateType, loadLocalCacheTag);
                ListCacheUtils.saveCache(saveList, this);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 缓存数据如果已经存在的，需要更新objectId
     *
     * @param reponseList 待缓存的数据
     * @param limit 最多保存的条数
     */
    @Override
    public void updateSaveData(List<?> reponseList, int limit) {
        // Each bean is stamped with category, tag, user id and org so that later loads and deletes
        // can find it. A bean already saved has its base object id reset before saveAll writes the
        // batch. Exceptions are printed and swallowed.
        try {
            List<CourseBean> saveList = new ArrayList<>();
            int i = 1;
            for (Object objeObject : reponseList) {
                CourseBean bean = (CourseBean) objeObject;
                bean.setCate_type(cateType);
                bean.setIndicate_status(loadLocalCacheTag);
                bean.setSave_cache_user_id(ZXYApplication.getUserId_2());
                bean.setSave_cache_org(ZXYApplication.getLogin_Org());
                if (bean.isSaved()) {
                    bean.resetBaseObjId();
                }
                // The counter starts at 1 and the check runs before the add. For example, with
                // limit 2 and five beans, beans one and two are added (i becomes 3), then bean
                // three fails 3 > 2 and the loop stops, so two rows are written. Bean three is
                // still stamped before the break, but it is never saved.
                if (i > limit) {
                    break;
                }
                i++;
                saveList.add(bean);
            }
            DataSupport.saveAll(saveList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 离线表里是否存在此课程
     */
    public OfflineCourseInfoBean searchOfflineCourse(String courseId) {
        try {
            // Filters by the current org, user id and course id, and returns the first match. It
            // returns null when nothing matches or the query throws.
            List<OfflineCourseInfoBean> list = DataSupport.where("orgName = ? and user_id = ? and course_id = ?",
                    ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(), courseId).find(OfflineCourseInfoBean.class);
            if (!ListUtils.isEmpty(list) && list.size() > 0) {
                return list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 是否需要缓存列表数据
     */
    private boolean isNeedSave = true;

    @Override
    public boolean isNeedSave() {
        return isNeedSave;
    }

    /**
     * 保存数据
     */
    @Override
    public void save(List<Object> resultList) {
        // Replaces rather than appends, so saveList holds only the most recent result set passed
        // in.
        saveList.clear();
        saveList.addAll(resultList);
    }
}
