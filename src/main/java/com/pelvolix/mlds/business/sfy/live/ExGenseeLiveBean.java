/*
 * Holds the detail of one past live session as parsed from JSON by ExLiveDetailFragment, which
 * appends most fields to its labels and loads image_path as the picture.
 */
package com.pelvolix.mlds.business.sfy.live;

public class ExGenseeLiveBean {
    /**
     * activity_name : 方法
     * begin_time : 2018-03-22 16:00
     * class_credit : 23
     * class_hour : 423
     * composite_avg_score : 0
     * description : 打梵蒂冈
     * end_time : 2018-03-22 21:45
     * id : CB2FE8E01D284542AC77219FC0046123
     * lecturer : 撒旦
     * register_count : 0
     * study_person_num : 0
     * terminal_type : 3
     */

    private String activity_name;
    /**
     * Times are kept as strings in whatever form the reply carries; nothing here parses or
     * compares them.
     */
    private String begin_time;
    /**
     * Unset int counters read as 0, the Java field default, so the fragment shows 0 for them
     * rather than a blank.
     */
    private int class_credit;
    private int class_hour;
    /**
     * Appended by the fragment to the tv_manyidu label.
     */
    private int composite_avg_score;
    private String description;
    private String end_time;
    /**
     * The id is not displayed; the fragment requests the detail with the id from its own arguments
     * instead.
     */
    private String id;
    /**
     * Passed to ImageUtil.loadImage with bg_live_end as the default image.
     */
    private String image_path;
    private String lecturer;
    /**
     * register_count fills the sign-up label and study_person_num fills the joined label in the
     * fragment.
     */
    private int register_count;
    private int study_person_num;
    /**
     * Kept as a string code; nothing in this class interprets it.
     */
    private String terminal_type;

    public String getActivity_name() {
        return activity_name;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public int getClass_credit() {
        return class_credit;
    }

    public void setClass_credit(int class_credit) {
        this.class_credit = class_credit;
    }

    public int getClass_hour() {
        return class_hour;
    }

    public void setClass_hour(int class_hour) {
        this.class_hour = class_hour;
    }

    public int getComposite_avg_score() {
        return composite_avg_score;
    }

    public void setComposite_avg_score(int composite_avg_score) {
        this.composite_avg_score = composite_avg_score;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public String getLecturer() {
        return lecturer;
    }

    public void setLecturer(String lecturer) {
        this.lecturer = lecturer;
    }

    public int getRegister_count() {
        return register_count;
    }

    public void setRegister_count(int register_count) {
        this.register_count = register_count;
    }

    public int getStudy_person_num() {
        return study_person_num;
    }

    public void setStudy_person_num(int study_person_num) {
        this.study_person_num = study_person_num;
    }

    public String getTerminal_type() {
        return terminal_type;
    }

    public void setTerminal_type(String terminal_type) {
        this.terminal_type = terminal_type;
    }
}
