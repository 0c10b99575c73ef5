/*
 * Screen that titles itself with the tool-apply string and shows a PartExampFragment in its
 * content container. initView builds the fragment, tags it with that same string and adds it in
 * one transaction. initEvent does nothing.
 */
package com.pelvolix.mlds.business.sfy.toolapply;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.pelvolix.mlds.business.sfy.active.PartExampFragment;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.sfy.mlds.business.main.R;

public class ToolApplyActivity extends SimpleActivity {
    @Override
    protected void initView() {
        super.initView();
        setTitle(R.string.tool_apply);
        PartExampFragment partExampFragment = new PartExampFragment();
        partExampFragment.setFragTag(getString(R.string.tool_apply));
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        // commitAllowingStateLoss lets the add go through, instead of throwing, even after the
        // activity state has been saved.
        ft.add(com.arialyy.aria.R.id.content, partExampFragment, getString(R.string.tool_apply));
        ft.commitAllowingStateLoss();

    }

    @Override
    protected void initEvent() {
    }
}
