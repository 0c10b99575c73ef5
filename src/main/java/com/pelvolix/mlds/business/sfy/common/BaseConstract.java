/*
 * Declares the view contract that BasePresenter binds to, with one callback for failures.
 */
package com.pelvolix.mlds.business.sfy.common;

public interface BaseConstract {

    interface BaseView {
        // 请求失败的处理方式
        void operatedFalse(String content);

    }

}
