/*
 * Contract for a tab page that builds its view from a context, keeps a string tag, and refreshes
 * its header and content.
 */
package com.pelvolix.mlds.common.base.view.layout;

import android.content.Context;
import android.view.View;

public interface BaseTabImpl {
    public View loadView(Context context);

    public View getView();

    public void setTag(String tag);

    public String getTag();

    public void initEvent();

    public void updateHeadView();

    public void updateView();
}
