/*
 * Loads a goods detail page through two independent requests that start together. One fetches the
 * product description and hands it to the activity's showGoods. The other fetches comments built
 * from pageParams(1, 100) and hands them to showComments. Either response can arrive first. A
 * failed one leaves that part of the page unchanged apart from MallHandler's toast. The last goods
 * id is kept in the singleton so refreshNetRequest can repeat both requests for the same product.
 */
package com.pelvolix.mlds.business.maket.controller;

import android.content.Context;

import com.pelvolix.mlds.business.maket.bean.GdDescribeBean;
import com.pelvolix.mlds.business.maket.view.goodsDetails.GoodsDetailsActivity;
import com.pelvolix.mlds.common.base.model.dislayout.DisBean;
import com.pelvolix.mlds.common.constant.UrlConstants;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.component.http.BaseRequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 商品详情页的数据：商品信息（mall/productDetail）与评论（mall/commentList）。
 * 评论被删除等操作后由评论列表调用 refreshNetRequest 重新取数。
 */
public class GdNetRequestController {
    private static GdNetRequestController instance;
    /**
     * Set by every startRequest call and null before the first one, which makes refreshNetRequest
     * do nothing.
     */
    private String goodsId;

    public static synchronized GdNetRequestController singleInstance() {
        if (instance == null) {
            instance = new GdNetRequestController();
        }
        return instance;
    }

    public void startRequest(final GoodsDetailsActivity activity, String goodsId) {
        // Stored before sending, so a later refresh repeats this same product.
        this.goodsId = goodsId;
        Map<String, Object> params = BaseRequestParams.sidParams();
        params.put("goods_id", goodsId);
        RequestTask.task(RequestTask.getUrl(UrlConstants.MALL_GD_DESCRIBE), params, new Handler() {
            @Override
            public void handlerSuc(String result) {
                GdDescribeBean bean = JsonUtils.parseToObjectBean(result, GdDescribeBean.class);
                // A response that does not parse into a bean is ignored, and the page keeps its
                // current content.
                if (bean != null) {
                    activity.showGoods(bean);
                }
            }
        });
        Map<String, Object> commentParams = BaseRequestParams.pageParams(1, 100);
        commentParams.put("goods_id", goodsId);
        RequestTask.task(RequestTask.getUrl(UrlConstants.MALL_GD_COMMENT), commentParams, new Handler() {
            @Override
            public void handlerSuc(String result) {
                String list = JsonUtils.getKeyResult(result, "list");
                // A missing or blank list gives an empty list, so showComments still runs and
                // clears the old comments.
                List<DisBean> comments = StringUtils.isBlank(list) ? new ArrayList<DisBean>()
                        : JsonUtils.parseToObjectList(list, DisBean.class);
                activity.showComments(comments);
            }
        });
    }

    public void refreshNetRequest(Context context) {
        // Only a GoodsDetailsActivity can receive the results, so any other context, or no earlier
        // request, is ignored.
        if (context instanceof GoodsDetailsActivity && goodsId != null) {
            startRequest((GoodsDetailsActivity) context, goodsId);
        }
    }

    /** 只关心成功结果的回调 */
    private abstract static class Handler extends MallHandler {
        /**
         * Empty overrides let the two requests supply only handlerSuc. MallHandler still shows its
         * failure toasts before calling the empty handlerError.
         */
        @Override
        protected void handlerStart() {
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
    }
}
