/*
 * Shows downloaded courses followed by downloaded documents in one plain text list, rebuilt on
 * every resume. Two lists are kept in step: items holds the beans and the adapter holds the
 * display strings, so one row position indexes both. Tapping a course opens the offline course
 * screen, and tapping a document asks the system to view its file. Long-pressing deletes either
 * kind and removes the row in place. The activity is also the controller's listener, stopping a
 * course's downloads while its sections are deleted.
 */
package com.pelvolix.mlds.business.offline.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelvolix.mlds.business.course.view.DetailDloadActivity;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseInfoBean;
import com.pelvolix.mlds.business.offline.bean.OfflineDocInfoBean;
import com.pelvolix.mlds.business.offline.controller.OffineDao;
import com.pelvolix.mlds.business.offline.controller.OfflineController;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.constant.GlobalConstants;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的离线：已下载的课程与文档。点课程离线学习，点文档打开文件，长按课程删除。
 */
public class OfflineActivity extends SimpleActivity implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, OfflineController.OfflineControllerImpl {

    /**
     * Beans in display order, all courses first and then all documents; must stay index-aligned
     * with the adapter's strings.
     */
    private List<Object> items = new ArrayList<Object>();
    private ArrayAdapter<String> adapter;
    private OfflineController controller;

    @Override
    public int getLayout() {
        return R.layout.offline_activity;
    }

    @Override
    protected void initEvent() {
        title = preStr(R.string.course_x_offline_title);
        controller = new OfflineController(this, this);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setEmptyView(findViewById(R.id.emptyTxt));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both lists are cleared before refilling so returning to this screen does not duplicate
        // rows; with 2 courses and 1 document, positions 0 and 1 are courses and 2 is the
        // document.
        items.clear();
        adapter.clear();
        for (OfflineCourseInfoBean course : controller.getCourseInfoBean()) {
            items.add(course);
            adapter.add(course.getName());
        }
        for (OfflineDocInfoBean doc : new OffineDao().findDocs()) {
            items.add(doc);
            adapter.add(doc.getTitleName());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = items.get(position);
        if (item instanceof OfflineCourseInfoBean) {
            Intent intent = new Intent(this, OfflineCourseListActivity.class);
            intent.putExtra("course_id", ((OfflineCourseInfoBean) item).getCourse_id());
            intent.putExtra("course_name", ((OfflineCourseInfoBean) item).getName());
            startActivity(intent);
        } else {
            OfflineDocInfoBean doc = (OfflineDocInfoBean) item;
            // Path is the document download folder, then doc_id, a slash and the file name; the
            // long-press delete builds the same path.
            File file = new File(GlobalConstants.saveDocDowningFileDir() + doc.getDoc_id() + "/" + doc.getFileName());
            try {
                // When no installed app can view the file, startActivity throws; the catch turns
                // that into a toast.
                startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.fromFile(file)));
            } catch (Exception e) {
                ToastUtils.show(this, preStr(R.string.doc_detail_head_look_unfit));
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = items.get(position);
        if (item instanceof OfflineCourseInfoBean) {
            ((OfflineCourseInfoBean) item).setSelectDelete(true);
            List<OfflineCourseInfoBean> list = new ArrayList<OfflineCourseInfoBean>();
            list.add((OfflineCourseInfoBean) item);
            controller.deleteCourse(list);
        } else {
            OfflineDocInfoBean doc = (OfflineDocInfoBean) item;
            new File(GlobalConstants.saveDocDowningFileDir() + doc.getDoc_id() + "/" + doc.getFileName()).delete();
            new OffineDao().deleteDoc(doc.getDoc_id(), doc.getTitleName());
        }
        // The bean and the string at the same position are both removed, keeping the two lists
        // aligned.
        items.remove(position);
        adapter.remove(adapter.getItem(position));
        ToastUtils.show(this, preStr(R.string.course_x_deleted));
        return true;
    }

    @Override
    public void deleteDownload(String scormid, String courseid, String itemId) {
        // Only the course id is used, so each deleted section stops every download of that course.
        DetailDloadActivity.stopDownloads(courseid);
    }
}
