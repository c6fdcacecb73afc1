/*
 * Verify request listener: raw response text, or a failure message.
 */
package com.zalroria.pay.interfaces;

/**
 * 支付系统验证支付数据的回调：result 收到支付系统的响应（加密的原文），failure 请求异常
 */
public interface VerifyDataCallBack {

    void result(String result);

    void failure(String failure);
}
