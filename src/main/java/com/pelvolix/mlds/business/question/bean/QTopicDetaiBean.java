/*
 * Holds a topic's detail for QTopicDetailActivity, which reads it from a static field; name is
 * also used as the screen title.
 */
package com.pelvolix.mlds.business.question.bean;

import java.io.Serializable;

/**
 * 话题详情（question/topicDetail）
 */
public class QTopicDetaiBean implements Serializable {
    private String my_id;
    private String name;
    private String description;
    /**
     * This is an image URL loaded into the cover view, with a default drawable as the placeholder.
     */
    private String cover;

    public String getMy_id() { return my_id; }
    public void setMy_id(String my_id) { this.my_id = my_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getCover() { return cover; }
    public void setCover(String cover) { this.cover = cover; }
}
