/*
 * Builds the request setup for one path-list screen and starts its pull-to-refresh loading. The
 * constructor chooses the endpoint and parameters from the fragment tag, setUIDao then attaches
 * the list, adapter and view, and requestListData creates the list view and fires the first load.
 * It also parses path-detail JSON and implements LocalDateInterface with no local caching.
 */
package com.pelvolix.mlds.business.path.controller;

import android.support.v4.app.Fragment;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.path.bean.PathBean;
import com.pelvolix.mlds.business.path.bean.PathDetailBean;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.controller.SimpleFragmentController;
import com.pelvolix.mlds.common.base.dao.SimpleFragmentDao;
import com.pelvolix.mlds.common.base.fragment.RefreshCarchFragment;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.listcache.LocalDateInterface;
import com.sfy.mlds.business.main.R;

import java.util.List;

public class PathListController implements LocalDateInterface {

	private Fragment fragment;
	private SimpleFragmentDao dao;
	private BasePullToRefreshListView baseListView;
	
	/**
	 * An unknown tag leaves the dao without a request URL, so a later requestListData on it
	 * returns without loading anything.
	 */
	public PathListController(Fragment f,String fragmentTag){
		fragment = f;
		dao = new SimpleFragmentDao();
		if(fragmentTag.equals(ResourceUtils.getString(R.string.path_fragment_tag_all))){
			setStudyPathDao();
		}else if(fragmentTag.equals(ResourceUtils.getString(R.string.path_fragment_tag_my_finish))){
			setFinishPathDao();
		}else if(fragmentTag.equals(ResourceUtils.getString(R.string.path_fragment_tag_my_studing))){
			setStudyingPathDao();
		}
	}
	
	//学习路径
	private void setStudyPathDao(){
		dao.setJsonBean(PathBean.class);
		dao.setRequestUrl(RequestTask.getUrl("path/publicPathList"));
		// The 1 is the page number, so loading starts at the first page.
		dao.setParams(RequestParams.getPathListAll(1));
	}
	
	//我的学习路径(已学完)
	private void setFinishPathDao(){
		dao.setJsonBean(PathBean.class);
		dao.setRequestUrl(RequestTask.getUrl("path/myPathList"));
		// The same endpoint serves both "my path" tabs; only the status argument differs: "2" here
		// for finished, "0" for in progress.
		dao.setParams(RequestParams.getPathListMy(1,"2"));
	}
	
	//我的学习路径(在学中)
	private void setStudyingPathDao(){
		dao.setJsonBean(PathBean.class);
		dao.setRequestUrl(RequestTask.getUrl("path/myPathList"));
		dao.setParams(RequestParams.getPathListMy(1,"0"));
	}
	
	public void setUIDao(List<Object> list,ListAdapter adapter,View view){
		dao.setList(list);
		dao.setAdapter(adapter);
		dao.setBaseView(view);
	}
	
	/**
	 * Works on the dao passed in, which need not be the one built by the constructor; it is
	 * usually the one from getDao after setUIDao has filled it.
	 */
	public void requestListData(SimpleFragmentDao dao){
		if(StringUtils.isEmpty(dao.getRequestUrl())){
			return;
		}
		// Mode.BOTH allows pulling from both ends, and this controller is passed as the
		// LocalDateInterface for local-data hooks.
		baseListView = new BasePullToRefreshListView(fragment.getActivity(), 
				new SimpleFragmentController(dao,this), PullToRefreshBase.Mode.BOTH,this);
		
		((RefreshCarchFragment) fragment).refreshCarchData = RefreshCarchFragment.getFragmentCarchType(fragment);
		baseListView.fristLoadRequest(((RefreshCarchFragment) fragment).refreshCarchData);
		
	}
	
	/***
	 * 解析json为目录的实体
	 * @param json
	 * @return
	 */
	public PathDetailBean parsePathDir(String json){
		try {
			// A parse failure is printed and null is returned, so callers must check for null.
			return JsonUtils.parseToObjectBean(json, PathDetailBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public SimpleFragmentDao getDao(){
		return dao;
	}
	
	@Override
	public void findLocalData() {
		
	}

	@Override
	public boolean isNeedSave() {
		return false;
	}

	@Override
	public void save(List<Object> obj) {
		
	}
	/**
	 * Stays null until requestListData runs with a non-empty URL.
	 */
	public BasePullToRefreshListView getBaseListView() {
		return baseListView;
	}
}
