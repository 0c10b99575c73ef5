/*
 * Declares the view and presenter contracts for certification requests; ApplyTeacherPre implements
 * the presenter.
 */
package com.pelvolix.mlds.business.sfy.lecture.constract;

import com.pelvolix.mlds.business.sfy.common.BaseConstract;

/**
 * 认证申请契约类
 */
public interface ApplyTeacherConstracts {

    interface ApplyTeacherView extends BaseConstract.BaseView {
    }

    /**
     * ApplyTeacherByZongBu takes a user id, which ApplyTeacherPre treats as optional.
     */
    interface ApplyTeacherPresenter extends BaseConstract.BaseView {
        /**
         * 平台认证申请
         */
        void ApplyTeacherPlatform();

        /**
         * 指定认证
         */
        void ApplyTeacherByZongBu(String userId);
    }


}
