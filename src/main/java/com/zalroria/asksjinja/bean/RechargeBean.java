/*
 * Holds a recharge response: an Integer success flag, an error code and message, and a payload
 * with an order number and an Integer recharge_status.
 */
package com.zalroria.asksjinja.bean;

public class RechargeBean {

    /**
     * Null until set, and unboxing it in a comparison throws NullPointerException.
     */
    private Integer is_success;
    private String error_code;
    private String error_msg;
    private ResponseDataBean response_data;

    public Integer getIs_success() {
        return is_success;
    }

    public void setIs_success(Integer is_success) {
        this.is_success = is_success;
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public ResponseDataBean getResponse_data() {
        return response_data;
    }

    public void setResponse_data(ResponseDataBean response_data) {
        this.response_data = response_data;
    }

    public static class ResponseDataBean {

        /**
         * Kept as a String, so numeric-looking order numbers keep any leading zeros.
         */
        private String order_no;
        /**
         * A bare Integer with no status values defined in this class. Its meaning is set only by
         * the code that writes or reads it.
         */
        private Integer recharge_status;

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public Integer getRecharge_status() {
            return recharge_status;
        }

        public void setRecharge_status(Integer recharge_status) {
            this.recharge_status = recharge_status;
        }
    }
}
