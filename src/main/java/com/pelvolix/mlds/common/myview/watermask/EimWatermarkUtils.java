/*
 * Registers application-wide lifecycle callbacks that call the watermark helper each time an
 * activity resumes, and can remove them again. One callback object is kept in a static field so
 * register and unregister pair up.
 */
package com.pelvolix.mlds.common.myview.watermask;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 为应用中显示的每个界面加上水印
 */
public class EimWatermarkUtils {

	/**
	 * The registered instance; null means none is active.
	 */
	private static Application.ActivityLifecycleCallbacks callbacks;

	public static void registerWatermark(Application application) {
		// Unregistering first keeps repeated calls from stacking callbacks and watermarking twice.
		unregisterWatermark(application);
		application.registerActivityLifecycleCallbacks(callbacks = new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityResumed(Activity activity) {
				// Runs on every resume, including returns from other screens, so the helper is
				// called repeatedly for one activity.
				WatermarkUtils.addWatermarkView2(activity);
			}

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
			}
		});
	}

	/** 退出登录后不再加水印 */
	public static void unregisterWatermark(Application application) {
		// Safe to call when nothing is registered; the field is cleared either way.
		if (callbacks != null) application.unregisterActivityLifecycleCallbacks(callbacks);
		callbacks = null;
	}
}
