/*
 * Picks one exam list to load from a tag string, loads it into a pull-to-refresh list, fetches
 * exam details and caches list rows on the device. The constructor matches the tag and calls one
 * setter, which gives the shared SimpleFragmentDao its bean class, URL and request parameters.
 * requestExam then builds the list view around that dao and passes this controller as the callback
 * for local data and cache updates. baseListView stays null until requestExam has run, and the
 * cache methods read the list from the fragment as an ExamBFragment. Cached rows are keyed by
 * cateType together with the tag given to the constructor.
 */
package com.pelvolix.mlds.business.exam.controller;

import android.support.v4.app.Fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.common.PublicConfig;
import com.pelvolix.mlds.business.exam.bean.ExamBean;
import com.pelvolix.mlds.business.exam.bean.ExamDetailBean;
import com.pelvolix.mlds.business.exam.bean.SimuExamDetailBean;
import com.pelvolix.mlds.business.exam.view.ExamBFragment;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.base.controller.SimpleFragmentController;
import com.pelvolix.mlds.common.base.dao.SimpleFragmentDao;
import com.pelvolix.mlds.common.base.fragment.RefreshCarchFragment;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.constant.UrlConstants;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.listcache.ListCacheUtils;
import com.pelvolix.mlds.component.listcache.LocalDateInterface;
import com.pelvolix.mlds.component.listcache.UpdateBeanInterface;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 考试 Fragment 控制层
 * 
 */
public class ExamController implements LocalDateInterface, UpdateBeanInterface{
	/**
	 * Host fragment: requestExam casts it to RefreshCarchFragment, and the cache methods go
	 * through getExamFragment.
	 */
	private Fragment fragment;
	private SimpleFragmentDao dao;
	private BasePullToRefreshListView baseListView; // 下拉刷新列表控件
	/**
	 * Written onto every cached bean and used with loadLocalCacheTag to pick and delete this
	 * controller's cache rows.
	 */
	private String cateType = "exam"; // 缓存分类
	/**
	 * The tag given to the constructor, kept as the second cache key so each list keeps its own
	 * cache.
	 */
	private String loadLocalCacheTag;
	
	/**
	 * 通过 指示标记 来获取 数据请求的类型
	 * 
	 * @param fragment
	 * @param tag
	 */
	public ExamController (Fragment fragment, String tag){
		this.fragment = fragment;
		this.dao = new SimpleFragmentDao();
		loadLocalCacheTag = tag;
		
		// Tags are compared against string resources. When no branch matches, no setter runs and
		// the dao keeps only what its own constructor set.
		if (tag.equals(ResourceUtils.getString(R.string.exam_fragment_tag_public_doing))) {
			setPublicDoingExamDao();
		}else if (tag.equals(ResourceUtils.getString(R.string.exam_fragment_tag_public_over))) {
			setPublicEndExamDao();
		}else if (tag.equals(ResourceUtils.getString(R.string.exam_fragment_tag_simu_doing))) {
			setSimuDoingExamDao();
		}else if (tag.equals(ResourceUtils.getString(R.string.exam_fragment_tag_simu_end))) {
			setSimuEndExamDao();
		}else if (tag.equals(ResourceUtils.getString(R.string.exam_fragment_tag_my_wait))) {
			setMyWaitExamDao();
		}else if (tag.equals(ResourceUtils.getString(R.string.exam_fragment_tag_my_end))) {
			setMyEndExamDao();
		}else if (tag.equals(ResourceUtils.getString(R.string.exam_fragment_tag_my_over))) {
			setMyOverExamDao();
		}else if("LEVEL_EXAM_ATTEND".equals(tag) || "LEVEL_EXAM_UNATTEND".equals(tag)){
			setLevelExamDao(tag);
		}
	}
	
	private void setPublicDoingExamDao() {
		dao.setJsonBean(ExamBean.class);
		dao.setRequestUrl(RequestTask.getUrl("exam/publicList"));
		
		Map<String, Object> maps = new HashMap<String, Object>();
		// The session id comes from the last stored UserBean, so a user row must already be saved
		// locally.
		maps.put("sid", DataSupport.findLast(UserBean.class).getSid());
		maps.put("pageSize", 10);
		maps.put("pageNumber", 1);
		// Asks for the first page of 10 records, and isFinished 0 selects exams still running. The
		// ended variant below sends 1.
		maps.put("isFinished", 0);
		dao.setParams(maps);
	}
	
	private void setPublicEndExamDao() {
		dao.setJsonBean(ExamBean.class);
		dao.setRequestUrl(RequestTask.getUrl("exam/publicList"));
		
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("sid", DataSupport.findLast(UserBean.class).getSid());
		maps.put("pageSize", 10);
		maps.put("pageNumber", 1);
		maps.put("isFinished", 1);
		dao.setParams(maps);
	}
	
	private void setLevelExamDao(String tag) {
		dao.setJsonBean(ExamBean.class);
		dao.setRequestUrl(RequestTask.getUrl(UrlConstants.METHOD_GET_LEVEL_UP_EXAM_LIST));
		
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("sid", DataSupport.findLast(UserBean.class).getSid());
		maps.put("pageSize", 10);
		maps.put("pageNumber", 1);
		// "LEVEL_EXAM_ATTEND" maps to status "1", and any other tag that reaches here maps to "2".
		maps.put("status", "LEVEL_EXAM_ATTEND".equals(tag) ? "1" : "2");
		maps.put("classifyId", PublicConfig.COURSE_TYPE_MODEL_ID);
		dao.setParams(maps);
	}
	
	private void setSimuDoingExamDao() {
		dao.setJsonBean(ExamBean.class);
		// Simulated lists use the same paging map as the public lists, but a different endpoint.
		dao.setRequestUrl(RequestTask.getUrl("exam/simulate/examList"));
		
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("sid", DataSupport.findLast(UserBean.class).getSid());
		maps.put("pageSize", 10);
		maps.put("pageNumber", 1);
		maps.put("isFinished", 0);
		dao.setParams(maps);
	}
	
	private void setSimuEndExamDao() {
		dao.setJsonBean(ExamBean.class);
		dao.setRequestUrl(RequestTask.getUrl("exam/simulate/examList"));
		
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("sid", DataSupport.findLast(UserBean.class).getSid());
		maps.put("pageSize", 10);
		maps.put("pageNumber", 1);
		maps.put("isFinished", 1);
		dao.setParams(maps);
	}
	
	@SuppressWarnings("unused")
	private void setSimuStartExamDao(){
		dao.setJsonBean(ExamBean.class);
		dao.setRequestUrl(RequestTask.getUrl("exam/simulate/startingExamList"));
		dao.setParams(RequestParams.get_ALL_EXAM(1));
	}
	
	@SuppressWarnings("unused")
	private void setSimuWaitExamDao(){
		dao.setJsonBean(ExamBean.class);
		dao.setRequestUrl(RequestTask.getUrl("exam/simulate/examList"));
		dao.setParams(RequestParams.get_ALL_EXAM(1));
	}
	
	private void setMyWaitExamDao(){
		dao.setJsonBean(ExamBean.class);
		// The "my" lists take their parameters from RequestParams.get_ALL_EXAM(1) instead of a
		// hand-built map. Only the URL differs between the three.
		dao.setRequestUrl(RequestTask.getUrl("exam/myUnStartList"));
		dao.setParams(RequestParams.get_ALL_EXAM(1));
	}
	
	private void setMyEndExamDao(){
		dao.setJsonBean(ExamBean.class);
		dao.setRequestUrl(RequestTask.getUrl("exam/myFinishedList"));
		dao.setParams(RequestParams.get_ALL_EXAM(1));
	}
	
	private void setMyOverExamDao(){
		dao.setJsonBean(ExamBean.class);
		dao.setRequestUrl(RequestTask.getUrl("exam/myOverDateList"));
		dao.setParams(RequestParams.get_ALL_EXAM(1));
	}
	
	/**
	 * 获取 考试 DAO 数据解析类
	 * 
	 * @return
	 */
	public SimpleFragmentDao getSimpleFragmentDao() {
		return dao;
	}
	
	/**
	 * 请求加载数据
	 * 
	 * @param dao
	 */
	public void requestExam(SimpleFragmentDao dao){
		// The list view allows manual refresh only. SimpleFragmentController receives both the dao
		// and this controller, so list loading can call back into findLocalData and the cache
		// methods.
		baseListView = new BasePullToRefreshListView(fragment.getActivity(),new SimpleFragmentController(dao,this),
				PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
		
		((RefreshCarchFragment)fragment).refreshCarchData = RefreshCarchFragment.getFragmentCarchType(fragment);
		baseListView.fristLoadRequest(((RefreshCarchFragment)fragment).refreshCarchData);
	}
	
	public BasePullToRefreshListView getBaseListView(){
		return baseListView;
	}

	/**
	 * 请求考试详情数据
	 * 
	 * @param handler
	 * @param id
	 * @param tag
	 */
	public void requestExamDetail(BaseLoadRequestHandler handler, String id, String tag){
		// Both simulated tags send the same request to the simulate endpoint. Every other tag,
		// including public, "my" and level lists, goes to exam/examDetail.
		if (tag.equals(fragment.getString(R.string.exam_fragment_tag_simu_doing))) {
			handler.sendRequest(RequestTask.getUrl("exam/simulate/examDetail"), RequestParams.get_Exam_Detail(id));
		}else if (tag.equals(fragment.getString(R.string.exam_fragment_tag_simu_end))) {
			handler.sendRequest(RequestTask.getUrl("exam/simulate/examDetail"), RequestParams.get_Exam_Detail(id));
		}else{
			handler.sendRequest(RequestTask.getUrl("exam/examDetail"), RequestParams.get_Exam_Detail(id));
		}
	}
	
	
	/**
	 * 解析考试详情数据
	 * 
	 * @param json
	 * @return
	 */
	public ExamDetailBean parseDetailBean(String json) {
		// Any parse error gives null, so callers must check for null before using the bean.
		try {
			return JsonUtils.parseToObjectBean(json, ExamDetailBean.class);
		} catch (Exception e) {
			return null;
		}
	}
	
	
	public SimuExamDetailBean parseSimuDetailBean(String json) {
		try {
			return JsonUtils.parseToObjectBean(json, SimuExamDetailBean.class);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public void findLocalData() {
		// Loads the cached ExamBean rows for "exam" plus this tag into the fragment's list and
		// refreshes baseListView. This needs requestExam to have run already.
		ListCacheUtils.refreshData(getExamFragment().getList(),
				ListCacheUtils.loadLocalCache(ExamBean.class, cateType, loadLocalCacheTag), baseListView);
	}
	
	public ExamBFragment getExamFragment(){
		// instanceof is already false for null, so any fragment that is not an ExamBFragment gives
		// null.
		if (fragment != null && fragment instanceof ExamBFragment) {
			return (ExamBFragment)fragment;
		}
		
		return null;
	}

	/**
	 * 保存列表缓存数据
	 */
	public void saveCacheData() {
		// Skips an empty list, so the old cache is not deleted when there is nothing to put in its
		// place.
		if (getExamFragment() != null && !ListUtils.isEmpty(getExamFragment().getList())) {
			// Deleting before saving replaces this category and tag's rows instead of adding to
			// them.
			ListCacheUtils.delete(ExamBean.class, cateType, loadLocalCacheTag);
			// This controller goes in as the UpdateBeanInterface, so the beans get stamped in
			// updateSaveData.
			ListCacheUtils.saveCache(getExamFragment().getList(),this);
		}
	}

	@Override
	public void save(List<Object> list) {
		
	}

	@Override
	public void updateSaveData(List<?> list,int size) {

		// The counter limits how many beans are saved to size. For example, with size 2 and three
		// beans, the first two are added and the third breaks out at i=3.
		int i = 1;

		List<ExamBean> tList = new ArrayList<>();
		// Unchecked cast: the list must hold only ExamBean, or the loop throws ClassCastException.
		for(ExamBean bean : (List<ExamBean>)list){
			// The stamping runs before the size check, so the bean that triggers the break is
			// changed but never saved.
			bean.setCate_type(cateType);
			bean.setIndicate_status(loadLocalCacheTag);
			bean.setSave_cache_user_id(ZXYApplication.getUserId_2());
			bean.setSave_cache_org(ZXYApplication.getLogin_Org());
			// A bean that is already persisted has its base id reset before it is added.
			if (bean.isSaved())
				bean.resetBaseObjId();

			if (i > size)
				break;
			
			i++;
			tList.add(bean);
		}
		// All stamped beans are written in a single saveAll call. With size 0 or an empty list,
		// nothing is written.
		DataSupport.saveAll(tList);
	}

	@Override
	public boolean isNeedSave() {
		// Always false.
		return false;
	}

}
