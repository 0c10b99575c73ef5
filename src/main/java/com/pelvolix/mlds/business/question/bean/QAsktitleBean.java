/*
 * Holds one selectable question title in the filter popup; QaskTitleFilterAdapter shows its name.
 */
package com.pelvolix.mlds.business.question.bean;

import java.io.Serializable;

/**
 * 筛选弹窗中的一个问答标题
 */
public class QAsktitleBean implements Serializable {
    private String my_id;
    private String name;

    public String getMy_id() { return my_id; }
    public void setMy_id(String my_id) { this.my_id = my_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
