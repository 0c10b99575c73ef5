/*
 * Sends two competition requests. The production-detail reply goes to this controller's own
 * handler, which parses the JSON into a ProductionDetailBean and opens ProductionDetailActivity
 * with it and the current competition id. The prize-info reply goes to whatever handler the caller
 * passes in. Result codes 4, 7 and 8 each show the same generic request-error toast.
 */
package com.pelvolix.mlds.business.microlecture.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.pelvolix.mlds.business.microlecture.bean.ProductionDetailBean;
import com.pelvolix.mlds.business.microlecture.view.MicrolectureCompetitionActivity;
import com.pelvolix.mlds.business.microlecture.view.ProductionDetailActivity;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.MicrolectureRequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

public class MicrolectureCompetitionController {

    private MicrolectureCompetitionActivity mContext;

    public MicrolectureCompetitionController(MicrolectureCompetitionActivity mContext){
        this.mContext = mContext;
    }

    public void requestProductionDetail(String cpmId, String prdId, String userId){
        // The reply is delivered to mMineHandler, so it is handled by the code below and not by
        // the caller.
        RequestTask.task(RequestTask.getUrl("competition/findProductionDetails"), MicrolectureRequestParams.getProductionDetail(cpmId, prdId, userId), mMineHandler);
    }

    public void requestWinnerDetail(String cpmId, Handler handler){
        RequestTask.task(RequestTask.getUrl("competition/findPrizeInfo"), MicrolectureRequestParams.getPirzeInfo(cpmId), handler);
    }


    /**
     * Built without an explicit Looper, so it binds to the thread that creates this controller,
     * and its messages run there.
     */
    private Handler mMineHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    //点击作品详情跳转
                    ProductionDetailBean detailBean = JsonUtils.parseToObjectBean((String) msg.obj, ProductionDetailBean.class);
                    // The bean goes under the key "serializeEntity", and the competition id is
                    // read from the activity when the reply arrives, not when the request is sent.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("serializeEntity", detailBean);
                    bundle.putString("competitionid", mContext.getCompetitionInfo().getCompetitionid());
                    ActivityUtils.startActivity(mContext, ProductionDetailActivity.class, bundle);
                    break;
                case 4:
                case 7:
                case 8:
                    ToastUtils.show(mContext, ResourceUtils.getString(R.string.common_request_exception));
                    break;
            }
            // Returning true consumes every message, including codes that match no case.
            return true;
        }
    });
}
