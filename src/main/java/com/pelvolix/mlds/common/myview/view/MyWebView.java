/*
 * Hosts a WebView inside a LinearLayout, sets it up, and exposes two JavaScript bridges named
 * "appBridge" and "Emp". Page script uses these bridges to save images, write files and start
 * downloads. Download requests go to a bound DownloadService. Requests made before the service
 * connects are queued in pendingDownloads and replayed in onServiceConnected, while
 * downloadCallback maps each URL to the callback name passed back to the page and to the
 * notification. Results return to the page as a JavaScript call string evaluated on the UI thread.
 * The host activity must forward onActivityResult and onPermissionResult so the stored
 * file-chooser callbacks get answered, and must call destroy to unbind the service and tear down
 * the WebView.
 */
package com.pelvolix.mlds.common.myview.view;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.arialyy.aria.core.download.DownloadTask;
import com.google.gson.JsonObject;
import com.pelvolix.mlds.business.course.controller.CourseListController;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.maket.view.firstpage.MaketActivity;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.base.model.skin.view.SkinLinearLayout;
import com.pelvolix.mlds.common.base.model.skin.view.SkinTextView;
import com.pelvolix.mlds.common.download.DownloadService;
import com.pelvolix.mlds.common.download.DownloadUtil;
import com.pelvolix.mlds.common.download.NotificationClickReceiver;
import com.pelvolix.mlds.common.http.refresh.TokenPreImp;
import com.pelvolix.mlds.common.utils.Base64;
import com.pelvolix.mlds.common.utils.BitmapUtils;
import com.pelvolix.mlds.common.utils.DialogUtil;
import com.pelvolix.mlds.common.utils.FileUtils;
import com.pelvolix.mlds.common.utils.HttpUtils;
import com.pelvolix.mlds.common.utils.ImageUtil;
import com.pelvolix.mlds.common.utils.LogUtils;
import com.pelvolix.mlds.common.utils.PopupWindowUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class MyWebView extends LinearLayout {
    Context mContext;
    /**
     * Inner WebView, looked up in onFinishInflate and set to null by destroy.
     */
    private WebView load_html_webview;
    private ProgressBar load_progress;
    private TextView mTitleView;
    private SkinLinearLayout mSkinLinearLayout;
    private EditText mEtUrl;
    private SkinTextView statusLayout;
    /**
     * Set when the service binds and cleared on disconnect or destroy. While it is null, downloads
     * are queued instead of started.
     */
    private DownloadService mDownloadService;
    /**
     * Non-null once initServiceConnection has run. initServiceConnection checks it so the service
     * is bound at most once per view.
     */
    private ServiceConnection mServiceConnection;
    /**
     * Callback from onShowFileChooser. It gets a value in onActivityResult under
     * REQUEST_SELECT_FILE, or null from onPermissionResult when permission is refused, and is then
     * set back to null.
     */
    public ValueCallback<Uri[]> uploadMessage;
    /**
     * Single-Uri callback from openFileChooser, answered in onActivityResult under
     * FILECHOOSER_RESULTCODE.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Request codes the host must pass back unchanged to onActivityResult and onPermissionResult.
     * REQUEST_SELECT_FILE is public so the host can match it.
     */
    private static final int FILECHOOSER_RESULTCODE = 2;
    private static final int REQUEST_CAMERA_PERMISSION = 101;
    private static final int REQUEST_VIDEO_PERMISSION = 102;
    public static final int REQUEST_SELECT_FILE = 100;
    private String pendingAcceptType = null;

    /**
     * Each constructor inflates view_webview into this layout before setting mContext, and
     * initStatusLayout runs after that because it reads mContext. The child views are fetched in
     * onFinishInflate, not here.
     */
    public MyWebView(Context context) {
        super(context);
        inflate(context, R.layout.view_webview, this);
        mContext = context;
        initStatusLayout();
    }

    public MyWebView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_webview, this);
        mContext = context;
        initStatusLayout();
    }

    public MyWebView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_webview, this);
        mContext = context;
        initStatusLayout();
    }

    /**
     * First non-blank URL passed to loadUrl. Nothing in this class resets it.
     */
    String firstUrl;

    /**
     * Example: loadUrl("a") followed by the page moving on to "b" gives true. Before any loadUrl
     * call, firstUrl is blank and the result is false.
     */
    public boolean isOverride() {
        return !StringUtils.isBlank(firstUrl) && !firstUrl.equals(load_html_webview.getUrl());
    }

    public WebView getLoad_html_webview() {
        return load_html_webview;
    }

    /**
     * 隐藏状态栏
     */
    public void hideTopLayout() {
        // statusLayout is only looked up on API 21 and above, so it can be null here.
        if (statusLayout != null)
            statusLayout.setVisibility(View.GONE);
    }

    void initStatusLayout() {
        // On API 21 and above, sets the strip's height to the system "status_bar_height"
        // dimension. If that resource is missing, getIdentifier returns 0 and the height stays as
        // inflated.
        if (Build.VERSION.SDK_INT > 20) {
            statusLayout = findViewById(R.id.status_layout);
            if (statusLayout != null && statusLayout.getLayoutParams() != null) {
                int resourceId = mContext.getResources().getIdentifier("status_bar_height",
                        "dimen", "android");
                if (resourceId > 0) {
                    int statusBarHeight = mContext.getResources().getDimensionPixelSize(resourceId);
                    ViewGroup.LayoutParams params = statusLayout.getLayoutParams();
                    params.height = statusBarHeight;
                    statusLayout.setLayoutParams(params);
                }
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initWidget must run first, because initWebView configures load_html_webview, which it
        // looks up.
        initWidget();
        initWebView();
    }

    private void initWidget() {
        load_html_webview = findViewById(R.id.webview);
        load_progress = findViewById(R.id.load_progress);
        mTitleView = findViewById(R.id.tv_title);
        mSkinLinearLayout = findViewById(R.id.skyLayout);
        mEtUrl = findViewById(R.id.et_url);
    }

    /**
     *  影藏标题
     */
    public void hideWebTitle() {
        mTitleView.setVisibility(View.GONE);
        statusLayout.setVisibility(View.GONE);
    }

    /**
     * 获取webview 头部颜色
     */
    public String getTitleColor() {
        // Renders statusLayout to a bitmap and samples the pixel at (1,1). The result is "" when
        // statusLayout is null or any step throws.
        String senderColor = "";
        try {
            if (statusLayout != null) {
                Bitmap bitmap = BitmapUtils.getBitmapFromView(statusLayout);
                senderColor = BitmapUtils.getColorFromBitmap(bitmap, 1, 1);
            }
            if (!StringUtils.isBlank(senderColor)) {
                // Keeps the color string from index 2 onward, dropping the first two characters
                // that BitmapUtils returns.
                senderColor = senderColor.substring(2, senderColor.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return senderColor;
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    /**
     * Registered as "appBridge". Being an inner class, it holds a strong reference to this view.
     */
    class BridgeInter {
        @JavascriptInterface
        public String string2Img(String base64Data) {
            // Takes the second comma-separated part of the input. For example,
            // "data:image/png;base64,AAAA" gives "AAAA", which is decoded to a bitmap and saved.
            // Returns ImageUtil's result as a JSON string.
            return ImageUtil.saveImageToGallery(ImageUtil.stringToBitmap(base64Data.split(",")[1]), 100).toJSONString();
        }

        @JavascriptInterface
        public void shareWx(String type, String message, String id, String url) {
            // Bridge calls arrive off the UI thread, so the reply is posted through the WebView.
            // After 1000 ms, the page's shareCallBack receives {"state":true,"msg":...}.
            load_html_webview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.log("调h5");
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("state", true);
                    jsonObject.put("msg", "分享成功");
                    load_html_webview.evaluateJavascript("javascript:shareCallBack(" + jsonObject.toJSONString() + ")", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                        }
                    });
                }

            }, 1000);
        }
    }

    /**
     * Registered as "Emp". It is static and holds only a weak reference, so the bridge kept by the
     * WebView does not keep this view alive. Each method and each queued Runnable re-reads the
     * reference, because the view may be destroyed in between.
     */
    static class BridgeInter2 {
        private final WeakReference<MyWebView> webViewRef;

        BridgeInter2(MyWebView webView) {
            webViewRef = new WeakReference<>(webView);
        }

        private MyWebView getWebView() {
            return webViewRef.get();
        }

        /**
         * Runs the given text as page script through loadJsMethod.
         */
        @JavascriptInterface
        public void execute(String str) {
            MyWebView webView = webViewRef.get();
            webView.loadJsMethod(str);
        }

        /**
         * Shows the download tip, then after 500 ms writes the base64 data through FileUtils. The
         * result goes to webviewCallBack with type "downloadFile", which reaches the page as a
         * callResult call.
         */
        @JavascriptInterface
        public void appStreamFile(String fileData, String fileName, String fileType) {
            MyWebView webView = getWebView();
            if (webView == null || webView.mContext == null) return;
            PopupWindowUtils.showTipDialog(webView.mContext, "已开始下载！可在手机状态栏中看到下载图标；手机通知栏处查看下载进度。");
            webView.load_html_webview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MyWebView webView = getWebView();
                    if (webView == null) return;
                    ToastUtils.log("fileName  " + fileName);
                    ToastUtils.log("fileFormat  " + fileType);
                    // A type is appended only when the name has no dot. For example, "report" with
                    // "pdf" becomes "report.pdf", while "a.txt" is kept as is.
                    String fullName = fileName.contains(".") ? fileName : fileName + "." + fileType;
                    FileUtils.writeBase64ToFile(fileData, fullName);
                    DialogUtil.dismissLoadingDia();
                    ToastUtils.show("已下载到 Download/" + fullName);
                    webView.webviewCallBack(true, "已下载到 Download/" + fullName, "downloadFile");
                }
            }, 500);
        }

        /**
         * 打印json数据
         *
         * @param jsonObject json数据
         */
        public void logJson(JSONObject jsonObject) {
            // Joins entries as key=value separated by spaces; for example {a:1,b:2} logs "a=1
            // b=2". A null object logs an empty string. The method has no JavascriptInterface
            // annotation, so it is used only from Java.
            StringBuilder s = new StringBuilder();
            int i = 0;
            if (jsonObject != null) {
                for (Map.Entry<String, Object> entry : jsonObject.entrySet()) {
                    String key = entry.getKey();
                    Object valO = entry.getValue();
                    if (i == 0) {
                        s.append(key).append("=").append(valO);
                    } else {
                        s.append(" ").append(key).append("=").append(valO);
                    }
                    i++;
                }
            }
            ToastUtils.log(s.toString());
        }

        /**
         * Expects JSON with filePath and fileName. Returns a JSON string whose code is "1" with
         * filePath as msg on success, or "0" with a reason. Only files whose path resolves inside
         * the download directory are copied into the gallery.
         */
        @JavascriptInterface
        public String saveImage(String fileJson) {

            MyWebView webView = getWebView();
            if (webView == null || webView.mContext == null) return "{\"code\":\"0\",\"msg\":\"webview is null\"}";
            JSONObject fileObject = JSON.parseObject(fileJson);
            logJson(fileObject);
            Context mContext = webView.mContext;
            try {
                String filePath = fileObject.getString("filePath");
                String fileName = fileObject.getString("fileName");
                // 只存下载目录里的图片
                if (!isInsideDownloadPath(filePath)) return "{\"code\":\"0\",\"msg\":\"invalid filePath\"}";
                // Android 10以前的处理方式
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
                    // 保存图片到系统相册
                    MediaStore.Images.Media.insertImage(mContext.getContentResolver(), filePath, fileName, fileName);
                    // 发送广播通知系统图库刷新数据
                    mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse("file://" + filePath)));
                } else {
            /*
              android 10之后不采用以前的存入流的方式，新建一个image
             */
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/Xinghe");
                    // IS_PENDING = 1 keeps the new MediaStore row hidden from other apps while its
                    // bytes are written. It is set back to 0 after the copy so the image appears.
                    values.put(MediaStore.MediaColumns.IS_PENDING, 1);

                    ContentResolver resolver = mContext.getContentResolver();
                    Uri collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
                    Uri uri = resolver.insert(collection, values);
                    if (uri != null) {
                        // try-with-resources closes the input, output and descriptor even when the
                        // copy throws. The outer catch then turns the error into a code "0" reply.
                        try (ParcelFileDescriptor descriptor =
                                     resolver.openFileDescriptor(uri, "w", null);
                             FileOutputStream fos = new FileOutputStream(descriptor.getFileDescriptor());
                             FileInputStream inputStream = new FileInputStream(new File(filePath))) {
                            // Copies in 4 KiB chunks until read returns -1.
                            byte[] buffer = new byte[1024 * 4];
                            int n = 0;
                            while (-1 != (n = inputStream.read(buffer))) {
                                fos.write(buffer, 0, n);
                            }
                            fos.flush();
                        }

                        values.clear();
                        values.put(MediaStore.MediaColumns.IS_PENDING, 0);
                        resolver.update(uri, values, null, null);

                        // Asks the media scanner to index the new entry so gallery apps see it.
                        MediaScannerConnection.scanFile(mContext, new String[]{uri.toString()}, null, null);
                    }
                }
                // On both API branches, msg carries the source filePath, not the MediaStore URI.
                return "{\"code\":\"1\",\"msg\":\"" + filePath + "\"}";
            } catch (Exception e) {
                e.printStackTrace();
                return "{\"code\":\"0\",\"msg\":\"" + e.toString() + "\"}";
            }
        }

        /**
         * 下载文件
         */
        @JavascriptInterface
        public void appDownFile(String fileName, String path, String format) {
            // Builds a Gson object {url, type, fileName}, where type is "image" for
            // png/jpeg/jpg/bmp in any letter case and "file" otherwise. For example, ("photo",
            // url, "PNG") gives fileName "photo.PNG" and type "image". It then hands off to
            // downloadFile with callback type "savePhotoTool".
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("url", path);
            String type = "file";
            if ((format.toLowerCase().equals("png")) || (format.toLowerCase().equals("jpeg")) || (format.toLowerCase().equals("jpg"))
                    || (format.toLowerCase().equals("bmp")) || (format.toLowerCase().equals("bmp"))) {
                type = "image";
            }
            jsonObject.addProperty("type", type);
            if (!fileName.contains(".")) {
                fileName = fileName + "." + format;
            }
            jsonObject.addProperty("fileName", fileName);

            downloadFile(jsonObject.toString(), "savePhotoTool");
        }

        /**
         * Parses the JSON, then does the work in a Runnable posted on the WebView. An empty url
         * only shows a toast. Type "image" is fetched through DownloadUtil and copied into the
         * gallery. Any other type goes to the three-argument downloadFile, which uses
         * DownloadService.
         */
        @JavascriptInterface
        public void downloadFile(String str, String callBackType) {
            MyWebView webView = getWebView();
            if (webView == null || webView.load_html_webview == null) {
                ToastUtils.log("downloadFile webview is null");
                return;
            }
            ToastUtils.log("downloadFile str " + str);
            final JSONObject jsonObject = JSON.parseObject(str);
            webView.load_html_webview.post(() -> {
                MyWebView webView1 = getWebView();
                if (webView1 == null || webView1.load_html_webview == null) return;
                String fileurl = jsonObject.getString("url");
                if (StringUtils.isEmpty(fileurl)) {
                    ToastUtils.show("下载地址错误：" + fileurl);
                } else {
                    if ("image".equals(jsonObject.getString("type"))) {
                        try {
                            // If decoding throws, fileurl keeps the raw value read above.
                            fileurl = URLDecoder.decode(jsonObject.getString("url"), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // 显示提示语
                        if (webView1.mContext == null) return;
                        PopupWindowUtils.showTipDialog(webView1.mContext, "已开始下载！可在手机状态栏中看到下载图标；手机通知栏处查看下载进度。");
                        DownloadUtil.downloadFile(webView1.mContext, fileurl, new DownloadUtil.DownloadCallBack() {
                            @Override
                            public void taskComplete(String s) {
                                MyWebView webView = getWebView();
                                if (webView == null || webView.mContext == null) return;
                                DialogUtil.dismissLoadingDia();
                                // The file name is the text after the last "/"; for example
                                // ".../a.jpg" gives "a.jpg". saveImage copies the file only if it
                                // lies inside the download directory, and its returned status is
                                // not read here.
                                if ("image".equals(jsonObject.getString("type"))) {
                                    JSONObject jObject = new JSONObject();
                                    jObject.put("filePath", s);
                                    jObject.put("fileName", s.substring(s.lastIndexOf("/") + 1, s.length()));
                                    saveImage(jObject.toJSONString());
                                }

                                // For "savePhotoTool", a "下载成功" dialog with only a confirm button
                                // is shown. Any other callback type gets webviewCallBack instead.
                                if ("savePhotoTool".equals(callBackType)) {
                                    View view = LayoutInflater.from(webView.mContext).inflate(R.layout.page_add_guest_tip, null);
                                    ((TextView) view.findViewById(R.id.tv_tips)).setText("下载成功");
                                    view.findViewById(R.id.tv_cancel).setVisibility(GONE);
                                    view.findViewById(R.id.tv_sure).setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            DialogUtil.dismissDia();
                                        }
                                    });
                                    DialogUtil.showViewDialog(webView.mContext, view, true);
                                } else {
                                    webView.webviewCallBack(true, "下载成功", callBackType);
                                }
                            }

                            @Override
                            public void running(String s) {

                            }

                            @Override
                            public void taskFail(String s) {
                                // On failure, only a toast is shown; the page is not called back.
                                DialogUtil.dismissLoadingDia();
                                ToastUtils.show("下载失败：" + s);
                            }
                        });
                        // Returning here keeps image downloads off the DownloadService path below.
                        return;
                    }
                    // 文件加在在Download
                    downloadFile(jsonObject.getString("fileName"), fileurl, callBackType);
                }
            });
        }

        /**
         * 下载文件
         *
         * @param fileName
         * @param url
         */
        public void downloadFile(String fileName, String url, String callBackType) {
            // Builds the target as the download directory, "/", and the name, then URL-decodes the
            // whole path and rejects it if it resolves outside that directory. An existing file at
            // that path is logged with its MD5 and deleted. The URL is then started or queued.
            MyWebView webView = getWebView();
            if (webView == null) {
                ToastUtils.log("downloadFile webview is null");
                return;
            }
            String fPath = DownloadService.getDownloadPath() + "/" + fileName;
            try {
                fPath = URLDecoder.decode(fPath, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (!isInsideDownloadPath(fPath)) {
                ToastUtils.log("downloadFile invalid fileName " + fileName);
                return;
            }
            if (FileUtils.isFileExist(fPath, true)) {
                try {
                    // 获取md5值
                    ToastUtils.log("已存在文件 " + fPath + "  " + FileUtils.haxiMD5(new File(fPath)));
                } catch (NoSuchAlgorithmException | IOException e) {
                    e.printStackTrace();
                }
                new File(fPath).delete();
            }
            // Records the callback name under the URL, so a second request for the same URL
            // replaces the first name.
            webView.downloadCallback.put(url, callBackType);
            // Without a bound service, the request is queued under its URL and the bind is
            // started; onServiceConnected replays the queue. Two requests for one URL before the
            // bind keep only the last file name.
            if (webView.mDownloadService == null) {
                webView.pendingDownloads.put(url, fileName);
                webView.initServiceConnection(fileName);
            } else {
                startDownload(fileName, url);
            }
        }

        /**
         * Both paths are canonicalized, which resolves ".." and links. The target must start with
         * the base plus a separator. For example, with base "/d", "/d/x" passes, "/d/../x" becomes
         * "/x" and fails, and "/d2/x" fails. The base itself also fails. An IOException returns
         * false.
         */
        private static boolean isInsideDownloadPath(String path) {
            try {
                String base = new File(DownloadService.getDownloadPath()).getCanonicalPath();
                String target = new File(path).getCanonicalPath();
                String prefix = base.endsWith(File.separator) ? base : base + File.separator;
                return target.startsWith(prefix);
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        /**
         * Called directly when the service is already bound, and from onServiceConnected for
         * queued requests. Expects mDownloadService to be set; any exception from the download
         * call is caught below.
         */
        void startDownload(String fileName, String url) {
            MyWebView webView = getWebView();
            if (webView == null || webView.mContext == null) {
                ToastUtils.log("startDownload webview is null");
                return;
            }
            String targetPath;
            try {
                // Decodes the file name once more before joining it to the download directory,
                // then checks the result again.
                targetPath = DownloadService.getDownloadPath() + File.separator + URLDecoder.decode(fileName, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return;
            }
            if (!isInsideDownloadPath(targetPath)) {
                ToastUtils.log("startDownload invalid fileName " + fileName);
                return;
            }
            // 显示提示语
            PopupWindowUtils.showTipDialog(webView.mContext, "已开始下载！可在手机状态栏中看到下载图标；手机通知栏处查看下载进度。");
            try {
                webView.mDownloadService.download(targetPath, url, new DownloadService.DownloadCallBack() { // 添加下载任务
                    @Override
                    public void running(DownloadTask task) {
                        MyWebView webView = getWebView();
                        if (webView != null) {
                            // Each task's notification id is task.hashCode(), so progress updates
                            // replace one another. The text is built by replacing "%%s" with the
                            // percent, so 42 gives "正在下载……(42%)".
                            webView.sendNotification(task.hashCode(), task.getTaskName(), "正在下载……(%%s%)".replace("%%s", task.getPercent() + ""), task.getPercent(), "");
                        }
                    }

                    @Override
                    public void taskComplete(DownloadTask task) {
                        DialogUtil.dismissLoadingDia();
                        MyWebView webView = getWebView();
                        if (webView != null) {
                            // When a callback name exists for this URL, the notification and the
                            // page both receive "name('path')". For example, "cb" and "/d/a.pdf"
                            // give "cb('/d/a.pdf')", which webviewCallBack sends as the type
                            // field. Nothing here removes entries from downloadCallback.
                            if (!StringUtils.isNull(webView.downloadCallback.get(url))) {
                                webView.sendNotification(task.hashCode(), "下载完成(100%)", task.getTaskName(), 100, webView.downloadCallback.get(url) + "('%%s')".replace("%%s", task.getDownloadPath()));
                                webView.webviewCallBack(true, url, webView.downloadCallback.get(url) + "('%%s')".replace("%%s", task.getDownloadPath()));
                            } else {
                                webView.sendNotification(task.hashCode(), "下载完成(100%)", task.getTaskName(), 100, "");
                            }
                        }
                        try {
                            ToastUtils.log("complete " + new File(task.getDownloadPath()).getAbsolutePath() + "  " + FileUtils.haxiMD5(new File(task.getDownloadPath())));
                        } catch (NoSuchAlgorithmException | IOException e) {
                            e.printStackTrace();
                        }
                        // 拷贝文件
                        FileUtils.copyFileToDownload(task.getDownloadPath(), true);
                        ToastUtils.show("已下载到 Download/" + fileName);
                    }

                    @Override
                    public void taskFail(DownloadTask task) {
                        DialogUtil.dismissLoadingDia();
                        ToastUtils.show(task.getTaskName() + "下载失败，请重新下载");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Same behavior as appBridge.string2Img, exposed on the "Emp" object.
         */
        @JavascriptInterface
        public String string2Img(String base64Data) {
            return ImageUtil.saveImageToGallery(ImageUtil.stringToBitmap(base64Data.split(",")[1]), 100).toJSONString();
        }

         /**
          * Same as appBridge.shareWx, except the delayed task re-checks the weak reference and the
          * WebView before calling shareCallBack.
          */
         @JavascriptInterface
        public void shareWx(String type, String message, String id, String url) {
            MyWebView webView = getWebView();
            if (webView == null || webView.load_html_webview == null) {
                ToastUtils.log("shareWx webview is null");
                return;
            }
            webView.load_html_webview.postDelayed(() -> {
                MyWebView webView1 = getWebView();
                if (webView1 == null || webView1.load_html_webview == null) return;
                ToastUtils.log("调h5");
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("state", true);
                jsonObject.put("msg", "分享成功");
                webView1.load_html_webview.evaluateJavascript("javascript:shareCallBack(" + jsonObject.toJSONString() + ")", result -> {
                });
            }, 1000);
        }
    }

    /**
     * 初始化webview属性
     */
    private void initWebView() {
        // Settings and bridges are applied before the clients are installed.
        webViewProperty();
        webViewClient();
    }

    /**
     * Prefixes "javascript:" and evaluates on the UI thread, discarding the result. runOnUiThread
     * drops the call when mContext is not an Activity.
     */
    public void loadJsMethod(String str) {
        runOnUiThread(() -> {
            load_html_webview.evaluateJavascript("javascript:" + str, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                }
            });
        });
    }

    private void webViewProperty() {
        load_html_webview.setVerticalScrollBarEnabled(false);
        load_html_webview.setHorizontalScrollBarEnabled(false);
        // Both bridges are visible to any page loaded in this WebView; for example, script can
        // call Emp.downloadFile(json, type).
        load_html_webview.addJavascriptInterface(new BridgeInter(), "appBridge");
        load_html_webview.addJavascriptInterface(new BridgeInter2(this), "Emp");
        WebSettings ws = load_html_webview.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setSupportZoom(true);
        ws.setBuiltInZoomControls(true);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE makes the WebView fetch each resource from the network instead of its HTTP
        // cache. App cache, databases and DOM storage stay enabled and live in private app
        // directories from getDir (mode 0 is MODE_PRIVATE).
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setAllowContentAccess(true);
        ws.setDatabaseEnabled(true);
        ws.setSavePassword(false);
        ws.setSaveFormData(true);
        ws.setAllowFileAccess(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        ws.setSupportMultipleWindows(false);
        ws.setAppCacheEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setGeolocationEnabled(true);
        ws.setAppCacheMaxSize(Long.MAX_VALUE);
        ws.setAppCachePath(mContext.getDir("appcache", 0).getPath());
        ws.setDatabasePath(mContext.getDir("databases", 0).getPath());
        ws.setGeolocationDatabasePath(mContext.getDir("geolocation", 0).getPath());
        ws.setPluginState(WebSettings.PluginState.ON_DEMAND);
        load_html_webview.requestFocus();
    }

    private void webViewClient() {
        load_html_webview.setWebViewClient(new WebViewClient() {
            // URLs that are blank or do not start with "cloudstudy:" are loaded in this same
            // WebView with the progress bar reset. "cloudstudy:" URLs are matched by substring in
            // the order below and handled natively. The method always returns true, so the WebView
            // never navigates on its own.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                ToastUtils.log("shouldOverrideUrlLoading " + url);
                if (StringUtils.isBlank(url) || !url.startsWith("cloudstudy:")) {
                    load_progress.setProgress(0);
                    webView.loadUrl(url);

                } else {
                    if (url.contains("cloudstudy://analysis")) {
                        openClass(url.substring(url.indexOf("id=") + 3, url.length()));
                    } else if (url.contains("cloudstudy://musicPlay")) {
                        ToastUtils.log("ios播放音乐");
                    } else if (url.contains("cloudstudy://maket")) {
                        // Starts the activity with MainActivity's static context, not mContext.
                        MaketActivity.startMaketActivity(MainActivity.mContext);
                    } else if (url.contains("cloudstudy://loadFinish")) {
                        ToastUtils.log("ios完成加载界面");
                    } else if (url.contains("cloudstudy://newToken")) {
                        if (url.contains("tokenInfo=")) {
                            // The text after "tokenInfo=" is Base64-decoded into JSON, whose token
                            // and refresh_token fields are stored through TokenPreImp.
                            String tokenInfo = url.substring(url.indexOf("tokenInfo=") + "tokenInfo=".length(), url.length());
                            JSONObject jsonObject = JSONObject.parseObject(new String(Base64.decode(tokenInfo)));
                            TokenPreImp.saveToken(jsonObject.getString("token"), jsonObject.getString("refresh_token"));
                        } else if (url.contains("sid=")) {
                            // The text after "sid=" is written to the last saved user and to the
                            // stored preference.
                            String sid = url.substring(url.indexOf("sid=") + "sid=".length(), url.length());
                            UserBean loginUser = UserBean.getLastUser();
                            loginUser.setSid(sid);
                            loginUser.save();
                            UserBean.savePreUserSid(sid);
                        }
                    } else if (url.contains("cloudstudy://startPath")) {
                        String pathId = url.substring(url.indexOf("pathId=") + "pathId=".length(), url.length());
                    } else {
                        switch (url) {
                            case "cloudstudy://back":
                                // "back" finishes the host only when mContext is an Activity,
                                // while "logoutApp" casts without that check.
                                if (mContext instanceof Activity)
                                    ((Activity) mContext).finish();
                                break;
                            case "cloudstudy://logoutApp":
                                RequestTask.goLogin("你的账号在另一台手机登录", (Activity) mContext);
                                break;
                            default:
                                String imgUrl = url.substring(url.indexOf("tags=") + "tags=".length(), url.length());
                                HttpUtils.downloadImg(mContext, imgUrl);
                                break;
                        }
                    }
                }
                return true;
            }

            private void openClass(String id) {
                new CourseListController(null, "").courseItemClick((Activity) mContext, id);
            }

            // Shows the finished URL in mEtUrl. A follow-up URL set by loadUrls is loaded once and
            // then cleared, so it loads after the first page finishes and does not repeat when the
            // follow-up page finishes.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ToastUtils.log("onPageFinished " + url);
                mEtUrl.setText(url);
                if(!StringUtils.isBlank(pageFinishedUrl)){
                    view.loadUrl(pageFinishedUrl);
                    pageFinishedUrl="";
                }
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                LogUtils.getLogger().e("errorCode", "" + errorCode);
                super.onReceivedError(webView, errorCode, description, failingUrl);
            }
        });
        load_html_webview.setWebChromeClient(
                new WebChromeClient() {
                    @Override
                    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
                    }

                    // Hides the bar at 100 and shows it again for any lower value, so each new
                    // load brings it back.
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        super.onProgressChanged(view, newProgress);
                        if (newProgress == 100) {
                            load_progress.setVisibility(GONE);
                        } else {
                            if (load_progress.getVisibility() == GONE)
                                load_progress.setVisibility(VISIBLE);
                            load_progress.setProgress(newProgress);
                        }
                    }

                    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams params) {
                        uploadMessage = filePathCallback;
                        String[] acceptTypes = params.getAcceptTypes();
                        // 认证页面直接调用摄像头录像或拍照
                        if (view.getUrl() != null && view.getUrl().contains("SMS-Dept/eClass/#/certification")) {
                            // 判断当前是录制视频还是拍照
                            if (acceptTypes != null && acceptTypes.length == 1) {
                                String type = acceptTypes[0];
                                if ("video/*".equals(type)) {
                                    // 录制视频，需要同时申请摄像头和麦克风权限
                                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
                                            != PackageManager.PERMISSION_GRANTED
                                            || ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO)
                                            != PackageManager.PERMISSION_GRANTED) {
                                        // 记录需要处理的accept类型
                                        pendingAcceptType = type;
                                        // 申请摄像头和麦克风权限
                                        ActivityCompat.requestPermissions((Activity) mContext,
                                                new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                                                REQUEST_VIDEO_PERMISSION);
                                        // The chooser stays open while permission is requested;
                                        // onPermissionResult relaunches the capture for
                                        // pendingAcceptType.
                                        return true;
                                    }
                                    // 已有权限，直接启动录像
                                    Intent videoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                                    // The platform reads the duration limit in seconds, so 600
                                    // allows ten minutes; quality 1 asks for high quality.
                                    videoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 600);
                                    videoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                                    ((Activity) mContext).startActivityForResult(videoIntent, REQUEST_SELECT_FILE);
                                    return true;
                                } else if ("image/*".equals(type)) {
                                    // 拍照，申请摄像头权限
                                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
                                            != PackageManager.PERMISSION_GRANTED) {
                                        pendingAcceptType = type;
                                        ActivityCompat.requestPermissions((Activity) mContext,
                                                new String[]{Manifest.permission.CAMERA},
                                                REQUEST_CAMERA_PERMISSION);
                                        return true;
                                    }
                                    // 启动拍照
                                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    ((Activity) mContext).startActivityForResult(takePictureIntent, REQUEST_SELECT_FILE);
                                    return true;
                                }
                            }
                        }

                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("*/*");
                        ((Activity) mContext).startActivityForResult(Intent.createChooser(intent, "File Chooser"), REQUEST_SELECT_FILE);
                        return true;
                    }

                    //上传文件
                    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                        mUploadMessage = uploadMsg;
                        // 检查 acceptType 是否包含视频和图片
                        if (acceptType != null && acceptType.contains("video/*")) {
                            // 视频录制
                            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 600);
                            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1); // 0 低分辨率, 1 高分辨率
                            ((Activity) mContext).startActivityForResult(intent, FILECHOOSER_RESULTCODE);
                        } else if (acceptType != null && acceptType.contains("image/*")) {
                            // 仅支持图片选择
                            if (!acceptType.contains("video/*")) {
                                // 图片选择
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                ((Activity) mContext).startActivityForResult(intent, FILECHOOSER_RESULTCODE);
                            } else {
                                // 视频和图片都支持，使用 GET_CONTENT
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.addCategory(Intent.CATEGORY_OPENABLE);
                                intent.setType("*/*");
                                ((Activity) mContext).startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILECHOOSER_RESULTCODE);
                            }
                        } else {
                            // 文件选择
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            intent.setType("*/*");
                            ((Activity) mContext).startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILECHOOSER_RESULTCODE);
                        }
                    }
                }
        );
    }
    /**
     * The host must call this from its permission-result handler; requestCode is not checked. It
     * acts only while both uploadMessage and pendingAcceptType are set. An empty result array, as
     * when the dialog is dismissed, or any refusal answers null and clears both. When everything
     * is granted, the capture for the remembered type is relaunched.
     */
    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // 处理摄像头/麦克风权限请求结果
        if (uploadMessage != null && pendingAcceptType != null) {
            if (grantResults == null || grantResults.length == 0) {
                pendingAcceptType = null;
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
                return;
            }
            boolean allGranted = true;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
            if (!allGranted) {
                ToastUtils.show("权限被拒绝，无法使用此功能");
                pendingAcceptType = null;
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
                return;
            }
            // 权限获取后重新触发选择
            String type = pendingAcceptType;
            pendingAcceptType = null;
            if ("video/*".equals(type)) {
                Intent videoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                videoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 600);
                videoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                ((Activity) mContext).startActivityForResult(videoIntent, REQUEST_SELECT_FILE);
            } else if ("image/*".equals(type)) {
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                ((Activity) mContext).startActivityForResult(takePictureIntent, REQUEST_SELECT_FILE);
            }
        }
    }

    //上传文件回调
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Picks the callback by request code. The result is the intent's data URI if present;
        // otherwise a Bitmap under the "data" extra, as returned by a camera capture without an
        // output target, is saved through saveBitmapToUri. A cancel or an empty result answers
        // null. The callback is then cleared, so a later result for the same code returns early.
        if (requestCode == FILECHOOSER_RESULTCODE) {
          if (mUploadMessage == null) return;
          Uri result = null;
          if (resultCode == Activity.RESULT_OK && intent != null) {
            // 处理文件选择或视频录制
            if (intent.getData() != null) {
              // 文件选择或视频录制（无论是录制还是选择文件，都走到这里）
              result = intent.getData();
            } else if (intent.getExtras() != null && intent.getExtras().get("data") != null) {
              // 图片拍摄走这里
              Bitmap imageBitmap = (Bitmap) intent.getExtras().get("data");
              if (imageBitmap != null) {
                // 将拍摄的图片保存到 MediaStore
                Uri contentUri = saveBitmapToUri(imageBitmap);
                if (contentUri != null) {
                  result = contentUri; // 返回保存的图片 URI
                }
              }
            }
          }
          mUploadMessage.onReceiveValue(result);
          mUploadMessage = null;
        } else if (requestCode == REQUEST_SELECT_FILE) {
          if (uploadMessage == null) return;
          Uri[] results = null;
          if (resultCode == Activity.RESULT_OK && intent != null) {
            // 处理文件选择或视频录制
            if (intent.getData() != null) {
              // 文件选择或视频录制（无论是录制还是选择文件，都走到这里）
              results = new Uri[]{intent.getData()};
            } else if (intent.getExtras() != null && intent.getExtras().get("data") != null) {
              // 图片拍摄走这里
              Bitmap imageBitmap = (Bitmap) intent.getExtras().get("data");
              if (imageBitmap != null) {
                // 将拍摄的图片保存到 MediaStore
                Uri contentUri = saveBitmapToUri(imageBitmap);
                if (contentUri != null) {
                  results = new Uri[]{contentUri}; // 返回保存的图片 URI
                }
              }
            }
          }
          // 回调给 WebView
          uploadMessage.onReceiveValue(results);
          uploadMessage = null; // 清空回调
        }
    }

    /**
     * Inserts a PNG row named "temp_image_" plus the current milliseconds, placed under
     * DCIM/Camera on Android 10 and above, and writes the compressed bitmap to it. PNG ignores the
     * quality value of 100. Returns the row's URI, or null when the insert fails or anything
     * throws.
     */
    private Uri saveBitmapToUri(Bitmap bitmap) {
      try {
        // 使用 MediaStore 保存图片
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "temp_image_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Camera"); // 路径
        }

        ContentResolver resolver = mContext.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        if (uri != null) {
          try (OutputStream outputStream = resolver.openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
          }
        }
        return uri;
      } catch (Exception e) {
        e.printStackTrace();
      }
      return null;
    }






    /**
     * 清除数据
     */
    public void clearDatas() {
        // Loads an empty HTML document. The back history is left as it is.
        load_html_webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
    }

    /**
     * 加载数据
     *
     * @param data
     */
    public void loadData(String data) {
        // With a null base URL, relative links in data have no site to resolve against.
        load_html_webview.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }

    /**
     * One-shot follow-up URL set by loadUrls and consumed in onPageFinished.
     */
    String pageFinishedUrl="";
    /**
     * Maps download URL to the page callback name; read in startDownload's completion callback.
     */
    private HashMap<String, String> downloadCallback = new HashMap<>();
    /**
     * Maps download URL to file name for requests made before the service was bound.
     */
    private HashMap<String, String> pendingDownloads = new HashMap<>();

    /**
     * 加载url
     *
     * @param url
     */
    public void loadUrl(String url) {
        // Only the first non-blank call sets firstUrl, which isOverride compares against.
        if (StringUtils.isBlank(firstUrl)) {
            firstUrl = url;
        }
        ToastUtils.log("web " + url);
        load_html_webview.loadUrl(url);
    }

    /**
     * Loading is asynchronous, so pageFinishedUrl is already set when url2 finishes and is loaded
     * right after it.
     */
    public void loadUrls(String url2,String obj){
        loadUrl(url2);
        pageFinishedUrl=obj;
    }

    /**
     * 销毁webview
     */
    public void destroy() {
        // Unbinds the service, ignoring any exception such as the view never having been bound.
        // Drops both chooser callbacks without answering them, and deletes all WebStorage data
        // held through this SDK. The WebView is blanked, detached and destroyed, which requires it
        // to still have a parent. After this, mContext and load_html_webview are null.
        if (mServiceConnection != null && mContext != null) {
            try {
                mContext.unbindService(mServiceConnection);
            } catch (Exception e) {
            }
            mServiceConnection = null;
        }
        mDownloadService = null;
        uploadMessage = null;
        mUploadMessage = null;
        if (load_html_webview != null) {
            ToastUtils.log("webview destroy");
            WebStorage.getInstance().deleteAllData();
            load_html_webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            load_html_webview.clearHistory();
            ((ViewGroup) load_html_webview.getParent()).removeView(load_html_webview);
            load_html_webview.destroy();
            load_html_webview = null;
        }
        mContext = null;
    }

    /**
     * Runs only for an Activity context; for any other context the Runnable is dropped and a log
     * line is written.
     */
    void runOnUiThread(Runnable runnable) {
        if (mContext instanceof Activity) {
            ((Activity) mContext).runOnUiThread(runnable);
        } else {
            ToastUtils.log("mContext 不是 activity");
        }
    }

    /**
     * 成功回调
     *
     * @param code
     * @param result
     * @param type
     */
    public void webviewCallBack(boolean code, String result, String type) {
        // Builds {"code":"true"|"false","data":result,"type":type}, with code stored as a string,
        // and passes it as a single quoted string argument to the page's callResult. For example:
        // callResult('{"code":"true","data":"ok","type":"t"}').
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            jsonObject.put("code", code + "");
            jsonObject.put("data", result);
            jsonObject.put("type", type);

        } catch (Exception e) {
            e.printStackTrace();
        }
        loadJsCode("callResult", jsonObject.toString(), null);
    }

    /**
     * Wraps a single string so the array overload quotes and escapes it.
     */
    public void loadJsCode(String method, String data, ValueCallback<String> resultCallback) {
        Object[] datas = {data};
        loadJsCode(method, datas, resultCallback);
    }

    /**
     * Builds "method(a,b)". Strings get backslashes and single quotes escaped and are wrapped in
     * single quotes, so it's becomes 'it\'s'. Other objects are appended through their string
     * value, and a null or empty array gives "method()". An empty method name logs and does
     * nothing. The finished call is posted through runOnUiThread to the raw-code loadJsCode.
     */
    public void loadJsCode(String method, Object[] datas, ValueCallback<String> resultCallback) {
        if (StringUtils.isEmpty(method)) {
            ToastUtils.log("loadJsCode 没有js方法");
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(method).append("(");
        if (datas != null && datas.length > 0) {
            for (int i = 0; i < datas.length; i++) {
                if (i != 0) {
                    stringBuilder.append(",");
                }

                Object o = datas[i];
                if (o instanceof String) {
                    // 转义反斜杠和单引号，避免破坏 js 字符串
                    String escaped = ((String) o).replace("\\", "\\\\").replace("'", "\\'");
                    stringBuilder.append("'").append(escaped).append("'");
                } else {
                    stringBuilder.append(datas[i]);
                }
            }

        }
        stringBuilder.append(")");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadJsCode(stringBuilder.toString(), resultCallback);
            }
        });

    }

    /**
     * Does nothing after destroy. Reusing the same id makes the system replace the earlier
     * notification for that task.
     */
    private void sendNotification(int id, String tiltle, String content, int progress, String callback) {
        if (mContext == null) return;
        NotificationManager manage = mContext.getSystemService(NotificationManager.class);
        manage.notify(id, getDownloadNotification(id, tiltle, content, progress, callback));
    }

    /**
     * The channel id must match createNotificationChannel; on Android 8 and above, notifications
     * on an unregistered channel are not shown. initServiceConnection registers the channel before
     * any download starts.
     */
    private Notification getDownloadNotification(int id, String title, String text, int progress, String callback) {
        final String CHANNEL_ID = "sogalNotificationId";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setContentTitle(title) /** 设置标题 **/
                .setContentText(text)
                .setSmallIcon(R.mipmap.icon)
                .setAutoCancel(true); /** 自己维护通知的消失 **/

        Intent intent = new Intent(mContext, NotificationClickReceiver.class);

        // A tap broadcasts to NotificationClickReceiver with the id and, when present, the
        // callback string. Using id as the request code keeps a separate PendingIntent per task,
        // and FLAG_UPDATE_CURRENT replaces its extras each time, so the completion's callback is
        // the one delivered.
        intent.putExtra("id", id);
        if (!StringUtils.isNull(callback)) {
            intent.putExtra("callback", callback);
        }
        PendingIntent contentIntent = PendingIntent.getBroadcast
                (mContext, id, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent
                        .FLAG_UPDATE_CURRENT);
        builder.setContentIntent(contentIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setCategory(Notification.CATEGORY_PROGRESS);
        }  /** 设置分类为进展 **/
        return builder.build();
    }

    /**
     * @title 创建通知渠道
     * @description 创建通知渠道（Android O 或更高）
     */
    private void createNotificationChannel() {
        // Registers the channel on Android 8 and above; registering an existing id again is
        // allowed by the platform.
        final String CHANNEL_ID = "sogalNotificationId";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = mContext.getString(com.tb.emoji.R.string.app_name);
            String description = "星河集团消息通知";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            /** 向系统注册通知渠道 **/
            NotificationManager notificationManager = mContext.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }

    }

    /**
     * @title 初始化服务连接
     */
    private void initServiceConnection(String filName) {
        // Returns early if a connection already exists or the view is destroyed. startService
        // keeps the service running apart from the binding, and BIND_AUTO_CREATE creates it if
        // needed.
        if (!(mServiceConnection == null) || mContext == null) return;
        Intent intent = new Intent(mContext, DownloadService.class);
        mContext.startService(intent);
        createNotificationChannel();
        mServiceConnection = new ServiceConnection() {
            // Once bound, starts each queued request, with the URL as key and the file name as
            // value, through a new bridge instance. It iterates over a copy of the map and then
            // clears the queue.
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                DownloadService.DownLoadBinder binder = (DownloadService.DownLoadBinder) service;
                mDownloadService = binder.getDownloadService();
                for (Map.Entry<String, String> entry : new HashMap<>(pendingDownloads).entrySet()) {
                    new MyWebView.BridgeInter2(MyWebView.this).startDownload(entry.getValue(), entry.getKey());
                }
                pendingDownloads.clear();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mDownloadService = null;
            }
        };
        mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);

    }

    /**
     * Reads an asset as text and joins its lines without line breaks, so "a\nb" gives "ab". On an
     * IOException it returns whatever was read before the failure, which may be "".
     */
    public static String getAssetTxt(String fileName, Context applicationContext) {
        StringBuilder result = new StringBuilder();
        try {
            AssetManager assetManager = applicationContext.getAssets();
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    result.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result.toString();
    }


    /**
     * Posts the raw code on the WebView's queue and evaluates it there. resultCallback may be
     * null.
     */
    public void loadJsCode(final String code, ValueCallback<String> resultCallback) {
        ToastUtils.log("jscode -- " + code);
        load_html_webview.post(new Runnable() {
            @Override
            public void run() {
                load_html_webview.evaluateJavascript(code, resultCallback);
            }
        });

    }
}
