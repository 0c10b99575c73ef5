/*
 * Two-level reply: a success flag, plus a nested ResultBean holding a title and an address. result
 * stays null unless it is set, whatever success holds. Callers should check result for null as
 * well as reading the flag.
 */
package com.pelvolix.mlds.business.sfy.bean;

/**
 * 问卷星推送问卷（portal getquestinfo 的应答）。
 */
public class WenJuanXinBean {
    private boolean success;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Payload of the reply: a title and an address, both strings, both null until set.
     */
    public static class ResultBean {
        private String titlename;
        private String pushurl;

        public String getTitlename() {
            return titlename;
        }

        public void setTitlename(String titlename) {
            this.titlename = titlename;
        }

        public String getPushurl() {
            return pushurl;
        }

        public void setPushurl(String pushurl) {
            this.pushurl = pushurl;
        }
    }
}
