/*
 * Holds one live-session entry from a list reply; LiveAdapter reads its name, begin and end times
 * and image path to fill each row. Most fields are strings or untyped Objects kept as set, and the
 * class does no conversion, validation or derivation between them.
 */
package com.pelvolix.mlds.business.sfy.live;

public class GenseeLiveBean {

    /**
     * class_hour, video_fps and video_level are ints, so they read as 0 until set.
     */
    private int class_hour;
    /**
     * my_id, class_course_id and web_cast_id are separate identifiers; this class keeps no link
     * between them.
     */
    private String my_id;
    private String class_course_id;
    private String activity_name;
    /**
     * Attendee, organizer and panelist each have a join URL field and a token field of their own;
     * choosing which pair to use is left to callers.
     */
    private String attendee_join_url;
    private String attendee_token;
    /**
     * audit_status, record_status, status and class_status are plain strings; no values are
     * defined or checked here.
     */
    private String audit_status;
    /**
     * begin_time and start_time are stored independently, and LiveAdapter shows begin_time, not
     * start_time.
     */
    private String begin_time;
    /**
     * Fields declared Object carry no type, so a caller must check the runtime type, or null,
     * before casting any of them.
     */
    private Object continue_time;
    private Object cover;
    /**
     * credit is an Object while class_hour is an int, so a caller cannot read the two the same
     * way.
     */
    private Object credit;
    private String description;
    private String end_time;
    /**
     * has_video is a string rather than a boolean, so callers compare its text.
     */
    private String has_video;
    /**
     * LiveAdapter loads image_path with default_banner_live as its default drawable.
     */
    private String image_path;
    private Object login_required;
    private Object opened;
    private String organizer_join_url;
    private String organizer_token;
    private String panelist_join_url;
    private String panelist_token;
    private Object plan_info;
    private String record_status;
    /**
     * room_number is a string, so it is not treated as a number here.
     */
    private String room_number;
    private String skin;
    private Object speaker_info;
    private String start_time;
    private String status;
    private String subject;
    private String switch_client;
    private Object teacher;
    /**
     * total_user_num is also untyped; a count must be cast or parsed before any arithmetic.
     */
    private Object total_user_num;
    private int video_fps;
    private int video_level;
    private String class_status;
    private String web_cast_id;

    public String getMy_id() {
        return my_id;
    }

    public void setMy_id(String my_id) {
        this.my_id = my_id;
    }

    /**
     * Shown as the row title by LiveAdapter.
     */
    public String getActivity_name() {
        return activity_name;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public String getAttendee_join_url() {
        return attendee_join_url;
    }

    public void setAttendee_join_url(String attendee_join_url) {
        this.attendee_join_url = attendee_join_url;
    }

    public String getAttendee_token() {
        return attendee_token;
    }

    public void setAttendee_token(String attendee_token) {
        this.attendee_token = attendee_token;
    }

    public String getAudit_status() {
        return audit_status;
    }

    public void setAudit_status(String audit_status) {
        this.audit_status = audit_status;
    }

    /**
     * LiveAdapter shows this after the fixed start-time label text.
     */
    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getClass_course_id() {
        return class_course_id;
    }

    public void setClass_course_id(String class_course_id) {
        this.class_course_id = class_course_id;
    }

    public int getClass_hour() {
        return class_hour;
    }

    public void setClass_hour(int class_hour) {
        this.class_hour = class_hour;
    }

    public Object getContinue_time() {
        return continue_time;
    }

    public void setContinue_time(Object continue_time) {
        this.continue_time = continue_time;
    }

    public Object getCover() {
        return cover;
    }

    public void setCover(Object cover) {
        this.cover = cover;
    }

    public Object getCredit() {
        return credit;
    }

    public void setCredit(Object credit) {
        this.credit = credit;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * LiveAdapter shows this after the fixed end-time label text.
     */
    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getHas_video() {
        return has_video;
    }

    public void setHas_video(String has_video) {
        this.has_video = has_video;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public Object getLogin_required() {
        return login_required;
    }

    public void setLogin_required(Object login_required) {
        this.login_required = login_required;
    }

    public Object getOpened() {
        return opened;
    }

    public void setOpened(Object opened) {
        this.opened = opened;
    }

    public String getOrganizer_join_url() {
        return organizer_join_url;
    }

    public void setOrganizer_join_url(String organizer_join_url) {
        this.organizer_join_url = organizer_join_url;
    }

    public String getOrganizer_token() {
        return organizer_token;
    }

    public void setOrganizer_token(String organizer_token) {
        this.organizer_token = organizer_token;
    }

    public String getPanelist_join_url() {
        return panelist_join_url;
    }

    public void setPanelist_join_url(String panelist_join_url) {
        this.panelist_join_url = panelist_join_url;
    }

    public String getPanelist_token() {
        return panelist_token;
    }

    public void setPanelist_token(String panelist_token) {
        this.panelist_token = panelist_token;
    }

    public Object getPlan_info() {
        return plan_info;
    }

    public void setPlan_info(Object plan_info) {
        this.plan_info = plan_info;
    }

    public String getRecord_status() {
        return record_status;
    }

    public void setRecord_status(String record_status) {
        this.record_status = record_status;
    }

    public String getRoom_number() {
        return room_number;
    }

    public void setRoom_number(String room_number) {
        this.room_number = room_number;
    }

    public String getSkin() {
        return skin;
    }

    public void setSkin(String skin) {
        this.skin = skin;
    }

    public Object getSpeaker_info() {
        return speaker_info;
    }

    public void setSpeaker_info(Object speaker_info) {
        this.speaker_info = speaker_info;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSwitch_client() {
        return switch_client;
    }

    public void setSwitch_client(String switch_client) {
        this.switch_client = switch_client;
    }

    public Object getTeacher() {
        return teacher;
    }

    public void setTeacher(Object teacher) {
        this.teacher = teacher;
    }

    public Object getTotal_user_num() {
        return total_user_num;
    }

    public void setTotal_user_num(Object total_user_num) {
        this.total_user_num = total_user_num;
    }

    public int getVideo_fps() {
        return video_fps;
    }

    public void setVideo_fps(int video_fps) {
        this.video_fps = video_fps;
    }

    public int getVideo_level() {
        return video_level;
    }

    public void setVideo_level(int video_level) {
        this.video_level = video_level;
    }

    public String getClass_status() {
        return class_status;
    }

    public void setClass_status(String class_status) {
        this.class_status = class_status;
    }

    public String getWeb_cast_id() {
        return web_cast_id;
    }

    public void setWeb_cast_id(String web_cast_id) {
        this.web_cast_id = web_cast_id;
    }
}
