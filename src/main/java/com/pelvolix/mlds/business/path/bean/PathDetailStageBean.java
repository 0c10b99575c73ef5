/*
 * Serializable stage of a learning path: its name, an is_sort flag held as text, and the entries
 * it contains.
 */
package com.pelvolix.mlds.business.path.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 路径阶段
 */
public class PathDetailStageBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String stage_name;
    private String is_sort;
    /**
     * Typed as ArrayList, not List; may be null, which PathDetailCourseAdapter shows as an empty
     * stage.
     */
    private ArrayList<PathDetailBCourseBean> stage_list;

    public String getStage_name() { return stage_name; }
    public void setStage_name(String stage_name) { this.stage_name = stage_name; }
    public String getIs_sort() { return is_sort; }
    public void setIs_sort(String is_sort) { this.is_sort = is_sort; }
    public ArrayList<PathDetailBCourseBean> getStage_list() { return stage_list; }
    public void setStage_list(ArrayList<PathDetailBCourseBean> stage_list) { this.stage_list = stage_list; }
}
