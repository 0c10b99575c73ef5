/*
 * Base for screens with a custom action bar: after BaseActivity setup, it wires the back view to
 * close the activity and fills the title from actionBarTitle. Subclasses supply the root view
 * through getBaseView, which must already be inflated before super.onCreate returns.
 */
package com.pelvolix.mlds.common.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelvolix.mlds.common.utils.ActionBarUtils;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.sfy.mlds.business.main.R;

public abstract class BaseActionbarActivity extends BaseActivity {
    protected TextView titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the subclass's own setContentView, so ininView looks views up in getBaseView
        // rather than through the activity.
        ininView();
    }

    private void ininView() {
        getBaseView().findViewById(R.id.back)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityUtils.finishActivity(BaseActionbarActivity.this);
                            }
                        });

        // The title id comes from the com.tb.emoji R class, not from this module's R.
        titleBar = (TextView) getBaseView().findViewById(com.tb.emoji.R.id.action_bar_title);
        titleBar.setText(actionBarTitle());
    }

    protected void displaySendBtn(int string) {
        ActionBarUtils.displaySend(getBaseView());
        ActionBarUtils.getSendView(getBaseView()).setText(
                ResourceUtils.getString(string));
    }

    public abstract View getBaseView();

    public abstract String actionBarTitle();
}
