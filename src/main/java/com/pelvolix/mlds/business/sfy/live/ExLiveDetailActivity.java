/*
 * Hosts ExLiveDetailFragment, forwarding the KEY1 extra as the fragment's argument and using the
 * KEY2 extra as the screen title.
 */
package com.pelvolix.mlds.business.sfy.live;

import android.os.Bundle;

import com.arialyy.aria.R;
import com.pelvolix.mlds.business.common.PublicConfig;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;

public class ExLiveDetailActivity extends SimpleActivity {
    @Override
    protected void initEvent() {
        ExLiveDetailFragment fragment = new ExLiveDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PublicConfig.KEY1, getIntent().getStringExtra(PublicConfig.KEY1));
        setTitle(getIntent().getStringExtra(PublicConfig.KEY2));
        fragment.setArguments(bundle);
        // commitAllowingStateLoss lets the add go through after the state has been saved, without
        // throwing, at the cost that the transaction may be lost when state is restored.
        getSupportFragmentManager().beginTransaction().add(R.id.content, fragment, "activity").commitAllowingStateLoss();
    }
}
