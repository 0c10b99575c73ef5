/*
 * Reads server responses and other JSON with fastjson, plus one Gson path for arrays. A response
 * is an object whose code field equals "0000" on success and whose data field holds the payload.
 * The key lookups return "" instead of null or an exception. parseH5toScanJson turns scanned text
 * into a JSON object string.
 */
package com.pelvolix.mlds.common.utils;

import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * json 解析（fastjson）。服务器返回 {"code":"0000","msg":"...","data":...}，code 为 "0000" 时成功
 */
public class JsonUtils {

    public static final String SUCCESS_CODE = "0000";

    public static boolean isRequestSuccess(JSONObject json) {
        // A null response counts as failure. The code must equal the string "0000", so a numeric 0
        // reads back as "0" and fails.
        return json != null && SUCCESS_CODE.equals(json.getString("code"));
    }

    /** 返回中的 data（原始 json 文本） */
    public static String getData(JSONObject json) {
        // Returns data as JSON text, ready for parseToObjectBean or parseToObjectList. A null json
        // throws.
        return json.getString("data");
    }

    /** json 对象中 key 对应的值，不是 json 对象或没有该 key 时返回 "" */
    public static String getKeyResult(String json, String key) {
        try {
            // Any parse failure yields "".
            return getKeyResult(JSON.parseObject(json), key);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getKeyResult(JSONObject json, String key) {
        if (json == null) return "";
        // Values that are not strings come back as their JSON text, such as a nested object or a
        // number.
        String value = json.getString(key);
        return value == null ? "" : value;
    }

    /** 不是 json 对象（如数组）时返回 null，调用方再按列表解析 */
    public static <T> T parseToObjectBean(String json, Class<T> clazz) {
        Object obj = JSON.parse(json);
        // An array or a scalar gives null, so the caller can fall back to parseToObjectList.
        return obj instanceof JSONObject ? ((JSONObject) obj).toJavaObject(clazz) : null;
    }

    public static <T> List<T> parseToObjectList(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }

    /** 用 gson 解析 json 数组（按字段名赋值，不需要 setter） */
    public static <T> List<T> parseToObjectList2(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        Gson gson = new Gson();
        // Throws if the text is not a JSON array.
        for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
            list.add(gson.fromJson(element, clazz));
        }
        return list;
    }

    public static String mapToJson(Map<String, ?> map) {
        return JSON.toJSONString(map);
    }

    /**
     * 扫码结果转为 json：本身是 json 时原样返回，是网页链接时把其参数转为 json 对象，其他内容返回 "{}"
     */
    public static String parseH5toScanJson(String contents) {
        if (StringUtils.isBlank(contents)) return "{}";
        String text = contents.trim();
        // Text starting with '{' is passed through without checking that it parses.
        if (text.startsWith("{")) return text;
        JSONObject json = new JSONObject();
        try {
            Uri uri = Uri.parse(text);
            // Only hierarchical URIs have query parameters to read. For example, a link ending in
            // ?id=7&type=a becomes {"id":"7","type":"a"}, and a repeated name keeps its first
            // value. Plain text yields "{}".
            if (uri.isHierarchical()) {
                for (String name : uri.getQueryParameterNames()) {
                    json.put(name, uri.getQueryParameter(name));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toJSONString();
    }
}
