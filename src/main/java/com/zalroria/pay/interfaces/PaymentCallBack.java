/*
 * Payment outcome listener: resultStatus takes two numeric codes, failure a message.
 */
package com.zalroria.pay.interfaces;

/**
 * 支付结果回调：paymentStatus 是渠道的支付状态，paymentResult 是本次结果（1 成功，其他失败）
 */
public interface PaymentCallBack {

    void resultStatus(int paymentStatus, int paymentResult);

    void failure(String msg);
}
