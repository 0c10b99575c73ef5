package com.ryg.dynamicload.internal;

import android.content.res.Resources;

/**
 * 载入的插件包（dynamic-load-apk 的替代实现）：包名和它的资源（换肤用）。
 */
public class DLPluginPackage {
    /**
     * Only the name and resources are held here; the dynamic-load-apk package also holds its class
     * loader, asset manager and PackageInfo.
     */
    public final String packageName;
    public final Resources resources;

    DLPluginPackage(String packageName, Resources resources) {
        this.packageName = packageName;
        this.resources = resources;
    }
}
