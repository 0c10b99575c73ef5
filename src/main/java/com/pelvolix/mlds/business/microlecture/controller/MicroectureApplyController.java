/*
 * Sends a sign-up request for a competition and, once the request succeeds, tells the activity to
 * open its detail screen. The request handler is created on the first call and reused after that,
 * with this controller as its callback.
 */
package com.pelvolix.mlds.business.microlecture.controller;

import com.pelvolix.mlds.business.microlecture.view.MicrolectureApplyActivity;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.component.http.MicrolectureRequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.Map;

public class MicroectureApplyController implements LoadRequesHandlerCallBack{

    private MicrolectureApplyActivity mContext;
    private BaseLoadRequestHandler mRequestHandle;

    public MicroectureApplyController(MicrolectureApplyActivity mContext){
        this.mContext = mContext;
    }

    public void requsetApply(String cpmId){

        // A later call reuses the handler built by the first call instead of building a new one.
        if (mRequestHandle == null) {
            mRequestHandle = new BaseLoadRequestHandler(mContext, this);
        }
        mRequestHandle.sendRequest(RequestTask.getUrl("competition/myNeedSignUp"), MicrolectureRequestParams.getSignUp(cpmId));

    }

    @Override
    public void onSuccess(Map<String, Object> request, String jsonData) {
        // The reply body is not read; any success moves the user on to the detail screen.
        mContext.goToDetailActivity();
    }
}
