/*
 * Shows a home-page block of course items. A tap logs an event and asks the controller for that
 * course's directory; onSuccess opens the course screen from the parsed reply, or shows an error
 * toast when parsing gives null. One request handler, created in the constructor, serves every
 * tap. setModelOther picks the adapter, and for display type 1 a horizontal layout.
 */
package com.pelvolix.mlds.business.home.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.pelvolix.mlds.business.course.bean.ScormCategoryBean;
import com.pelvolix.mlds.business.home.adapter.CourseHoriAdapter;
import com.pelvolix.mlds.business.home.adapter.CourseListAdapter;
import com.pelvolix.mlds.business.home.adapter.CourseTwoAdapter;
import com.pelvolix.mlds.business.home.bean.HomeCourseBean;
import com.pelvolix.mlds.business.home.controller.HomeCarchController;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.common.utils.UAppUtil;
import com.sfy.mlds.business.main.R;

import java.util.Map;

public class HomeCourseLayout extends ModelBaseLayout implements LoadRequesHandlerCallBack {
	
	private HomeCarchController carchController;
    protected BaseLoadRequestHandler requestHandle;

	public HomeCourseLayout(Context context, HomeCarchController carchController, String title) {
		super(context);
		this.carchController = carchController;
		// A single handler is reused for every tap; the cast requires the context to be an
		// Activity.
		requestHandle = new BaseLoadRequestHandler((Activity)mContext,this);
		modelBean.setTitleName(title);
	}

	@Override
	protected void setModelOther(int type) {
		// Type 1 swaps the layout and 3 and 4 share an adapter; any other value uses the
		// horizontal adapter.
		switch (type) {
		case 1:
			modelBean.setLayout(R.layout.home_model_horizontal_listview_course_layout);
			modelBean.setAdapterClass(CourseHoriAdapter.class);
			break;
		case 2:
			modelBean.setAdapterClass(CourseListAdapter.class);
			break;
		case 3:
			modelBean.setAdapterClass(CourseTwoAdapter.class);
			break;
		case 4:
			modelBean.setAdapterClass(CourseTwoAdapter.class);
			break;
		default:
			modelBean.setAdapterClass(CourseHoriAdapter.class);
			break;		
		}
		modelBean.setNeedIndicator(false);
	}

	@Override
	public void setItemClickListener(AdapterView<?> parent, View view, int position, long id) {
		if(!PhoneUtils.isNetworkOk(mContext)){
			ToastUtils.show(mContext,ResourceUtils.getString(R.string.common_network_wrong));
			return;
		}
		// Logged only after the network check has passed.
		UAppUtil.uappEvent("tui_course", null, null);
		HomeCourseBean bean = (HomeCourseBean) dataLists.get(position);
		carchController.requestScormDir(requestHandle, bean.getMy_id());
	}

	@Override
	public void onSuccess(Map<String, Object> params, String response) {
		ScormCategoryBean bean = carchController.parseScormDir(response);
		// A null parse result means the reply could not be turned into a category, so a
		// request-error toast is shown instead of opening the course.
		if(bean != null){
			ActivityUtils.startCourseActivity((Activity) mContext, bean,0);
		}else{
			ToastUtils.show((Activity)mContext, R.string.common_request_exception);
		}
	}
}
