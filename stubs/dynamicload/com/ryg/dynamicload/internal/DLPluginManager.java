package com.ryg.dynamicload.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 插件宿主（dynamic-load-apk 的替代实现，不能从 Maven Central 取得）：只载入皮肤 apk 的资源，
 * 不运行插件代码。loadApk 读不出包信息时返回 null。
 */
public class DLPluginManager {

    public static DLPluginManager sInstance;

    private final Context context;

    private DLPluginManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DLPluginManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DLPluginManager(context);
        }
        return sInstance;
    }

    /**
     * Each call builds a new Resources object and caches nothing, whereas dynamic-load-apk keeps
     * loaded packages in a map keyed by package name.
     */
    public DLPluginPackage loadApk(String apkPath) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, 0);
        if (info == null) {
            return null;
        }
        ApplicationInfo app = info.applicationInfo;
        app.sourceDir = apkPath;
        app.publicSourceDir = apkPath;
        return new DLPluginPackage(info.packageName, pm.getResourcesForApplication(app));
    }
}
