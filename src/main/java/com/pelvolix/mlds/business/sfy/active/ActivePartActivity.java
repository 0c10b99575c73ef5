/*
 * Screen that shows the content_active_part layout under the active-part title; it registers no
 * event handlers of its own.
 */
package com.pelvolix.mlds.business.sfy.active;

import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.sfy.mlds.business.main.R;

public class ActivePartActivity extends SimpleActivity {

    @Override
    protected void initView() {
        super.initView();
        setTitle(R.string.active_part);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.content_active_part;
    }

    @Override
    protected void initEvent() {

    }

}
