/*
 * Static helpers that turn training-class, live, lecturer, course, survey, exam, sign-in and
 * class-management IDs into the parameter maps that requests send. Every method except
 * scheduleDetail starts from the inherited keyParams with one named key and then adds any extra
 * keys with put. scheduleDetail starts from sidParams instead and then adds schedule_id.
 */
package com.pelvolix.mlds.component.http;

import java.util.Map;

/**
 * The key strings are sent exactly as written, and they mix forms such as class_id and classId, so
 * changing one alters what the request carries.
 */
public class TrianRequestParams extends BaseRequestParams {

    //培训班详情
    public static Map<String, Object> trianDetail(String class_id) {
        return keyParams("class_id", class_id);
    }

    //直播详情
    public static Map<String, Object> liveDetail(String id) {
        return keyParams("id", id);
    }

    //讲师详情
    public static Map<String, Object> lecturerDetail(String teacher_id) {
        return keyParams("teacher_id", teacher_id);
    }

    //报名
    public static Map<String, Object> apply(String class_id) {
        return keyParams("class_id", class_id);
    }

    //确认参加
    public static Map<String, Object> applyConfirm(String class_id) {
        return keyParams("class_id", class_id);
    }

    //培训班时间安排
    public static Map<String, Object> scheduleList(String class_id) {
        return keyParams("class_id", class_id);
    }

    //培训班时间安排详情
    public static Map<String, Object> scheduleDetail(String schedule_id) {
        // Built on sidParams rather than keyParams, so this map begins with whatever that base
        // helper supplies before schedule_id is added.
        Map<String, Object> map = sidParams();
        map.put("schedule_id", schedule_id);
        return map;
    }

    //课程可查看状态
    public static Map<String, Object> canViewCourseDetail(String course_id) {
        return keyParams("course_id", course_id);
    }

    //课程详情
    public static Map<String, Object> courseDetail(String course_id) {
        return keyParams("course_id", course_id);
    }

    //评估问卷列表
    public static Map<String, Object> questionnaireList(String class_id) {
        return keyParams("class_id", class_id);
    }

    //是否可提交评估
    public static Map<String, Object> canSurvey(String survey_id) {
        return keyParams("survey_id", survey_id);
    }

    //是否更新考试结果
    public static Map<String, Object> canAssessment(String business_id, String assessment_id, String queryType) {
        // business_id is the key given to keyParams, and assessment_id and queryType are then
        // added to the same map, so one map holds all three values.
        Map<String, Object> map = keyParams("business_id", business_id);
        map.put("assessment_id", assessment_id);
        map.put("queryType", queryType);
        return map;
    }

    //是否可考试
    public static Map<String, Object> canExam(String exam_id, String examType) {
        Map<String, Object> map = keyParams("exam_id", exam_id);
        map.put("examType", examType);
        return map;
    }

    //考试状态与成绩查看
    public static Map<String, Object> canViewExamStatus(String exam_id) {
        return keyParams("exam_id", exam_id);
    }

    //签到
    public static Map<String, Object> sign(String class_id,String data_type) {
        Map<String, Object> map = keyParams("class_id", class_id);
        map.put("data_type", data_type);
        return map;
    }

    //管理班级用户列表
    public static Map<String, Object> getManageUserList(String classId, String status, int page) {
        Map<String, Object> map = keyParams("classId", classId);
        map.put("status", status);
        // The page number is passed through unchanged, and pageSize is fixed, so a call with page
        // 3 yields pageNumber 3 and pageSize 10.
        map.put("pageNumber", page);
        map.put("pageSize", 10);
        return map;
    }

    /**
     * Builds a map holding classId, userId and type, with each value passed through unchanged from
     * the caller.
     */
    public static Map<String, Object> checkUser(String classId, String userId, String type) {
        Map<String, Object> map = keyParams("classId", classId);
        map.put("classId", classId);
        map.put("userId", userId);
        map.put("type", type);
        return map;
    }

    //解封/解禁 班级
    public static Map<String, Object> openClass(String classId) {
        // Calls the same inherited keyParams as the other helpers, only with the class name
        // written out.
        return BaseRequestParams.keyParams("classId", classId);
    }
}
