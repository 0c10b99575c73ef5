/*
 * Looks up resource ids by name in the skin resources and package held by ZXYApplication.
 * getIdentifier returns 0 when nothing matches.
 */
package com.pelvolix.mlds.common.utils;

import com.pelvolix.mlds.business.main.ZXYApplication;

/**
 * 按名字在当前皮肤资源（ZXYApplication.skinResources）中查找资源id
 */
public class CPResourceUtil {

    public static int getDrawableId(String name) {
        // Falls back to a color of the same name when there is no such drawable, so the id may be
        // a color. 0 means neither was found.
        int id = getId(name, "drawable");
        return id != 0 ? id : getId(name, "color");
    }

    public static int getColorId(String name) {
        return getId(name, "color");
    }

    private static int getId(String name, String type) {
        return ZXYApplication.skinResources.getIdentifier(name, type, ZXYApplication.skinPackageName);
    }
}
