/*
 * A callback for an okhttp request: success gets the response text and may throw.
 */
package com.zalroria.asksjinja.interfaces;

import java.io.IOException;

import okhttp3.Request;

/**
 * 网络请求的回调接口
 */
public interface NetWorkRequestResponse {
    void success(String text) throws Exception;
    void failure(Request request, IOException e);
}
