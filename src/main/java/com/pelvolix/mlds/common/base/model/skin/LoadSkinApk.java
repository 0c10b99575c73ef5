/*
 * Downloads a skin APK into the app's skin folder when no usable copy exists, showing a progress
 * popup while a background thread fetches it. loadSkinApk decides whether to download; when it
 * does not, it reports completion through LoadSkinAPKImpl at once. The worker thread streams the
 * body into a .tmp file and renames it once the declared length has arrived. It posts DOWN_ING,
 * DOWN_OK or DOWN_ERROR to handler, which updates the popup and forwards each event to the
 * callback.
 */
package com.pelvolix.mlds.common.base.model.skin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.sfy.mlds.business.main.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 加载移动版皮肤更换APK
 */
public class LoadSkinApk {
    /**
     * Used for both connect and read, so a stalled read also fails after 10 seconds.
     */
    private static final int TIMEOUT = 10 * 1000;// 设置网络连接超时为 10 秒
    private static final int DOWN_ERROR = 0;
    private static final int DOWN_OK = 1;
    private static final int DOWN_ING = 2;
    private Context context;
    private String loadUrl;
    private String apkName;
    private LoadSkinAPKImpl loadSkinAPKImpl;
    public File updateDir = null;// 文件夹
    public File updateFile = null;// 下载完成的新版本文件
    private LoadSkinPopupWindow skinPopupWindow;
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        // The Handler is built without a Looper argument, so it runs on the Looper of the thread
        // that constructs this object, not on the download thread.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_OK:
                    try {
                        skinPopupWindow.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (null != loadSkinAPKImpl) {
                        loadSkinAPKImpl.completeLoadSkinApk();
                    }
                    break;
                case DOWN_ING:
                    // msg.obj is a boxed int from 0 to 99, since progress messages are only sent
                    // while fewer bytes than the declared length have arrived.
                    int progress = (int) msg.obj;
                    skinPopupWindow.getLoadInfo().setText(ResourceUtils.getString(R.string.main_loading_skin_hint) + progress + "%...");
                    skinPopupWindow.getProLoadSkin().setProgress(progress);
                    if (null != loadSkinAPKImpl) {
                        loadSkinAPKImpl.loadingSkinApk(progress);
                    }
                    break;
                case DOWN_ERROR:
                    try {
                        skinPopupWindow.dismiss();
                        // Deletes the target file so the next loadSkinApk call finds it missing
                        // and downloads again.
                        if (updateFile.exists()) {
                            // 删除最近一次下载的最新版本
                            updateFile.delete();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (null != loadSkinAPKImpl) {
                        loadSkinAPKImpl.errorLoadSkinApk();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 构造函数
     */
    public LoadSkinApk(LoadSkinParams skinParams) {
        this.context = skinParams.getContext();
        // A non-empty base gets android.apk appended, e.g. .../skin/ becomes .../skin/android.apk;
        // an empty base becomes null, so loadSkinApk skips the download.
        this.loadUrl = StringUtils.isEmpty(skinParams.getLoadUrl()) ? null : skinParams.getLoadUrl() + "android.apk";
        this.apkName = skinParams.getApkName();
        this.loadSkinAPKImpl = skinParams.getLoadSkinAPKImpl();
    }

    /**
     * 加载皮肤APK，本地不存在时下载
     */
    public void loadSkinApk() {
        // Having nothing to fetch is reported as completion, not as an error.
        if (StringUtils.isEmpty(loadUrl) || StringUtils.isEmpty(apkName)) {
            if (null != loadSkinAPKImpl) {
                loadSkinAPKImpl.completeLoadSkinApk();
            }
            return;
        }

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            updateDir = new File(ZXYApplication.mContext.getFilesDir() + "/ltzm/zxy/skin");
            // The target is apkName plus .apk, e.g. blue gives .../ltzm/zxy/skin/blue.apk.
            updateFile = new File(updateDir + "/" + apkName + ".apk");
            if (!updateDir.exists()) {
                updateDir.mkdirs();
            }
            // A zero-length file counts as missing, so the empty placeholder left by createFile
            // after a failed attempt triggers a new download.
            if (!updateFile.exists() || updateFile.length() == 0) {
                // 创建文件
                createFile();
                // 创建加载PupWindow
                createLoadPupWindow();
                // 创建线程
                createThread();
            } else {
                // 表示文件已经存在
                if (null != loadSkinAPKImpl) {
                    loadSkinAPKImpl.completeLoadSkinApk();
                }
            }
        } else {
            // 没有存储卡的情况
            if (null != loadSkinAPKImpl) {
                loadSkinAPKImpl.completeLoadSkinApk();
            }
        }
    }

    private void createFile() {
        try {
            // A failure here is only printed; the bytes go to a .tmp file that is later renamed
            // onto this path.
            updateFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void createLoadPupWindow() {
        // 显示下载圈框
        skinPopupWindow = new LoadSkinPopupWindow(context);
        skinPopupWindow.showPopup();
    }

    private void createThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any exception, such as a malformed URL or a connection failure, becomes a
                    // DOWN_ERROR message.
                    downloadUpdateFile(loadUrl, updateFile.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = Message.obtain();
                    msg.what = DOWN_ERROR;
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * 下载文件
     */
    public void downloadUpdateFile(String down_url, String file) throws Exception {
        HttpURLConnection con = null;
        URL url = null;
        int tempLength = 0;
        int curLength = 0;
        url = new URL(down_url);
        con = (HttpURLConnection) url.openConnection();
        con.setConnectTimeout(TIMEOUT);
        con.setReadTimeout(TIMEOUT);
        // getContentLength returns -1 when the server sends no length; that case and any status
        // other than 200 skip the loop and end in DOWN_ERROR.
        tempLength = con.getContentLength();
        if (con.getResponseCode() == HttpURLConnection.HTTP_OK && tempLength > -1) {
            InputStream is = con.getInputStream();
            File tempFile = new File(file + ".tmp");
            // Bytes go to file.tmp first so the final name appears only once every declared byte
            // has been written.
            OutputStream os = new FileOutputStream(tempFile, false);
            byte buf[] = new byte[1024];
            try {
                do {
                    int numread = is.read(buf);
                    if (numread == -1) {
                        break;
                    }
                    curLength += numread;
                    os.write(buf, 0, numread);
                    Message msg = Message.obtain();
                    // With 2048 declared bytes and full 1024-byte reads, the first read posts 50.
                    // The second renames the file and posts DOWN_OK, and the next read returns -1
                    // and ends the loop.
                    if (curLength >= tempLength) {
                        if (tempFile.exists() && !tempFile.renameTo(new File(file))) {
                            throw new IOException("rename failed");
                        }
                        msg.what = DOWN_OK;
                        handler.sendMessage(msg);
                    } else {
                        msg.what = DOWN_ING;
                        // Float division keeps the fraction: 300 of 1200 bytes gives 0.25 * 100 =
                        // 25.
                        msg.obj = (int) (curLength / (float) tempLength * 100);
                        handler.sendMessage(msg); // 更新进度条
                    }
                } while (true);
            } catch (Exception e) {
                // 通知下载失败
                Message msg = Message.obtain();
                // Posts one DOWN_ERROR and returns, so the fallback message at the end is not sent
                // as well.
                msg.what = DOWN_ERROR;
                handler.sendMessage(msg);
                return;
            } finally {
                try {
                    if (con != null)
                        con.disconnect();
                    is.close();
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // A finished download returns here; an empty body or a stream that ended short of the
            // declared length falls through to DOWN_ERROR below.
            if (curLength > 0 && curLength >= tempLength) {
                return;
            }
        }
        Message msg = Message.obtain();
        msg.what = DOWN_ERROR;
        handler.sendMessage(msg);
    }

}
