/*
 * Opens a hot-spot list. The "type" extra gives the title and is written to the shared static
 * PublicConfig.HOTSPOT, and PublicConfig.CourseTypeTemp is cleared. Both are set before a
 * PartExampFragment, tagged with the hotspot string, is added to the content container.
 */
package com.pelvolix.mlds.business.sfy.hotspot;

import com.pelvolix.mlds.business.common.PublicConfig;
import com.pelvolix.mlds.business.sfy.active.PartExampFragment;
import com.pelvolix.mlds.business.sfy.main.MainClassItem;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.sfy.mlds.business.main.R;

/**
 * 热点开发列表
 * */
public class HotSpotActivity extends SimpleActivity {

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initView() {
        super.initView();
        String hotSpot = getIntent().getStringExtra("type");
        setTitle(MainClassItem.parseType(hotSpot));

        PublicConfig.HOTSPOT = hotSpot;
        PublicConfig.CourseTypeTemp = "";

        PartExampFragment f = new PartExampFragment();
        f.setFragTag(getString(R.string.hotspot));
        // commitAllowingStateLoss lets the add go ahead even after the activity state has been
        // saved, at the cost of possibly losing this transaction on restore.
        getSupportFragmentManager().beginTransaction().add(com.arialyy.aria.R.id.content,f,getString(R.string.hotspot))
                .commitAllowingStateLoss();

    }

}
