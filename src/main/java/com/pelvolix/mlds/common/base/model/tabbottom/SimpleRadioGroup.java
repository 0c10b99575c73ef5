/*
 * Switches Fragments from a RadioGroup: the child at index i shows Fragment i, which is created on
 * first use by reflection from the class names in the layout attributes. setFragment() must run
 * before any selection, because it creates the RadioGroupFragmentManager for the container and
 * starts listening for check changes. Created Fragments are cached in an array and reused on later
 * selections.
 */
package com.pelvolix.mlds.common.base.model.tabbottom;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pelvolix.mlds.common.base.fragment.RadioGroupFragmentManager;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleTabBean;
import com.sfy.mlds.business.main.R;

/**
 * 单选按钮切换的标签栏：第 i 个按钮显示第 i 个 Fragment。
 * 布局属性：srg_packName 包名，srg_fragmentClasses / srg_fragmentTags 类名与标签数组，srg_container 显示Fragment的容器id
 */
public class SimpleRadioGroup extends RadioGroup implements RadioGroup.OnCheckedChangeListener {
	private SimpleTabBean tabBean;
	private int containerId;
	private SimpleFragment[] fragments;
	private RadioGroupFragmentManager manager;

	public SimpleRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SimpleRadioGroup);
		// Both array attributes are required: a missing one gives resource id 0, which
		// getStringArray cannot resolve.
		String[] classes = a.getResources().getStringArray(a.getResourceId(R.styleable.SimpleRadioGroup_srg_fragmentClasses, 0));
		// The class names also serve as titles, so the bean has exactly one title per Fragment.
		tabBean = new SimpleTabBean(a.getString(R.styleable.SimpleRadioGroup_srg_packName), classes, classes,
				a.getResources().getStringArray(a.getResourceId(R.styleable.SimpleRadioGroup_srg_fragmentTags, 0)));
		containerId = a.getResourceId(R.styleable.SimpleRadioGroup_srg_container, 0);
		a.recycle();
		// One slot per class name; a slot stays null until its Fragment is first shown.
		fragments = new SimpleFragment[classes.length];
	}

	/**
	 * 开始切换Fragment（在所在的 FragmentActivity 中）
	 */
	public void setFragment() {
		// The context must be a FragmentActivity, or the cast fails.
		manager = new RadioGroupFragmentManager(((FragmentActivity) getContext()).getSupportFragmentManager(), containerId);
		setOnCheckedChangeListener(this);
	}

	public void setCurrentItem(int position) {
		// Checking a different button fires onCheckedChanged, which shows that Fragment once the
		// listener is set.
		if (position < getChildCount() && getChildAt(position) instanceof RadioButton) {
			((RadioButton) getChildAt(position)).setChecked(true);
		}
		// Also called directly so the Fragment shows even when the button was already checked or
		// the child is not a RadioButton; switchFragments may therefore get the same Fragment
		// twice.
		showFragment(position);
	}

	private void showFragment(int position) {
		// Out-of-range positions, such as -1 from indexOfChild, are ignored.
		if (position < 0 || position >= fragments.length) return;
		if (fragments[position] == null) {
			try {
				fragments[position] = (SimpleFragment) Class.forName(tabBean.getFragmentClassName(position)).newInstance();
			} catch (Exception e) {
				// Rethrown unchecked with the class name as the message.
				throw new IllegalArgumentException(tabBean.getFragmentClassName(position), e);
			}
			fragments[position].setFragTag(tabBean.getFragmentTag(position));
		}
		manager.switchFragments(fragments[position]);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The child index counts every child, so non-button children in the group shift which
		// Fragment a button maps to.
		showFragment(indexOfChild(findViewById(checkedId)));
	}

	public SimpleFragment[] getFragments() {
		return fragments;
	}
}
