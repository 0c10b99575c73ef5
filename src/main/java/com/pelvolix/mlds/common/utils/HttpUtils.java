/*
 * Wraps one shared AsyncHttpClient used for every request, configured once at class load with 10 s
 * timeouts, a stored Authorization token when present and a referer header. Headers set on the
 * client apply to all later requests, so a token saved after class load needs addToken to take
 * effect. The Map-based get and post send all parameters as a single json field, while post2 sends
 * each entry as its own form field. The get taking a BaseHttpResponse also registers a retry that
 * reissues the same request with the same handler.
 */
package com.pelvolix.mlds.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.http.BaseHttpResponse;

import java.io.File;
import java.util.Map;

import org.apache.http.Header;
import org.litepal.crud.DataSupport;

public class HttpUtils {

    private static final String TAG = "AsyncHttpClient RequestParams";

    /**
     * 登录的token 授权
     */
    public static final String ACCESS_TOKEN = "Authorization";

    /**
     * Single client shared by all methods; its headers and timeouts affect every request.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    static {
        // All three timeouts are 10000 ms, that is 10 s.
        client.setTimeout(10000);
        client.setConnectTimeout(10000);
        addToken();
        client.setResponseTimeout(10000);
        client.addHeader("referer", "http://student-web.example/");
    }

    /**
     * The preference key and the header name are the same string; a blank stored token leaves the
     * headers unchanged.
     */
    public static void addToken() {
        String string = PreferencesUtils.getString(ACCESS_TOKEN, "");
        if (!StringUtils.isBlank(string)) {
            client.addHeader("Authorization", string);
            ToastUtils.log("ACCESS_TOKEN added");
        }

    }

    /**
     * url is a local file path. A missing file makes put throw, which is caught and passed to
     * responseHandler's onFailure, and no request is posted. A stored UserBean is required for sid.
     */
    public static void uploadFile(String url, AsyncHttpResponseHandler responseHandler) {// 上传文件
        File file = new File(url);
        RequestParams requestParams = new RequestParams();
        try {
            requestParams.put("file", file);
        } catch (Exception e) {
            e.printStackTrace();
            responseHandler.onFailure(0, null, null, e);
            return;
        }
        // Uses the most recently stored UserBean.
        UserBean userBean = DataSupport.findLast(UserBean.class);
        requestParams.put("sid", userBean.getSid());
        client.post("https://eclass.example/commonadmin/fileoperation/upload", requestParams, responseHandler);
    }

    /**
     * context must be an Activity because of the cast. Only image/png and image/jpeg responses are
     * accepted; other content types go to onFailure.
     */
    public static void downloadImg(final Context context, String url) {
        DialogUtil.showLoadingDia((Activity) context, "正在保存图片……");
        client.get(url, new BinaryHttpResponseHandler(new String[]{"image/png", "image/jpeg"}) {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] binaryData) {
                // 下载成功后需要执行的操作 binaryData是下载的二进制流数据

                Bitmap bitmap = BitmapFactory.decodeByteArray(binaryData, 0, binaryData.length);
                // Closes the loading dialog opened above before saving.
                DialogUtil.dismissDia();
                // Toasts the msg field of the result returned by saveImageToGallery.
                ToastUtils.show(ImageUtil.saveImageToGallery(bitmap, 60).getString("msg"));
                ZXYApplication.mContext.getmManager().cancel(1);
                ToastUtils.log("下载图片成功");

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                // 下载失败后需要执行的操作
                DialogUtil.dismissDia();
                Log.v("TAG", "保存图片失败:" + error.getMessage());
                // The failure's message is shown to the user as well as logged.
                ToastUtils.show(error.getMessage());
            }
        });
    }

    /**
     * Parameters go as one json field built by getRequestParams.
     */
    public static void get(String url, Map<String, Object> params, AsyncHttpResponseHandler responseHandler) {
        ToastUtils.log("get url：" + url);
        client.get(url, getRequestParams(params), responseHandler);

    }

    /**
     * The registered tryAgain reissues the same url and params with the same response object, so a
     * retry reuses its state.
     */
    public static void get(final String url, final RequestParams httpParams, final BaseHttpResponse response) {
        ToastUtils.log(url);
        response.setHttpRequest(new BaseHttpResponse.HttpRequest() {
            @Override
            public void tryAgain() {
                ToastUtils.log(url);
                client.get(url, httpParams, response);
            }
        });
        client.get(url, httpParams, response);

    }

    public static void post(String url, Map<String, Object> params, AsyncHttpResponseHandler responseHandler) {
        ToastUtils.log("post url：" + url);
        client.post(url, getRequestParams(params), responseHandler);

    }

    /**
     * Sends each entry as a separate form field; values must be non-null because toString is
     * called on each, and the log lists every key:value pair.
     */
    public static void post2(String url, Map<String, Object> params, AsyncHttpResponseHandler responseHandler) {
        // 创建 RequestParams对象
        RequestParams requestParams = new RequestParams();
        StringBuffer stringBuffer = new StringBuffer("url ：" + url);
        if (!MapUtils.isEmpty(params)) {
            stringBuffer.append(",参数：");
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                stringBuffer.append(entry.getKey() + ":" + entry.getValue() + ",");
                requestParams.add(entry.getKey(), entry.getValue().toString());
            }
        }
        ToastUtils.log(stringBuffer.toString());
        client.post(url, requestParams, responseHandler);
    }

    /**
     * Posts ready-made params without logging or conversion.
     */
    public static void httpParams(String url, RequestParams requestParams, AsyncHttpResponseHandler responseHandler) {
        client.post(url, requestParams, responseHandler);
    }

    /**
     * Any change made to the returned client applies to all requests made through this class.
     */
    public static AsyncHttpClient getClient() {
        return client;
    }

    /**
     * When MapUtils reports the map empty, no field is added and the log shows json=null.
     */
    public static RequestParams getRequestParams(Map<String, Object> params) {
        RequestParams requestParams = new RequestParams();
        String json = null;
        if (!MapUtils.isEmpty(params)) {
            json = JsonUtils.mapToJson(params);
            requestParams.put("json", json);
        }
        ToastUtils.log("参数：" + "json=" + json);
        return requestParams;
    }
}
