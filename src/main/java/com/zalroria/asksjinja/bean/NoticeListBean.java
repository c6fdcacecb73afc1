/*
 * Holds a page of notices: an Integer success flag and a payload with a total count and a list of
 * entries. Each entry has an id, title, push time and a Boolean informed_flg. Values are only
 * stored, and counting, paging and sorting are left to callers.
 */
package com.zalroria.asksjinja.bean;

import java.util.List;

public class NoticeListBean {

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
         * Independent of list_notice's size, and nothing here keeps the two in step.
         */
        private Integer total_count;
        /**
         * Null, not empty, when never set, so callers must check it before iterating.
         */
        private List<ListNoticeBean> list_notice;

        public Integer getTotal_count() {
            return total_count;
        }

        public void setTotal_count(Integer total_count) {
            this.total_count = total_count;
        }

        public List<ListNoticeBean> getList_notice() {
            return list_notice;
        }

        public void setList_notice(List<ListNoticeBean> list_notice) {
            this.list_notice = list_notice;
        }

        public static class ListNoticeBean {

            private Integer notice_id;
            private String notice_title;
            private String push_jp_datetime;
            private Boolean informed_flg;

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

            /**
             * Returns the Boolean wrapper, so a null flag throws NullPointerException when used
             * directly as a condition. Comparing with Boolean.TRUE.equals treats null as false.
             */
            public Boolean isInformed_flg() {
                return informed_flg;
            }

            public void setInformed_flg(Boolean informed_flg) {
                this.informed_flg = informed_flg;
            }
        }
    }
}
