/*
 * Starts server requests for the content a message or banner link points at, and turns some of the
 * replies into beans. Each request method joins a fixed path through RequestTask.getUrl with
 * parameters built from the given id, and hands both to the caller's BaseLoadRequestHandler. The
 * reply therefore arrives through that handler's callback, not as a return value. The caller then
 * picks the parse method that matches the JSON it got. Replies for subject, training class and
 * survey are not parsed here.
 */
package com.pelvolix.mlds.business.message.controller;

import android.content.Context;

import com.pelvolix.mlds.business.course.bean.ScormCategoryBean;
import com.pelvolix.mlds.business.exam.bean.ExamDetailBean;
import com.pelvolix.mlds.business.path.bean.PathDetailBean;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.TrianRequestParams;

/**
 * 消息（及banner链接）关联内容的详情请求与解析：课程、学习路径、专题、考试、培训班、调查
 */
public class MessageDetailController {
    private Context context;

    public MessageDetailController(Context context) {
        this.context = context;
    }

    public void requestCourse(BaseLoadRequestHandler handler, String id) {
        // Course requests and parseCourse belong together: the reply from this path is read as a
        // ScormCategoryBean.
        handler.sendRequest(RequestTask.getUrl("course/scorm/scormCategoryList"), RequestParams.getCourseScormCategory(id));
    }

    public void requestPath(BaseLoadRequestHandler handler, String id) {
        handler.sendRequest(RequestTask.getUrl("path/pathDetail"), RequestParams.getPathScormCategory(id));
    }

    public void requestSubjectInfo(BaseLoadRequestHandler handler, String id) {
        handler.sendRequest(RequestTask.getUrl("subject/findSubjectInfo"), RequestParams.getTopicDetail(id));
    }

    public void requestExam(BaseLoadRequestHandler handler, String id) {
        handler.sendRequest(RequestTask.getUrl("exam/examDetail"), RequestParams.get_Exam_Detail(id));
    }

    public void requestTrain(BaseLoadRequestHandler handler, String id) {
        // Unlike the other requests, this one takes its parameters from TrianRequestParams.
        handler.sendRequest(RequestTask.getUrl("train/class/classDetail"), TrianRequestParams.trianDetail(id));
    }

    public void requestIsCanSurvey(BaseLoadRequestHandler handler, String id) {
        handler.sendRequest(RequestTask.getUrl("survey/surveyBrief"), RequestParams.get_IsCan_SURVEY(id));
    }

    public ScormCategoryBean parseCourse(String json) {
        return JsonUtils.parseToObjectBean(json, ScormCategoryBean.class);
    }

    public PathDetailBean parsePathDir(String json) {
        return JsonUtils.parseToObjectBean(json, PathDetailBean.class);
    }

    public ExamDetailBean parseExam(String json) {
        return JsonUtils.parseToObjectBean(json, ExamDetailBean.class);
    }
}
