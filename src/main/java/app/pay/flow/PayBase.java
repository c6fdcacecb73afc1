/*
 * Provides the result handling shared by every payment manager: a Handler that dispatches numbered
 * messages, the chains that send signed and encrypted queries to the payment system, and the
 * static callback that reports the outcome. Worker threads mostly report by posting message 0 (int
 * status), -1 (failure text), 2 (Stripe reply), 5 (Alipay status) or 123 (close popup), and the
 * handler turns these into notifyResultStatus or notifyFailure. A successful channel result leads
 * to encryptAndSend, which builds and signs a query and starts verifyPaymentResult. The retry
 * loops re-run themselves on fresh threads after 2-second waits. notifyResultStatus and
 * notifyFailure both reset Common.PAYMENT_TYPE, which case 0 reads first.
 */
package app.pay.flow;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.PopupWindow;

import app.pay.sdk.PayApiConfig;
import app.pay.sdk.PaySignature;
import app.pay.util.JsonUtils;
import app.pay.util.PayUtils;
import app.pay.util.RsaUtils;

import com.google.gson.Gson;
import com.zalroria.pay.entity.StripeResultEntity;
import com.zalroria.pay.interfaces.PaymentCallBack;
import com.zalroria.pay.utils.Common;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 支付管理类
 * 提供第三方支付功能的实现和管理
 */
public class PayBase {

    // 支付结果回调
    public static PaymentCallBack paymentCallback;
    public static IWXAPI wxApi;

    // 处理支付结果相关消息
    public Handler handler = new Handler() {

        // The no-argument Handler binds to the looper of the thread that creates this manager, so
        // every case below, and the callbacks they call, run on that thread. Each manager instance
        // has its own handler.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 支付结果通知
                case 0:
                    int paymentStatus = 0;
                    try {
                        // msg.obj must be a boxed int. For example, a String sent with what 0
                        // fails this cast while paymentStatus is still 0, so the catch reports (0,
                        // 2).
                        int status = (int) msg.obj;
                        Log.i("PAY-SDK", "PAYMENT_RESULT---" + status);
                        // Reads the status for Common.PAYMENT_TYPE before notifyResultStatus
                        // clears that field.
                        paymentStatus = PayUtils.getPaymentStatus(Common.PAYMENT_TYPE);
                        notifyResultStatus(paymentStatus, status);
                    } catch (Exception e) {
                        notifyResultStatus(paymentStatus, 2);
                    }
                    break;
                case -1:
                    // 支付异常信息
                    try {
                        // A non-String obj fails the cast and is reported as "System unknown
                        // error".
                        String message = (String) msg.obj;
                        notifyFailure(message);
                    } catch (Exception e) {
                        notifyFailure("System unknown error");
                    }
                    break;
                case 5:
                    // 支付宝返回的数据，执行获取用户支付结果状态
                    try {
                        String result = (String) msg.obj;
                        Log.i("PAY-SDK", "支付宝---支付结果状态" + result);
                        // Only the exact string "9000" sets ALI_PAYMENT_STATUS to 1 and starts the
                        // result query. A null result throws here, and the catch reports the
                        // previously stored ALI_PAYMENT_STATUS with result 2.
                        if (result.equals("9000")) {
                            Common.ALI_PAYMENT_STATUS = 1;
                            // Reads the PayUtils fields shared across the payment flow, so they
                            // must still hold this payment's values when the message arrives.
                            encryptAndSend(PayUtils.payData, PayUtils.payChannel, PayUtils.nonceValue, PayUtils.orderCode);
                        } else {
                            Common.ALI_PAYMENT_STATUS = 2;
                            notifyResultStatus(2, 2);
                        }
                    } catch (Exception e) {
                        notifyResultStatus(Common.ALI_PAYMENT_STATUS, 2);
                    }
                    break;
                case 2:
                    // Stripe返回的支付结果
                    try {
                        String result = (String) msg.obj;
                        // 解析JSON字符串
                        StripeResultEntity stripeResultEntity = JsonUtils.parseJson(result, StripeResultEntity.class);
                        Log.i("PAY-SDK", "Stripe---支付结果状态:" + result);
                        // A reply that parses to null, or whose code is not "0000", sets
                        // STRIPE_PAYMENT_STATUS to 2. A null code throws instead, and the catch
                        // reports the unchanged previous status with result 2.
                        if (stripeResultEntity != null && stripeResultEntity.getCode().equals("0000")) {
                            Common.STRIPE_PAYMENT_STATUS = 1;
                            encryptAndSend(PayUtils.payData, PayUtils.payChannel, PayUtils.nonceValue, PayUtils.orderCode);
                        } else {
                            Common.STRIPE_PAYMENT_STATUS = 2;
                            notifyResultStatus(2, 2);
                        }
                    } catch (Exception e) {
                        Log.i("PAY-SDK", "Stripe---支付结果状态:" + e);
                        notifyResultStatus(Common.STRIPE_PAYMENT_STATUS, 2);
                    }
                    break;
                case 123:
                    // 关闭弹窗
                    PopupWindow popup = PayUtils.popup;
                    // Dismissing on the handler's thread is why worker threads request it with
                    // message 123; a null popup is skipped.
                    if (popup != null) {
                        popup.dismiss();
                    }
                    break;
            }

        }
    };

    /**
     * 订单提交
     *
     * @param orderCode              订单编号
     * @param stripePaymentMethodKey stripe支付密钥
     * @param retryCount             验证次数
     */
    public void submitOrder(String orderCode, String stripePaymentMethodKey, int retryCount) {
        // Each call re-encrypts the order code and Stripe token and starts its own thread.
        // retryCount 0 to 3 allows four confirm calls with 2-second waits between them.
        Log.i("PAY-SDK", "verifyPaymentResult---" + retryCount);
        // 1、订单编号(order_code)
        // 2、stripe Token(stripe_token)
        Map<String, String> dataMap = new HashMap<>();
        // 添加键值对{“order_code",orderCodeValue}
        dataMap.put("order_code", orderCode);
        // 添加键值对{“stripe_token",stripePaymentMethodKey}
        dataMap.put("stripe_token", stripePaymentMethodKey);

        // 初始值
        String encryptDataValue = "";

        try {
            // 使用公钥加密数据
            byte[] jsonBytes = new Gson().toJson(dataMap).getBytes();
            String publicKeyBase64 = Common.PUBLIC_KEY;
            byte[] encryptedDataBytes = RsaUtils.encrypt(jsonBytes, publicKeyBase64);

            // Base64编码加密后的数据
            encryptDataValue = Base64.encodeToString(encryptedDataBytes, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, String> requestData = new HashMap<>();
        // The request body is a JSON object whose only "data" field holds the Base64 ciphertext
        // without line breaks.
        requestData.put("data", encryptDataValue);

        // 启动新线程：把订单和token交给支付系统确认，签名通过后与其他渠道一样查询支付结果
        Runnable codeRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Sends to CONFIRM_URL with an empty signature and PayUtils.payChannel as the
                    // last argument. An empty reply reports status 2 at once.
                    String data = PaySignature.verifyWithServer(PayApiConfig.Endpoints.CONFIRM_URL, "", new Gson().toJson(requestData), PayUtils.payChannel);
                    if (TextUtils.isEmpty(data)) {
                        sendResultMessage(0, 2);
                        return;
                    }
                    Map<String, Object> checkLocalSignature = PaySignature.verifyLocalSignature(PaySignature.decryptPaymentResponse(data));
                    // A valid signature records GOOGLE_PAYMENT_STATUS 1 and moves on to the result
                    // query. An invalid one repeats the whole submission; at retryCount 3 it ends
                    // with status 2 after three 2-second waits.
                    if ((boolean) checkLocalSignature.get("IS_SIGN")) {
                        Common.GOOGLE_PAYMENT_STATUS = 1;
                        encryptAndSend(PayUtils.payData, PayUtils.payChannel, PayUtils.nonceValue, PayUtils.orderCode);
                    } else if (retryCount < 3) {
                        Thread.sleep(2000);
                        // The recursive call starts the retry on a new thread, and this thread
                        // then ends.
                        submitOrder(orderCode, stripePaymentMethodKey, retryCount + 1);
                    } else {
                        sendResultMessage(0, 2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    sendResultMessage(0, 2);
                }
            }
        };
        new Thread(codeRunnable).start();
    }

    /**
     * @param orderCode  订单编号
     * @param nonce      随机串
     * @param nonceValue 未使用
     * @param version    查询的 version 字段
     */
    public void encryptAndSend(String orderCode, String nonce, String nonceValue, String version) {
        // Only orderCode and version enter the query, and the second argument is forwarded as
        // the nonce of the verification call.
        try {
            // Signs the UTF-8 query with Common.PRIVATE_KEY and encrypts the same bytes with
            // Common.PUBLIC_KEY. Both results are stored in the static PayUtils fields, so those
            // fields hold the values of the latest call.
            String data = PayUtils.buildChannelQuery(Common.PAYMENT_TYPE, orderCode, version);
            PayUtils.signData = PaySignature.signRsa(data.getBytes(StandardCharsets.UTF_8), Common.PRIVATE_KEY);
            PayUtils.encryptedData = Base64.encodeToString(PaySignature.rsaEncrypt(data.getBytes(StandardCharsets.UTF_8), Common.PUBLIC_KEY), Base64.NO_WRAP);
            // 通过新线程去调用API参数转入验证支付结果，IS_SIGN=是则通知支付结果
            verifyPaymentResult(PayUtils.signData, PayUtils.encryptedData, nonce, 0);
        } catch (Exception e) {
            // Any failure while building, signing or encrypting ends the flow through
            // notifyFailure rather than a result status.
            e.printStackTrace();
            notifyFailure("Please register wechat APPID in application first");
        }
    }

    /**
     * 验证支付结果
     *
     * @param signData    签名
     * @param encryptData 密文
     * @param nonce       随机串
     * @param retryCount  验证次数（最多验证3次）
     */
    public void verifyPaymentResult(String signData, String encryptData, String nonce, int retryCount) {
        // Queries PAY_RESULT_URL on a new thread. A valid signature posts status 1, and a request
        // or decryption error posts status 2. An invalid signature retries after 2 s until
        // retryCount reaches 3, so up to four queries run, with counts 0, 1, 2 and 3.
        Log.i("PAY-SDK", "verifyPaymentResult---" + retryCount);
        // 通过新线程去调用API参数转入验证支付结果，IS_SIGN=是则通知支付结果
        Runnable codeRunnable = new Runnable() {
            @Override
            public void run() {
                String data = "";
                Map<String, Object> checkLocalSignature;
                try {
                    Log.i("PAY-SDK", "支付结果验证：---signData:" + signData + "---encryptData:" + encryptData + "---merchantId:" + nonce);
                    // 执行请求并返回JSON字符串
                    data = PaySignature.verifyWithServer(PayApiConfig.Endpoints.PAY_RESULT_URL, signData, encryptData, nonce);
                    // An empty reply (the request failed) reports status 2 at once.
                    if (TextUtils.isEmpty(data)) {
                        sendResultMessage(0, 2);
                        return;
                    }

                    // 解密服务器返回的数据
                    String decryptedData = PaySignature.decryptPaymentResponse(data);
                    Log.i("PAY-SDK", "verifyPaymentResult返回数据：" + decryptedData);
                    checkLocalSignature = PaySignature.verifyLocalSignature(decryptedData);
                } catch (Exception e) {
                    // Errors from the request, the decryption or the signature check post status 2
                    // and stop without retrying.
                    e.printStackTrace();
                    // 消息处理
                    Message message = new Message();
                    message.what = 0;
                    // PAY_RESULT_STATUS 2
                    message.obj = 2;
                    handler.sendMessage(message);
                    return;
                }

                try {
                    // 获取IS_SIGN字段，验证签名是否成功
                    if ((boolean) checkLocalSignature.get("IS_SIGN")) {
                        // 消息处理
                        Message message = new Message();
                        message.what = 0;
                        // PAY_RESULT_STATUS 1
                        message.obj = 1;
                        handler.sendMessage(message);
                    } else {
                        // Only an invalid signature is retried. The same signData and encryptData
                        // are resent, so the query is not rebuilt.
                        if (retryCount < 3) {
                            // 等待 2 秒后再继续下一次尝试
                            Thread.sleep(2000);
                            // 进行下一次尝试
                            verifyPaymentResult(signData, encryptData, nonce, retryCount + 1);
                        } else {
                            // 达到最大尝试次数
                            // 消息处理
                            Message message = new Message();
                            message.what = 0;
                            message.obj = 2;
                            handler.sendMessage(message);
                        }
                    }
                } catch (Exception e) {
                    // A missing or non-Boolean IS_SIGN ends here and posts status 2.
                    e.printStackTrace();
                    // 消息处理
                    Message message = new Message();
                    message.what = 0;
                    // PAY_RESULT_STATUS 2
                    message.obj = 2;
                    handler.sendMessage(message);
                }
            }
        };
        // One attempt runs at a time: each thread sleeps, starts the next attempt's thread and
        // then finishes.
        new Thread(codeRunnable).start();
    }

    /**
     * 功能----通知支付结果
     *
     * @param orderCode  订单编号
     * @param nonce      随机串
     * @param nonceValue 未使用
     * @param version    查询的 version 字段
     */
    public void notifyPayment(String orderCode, String nonce, String nonceValue, String version) {
        try {
            // Prepares the query exactly as encryptAndSend does, but passes it to
            // PaymentNotifyTask. That task confirms at CONFIRM_URL and only then calls
            // encryptAndSend for the result query.
            String data = PayUtils.buildChannelQuery(Common.PAYMENT_TYPE, orderCode, version);
            PayUtils.signData = PaySignature.signRsa(data.getBytes(StandardCharsets.UTF_8), Common.PRIVATE_KEY);
            PayUtils.encryptedData = Base64.encodeToString(PaySignature.rsaEncrypt(data.getBytes(StandardCharsets.UTF_8), Common.PUBLIC_KEY), Base64.NO_WRAP);
            // 通过新线程去调用API参数转入验证支付结果，IS_SIGN=是则通知支付结果
            new Thread(new PaymentNotifyTask(this, PayUtils.signData, PayUtils.encryptedData, nonce)).start();
        } catch (Exception e) {
            // A failure while preparing only prints the stack trace; no message or callback
            // follows.
            e.printStackTrace();
        }
    }

    /**
     * Posts the status as a boxed int, the form that case 0 of the handler casts back.
     */
    public void sendResultMessage(int what, int payResultStatus) {
        // 消息处理
        Message message = new Message();
        message.what = what;
        message.obj = payResultStatus;
        handler.sendMessage(message);
    }

    // 验证 retryCount 次，然后再关闭对话框
    public void verifyPaymentResultAndFinish(String signData, String encryptData, String nonce, int retryCount) {
        // This follows the same retry pattern on the PAYJP confirm endpoint; the popup is
        // dismissed with every result.
        Log.i("PAY-SDK", "verifyPaymentResult---" + retryCount);

        Runnable verifyRunnable = new Runnable() {
            @Override
            public void run() {
                String decryptedData = "";
                Map<String, Object> checkLocalSignature;
                try {
                    Log.i("PAY-SDK", "支付结果验证：---signData:" + signData + "---encryptData:" + encryptData + "---merchantId:" + nonce);
                    // Sends the given signature and ciphertext to PAYJP_CONFIRM_URL. An empty
                    // reply closes the popup and reports status 2.
                    String data = PaySignature.verifyWithServer(PayApiConfig.Endpoints.PAYJP_CONFIRM_URL, signData, encryptData, nonce);
                    if (TextUtils.isEmpty(data)) {
                        dismissPopup();
                        sendResultMessage(0, 2);
                        return;
                    }
                    decryptedData = PaySignature.decryptPaymentResponse(data);
                    Log.i("PAY-SDK", "verifyPaymentResult返回数据：" + decryptedData);

                    checkLocalSignature = PaySignature.verifyLocalSignature(decryptedData);
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissPopup();
                    sendResultMessage(0, 2);
                    return;
                }

                try {
                    // 获取IS_SIGN字段，验证签名是否成功
                    boolean check = (boolean) checkLocalSignature.get("IS_SIGN");

                    if (check) {
                        // 成功后关闭对话框
                        dismissPopup();
                        // Success sets PAYJP_PAYMENT_STATUS to 1 and posts status 1. Unlike
                        // verifyPaymentResult's callers, no follow-up query is started.
                        Common.PAYJP_PAYMENT_STATUS = 1;
                        sendResultMessage(0, 1);
                    } else {
                        // Counts 0 to 3 give four calls, and the popup stays open until the last
                        // one returns.
                        if (retryCount < 3) {
                            // 重试 3 次后关闭对话框
                            // 等待 2 秒后再继续下一次尝试
                            Thread.sleep(2000);
                            verifyPaymentResultAndFinish(signData, encryptData, nonce, retryCount + 1); // 进行下一次尝试
                        } else {
                            // 达到最大尝试次数
                            dismissPopup();
                            sendResultMessage(0, 2);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    dismissPopup();
                    sendResultMessage(0, 2);
                }
            }
        };
        new Thread(verifyRunnable).start();
    }

    // 关闭单一窗口
    public void dismissPopup() {
        // 消息处理
        PayUtils.sendMessage(handler, 123, "");
    }

    // 实现具体通知数据
    public void sendMessage(int what, String message) {
        // 消息处理
        Message messages = new Message();
        messages.what = what;
        // The String goes in msg.obj, matching cases -1 and 5. The same call with what 0 would
        // fail that case's int cast.
        messages.obj = message;
        handler.sendMessage(messages);
    }

    /**
     * Clears Common.PAYMENT_TYPE before calling the shared callback. With no callback registered,
     * the result is dropped but the type is still reset.
     */
    public static void notifyResultStatus(int paymentStatus, int paymentResult) {
        // 重置支付状态
        Common.PAYMENT_TYPE = "";
        if (paymentCallback != null) {
            // 通知最终支付结果
            paymentCallback.resultStatus(paymentStatus, paymentResult);
        }
    }

    /**
     * Does the same reset, then passes the text to the callback's failure method. It runs on the
     * calling thread, which for the worker-thread catches is not the handler's thread.
     */
    public static void notifyFailure(String msg) {
        Common.PAYMENT_TYPE = "";
        if (paymentCallback != null) {
            // 通知支付异常信息
            paymentCallback.failure(msg);
        }
    }
}
