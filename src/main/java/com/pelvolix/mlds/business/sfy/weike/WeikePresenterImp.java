/*
 * Fetches competition info by id and hands the raw response to the view. getWeikeInfo builds a
 * request handler bound to mActivity and posts the id's parameters to the competition-info
 * endpoint. On success, the JSON goes to mView.getWeikeInfoSucc. Only the success callback is
 * overridden here.
 */
package com.pelvolix.mlds.business.sfy.weike;

import android.app.Activity;

import com.pelvolix.mlds.business.sfy.common.BasePresenter;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.component.http.MicrolectureRequestParams;

import java.util.Map;

public class WeikePresenterImp extends BasePresenter<WeikeConstract.WeikeView> implements WeikeConstract.WeikePresenter {


    public WeikePresenterImp(Activity activity, WeikeConstract.WeikeView mView) {
        super(activity, mView);
    }

    public WeikePresenterImp(WeikeConstract.WeikeView mView) {
        super(mView);
    }

    @Override
    public void getWeikeInfo(String competitionId) {


        BaseLoadRequestHandler loadRequestHandler = new BaseLoadRequestHandler(mActivity, new LoadRequesHandlerCallBack() {
            @Override
            public void onSuccess(Map<String, Object> b, String json) {

                // The parsed map b is not used; the view parses the raw json itself.
                mView.getWeikeInfoSucc(json);
            }
        });

        loadRequestHandler.sendRequest("competition/findCompetitionInfoById", MicrolectureRequestParams.getCompetitionInfo(competitionId));

    }
}
