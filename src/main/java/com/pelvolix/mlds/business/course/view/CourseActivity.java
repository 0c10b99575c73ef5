/*
 * Hosts the course fragments in a SimpleRadioGroup whose buttons are hidden. The static
 * fragmentPosition, set before launch, picks the starting fragment and the title: position 1 shows
 * the "my course" label, otherwise a non-empty titleShowName is used, and failing both the default
 * course label. onActivityResult first passes results to the group's fragment at index 2.
 */
package com.pelvolix.mlds.business.course.view;

import android.content.Intent;
import android.view.View;

import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.model.tabbottom.SimpleRadioGroup;
import com.pelvolix.mlds.common.myview.layout.TitleView;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.sfy.mlds.business.main.R;

/**
 * CourseActivity 课程主Activity
 *
 */
public class CourseActivity extends SimpleActivity {

	/**
	 * Because it is static, the value carries over to later launches unless the caller sets it
	 * again before starting the activity.
	 */
	public static int fragmentPosition = 0;
	private SimpleRadioGroup mRadioGroup;

	@Override
	protected void initView() {
		mRadioGroup = (SimpleRadioGroup) findViewById(R.id.rgCourse);
		if(fragmentPosition == 1){
			((TitleView) findViewById(R.id.title_bar_layout)).setTitleAndBackEvent(ResourceUtils.getString(R.string.new_my_course_lab));
		}
		else if (!StringUtils.isEmpty(titleShowName)){
			((TitleView) findViewById(R.id.title_bar_layout)).setTitleAndBackEvent(titleShowName);
		}
		else{
			((TitleView) findViewById(R.id.title_bar_layout)).setTitleAndBackEvent(ResourceUtils.getString(R.string.path_detail_tab_course));
		}
		mRadioGroup.setVisibility(View.GONE);
	}

	@Override
	protected void initEvent() {
		// Fragments have to be created before a current item can be selected.
		mRadioGroup.setFragment();
		mRadioGroup.setCurrentItem(fragmentPosition);
	}

	@Override
	public SimpleControllerImpl getController() {
		// This activity has no controller.
		return null;
	}

	@Override
	public int getLayout() {
		return R.layout.course_fragment_mian;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent r) {
		try {
			// Results from activities started through getActivity(), such as the offline course
			// list, arrive here. Any exception, for example when fewer than three fragments exist,
			// is printed, and super still runs afterwards.
			mRadioGroup.getFragments()[2].onActivityResult(requestCode, resultCode, r);
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onActivityResult(requestCode, resultCode, r);
	}

}
