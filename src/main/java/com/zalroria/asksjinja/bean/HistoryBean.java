/*
 * Holds a page of order history: an Integer success flag, an error code and message, and a payload
 * with a total count and a list of order entries. Each entry records the order number, machine and
 * store names, payment kind, amount and the payment date in several forms. The class only stores
 * values and does no parsing, paging or validation, so callers must handle null fields and null
 * lists themselves.
 */
package com.zalroria.asksjinja.bean;

import java.util.List;

public class HistoryBean {

    /**
     * Null when unset. Unboxing it for a comparison with an int throws NullPointerException.
     */
    private Integer is_success;
    private ResponseDataBean response_data;
    private String error_code;
    private String error_msg;

    public Integer getIs_success() {
        return is_success;
    }

    public void setIs_success(Integer is_success) {
        this.is_success = is_success;
    }

    public ResponseDataBean getResponse_data() {
        return response_data;
    }

    public void setResponse_data(ResponseDataBean response_data) {
        this.response_data = response_data;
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

    public static class ResponseDataBean {

        /**
         * Stored independently of list_order_history, and nothing here keeps it equal to the
         * list's size. For example, it can hold a total of 40 while the list holds 20 entries.
         */
        private Integer total_count;
        /**
         * May be null rather than empty if never set, so iterate only after a null check.
         */
        private List<ListOrderHistoryBean> list_order_history;

        public Integer getTotal_count() {
            return total_count;
        }

        public void setTotal_count(Integer total_count) {
            this.total_count = total_count;
        }

        public List<ListOrderHistoryBean> getList_order_history() {
            return list_order_history;
        }

        public void setList_order_history(List<ListOrderHistoryBean> list_order_history) {
            this.list_order_history = list_order_history;
        }

        public static class ListOrderHistoryBean {

            private String order_no;
            private String machine_name;
            /**
             * pay_datetime, pay_day, pay_month and pay_time are separate fields. None is derived
             * from another here, so updating one leaves the others unchanged.
             */
            private String pay_datetime;
            private Integer pay_day;
            private Integer pay_month;
            private String pay_time;
            /**
             * Held as an Integer with no unit or currency attached in this class. A null amount
             * must be handled before any arithmetic.
             */
            private Integer pay_amt;
            private String payment_kind;
            private String store_name;

            public String getOrder_no() {
                return order_no;
            }

            public void setOrder_no(String order_no) {
                this.order_no = order_no;
            }

            public String getMachine_name() {
                return machine_name;
            }

            public void setMachine_name(String machine_name) {
                this.machine_name = machine_name;
            }

            public String getPay_datetime() {
                return pay_datetime;
            }

            public void setPay_datetime(String pay_datetime) {
                this.pay_datetime = pay_datetime;
            }

            public Integer getPay_month() {
                return pay_month;
            }

            public void setPay_month(Integer pay_month) {
                this.pay_month = pay_month;
            }

            public Integer getPay_day() {
                return pay_day;
            }

            public void setPay_day(Integer pay_day) {
                this.pay_day = pay_day;
            }

            public String getPay_time() {
                return pay_time;
            }

            public void setPay_time(String pay_time) {
                this.pay_time = pay_time;
            }

            public Integer getPay_amt() {
                return pay_amt;
            }

            public void setPay_amt(Integer pay_amt) {
                this.pay_amt = pay_amt;
            }

            public String getPayment_kind() {
                return payment_kind;
            }

            public void setPayment_kind(String payment_kind) {
                this.payment_kind = payment_kind;
            }

            public String getStore_name() {
                return store_name;
            }

            public void setStore_name(String store_name) {
                this.store_name = store_name;
            }
        }
    }
}
