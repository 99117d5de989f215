/*
 * Holds the payment signature string with a plain getter and setter.
 */
package com.lanviria.fubao.wxapi.bean;

/**
 * 微信支付参数。
 */
public class WXPay {

    private String sign;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
