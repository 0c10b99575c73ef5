/*
 * Detail record shared by two screens. It holds flat profile strings, two numeric scores, and two
 * nested lists for works and reviews. Most values, including hours, course count, price and
 * rating, are strings: they display as given and must be parsed before arithmetic. Only trainscore
 * and coursescore are doubles, and they default to 0.0 rather than null. The nested lists start
 * null and are never created here.
 */
package com.pelvolix.mlds.business.sfy.lecture.bean;

import java.util.List;

/**
 * 讲师详情（lecturer/lecturerDetail）与点将员工详情（sys/staffDetail）：基本信息、优秀作品与客户评价。
 */
public class LectureInfoBean {
    /**
     * Two identifiers are stored side by side. Nothing in this class ties one to the other, so use
     * the one the consuming request expects.
     */
    private String my_id;
    private String user_id;
    private String name;
    private String head_photo;
    /**
     * level_name and terminallevelname are two independent level labels. Either can stay null when
     * the reply lacks it.
     */
    private String level_name;
    private String terminallevelname;
    private String org_name;
    private String post_date;
    private String mobile;
    private String email;
    private String adept_module;
    /**
     * classhour is text, not a number. An empty or non-numeric value passes through unchanged, and
     * Integer.parseInt on "" throws NumberFormatException.
     */
    private String classhour;
    /**
     * trainscore is a primitive double, so a missing value reads as 0.0 and cannot be told apart
     * from a real zero score.
     */
    private double trainscore;
    /**
     * coursecount is text like classhour, while its neighbour coursescore is numeric. Treat the
     * two differently when formatting.
     */
    private String coursecount;
    /**
     * Same primitive default as trainscore: a missing value becomes 0.0.
     */
    private double coursescore;
    /**
     * price is text. This class applies no formatting or unit.
     */
    private String price;
    private String motto;
    private String main_skill;
    private String secondary_skill;
    private String teaching_days;
    private String service_area;
    /**
     * This overall_rating belongs to the whole record. Each ReviewsBean carries its own
     * overall_rating, and the two are not derived from each other here.
     */
    private String overall_rating;
    /**
     * atts starts null. An empty works section can therefore show up as null or as an empty list,
     * so readers check both before looping.
     */
    private List<AttsBean> atts;
    /**
     * reviews follows the same rule as atts: null until set, so check it before iterating.
     */
    private List<ReviewsBean> reviews;

    public String getMy_id() {
        return my_id;
    }

    public void setMy_id(String my_id) {
        this.my_id = my_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead_photo() {
        return head_photo;
    }

    public void setHead_photo(String head_photo) {
        this.head_photo = head_photo;
    }

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public String getTerminallevelname() {
        return terminallevelname;
    }

    public void setTerminallevelname(String terminallevelname) {
        this.terminallevelname = terminallevelname;
    }

    public String getOrg_name() {
        return org_name;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public String getPost_date() {
        return post_date;
    }

    public void setPost_date(String post_date) {
        this.post_date = post_date;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAdept_module() {
        return adept_module;
    }

    public void setAdept_module(String adept_module) {
        this.adept_module = adept_module;
    }

    public String getClasshour() {
        return classhour;
    }

    public void setClasshour(String classhour) {
        this.classhour = classhour;
    }

    public double getTrainscore() {
        return trainscore;
    }

    public void setTrainscore(double trainscore) {
        this.trainscore = trainscore;
    }

    public String getCoursecount() {
        return coursecount;
    }

    public void setCoursecount(String coursecount) {
        this.coursecount = coursecount;
    }

    public double getCoursescore() {
        return coursescore;
    }

    public void setCoursescore(double coursescore) {
        this.coursescore = coursescore;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMotto() {
        return motto;
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }

    public String getMain_skill() {
        return main_skill;
    }

    public void setMain_skill(String main_skill) {
        this.main_skill = main_skill;
    }

    public String getSecondary_skill() {
        return secondary_skill;
    }

    public void setSecondary_skill(String secondary_skill) {
        this.secondary_skill = secondary_skill;
    }

    public String getTeaching_days() {
        return teaching_days;
    }

    public void setTeaching_days(String teaching_days) {
        this.teaching_days = teaching_days;
    }

    public String getService_area() {
        return service_area;
    }

    public void setService_area(String service_area) {
        this.service_area = service_area;
    }

    public String getOverall_rating() {
        return overall_rating;
    }

    public void setOverall_rating(String overall_rating) {
        this.overall_rating = overall_rating;
    }

    public List<AttsBean> getAtts() {
        return atts;
    }

    public void setAtts(List<AttsBean> atts) {
        this.atts = atts;
    }

    public List<ReviewsBean> getReviews() {
        return reviews;
    }

    public void setReviews(List<ReviewsBean> reviews) {
        this.reviews = reviews;
    }

    /**
     * One work attachment stored as three strings: location, file name and a mark. Any of them may
     * be null.
     */
    public static class AttsBean {
        private String location;
        private String file_name;
        private String works_mark;

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getFile_name() {
            return file_name;
        }

        public void setFile_name(String file_name) {
            this.file_name = file_name;
        }

        public String getWorks_mark() {
            return works_mark;
        }

        public void setWorks_mark(String works_mark) {
            this.works_mark = works_mark;
        }

    }

    /**
     * One review: a rating string, a time string kept unparsed, and the review text. The list
     * keeps whatever order the setter received.
     */
    public static class ReviewsBean {
        private String overall_rating;
        private String grading_time;
        private String content;

        public String getOverall_rating() {
            return overall_rating;
        }

        public void setOverall_rating(String overall_rating) {
            this.overall_rating = overall_rating;
        }

        public String getGrading_time() {
            return grading_time;
        }

        public void setGrading_time(String grading_time) {
            this.grading_time = grading_time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

    }
}
