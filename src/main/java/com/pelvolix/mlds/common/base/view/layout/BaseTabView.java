/*
 * Base tab that inflates the subclass's layout resource in loadView and keeps the context and root
 * view for later lookups. It gives empty defaults for the update and refresh hooks. loadView must
 * run first, because baseView and mContext stay null until it does.
 */
package com.pelvolix.mlds.common.base.view.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelvolix.mlds.common.base.view.prompt.PromptOnclickCallBack;

public abstract class BaseTabView implements BaseTabImpl, PromptOnclickCallBack {

    protected Context mContext;
    /**
     * 当前view
     **/
    protected View baseView;
    /**
     * 当前view父容器标识
     **/
    protected String tag;
    /**
     * 是否加载数据
     **/
    protected boolean isLoadData;

    @SuppressLint("InflateParams")
    @Override
    public View loadView(Context context) {
        this.mContext = context;
        // Inflated with a null parent, so the view is not attached here and the root element's
        // layout params are not applied.
        baseView = LayoutInflater.from(context).inflate(getLayout(), null);
        return baseView;
    }

    /**
     * @return 布局资源id
     */
    public abstract int getLayout();

    @Override
    public View getView() {
        return baseView;
    }

    @Override
    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public void updateHeadView() {

    }

    @Override
    public void updateView() {

    }

    @Override
    public void refresh(int loadsign) {

    }

    public TextView getTextView(int id) {
        // Throws NullPointerException if loadView has not run yet, and ClassCastException if the
        // id is not a TextView.
        return (TextView) baseView.findViewById(id);
    }

}
