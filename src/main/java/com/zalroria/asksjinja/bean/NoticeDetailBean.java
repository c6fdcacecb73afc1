/*
 * Holds one notice's details: an Integer success flag and a payload with the notice id, title,
 * push time as a String, body content and the creator's name. It only stores values and does no
 * formatting of the time or the content.
 */
package com.zalroria.asksjinja.bean;

public class NoticeDetailBean {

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

    /**
     * Shares notice_id, notice_title and push_jp_datetime with NoticeListBean's list entries, but
     * the two are distinct types with no conversion between them. Data must be copied field by
     * field.
     */
    public static class ResponseDataBean {

        private Integer notice_id;
        private String notice_title;
        /**
         * Kept as the raw String, with no parsing or time zone handling in this class.
         */
        private String push_jp_datetime;
        private String notice_content;
        private String creator_name;

        public Integer getNotice_id() {
            return notice_id;
        }

        public void setNotice_id(Integer notice_id) {
            this.notice_id = notice_id;
        }

        public String getNotice_title() {
            return notice_title;
        }

        public void setNotice_title(String notice_title) {
            this.notice_title = notice_title;
        }

        public String getPush_jp_datetime() {
            return push_jp_datetime;
        }

        public void setPush_jp_datetime(String push_jp_datetime) {
            this.push_jp_datetime = push_jp_datetime;
        }

        public String getNotice_content() {
            return notice_content;
        }

        public void setNotice_content(String notice_content) {
            this.notice_content = notice_content;
        }

        public String getCreator_name() {
            return creator_name;
        }

        public void setCreator_name(String creator_name) {
            this.creator_name = creator_name;
        }
    }
}
