/*
 * A lazily created singleton over the private preferences file zxy_preferences, with typed getters
 * and setters for login flags, organization settings and server version data. Each property maps
 * to one fixed key. Absent booleans read as false and absent strings as an empty string. Setters
 * use apply, so later reads see the value at once and the disk write happens later.
 */
package com.pelvolix.mlds.component.db.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvolix.mlds.business.main.ZXYApplication;

/**
 * 应用设置（SharedPreferences）：自动登录、机构配置、版本更新信息等
 */
public class PreferencesDB {

    private static PreferencesDB instance;
    /**
     * Opened once at construction from the application context, so every getter and setter shares
     * this one preferences object.
     */
    private final SharedPreferences sp;

    private PreferencesDB(Context context) {
        sp = context.getSharedPreferences("zxy_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that threads racing on first use share one instance. The application context
     * must already be set before the first call, or opening the preferences fails.
     */
    public static synchronized PreferencesDB getInstance() {
        if (instance == null) instance = new PreferencesDB(ZXYApplication.mContext);
        return instance;
    }

    /**
     * An absent string key reads as an empty string, never null.
     */
    private String get(String key) {
        return sp.getString(key, "");
    }

    private void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    private void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public boolean getIsAutoLogin() { return sp.getBoolean("is_auto_login", false); }
    public void setIsAutoLogin(boolean value) { put("is_auto_login", value); }

    public boolean getIsExitApp() { return sp.getBoolean("is_exit_app", false); }
    /**
     * setIsExitAPP and getIsExitApp use the same key, is_exit_app.
     */
    public void setIsExitAPP(boolean value) { put("is_exit_app", value); }

    /** 机构配置是否已加载成功 */
    public boolean getIsUpdata() { return sp.getBoolean("is_updata", false); }
    public void setIsUpdata(boolean value) { put("is_updata", value); }

    /** 是否强制更新 */
    public boolean getForceUpdate() { return sp.getBoolean("force_update", false); }
    public void setForceUpdate(boolean value) { put("force_update", value); }

    /** 推送是否已为当前用户开启 */
    public boolean getBaiduPush() { return sp.getBoolean("baidu_push", false); }
    public void setBaiduPush(boolean value) { put("baidu_push", value); }

    public String getLastSaveOrg() { return get("last_save_org"); }
    public void setLastSaveOrg(String value) { put("last_save_org", value); }

    /** 机构配置类型，"a" 为自适应地址 */
    public String getType() { return get("type"); }
    public void setType(String value) { put("type", value); }

    /** 自适应地址 */
    public String getApdaterUrl() { return get("adapter_url"); }
    /**
     * getApdaterUrl reads the adapter_url key that setAdapterUrl writes.
     */
    public void setAdapterUrl(String value) { put("adapter_url", value); }

    public String getMlds() { return get("mlds"); }
    public void setMlds(String value) { put("mlds", value); }

    /** 服务器配置的更新日期 */
    public String getServerUpdate() { return get("server_update"); }
    public void setServerUpdate(String value) { put("server_update", value); }

    public void setServerQrUrl(String value) { put("server_qrurl", value); }
    public void setServerVersion(String value) { put("server_version", value); }
    public String getServerVersion() { return get("server_version"); }
    public void setServerDescription(String value) { put("server_description", value); }
    public void setServerDsite(String value) { put("server_dsite", value); }
    public void setServerVDesc(String value) { put("server_vdesc", value); }
    public String getServerVDesc() { return get("server_vdesc"); }

    /** 新版本安装包下载地址 */
    public void setServerDurl(String value) { put("server_durl", value); }
    /**
     * getAPKUrl reads the server_durl key that setServerDurl writes.
     */
    public String getAPKUrl() { return get("server_durl"); }
}
