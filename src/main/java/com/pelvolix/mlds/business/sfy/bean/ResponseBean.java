/*
 * Reply holder. succ defaults to false and msg to null until set, so an unset reply reads as a
 * failure with no message.
 */
package com.pelvolix.mlds.business.sfy.bean;

/**
 * 操作类接口的通用应答：是否成功与提示语。
 */
public class ResponseBean {
    private boolean succ;
    private String msg;

    public boolean isSucc() {
        return succ;
    }

    public void setSucc(boolean succ) {
        this.succ = succ;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
