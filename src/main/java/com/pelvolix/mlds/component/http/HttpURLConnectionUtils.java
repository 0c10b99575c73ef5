/*
 * Builds a fresh header map on every call, with a fixed referer and, when a non-blank token is
 * stored, the access token under the HttpUtils.ACCESS_TOKEN name. addHeader copies the map onto a
 * connection, and addHeaderMediaPlay returns it for the player.
 */
package com.pelvolix.mlds.component.http;

import com.pelvolix.mlds.common.utils.HttpUtils;
import com.pelvolix.mlds.common.utils.PreferencesUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * HttpURLConnection 与播放器请求的头：与 HttpUtils 的请求相同的 referer 和登录 token
 */
public class HttpURLConnectionUtils {

    public static void addHeader(HttpURLConnection conn) {
        for (Map.Entry<String, String> header : headers().entrySet()) {
            conn.setRequestProperty(header.getKey(), header.getValue());
        }
    }

    /** 播放网络视频时的请求头 */
    public static Map<String, String> addHeaderMediaPlay() {
        return headers();
    }

    private static Map<String, String> headers() {
        Map<String, String> map = new HashMap<>();
        map.put("referer", "http://student-web.example/");
        String token = PreferencesUtils.getString(HttpUtils.ACCESS_TOKEN, "");
        // A blank or missing token adds no header.
        if (!StringUtils.isBlank(token)) map.put(HttpUtils.ACCESS_TOKEN, token);
        return map;
    }
}
