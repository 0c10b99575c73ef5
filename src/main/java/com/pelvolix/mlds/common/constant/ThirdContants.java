package com.pelvolix.mlds.common.constant;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.component.http.RequestTask;

/**
 * 第三方分享用到的地址
 */
public class ThirdContants {

    /**
     * 分享链接：type 为分享类型（与 StartActivity.share_type 相同，1 课程 2 学习路径 4 培训班 7 考试 8 专题…），
     * id 为内容id，copid 为当前机构
     */
    public static String getUrl(String type, String id) {
        return RequestTask.getUrl("share") + "?type=" + type + "&id=" + id + "&copid=" + ZXYApplication.getLogin_Org();
    }
}
