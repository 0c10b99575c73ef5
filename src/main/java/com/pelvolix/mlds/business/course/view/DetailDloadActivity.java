/*
 * Lists a course's chapters and sections for offline download, merging the server directory with
 * sections already stored through OffineDao. initEvent fills the course record from intent extras
 * and shows the stored chapters at once. When the network is up, it then requests the directory,
 * whose reply replaces the list while keeping stored records for matching child ids. Clicking a
 * section either opens it offline or downloads it on a worker thread that streams to a file,
 * encrypts it and reports to a main-thread Handler, which saves the record. The static running
 * list is shared by all instances and lets stopDownloads cancel a course's transfers.
 */
package com.pelvolix.mlds.business.course.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.pelvolix.mlds.business.course.bean.ScormCategoryOfflineBean;
import com.pelvolix.mlds.business.course.controller.CourseOfflineStudyController;
import com.pelvolix.mlds.business.course.controller.TabBottomController;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseChapterBean;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseInfoBean;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseSectionBean;
import com.pelvolix.mlds.business.offline.controller.OffineDao;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.model.media.MediaTypeJudge;
import com.pelvolix.mlds.common.constant.GlobalConstants;
import com.pelvolix.mlds.common.utils.FileCoderUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 课程离线下载：列出章节小节，点未下载的小节下载到本地，点已下载的小节离线学习。
 * 由课程详情底部的下载按钮打开（extras：course_id、registerId、cover_url、description、name）。
 */
public class DetailDloadActivity extends SimpleActivity implements ExpandableListView.OnChildClickListener {

    /**
     * Used for the directory request and for parsing its reply.
     */
    private TabBottomController controller;
    /**
     * Opens stored sections for offline study.
     */
    private CourseOfflineStudyController studyController;
    private DloadAdapter adapter;
    private OffineDao dao = new OffineDao();
    /**
     * Filled from intent extras in initEvent and passed to dao.saveSection with every stored
     * section.
     */
    private OfflineCourseInfoBean courseInfo = new OfflineCourseInfoBean();
    /**
     * Shared by the activity and DloadAdapter. Its positions are the group positions that clicks
     * report.
     */
    private List<OfflineCourseChapterBean> chapters = new ArrayList<OfflineCourseChapterBean>();
    /** 正在下载的小节 */
    private List<String> downloading = new ArrayList<String>();
    /** 各下载页正在下载的文件；stopDownloads 移出的即停止 */
    private static final List<String> running = Collections.synchronizedList(new ArrayList<String>());

    /** 停止课程正在进行的下载（删除离线课程时），已下的部分删去 */
    public static void stopDownloads(String course_id) {
        // Removing a path is the cancel signal. The worker stops reading once its path is gone,
        // and its handler, finding the path already removed, deletes the partial file and its
        // suffixed copy. The prefix ends in a slash, so cancelling course 12 does not touch course
        // 123.
        running.removeIf(path -> path.startsWith(GlobalConstants.saveDownedCourseDir() + course_id + "/"));
    }

    @Override
    public int getLayout() {
        return R.layout.course_activity_dload;
    }

    @Override
    public TabBottomController getController() {
        return controller;
    }

    @Override
    protected void initEvent() {
        // The injected controllerImpl is used when it is a TabBottomController, otherwise a new
        // one is made, so getController is non-null after this point.
        controller = controllerImpl instanceof TabBottomController ? (TabBottomController) controllerImpl
                : new TabBottomController(null);
        studyController = new CourseOfflineStudyController(this);
        courseInfo.setCourse_id(getIntent().getStringExtra("course_id"));
        courseInfo.setRegisterId(getIntent().getStringExtra("registerId"));
        courseInfo.setCover_url(getIntent().getStringExtra("cover_url"));
        courseInfo.setDescription(getIntent().getStringExtra("description"));
        // The name extra is tried first, and course_name is read only when name is absent.
        String name = getIntent().getStringExtra("name");
        courseInfo.setName(name != null ? name : getIntent().getStringExtra("course_name"));
        // title is inherited from the base activity and is set once the course name is known.
        title = courseInfo.getName();

        ExpandableListView listView = (ExpandableListView) findViewById(R.id.ExpandlistView);
        adapter = new DloadAdapter();
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(this);
        // Stored chapters are shown immediately, before any network reply.
        chapters.addAll(dao.findChapters(courseInfo.getCourse_id()));
        // The request is skipped with no network or when a subclass lists only downloaded
        // sections, which leaves the stored chapters as the whole directory.
        if (!onlyDownloaded() && PhoneUtils.isNetworkOk(this)) {
            controller.requestScormDir(courseInfo.getCourse_id(), dirHandler);
        }
        adapter.notifyDataSetChanged();
    }

    /** 回到本页时按离线记录重标各小节（离线课程可能已在我的离线删去） */
    @Override
    protected void onRestart() {
        // Rereads storage on return. Each shown section is reset to not downloaded and then
        // replaced by its stored record, if one still exists.
        super.onRestart();
        List<OfflineCourseChapterBean> local = dao.findChapters(courseInfo.getCourse_id());
        for (OfflineCourseChapterBean chapter : chapters) {
            mergeLocal(chapter, local);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 只列出已下载的小节（无网络时打开的离线课程）
     */
    protected boolean onlyDownloaded() {
        // Subclasses return true to skip the directory request.
        return false;
    }

    public DloadAdapter getAdapter() {
        return adapter;
    }

    /**
     * Created while the activity is constructed on the main thread, so replies are handled there.
     */
    private Handler dirHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 3) {
                // A what of 3 carries the directory as a string in obj. If parsing yields null or
                // a null list, the current chapters stay as they are.
                ScormCategoryOfflineBean bean = controller.parseScormOfflineDir((String) msg.obj);
                if (bean != null && bean.getList() != null) {
                    // Copies the current chapters before clearing, so their stored records can
                    // still be matched against the new directory.
                    List<OfflineCourseChapterBean> local = new ArrayList<OfflineCourseChapterBean>(chapters);
                    chapters.clear();
                    for (OfflineCourseChapterBean chapter : bean.getList()) {
                        // Each server chapter is stamped with this page's course and registration
                        // ids before its sections are merged.
                        chapter.setCourse_id(courseInfo.getCourse_id());
                        chapter.setRegisterId(courseInfo.getRegisterId());
                        mergeLocal(chapter, local);
                        chapters.add(chapter);
                    }
                    adapter.notifyDataSetChanged();
                }
            } else if (msg.what == 4 || msg.what == 7) {
                // Both 4 and 7 show the same request-failure toast and leave the list unchanged.
                ToastUtils.show(DetailDloadActivity.this, ResourceUtils.getString(R.string.common_request_exception));
            }
            return true;
        }
    });

    /** 目录中已下载的小节换成本地记录 */
    private void mergeLocal(OfflineCourseChapterBean chapter, List<OfflineCourseChapterBean> local) {
        // A null itemlist is replaced by an empty list and stored back on the chapter, so later
        // loops and the adapter can iterate it.
        List<OfflineCourseSectionBean> sections = chapter.getItemlist() == null
                ? new ArrayList<OfflineCourseSectionBean>() : chapter.getItemlist();
        chapter.setItemlist(sections);
        for (int i = 0; i < sections.size(); i++) {
            // Every section starts as nodownload. A stored record with the same child id then
            // replaces the entry outright, bringing its own state, path and study mark. A null
            // child id never matches, and if two stored records share an id, the last one found
            // wins.
            sections.get(i).setDown_state("nodownload");
            for (OfflineCourseChapterBean c : local) {
                for (OfflineCourseSectionBean s : c.getItemlist()) {
                    if (s.getChild_id() != null && s.getChild_id().equals(sections.get(i).getChild_id())) {
                        sections.set(i, s);
                    }
                }
            }
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Group and child positions index the same lists the adapter shows.
        OfflineCourseChapterBean chapter = chapters.get(groupPosition);
        OfflineCourseSectionBean section = chapter.getItemlist().get(childPosition);
        // A click on a section that is still downloading is consumed and ignored, so no second
        // transfer writes to the same file.
        if (downloading.contains(section.getChild_id())) {
            return true;
        }
        // Any state other than nodownload counts as stored, so the section opens offline even
        // without network.
        if (!"nodownload".equals(section.getDown_state())) {
            studyController.aesDecriptOpen(courseInfo.getCourse_id(), chapter, section, groupPosition, childPosition);
        } else if (!PhoneUtils.isNetworkOk(this)) {
            ToastUtils.show(this, preStr(R.string.common_network_wrong));
        } else {
            download(chapter, section);
        }
        // Returning true marks every child click as handled.
        return true;
    }

    /**
     * 下载小节文件；网页课件（h）不需文件，直接记为已下载
     */
    private void download(final OfflineCourseChapterBean chapter, final OfflineCourseSectionBean section) {
        // The type comes from the download URL and item type. f, an empty string or null means the
        // section cannot be taken offline.
        final String type = MediaTypeJudge.getUrlType(section.getDown_url(), section.getItem_type());
        if ("f".equals(type) || "".equals(type) || type == null) {
            ToastUtils.show(this, preStr(R.string.course_detail_tab_dir_unfit));
            return;
        }
        section.setType(type);
        section.setIsStudy("nostudy");
        // Type h needs no file and is saved as downloaded at once.
        if ("h".equals(type)) {
            downloaded(chapter, section);
            return;
        }
        // Marked before the thread starts, so the row shows downloading and repeated clicks are
        // ignored.
        downloading.add(section.getChild_id());
        adapter.notifyDataSetChanged();
        // The path is the download folder plus course id and child id: course 12 with child 7
        // gives the folder followed by 12/7, which the stopDownloads prefix matches.
        final String path = GlobalConstants.saveDownedCourseDir() + courseInfo.getCourse_id() + "/" + section.getChild_id();
        // The worker keeps reading only while this path stays in running.
        running.add(path);
        // Created on the main thread, so the outcome is applied there no matter which thread sends
        // it.
        final Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The downloading mark is cleared first, whatever the outcome.
                downloading.remove(section.getChild_id());
                // remove returns false when stopDownloads already took the path. The transfer then
                // counts as cancelled, and both the plain and suffixed files are deleted even if
                // the worker reported success. Otherwise the path is released here.
                if (!running.remove(path)) {
                    new File(path).delete();
                    new File(path + FileCoderUtils.SUFFIX).delete();
                    adapter.notifyDataSetChanged();
                } else if (msg.what == 3) {
                    // 离线学习（CourseOfflineStudyController）打开时解密加密的副本
                    section.setSavelocalUrl(path);
                    // arg1 is the byte total the worker summed, stored as the section size.
                    section.setSize(msg.arg1);
                    section.setCryptState("encrypt");
                    downloaded(chapter, section);
                } else {
                    // Any other what, including the worker's default 4, means failure. The section
                    // keeps nodownload, so it can be clicked again.
                    ToastUtils.show(DetailDloadActivity.this, preStr(R.string.course_x_download_fail));
                    adapter.notifyDataSetChanged();
                }
                return true;
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Starts as 4 so that any exception ends in the failure branch. Only a completed
                // pass sets 3.
                Message msg = handler.obtainMessage(4);
                try {
                    File file = new File(path);
                    // Creates the course folder on the first download.
                    file.getParentFile().mkdirs();
                    int size = 0;
                    try (InputStream in = new URL(section.getDown_url()).openStream();
                         OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        int n;
                        // running is checked before each read, so a cancel stops the stream within
                        // one 8192-byte buffer. The loop also ends when read returns 0 or -1.
                        while (running.contains(path) && (n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                            size += n;
                        }
                    }
                    // Encryption runs even after a cancelled loop. The handler then deletes both
                    // files.
                    FileCoderUtils.getInstance().doEncrypt(DetailDloadActivity.this, path);
                    msg.what = 3;
                    msg.arg1 = size;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent on success and failure alike, so the handler always clears the downloading
                // mark.
                msg.sendToTarget();
            }
        }).start();
    }

    private void downloaded(OfflineCourseChapterBean chapter, OfflineCourseSectionBean section) {
        // Saves the section with the course and chapter, and sets RESULT_OK so the opener can tell
        // that something was stored.
        section.setDown_state("downloaded");
        dao.saveSection(courseInfo, chapter, section);
        setResult(RESULT_OK);
        adapter.notifyDataSetChanged();
    }

    /**
     * 章节列表，小节显示下载状态
     */
    public class DloadAdapter extends BaseExpandableListAdapter {

        /** 标记小节已学 */
        public void setIsStudy(String child_id) {
            // Walks every section of every chapter and marks each one whose id equals child_id.
            // child_id must be non-null, since equals is called on it.
            for (OfflineCourseChapterBean chapter : chapters) {
                for (OfflineCourseSectionBean section : chapter.getItemlist()) {
                    if (child_id.equals(section.getChild_id())) {
                        section.setIsStudy("studyed");
                    }
                }
            }
            notifyDataSetChanged();
        }

        /**
         * A null itemlist reads as empty, so counts and lookups do not fail.
         */
        private List<OfflineCourseSectionBean> shown(int groupPosition) {
            List<OfflineCourseSectionBean> list = chapters.get(groupPosition).getItemlist();
            return list == null ? new ArrayList<OfflineCourseSectionBean>() : list;
        }

        @Override
        public int getGroupCount() {
            // Follows the shared chapters list, which the directory reply replaces.
            return chapters.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return shown(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return chapters.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return shown(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Positional ids. hasStableIds returns false because the lists are rebuilt from the
            // directory and storage.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Uses the same chapter row and label scheme as the player directory: group 0
                // shows chapter 1.
                convertView = getLayoutInflater().inflate(R.layout.course_view_detail_dir_chapter, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.course_group_dir_zhang)).setText(ResourceUtils
                    .getString(R.string.course_detail_tab_dir_chapter).replace("%s", String.valueOf(groupPosition + 1)));
            ((TextView) convertView.findViewById(R.id.course_group_dir_title)).setText(chapters.get(groupPosition).getName());
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.course_view_detail_dir_section, parent, false);
            }
            // The section comes from shown, so it matches the count reported by getChildrenCount.
            OfflineCourseSectionBean section = (OfflineCourseSectionBean) getChild(groupPosition, childPosition);
            ((TextView) convertView.findViewById(R.id.course_sub_dir_jie)).setText(ResourceUtils
                    .getString(R.string.course_detail_tab_dir_section).replace("%s", String.valueOf(childPosition + 1)));
            ((TextView) convertView.findViewById(R.id.course_sub_dir_title)).setText(section.getName());
            // The status follows one priority chain: downloading, then not downloaded, then
            // studied, else downloaded. A studied section that is being downloaded again therefore
            // shows downloading.
            int state = downloading.contains(section.getChild_id()) ? R.string.course_x_downloading
                    : "nodownload".equals(section.getDown_state()) ? R.string.course_x_nodownload
                    : "studyed".equals(section.getIsStudy()) ? R.string.course_x_finished : R.string.course_x_downloaded;
            ((TextView) convertView.findViewById(R.id.course_sub_dir_time)).setText(preStr(state));
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // True so taps reach onChildClick.
            return true;
        }
    }
}
