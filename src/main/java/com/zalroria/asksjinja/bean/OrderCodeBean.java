/*
 * Holds an order-code response: a primitive success flag and a payload carrying one order_code
 * string.
 */
package com.zalroria.asksjinja.bean;

public class OrderCodeBean {

    /**
     * Defaults to false when never set, so a missing flag reads the same as an explicit failure.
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

        private String order_code;

        public String getOrder_code() {
            return order_code;
        }

        public void setOrder_code(String order_code) {
            this.order_code = order_code;
        }
    }
}
