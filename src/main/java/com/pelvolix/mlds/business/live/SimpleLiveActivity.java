/*
 * Activity that only passes onCreate to the superclass and sets no content view or state.
 */
package com.pelvolix.mlds.business.live;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

public class SimpleLiveActivity extends Activity{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
