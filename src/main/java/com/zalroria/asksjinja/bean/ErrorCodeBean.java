package com.zalroria.asksjinja.bean;

/**
 * Error reply read by Constant.onServiceError. error_code is a primitive int, so an absent key
 * reads as 0.
 */
public class ErrorCodeBean {

    private int error_code;

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }
}
