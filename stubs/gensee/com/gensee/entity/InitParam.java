package com.gensee.entity;

import com.gensee.common.ServiceType;

/**
 * 加入直播/点播的参数（Gensee SDK 的替代实现）：域名、房间号、账号、昵称、口令和服务种类。
 */
public class InitParam {
    private String domain, number, loginAccount, loginPwd, nickName, joinPwd, vodPwd, k;
    private ServiceType serviceType;

    public String getDomain() { return domain; }
    public void setDomain(String domain) { this.domain = domain; }
    public String getNumber() { return number; }
    public void setNumber(String number) { this.number = number; }
    public String getLoginAccount() { return loginAccount; }
    public void setLoginAccount(String loginAccount) { this.loginAccount = loginAccount; }
    public String getLoginPwd() { return loginPwd; }
    public void setLoginPwd(String loginPwd) { this.loginPwd = loginPwd; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getJoinPwd() { return joinPwd; }
    public void setJoinPwd(String joinPwd) { this.joinPwd = joinPwd; }
    public String getVodPwd() { return vodPwd; }
    public void setVodPwd(String vodPwd) { this.vodPwd = vodPwd; }
    public String getK() { return k; }
    public void setK(String k) { this.k = k; }
    public ServiceType getServiceType() { return serviceType; }
    public void setServiceType(ServiceType serviceType) { this.serviceType = serviceType; }
}
