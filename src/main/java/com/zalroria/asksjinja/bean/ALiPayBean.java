/*
 * Holds the result of an order request: a success flag, plus a nested payload carrying the alipay
 * string and two order identifiers. It has no logic, and callers fill and read it through plain
 * getters and setters.
 */
package com.zalroria.asksjinja.bean;

public class ALiPayBean {

    /**
     * This is a primitive boolean, so it reads false when never set rather than null, unlike the
     * Integer flags in most sibling beans.
     */
    private boolean is_success;
    private ResponseDataBean response_data;

    public boolean isIs_success() {
        return is_success;
    }

    public void setIs_success(boolean is_success) {
        this.is_success = is_success;
    }

    public ResponseDataBean getResponse_data() {
        return response_data;
    }

    public void setResponse_data(ResponseDataBean response_data) {
        this.response_data = response_data;
    }

    public static class ResponseDataBean {

        private String alipay;
        private String ksher_order_no;
        private String order_code;

        public String getAlipay() {
            return alipay;
        }

        public void setAlipay(String alipay) {
            this.alipay = alipay;
        }

        public String getOrder_code() {
            return order_code;
        }

        public void setOrder_code(String order_code) {
            this.order_code = order_code;
        }

        public String getKsher_order_no() {
            return ksher_order_no;
        }

        public void setKsher_order_no(String ksher_order_no) {
            this.ksher_order_no = ksher_order_no;
        }
    }
}
