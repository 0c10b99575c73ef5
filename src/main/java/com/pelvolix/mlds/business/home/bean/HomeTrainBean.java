/*
 * Holds one upcoming class; TrainHoriAdapter shows its cover, name and start_time.
 */
package com.pelvolix.mlds.business.home.bean;

import java.io.Serializable;

/**
 * 首页即将开班
 */
public class HomeTrainBean implements Serializable {
    private String my_id;
    private String name;
    private String cover;
    /**
     * A String passed to the view as received.
     */
    private String start_time;
    /**
     * Kept but not shown by the train adapters.
     */
    private String address;

    public String getMy_id() { return my_id; }
    public void setMy_id(String my_id) { this.my_id = my_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCover() { return cover; }
    public void setCover(String cover) { this.cover = cover; }
    public String getStart_time() { return start_time; }
    public void setStart_time(String start_time) { this.start_time = start_time; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
}
