/*
 * Community tab of the training section. It inflates the shared refresh-list layout and hands it
 * to BaseMyCommunityFragment, adding only the class-list endpoint and the "train_community" pager
 * type.
 */
package com.pelvolix.mlds.business.train.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvolix.mlds.business.community.base.BaseMyCommunityFragment;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

/**
 * 社区
 */

public class CommunityTabFragment  extends BaseMyCommunityFragment {
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // baseView is filled before super.onCreateView runs, and that call's return value is
        // ignored. This method returns baseView itself.
        baseView = InflaterUtils.inflater(inflater, R.layout.common_refresh_list);
        super.onCreateView(inflater, container, savedInstanceState);
        return baseView;
    }


    @Override
    public String requestTaskUrl() {
        return RequestTask.getUrl("community/classList");
    }

    @Override
    public String getPagerType() {
        return "train_community";
    }

}
