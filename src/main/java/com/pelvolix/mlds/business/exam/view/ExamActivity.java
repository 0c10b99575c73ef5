/*
 * Exam module screen built on a SimpleRadioGroup of fragments. The static fragmentPosition chooses
 * the opening item. Position 2 opens item 3, hides the group and titles the screen with
 * exam_tab_my_exam. Any other position takes its title from titleShowName or the main exam menu
 * string and shows a search button that opens the "exam" search.
 */
package com.pelvolix.mlds.business.exam.view;

import android.view.View;

import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.model.tabbottom.SimpleRadioGroup;
import com.pelvolix.mlds.common.myview.layout.TitleView;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.sfy.mlds.business.main.R;

/**
 * 考试模块
 *
 * @类名称：ExamActivity
 */
public class ExamActivity extends SimpleActivity {

	/**
	 * FragmentPosition值,Fragment打开选择哪一項
	 */
	public static int fragmentPosition;
	private SimpleRadioGroup mRadioGroup;


	@Override
	protected void initView() {
		mRadioGroup = (SimpleRadioGroup) findViewById(R.id.rgExam);

	}
	@Override
	public void onClick(View arg0) {
		super.onClick(arg0);
		ActivityUtils.startSearchActivity(
				ExamActivity.this, "exam");
	}

	@Override
	protected void initEvent() {
		// The fragments are attached before an item is selected.
		mRadioGroup.setFragment();
		mRadioGroup.setCurrentItem(fragmentPosition);
		// fragmentPosition is static, so a value set before one launch still applies to later
		// launches until it is reassigned.
		if (fragmentPosition == 2){
			// For example, fragmentPosition 2 selects item 3 while the group is hidden.
			mRadioGroup.setCurrentItem(fragmentPosition + 1);
			mRadioGroup.setVisibility(View.GONE);
			((TitleView)findViewById(R.id.title_bar_layout))
					.setTitleAndBackEvent(ResourceUtils.getString(R.string.exam_tab_my_exam));
		}	else {
			// titleShowName is not declared here. An empty value falls back to the main_menu_exam
			// string.
			if(!StringUtils.isEmpty(titleShowName)){
				((TitleView)findViewById(R.id.title_bar_layout))
						.setTitleAndBackEvent(titleShowName);
			}else {
				((TitleView)findViewById(R.id.title_bar_layout))
						.setTitleAndBackEvent(ResourceUtils.getString(R.string.main_menu_exam));
			}

			View searchBtn = findViewById(R.id.iv_search);
			searchBtn.setVisibility(View.VISIBLE);
			// The button sends clicks to onClick, which opens the search screen after the base
			// class handles the click.
			searchBtn.setOnClickListener(this);

		}

	}

	@Override
	public int getLayout() {
		return R.layout.exam_fragment_mian;
	}

	@Override
	public SimpleControllerImpl getController() {
		return null;
	}

}
