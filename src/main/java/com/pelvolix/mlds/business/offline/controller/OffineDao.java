/*
 * Reads and writes the local tables of downloaded courses and documents for whoever is logged in.
 * Every query starts with the USER clause and passes ZXYApplication.getLogin_Org() and
 * getUserId_2() as its first two arguments, so each query sees only the current account's rows.
 * Courses, chapters and sections are three tables joined by course_id, and chapters join sections
 * by parent_id. saveSection creates the course and chapter rows when they are missing, and
 * deleteCourse clears all three tables for a course.
 */
package com.pelvolix.mlds.business.offline.controller;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseChapterBean;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseInfoBean;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseSectionBean;
import com.pelvolix.mlds.business.offline.bean.OfflineDocInfoBean;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 离线课程与文档的本地表，按当前组织与用户区分
 */
public class OffineDao {

    /**
     * Placeholders bind in order, so any clause appended to USER takes its arguments after org and
     * user.
     */
    private static final String USER = "orgName = ? and user_id = ?";

    public List<OfflineCourseInfoBean> findCourses() {
        return DataSupport.where(USER, ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2())
                .find(OfflineCourseInfoBean.class);
    }

    public List<OfflineDocInfoBean> findDocs() {
        return DataSupport.where(USER, ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2())
                .find(OfflineDocInfoBean.class);
    }

    /** 课程的章节，每章带上其已下载的小节 */
    public List<OfflineCourseChapterBean> findChapters(String course_id) {
        List<OfflineCourseChapterBean> chapters = DataSupport.where(USER + " and course_id = ?",
                ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(), course_id).find(OfflineCourseChapterBean.class);
        // Runs one extra query per chapter, matching sections on the chapter's parent_id.
        for (OfflineCourseChapterBean chapter : chapters) {
            chapter.setItemlist(findSections(course_id, chapter.getParent_id()));
        }
        return chapters;
    }

    public List<OfflineCourseSectionBean> findSections(String course_id, String parent_id) {
        return DataSupport.where(USER + " and course_id = ? and parent_id = ?", ZXYApplication.getLogin_Org(),
                ZXYApplication.getUserId_2(), course_id, parent_id).find(OfflineCourseSectionBean.class);
    }

    /** 保存下载完成的小节，课程与章节不存在时一并保存 */
    public void saveSection(OfflineCourseInfoBean info, OfflineCourseChapterBean chapter, OfflineCourseSectionBean section) {
        // org and user are read once, so the course, chapter and section rows all get the same
        // pair.
        String org = ZXYApplication.getLogin_Org(), user = ZXYApplication.getUserId_2();
        // The course row is inserted only if none exists for this course. Later sections reuse the
        // first row, and later changes to info are not stored.
        if (DataSupport.where(USER + " and course_id = ?", org, user, info.getCourse_id()).find(OfflineCourseInfoBean.class).isEmpty()) {
            info.setOrgName(org);
            info.setUser_id(user);
            info.save();
        }
        if (DataSupport.where(USER + " and course_id = ? and parent_id = ?", org, user, info.getCourse_id(),
                chapter.getParent_id()).find(OfflineCourseChapterBean.class).isEmpty()) {
            // A fresh row is built instead of saving the passed chapter. It carries only
            // parent_id, name and the course's registerId, so the passed object's other fields and
            // its itemlist are not written.
            OfflineCourseChapterBean row = new OfflineCourseChapterBean();
            row.setOrgName(org);
            row.setUser_id(user);
            row.setCourse_id(info.getCourse_id());
            row.setParent_id(chapter.getParent_id());
            row.setName(chapter.getName());
            row.setRegisterId(info.getRegisterId());
            row.save();
        }
        // Deleting any row with this child_id first makes a repeated download replace the old row
        // instead of adding a second one. The match ignores parent_id.
        DataSupport.deleteAll(OfflineCourseSectionBean.class, USER + " and course_id = ? and child_id = ?",
                org, user, info.getCourse_id(), section.getChild_id());
        section.setOrgName(org);
        section.setUser_id(user);
        section.setCourse_id(info.getCourse_id());
        section.setParent_id(chapter.getParent_id());
        section.save();
    }

    /** 删除离线课程的全部记录 */
    public void deleteCourse(String course_id) {
        String org = ZXYApplication.getLogin_Org(), user = ZXYApplication.getUserId_2();
        // Deletes sections, then chapters, then the course row, each scoped to the current
        // account. Document rows are left alone.
        DataSupport.deleteAll(OfflineCourseSectionBean.class, USER + " and course_id = ?", org, user, course_id);
        DataSupport.deleteAll(OfflineCourseChapterBean.class, USER + " and course_id = ?", org, user, course_id);
        DataSupport.deleteAll(OfflineCourseInfoBean.class, USER + " and course_id = ?", org, user, course_id);
    }

    public void deleteDoc(String doc_id, String titleName) {
        // A row is deleted only when both doc_id and titleName match.
        DataSupport.deleteAll(OfflineDocInfoBean.class, USER + " and doc_id = ? and titleName = ?",
                ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(), doc_id, titleName);
    }
}
