package com.zalroria.pay.entity;

/**
 * 支付系统响应解密后的内容：data 是 JSON 字符串，sign 是对 data 排序后 k=v&... 的签名
 */
public class VerifySignEntity {

    private String sign;
    private String data;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
