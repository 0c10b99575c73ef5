/*
 * Reuses the course download detail screen but limits it to sections already downloaded.
 */
package com.pelvolix.mlds.business.offline.view;

import com.pelvolix.mlds.business.course.view.DetailDloadActivity;

/**
 * 离线课程：只列出已下载的小节供离线学习（extras：course_id、course_name）。
 * 由课程列表在无网络时打开，或由离线列表打开。
 */
public class OfflineCourseListActivity extends DetailDloadActivity {

    @Override
    protected boolean onlyDownloaded() {
        return true;
    }
}
