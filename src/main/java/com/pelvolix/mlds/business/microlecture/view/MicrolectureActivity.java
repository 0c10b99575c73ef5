/*
 * Deprecated activity whose only own code is an empty initEvent.
 */
package com.pelvolix.mlds.business.microlecture.view;

import com.pelvolix.mlds.common.base.activity.SimpleActivity;

@Deprecated
public class MicrolectureActivity extends SimpleActivity {

    @Override
    protected void initEvent() {

    }
}
