/*
 * Holds one static, mutable list of pending upload pictures, shared by every caller in the process
 * and never cleared here.
 */
package com.pelvolix.mlds.business.community.controller;

import com.pelvolix.mlds.business.community.bean.UploadBitmapBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 待上传的图片列表：选好的图片先加进来，上传请求（RequestParams.get_METHOD_UPLOAD）从这里取文件
 */
public class UploadBitmap {
    public static List<UploadBitmapBean> bmp = new ArrayList<UploadBitmapBean>();
}
