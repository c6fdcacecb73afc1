/*
 * Confirms a payment at CONFIRM_URL with a prepared signature, ciphertext and merchant id. If the
 * decrypted reply passes the local signature check, it starts the result query through
 * payBase.encryptAndSend. Every other outcome (an empty reply, an error or a failed check) posts
 * message 0 with status 2 through payBase, with no retry.
 */
package app.pay.flow;

import android.text.TextUtils;
import android.util.Log;

import app.pay.sdk.PayApiConfig;
import app.pay.sdk.PaySignature;
import app.pay.util.PayUtils;

import java.util.Map;

/**
 * 通知收款任务
 * 用于处理异步通知收款，验证支付结果并发送确认
 */
public class PaymentNotifyTask implements Runnable {
    public final PayBase payBase;
    public final String signData;
    public final String encryptData;
    /**
     * Passed as the nonce argument of verifyWithServer; notifyPayment fills it from its own nonce
     * parameter.
     */
    public final String merchantId;

    public PaymentNotifyTask(PayBase payBase, String signData, String encryptData, String merchantId) {
        this.payBase = payBase;
        this.signData = signData;
        this.encryptData = encryptData;
        this.merchantId = merchantId;
    }

    @Override
    public void run() {
        try {
            // 执行请求并返回JSON字符串
            Log.i("PAY-SDK", "通知收款：---signData:" + signData + "---encryptData:" + encryptData + "---merchantId:" + merchantId);
            String data = PaySignature.verifyWithServer(PayApiConfig.Endpoints.CONFIRM_URL, signData, encryptData, merchantId);
            Log.i("PAY-SDK", "通知收款返回的加密数据：" + data);

            // An empty reply (the request failed) reports status 2.
            if (TextUtils.isEmpty(data)) {
                payBase.sendResultMessage(0, 2);
                return;
            }

            // 解密服务器返回的数据
            String decryptedData = PaySignature.decryptPaymentResponse(data);
            Log.i("PAY-SDK", "通知收款返回的解密数据：" + decryptedData);
            // 验证签名
            Map<String, Object> checkLocalSignature = PaySignature.verifyLocalSignature(decryptedData);

            try {
                // 获取IS_SIGN字段，验证签名是否成功
                boolean check = (boolean) checkLocalSignature.get("IS_SIGN");

                if (check) {
                    // encryptAndSend signs a new query and starts verifyPaymentResult on its own
                    // thread, so this task ends right after.
                    payBase.encryptAndSend(PayUtils.payData, PayUtils.payChannel, PayUtils.nonceValue, PayUtils.orderCode);
                } else {
                    Log.i("PAY-SDK", "通知收款返回的解密数据：" + decryptedData);
                    payBase.sendResultMessage(0, 2);
                }

            } catch (Exception e) {
                // This inner catch covers a missing or non-Boolean IS_SIGN, and the outer one
                // covers request, decryption and signature errors; both post status 2.
                e.printStackTrace();
                payBase.sendResultMessage(0, 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            payBase.sendResultMessage(0, 2);
        }
    }
}
