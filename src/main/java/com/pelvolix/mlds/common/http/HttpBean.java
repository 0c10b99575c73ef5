/*
 * Plain holder for a response envelope with a success flag, code, message and data; every getter
 * and setter only reads or writes its field.
 */
package com.pelvolix.mlds.common.http;

/**
 * 新接口的返回：{"success":true,"code":"..","message":"..","data":..}，data 保留原始 json 文本
 */
public class HttpBean {

    private boolean success;
    private String code;
    private String message;
    /**
     * Kept as a String, so any parsing of the payload into a type happens outside this class.
     */
    private String data;

    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
}
