/*
 * Hosts the open-class screen. It hides the shared title bar, adds an OpenClassFragment into the
 * content container and forwards clicks to it. Its root view is exposed through
 * ContentViewInterface so child fragments can place popups.
 */
package com.pelvolix.mlds.business.sfy.openclass;

import android.view.View;

import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.sfy.mlds.business.main.R;

public class OpenClassActivity extends SimpleActivity implements ContentViewInterface {

    public void ActiveonRefreshComplete() {

    }

    @Override
    public View getContentView() {
        return baseView;
    }

    @Override
    protected void initEvent() {
        setTitle(R.string.open_class_sign);
        View title = findViewById(R.id.title_bar_layout);
        if (title != null) {
            title.setVisibility(View.GONE);
        }
        mPartExampFragment = new OpenClassFragment();
        // The non-blank tag "activity" makes OpenClassFragment show its back button.
        // commitAllowingStateLoss lets the commit go through even after state has been saved.
        getSupportFragmentManager().beginTransaction().add(com.arialyy.aria.R.id.content, mPartExampFragment, "activity").commitAllowingStateLoss();
    }

    private OpenClassFragment mPartExampFragment;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // mPartExampFragment is only set in initEvent, so clicks must not arrive before initEvent
        // has run.
        mPartExampFragment.onClick(v);
    }
}
