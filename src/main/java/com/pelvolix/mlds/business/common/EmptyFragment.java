/*
 * Fragment that inflates the page_indicator layout and wires no events, giving a page with no
 * behaviour of its own.
 */
package com.pelvolix.mlds.business.common;

import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.sfy.mlds.business.main.R;

/**
 * 空白页面布局
 * 
 */

public class EmptyFragment extends SimpleFragment {

	@Override
	public int getLayout() {
		return R.layout.page_indicator;
	}

	@Override
	protected void initEvent() {

	}

}
