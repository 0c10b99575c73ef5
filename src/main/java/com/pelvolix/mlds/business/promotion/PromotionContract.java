/*
 * Declares the two sides of the promotion step: a view told of the outcome as a string, and a
 * presenter that fetches it.
 */
package com.pelvolix.mlds.business.promotion;

import com.pelvolix.mlds.common.base.view.dialog.BaseLoadDialog;

public interface PromotionContract {
    interface PromotionView {
        public void getPromotionSucc(String result);

        public void getPromotionFail(String result);
    }

    public interface  PromotionPresenter{
        public void getPromotion();
        public void setLoadDialog(BaseLoadDialog loadDialog);
    }
}
