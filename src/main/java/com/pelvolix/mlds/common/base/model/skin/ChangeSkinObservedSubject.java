package com.pelvolix.mlds.common.base.model.skin;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 换肤通知：登记换肤的视图，皮肤加载完成后通知它们
 */
public class ChangeSkinObservedSubject {
	private static ChangeSkinObservedSubject instance;
	private final List<ChangeSkinObserver> observers = new ArrayList<ChangeSkinObserver>();

	public static synchronized ChangeSkinObservedSubject getInstance() {
		if (instance == null) {
			instance = new ChangeSkinObservedSubject();
		}
		return instance;
	}

	public void attach(Context context, ChangeSkinObserver observer) {
		if (!observers.contains(observer)) {
			observers.add(observer);
		}
	}

	public void detachAll() {
		observers.clear();
	}

	public void notifySkinChange() {
		for (ChangeSkinObserver observer : new ArrayList<ChangeSkinObserver>(observers)) {
			observer.viewSkinChange();
		}
	}
}
