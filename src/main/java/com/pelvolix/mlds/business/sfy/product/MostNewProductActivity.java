/*
 * Hosts one PartExampFragment under the most_new_product title; the same string becomes the
 * fragment's frag tag, and the tool_apply string becomes its transaction tag.
 */
package com.pelvolix.mlds.business.sfy.product;

import com.pelvolix.mlds.business.sfy.active.PartExampFragment;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.sfy.mlds.business.main.R;

public class MostNewProductActivity extends SimpleActivity {


    @Override
    protected void initView() {
        super.initView();

        setTitle(R.string.most_new_product);
        PartExampFragment partExampFragment = new PartExampFragment();
        partExampFragment.setFragTag(getString(R.string.most_new_product));

        // commitAllowingStateLoss lets the add go through even after state is saved, so the add
        // itself may be lost on restore.
        getSupportFragmentManager().beginTransaction().add(com.arialyy.aria.R.id.content, partExampFragment, getString(R.string.tool_apply)).commitAllowingStateLoss();

    }


    @Override
    protected void initEvent() {
    }
}
