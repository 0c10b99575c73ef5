/*
 * Serializable user profile passed to MyInfoActivity as its serializeEntity extra; every field,
 * sex included, is a string.
 */
package com.pelvolix.mlds.business.person.bean;

import java.io.Serializable;

/**
 * 用户基本信息（user/personalInfoDetail）
 */
public class UserInfo implements Serializable {
    /**
     * Compared with the stored UserBean id to decide whether the profile is the user's own.
     */
    private String my_id;
    private String name;
    private String head_photo;
    /**
     * Sex is a code: 1 and 2 are shown as male and female, any other value as is.
     */
    private String sex;
    private String org_name;
    private String position;
    private String phone;
    private String email;
    private String synopsis;

    public String getMy_id() { return my_id; }
    public void setMy_id(String my_id) { this.my_id = my_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getHead_photo() { return head_photo; }
    public void setHead_photo(String head_photo) { this.head_photo = head_photo; }
    public String getSex() { return sex; }
    public void setSex(String sex) { this.sex = sex; }
    public String getOrg_name() { return org_name; }
    public void setOrg_name(String org_name) { this.org_name = org_name; }
    public String getPosition() { return position; }
    public void setPosition(String position) { this.position = position; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getSynopsis() { return synopsis; }
    public void setSynopsis(String synopsis) { this.synopsis = synopsis; }
}
