/*
 * Home-page section that lists lecturers: a tap fetches the lecturer's info through the
 * controller, and a reply that parses opens the lecturer info screen, while a null parse result
 * shows an error toast. One handler, built in the constructor with this layout as its callback,
 * carries every request, and its JSON replies reach onSuccess. With no network the tap only shows
 * a toast and sends nothing.
 */
package com.pelvolix.mlds.business.home.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.pelvolix.mlds.business.home.adapter.LecturerHoriAdapter;
import com.pelvolix.mlds.business.home.adapter.LecturerListAdapter;
import com.pelvolix.mlds.business.home.adapter.LecturerTwoAdapter;
import com.pelvolix.mlds.business.home.bean.HomeLectureInfoBean;
import com.pelvolix.mlds.business.home.bean.HomeLecturerBean;
import com.pelvolix.mlds.business.home.controller.HomeCarchController;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

import java.util.Map;

public class HomeLecturerLayout extends ModelBaseLayout implements LoadRequesHandlerCallBack{
	protected BaseLoadRequestHandler requestHandle;
	private HomeCarchController carchController;
	
	public HomeLecturerLayout(Context context,HomeCarchController carchController,String titleName) {
		super(context);
		this.carchController = carchController;
		this.requestHandle = new BaseLoadRequestHandler((Activity)mContext, this);
		modelBean.setTitleName(titleName);
	}

	@Override
	protected void setModelOther(int style) {
		// Only style 1 swaps in the horizontal lecturer layout, and styles 3 and 4 both map to the
		// two-column adapter. Unknown styles fall back to the horizontal adapter without changing
		// the layout.
		switch (style) {
		case 1:
			modelBean.setLayout(R.layout.home_model_horizontal_listview_lecture_layout);
			modelBean.setAdapterClass(LecturerHoriAdapter.class);
			break;
		case 2:
			modelBean.setAdapterClass(LecturerListAdapter.class);
			break;
		case 3:
			modelBean.setAdapterClass(LecturerTwoAdapter.class);
			break;
		case 4:
			modelBean.setAdapterClass(LecturerTwoAdapter.class);
			break;
		default:
			modelBean.setAdapterClass(LecturerHoriAdapter.class);
			break;
		}
		modelBean.setNeedIndicator(false);
	}

	@Override
	public void setItemClickListener(AdapterView<?> parent, View view, int position,
			long id) {
		if(PhoneUtils.isNetworkOk(mContext)){
			// The cast expects dataLists to hold HomeLecturerBean items at the tapped position.
			HomeLecturerBean lecturerBean = (HomeLecturerBean) dataLists.get(position);
			carchController.requestLectureInfo(requestHandle, lecturerBean.getMy_id());
			}else {
				ToastUtils.show(mContext,ResourceUtils.getString(R.string.common_network_wrong));
			}
	}

	@Override
	public void onSuccess(Map<String, Object> request, String json) {
		HomeLectureInfoBean lectureInfoBean = carchController.parseLectureInfo(json);
		if(lectureInfoBean != null){
		// mContext is cast to Activity here and in the constructor, so this layout must be built
		// with an Activity context.
		ActivityUtils.startLectureInfoActivity((Activity)mContext,lectureInfoBean,0);
		}else{
			ToastUtils.show((Activity)mContext, R.string.common_request_exception);
		}
	}

}
