/*
 * Opens the "more" popup for a discussion in a list. It fills a QPopupBean with the discussion id,
 * type codes and delete permission, and on a successful delete removes the item from the caller's
 * list and refreshes the adapter.
 */
package com.pelvolix.mlds.business.question.view.operate.show;

import android.app.Activity;
import android.content.Context;
import android.widget.BaseAdapter;

import com.pelvolix.mlds.business.question.bean.QDiscussBean;
import com.pelvolix.mlds.business.question.bean.QPopupBean;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.base.model.dislayout.QDiscussPopup;

import java.util.List;

/**
 * 讨论的“更多”弹窗：举报；自己发的讨论还可删除，删除成功后从列表移除
 */
public class QShowQDiscussAdminPop {

	/**
	 * The context must be an Activity, because its window's decor view anchors the popup.
	 */
	public static void collectMyNormalDiscuss(Context context, final QDiscussBean bean, final List list, final BaseAdapter adapter) {
		QPopupBean popupBean = new QPopupBean();
		popupBean.setBussionId(bean.getMy_id());
		popupBean.setBussionType_del("1");
		popupBean.setBussionType_report("1");
		UserBean user = UserBean.getLastUser();
		// isCannotDel 为 true 时弹窗显示删除
		popupBean.setCannotDel(user != null && bean.getCreate_id() != null && bean.getCreate_id().equals(user.getMy_id()));
		popupBean.setCollectInteface(new QDiscussPopup.CollectInteface() {
			@Override
			public void successDel() {
				// The item is removed by equals, so bean should be the instance held in list.
				list.remove(bean);
				adapter.notifyDataSetChanged();
			}
		});
		QDiscussPopup popup = new QDiscussPopup(context, popupBean);
		popup.showPopup(((Activity) context).getWindow().getDecorView());
	}
}
