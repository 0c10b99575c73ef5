/*
 * Keeps one process-wide registry of skin observers, each mapped to the Context it was attached
 * with, and calls viewSkinChange() on them in attach order. Before every attach and every notify,
 * entries whose context unwraps to a destroyed Activity are dropped. Other entries stay until
 * detachAll().
 */
package com.pelvolix.mlds.common.base.model.skin;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 换肤通知：登记换肤的视图，皮肤加载完成后通知它们；所在页面已销毁的登记在下次登记或通知时去掉
 */
public class ChangeSkinObservedSubject {
	private static ChangeSkinObservedSubject instance;
	/**
	 * Insertion order sets the notify order. Observers and contexts are strongly held until they
	 * are pruned.
	 */
	private final Map<ChangeSkinObserver, Context> observers = new LinkedHashMap<ChangeSkinObserver, Context>();

	public static synchronized ChangeSkinObservedSubject getInstance() {
		if (instance == null) {
			instance = new ChangeSkinObservedSubject();
		}
		return instance;
	}

	public void attach(Context context, ChangeSkinObserver observer) {
		removeDestroyed();
		// A repeated attach keeps the first context.
		if (!observers.containsKey(observer)) {
			observers.put(observer, context);
		}
	}

	public void detachAll() {
		observers.clear();
	}

	public void notifySkinChange() {
		removeDestroyed();
		// Iterates over a copy, so an observer that attaches during its callback does not break
		// the loop.
		for (ChangeSkinObserver observer : new ArrayList<ChangeSkinObserver>(observers.keySet())) {
			observer.viewSkinChange();
		}
	}

	private void removeDestroyed() {
		Iterator<Context> contexts = observers.values().iterator();
		while (contexts.hasNext()) {
			Context context = contexts.next();
			// Peels ContextWrapper layers until an Activity appears. An application context never
			// becomes one, so its entries are never pruned here.
			while (context instanceof ContextWrapper && !(context instanceof Activity)) {
				context = ((ContextWrapper) context).getBaseContext();
			}
			if (context instanceof Activity && ((Activity) context).isDestroyed()) {
				contexts.remove();
			}
		}
	}
}
