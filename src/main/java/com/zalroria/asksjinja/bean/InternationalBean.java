/*
 * Holds a list of text entries, each tagged with content, language, page and position ids and
 * carrying its content string. The class only stores these values. Any lookup by language, page or
 * position is left to the caller, who must scan the list.
 */
package com.zalroria.asksjinja.bean;

import java.util.List;

public class InternationalBean {

    private Integer is_success;
    /**
     * A list sits directly under response_data here, unlike the beans whose response_data is a
     * single object. It may be null if never set.
     */
    private List<ResponseDataBean> response_data;

    public Integer getIs_success() {
        return is_success;
    }

    public void setIs_success(Integer is_success) {
        this.is_success = is_success;
    }

    public List<ResponseDataBean> getResponse_data() {
        return response_data;
    }

    public void setResponse_data(List<ResponseDataBean> response_data) {
        this.response_data = response_data;
    }

    public static class ResponseDataBean {

        /**
         * All four ids are Integer wrappers, so compare them with equals rather than ==. Outside
         * the small cached range, == compares references, not values.
         */
        private Integer content_id;
        private Integer language_id;
        private Integer page_id;
        private Integer position_id;
        private String content;

        public Integer getContent_id() {
            return content_id;
        }

        public void setContent_id(Integer content_id) {
            this.content_id = content_id;
        }

        public Integer getLanguage_id() {
            return language_id;
        }

        public void setLanguage_id(Integer language_id) {
            this.language_id = language_id;
        }

        public Integer getPage_id() {
            return page_id;
        }

        public void setPage_id(Integer page_id) {
            this.page_id = page_id;
        }

        public Integer getPosition_id() {
            return position_id;
        }

        public void setPosition_id(Integer position_id) {
            this.position_id = position_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
