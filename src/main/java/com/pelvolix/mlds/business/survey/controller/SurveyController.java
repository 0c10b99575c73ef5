/*
 * Drives one survey list fragment. The constructor reads the cache tag and sets the dao's endpoint
 * and query parameters for that list type. setUIDao fills the dao's list, adapter and view.
 * requestList then wires a pull-to-refresh list to a SimpleFragmentController, with this object as
 * its cache helper. The cache methods save, load and delete SurveyBean rows scoped by cateType and
 * the tag; they need the fragment to be a SurveyBFragment to reach its list.
 */
package com.pelvolix.mlds.business.survey.controller;

import android.support.v4.app.Fragment;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.survey.bean.SurveyBean;
import com.pelvolix.mlds.business.survey.view.SurveyBFragment;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.controller.SimpleFragmentController;
import com.pelvolix.mlds.common.base.dao.SimpleFragmentDao;
import com.pelvolix.mlds.common.base.fragment.RefreshCarchFragment;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.listcache.ListCacheUtils;
import com.pelvolix.mlds.component.listcache.LocalDateInterface;
import com.pelvolix.mlds.component.listcache.UpdateBeanInterface;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class SurveyController implements LocalDateInterface,UpdateBeanInterface{
	/**
	 * Category stamped on every cached SurveyBean; together with loadLocalCacheTag it selects
	 * cache rows to load or delete.
	 */
	private String cateType = "survey";
	private String loadLocalCacheTag;
    private Fragment fragment;
    private SimpleFragmentDao dao;
    private BasePullToRefreshListView  baseListView;

	public SurveyController(Fragment fragment, String loadLocalCacheTag){
		this.fragment = fragment;
		dao = new SimpleFragmentDao();
		this.loadLocalCacheTag = loadLocalCacheTag;

		// Tags are compared against localized string resources; a tag matching none leaves the dao
		// without bean class, url or params.
		if(loadLocalCacheTag.equals(ResourceUtils.getString(R.string.survey_fragment_tag_wait))){
			setWaitSurveyDao();
		}else if(loadLocalCacheTag.equals(ResourceUtils.getString(R.string.survey_fragment_tag_finish))){
			setFinishSurveyDao();
		}else if(loadLocalCacheTag.equals(ResourceUtils.getString(R.string.survey_fragment_tag_over))) {
			setOverSurveyDao();
		}else if(loadLocalCacheTag.equals(ResourceUtils.getString(R.string.survey_fragment_my_finish))) {
			setMyFinishSurveyDao();
		}else if(loadLocalCacheTag.equals(ResourceUtils.getString(R.string.survey_fragment_not_completed))) {//未完成传参不同
			setMysurveyNotCompletedSurveyDao();
		}
	}

	/**
	 * The user's own surveys with status "0" from page 1; setMyFinishSurveyDao differs only by
	 * passing "1".
	 */
	private void setMysurveyNotCompletedSurveyDao() {
		dao.setJsonBean(SurveyBean.class);
		dao.setRequestUrl(RequestTask.getUrl("survey/mySurveyList"));
		dao.setParams(RequestParams.get_List_MySURVEY("0", 1));

	}

	private void setMyFinishSurveyDao() {
		dao.setJsonBean(SurveyBean.class);
		dao.setRequestUrl(RequestTask.getUrl("survey/mySurveyList"));
		dao.setParams(RequestParams.get_List_MySURVEY("1", 1));

	}

	private void setWaitSurveyDao()  {
		dao.setJsonBean(SurveyBean.class);
		dao.setRequestUrl(RequestTask.getUrl("survey/surveyList"));
		dao.setParams(RequestParams.get_List_SURVEY("0",1));
	}
	
	private void setFinishSurveyDao() {
		dao.setJsonBean(SurveyBean.class);
		dao.setRequestUrl(RequestTask.getUrl("survey/surveyList"));
		dao.setParams(RequestParams.get_List_SURVEY("1",1));
	}
	
	/**
	 * Same url and parameters as setFinishSurveyDao, so the over and finish tabs fetch the same
	 * data and differ only in their cache tag.
	 */
	private void setOverSurveyDao() {
		dao.setJsonBean(SurveyBean.class);
		dao.setRequestUrl(RequestTask.getUrl("survey/surveyList"));
		dao.setParams(RequestParams.get_List_SURVEY("1",1));
	}

	public void setUIDao(List<Object> list, ListAdapter adapter, View baseView){
        dao.setList(list);
        dao.setAdapter(adapter);
        dao.setBaseView(baseView);
    }

    public SimpleFragmentDao getDao(){
        return dao;
    }

    public void requestList(SimpleFragmentDao dao){
       // Mode.BOTH allows both pull-down and pull-up; the casts that follow require the fragment
       // to be a RefreshCarchFragment.
       baseListView = new BasePullToRefreshListView(fragment.getActivity(), new SimpleFragmentController(dao,SurveyController.this), PullToRefreshBase.Mode.BOTH);
        ((RefreshCarchFragment)fragment).refreshCarchData = RefreshCarchFragment.getFragmentCarchType(fragment);
        // The first load receives the cache type just stored on the fragment in the line above.
        baseListView.fristLoadRequest(((RefreshCarchFragment)fragment).refreshCarchData);
	}
	
	public void requestIsCanSurvey(final BaseLoadRequestHandler loadRequestHandler, String surveyId) {
		loadRequestHandler.sendRequest(RequestTask.getUrl("survey/canSurvey"), RequestParams.get_IsCan_SURVEY(surveyId));
	}

	/**
	 * Returns the "result" value of the response, or null when extraction throws.
	 */
	public String parseIsCanSurvey(String json) {
	    try {
	        return JsonUtils.getKeyResult(json, "result");
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public boolean isNeedSave() {
        return false;
    }

	@Override
	public void updateSaveData(List<?> list, int refreshCount) {
		// Unchecked cast: callers must pass SurveyBean items or the loop fails.
		List<SurveyBean> mlist = (List<SurveyBean>) list;
		List<SurveyBean> listNew = new ArrayList<>();
		// month is a 1-based counter, not a month. With refreshCount 3, items 1–3 are added and
		// the loop breaks when month reaches 4, so at most refreshCount beans are saved. The
		// fourth bean is still stamped before the break.
		int month = 1;
		for (SurveyBean surveyBean :mlist) {
			surveyBean.setCate_type(cateType);
			surveyBean.setIndicate_status(loadLocalCacheTag);
			surveyBean.setSave_cache_user_id(ZXYApplication.getUserId_2());
			surveyBean.setSave_cache_org(ZXYApplication.getLogin_Org());
			// Empty creator names are replaced with "user" before caching.
			if(StringUtils.isEmpty(surveyBean.getCreate_user_name())){
				surveyBean.setCreate_user_name("user");
			}
			// A bean that reports isSaved has its stored id reset before saveAll writes it again.
			if(surveyBean.isSaved()){
				surveyBean.resetBaseObjId();
			}
			if (month > refreshCount) {//只缓存前 refreshCount 条
				break;
			}
			month++;
			listNew.add(surveyBean);
		}
		DataSupport.saveAll(listNew);

	}

	@Override
	public void save(List<Object> list) {

	}

	@Override
	public void findLocalData() {
		// Loads the cached beans for this category and tag, then merges them into the fragment's
		// list through baseListView. getSurveyFragment returns null unless the fragment is a
		// SurveyBFragment, and that null would throw here.
		List<SurveyBean> listcache = ListCacheUtils.loadLocalCache(SurveyBean.class,cateType,loadLocalCacheTag);
		ListCacheUtils.refreshData(getSurveyFragment().getList(),listcache,baseListView);


	}

	public SurveyBFragment getSurveyFragment() {
		if (fragment != null && fragment instanceof SurveyBFragment) {
			return (SurveyBFragment) fragment;
		}
		return null;
	}

	public BasePullToRefreshListView getBaseListView() {
		return baseListView;
	}
	public void saveCacheData(){

		// Returns early when there is no SurveyBFragment or its list is empty, so an empty list
		// never clears the existing cache.
		if(getSurveyFragment()== null || ListUtils.isEmpty(getSurveyFragment().getList())){
			return;
		}
		// Rows for this category and tag are deleted first. The current list is then saved, with
		// this controller passed as the UpdateBeanInterface that stamps and stores the beans.
		ListCacheUtils.delete(SurveyBean.class, cateType, loadLocalCacheTag);
		ListCacheUtils.saveCache(getSurveyFragment().getList(), this);
	}
	public void deleteFinishSurvey(String surveyId){
		//删除缓存
		try {
			// Failures while deleting the cached entry are printed and swallowed, so callers carry
			// on either way.
			ListCacheUtils.deleteSingle(SurveyBean.class, surveyId, cateType, loadLocalCacheTag);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
