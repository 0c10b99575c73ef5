/*
 * Order-confirmation result holding one string, express_payment_type; because it is text, compare
 * it against "0" or "1" with equals, not ==.
 */
package com.pelvolix.mlds.business.maket.bean;

/**
 * 确认订单（mall/confirmOrder）：express_payment_type 0 到付、1 已付。
 */
public class SureOrderBean {
    private String express_payment_type;

    public String getExpress_payment_type() {
        return express_payment_type;
    }

    public void setExpress_payment_type(String express_payment_type) {
        this.express_payment_type = express_payment_type;
    }

}
