/*
 * Base presenter that keeps its view and, where it can, an activity; the one-argument constructor
 * takes the activity from the view only when the view is an Activity.
 */
package com.pelvolix.mlds.business.sfy.common;

import android.app.Activity;

public class BasePresenter<T extends BaseConstract.BaseView> {
    protected Activity mActivity;

    protected final T mView;

    public BasePresenter(T mView){
        this.mView = mView;
        // When the view is not an Activity, mActivity stays null.
        if(mView instanceof Activity)
            mActivity = (Activity) mView;
    }

    public BasePresenter(Activity activity, T mView){
        this.mView = mView;
        this.mActivity = activity;
    }
}
