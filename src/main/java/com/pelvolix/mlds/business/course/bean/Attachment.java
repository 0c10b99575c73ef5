/*
 * Serializable holder of an attachment's display name and file URL. The fixed serialVersionUID
 * keeps serialized copies compatible while the fields stay the same.
 */
package com.pelvolix.mlds.business.course.bean;

import java.io.Serializable;

/**
 * 课程附件（course/courseInfo/attach）
 */
public class Attachment implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    private String fileUrl;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getFileUrl() { return fileUrl; }
    public void setFileUrl(String fileUrl) { this.fileUrl = fileUrl; }
}
