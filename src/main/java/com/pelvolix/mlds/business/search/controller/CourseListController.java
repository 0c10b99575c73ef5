/*
 * Search-result section for courses, search type "1". A tapped row's my_id is sent to
 * course/scorm/scormCategoryList, and the reply is parsed into a ScormCategoryBean. onSuccess then
 * picks one of three outcomes: a toast for a parse failure, a toast when client_type is "1", or
 * opening the course screen for anything else.
 */
package com.pelvolix.mlds.business.search.controller;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.pelvolix.mlds.business.course.bean.ScormCategoryBean;
import com.pelvolix.mlds.business.search.base.BaseListController;
import com.pelvolix.mlds.business.search.bean.SearchListBean;
import com.pelvolix.mlds.business.search.bean.SearchTypeBean;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.sfy.mlds.business.main.R;

import java.util.Map;

/**
 * 搜索课程
 *
 */
public class CourseListController extends BaseListController{

	public CourseListController(Context context,
			View view, SearchListBean bean) {
		super(context, view, bean);
	}

	@Override
	protected String setSearchType() {
		return "1";
	}

	@Override
	protected int setTitleLayoutResId() {
		return R.id.layout_course;
	}

	@Override
	protected int setLvResId() {
		return R.id.lv_sourse;
	}

	@Override
	protected int setMoreResId() {
		return R.id.more_course;
	}
	@Override
	protected String setRequetDetailUrl() {
		return "course/scorm/scormCategoryList";
	}
	@Override
	protected Map<String, Object> setRequetDetailParam(int position) {

		// Uses the row position as the list index with no offset.
		return RequestParams.getCourseScormCategory(
				bean.getList().get(position).getMy_id());
	}
	@Override
	protected int setAdapterDufultDrawable() {
		return R.drawable.default_course;
	}
	@Override
	public void onSuccess(Map<String, Object> params, String jsonData) {
		ScormCategoryBean categoryBean = JsonUtils.parseToObjectBean(jsonData, ScormCategoryBean.class);
		if(categoryBean != null){
			// A client_type of "1" stops here and shows the can_view_course_detail message
			// instead. Null or any other value, such as "2", falls through to startCourseActivity.
			if("1".equals(categoryBean.getClient_type())){
				ToastUtils.show(context,ResourceUtils.getString(R.string.can_view_course_detail));
			}else{
				// The trailing 0 is the same for every search hit, and the context must be an
				// Activity for the cast.
				ActivityUtils.startCourseActivity(
						(Activity) context, categoryBean, 0);
			}
		}else{
			ToastUtils.show((Activity) context, R.string.common_request_exception);
		}
	}
}
