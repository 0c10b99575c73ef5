/*
 * Pairs a token view, told when a refresh or a login-token fetch succeeds, with a presenter that
 * makes these two requests.
 */
package com.pelvolix.mlds.common.http.refresh;

import com.pelvolix.mlds.business.sfy.common.BaseConstract;

public interface TokenConstract {

    interface TokenView extends BaseConstract.BaseView{
        void refreshTokenSucc();
        void getTokenSucc();
    }

    interface TokenPre{
        void refreshToken();
        void getToken(String loginType,String userName,String pwd);
    }
}
