/*
 * Focus listener that shows or hides a delete button based on focus and on whether one EditText
 * has text.
 */
package com.pelvolix.mlds.common.myview.button;

import android.view.View;
import android.widget.EditText;

/**
 * 输入框获得焦点且有内容时显示删除按钮，失去焦点时隐藏
 */
public class MyOnFocusChangeListener implements View.OnFocusChangeListener {
	private View delButton;
	private EditText editText;

	public MyOnFocusChangeListener(View delButton, EditText editText) {
		this.delButton = delButton;
		this.editText = editText;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Reads the EditText given to the constructor rather than v, so empty text keeps the
		// button gone even while focused.
		delButton.setVisibility(hasFocus && editText.getText().length() > 0 ? View.VISIBLE : View.GONE);
	}
}
