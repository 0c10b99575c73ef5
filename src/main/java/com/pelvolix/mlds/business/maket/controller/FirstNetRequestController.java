/*
 * Holds the mall home page data as shared singleton state. request posts the session parameters to
 * the home page URL. On success it overwrites point and goods, then runs the caller's callback.
 * startRequest uses that callback to launch MaketActivity, which then reads getPoint and getGoods
 * from this same instance. If the response has no point value, the latest locally stored
 * PersonBean supplies it, or 0 if there is none. Only the success path changes state, so after a
 * failed request the old values stay and the callback does not run.
 */
package com.pelvolix.mlds.business.maket.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelvolix.mlds.business.maket.bean.FirstPageGoodsBean;
import com.pelvolix.mlds.business.maket.view.firstpage.MaketActivity;
import com.pelvolix.mlds.business.person.bean.PersonBean;
import com.pelvolix.mlds.common.constant.UrlConstants;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.component.http.BaseRequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分商城首页数据（mall/indexInfo）：当前积分 point 与商品列表 list。
 * startRequest 取到数据后打开商城首页；确认订单时用 getPoint 校验积分是否足够。
 */
public class FirstNetRequestController {
    /**
     * Created lazily by singleInstance, which is synchronized so concurrent first calls share one
     * instance.
     */
    private static FirstNetRequestController instance;
    private int point;
    /**
     * Starts as an empty list and is replaced with a new list object on each successful response,
     * never filled in place.
     */
    private List<FirstPageGoodsBean> goods = new ArrayList<>();

    public static synchronized FirstNetRequestController singleInstance() {
        if (instance == null) {
            instance = new FirstNetRequestController();
        }
        return instance;
    }

    public int getPoint() {
        return point;
    }

    public List<FirstPageGoodsBean> getGoods() {
        return goods;
    }

    /** 请求首页数据，成功后打开商城首页，bundle（如标题 titleShowName）随 intent 带过去 */
    public void startRequest(final Context context, final Bundle bundle) {
        request(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, MaketActivity.class);
                intent.putExtras(bundle);
                // Runs only after a successful response, so the home page opens with its data
                // already loaded. No new-task flag is added, so context is expected to be an
                // Activity.
                context.startActivity(intent);
            }
        });
    }

    /** 重新请求首页数据，成功后执行 onDone */
    public void request(final Runnable onDone) {
        RequestTask.task(RequestTask.getUrl(UrlConstants.MALL_FP_NORMAL_DATA), BaseRequestParams.sidParams(), new MallHandler() {
            @Override
            protected void handlerStart() {
            }

            @Override
            public void handlerSuc(String result) {
                String pointStr = JsonUtils.getKeyResult(result, "point");
                if (!StringUtils.isBlank(pointStr)) {
                    // Parsed as a double and then truncated, so "120.7" becomes 120. A non-numeric
                    // string throws NumberFormatException here.
                    point = (int) Double.parseDouble(pointStr);
                } else {
                    // 没有返回积分时用个人中心最近取到的积分
                    PersonBean person = DataSupport.findLast(PersonBean.class);
                    // The stored integral is cast to int, which drops any fraction.
                    point = person == null ? 0 : (int) person.getIntegral();
                }
                String list = JsonUtils.getKeyResult(result, "list");
                goods = StringUtils.isBlank(list) ? new ArrayList<FirstPageGoodsBean>()
                        : JsonUtils.parseToObjectList(list, FirstPageGoodsBean.class);
                // Runs after both fields are set, so the callback sees the fresh point and goods.
                onDone.run();
            }

            @Override
            protected void handlerCache() {
            }

            @Override
            protected void handlerError() {
            }

            @Override
            protected void handlerNewData() {
            }
        });
    }
}
