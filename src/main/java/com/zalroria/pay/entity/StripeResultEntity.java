package com.zalroria.pay.entity;

/**
 * Stripe 支付页面通过 JsBridge 返回的结果，code 为 "0000" 表示成功
 */
public class StripeResultEntity {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
