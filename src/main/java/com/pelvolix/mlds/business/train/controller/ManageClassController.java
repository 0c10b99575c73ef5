/*
 * Drives management of one class. Member lists and approvals go through RequestTask with a Handler
 * supplied by the caller. Opening the class goes through a BaseLoadRequestHandler that reports
 * back to this object. On success it toasts, broadcasts the openClass action and finishes the
 * activity it was built with.
 */
package com.pelvolix.mlds.business.train.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.TrianRequestParams;
import com.sfy.mlds.business.main.R;

import java.util.Map;

public class ManageClassController implements LoadRequesHandlerCallBack{

    private BaseLoadRequestHandler requestHandler;
    private Activity mContext;


    public ManageClassController(Activity context) {
        mContext = context;
    }

    public void requestCheckList(String classid, int page, Handler handler){
        // Both list methods call the same endpoint and differ only in the "2" or "3" passed to
        // getManageUserList; the page number is forwarded unchanged.
        RequestTask.task(RequestTask.getUrl("train/class/findMyClassUser")
                ,TrianRequestParams.getManageUserList(classid,"2",page), handler);
    }

    public void requestPassList(String classid,int page, Handler handler){
        RequestTask.task(RequestTask.getUrl("train/class/findMyClassUser")
                ,TrianRequestParams.getManageUserList(classid,"3",page), handler);
    }

    public void requestOpenClass(String classid){
        // Created on first use and kept, so repeated open requests reuse one handler with this
        // object as its callback.
        if(requestHandler==null)
            requestHandler = new BaseLoadRequestHandler(mContext,this);
        requestHandler.sendRequest(
                RequestTask.getUrl("train/class/updateOpenClass"),
                TrianRequestParams.openClass(classid));
    }

    public void requestCheck(String classid, String status, String userid, Handler handler){//审核操作

        RequestTask.task(RequestTask.getUrl("train/class/updateClassUser")
                ,TrianRequestParams.checkUser(classid, status, userid), handler);
    }

    @Override
    public void onSuccess(Map<String, Object> map, String message) {
        ToastUtils.show(mContext,
                ResourceUtils.getString(R.string.train_my_class_manage_open_class_success));
        // Receivers registered for this exact action string learn that the class was opened; the
        // broadcast goes out before the activity is finished.
        Intent intent = new Intent();
        intent.setAction("com.pelvolix.mlds.business.train.controller.action.openClass");
        mContext.sendBroadcast(intent);
        ActivityUtils.finishActivity(mContext);
    }
}
