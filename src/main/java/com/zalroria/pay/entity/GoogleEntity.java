/*
 * Google Pay payment data: one response_data object holding the publishable key, total price,
 * currency code and merchant name, all as strings. The snake_case field name lets a parser that
 * maps JSON keys to field names fill it. There are no checks: every field, including response_data
 * itself, stays null until set.
 */
package com.zalroria.pay.entity;

/**
 * Google Pay 的支付数据
 */
public class GoogleEntity {

    private ResponseDataBean response_data;

    public ResponseDataBean getResponse_data() {
        return response_data;
    }

    public void setResponse_data(ResponseDataBean response_data) {
        this.response_data = response_data;
    }

    public static class ResponseDataBean {

        private String publishableKey;
        /**
         * The price is kept as text, so no rounding or number format is applied here; it is passed
         * on exactly as received.
         */
        private String totalPrice;
        private String currencyCode;
        private String merchantName;

        public String getPublishableKey() {
            return publishableKey;
        }

        public void setPublishableKey(String publishableKey) {
            this.publishableKey = publishableKey;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public void setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }
    }
}
