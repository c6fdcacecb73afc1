/*
 * Handles the payment broadcast sent by Common.broadcastReceiver: the integer type extra picks a
 * channel, and that channel's singleton either confirms the order with the payment system or, for
 * Google Pay, submits it along with the token from the data extra. The order details come from
 * static PayUtils fields, not from the intent, so they must be set before the broadcast is sent.
 */
package com.zalroria.pay.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.pay.flow.GooglePayManager;
import app.pay.flow.LinePayManager;
import app.pay.flow.PayPayProvider;
import app.pay.flow.WechatPayManager;
import app.pay.util.PayUtils;

/**
 * 支付广播接收者：用户在外部支付后（微信 ERR_OK、从 LINE Pay / PayPay 返回、Google Pay 的 token），
 * 由该渠道的单例向支付系统确认支付，结果经 PaymentCallBack 通知
 */
public class MyBroadcastReceiver extends BroadcastReceiver {

    public static final String ACTION_PAYMENT = "com.zalroria.pay.action.PAYMENT";
    public static final String EXTRA_DATA = "data";
    public static final String EXTRA_TYPE = "type";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing type extra reads as 0; it and any other value without a case fall to default
        // and do nothing.
        int type = intent.getIntExtra(EXTRA_TYPE, 0);
        String data = intent.getStringExtra(EXTRA_DATA);
        Log.i("PAY-SDK", "收到支付广播---type:" + type);
        // 参数顺序同 PaymentNotifyTask 调用 encryptAndSend：PayUtils.payData 是订单编号
        switch (type) {
            case 1: // 微信
                WechatPayManager.InstanceHolder.INSTANCE.notifyPayment(PayUtils.payData, PayUtils.payChannel, PayUtils.nonceValue, PayUtils.orderCode);
                break;
            case 3: // LINE Pay
                LinePayManager.LinePayManagerHolder.instance.notifyPayment(PayUtils.payData, PayUtils.payChannel, PayUtils.nonceValue, PayUtils.orderCode);
                break;
            case 7: // PayPay
                PayPayProvider.PayPayHolder.instance.notifyPayment(PayUtils.payData, PayUtils.payChannel, PayUtils.nonceValue, PayUtils.orderCode);
                break;
            case 6: // Google Pay，data 是 token
                // Only this branch uses the data extra; the other channels ignore it.
                GooglePayManager.GooglePayManagerHolder.instance.submitOrder(PayUtils.payData, data, 0);
                break;
            default:
                break;
        }
    }
}
