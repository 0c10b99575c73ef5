/*
 * Holds a document's detail as a serializable bean with plain getters and setters. `DocBFragment`
 * fills it from `doc/docDetail`, uses it as a list row, and passes it to `DocDetailActivity` as an
 * intent extra.
 */
package com.pelvolix.mlds.business.doc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 文档详情（doc/docDetail）
 */
public class DocDetailBean implements Serializable {
    /**
     * Fixed so the serialized form travelling in the intent extra stays readable while the field
     * set stays compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Sent as the document id in detail and comment requests.
     */
    private String my_id;
    private String name;
    private String kind;
    private String create_user;
    private String create_time;
    private String description;
    private int integral;
    /**
     * `DocDetailActivity` allows commenting only when this equals 1.
     */
    private int has_permission;
    /**
     * Passed straight to the list row's `RatingBar.setRating`.
     */
    private float composite_avg_score;
    /**
     * Tags of the document; the element type is serializable too, so the whole bean can go into an
     * intent.
     */
    private List<DocTagBean> list;

    public String getMy_id() { return my_id; }
    public void setMy_id(String my_id) { this.my_id = my_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getKind() { return kind; }
    public void setKind(String kind) { this.kind = kind; }
    public String getCreate_user() { return create_user; }
    public void setCreate_user(String create_user) { this.create_user = create_user; }
    public String getCreate_time() { return create_time; }
    public void setCreate_time(String create_time) { this.create_time = create_time; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public int getIntegral() { return integral; }
    public void setIntegral(int integral) { this.integral = integral; }
    public int getHas_permission() { return has_permission; }
    public void setHas_permission(int has_permission) { this.has_permission = has_permission; }
    public float getComposite_avg_score() { return composite_avg_score; }
    public void setComposite_avg_score(float composite_avg_score) { this.composite_avg_score = composite_avg_score; }
    public List<DocTagBean> getList() { return list; }
    public void setList(List<DocTagBean> list) { this.list = list; }
}
