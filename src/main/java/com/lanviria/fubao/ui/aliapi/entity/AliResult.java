/*
 * Holder for the JSON in a successful Alipay payment result. Field names match the JSON keys, so a
 * reflective parser such as Gson can fill them, and keys not declared here are dropped.
 */
package com.lanviria.fubao.ui.aliapi.entity;

/**
 * 支付宝支付成功返回的 result（JSON），out_trade_no 为本应用的支付订单号。
 */
public class AliResult {

    private AlipayTradeAppPayResponse alipay_trade_app_pay_response;

    public AlipayTradeAppPayResponse getAlipay_trade_app_pay_response() {
        return alipay_trade_app_pay_response;
    }

    public void setAlipay_trade_app_pay_response(AlipayTradeAppPayResponse alipay_trade_app_pay_response) {
        this.alipay_trade_app_pay_response = alipay_trade_app_pay_response;
    }

    /**
     * A static nested class, so a parser can create it without an enclosing AliResult instance.
     */
    public static class AlipayTradeAppPayResponse {

        private String out_trade_no;

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }
    }
}
