/*
 * Implements the promotion view by leaving the current activity for MainActivity in both outcomes.
 * On success the result string travels as the PublicConfig.DATA extra; on failure MainActivity
 * opens with no data.
 */
package com.pelvolix.mlds.business.promotion;

import android.app.Activity;
import android.content.Intent;

import com.pelvolix.mlds.business.common.PublicConfig;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.common.utils.ActivityUtils;

public class PromotionContractImp implements PromotionContract.PromotionView {
    private final Activity mActivity;

    public PromotionContractImp(Activity context){
        this.mActivity = context;
    }
    @Override
    public void getPromotionSucc(String result) {
        Intent intent = new Intent(mActivity,MainActivity.class);
        intent.putExtra(PublicConfig.DATA,result);
        ActivityUtils.startActivity(mActivity,intent);
        // The current activity is finished only after the next one has been started.
        ActivityUtils.finishActivity(mActivity);
    }

    @Override
    public void getPromotionFail(String result) {
        // The failure text is dropped here; only the success path passes data on.
        ActivityUtils.startActivity(mActivity, MainActivity.class);
        ActivityUtils.finishActivity(mActivity);
    }
}
