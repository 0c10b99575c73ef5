/*
 * Sends every stored offline study record for the current account to the server in one request,
 * and clears the records when the reply says so. Course rows are read first and each gets its
 * section rows; fastjson then turns the list into JSON. The Handler callback deletes the rows of
 * both tables for the same account.
 */
package com.pelvolix.mlds.business.offline.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.offline.bean.upload.OfflineUploadCourseString;
import com.pelvolix.mlds.business.offline.bean.upload.OfflineUploadSectionString;
import com.pelvolix.mlds.common.constant.UrlConstants;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 联网后把断网期间的学习记录批量上传（course/scorm/batchSavePlayInfo），成功后删除本地记录
 */
public class OfflineBatchRunnable {

    public void batchData(Activity activity) {
        // Declared final so the callback deletes rows for the same account the upload was read
        // from.
        final String org = ZXYApplication.getLogin_Org(), user = ZXYApplication.getUserId_2();
        List<OfflineUploadCourseString> courses = DataSupport.where("orgName = ? and userId = ?", org, user)
                .find(OfflineUploadCourseString.class);
        // With no course rows nothing is sent, even if section rows exist.
        if (courses.isEmpty()) {
            return;
        }
        for (OfflineUploadCourseString course : courses) {
            course.setSectionList(DataSupport.where("orgName = ? and user_id = ? and courseId = ?", org, user,
                    course.getCourseId()).find(OfflineUploadSectionString.class));
        }
        RequestTask.task(RequestTask.getUrl(UrlConstants.METHOD_COURSE_SCORM_BATCHSAVEPLAYINFO),
                RequestParams.get_Offline_Update(JSON.toJSONString(courses)), new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        // Only a message whose what equals 3 deletes the rows. Any other reply
                        // keeps them, so they are sent again on the next call.
                        if (msg.what == 3) {
                            DataSupport.deleteAll(OfflineUploadSectionString.class, "orgName = ? and user_id = ?", org, user);
                            DataSupport.deleteAll(OfflineUploadCourseString.class, "orgName = ? and userId = ?", org, user);
                        }
                        return true;
                    }
                }));
    }
}
