/*
 * Starts a presenter-side webcast session through the live SDK. It builds join parameters from a
 * GenseeLiveBean and uses a fixed client configuration that publishes video and turns on the
 * document, chat, Q&A and other panels. Callers build it with a context and a bean, then call
 * startLive.
 */
package com.pelvolix.mlds.business.live;

import android.content.Context;

import com.gensee.common.ServiceType;
import com.gensee.entity.InitParam;
import com.gensee.fastsdk.GenseeLive;
import com.gensee.fastsdk.core.GSFastConfig;
import com.pelvolix.mlds.business.sfy.live.GenseeLiveBean;
import com.pelvolix.mlds.common.utils.ToastUtils;

public class FastLive {

    private static boolean isResourceInit = false;

    private final Context mContext;
    private final GenseeLiveBean mGenseeLiveBean;

    public FastLive(Context mContext, GenseeLiveBean mGenseeLiveBean) {
        this.mGenseeLiveBean = mGenseeLiveBean;
        this.mContext = mContext;
    }

    public void startLive(){
        String domain = mGenseeLiveBean.getOrganizer_join_url().replace("https://", "").replace("http://", "");
        domain = domain.substring(0,domain.indexOf("/"));
        String number = mGenseeLiveBean.getRoom_number();
        String joinToken = mGenseeLiveBean.getOrganizer_token();
        InitParam mInitParam = new InitParam();
        mInitParam.setDomain(domain);
        mInitParam.setNumber(number);
        mInitParam.setLoginAccount("");
        mInitParam.setLoginPwd("");
        mInitParam.setNickName("讲师");
        // The organizer token from the bean is passed as the join password.
        mInitParam.setJoinPwd(joinToken);
        mInitParam.setK("");
        mInitParam.setServiceType(ServiceType.WEBCAST);
        ToastUtils.log("域名："+domain+" 编号："+number);

        GSFastConfig mGSFastConfig = new GSFastConfig();
        // Publishing is on, so the session sends local video rather than only watching.
        mGSFastConfig.setPublish(true);
        mGSFastConfig.setPublishScreenMode(0);
        mGSFastConfig.setWatchScreenMode(0);
        mGSFastConfig.setHardEncode(true);
        mGSFastConfig.setPubQuality(0);
        mGSFastConfig.setShowDoc(true);//是否显示文档
        mGSFastConfig.setShowChat(true);//是否显示聊天
        mGSFastConfig.setShowQa(true);
        mGSFastConfig.setShowIntro(true);
        mGSFastConfig.setShowPIP(true);
        mGSFastConfig.setShowHand(true);
        mGSFastConfig.setShownetSwitch(true);
        mGSFastConfig.setShowDanmuBtn(true);
        mGSFastConfig.setShowCloseVideo(true);
        mGSFastConfig.setSkinType(0);

        GenseeLive.startLive(mContext, mGSFastConfig, mInitParam);
    }

}
