/*
 * Mutable data holder for a payment request and its outcome: merchant id, channel, merchant order
 * code, trade code, payment kind, a token string and a result string. All of them are plain
 * Strings with getters and setters. Nothing is validated or defaulted, so every field is null
 * until it is set.
 */
package com.zalroria.asksjinja.entity;

//*** 支払データクラス ***//
public class PayDataEntity {

    private String merchant_id;// マーチャントID:
    private String channel;// チャンネル:
    private String merchant_order_code;// マーチャントオーダーコード:
    private String trade_code;// トレードコード:
    private String payment_kind;// 支払種類:
    private String zalroria_token;// tokenデータ:
    /**
     * result has no label like the fields above. It is a free-form String, and nothing here limits
     * the values it can take.
     */
    private String result;
    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getZalroria_token() {
        return zalroria_token;
    }

    public void setZalroria_token(String zalroria_token) {
        this.zalroria_token = zalroria_token;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public String getMerchant_order_code() {
        return merchant_order_code;
    }

    public void setMerchant_order_code(String merchant_order_code) {
        this.merchant_order_code = merchant_order_code;
    }

    public String getPayment_kind() {
        return payment_kind;
    }

    public void setPayment_kind(String payment_kind) {
        this.payment_kind = payment_kind;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getTrade_code() {
        return trade_code;
    }

    public void setTrade_code(String trade_code) {
        this.trade_code = trade_code;
    }
}
