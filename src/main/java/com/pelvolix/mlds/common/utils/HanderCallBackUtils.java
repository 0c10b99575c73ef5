/*
 * Turns handler Message codes into show and hide calls on a BaseLoadDialog, plus a toast for error
 * codes. Code 1 shows the dialog and 5 hides it. Codes 7, 8, 4 and 6 toast a message and hide it,
 * and other codes do nothing. callBack handles both ends of a request, while firstCallBack and
 * secondCallBack each handle one end.
 */
package com.pelvolix.mlds.common.utils;

import android.content.Context;
import android.os.Message;

import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.base.view.dialog.BaseLoadDialog;
import com.sfy.mlds.business.main.R;

public class HanderCallBackUtils {

    /**
     * Full handler: 1 shows, 5 hides and anything else goes to otherCallBack.
     */
    public static void callBack(Context context, BaseLoadDialog baseLoadingDialog, Message msg){
        if(msg.what == 1){
            start(baseLoadingDialog);
        }else if (msg.what == 5) {
            dismiss(baseLoadingDialog);
        }else{
            otherCallBack(context, baseLoadingDialog, msg);
        }

    }

    /**
     * A 5 reaches otherCallBack here, where no case matches, so it is ignored.
     */
    public static void firstCallBack(Context context, BaseLoadDialog baseLoadingDialog, Message msg){
        if(msg.what == 1){
            start(baseLoadingDialog);
        }else{
            otherCallBack(context, baseLoadingDialog, msg);
        }

    }
    /**
     * A 1 reaches otherCallBack here, where no case matches, so it is ignored.
     */
    public static void secondCallBack(Context context, BaseLoadDialog baseLoadingDialog, Message msg){
        if (msg.what == 5) {
            dismiss(baseLoadingDialog);
        }else{
            otherCallBack(context, baseLoadingDialog, msg);
        }

    }
    /**
     * Every matched case toasts and then hides the dialog; unmatched codes leave everything
     * unchanged.
     */
    public static void otherCallBack(Context context, BaseLoadDialog baseLoadingDialog, Message msg){
        switch (msg.what) {
            case 7:
                // Requires msg.obj to be a BaseJson, whose message is toasted.
                serviceError(context, baseLoadingDialog, msg);
                break;
            case 8:
                timeoutError(context, baseLoadingDialog, msg);
                break;
            case 4:
                failure(context, baseLoadingDialog, msg);
                break;
            case 6:
                cancel(context, baseLoadingDialog, msg);
                break;
            default:
        }
    }

    /**
     * Null-safe, unlike dismiss, which requires a non-null dialog on every hiding path.
     */
    public static void start(BaseLoadDialog baseLoadingDialog){
        if (baseLoadingDialog != null) {
            baseLoadingDialog.loadDialogShow();
        }
    }

    public static void serviceError(Context context, BaseLoadDialog baseLoadingDialog, Message msg){
        dismiss(context, baseLoadingDialog, ((BaseJson) msg.obj).getMsg());
    }

    public static void timeoutError(Context context, BaseLoadDialog baseLoadingDialog,  Message msg) {
        dismiss(context, baseLoadingDialog, R.string.request_timeout_error);
    }

    public static void failure(Context context, BaseLoadDialog baseLoadingDialog,  Message msg) {
        dismiss(context, baseLoadingDialog, R.string.request_unknown_error);
    }

    public static void cancel(Context context, BaseLoadDialog baseLoadingDialog, Message msg) {
        dismiss(context, baseLoadingDialog, R.string.request_cancel_error);
    }

    public static void dismiss(BaseLoadDialog baseLoadingDialog){
        baseLoadingDialog.loadDialogDismiss();
    }

    public static void dismiss(Context context,BaseLoadDialog baseLoadingDialog, String msg){
        ToastUtils.show(context, msg);
        dismiss(baseLoadingDialog);
    }

    /**
     * msg is a string resource id, resolved before toasting.
     */
    public static void dismiss(Context context, BaseLoadDialog baseLoadingDialog, int msg){
        ToastUtils.show(context, ResourceUtils.getString(msg));
        dismiss(baseLoadingDialog);
    }
}
