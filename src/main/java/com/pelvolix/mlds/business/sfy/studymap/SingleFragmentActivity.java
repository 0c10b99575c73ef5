/*
 * Shows one SimpleFragment chosen at run time under a title, both taken from the TITLE and
 * FRAGMENT_NAME extras of the starting intent.
 */
package com.pelvolix.mlds.business.sfy.studymap;

import com.arialyy.aria.R;
import com.pelvolix.mlds.business.common.PublicConfig;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.utils.JavaReflectUtils;

public class SingleFragmentActivity extends SimpleActivity {

    @Override
    protected void initEvent() {
        String title = getIntent().getStringExtra(PublicConfig.TITLE);
        String value = getIntent().getStringExtra(PublicConfig.FRAGMENT_NAME);
        setTitle(title);
        try {
            // JavaReflectUtils builds the fragment from the FRAGMENT_NAME value. Any exception,
            // including a failed cast, is only printed, and the container stays empty.
            getSupportFragmentManager().beginTransaction().add(R.id.content, (SimpleFragment) JavaReflectUtils.createInstance(value),"activity").commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
