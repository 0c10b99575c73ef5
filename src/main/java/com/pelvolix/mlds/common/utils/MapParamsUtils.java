/*
 * Builds small HashMaps that carry a request tag under the key tag and an optional object under
 * obj, and reads that tag back.
 */
package com.pelvolix.mlds.common.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求回调时带回的参数：tag 区分请求，obj 携带对象
 */
public class MapParamsUtils {

    public static Map<String, Object> callbackTag(int tag) {
        Map<String, Object> map = new HashMap<>();
        map.put("tag", tag);
        return map;
    }

    public static Map<String, Object> callbackTag(int tag, Object obj) {
        Map<String, Object> map = callbackTag(tag);
        map.put("obj", obj);
        return map;
    }

    public static Map<String, Object> callbackObj(Object obj) {
        Map<String, Object> map = new HashMap<>();
        map.put("obj", obj);
        return map;
    }

    /** 没有 tag 时返回 0 */
    public static int getTag(Map<String, Object> map) {
        // A null map, a missing tag, or a tag stored as anything but an Integer (such as the
        // string "3") all give 0.
        Object tag = map == null ? null : map.get("tag");
        return tag instanceof Integer ? (Integer) tag : 0;
    }
}
