/*
 * Forwards visibility changes reported to this listener onto the ll_prices_root child of the view
 * given at construction, so the price block follows that visibility.
 */
package com.pelvolix.mlds.business.sfy.view;

import android.view.View;

import com.pelvolix.mlds.common.base.model.skin.view.SkinRoundButton;
import com.sfy.mlds.business.main.R;

public class CommonPriceVisibilityListenerImp implements SkinRoundButton.VisibilityStatusViewListener{
    private final View mView;

    public CommonPriceVisibilityListenerImp(View view){
        mView = view;
    }

    @Override
    public void visibilityChange(int visibilityOfParent) {
        // The int is passed straight to setVisibility, so it has to be View.VISIBLE, INVISIBLE or
        // GONE.
        mView.findViewById(R.id.ll_prices_root).setVisibility(visibilityOfParent);
    }
}
