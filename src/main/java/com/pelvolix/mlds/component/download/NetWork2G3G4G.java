/*
 * Shows a warning dialog built from the context given at construction. Its positive button opens
 * the system Wi-Fi settings screen, and its cancel button just closes the dialog.
 */
package com.pelvolix.mlds.component.download;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.sfy.mlds.business.main.R;

/**
 * 非 WIFI（2G/3G/4G）网络下学习前的提示：可去打开 WIFI
 */
public class NetWork2G3G4G {

    private final Context context;

    public NetWork2G3G4G(Context context) {
        this.context = context;
    }

    public void show2G3G4G() {
        new AlertDialog.Builder(context)
                .setMessage(R.string.core_network_mobile_hint)
                .setPositiveButton(R.string.core_network_open_wifi, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An AlertDialog needs an Activity context to show, so that same activity
                        // also launches the settings screen.
                        context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
