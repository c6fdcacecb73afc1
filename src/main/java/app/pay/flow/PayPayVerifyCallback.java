/*
 * Receives the server's verification reply for PayPay, decrypts it and checks its local signature;
 * when the signature holds, the signed payment data is launched as a URL on a new thread, and an
 * empty reply or a bad signature is reported as a failure.
 */
package app.pay.flow;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.zalroria.pay.interfaces.VerifyDataCallBack;

import java.util.HashMap;

import app.pay.sdk.PaySignature;

public class PayPayVerifyCallback implements VerifyDataCallBack {
    public final PayPayProvider payPay;
    public final Activity activity;

    public PayPayVerifyCallback(PayPayProvider payPay, Activity activity) {
        this.payPay = payPay;
        this.activity = activity;
    }

@Override
	public void failure(String msg) {
		PayBase.notifyFailure(msg);
    	Log.i("PAY-SDK",
					"支付系统验证支付数据异常---" + msg);
	}

@Override
	public void result(String response) {
		Log.i("PAY-SDK",
					"请求到的支付系统验证支付数据---" + response);
			if (!TextUtils.isEmpty(response)) {
				String decrypted = PaySignature.decryptPaymentResponse(response);
				HashMap<String, Object> resultMap = (HashMap) PaySignature.verifyLocalSignature(decrypted);
				
				// IS_SIGN must be present, because a null would throw when unboxed.
				if((boolean)resultMap.get("IS_SIGN")) {
					String payData = (String) resultMap.get("PAY_DATA");
					Log.i("PAY-SDK", "调起PAY——PAY的支付数据---" + payData);
					// PAY_DATA is the URL that PayPayLaunchTask opens.
					PayPayLaunchTask job = new PayPayLaunchTask(payPay, activity, payData);
					new Thread(job).start();
				} else {
					Log.i("PAY-SDK",
							"本地验证支付数据返回结果未通过");
					// Unlike the PAY.JP path, a failed signature is reported as a plain failure,
					// not as a result status.
					PayBase.notifyFailure("System unknown error");
				}
				
			} else {
				Log.i("PAY-SDK",
						"验证支付数据返回结果为---NULL");
				PayBase.notifyFailure("System unknown error");
			}
		}
}
