/*
 * Default BaseView that shows a failure message as a toast; the stored activity plays no part in
 * that.
 */
package com.pelvolix.mlds.business.sfy.common;

import android.app.Activity;

import com.pelvolix.mlds.common.utils.ToastUtils;

public class BaseDefaultViewImp implements BaseConstract.BaseView {
    protected Activity mActivity;

    public BaseDefaultViewImp() {
    }

    public BaseDefaultViewImp(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Despite sharing the class name, this is an ordinary void method, not a constructor, so it
     * sets the activity on an existing instance.
     */
    public void BaseDefaultViewImp(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void operatedFalse(String content) {
        ToastUtils.show(content);
    }
}
