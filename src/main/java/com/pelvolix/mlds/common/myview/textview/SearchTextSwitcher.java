/*
 * Text watcher that passes the full text to a callback after each change.
 */
package com.pelvolix.mlds.common.myview.textview;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 搜索框输入监听：每次输入变化后把当前文字交给 ResponseActivity
 */
public class SearchTextSwitcher implements TextWatcher {
	/**
	 * Called without a null check in afterTextChanged.
	 */
	private ResponseActivity responseActivity;

	public interface ResponseActivity {
		void responseInput(String text);
	}

	public SearchTextSwitcher(ResponseActivity responseActivity) {
		this.responseActivity = responseActivity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Sends the whole current text, not the change, including an empty string after clearing.
		responseActivity.responseInput(s.toString());
	}
}
