/*
 * Hosts an OrderLectureExcellentWorksListFragment. The launching intent's whole extras bundle
 * becomes the fragment's arguments, and that bundle's PublicConfig.TITLE string becomes the screen
 * title.
 */
package com.pelvolix.mlds.business.sfy.lecture;

import android.os.Bundle;

import com.arialyy.aria.R;
import com.pelvolix.mlds.business.common.PublicConfig;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;

public class ExcellentWorksActivity extends SimpleActivity {

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        super.initView();
        Bundle bundle = getIntent().getExtras();
        setTitle(bundle.getString(PublicConfig.TITLE));
        OrderLectureExcellentWorksListFragment fragment = new OrderLectureExcellentWorksListFragment();
        fragment.setArguments(bundle);
        // R here is the imported com.arialyy.aria.R, whose content id the other activities in this
        // document also add fragments into.
        getSupportFragmentManager().beginTransaction().add(R.id.content,fragment,"").commitAllowingStateLoss();
    }
}
