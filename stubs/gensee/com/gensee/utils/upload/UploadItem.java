package com.gensee.utils.upload;

/**
 * FileUploader 的一项表单内容（Gensee SDK 的替代实现）：名字、值（文件时为路径）、种类和 Content-Type。
 */
public class UploadItem {
    private String name, value, type, contentType;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getContentType() { return contentType; }
    public void setContentType(String contentType) { this.contentType = contentType; }
}
