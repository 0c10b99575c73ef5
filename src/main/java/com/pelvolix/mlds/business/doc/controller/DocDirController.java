/*
 * Supplies the document category tree to `DirLayout`. It requests `doc/category` and replaces the
 * stored `DOC_DIR` rows when a result arrives. It builds first- and second-level lists, each
 * headed by a synthetic "all" entry. When a category is picked, the controller stores its id in
 * the static `rule_id` and asks `AllDocFragment` to reload. `DocBFragment` reads `rule_id` when it
 * builds its request parameters, so the value must be set before that reload runs.
 */
package com.pelvolix.mlds.business.doc.controller;

import android.os.Handler;

import com.pelvolix.mlds.business.doc.view.AllDocFragment;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.model.dirlayout.DirBean;
import com.pelvolix.mlds.common.base.model.dirlayout.DirDao;
import com.pelvolix.mlds.common.base.model.dirlayout.DirLayout;
import com.pelvolix.mlds.common.constant.GlobalConstants;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import java.util.List;

/**
 * 文档分类目录（doc/category），本地保存的目录行标记为 DOC_DIR
 */
public class DocDirController implements DirLayout.DirControllerImpl {

    /** 当前选中的分类 */
    public static String rule_id = "";
    private AllDocFragment fragment;
    private DirDao dirDao = new DirDao();

    public DocDirController(AllDocFragment fragment) {
        this.fragment = fragment;
        // Resets the shared filter, so a new document center starts unfiltered instead of keeping
        // an earlier instance's category.
        DocDirController.rule_id = "";
    }

    /** 切换到分类页时打开左滑目录，其他页关闭 */
    public void onPageSelected(int position) {
        SimpleFragment[] fragments = fragment.setAdapter().getFragments();
        // `position` must lie within the adapter's fragment array; a missing array or slot does
        // nothing.
        if (fragments != null && fragments[position] != null) {
            if ("doc_all_dir".equals(fragments[position].getFragTag())) {
                fragment.loadDirLayout();
            } else {
                fragment.closeDirLayout(true);
            }
        }
    }

    @Override
    public void requestDirData(Handler handler) {
        RequestTask.task(RequestTask.getUrl("doc/category"), RequestParams.get_Dir_DOC(), handler);
    }

    @Override
    public void reshListData(String listString, String ruleId) {
        // Set before `reshCourseList` because the list reload reads `rule_id` when it rebuilds its
        // parameters.
        rule_id = ruleId;
        fragment.reshCourseList(listString);
    }

    @Override
    public boolean saveDirData(String result) {
        // An empty response returns false and leaves the stored directory as it was.
        if (StringUtils.isEmpty(result)) {
            return false;
        }
        try {
            List<DirBean> list = JsonUtils.parseToObjectList(result, DirBean.class);
            for (DirBean dirBean : list) {
                // Rows are tagged before saving, so the delete and the later lookups by `DOC_DIR`
                // find them.
                dirBean.setDirType(GlobalConstants.DOC_DIR);
            }
            // Parsing happens before this delete, so malformed JSON throws first and leaves the
            // old rows in place.
            dirDao.deleteDirBeans(GlobalConstants.DOC_DIR);
            dirDao.saveDirBeans(list);
            dirDao.updateDirBeanSubDirs(GlobalConstants.DOC_DIR, list);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public List<DirBean> findFDirData(String classifyString) {
        try {
            List<DirBean> list = dirDao.findDirBeans(GlobalConstants.DOC_DIR,
                    dirDao.findALL_My_id(GlobalConstants.DOC_DIR, "ParentId"));
            // The synthetic first row has an empty rule id, so picking it clears the category
            // filter; its count comes from `findDirCounts`.
            DirBean all = new DirBean();
            all.setTitleName(classifyString);
            all.setRule_id("");
            all.setCount(dirDao.findDirCounts(GlobalConstants.DOC_DIR, "parent_id", "ParentId"));
            list.add(0, all);
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            // Any lookup failure returns null, not an empty list.
            return null;
        }
    }

    @Override
    public List<DirBean> findSDirData(String classifyString, String my_id, String parent_id) {
        try {
            List<DirBean> list = dirDao.findDirBeans(GlobalConstants.DOC_DIR, parent_id);
            DirBean all = new DirBean();
            all.setTitleName(classifyString);
            // The second-level "all" row carries the parent's `my_id` as its rule id, so picking
            // it filters by the parent category.
            all.setRule_id(my_id);
            all.setCount(dirDao.findDirCounts(GlobalConstants.DOC_DIR, "my_id", parent_id));
            list.add(0, all);
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void noNetWork() {
        // Without network the fragment returns to the position it showed before.
        fragment.reBackLastPosition();
    }

    @Override
    public void showNoDatas() {
        ToastUtils.show(fragment.getActivity(), ResourceUtils.getString(R.string.course_fragment_dir_nodata));
    }
}
