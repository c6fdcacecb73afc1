/*
 * Drives a Google Pay purchase in three stages: startGooglePay signs and encrypts the payment
 * data, the payment system verifies it asynchronously, and a reply that passes the local signature
 * check is parsed into a GoogleEntity and built into a PaymentDataRequest. The request then goes
 * to the Play services wallet client through AutoResolveHelper. Verification failures go to
 * PayBase.notifyFailure, while a parse or launch error posts a status-2 result through the shared
 * handler.
 */
package app.pay.flow;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import app.pay.sdk.PaySignature;
import app.pay.util.JsonUtils;

import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.zalroria.pay.entity.GoogleEntity;
import com.zalroria.pay.interfaces.VerifyDataCallBack;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.json.JSONObject;

public class GooglePayManager extends PayBase {

    /**
     * Must be assigned before doGooglePayment runs. A null client throws inside that method's try
     * and ends as a status-2 result.
     */
    public PaymentsClient paymentsClient;

    // 单例模式(静态内部类)
    public static class GooglePayManagerHolder {
        public static final GooglePayManager instance = new GooglePayManager();
    }

    // 开启GooglePay支付
    public void startGooglePay(Activity activity) {
        // A null map returns here; signAndEncryptPayment has already reported the failure.
        Map<String, String> dataMap = PaySignature.signAndEncryptPayment();

        String signResult = "", encodeData = "";
        if (dataMap != null) {
            signResult = dataMap.get("SIGN_RESULT");
            encodeData = dataMap.get("ENCODE_DATA");
            Log.i("PAY-SDK", "开始请求支付系统验证支付数据---signResult:" + signResult + "---encodeData:" + encodeData);
        } else {
            Log.i("PAY-SDK", "加密和编码的数据为---NULL");
            return;
        }

        // 验证支付数据（异步版本）
        PaySignature.verifyPaymentAsync(signResult, encodeData, new VerifyDataCallBack() {
            @Override
            public void failure(String msg) {
                PayBase.notifyFailure(msg);
                Log.i("PAY-SDK", "支付系统验证支付数据异常---" + msg);
            }

            @Override
            public void result(String result) {
                // 处理结果
                if (!TextUtils.isEmpty(result)) {
                    String decrypt = PaySignature.decryptPaymentResponse(result);
                    HashMap<String, Object> checkLocalSignature = (HashMap<String, Object>) PaySignature.verifyLocalSignature(decrypt);
                    // The cast needs IS_SIGN to be present as a Boolean. Only a true value lets
                    // PAY_DATA reach doGooglePayment.
                    if ((boolean) checkLocalSignature.get("IS_SIGN")) {
                        String paymentData = (String) checkLocalSignature.get("PAY_DATA");
                        Log.i("PAY-SDK", "调起GooglePay的支付数据---" + paymentData);
                        doGooglePayment(activity, paymentData);
                    } else {
                        Log.i("PAY-SDK", "本地验证支付数据返回结果未通过");
                        PayBase.notifyFailure("System unknown error");
                    }
                } else {
                    Log.i("PAY-SDK", "验证支付数据返回结果为---NULL");
                    PayBase.notifyFailure("System unknown error");
                }
            }
        });
    }

    /*
     * 功能----调起GooglePay
     *
     * @param activity    Activity
     * @param paymentData 支付数据
     */
    private void doGooglePayment(Activity activity, String paymentData) {
        try {
            GoogleEntity googleEntity = JsonUtils.parseJson(paymentData, GoogleEntity.class);
            // The "" + prefix turns each getter value into a String, so a null field becomes the
            // text "null" instead of throwing. A null entity or response_data throws and is caught
            // below.
            Optional<JSONObject> paymentDataRequestJson = PaySignature.buildGooglePayRequest(
				"" + googleEntity.getResponse_data().getPublishableKey(),
				"" + googleEntity.getResponse_data().getTotalPrice(),
				"" + googleEntity.getResponse_data().getCurrencyCode(),
				"" + googleEntity.getResponse_data().getMerchantName()
            );
            // An empty Optional or a null request ends the method without any callback or handler
            // message.
            if (paymentDataRequestJson.isPresent()) {
                PaymentDataRequest request =
                    PaymentDataRequest.fromJson(paymentDataRequestJson.get().toString());

                if (request != null) {
                    Log.i("PAY-SDK", "GooglePay支付数据" + request.toJson());
                    // 交给Google Pay，结果经 onActivityResult（请求码99）返回
                    AutoResolveHelper.resolveTask(paymentsClient.loadPaymentData(request), activity, 99);
                }
            }
        } catch (Exception ex) {
            Log.i("Exception", "" + ex);
            Log.i("PAY-SDK", "GooglePay支付异常：" + ex);
            // Message 0 with status 2 reaches PayBase's handler, which looks up the status for the
            // current payment type and reports result 2.
            sendResultMessage(0, 2);
        }
    }

}
