/*
 * Lists public classes from "train/class/publicList" through BaseTrainFragment's list loading,
 * sending type "1". It fills the first tab of PublicClassTabFragment.
 */
package com.pelvolix.mlds.business.train.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvolix.mlds.business.train.base.BaseTrainFragment;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import java.util.Map;

/**
 * 公开课的设置
 *
 */
public class PublicClassDoingFragment extends BaseTrainFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// baseView is assigned before the base onCreateView runs, so the base class sees this
		// layout already set.
		baseView = InflaterUtils.inflater(inflater, R.layout.common_refresh_list);
		super.onCreateView(inflater, container, savedInstanceState);
		return baseView;
	}
	@Override
	public String requestTaskUrl() {
		return RequestTask.getUrl("train/class/publicList");
	}

	@Override
	public Map<String, Object> requestTaskParams(Map<String, Object> map) {
		// The map built by the base class gains type "1", which separates this list from
		// PublicClassBackFragment's type "2" on the same URL.
		map.put("type", "1");
		return map;
	}

	@Override
	public String getMenuType() {
		return "public";
	}

	@Override
	public String getPagerType() {
		return "doing";
	}

}
