/*
 * Text watcher that ties a delete button to an EditText: the constructor wires the button to clear
 * the field, and each text change updates the button's visibility.
 */
package com.pelvolix.mlds.common.myview.button;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * 输入框有内容时显示删除按钮，点击删除按钮清空输入
 */
public class MyTextSwitcher implements TextWatcher {
	private View delButton;

	public MyTextSwitcher(View delButton, final EditText editText) {
		this.delButton = delButton;
		delButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When this watcher is also attached to the field, clearing fires
				// afterTextChanged, which then hides the button.
				editText.setText("");
			}
		});
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only afterTextChanged acts, so visibility stays as laid out until the first edit.
		delButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
