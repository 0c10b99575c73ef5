/*
 * Apply-to-study button on the path detail page, hidden until showView receives an apply status:
 * "0" shows the apply label and "1" hides the button. A click checks the network and then posts
 * the apply request. studyHandler responds to the request's messages with the loading dialog and
 * toasts. On success, appleStudySuccess reads the returned status; on "1" it saves the status in
 * the detail bean and refreshes the directory tab, and then showView updates the button.
 */
package com.pelvolix.mlds.business.path.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.base.model.skin.view.SkinRoundButton;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import org.json.JSONObject;

/**
 * 路径详情页底部的申请学习按钮 所属Activity：PathDetailActivity
 */
public class DetailStudyView extends SkinRoundButton implements View.OnClickListener {
	private PathDetailActivity activity;
	/**
	 * Last status read from an apply response, passed to showView afterwards.
	 */
	private String studyStatus;

	public DetailStudyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!(context instanceof PathDetailActivity)) {
			return;
		}
		activity = (PathDetailActivity) context;
		setOnClickListener(this);
		setVisibility(View.GONE);
	}

	public void showView(String type) {
		setVisibility(View.VISIBLE);
		// type must be a numeric string, or Integer.valueOf throws; a value other than 0 or 1 only
		// makes the button visible without changing its text.
		switch (Integer.valueOf(type)) {
		case 0:// 未申请
			this.setText(activity.preStr(R.string.course_detail_bottom_study_status_noapply));
			break;
		case 1:// 申请成功
			this.hideView();
			break;
		}
	}
	public void hideView() {
		setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// The network is checked first, so nothing is requested and no loading dialog appears
		// while offline.
		if (!PhoneUtils.isNetworkOk(activity)) {
			ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
			return;
		}
		RequestTask.task(RequestTask.getUrl("path/apply"),
				RequestParams.getPathStudy(activity.getDetailBean().getPath_id()), studyHandler);
	}

	/**
	 * 申请路径后更改按钮状态
	 */
	private void appleStudySuccess(String t) {
		try {
			studyStatus = new JSONObject(t).getString("status");
			if (studyStatus.equalsIgnoreCase("1")) {// 申请成功
				// Saving "1" in the detail bean lifts the "0" checks that block discussion clicks
				// and posting in DetailDisView.
				activity.getDetailBean().setApply_status(studyStatus);
				//更新目录界面
				activity.getTabViewPager().updateTabView("com.pelvolix.mlds.business.path.view.DetailDirView");
				ToastUtils.show(activity, ResourceUtils.getString(R.string.course_detail_head_study_success));
			}else{
				ToastUtils.show(activity, activity.preStr(R.string.course_detail_bottom_study_status_applyfail));
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A parse failure returns before showView, leaving the button unchanged; the handler
			// still dismisses the dialog afterwards.
			return;
		}
		// A failed status such as "0" shows the apply label again, while "1" hides the button.
		showView(studyStatus);
	}

	// 申请路径后更改UI.
	private void afterStudyUpdateUI() {
	
	}
	
	/**
	 * 申请路径系列接口的Handler
	 */
	private Handler studyHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// The dialog is shown on the start message and dismissed on each of the other handled
			// ones; returning true marks every message as handled.
			switch (msg.what) {
			case 1:// 开始请求
				activity.loadDialog.loadDialogShow();
				break;

			case 3:// 请求成功
				appleStudySuccess((String) msg.obj);
				activity.loadDialog.loadDialogDismiss();
				break;

			case 4:// 请求失败
				activity.loadDialog.loadDialogDismiss();
				ToastUtils.show(activity, ResourceUtils.getString(R.string.course_detail_head_study_fail));
				break;

			case 7:// 返回错误信息
				activity.loadDialog.loadDialogDismiss();
				ToastUtils.show(activity, ((BaseJson) msg.obj).getMsg());
				break;
			}
			return true;
		}
	});
}
