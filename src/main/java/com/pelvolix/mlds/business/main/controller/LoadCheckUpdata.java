/*
 * Runnable that compares the stored server version with the installed version name. When an update
 * applies, it shows a tip dialog on the UI thread whose confirm button starts UpdataService. The
 * server version, APK URL and version description it reads from PreferencesDB must have been
 * stored beforehand, e.g. by LoginOrgHandler's setOrg. If any of them is empty it reports "up to
 * date".
 */
package com.pelvolix.mlds.business.main.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.PopupWindowUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.component.db.preferences.PreferencesDB;
import com.pelvolix.mlds.component.service.UpdataService;

/**
 * 检查更新：把机构配置中的版本号与本机版本比较，有新版本时提示下载（UpdataService 下载并安装）。
 * 强制更新时只有“立即更新”按钮。handler 收到 1 开始检查，2 有新版本，3 已是最新。
 */
public class LoadCheckUpdata implements Runnable {
    private Activity activity;
    private Handler handler;
    private boolean forceUpdate;

    public LoadCheckUpdata(Activity activity, Handler handler, boolean forceUpdate) {
        this.activity = activity;
        this.handler = handler;
        this.forceUpdate = forceUpdate;
    }

    @Override
    public void run() {
        // Sent before any check so the caller can show progress even when the result comes at
        // once.
        handler.sendEmptyMessage(1);
        PreferencesDB db = PreferencesDB.getInstance();
        final String serverVersion = db.getServerVersion();
        String localVersion = PhoneUtils.getVersionName(activity);
        // Any empty value, or checkApkVersion returning false, ends with message 3 and no dialog.
        if (StringUtils.isEmpty(serverVersion) || StringUtils.isEmpty(localVersion) || StringUtils.isEmpty(db.getAPKUrl())
                || !new CheckForUpdates().checkApkVersion(serverVersion, localVersion)) {
            handler.sendEmptyMessage(3);
            return;
        }
        handler.sendEmptyMessage(2);
        final String desc = db.getServerVDesc();
        // The popup is built on the UI thread because run may execute on another thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skipping a finishing activity avoids attaching a window to one that is closing.
                if (activity.isFinishing()) return;
                // The one-element array lets the click listener reach the window, which is only
                // assigned once showTipDialog returns.
                final CenterPopupWindow[] window = new CenterPopupWindow[1];
                window[0] = PopupWindowUtils.showTipDialog(activity, "发现新版本 " + serverVersion, desc,
                        forceUpdate ? null : "以后再说", "立即更新", null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                activity.startService(new Intent(activity, UpdataService.class));
                                // When the update is forced, the dialog stays open after the
                                // download starts.
                                if (!forceUpdate) window[0].dismiss();
                            }
                        });
            }
        });
    }
}
