/*
 * Loads a skin APK from the app's skin folder as a plugin through DLPluginManager and publishes
 * its Resources and package name on ZXYApplication, falling back to the app's own on failure. The
 * loaded package stays cached in a static field until cleanDlPluginPackage clears it along with
 * DLPluginManager.sInstance.
 */
package com.pelvolix.mlds.common.base.model.skin;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.ryg.dynamicload.internal.DLPluginManager;
import com.ryg.dynamicload.internal.DLPluginPackage;

import java.io.File;

/**
 *  换肤代码
 */
public class LoadSkinManager {

    private static DLPluginPackage mDlPluginPackage;

    /**
     * 设置对象
     */
    public static void setDlPluginPackage(String apkname) {
        // A non-empty name without .apk gains 6.apk, e.g. blue becomes blue6.apk.
        if (( !StringUtils.isEmpty(apkname) )
                && !apkname.contains(".apk")) {
            apkname += "6.apk";
        }
        try {

            // Once cached, the package is reused even if a different apkname is passed.
            if (mDlPluginPackage == null) {
                String apkPath = ZXYApplication.mContext.getFilesDir() + "/ltzm/zxy/skin/" + apkname;
                mDlPluginPackage = DLPluginManager.getInstance(ZXYApplication.mContext).loadApk(apkPath);
            }

            ZXYApplication.skinResources = mDlPluginPackage.resources;
            ZXYApplication.skinPackageName = mDlPluginPackage.packageName;

        } catch (Exception e) {
            // Any exception deletes the APK so the loaders' existence check sees it missing, and
            // resets skinning to the app's own resources and package name.
            try {
                String apkPath = ZXYApplication.mContext.getFilesDir() + "/ltzm/zxy/skin/" + apkname;
                File file = new File(apkPath);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            mDlPluginPackage = null;
            ZXYApplication.skinResources = ZXYApplication.mContext.getResources();
            ZXYApplication.skinPackageName = ZXYApplication.mContext.getPackageName();
        }
    }

    /**
     * 清空资源
     */
    public static void cleanDlPluginPackage() {
        mDlPluginPackage = null;
        DLPluginManager.sInstance = null;
    }

}
