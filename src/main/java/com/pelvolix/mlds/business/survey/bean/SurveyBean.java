/*
 * Represents one row of a survey list. It extends LitePal's DataSupport, so instances can be saved
 * to and read from the local database as the list cache, one column per field. It is also
 * Serializable, so it can travel in Intent extras or Bundles. All fields are Strings, including
 * the times and status, so no parsing happens here.
 */
package com.pelvolix.mlds.business.survey.bean;

import java.io.Serializable;
import org.litepal.crud.DataSupport;

/**
 * 调查列表的一项（survey/surveyList、survey/mySurveyList），也存为列表缓存
 */
public class SurveyBean extends DataSupport implements Serializable {
    private String my_id;
    private String name;
    private String paper_goal;
    private String image_path;
    /**
     * The time is stored as the raw string from the response; any formatting is left to the screen
     * that shows it.
     */
    private String begin_time;
    private String end_time;
    private String create_user_name;
    /**
     * Stored as text like every other field; its value set is not checked here.
     */
    private String cate_type;
    private String indicate_status;
    /**
     * Persisted as an ordinary column with the rest. Nothing in this class fills it, so it stays
     * null unless a caller sets it before saving.
     */
    private String save_cache_user_id;
    private String save_cache_org;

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
    public String getCate_type() { return cate_type; }
    public void setCate_type(String cate_type) { this.cate_type = cate_type; }
    public String getIndicate_status() { return indicate_status; }
    public void setIndicate_status(String indicate_status) { this.indicate_status = indicate_status; }
    public String getSave_cache_user_id() { return save_cache_user_id; }
    public void setSave_cache_user_id(String save_cache_user_id) { this.save_cache_user_id = save_cache_user_id; }
    public String getSave_cache_org() { return save_cache_org; }
    public void setSave_cache_org(String save_cache_org) { this.save_cache_org = save_cache_org; }
}
