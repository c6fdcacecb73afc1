/*
 * Holds the PAY.JP public key and merchant account as plain strings, with no validation; either
 * stays null until its setter runs.
 */
package com.zalroria.pay.entity;

/**
 * PAY.JP 的支付数据：公钥和商户账号
 */
public class PayJpEntity {

    private String pub_key;
    private String merchant_account;

    public String getPub_key() {
        return pub_key;
    }

    public void setPub_key(String pub_key) {
        this.pub_key = pub_key;
    }

    public String getMerchant_account() {
        return merchant_account;
    }

    public void setMerchant_account(String merchant_account) {
        this.merchant_account = merchant_account;
    }
}
