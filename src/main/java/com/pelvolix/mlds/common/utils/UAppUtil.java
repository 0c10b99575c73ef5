/*
 * Sends a named analytics event through MobclickAgent, built from caller key/value arrays plus
 * fields of the last stored UserBean. It also maps screen titles and sort keys to event ids and
 * parameter labels; as the class example shows, getEventIdFromTitle can supply the id passed to
 * uappEvent.
 */
package com.pelvolix.mlds.common.utils;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.litepal.crud.DataSupport;

/**
 * 用户事件统计
 * 调用示例
 * UAppUtil.uappEvent(UAppUtil.getEventIdFromTitle(title), new String[]{"营销产品课", "toutiao",}, new String[]{"创建直播间-1", "创建直播间-2",});
 * 使用说明
 * 1、选择是否需要携带自定义参数
 * 2、携带自定义参数的时候key的值是唯一的
 */

public class UAppUtil {

    //事件统计方式 ，统计自定义事件 将自定参数，key和value的值放到数组传递
    public static void uappEvent(String idEvent, String[] paramName, String[] paramValue) {
        // A blank event id sends nothing.
        if (StringUtils.isBlank(idEvent)) return;

        HashMap<String, String> map = new HashMap<>();
        if (paramName != null) {
            for (int i = 0; i < paramName.length; i++) {
                // paramValue is read at the same index as paramName, so it must be at least as
                // long; pairs with a blank key or value are skipped, and a repeated key keeps its
                // last value.
                if (StringUtils.isBlank(paramName[i]) || StringUtils.isBlank(paramValue[i])) {
                    continue;
                }
                map.put(paramName[i], paramValue[i]);
            }
        }

        //添加固定参数
        UserBean userBean = DataSupport.findLast(UserBean.class);
        // The fixed user fields are put after the caller's pairs, so they replace any custom
        // parameter named user_id, name, company_id, company_name or org_name; a saved UserBean is
        // required here.
        map.put("user_id", userBean.getMy_id());
        map.put("name", userBean.getName());
        map.put("company_id", userBean.getCompany_id());
        map.put("company_name", userBean.getCompany_name());
        map.put("org_name", userBean.getOrg_name());
        MobclickAgent.onEvent(ZXYApplication.mContext, idEvent, map);

    }

    //根据标题获取统计事件ID
    public static String getEventIdFromTitle(String title) {
        // A blank title maps to "unknow"; a title not listed below returns null.
        if (StringUtils.isBlank(title)) {
            return "unknow";
        }

        String eventId = null;
        switch (title) {
            case "全部课程":
                eventId = "all_course";
                break;
            case "开班报名":
                eventId = "open_class";
                break;
            case "我的必修":
                eventId = "my_course";
                break;
            case "考试任务":
                eventId = "exam_task";
                break;
            case "专题课程":
                eventId = "new_people";
                break;
            case "最新产品":
                eventId = "new_product";
                break;
            case "活动专区":
                eventId = "active_part";
                break;
            case "推荐课程":
                eventId = "tui_course";
                break;
            case "新闻资讯":
                eventId = "news_information";
                break;
            case "工具应用":
                eventId = "tool_app";
                break;
            case "高手过招":
                eventId = "master_competition";
                break;
        }
        return eventId;
    }

    //根据key获取课程类型名称
    public static String getParamValueFromKey(String sortKey) {
        String cn = null;
        // Switching on a null String throws NullPointerException; keys other than hot, new and
        // good return null.
        switch (sortKey) {
            case "hot":
                cn = "最热课程";
                break;
            case "new":
                cn = "最新课程";
                break;
            case "good":
                cn = "最优课程";
                break;
        }
        return cn;
    }
}
