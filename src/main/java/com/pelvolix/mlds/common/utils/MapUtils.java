/*
 * Null-safe emptiness test for maps, plus a factory for a new, empty String-to-Object HashMap.
 */
package com.pelvolix.mlds.common.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Map 工具
 */
public class MapUtils {

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static Map<String, Object> crateMap() {
        return new HashMap<String, Object>();
    }
}
