/*
 * Declares the contract for loading one competition's info: the presenter takes a competition id,
 * and the view receives the raw response JSON.
 */
package com.pelvolix.mlds.business.sfy.weike;

import com.pelvolix.mlds.business.sfy.common.BaseConstract;

public interface WeikeConstract extends BaseConstract{

    public interface WeikeView extends BaseView {

        public void getWeikeInfoSucc(String json);
    }


    public interface WeikePresenter{


        public void getWeikeInfo(String competitionId);
    }
}
