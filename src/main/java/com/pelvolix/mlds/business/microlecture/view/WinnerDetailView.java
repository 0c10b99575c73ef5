/*
 * A row for one award winner, inflated from microlecture_winner_detail_view with the user name,
 * production name and organisation in three text views. MicrolectureWinnerView creates one row per
 * WinnerDetailBean.
 */
package com.pelvolix.mlds.business.microlecture.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvolix.mlds.business.microlecture.bean.WinnerDetailBean;
import com.sfy.mlds.business.main.R;

/**
 * 
 * @ClassName: WinnerDetailView
 * @Description: 获奖名单
 * 
 */
public class WinnerDetailView extends RelativeLayout {

	View contentView;

	private TextView nameTv, productionTv, orgTv;

	public WinnerDetailView(Context context) {
		super(context);
		// With attachToRoot set to true, inflate adds the layout to this view and returns this
		// view.
		contentView = LayoutInflater.from(context).inflate(
				R.layout.microlecture_winner_detail_view, this, true);
		nameTv = (TextView) contentView.findViewById(R.id.tv_name);
		productionTv = (TextView) contentView.findViewById(R.id.tv_production);
		orgTv = (TextView) contentView.findViewById(R.id.tv_org);
	}

	public void setDetailData(WinnerDetailBean bean) {
		// A null bean leaves the three texts unchanged.
		if (bean != null) {
			nameTv.setText(bean.getUsername());
			productionTv.setText(bean.getProductionname());
			orgTv.setText(bean.getOrgname());
		}
	}
}
