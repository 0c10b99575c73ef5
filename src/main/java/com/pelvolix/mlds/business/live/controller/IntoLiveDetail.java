/*
 * Opens the detail screen for a LiveBean, passing the bean under the key "bean". A type of "live"
 * opens the live activity. Any other type opens the on-demand activity only when record_status is
 * "2"; otherwise it shows a toast.
 */
package com.pelvolix.mlds.business.live.controller;

import android.app.Activity;

import com.pelvolix.mlds.business.live.bean.LiveBean;
import com.pelvolix.mlds.business.live.view.LiveDetailActivity;
import com.pelvolix.mlds.business.live.view.LiveDetailVodActivity;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 进入直播详情
 */
public class IntoLiveDetail {

	/**
	 * 进入直播详情
	 * @param context
	 * @param bean
	 */
	public static void intoDetail(final Activity context, final LiveBean bean,String type) {
		Map<String, Object> member = new HashMap<String, Object>();
		member.put("bean", bean);
		if(type.equals("live")){
			ActivityUtils.startActivity(context, LiveDetailActivity.class, member);//直播
		}else{
			if(bean.getRecord_status().equals("2")){//点播
				ActivityUtils.startActivity(context, LiveDetailVodActivity.class, member);
			}else{
				ToastUtils.show(context, ResourceUtils.getString(R.string.live_detail_no_vod_hint));
			}
		}
	}

}
