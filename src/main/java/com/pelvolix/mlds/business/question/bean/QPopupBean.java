/*
 * Carries the arguments for the discussion "more" popup: the target id, the delete and report type
 * codes, the delete-permission flag, and the callback object.
 */
package com.pelvolix.mlds.business.question.bean;


/**
 * 讨论“更多”弹窗的参数：业务id、删除与举报的类型、回调
 */
public class QPopupBean {
    private String bussionId;
    private String bussionType_del;
    private String bussionType_report;
    /**
     * This is typed as Object, and QShowQDiscussAdminPop stores a QDiscussPopup.CollectInteface
     * here, so the popup has to cast it back.
     */
    private Object collectInteface;
    /**
     * QShowQDiscussAdminPop sets this true only when the current user created the discussion.
     */
    private boolean cannotDel;

    public String getBussionId() { return bussionId; }
    public void setBussionId(String bussionId) { this.bussionId = bussionId; }
    public String getBussionType_del() { return bussionType_del; }
    public void setBussionType_del(String bussionType_del) { this.bussionType_del = bussionType_del; }
    public String getBussionType_report() { return bussionType_report; }
    public void setBussionType_report(String bussionType_report) { this.bussionType_report = bussionType_report; }
    public Object getCollectInteface() { return collectInteface; }
    public void setCollectInteface(Object collectInteface) { this.collectInteface = collectInteface; }
    public boolean isCannotDel() { return cannotDel; }
    public void setCannotDel(boolean cannotDel) { this.cannotDel = cannotDel; }
}
