/*
 * Switches which Fragment is visible in one container. The chosen fragment is added on first use
 * and shown afterwards, while the previous one is hidden rather than removed, so its view and
 * state are kept.
 */
package com.pelvolix.mlds.common.base.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * 底部单选按钮切换Fragment：在容器中只显示一个，其它的隐藏并保留
 */
public class RadioGroupFragmentManager {
	private FragmentManager fragmentManager;
	private int containerId;
	private Fragment current;

	public RadioGroupFragmentManager(FragmentManager fragmentManager, int containerId) {
		this.fragmentManager = fragmentManager;
		this.containerId = containerId;
	}

	public void switchFragments(Fragment fragment) {
		// A null fragment, or the one already shown, changes nothing and opens no transaction.
		if (fragment == null || fragment == current) {
			return;
		}
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (current != null) {
			transaction.hide(current);
		}
		if (fragment.isAdded()) {
			transaction.show(fragment);
		} else {
			transaction.add(containerId, fragment);
		}
		// This lets a switch go through after the host has saved its state; the switch may then be
		// missing when that state is restored.
		transaction.commitAllowingStateLoss();
		current = fragment;
	}
}
