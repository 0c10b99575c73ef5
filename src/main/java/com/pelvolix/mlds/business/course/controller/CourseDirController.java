/*
 * Backs the course category side directory. Category JSON is requested through RequestTask and
 * saved to DirDao under the type COURSE_DIR. Top-level and child lists are read back from there,
 * each with a synthetic header entry first. Picking a rule stores its id in the static rule_id and
 * asks the CourseDirInterface host to refresh the course list. Page changes in the host's pager
 * load or close the directory depending on the fragment tag.
 */
package com.pelvolix.mlds.business.course.controller;

import android.content.Context;
import android.os.Handler;

import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.model.dirlayout.DirBean;
import com.pelvolix.mlds.common.base.model.dirlayout.DirDao;
import com.pelvolix.mlds.common.base.model.dirlayout.DirLayout;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleFragmentPagerAdapter;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import java.util.List;

public class CourseDirController implements DirLayout.DirControllerImpl {

	/**
	 * Static and shared by all readers. The constructor resets it to "" and reshListData sets it.
	 */
	public static String rule_id;
	private CourseDirInterface mCourseDirInterface;
	private DirDao dirDao;

	public interface CourseDirInterface {
		SimpleFragmentPagerAdapter setAdapter();

		void refreshCourseList(String listString);

		void loadDirLayout();

		void closeDirLayout(boolean isselect);

		void reBackLastPosition();

		Context getActivity();

	}

	public CourseDirController(CourseDirInterface mCourseDirInterface) {
		this.mCourseDirInterface = mCourseDirInterface;
		CourseDirController.rule_id = "";
		dirDao = new DirDao();
	}

	/** 页面切换的业务逻辑 **/
	public void onPageSelected(int position) {
		SimpleFragment[] fragments = mCourseDirInterface.setAdapter().getFragments();
		// A null fragment array or a null slot at the position leaves the directory untouched.
		if (fragments != null && fragments[position] != null) {
			String fragTag = fragments[position].getFragTag();
			// 1.所有分类(切换的Fragment为分类时,刷新左滑)
			if (preStr(R.string.course_fragment_tag_all_dir).equals(fragTag)) {
				mCourseDirInterface.loadDirLayout();
			} else {
				// 2.所有课程(切换的Fragment为所有课程与热门课程时,关闭左滑)
				if (preStr(R.string.course_fragment_tag_all_new).equals(fragTag)
						|| preStr(R.string.course_fragment_tag_all_hot)
								.equals(fragTag)) {
					mCourseDirInterface.closeDirLayout(true);
				} else {
					// 3.正常课程列表(切换的Fragment为正常课程列表时,关闭左滑)
					if (mCourseDirInterface != null) {
						mCourseDirInterface.closeDirLayout(true);
					}

				}
			}

		}
	}

	/** 请求目录数据 **/
	@Override
	public void requestDirData(Handler handler) {
		// Only starts the request; the reply goes to the handler, and storing it is saveDirData's
		// job.
		RequestTask.task(RequestTask.getUrl("course/category"),
				RequestParams.getCourseCategory(), handler);
	}

	/** 记录选中的规则并刷新课程列表 **/
	@Override
	public void reshListData(String listString, String ruleId) {
		rule_id = ruleId;
		mCourseDirInterface.refreshCourseList(listString);
	}

	/** 保存网络返回的目录数据到本地数据库 **/
	@Override
	public boolean saveDirData(String result) {
		// An empty reply returns false without touching stored rows.
		if (StringUtils.isEmpty(result)) {
			return false;
		}
		try {
			List<DirBean> list = JsonUtils.parseToObjectList(result, DirBean.class);
			// Every bean is tagged COURSE_DIR before saving, so the delete, count and find calls
			// keyed on that type match these rows.
			for (DirBean dirBean : list) {
				dirBean.setDirType("COURSE_DIR");
			}
			// Old rows are deleted first so that a repeated save replaces the directory instead of
			// duplicating it. Sub-directory links are updated only after the new rows exist.
			dirDao.deleteDirBeans("COURSE_DIR");
			dirDao.saveDirBeans(list);
			dirDao.updateDirBeanSubDirs("COURSE_DIR", list);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	/** 顶级目录数据 **/
	@Override
	public List<DirBean> findFDirData(String ClassifyString) {
		try {
			// The top-level rows are those found for the ids that findALL_My_id returns for
			// "ParentId" under COURSE_DIR.
			List<DirBean> list = dirDao.findDirBeans("COURSE_DIR",
					dirDao.findALL_My_id("COURSE_DIR", "ParentId"));
			// The synthetic header has an empty rule id and takes the count from findDirCounts. It
			// is inserted at index 0, so three stored top-level rows come back as four entries
			// with the header first.
			DirBean hot = new DirBean();
			hot.setTitleName(ClassifyString);
			hot.setRule_id("");
			int numFDir = dirDao.findDirCounts("COURSE_DIR", "parent_id",
					"ParentId");
			hot.setCount(numFDir);

			list.add(0, hot);
			return list;
		} catch (Exception e) {
			// On any failure this returns null rather than an empty list, so callers must check
			// for null.
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * 根据ParentId查询子目录数据
	 **/
	@Override
	public List<DirBean> findSDirData(String ClassifyString, String My_id,
			String parent_id) {
		try {
			List<DirBean> list = dirDao.findDirBeans("COURSE_DIR",
					parent_id);
			// Unlike the top-level header, this one carries the parent's My_id as its rule id, and
			// its count comes from findDirCounts keyed on my_id and parent_id.
			DirBean allDir = new DirBean();
			allDir.setTitleName(ClassifyString);
			allDir.setRule_id(My_id);
			int numSDir = dirDao.findDirCounts("COURSE_DIR",
					"my_id", parent_id);
			allDir.setCount(numSDir);
			list.add(0, allDir);
			return list;
		} catch (Exception e) {
			// Same contract as findFDirData: any exception yields null.
			e.printStackTrace();
			return null;
		}
	}

	public String preStr(int resIdString) {
		return ResourceUtils.getString(resIdString);
	}

	/**
	 * 网络连接错误处理
	 */
	@Override
	public void noNetWork() {
		// With no network, the host is asked to return to its previous pager position.
		mCourseDirInterface.reBackLastPosition();

	}

	@Override
	public void showNoDatas() {
		// Shows the no-data message as a toast in the host's context.
		ToastUtils.show(mCourseDirInterface.getActivity(), ResourceUtils.getString(R.string.course_fragment_dir_nodata));
	}
}
