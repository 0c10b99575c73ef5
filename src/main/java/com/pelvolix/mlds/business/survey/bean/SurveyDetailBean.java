/*
 * Holds the brief of one survey. SurveyDetailTwoActivity reads it from the "serializeEntity"
 * extra, which works because the class is Serializable. clone gives a field-by-field copy of the
 * object.
 */
package com.pelvolix.mlds.business.survey.bean;

import java.io.Serializable;

/**
 * 调查简介（survey/surveyBrief）
 */
public class SurveyDetailBean implements Serializable, Cloneable {
    private String my_id;
    private String name;
    private String paper_goal;
    private String image_path;
    private String begin_time;
    private String end_time;
    private String create_user_name;
    /**
     * SurveyDetailTwoActivity opens this address when the canSurvey response carries no url of its
     * own.
     */
    private String url;

    public String getMy_id() { return my_id; }
    public void setMy_id(String my_id) { this.my_id = my_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPaper_goal() { return paper_goal; }
    public void setPaper_goal(String paper_goal) { this.paper_goal = paper_goal; }
    public String getImage_path() { return image_path; }
    public void setImage_path(String image_path) { this.image_path = image_path; }
    public String getBegin_time() { return begin_time; }
    public void setBegin_time(String begin_time) { this.begin_time = begin_time; }
    public String getEnd_time() { return end_time; }
    public void setEnd_time(String end_time) { this.end_time = end_time; }
    public String getCreate_user_name() { return create_user_name; }
    public void setCreate_user_name(String create_user_name) { this.create_user_name = create_user_name; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
