/*
 * Base layout for live-stream panels that switches a "not started" overlay between three states.
 * big shows the overlay and the description text, or hides the text when it is empty. small shows
 * the overlay with the default background and no text. gone hides both. Subclasses must assign
 * notStart and desc before any of these methods is called; the constructor's extra arguments are
 * ignored.
 */
package com.pelvolix.mlds.business.live.base;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.sfy.mlds.business.main.R;

/**
 * @className: BaseLiveOptView
 * @classDescription: 公共View
 */
public abstract class BaseLiveOptView extends RelativeLayout {

	protected RelativeLayout notStart;
	protected TextView desc;

	public BaseLiveOptView(Context context, Object... args) {
		super(context);
	}

	public void big(String text) {
		notStart.setVisibility(View.VISIBLE);
		if (StringUtils.isEmpty(text)) {
			desc.setVisibility(View.GONE);
		} else {
			desc.setVisibility(View.VISIBLE);
			desc.setText(text);
		}
	}

	public void small() {
		notStart.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.default_live));
		notStart.setVisibility(View.VISIBLE);
		desc.setVisibility(View.GONE);
	}

	public void gone() {
		notStart.setVisibility(View.GONE);
		desc.setVisibility(View.GONE);
	}
	
}
