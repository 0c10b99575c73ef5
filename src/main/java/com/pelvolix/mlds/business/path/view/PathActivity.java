/*
 * Sets the learning path screen's title and picks the starting tab in its bottom radio group.
 */
package com.pelvolix.mlds.business.path.view;

import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.model.tabbottom.SimpleRadioGroup;
import com.pelvolix.mlds.common.myview.layout.TitleView;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.sfy.mlds.business.main.R;

/**
 *
 * Description:学习路径主类
 * 
 */
public class PathActivity extends SimpleActivity {
	private SimpleRadioGroup mRadioGroup;
	/**
	 * Static, so a value set before the activity starts decides which tab is shown; it defaults to
	 * 0.
	 */
	public static int fragmentPosition;

	@Override
	public int getLayout() {
		return R.layout.path_fragment_mian;
	}

	@Override
	protected void initView() {
		mRadioGroup = (SimpleRadioGroup) findViewById(R.id.rgPath);
		// 设置标题
		if (!StringUtils.isEmpty(titleShowName)) {
			((TitleView) findViewById(R.id.title_bar_layout))
					.setTitleAndBackEvent(titleShowName);
		} else {
			((TitleView) findViewById(R.id.title_bar_layout))
					.setTitleAndBackEvent(ResourceUtils
							.getString(R.string.main_menu_path));
		}
	}

	@Override
	protected void initEvent() {
		mRadioGroup.setFragment();
		// 设置默认界面、刷新只对部分界面刷新
		mRadioGroup.setCurrentItem(fragmentPosition);
	}

	@Override
	public SimpleControllerImpl getController() {
		return null;
	}
}
