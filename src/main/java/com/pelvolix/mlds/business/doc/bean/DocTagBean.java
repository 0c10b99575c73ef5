/*
 * Serializable tag holding only a name, so it can travel inside `DocDetailBean`'s list.
 */
package com.pelvolix.mlds.business.doc.bean;

import java.io.Serializable;

/**
 * 文档标签
 */
public class DocTagBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
