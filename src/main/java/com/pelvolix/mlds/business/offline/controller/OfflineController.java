/*
 * Reads downloaded courses from the local store and deletes the ones marked for deletion. For each
 * marked course it tells the listener about every section, removes the section's saved file and
 * its suffixed companion, and only then drops the course record. The listener passed to the
 * constructor must not be null, because deleteCourse calls it once per section.
 */
package com.pelvolix.mlds.business.offline.controller;

import android.app.Activity;

import com.pelvolix.mlds.business.offline.bean.OfflineCourseChapterBean;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseInfoBean;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseSectionBean;
import com.pelvolix.mlds.common.utils.FileCoderUtils;

import java.io.File;
import java.util.List;

/**
 * 离线课程的读取与删除
 */
public class OfflineController {

    /**
     * 删除小节时通知调用方（如停止其下载）
     */
    public interface OfflineControllerImpl {
        void deleteDownload(String scormid, String courseid, String itemId);
    }

    private OfflineControllerImpl impl;
    private OffineDao dao = new OffineDao();

    /**
     * The activity argument is neither stored nor used; only the listener is kept.
     */
    public OfflineController(Activity activity, OfflineControllerImpl impl) {
        this.impl = impl;
    }

    public List<OfflineCourseInfoBean> getCourseInfoBean() {
        return dao.findCourses();
    }

    /**
     * 删除选中（selectDelete）的课程：本地文件与记录
     */
    public void deleteCourse(List<OfflineCourseInfoBean> list) {
        // Only courses with the delete flag set are handled; the rest of the list is skipped
        // untouched.
        for (OfflineCourseInfoBean course : list) {
            if (!course.isSelectDelete()) {
                continue;
            }
            for (OfflineCourseChapterBean chapter : dao.findChapters(course.getCourse_id())) {
                for (OfflineCourseSectionBean section : chapter.getItemlist()) {
                    impl.deleteDownload(chapter.getParent_id(), course.getCourse_id(), section.getChild_id());
                    if (section.getSavelocalUrl() != null) {
                        new File(section.getSavelocalUrl()).delete();
                        // The copy with FileCoderUtils.SUFFIX appended is removed too; File.delete
                        // returns false instead of throwing when a file is missing, so a
                        // half-removed download is still cleared.
                        new File(section.getSavelocalUrl() + FileCoderUtils.SUFFIX).delete();
                    }
                }
            }
            // The record goes after the files, so the chapter query above can still find the
            // sections and their paths.
            dao.deleteCourse(course.getCourse_id());
        }
    }
}
