/*
 * Shows the training-class search results and opens a class's detail when a row is tapped: the
 * tapped row's my_id feeds the classDetail request, and the reply is parsed by
 * TrainParseJsonHandler and handed to CurrentUserRoleManage.intoDetail.
 */
package com.pelvolix.mlds.business.search.view;

import android.os.Bundle;

import com.pelvolix.mlds.business.search.base.BaseMoreActivity;
import com.pelvolix.mlds.business.search.bean.SearchTypeBean;
import com.pelvolix.mlds.business.train.controller.CurrentUserRoleManage;
import com.pelvolix.mlds.business.train.controller.TrainParseJsonHandler;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.component.http.TrianRequestParams;
import com.sfy.mlds.business.main.R;

import java.util.Map;

/**
 * 功能描述：查询结果列表界面
 */
public class MoreTrainActivity extends BaseMoreActivity {

    @Override
    public String actionBarTitle() {
        return ResourceUtils.getString(R.string.main_tab_train);
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
    }

    @Override
    protected int setAdapterDufultDrawable() {
        return R.drawable.default_class;
    }

    @Override
    public void onSuccess(Map<String, Object> maps, String result) {
        //进入培训班详情
        CurrentUserRoleManage.intoDetail(MoreTrainActivity.this, TrainParseJsonHandler.parseJson(result));
    }

    @Override
    protected String setParseJsonName() {
        // Rows are read from the "list" key of the reply.
        return "list";
    }

    @Override
    protected String setRequetDetailUrl(int position) {
        return "train/class/classDetail";
    }

    @Override
    protected Map<String, Object> setRequetDetailParam(int position) {
        // Position is offset by one, so position 1 maps to list element 0; every row uses the same
        // detail URL.
        return TrianRequestParams.trianDetail(((SearchTypeBean) list.get(position - 1)).getMy_id());
    }
}
