/*
 * Serializable bundle of the values a comment operation popup needs. All identifiers and states
 * are strings, so checks such as objectType 4 versus 6 or the top status compare text. Only
 * canSetTop is a boolean, which stays false until it is set.
 */
package com.pelvolix.mlds.business.maket.bean;

import java.io.Serializable;

/**
 * 评论操作弹窗所需的信息：业务类型与业务 id、被操作对象（objectType 4 评论、6 纠错回复）及其 id、能否删除、置顶状态与能否置顶。
 */
public class CommentOprateBean implements Serializable {
    private String deleteCheckCreate;
    private String objectType;
    private String objectId;
    private String businessType;
    /**
     * Business id paired with businessType; typeID is a separate string id.
     */
    private String bussionId;
    private String typeID;
    private String topStatus;
    /**
     * Primitive boolean, so an instance that is never filled reports false rather than null.
     */
    private boolean canSetTop;

    public String getDeleteCheckCreate() {
        return deleteCheckCreate;
    }

    public void setDeleteCheckCreate(String deleteCheckCreate) {
        this.deleteCheckCreate = deleteCheckCreate;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getBussionId() {
        return bussionId;
    }

    public void setBussionId(String bussionId) {
        this.bussionId = bussionId;
    }

    public String getTypeID() {
        return typeID;
    }

    public void setTypeID(String typeID) {
        this.typeID = typeID;
    }

    public String getTopStatus() {
        return topStatus;
    }

    public void setTopStatus(String topStatus) {
        this.topStatus = topStatus;
    }

    public boolean isCanSetTop() {
        return canSetTop;
    }

    public void setCanSetTop(boolean canSetTop) {
        this.canSetTop = canSetTop;
    }
}
