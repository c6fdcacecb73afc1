/*
 * Holds a payment order response: a primitive success flag and a reserve_data payload with an
 * order code and separate app and web URL strings.
 */
package com.zalroria.asksjinja.bean;

public class PayPayBean {

    private boolean is_success;
    /**
     * Named reserve_data, not response_data as in the sibling beans, so code reading this type
     * calls getReserve_data.
     */
    private ReserveDataBean reserve_data;

    public boolean isIs_success() {
        return is_success;
    }

    public void setIs_success(boolean is_success) {
        this.is_success = is_success;
    }

    public ReserveDataBean getReserve_data() {
        return reserve_data;
    }

    public void setReserve_data(ReserveDataBean reserve_data) {
        this.reserve_data = reserve_data;
    }

    public static class ReserveDataBean {

        private String order_code;
        /**
         * The app and web URLs are independent strings. Nothing here chooses between them or
         * checks that either is set.
         */
        private String PayPay_app_url;
        private String PayPay_web_url;

        public String getPayPay_app_url() {
            return PayPay_app_url;
        }

        public void setPayPay_app_url(String payPayAppUrl) {
            PayPay_app_url = payPayAppUrl;
        }

        public String getOrder_code() {
            return order_code;
        }

        public void setOrder_code(String order_code) {
            this.order_code = order_code;
        }

        public String getPayPay_web_url() {
            return PayPay_web_url;
        }

        public void setPayPay_web_url(String payPayWebUrl) {
            PayPay_web_url = payPayWebUrl;
        }
    }
}
