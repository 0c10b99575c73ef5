/*
 * A centred, full-screen dialog with two checkboxes that act as a pair of radio buttons, plus a
 * cancel button and a confirm button. The left box starts checked, and each checkbox click forces
 * the clicked box on and the other off, so exactly one stays checked. The left button only closes
 * the dialog. The right button first checks the network; if it is available, it closes the dialog
 * and reports the left box's state to ICheckedResult as isWifiOnly.
 */
package com.pelvolix.mlds.common.myview.popupwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

public class CheckPopupWindow extends PopupWindow implements OnClickListener {

	private View contentView;
	private CheckBox leftCheckBtn;
	private CheckBox rightCheckBtn;
	private TextView leftBtn;
	private TextView rightBtn;
	private ICheckedResult checkedResult;
	private Context context;
	/**
	 * Only this constructor sets context and checkedResult, which the right-button path reads;
	 * both are set after the delegated constructor has built the views.
	 */
	public CheckPopupWindow(Context context,ICheckedResult checkedResult) {
		this(context, R.layout.center_popup_check);
		this.context=context;
		this.checkedResult=checkedResult;
	}

	public CheckPopupWindow(Context context,int resource) {
		this(View.inflate(context, resource, null), WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
	}

	public CheckPopupWindow(View contentView, int width, int height, boolean focusable) {
		super(contentView,width,height,focusable);
		this.contentView = contentView;

		setAnimationStyle(android.R.style.Animation_Dialog);
		setOutsideTouchable(true);
		setTouchable(true);
		setFocusable(true);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setBackgroundDrawable(contentView.getResources().getDrawable(R.drawable.common_pubic_bg_half));

		leftCheckBtn=(CheckBox)contentView.findViewById(R.id.cb_left);
		// Starting with the left box checked makes true the default value reported to the
		// callback.
		leftCheckBtn.setChecked(true);
		rightCheckBtn=(CheckBox)contentView.findViewById(R.id.cb_right);
		leftBtn=(TextView)contentView.findViewById(R.id.btn_left);
		rightBtn=(TextView)contentView.findViewById(R.id.btn_right);
		leftCheckBtn.setOnClickListener(this);
		rightCheckBtn.setOnClickListener(this);
		leftBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
	}

	public void showPopup(View target){
		super.showAtLocation(target, Gravity.CENTER, 0, 0);
	}

	@Override
	public View getContentView() {
		return contentView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A CheckBox toggles itself before onClick runs, so clicking the box that is already
		// checked would clear it; setting it back to true keeps one box selected.
		case R.id.cb_left:
			leftCheckBtn.setChecked(true);
			rightCheckBtn.setChecked(false);
			break;
		case R.id.cb_right:
			rightCheckBtn.setChecked(true);
			leftCheckBtn.setChecked(false);
			break;
		case R.id.btn_left:
			dismiss();
			break;
		case R.id.btn_right:
			// When the network is down, the popup stays open and only a toast is shown.
			if(changeNetWork()){
				// The dialog closes before the result is reported.
				dismiss();
				checkedResult.checkedResult(leftCheckBtn.isChecked());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 检查网络是否可用，不可用时提示
	 * @return
	 */
	public boolean changeNetWork(){
		// Shows the network-error toast and returns false when PhoneUtils reports no usable
		// network; otherwise returns true.
		if(!PhoneUtils.isNetworkOk(context)) {
			ToastUtils.show(context, ResourceUtils.getString(R.string.common_network_wrong));
			return false;
		}
		return true;
	}

	public interface ICheckedResult {
		void checkedResult(boolean isWifiOnly);
	}
}
