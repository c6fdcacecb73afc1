/*
 * Sends payment data and its signature, with the current PayUtils.payChannel, to the verify
 * endpoint through PaySignature.verifyWithServer and hands the reply to a VerifyDataCallBack;
 * result and failure run on whichever thread runs this task.
 */
package app.pay.flow;

import android.util.Log;

import com.zalroria.pay.interfaces.VerifyDataCallBack;

import app.pay.sdk.PayApiConfig;
import app.pay.sdk.PaySignature;
import app.pay.util.PayUtils;

public final class VerifyRequestTask implements Runnable {
    public final String data;
    public final String sign;
    public final VerifyDataCallBack callback;

    public VerifyRequestTask(String data, String sign, VerifyDataCallBack callback) {
        this.data = data;
        this.sign = sign;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            Log.i("PAY-SDK", "开始请求支付系统验证支付数据");
            String response = PaySignature.verifyWithServer(
                    PayApiConfig.Endpoints.VERIFY_URL,
                    data,
                    sign,
                    PayUtils.payChannel
            );
            callback.result(response);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("PAY-SDK",
                    "请求到的支付系统验证支付数据异常---" + e);
            // Any exception, including one thrown inside callback.result, ends here and is
            // reported with an empty message.
            callback.failure("");
        }
    }
}
