/*
 * Requests one order by the order_no extra and shows it as plain text. Each response key in FIELDS
 * is looked up and printed after its label, one per line. The loading dialog spans the start and
 * end messages. An error replaces the text with the generic failure message. A type of 2 only
 * changes the status line to the exchange-success text.
 */
package com.pelvolix.mlds.business.maket.view.oderdetails;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelvolix.mlds.business.maket.base.MaketBaseActivity;
import com.pelvolix.mlds.business.maket.controller.MallHandler;
import com.pelvolix.mlds.common.constant.UrlConstants;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.component.http.BaseRequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import java.util.Map;

/**
 * 订单详情（mall/orderDeatil）：extra "order_no" 为订单号，"type" 为 2 时表示刚兑换成功。
 */
public class OrderDetailsActivity extends MaketBaseActivity {
    /** 显示的字段与名称 */
    private static final String[][] FIELDS = {{"order_no", "订单号："}, {"goods_name", "商品："}, {"count", "数量："},
            {"goods_point", "积分："}, {"gotusername", "收货人："}, {"phone", "电话："}, {"address", "地址："}, {"create_time", "时间："}};
    private View baseView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(baseView);
        maketTitleNameTv.setText(R.string.order_details_title);
        // Any other type, or none, leaves the layout's default status text.
        if (getIntent().getIntExtra("type", 0) == 2) {
            ((TextView) findViewById(R.id.orderdetails_state_tv)).setText(R.string.order_details_exchange_suc);
        }
        Map<String, Object> params = BaseRequestParams.sidParams();
        params.put("order_no", getIntent().getStringExtra("order_no"));
        RequestTask.task(RequestTask.getUrl(UrlConstants.MALL_ORDER_DETAILS), params, new MallHandler() {
            @Override
            protected void handlerStart() {
                loadDialog.loadDialogShow();
            }

            @Override
            public void handlerSuc(String result) {
                // Each line is a label, then its value, then a newline; for example the count line
                // is "数量：" followed by "2". trim then removes the final newline.
                StringBuilder sb = new StringBuilder();
                // The order of FIELDS sets the display order of the lines.
                for (String[] field : FIELDS) {
                    sb.append(field[1]).append(JsonUtils.getKeyResult(result, field[0])).append('\n');
                }
                ((TextView) findViewById(R.id.orderdetails_info_tv)).setText(sb.toString().trim());
            }

            @Override
            protected void handlerCache() {
            }

            // The failure text overwrites any earlier content, after MallHandler has already shown
            // its toast.
            @Override
            protected void handlerError() {
                ((TextView) findViewById(R.id.orderdetails_info_tv)).setText(ResourceUtils.getString(R.string.request_failed));
            }

            @Override
            protected void handlerNewData() {
                loadDialog.loadDialogDismiss();
            }
        });
    }

    @Override
    public View getLayout() {
        baseView = InflaterUtils.inflater(this, R.layout.orderdetails_layout);
        return baseView;
    }
}
