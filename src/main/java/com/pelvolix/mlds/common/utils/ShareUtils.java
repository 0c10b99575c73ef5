/*
 * Checks whether either QQ client package is installed by asking the PackageManager for each
 * package name in turn.
 */
package com.pelvolix.mlds.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 分享相关判断
 */
public class ShareUtils {

    /** 是否安装了 QQ（手机QQ 或 TIM） */
    public static boolean isQQClientAvailable(Context context) {
        PackageManager pm = context.getPackageManager();
        for (String pkg : new String[]{"com.tencent.mobileqq", "com.tencent.tim"}) {
            try {
                pm.getPackageInfo(pkg, 0);
                // The first installed package ends the search. NameNotFoundException means that
                // package is absent, so the loop moves on to the next one.
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // 未安装
            }
        }
        return false;
    }
}
