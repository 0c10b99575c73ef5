/*
 * Serializable carrier for one live room, so it can travel as the "bean" extra that
 * LiveDetailVodActivity reads. The server fields stay as plain strings, and getServiceType is the
 * only member with logic, mapping service_type to the player's ServiceType.
 */
package com.pelvolix.mlds.business.live.bean;

import com.gensee.common.ServiceType;
import java.io.Serializable;

/**
 * 直播（Gensee 房间）信息：列表和 gensee/getGenseeDetail 返回，加入直播、回放用
 */
public class LiveBean implements Serializable {
    private String my_id;
    private String name;
    private String description;
    private String cover;
    private String start_time;
    /**
     * status and record_status are strings, so any comparison against them is by text rather than
     * by number.
     */
    private String status;
    private String terminal_type;
    private String record_status;
    /**
     * The Gensee domain, room number, token and account fields are carried together as the data
     * used to join a room.
     */
    private String gensee_domain;
    private String room_number;
    private String token;
    /**
     * The login and playback passwords are held as plain strings inside this Serializable object,
     * so they go wherever the object is passed or serialized.
     */
    private String login_account;
    private String login_pwd;
    private String vod_pwd;
    private String service_type;
    /**
     * Not among the string fields; it has its own setter and the boolean getter isJoinSuccess.
     */
    private boolean joinSuccess;

    public String getMy_id() { return my_id; }
    public void setMy_id(String my_id) { this.my_id = my_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getCover() { return cover; }
    public void setCover(String cover) { this.cover = cover; }
    public String getStart_time() { return start_time; }
    public void setStart_time(String start_time) { this.start_time = start_time; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getTerminal_type() { return terminal_type; }
    public void setTerminal_type(String terminal_type) { this.terminal_type = terminal_type; }
    public String getRecord_status() { return record_status; }
    public void setRecord_status(String record_status) { this.record_status = record_status; }
    public String getGensee_domain() { return gensee_domain; }
    public void setGensee_domain(String gensee_domain) { this.gensee_domain = gensee_domain; }
    public String getRoom_number() { return room_number; }
    public void setRoom_number(String room_number) { this.room_number = room_number; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getLogin_account() { return login_account; }
    public void setLogin_account(String login_account) { this.login_account = login_account; }
    public String getLogin_pwd() { return login_pwd; }
    public void setLogin_pwd(String login_pwd) { this.login_pwd = login_pwd; }
    public String getVod_pwd() { return vod_pwd; }
    public void setVod_pwd(String vod_pwd) { this.vod_pwd = vod_pwd; }
    public String getService_type() { return service_type; }
    public void setService_type(String service_type) { this.service_type = service_type; }
    public boolean isJoinSuccess() { return joinSuccess; }
    public void setJoinSuccess(boolean joinSuccess) { this.joinSuccess = joinSuccess; }

    /** service_type 为 "training" 时是培训服务，其余按网络直播 */
    public ServiceType getServiceType() {
        // The match ignores case, so "Training" also gives TRAINING. A null or any other value
        // gives WEBCAST, because equalsIgnoreCase(null) returns false.
        return "training".equalsIgnoreCase(service_type) ? ServiceType.TRAINING : ServiceType.WEBCAST;
    }
}
