/*
 * Fetches a user's profile from user/personalInfoDetail and reports progress through the host
 * activity's load dialog. requestUserInfo sends the request with userHandler, which shows the
 * dialog, hands a successful response string to UserInfoController, or toasts a failure.
 */
package com.pelvolix.mlds.common.base.model.dislayout;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.pelvolix.mlds.common.base.activity.BaseActivity;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.base.controller.UserInfoController;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.CommunityRequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

public class DisController {
	/**
	 * Must be a BaseActivity, since each handled message casts it to reach loadDialog; any other
	 * context throws ClassCastException.
	 */
	private Context context;

	public DisController(Context context) {
		this.context = context;
	}

	private Handler userHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// 1 shows the dialog; 3, 4 and 7 each dismiss it before passing on the response string
			// or showing a toast.
			switch (msg.what) {
			case 1:
				((BaseActivity) context).loadDialog.loadDialogShow();
				break;
			case 3:
				((BaseActivity) context).loadDialog.loadDialogDismiss();
				UserInfoController.userInfoCallBack(context, (String) msg.obj);
				break;
			case 4:
				((BaseActivity) context).loadDialog.loadDialogDismiss();
				ToastUtils.show(context, ResourceUtils.getString(R.string.course_detail_tab_dis_user_fail));
				break;
		    case 7:
                ((BaseActivity) context).loadDialog.loadDialogDismiss();
                ToastUtils.show(context,((BaseJson)msg.obj).getMsg());
                break;
			}
			return true;
		}
	});

	/**
	 * 根据用户的id 查找用户的基本信息
	 */
	public void requestUserInfo(String userId) {
		RequestTask.task(RequestTask.getUrl("user/personalInfoDetail"), CommunityRequestParams.userInfo(userId), userHandler);
	}
}
