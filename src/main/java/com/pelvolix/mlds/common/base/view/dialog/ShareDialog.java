/*
 * Lists four share targets as tappable rows in a dialog without a title. A tap hands the target's
 * number and the ShareBean to a new ShareController and closes the dialog. Row i carries tag i +
 * 1, so the numbers run from 1 to 4 in TARGETS order, and number 4 also calls setIsQShare(true).
 */
package com.pelvolix.mlds.common.base.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvolix.mlds.common.base.bean.ShareBean;
import com.pelvolix.mlds.common.base.controller.ShareController;
import com.sfy.mlds.business.main.R;

/**
 * 选择分享目标的对话框：1 新浪微博（ShareActivity）、2 微信朋友圈、3 微信好友、4 QQ空间
 */
public class ShareDialog extends Dialog implements View.OnClickListener {
	private static final int[] TARGETS = {R.string.base_share_sina, R.string.base_share_timeline,
			R.string.base_share_wechat, R.string.base_share_qzone};
	private Activity activity;
	private ShareBean shareBean;

	public ShareDialog(Activity activity, ShareBean shareBean) {
		super(activity);
		this.activity = activity;
		this.shareBean = shareBean;
		// Must come before setContentView, since window features are fixed once content is set.
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		// Converts 16 dp to pixels: a density of 2.0 gives 32 px on every side.
		int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
		for (int i = 0; i < TARGETS.length; i++) {
			TextView item = new TextView(activity);
			item.setText(TARGETS[i]);
			item.setGravity(Gravity.CENTER);
			item.setPadding(pad, pad, pad, pad);
			item.setTag(i + 1);
			item.setOnClickListener(this);
			layout.addView(item);
		}
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		int tag = (Integer) v.getTag();
		ShareController controller = new ShareController(activity);
		controller.setMyTag(tag);
		// Only the fourth row sets this flag.
		controller.setIsQShare(tag == 4);
		controller.parasmBean(shareBean);
		dismiss();
	}
}
