/*
 * Broadcasts a badge-count intent naming the app's package and launcher activity class.
 */
package com.pelvolix.mlds.common.myview.shortcut;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 设置桌面图标上的未读数（通用的角标广播）
 */
public class ShortcutBadger {

	public static void applyCount(Context context, int count) {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Without a launch intent the class name is sent empty.
		ComponentName component = launch == null ? null : launch.getComponent();
		Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
		// Negative counts are sent as 0.
		intent.putExtra("badge_count", Math.max(count, 0));
		intent.putExtra("badge_count_package_name", context.getPackageName());
		intent.putExtra("badge_count_class_name", component == null ? "" : component.getClassName());
		context.sendBroadcast(intent);
	}
}
