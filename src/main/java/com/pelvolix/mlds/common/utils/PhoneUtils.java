/*
 * Collects device, network, display, storage and app-package facts through Android system
 * services, and offers small actions that fire uninstall, install and launch intents. The IMEI,
 * Wi-Fi MAC, Bluetooth MAC, model, vendor, screen size and density lookups read a PreferencesUtils
 * key first. They query the system only when the stored value is empty or marks "not yet
 * measured", then store what they found so later calls reuse it. The screen methods share one
 * static DisplayMetrics and need an Activity context. Storage sizes go from a StatFs through the
 * block helpers into formatFileSize.
 */
package com.pelvolix.mlds.common.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.pelvolix.mlds.business.main.ZXYApplication;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * @文件作用：　获取手机信息
 **/
public class PhoneUtils {

    /**
     * 获取手机IMEI
     *
     * @param context
     * @return imei
     */
    public static String getImei(Context context) {
        String imei = null;

        // A null context returns null before any cache read or service call; the other lookups
        // below follow the same guard.
        if (context == null) {
            LogUtils.getLogger().e(" Context is null ");
            return imei;
        }

        try {
            // The cached value wins. TelephonyManager is asked only when StringUtils.isEmpty
            // treats the stored value as empty, and whatever it returns is written back under the
            // same key.
            imei = PreferencesUtils.getString("phone_imei");
            if (StringUtils.isEmpty(imei)) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                imei = telephonyManager.getDeviceId();
                PreferencesUtils.putString("phone_imei", imei);
            }
        } catch (Exception e) {
            // Any exception from the cache or the service is logged, and the method returns
            // whatever imei held at that point.
            e.printStackTrace();
            LogUtils.getLogger().d("getImei error!");
        }

        LogUtils.getLogger().d(" string imei = " + imei);

        return imei;
    }

    /**
     * Android获取系统状态栏的高度
     *
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            // Asks the framework's own resources for the dimen named status_bar_height; an
            // identifier of 0 means not found, and the height then stays 0.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = context.getResources().getDimensionPixelSize(
                        resourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * 获取Wlan mac
     *
     * @param context
     * @return
     */
    public static String getWlanMac(Context context) {
        String mac = null;
        if (context == null) {
            LogUtils.getLogger().e(" Context is null ");
            return mac;
        }

        // Uses the same cache-first order as getImei under phone_wlan_mac. A null WifiManager or a
        // null connection info returns null without storing anything.
        mac = PreferencesUtils.getString("phone_wlan_mac");
        if (StringUtils.isEmpty(mac)) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (null == wifiManager) {
                LogUtils.getLogger().e(" WifiManager is null ");
                return mac;
            }

            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (null == wifiInfo) {
                LogUtils.getLogger().e(" WifiInfo is null ");
                return mac;
            }

            mac = wifiInfo.getMacAddress();

            PreferencesUtils.putString("phone_wlan_mac", mac);
        }

        LogUtils.getLogger().d(" string mac = " + mac);

        return mac;

    }

    /**
     * 获取Wifi direct mac
     *
     * @param context
     * @return
     */
    public static String getWifiDirectMac(Context context) {
        // This method has no context guard, so the caller must pass a non-null context.
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        // Remembers whether Wi-Fi had to be switched on here, so that the off state can be
        // restored before returning.
        boolean shouldCloseAfterGetting = false;
        if (!wm.isWifiEnabled()) {
            wm.setWifiEnabled(true);
            shouldCloseAfterGetting = true;
        }

        // Polls every 10 ms, for at most 5 s, until the adapter reports enabled.
        for (int i = 0; i < 500 && !wm.isWifiEnabled(); i++) {
            SystemClock.sleep(10);
        }

        // The MAC is read after the wait even if the loop ran out without Wi-Fi reporting enabled.
        String mWifiAddr = wm.getConnectionInfo().getMacAddress();
        String[] strMacAdd = mWifiAddr.split(":");
        // Adds 2 to the first octet, keeps the low 8 bits and prints it as two lowercase hex
        // digits. For example, "a0" becomes "a2", and "fe" gives 0x100 & 0xff = "00"; the other
        // octets are kept as read.
        strMacAdd[0] = String.format("%02x", (Integer.parseInt(strMacAdd[0], 16) + 2) & 0xff);
        StringBuilder wifip2pMac = new StringBuilder();
        for (int i = 0; i < strMacAdd.length; i++) {
            wifip2pMac.append(strMacAdd[i]);
            if (i != strMacAdd.length - 1) {
                wifip2pMac.append(":");
            }
        }

        if (shouldCloseAfterGetting) {
            wm.setWifiEnabled(false);
        }
        return wifip2pMac.toString();
    }

    /**
     * 获取BT mac
     *
     * @param context
     * @return
     */
    public static String getBTMac(Context context) {
        String mac = null;
        if (context == null) {
            LogUtils.getLogger().e(" Context is null ");
            return mac;
        }

        // Uses the cache-first order under phone_bt_mac. The default adapter is null on a device
        // without Bluetooth, which returns null and caches nothing.
        mac = PreferencesUtils.getString("phone_bt_mac");
        if (StringUtils.isEmpty(mac)) {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            if (null == bluetoothAdapter) {

                LogUtils.getLogger().e(" BluetoothAdapter is null ");
                return mac;
            }

            mac = bluetoothAdapter.getAddress();

            PreferencesUtils.putString("phone_bt_mac", mac);
        }

        LogUtils.getLogger().d(" string BTMac = " + mac);

        return mac;
    }

    /**
     * 获取IPAddress
     *
     * @return
     */
    public static String getLocalIPAddress() {
        try {
            // Walks every interface and each of its addresses in enumeration order, and returns
            // the first IPv4 address that is not loopback, so loopback and IPv6 entries are
            // skipped.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                    .hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
                        .hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()
                            && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress()
                                .toString();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }

        // Returns an empty string, not null, when no interface has a matching address or when
        // listing the interfaces throws.
        return "";
    }

    /**
     * 获取SIM卡序列号
     *
     * @param context
     * @return
     */
    public static String getSimSerialNumber(Context context) {
        String simSerialNumber = null;

        if (context == null) {
            LogUtils.getLogger().e(" Context is null ");
            return simSerialNumber;
        }

        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            if (null == telephonyManager) {
                LogUtils.getLogger().e(" TelephonyManager is null ");
                return simSerialNumber;
            }

            // The SIM serial is read fresh on each call and never cached; an exception leaves it
            // null.
            simSerialNumber = telephonyManager.getSimSerialNumber();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.getLogger().e(e.toString());
        }

        LogUtils.getLogger().d(" string simSerialNumber = " + simSerialNumber);

        return simSerialNumber;
    }

    /**
     * 获取Sim状态
     *
     * @param context
     * @return
     */
    public static Integer getSimStatus(Context context) {
        Integer simStatus = null;

        if (context == null) {
            LogUtils.getLogger().e(" Context is null ");
            return simStatus;
        }

        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            if (null == telephonyManager) {
                LogUtils.getLogger().e(" TelephonyManager is null ");
                return simStatus;
            }

            // Returns the TelephonyManager SIM state constant boxed as Integer. Null means there
            // was no context, no service or a caught exception.
            simStatus = telephonyManager.getSimState();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.getLogger().e(e.toString());
        }

        LogUtils.getLogger().d("  Integer simStatus = " + simStatus);

        return simStatus;
    }

    /**
     * 获取手机号码
     *
     * @param context
     * @return
     */
    public static String getPhoneNum(Context context) {
        String phoneNum = null;
        if (context == null) {
            LogUtils.getLogger().e(" Context is null ");
            return phoneNum;
        }

        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            if (null == telephonyManager) {
                LogUtils.getLogger().e(" TelephonyManager is null ");
                return phoneNum;
            }

            // The line number is read fresh each call and returned as the service gives it, null
            // or empty included.
            phoneNum = telephonyManager.getLine1Number();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.getLogger().e(e.toString());
        }

        LogUtils.getLogger().d(" string phoneNum = " + phoneNum);

        return phoneNum;
    }

    /**
     * 获取手机型号
     *
     * @param context
     * @return
     */
    public static String getOsModel(Context context) {
        String model = null;
        if (context == null) {
            LogUtils.getLogger().e(" Context is null ");
            return model;
        }

        model = PreferencesUtils.getString("phone_model");
        if (StringUtils.isEmpty(model)) {
            // Build.MODEL is fixed for the device, so the stored copy only mirrors it.
            model = android.os.Build.MODEL;

            PreferencesUtils.putString("phone_model", model);
        }

        LogUtils.getLogger().d(" string model = " + model);

        return model;
    }

    /**
     * 获取手机供应商
     *
     * @param context
     * @return
     */
    public static String getPhoneVendor(Context context) {
        String vendor = null;
        if (context == null) {
            LogUtils.getLogger().e(" Context is null ");
            return vendor;
        }

        vendor = PreferencesUtils.getString("phone_vendor");
        if (StringUtils.isEmpty(vendor)) {
            // Build.MANUFACTURER is cached under phone_vendor in the same way as the model.
            vendor = android.os.Build.MANUFACTURER;

            PreferencesUtils.putString("phone_vendor", vendor);
        }

        LogUtils.getLogger().d(" string vendor = " + vendor);

        return vendor;
    }

    /**
     * 获取手机Imsi
     *
     * @param context
     * @return
     */
    public static String getImsi(Context context) {
        String imsi = null;
        if (context == null) {
            LogUtils.getLogger().e(" Context is null ");
            return imsi;
        }

        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            if (null == telephonyManager) {
                LogUtils.getLogger().e(" TelephonyManager is null ");
                return imsi;
            }

            // Keeps the trimmed subscriber ID only when it is not blank, so a whitespace-only ID
            // gives null. A null ID throws inside the try, is caught and also gives null.
            if (!telephonyManager.getSubscriberId().trim().equals("")) {
                imsi = telephonyManager.getSubscriberId().trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.getLogger().e(e.toString());
        }

        LogUtils.getLogger().d(" string imsi = " + imsi);

        return imsi;
    }

    /**
     * 网络链接情况
     *
     * @param context
     * @return
     */
    public static boolean isNetworkOk(Context context) {
        boolean isNetworkOk = false;
        if (context == null) {
            LogUtils.getLogger().e(" Context is null ");
            return isNetworkOk;
        }

        // A null context or a missing ConnectivityManager both count as no network.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null == connectivityManager) {
            LogUtils.getLogger().e(" ConnectivityManager is null ");
            return isNetworkOk;
        }

        // An active network counts as OK only when it is connected.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (null != networkInfo && networkInfo.isConnected()) {
            isNetworkOk = true;
        }

        return isNetworkOk;
    }

    /**
     * 获取网络类型
     *
     * @param context
     * @return
     */
    public static String getNetworkType(Context context) {
        String networkType = "unknown";
        if (context == null) {
            LogUtils.getLogger().e(" Context is null ");
            return networkType;
        }

        // The TelephonyManager is checked for null only in the mobile branch, since the Wi-Fi case
        // needs only the ConnectivityManager.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // With no active network the result stays "unknown".
        if (null == networkInfo) {
            LogUtils.getLogger().e(" NetworkInfo is null ");
            return networkType;
        }

        // Wi-Fi is decided from the active network's type. Every other type falls through to the
        // mobile subtype check below.
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            networkType = "WIFI";
        } else {
            if (null == telephonyManager) {
                LogUtils.getLogger().e(" TelephonyManager is null ");
                return networkType;
            }

            // Maps the radio subtype to a generation label. Subtypes not listed, such as
            // NETWORK_TYPE_HSPA, keep "unknown".
            int networktype = telephonyManager.getNetworkType();
            if (TelephonyManager.NETWORK_TYPE_GPRS == networktype
                    || TelephonyManager.NETWORK_TYPE_EDGE == networktype
                    || TelephonyManager.NETWORK_TYPE_CDMA == networktype) {
                networkType = "2G";
            } else if (TelephonyManager.NETWORK_TYPE_UMTS == networktype
                    || TelephonyManager.NETWORK_TYPE_HSDPA == networktype
                    || TelephonyManager.NETWORK_TYPE_EVDO_A == networktype
                    || TelephonyManager.NETWORK_TYPE_EVDO_0 == networktype) {
                networkType = "3G";
            } else if (TelephonyManager.NETWORK_TYPE_LTE == networktype) {
                networkType = "4G";
            }
        }

        LogUtils.getLogger().d(" string networkType = " + networkType);

        return networkType;
    }

    /**
     * 操作系统版本
     */
    public static String getReleaseVersion() {
        String releaseVersion = null;
        try {
            // The value is trimmed here, while getDeviceVersion returns RELEASE untrimmed; each
            // gives null only if the read throws.
            releaseVersion = Build.VERSION.RELEASE.trim();
        } catch (Exception e) {
            LogUtils.getLogger().e(e.toString());
        }

        LogUtils.getLogger().d(" string SDKVersion = " + releaseVersion);

        return releaseVersion;
    }

    /**
     * Android SDK的版本号
     * <p>
     * 例如，2.2为8
     */
    public static int getSDKVersion() {
        int SDKVersion = 0;
        try {
            // The 0 default is kept only if reading SDK_INT throws.
            SDKVersion = Build.VERSION.SDK_INT;
        } catch (Exception e) {
            LogUtils.getLogger().e(e.toString());
        }

        LogUtils.getLogger().d(" string SDKVersion = " + SDKVersion);

        return SDKVersion;
    }

    /**
     * 获取当前系统版本号
     *
     * @return
     */
    public static String getDeviceVersion() {
        String RELEASE_VERSION = null;
        try {
            RELEASE_VERSION = Build.VERSION.RELEASE;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.getLogger().e(e.toString());
        }

        return RELEASE_VERSION;
    }

    /**
     * 获取应用的版本号
     *
     * @param context
     * @return
     */
    public static String getVersionCode(Context context) {
        if (context == null) {
            LogUtils.getLogger().e(" Context is null ");
            return null;
        }
        PackageManager pm = context.getPackageManager();
        try {
            // Flag 0 asks for no extra package details. versionCode becomes its decimal string, so
            // 12 gives "12".
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            return String.valueOf(pi.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            LogUtils.getLogger().e(e.toString());
        }
        return null;
    }

    /**
     * 获取应用的版本名称
     *
     * @param context
     * @return
     */
    public static String getVersionName(Context context) {
        if (context == null) {
            LogUtils.getLogger().e(" Context is null ");
            return null;
        }
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            // Returns the manifest version name as is; null is also returned when the package
            // lookup fails.
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            LogUtils.getLogger().e(e.toString());
        }
        return null;
    }

    /**
     * 根据IMSI前缀返回运营商编号：46000/46002为2, 46001为3, 46003为1, 其他为0
     *
     * @param context
     * @return String
     */
    public static String getOperator(Context context) {
        String ProvidersName = "0";
        if (context == null) {
            LogUtils.getLogger().e(" Context is null ");
            return ProvidersName;
        }

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (null == telephonyManager) {
            LogUtils.getLogger().e(" TelephonyManager is null ");
            return ProvidersName;
        }

        // Compares only the IMSI's leading digits. An IMSI beginning 46001 gives "3", while a null
        // IMSI or an unmatched prefix keeps "0".
        String IMSI = telephonyManager.getSubscriberId();
        if (null == IMSI) {
            LogUtils.getLogger().e(" SubscriberId is null ");
            return ProvidersName;
        }

        if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
            ProvidersName = "2";
        } else if (IMSI.startsWith("46001")) {
            ProvidersName = "3";
        } else if (IMSI.startsWith("46003")) {
            ProvidersName = "1";
        }

        LogUtils.getLogger().d(" string Operator = " + ProvidersName);

        return ProvidersName;
    }

    /**
     * Scratch metrics shared by getScreenWidth, getScreenHeight and getDensity. Each measurement
     * overwrites it, so it holds only the latest display read.
     */
    private static DisplayMetrics displayMetrics = new DisplayMetrics();

    /**
     * 获取屏幕宽度
     *
     * @param context
     */
    public static Integer getScreenWidth(Context context) {
        Integer screenWidth = -1;

        if (context == null) {
            LogUtils.getLogger().e(" Context is null ");
            return screenWidth;
        }

        // A stored value of null or -1 means "not yet measured". Only then is the window measured
        // and the width saved.
        screenWidth = PreferencesUtils
                .getInt("phone_screen_width");

        if (null == screenWidth || -1 == screenWidth) {
            // The context is cast to Activity, so a non-Activity context throws ClassCastException
            // here; the same holds for the height and density lookups.
            WindowManager wm = ((Activity) context).getWindowManager();
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;

            PreferencesUtils.putInt("phone_screen_width",
                    screenWidth);
        }

        LogUtils.getLogger().d(" Integer screenWidth = " + screenWidth);

        return screenWidth;
    }

    /**
     * 获取屏幕高度
     *
     * @param context
     */
    public static Integer getScreenHeight(Context context) {
        Integer screenHeight = -1;

        if (context == null) {
            LogUtils.getLogger().e(" Context is null ");
            return screenHeight;
        }

        screenHeight = PreferencesUtils.getInt("phone_screen_height");

        if (null == screenHeight || -1 == screenHeight) {
            WindowManager wm = ((Activity) context).getWindowManager();
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            screenHeight = displayMetrics.heightPixels;

            PreferencesUtils.putInt("phone_screen_height", screenHeight);
        }

        LogUtils.getLogger().d(" Integer screenHeight = " + screenHeight);

        return screenHeight;
    }

    /**
     * 获取屏幕分辨率
     *
     * @param context
     */
    public static String getResolution(Context context) {
        StringBuffer resolution = new StringBuffer();
        // Joins width and height with an asterisk, so 1080 and 1920 give "1080*1920". Each half is
        // -1 when the context is null.
        resolution.append(getScreenWidth(context) + "*");
        resolution.append(getScreenHeight(context));
        return resolution.toString();
    }

    /**
     * 获取屏幕密度
     *
     * @param context
     */
    public static Float getDensity(Context context) {
        Float density = -1f;


        if (context == null) {
            LogUtils.getLogger().e(" Context is null ");
            return density;
        }

        density = PreferencesUtils.getFloat("phone_density");

        // A cached -1f marks density as unknown. A measured density, such as 2.75, is saved and
        // returned by later calls without measuring.
        if (-1f == density) {

            WindowManager manager = ((Activity) context).getWindowManager();
            manager.getDefaultDisplay().getMetrics(displayMetrics);
            density = displayMetrics.density;
            PreferencesUtils.putFloat("phone_density", density);
        }

        LogUtils.getLogger().d(" Float density = " + density);

        return density;
    }

    /**
     * 判断sdcard是否存在
     *
     * @return boolean
     */
    public static boolean isSDCardReady() {
        // True only for the MEDIA_MOUNTED state; read-only and every other state count as not
        // ready.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 卸载应用
     *
     * @param context
     */
    public static void unstallApk(Context context, String packageName) {

        // Builds a package: URI from the name and opens the system uninstall screen through
        // ACTION_DELETE. No NEW_TASK flag is added here, unlike installFile.
        Uri packageURI = Uri.parse("package:" + packageName);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
        context.startActivity(uninstallIntent);
    }

    /**
     * 安装应用
     *
     * @param context
     */

    public static void installFile(Context context, File file) {
        try {
            // Blocks the calling thread for 500 ms before launching. An interrupt only cuts the
            // wait short, and the install still starts.
            Thread.sleep(500);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        Intent i = new Intent();
        // NEW_TASK lets the installer start from a non-Activity context. The file: URI is typed as
        // an APK so the package installer handles it.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setAction(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        context.startActivity(i);
    }

    /**
     * 通过包名，打开应用
     *
     * @param packname
     */
    public static void startApk(Context context, String packname) {
        try {
            PackageManager pm = context.getPackageManager();
            // If the package has no launch intent, getLaunchIntentForPackage gives null, and the
            // failing startActivity is caught and logged, so nothing opens.
            context.startActivity(pm.getLaunchIntentForPackage(packname));
        } catch (Exception e) {
            LogUtils.getLogger().d(" is not install ");
        }
    }

    /**
     * 获取下载的保存路径
     *
     * @param context
     * @param dirName  文件夹名称
     * @param fileName 文件完整名称
     * @return
     */
    public static String getLocalSavePath(Context context, String dirName,
                                          String fileName) {

        StringBuffer path = new StringBuffer();
        // Uses the external storage root when it is mounted, or else the app's private files dir,
        // so the same arguments can give different roots.
        if (PhoneUtils.isSDCardReady())// 判断SDCard是否可用
        {
            path.append(Environment.getExternalStorageDirectory()
                    .getAbsolutePath());
        } else {
            path.append(context.getFilesDir().getAbsolutePath());
        }
        // Empty parts are skipped. With dirName "apk" and fileName "a.apk" the result is
        // root/apk/a.apk, and with both empty it is just the root.
        if (!StringUtils.isEmpty(dirName)) {
            path.append(File.separator + dirName);
        }
        if (!StringUtils.isEmpty(fileName)) {
            path.append(File.separator + fileName);
        }

        return path.toString();
    }

    /**
     * 获取可用空间字符串
     *
     * @param context
     * @return 可用空间字符串
     */
    public static String getAvaiableAtDirectory(Context context, String path) {
        String avaiable = "";

        File file = new File(path);
        // A path that does not exist returns an empty string rather than a size.
        if (file.exists()) {
            StatFs statFs = getStatFs(path);
            avaiable = formatFileSize(context, getAvailable(statFs));
        }

        return avaiable;
    }

    /**
     * 获取ROM总大小
     */
    public static String getROMTotal(Context context) {
        // Total size of the data partition, formatted for display.
        return formatFileSize(context, getTotal(getRomStatFs()));
    }

    /**
     * 获取ROM可用大小
     */
    public static String getROMAvailable(Context context) {
        return formatFileSize(context, getAvailable(getRomStatFs()));
    }

    /**
     * 获取SD卡总大小
     */
    public static String getSDTotal(Context context) {
        String sdRomTotal = "";

        // Returns an empty string when external storage is not mounted.
        if (isSDCardReady()) {
            sdRomTotal = formatFileSize(context, getTotal(getSDStatFs()));
        }

        return sdRomTotal;
    }

    /**
     * 获取SD卡可用大小
     */
    public static String getSDAvailable(Context context) {
        String sdRomAvailable = "";

        if (isSDCardReady()) {
            sdRomAvailable = formatFileSize(context, getAvailable(getSDStatFs()));
        }

        return sdRomAvailable;
    }

    /**
     * 格式化文件大小（默认字节为单位）
     *
     * @param fileSize 文件大小,单位字节
     * @return 格式化后的字符串
     */
    public static String formatFileSize(Context context, long fileSize) {
        // Uses Android's Formatter, so the units and number format follow the context's locale.
        return Formatter.formatFileSize(context, fileSize);
    }

    /**
     * 获取StatFs存储总大小
     *
     * @param statFs
     * @return 总大小，单位字节
     */
    public static long getTotal(StatFs statFs) {
        // Both factors are longs before multiplying, so 2,000,000 blocks of 4096 bytes give
        // 8,192,000,000 without int overflow.
        return getBlockCount(statFs) * getBlockCellSize(statFs);
    }

    /**
     * 获取StatFs存储可用大小
     *
     * @param statFs
     * @return 可用大小，单位字节
     */
    public static long getAvailable(StatFs statFs) {
        return getAvailableBlocksCount(statFs) * getBlockCellSize(statFs);
    }

    /**
     * 获取StatFs可用存储区块的数量
     *
     * @param statFs
     * @return 可用存储区块的数量
     */
    public static long getAvailableBlocksCount(StatFs statFs) {
        // StatFs gives an int here; returning it as long is what makes the products in getTotal
        // and getAvailable long arithmetic.
        return statFs.getAvailableBlocks();
    }

    /**
     * 获取StatFs存储区块的大小
     *
     * @param statFs
     * @return 存储区块的大小
     */
    public static long getBlockCellSize(StatFs statFs) {
        return statFs.getBlockSize();
    }

    /**
     * 获取StatFs总区块的数量
     *
     * @param statFs
     * @return 总区块的数量
     */
    public static long getBlockCount(StatFs statFs) {
        return statFs.getBlockCount();
    }

    /**
     * 获取SD卡的StatFs
     */
    public static StatFs getSDStatFs() {
        // Measured at the external storage root; getSDTotal and getSDAvailable call isSDCardReady
        // before using it.
        String path = Environment.getExternalStorageDirectory().getPath();
        return getStatFs(path);
    }

    /**
     * 获取ROM的StatFs
     */
    public static StatFs getRomStatFs() {
        // Measures the partition holding Environment.getDataDirectory(), the internal data partition.
        String path = Environment.getDataDirectory().getPath();
        return getStatFs(path);
    }

    /**
     * 获取指定路径所在空间的StatFs
     *
     * @param path 指定路径
     * @return StatFs
     */
    public static StatFs getStatFs(String path) {
        // StatFs reads the file-system figures when it is constructed, so each call gives a fresh
        // snapshot.
        return new StatFs(path);
    }


    /**
     * 获取软件Files路径
     *
     * @return
     */
    public static File getFilesPath() {
        // Relies on the static ZXYApplication.mContext holding a context by the time this runs.
        return ZXYApplication.mContext.getFilesDir();
    }
}
