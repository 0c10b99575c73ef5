/*
 * Shows a confirm dialog with an empty title and the given text. Only the positive button runs the
 * caller's action, and the negative button just closes the dialog.
 */
package com.pelvolix.mlds.business.question.view.operate.show;

import android.app.Activity;

import com.pelvolix.mlds.common.utils.DialogUtil;

/**
 * 删除前的确认框：确定后执行 DelControllInter.afterControl
 */
public class QQSurePopupUtils {

	public interface DelControllInter {
		void afterControl();
	}

	public static void sureDelQuestionPopup(Activity activity, String hint, final DelControllInter inter) {
		DialogUtil.showTipDia(activity, "", hint, new DialogUtil.DiaOper() {
			@Override
			public void positive(String tag) {
				// The action runs only after the user confirms, so nothing is deleted on cancel.
				inter.afterControl();
			}

			@Override
			public void negative(String tag) {
			}
		});
	}
}
