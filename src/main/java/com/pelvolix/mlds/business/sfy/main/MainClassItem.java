/*
 * Category item that LitePal can persist because it extends DataSupport. It holds a type code and
 * a cover address. parseType maps a code to a display name through UAppUtil.
 */
package com.pelvolix.mlds.business.sfy.main;

import com.pelvolix.mlds.common.utils.UAppUtil;

import org.litepal.crud.DataSupport;

/**
 * 首页“蹭热点”分类项（sys/findHotCourse），离线时从本地表读取。
 */
public class MainClassItem extends DataSupport {
    private String type;
    private String cover;

    /** 分类代码转成显示名称，未知代码原样显示 */
    public static String parseType(String type) {
        // A null code gives an empty string, so the result can go straight into a TextView.
        if (type == null) {
            return "";
        }
        // The lookup runs again on every call. Nothing is cached in this class.
        String name = UAppUtil.getParamValueFromKey(type);
        return name == null ? type : name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
