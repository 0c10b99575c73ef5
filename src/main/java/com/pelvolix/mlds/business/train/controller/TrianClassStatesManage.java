/*
 * Defines the class-status tests isSignUp, isStart and isEnd for codes "2", "3" and "4". It also
 * holds a simpler button table that looks only at class status, a given-up user status, the audit
 * flag and the class type.
 */
package com.pelvolix.mlds.business.train.controller;

import android.widget.Button;

import com.pelvolix.mlds.business.train.bean.TrainClassDetail;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.sfy.mlds.business.main.R;

public class TrianClassStatesManage extends StatusManage {

    public static void displayBtnStatus(Button button, TrainClassDetail detail) {
        // Class status "2", or any code other than "3" and "4", leaves the button as it was.
        if (isStart(detail.getClass_status())) {//进行中
            String user_status = detail.getUser_status();
            // User status "5" is checked before the audit rule, so it wins even for an audited
            // class of type "1".
            if("5".equals(user_status)){//放弃预考
                dispalyBtnOpt(button, R.string.train_status_give_up, false);
            }else if("1".equals(detail.getAudit_flag())&&"1".equals(detail.getClass_type()))
                dispalyBtnOpt(button, R.string.want_signup, true);
            else {
                dispalyBtnOpt(button, R.string.train_status_start, false);
            }

        } else if (isEnd(detail.getClass_status())) {//已结束
            dispalyBtnOpt(button, R.string.train_status_end, false);
        }
    }

    public static  boolean isSignUp(String classStatus) {
        return StringUtils.isEquals(classStatus,"2");
    }

    public static  boolean isStart(String classStatus) {
        return StringUtils.isEquals(classStatus,"3");
    }

    public static  boolean isEnd(String classStatus) {
        return StringUtils.isEquals(classStatus,"4");
    }

}
