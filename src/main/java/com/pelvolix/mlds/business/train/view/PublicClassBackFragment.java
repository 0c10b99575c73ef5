/*
 * Lists public classes from "train/class/publicList" through BaseTrainFragment's list loading,
 * sending type "2". It fills the second tab of PublicClassTabFragment.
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

public class PublicClassBackFragment extends BaseTrainFragment {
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
		// Same URL as PublicClassDoingFragment; only this type value ("2" here, "1" there)
		// separates the two lists.
		map.put("type", "2");
		return map;
	}

	@Override
	public String getMenuType() {
		return "public";
	}

	@Override
	public String getPagerType() {
		return "back";
	}

}
