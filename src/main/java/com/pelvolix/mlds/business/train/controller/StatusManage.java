/*
 * Styles an action button as enabled or disabled. It sets the text from a string resource id and
 * the clickable flag, then applies the skin background when clickable or the disabled color
 * otherwise. The class-status helpers subclass it so they can call dispalyBtnOpt directly.
 */
package com.pelvolix.mlds.business.train.controller;

import android.widget.Button;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.model.skin.view.SkinRoundButton;
import com.pelvolix.mlds.common.utils.CPResourceUtil;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.sfy.mlds.business.main.R;

public class StatusManage {

    public static  void dispalyBtnOpt(Button button, int text, boolean clickableBool) {

        button.setText(ResourceUtils.getString(text));
        button.setClickable(clickableBool);
        if(clickableBool) {
            if(button instanceof SkinRoundButton) {
                ((SkinRoundButton)button).resetSkinColor();
            }else {
                button.setBackground(ZXYApplication.skinResources.getDrawable(CPResourceUtil.getDrawableId("common_actionbar_bg")));
            }
        } else {
            button.setBackgroundColor(ResourceUtils.getColor(R.color.btn_disabled));
        }
    }
}
