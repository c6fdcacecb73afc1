package com.zalroria.asksjinja.entity;

//*** 共通レスポンスエンティティ ***//

public class BaseEntity {

    private int is_success;
    private String error_code;
    /**
     * The payload as the converter reads it (a map or a list); callers re-serialise it.
     */
    private Object response_data;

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

    public Object getResponse_data() {
        return response_data;
    }

    public void setResponse_data(Object response_data) {
        this.response_data = response_data;
    }
}
