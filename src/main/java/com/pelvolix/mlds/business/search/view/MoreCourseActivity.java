/*
 * Full "more" list for either courses or learning paths, switched by searchType. When searchType
 * is "8", the title, detail URL, request params and reply handling all take the path branch:
 * path/pathMyDetail, PathDetailBean and the path detail screen. Any other value takes the course
 * branch: course/scorm/scormCategoryList, ScormCategoryBean and the course screen. These methods
 * all test the same field, so a reply is handled by the branch that sent the request only while
 * searchType stays unchanged between the tap and the reply.
 */
package com.pelvolix.mlds.business.search.view;

import android.os.Bundle;

import com.pelvolix.mlds.business.course.bean.ScormCategoryBean;
import com.pelvolix.mlds.business.path.bean.PathDetailBean;
import com.pelvolix.mlds.business.search.base.BaseMoreActivity;
import com.pelvolix.mlds.business.search.bean.SearchTypeBean;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.sfy.mlds.business.main.R;

import java.util.Map;

/**
 * 搜索所有更多课程
 *
 */

public class MoreCourseActivity extends BaseMoreActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public String actionBarTitle() {
		// searchType "8" titles the screen with the all-paths string. Every other value, null
		// included, uses the course menu string.
		return "8".equals(searchType) ?
				ResourceUtils.getString(R.string.path_tab_all_path) :
					ResourceUtils.getString(R.string.main_menu_course);
	}

	@Override
	protected String setParseJsonName() {
		return "list";
	}

	@Override
	protected String setRequetDetailUrl(int position) {
		return "8".equals(searchType) ?
				"path/pathMyDetail" : "course/scorm/scormCategoryList";
	}

	@Override
	protected Map<String, Object> setRequetDetailParam(int position) {
		// Both branches read the same row, position - 1, so position 1 reads element 0, and only
		// the param builder differs.
		return "8".equals(searchType) ? RequestParams.getPathScormCategory(
				(((SearchTypeBean)list.get(position - 1)).getMy_id()))
				: RequestParams.getCourseScormCategory(
						(((SearchTypeBean)list.get(position - 1)).getMy_id()));
	}

	@Override
	protected int setAdapterDufultDrawable() {
		return R.drawable.default_course;
	}

	@Override
	public void onSuccess(Map<String, Object> params, String jsonData) {
		if("8".equals(searchType)) {
			// Only the path branch is guarded. A parse exception there is printed and reported
			// with a toast, while the course branch lets exceptions propagate.
			try {
				PathDetailBean pathDetailBean = JsonUtils.parseToObjectBean(jsonData, PathDetailBean.class);
				if(pathDetailBean != null){
					ActivityUtils.startPathDetailActivity(this, pathDetailBean);
				}else{
					ToastUtils.show(this, R.string.common_request_exception);
				}
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtils.show(this, R.string.common_request_exception);
			}
		} else {
			ScormCategoryBean categoryBean = JsonUtils.parseToObjectBean(jsonData, ScormCategoryBean.class);
			if(categoryBean != null){
				// A client_type of "1" stops here with the can_view_course_detail toast. Other
				// values open the course screen with the same trailing 0 that the search list
				// uses.
				if("1".equals(categoryBean.getClient_type())){
					ToastUtils.show(this,ResourceUtils.getString(R.string.can_view_course_detail));
				}else{
					ActivityUtils.startCourseActivity(
						this, categoryBean, 0);
				}
			}else{
				ToastUtils.show(this, R.string.common_request_exception);
			}
		}

	}


}
