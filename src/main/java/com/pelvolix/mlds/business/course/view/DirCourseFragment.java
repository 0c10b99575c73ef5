/*
 * Fragment with the shared empty layout and an empty initEvent, so it shows nothing and wires no
 * events.
 */
package com.pelvolix.mlds.business.course.view;

import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.sfy.mlds.business.main.R;

public class DirCourseFragment extends SimpleFragment {

	@Override
	protected void initEvent() {
	
	}

	@Override
	public int getLayout() {
		return R.layout.common_fragment_empty;
	}

}
