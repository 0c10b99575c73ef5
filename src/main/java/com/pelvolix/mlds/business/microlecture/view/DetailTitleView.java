/*
 * Title bar for the production detail screen. When its host is a ProductionDetailActivity, it
 * inflates its layout, wires the back image to pressBack, which finishes that activity, and hides
 * the share button.
 */
package com.pelvolix.mlds.business.microlecture.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.sfy.mlds.business.main.R;

public class DetailTitleView extends RelativeLayout {
	private ProductionDetailActivity mActivity;

	public DetailTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Any other host gets an empty bar with no listener, and mActivity stays null.
		if (!(context instanceof ProductionDetailActivity)) {
			return;
		}
		mActivity = (ProductionDetailActivity) context;

		LayoutInflater.from(context).inflate(
				R.layout.course_view_detail_title, this, true);
		findViewById(R.id.common_activity_backImage).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pressBack();
			}
		});

		findViewById(R.id.common_activity_share).setVisibility(View.GONE);
		
	}

	public void pressBack() {
		ActivityUtils.finishActivity(mActivity);
	}
	
	
}
