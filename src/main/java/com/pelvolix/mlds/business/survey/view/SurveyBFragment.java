/*
 * Shows one survey list whose kind is chosen by the fragment's tag, which is passed to
 * SurveyController. initEvent creates the list, the controller and the adapter over the same list,
 * starts the request and hooks item clicks. A click hands the chosen survey's id to the shared
 * SurveyDetailTwoController. On destroy, the controller saves the cache.
 */
package com.pelvolix.mlds.business.survey.view;

import android.view.View;
import android.widget.AdapterView;

import com.pelvolix.mlds.business.survey.adapter.SurveyAdapter;
import com.pelvolix.mlds.business.survey.bean.SurveyBean;
import com.pelvolix.mlds.business.survey.controller.SurveyController;
import com.pelvolix.mlds.business.survey.controller.SurveyDetailTwoController;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 调查列表（待参与、已参与、我的未完成/已完成共用），FragTag 决定请求哪一种；点击一项请求简介后进入调查详情
 */
public class SurveyBFragment extends SimpleFragment implements AdapterView.OnItemClickListener {
	private List<Object> list;
	private SurveyController controller;

	@Override
	public int getLayout() {
		return R.layout.common_refresh_list;
	}

	@Override
	protected void initEvent() {
		// The controller and the adapter share this one list instance, so rows the controller adds
		// are the rows the adapter draws.
		list = new ArrayList<Object>();
		controller = new SurveyController(this, getFragTag());
		controller.setUIDao(list, new SurveyAdapter(getActivity(), list), baseView);
		controller.requestList(controller.getDao());
		controller.getBaseListView().getListView().setOnItemClickListener(this);
	}

	public List<Object> getList() {
		return list;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 列表头占一行
		SurveyBean bean = (SurveyBean) list.get(position - 1);
		SurveyDetailTwoController.singleInstance().startRequest(getActivity(), bean.getMy_id());
	}

	@Override
	public void refreshCarchData() {
		// The inherited refreshCarchData flag makes the cached data refresh at most once, and only
		// when cached data exists.
		if (!refreshCarchData && controller.getBaseListView().isHasCarchData()) {
			refreshCarchData = true;
			controller.getBaseListView().refreshCarchData();
		}
	}

	@Override
	public void onDestroy() {
		// The cache is saved while the controller and its list are still intact, before the base
		// teardown.
		controller.saveCacheData();
		super.onDestroy();
	}
}
