/*
 * Sets up the shared training list fragment for the "my studies" page. It supplies the
 * studying-list URL, menu type "private" and pager type "open", and passes request parameters
 * through unchanged. The common refresh list layout is inflated into the inherited baseView before
 * super.onCreateView, so the base class can find its views in it.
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
 * @Description: 面授培训主界面 我的学习 fragment
 */

public class StartPagerFragment extends BaseTrainFragment {

	@SuppressLint("InflateParams") @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		baseView = InflaterUtils.inflater(inflater,
				R.layout.common_refresh_list);
		super.onCreateView(inflater, container, savedInstanceState);
		return baseView;
	}

	@Override
	public String requestTaskUrl() {
		// Server path for classes the user is studying.
		return RequestTask.getUrl("train/class/myStudyingList");
	}

	@Override
	public String getMenuType() {
		return "private";
	}

	@Override
	public String getPagerType() {
		return "open";
	}

    @Override
    public Map<String, Object> requestTaskParams(Map<String, Object> tempMap) {
        // Adds nothing; the base class's map is sent as is.
        return tempMap;
    }
}
