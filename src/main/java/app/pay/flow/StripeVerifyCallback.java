package app.pay.flow;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.zalroria.pay.interfaces.VerifyDataCallBack;

import app.pay.sdk.PaySignature;

import java.util.HashMap;

public class StripeVerifyCallback implements VerifyDataCallBack {

	public final StripePayment host;

	public StripeVerifyCallback(StripePayment host) {
		this.host = host;
	}

	@Override
	public void failure(String failure) {
		PayBase.notifyFailure(failure);
		Log.i("PAY-SDK", "支付系统验证支付数据异常---" + failure);
	}

	@Override
	public void result(String result) {
		Log.i("PAY-SDK", "请求到的支付系统验证支付数据---" + result);
		if (!TextUtils.isEmpty(result)) {
			result = PaySignature.decryptPaymentResponse(result);
			// The unboxing cast below throws NullPointerException if the map has no "IS_SIGN"
			// entry.
			HashMap<String, Object> paramsMap = (HashMap) PaySignature.verifyLocalSignature(result);
			if ((boolean) paramsMap.get("IS_SIGN")) {
				// Stored on the host before sending, because PageLoader reads payUrl when it
				// runs rather than when it is built.
				this.host.payUrl = (String) paramsMap.get("PAY_DATA");
				Log.i("PAY-SDK", "调起Stripe的支付数据---" + this.host.payUrl);

				// what = 0 carries the pay URL as obj to the host handler.
				Message msg = new Message();
				msg.what = 0;
				msg.obj = this.host.payUrl;
				this.host.handler.sendMessage(msg);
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
