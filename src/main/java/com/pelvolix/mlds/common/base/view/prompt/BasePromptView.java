/*
 * Shows one of four prompt states (loading, empty, network error, server error) in a centred
 * column of progress bar, image and text built in code. Each state is set through show(), which
 * also records an error type. Only the two error states make a tap on the prompt do anything. A
 * tap then switches to loading and calls the callback's refresh() with the error type that was
 * shown.
 */
package com.pelvolix.mlds.common.base.view.prompt;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sfy.mlds.business.main.R;

/**
 * 列表、页面的提示层：加载中、暂无数据、网络错误、服务器错误；错误时点击重新加载
 */
public class BasePromptView implements View.OnClickListener {
	/**
	 * Error types passed to refresh(); 0 marks loading and empty, where a tap is ignored.
	 */
	public static final int NETWORK_ERROR = 1;
	public static final int SERVICE_ERROR = 2;

	private Context mContext;
	private PromptOnclickCallBack callBack;
	/** 提示层的外层视图 */
	private View promptView;
	/**
	 * Holds the three child views; it is the same object as promptView unless R.id.layout_prompt
	 * is not a ViewGroup.
	 */
	private ViewGroup layoutPrompt;
	private ProgressBar progressBar;
	private ImageView image;
	private TextView text;
	private int errorType;

	public BasePromptView(Context context, PromptOnclickCallBack callBack) {
		this.mContext = context;
		this.callBack = callBack;
		layoutPrompt = new LinearLayout(context);
		// Here the prompt is a new, unattached layout, so the caller must add getPromptView() to
		// its own hierarchy for it to appear.
		promptView = layoutPrompt;
		init();
	}

	/**
	 * 使用 baseView 中的 R.id.layout_prompt 作为提示层
	 */
	public BasePromptView(Context context, PromptOnclickCallBack callBack, View baseView) {
		this.mContext = context;
		this.callBack = callBack;
		promptView = baseView.findViewById(R.id.layout_prompt);
		// If the found view is not a ViewGroup, the children go into a detached layout while
		// visibility still acts on the found view.
		layoutPrompt = promptView instanceof ViewGroup ? (ViewGroup) promptView : new LinearLayout(context);
		init();
	}

	private void init() {
		// Only a LinearLayout gets vertical, centred stacking; any other ViewGroup keeps its own
		// arrangement.
		if (layoutPrompt instanceof LinearLayout) {
			((LinearLayout) layoutPrompt).setOrientation(LinearLayout.VERTICAL);
			((LinearLayout) layoutPrompt).setGravity(Gravity.CENTER);
		}
		progressBar = new ProgressBar(mContext);
		image = new ImageView(mContext);
		text = new TextView(mContext);
		text.setGravity(Gravity.CENTER);
		layoutPrompt.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		layoutPrompt.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		layoutPrompt.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		layoutPrompt.setOnClickListener(this);
	}

	private void show(boolean loading, int imageId, int textId, int error) {
		// Overwritten on every call, so switching to loading or empty turns retry taps off.
		errorType = error;
		promptView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
		// An imageId of 0 means no image; the previous image resource is kept but hidden.
		image.setVisibility(imageId == 0 ? View.GONE : View.VISIBLE);
		if (imageId != 0) {
			image.setImageResource(imageId);
		}
		text.setText(textId);
	}

	public void displayLoad() {
		show(true, 0, R.string.base_prompt_loading, 0);
	}

	public void displayEmpty() {
		show(false, R.drawable.common_prompt_dail_icon, R.string.base_prompt_empty, 0);
	}

	/**
	 * 使用者（tag 为其类名）自定义的空提示：不显示图片
	 */
	public void displayCustomEmpty(String tag) {
		show(false, 0, R.string.base_prompt_empty, 0);
	}

	public void displayNetworkError() {
		show(false, R.drawable.common_prompt_error_icon, R.string.base_prompt_network, NETWORK_ERROR);
	}

	public void displayServiceError() {
		show(false, R.drawable.common_prompt_service_err_icon, R.string.base_prompt_service, SERVICE_ERROR);
	}

	/**
	 * Sets only the outer view's visibility and leaves the chosen state intact, for example
	 * View.GONE once data has loaded.
	 */
	public void displayLayout(int visibility) {
		promptView.setVisibility(visibility);
	}

	public View getPromptView() {
		return promptView;
	}

	public ViewGroup getLayoutPrompt() {
		return layoutPrompt;
	}

	@Override
	public void onClick(View v) {
		if (errorType != 0 && callBack != null) {
			// Copied first because displayLoad() resets errorType to 0 before refresh() is called.
			int type = errorType;
			displayLoad();
			callBack.refresh(type);
		}
	}
}
