/*
 * List of the user's finished training classes. It reuses BaseTrainFragment's refresh list, points
 * it at the finished-list endpoint, and fixes menu type "private" and pager type "done".
 */
package com.pelvolix.mlds.business.train.view;

import android.annotation.SuppressLint;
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
 * @Desc - 我结束的培训
 */
public class EndPagerFragment extends BaseTrainFragment {


	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// Inflated before the super call so baseView is already set while the base class runs. The
		// returned view is this same baseView.
		baseView = InflaterUtils.inflater(inflater, R.layout.common_refresh_list);
		super.onCreateView(inflater, container, savedInstanceState);
		return baseView;
	}
	@Override
	public String requestTaskUrl() {
		return  RequestTask.getUrl("train/class/myFinishedList");
	}

	@Override
	public String getMenuType() {
		return "private";
	}
	@Override
	public String getPagerType() {
		return "done";
	}

	/**
	 * Returns the base parameter map unchanged, so the finished-list request gets no extra
	 * parameters from here.
	 */
	@Override
	public Map<String, Object> requestTaskParams(Map<String, Object> params) {
		return params;
	}
}
