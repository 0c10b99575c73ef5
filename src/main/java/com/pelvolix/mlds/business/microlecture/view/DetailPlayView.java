/*
 * Builds the play area of the production detail screen, but only when its host is a
 * ProductionDetailActivity. In that case it sets a skin drawable as the background, inflates its
 * layout and sends taps on the play image to lookDocClick. lookDocClick checks the network and the
 * detail bean's scorm URL before asking the activity's controller to download the file.
 */
package com.pelvolix.mlds.business.microlecture.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.utils.CPResourceUtil;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

public class DetailPlayView extends RelativeLayout {
	private ProductionDetailActivity mActivity;

	public DetailPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Without this guard the cast below would fail for any other context; the view then stays
		// empty, and mActivity and the click listener are never set.
		if (!(context instanceof ProductionDetailActivity)) {
			return;
		}
		mActivity = (ProductionDetailActivity) context;
		setBackgroundDrawable(ZXYApplication.skinResources.getDrawable(CPResourceUtil.getDrawableId("course_bg_play_default")));
		LayoutInflater.from(context).inflate(
				R.layout.doc_activity_detail_title, this, true);
		findViewById(R.id.playViewImg).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				lookDocClick();
			}
		});
	}
	private void lookDocClick() {
		if(PhoneUtils.isNetworkOk(mActivity)){
			// The download starts only when the URL is non-empty and is not the literal "1"; an
			// empty URL or "1" shows the unfit-content toast instead.
			if(!StringUtils.isEmpty(mActivity.getDetailBean().getScormurl())
					&& !StringUtils.isEquals("1", mActivity.getDetailBean().getScormurl())){
				mActivity.getmController().downloadFile(false);
			}else{
				ToastUtils.show(mActivity, mActivity.preStr(R.string.doc_detail_head_look_unfit));  
			}
		} else{
			ToastUtils.show(mActivity, mActivity.preStr(R.string.common_network_wrong));
		}		
	}
}
