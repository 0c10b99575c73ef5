/*
 * Centered popup whose title, message and single confirm button text all come from string
 * resources; the button only closes it.
 */
package com.pelvolix.mlds.common.myview.popupwindow;

import android.content.Context;
import android.view.View;

import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.sfy.mlds.business.main.R;

/**
 * 只有一个“确定”按钮的提示框（审核时未选择学员）
 */
public class SingleButtonPopupWindow extends CenterPopupWindow implements View.OnClickListener {

	public SingleButtonPopupWindow(Context context) {
		// The true flag and single-button layout are fixed here, so callers just create and show
		// it.
		super(context, R.layout.common_center_popup_single_view, true);
		getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
		getContent().setText(ResourceUtils.getString(R.string.base_single_popup_unselect));
		getRightBtn().setText(ResourceUtils.getString(R.string.common_center_popup_sure_txt));
		// This class handles the click itself, and its only action is dismiss.
		getRightBtn().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
