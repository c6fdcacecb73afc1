/*
 * Takes the payment system's reply to the Alipay verification request, decrypts it and checks its
 * local signature. A valid signature starts an AlipayPayTask on a new thread with the PAY_DATA
 * string. An empty reply, a failed signature and a failure call each end in PayBase.notifyFailure,
 * which clears the payment type and informs the shared callback.
 */
package app.pay.flow;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import app.pay.sdk.PaySignature;

import com.zalroria.pay.interfaces.VerifyDataCallBack;

import java.util.HashMap;

// 支付宝支付数据验证回调
public class AlipayVerifyCallback implements VerifyDataCallBack {
    public final AlipayManager payManager;
    public final Activity activity;

    public AlipayVerifyCallback(AlipayManager payManager, Activity activity) {
        this.payManager = payManager;
        this.activity = activity;
    }

    @Override
    public void failure(String msg) {
        PayBase.notifyFailure(msg);
        Log.i("PAY-SDK", "支付系统验证支付数据异常---" + msg);
    }

    @Override
    public void result(String data) {
        if (!TextUtils.isEmpty(data)) {
            String decrypt = PaySignature.decryptPaymentResponse(data);
            // The casts need IS_SIGN to hold a Boolean and PAY_DATA a String.
            HashMap<String, Object> checkLocalSignature = (HashMap<String, Object>) PaySignature.verifyLocalSignature(decrypt);
            if ((boolean) checkLocalSignature.get("IS_SIGN")) {
                String paymentData = (String) checkLocalSignature.get("PAY_DATA");
                Log.i("PAY-SDK", "调起ALI——PAY的支付数据---" + paymentData);
                // A separate thread is used because AlipayPayTask blocks in payV2 until the
                // payment page returns.
                new Thread(new AlipayPayTask(payManager, activity, paymentData)).start();
            } else {
                Log.i("PAY-SDK", "本地验证支付数据返回结果未通过");
                PayBase.notifyFailure("System unknown error");
            }
        } else {
            Log.i("PAY-SDK", "验证支付数据返回结果为---NULL");
            PayBase.notifyFailure("System unknown error");
        }
    }
}
