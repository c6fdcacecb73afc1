/*
 * The response shape of the payment-types call: a success flag, an error code and a list of
 * payment channels, each with a code and a label. Field names mirror the snake_case JSON keys, so
 * a mapper that works by name fills them without annotations.
 */
package com.zalroria.asksjinja.entity;

import java.util.List;

//*** 支払方法エンティティ ***//

public class PayMethodEntity {

    private int is_success;
    private String error_code;
    /**
     * Stays null if the response omits the key.
     */
    private List<ResponseDataBean> response_data;

    public int getIs_success() {
        return is_success;
    }

    public void setIs_success(int is_success) {
        this.is_success = is_success;
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public List<ResponseDataBean> getResponse_data() {
        return response_data;
    }

    public void setResponse_data(List<ResponseDataBean> response_data) {
        this.response_data = response_data;
    }

    /**
     * It is static so a reflective mapper can create it without an instance of the outer class.
     */
    public static class ResponseDataBean {

        private String channel;// チャンネル:
        private String channel_name;// 表示名:

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getChannel_name() {
            return channel_name;
        }

        public void setChannel_name(String channel_name) {
            this.channel_name = channel_name;
        }
    }
}
