package com.pelvolix.mlds.common.base.model.skin;

/**
 *  换肤代码（无皮肤版本，不做处理）
 */
public class LoadSkinManagerNoSkin {

    /**
     * 无皮肤版本，不设置
     */
    public static void setDlPluginPackage(String apkname) {
    }

    /**
     * 无皮肤版本，无资源可清空
     */
    public static void cleanDlPluginPackage() {
    }

}
