/*
 * Holds a completion response: an Integer success flag, an error code and message, and a payload.
 * The payload says whether the machine set the start datetime and how many seconds remain. All
 * fields are wrapper types and stay null until set.
 */
package com.zalroria.asksjinja.bean;

public class CompleteBean {

    /**
     * This is an Integer, not a boolean. Comparing it with an int unboxes it and throws
     * NullPointerException when the field was never filled.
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

        private Boolean machine_set_start_datetime;
        private Integer remaining_seconds;

        /**
         * Returns the Boolean wrapper despite the is-prefix, so using it directly in an if
         * condition throws when it is null.
         */
        public Boolean isMachine_set_start_datetime() {
            return machine_set_start_datetime;
        }

        public void setMachine_set_start_datetime(Boolean machine_set_start_datetime) {
            this.machine_set_start_datetime = machine_set_start_datetime;
        }

        public Integer getRemaining_seconds() {
            return remaining_seconds;
        }

        public void setRemaining_seconds(Integer remaining_seconds) {
            this.remaining_seconds = remaining_seconds;
        }
    }
}
