/*
 * Dialog built in code as a vertical stack of a horizontal progress bar, a percent label and one
 * button. setProgress updates bar and label together, and setMsg supplies the button's text and
 * action.
 */
package com.pelvolix.mlds.common.myview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下载进度对话框：进度条、百分比和一个按钮（如“取消”）
 */
public class ProgressDialog extends Dialog {
	private ProgressBar progressBar;
	private TextView percent;
	private Button button;

	public ProgressDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(40, 40, 40, 40);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// A max of 100 lets the value read directly as a percent, e.g. 37 fills 37% of the bar.
		progressBar.setMax(100);
		percent = new TextView(context);
		button = new Button(context);
		layout.addView(progressBar);
		layout.addView(percent);
		layout.addView(button);
		setContentView(layout);
		// Only outside touches are blocked; the back key can still cancel it.
		setCanceledOnTouchOutside(false);
	}

	public void setProgress(int progress) {
		progressBar.setProgress(progress);
		// The label shows the raw number, so a value the bar clamps, such as 120, still reads
		// 120%.
		percent.setText(progress + "%");
	}

	/** 按钮文字与点击事件 */
	public void setMsg(String text, View.OnClickListener listener) {
		button.setText(text);
		button.setOnClickListener(listener);
	}
}
