/*
 * Holds an Integer success flag and a payload with a single notice_remark_count. It has no logic
 * beyond getters and setters.
 */
package com.zalroria.asksjinja.bean;

public class NoticeRemarkBean {

    private Integer is_success;
    private ResponseDataBean response_data;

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

    public static class ResponseDataBean {

        /**
         * An Integer wrapper, so an unset count is null rather than zero and must be checked
         * before arithmetic.
         */
        private Integer notice_remark_count;

        public Integer getNotice_remark_count() {
            return notice_remark_count;
        }

        public void setNotice_remark_count(Integer notice_remark_count) {
            this.notice_remark_count = notice_remark_count;
        }
    }
}
