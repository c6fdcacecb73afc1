/*
 * Checks the payment system's reply to a pay-data verification and starts payment from it. A
 * non-empty reply is decrypted, then its local signature is checked. Signed pay data is parsed and
 * handed to WechatPayTask on a new thread. An empty reply or a failed signature reports "System
 * unknown error" through PayBase.notifyFailure, and failure() passes its message through the same
 * call.
 */
package app.pay.flow;

import android.text.TextUtils;
import android.util.Log;

import com.zalroria.pay.interfaces.VerifyDataCallBack;

import app.pay.sdk.PaySignature;
import app.pay.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class WechatVerifyCallback implements VerifyDataCallBack {

	/**
	 * The manager each WechatPayTask is started for; it is set once, at construction.
	 */
	public final WechatPayManager host;

	public WechatVerifyCallback(WechatPayManager host) {
		this.host = host;
	}

	@Override
	public void failure(String failure) {
		PayBase.notifyFailure(failure);
		Log.i("PAY-SDK", "支付系统验证支付数据异常---" + failure);
	}

	/**
	 * 支付系统验证支付数据返回结果
	 */
	@Override
	public void result(String result) {
		if (!TextUtils.isEmpty(result)) {
			result = PaySignature.decryptPaymentResponse(result);
			HashMap<String, Object> paramsMap = (HashMap) PaySignature.verifyLocalSignature(result);
			// verifyLocalSignature returns a map in which IS_SIGN holds the check's outcome and
			// PAY_DATA the signed payload.
			if ((boolean) paramsMap.get("IS_SIGN")) {
				String payData = (String) paramsMap.get("PAY_DATA");
				if (!TextUtils.isEmpty(payData)) {
					try {
						// parseJson returns null on malformed JSON rather than throwing, so
						// payParams can be null here.
						Map payParams = JsonUtils.parseJson(payData, Map.class);
						Log.i("PAY-SDK", "调起ALI——PAY的支付数据---" + payData);
						// The parsed map goes to WechatPayTask on its own thread, so this callback
						// returns at once.
						Runnable payRunnable = new WechatPayTask(this.host, payParams);
						Thread payThread = new Thread(payRunnable);
						payThread.start();
					} catch (Exception e) {
						Log.i("PAY-SDK", "支付数据异常---" + payData);
					}
				} else {
					// An empty PAY_DATA is only logged here; nothing is sent to
					// PayBase.notifyFailure on this branch.
					Log.i("PAY-SDK", "本地支付数据返回结果---NULL");
				}
			} else {
				Log.i("PAY-SDK", "本地验证支付数据返回结果未通过");
				PayBase.notifyFailure("System unknown error");
			}
		} else {
			Log.i("PAY-SDK", "验证支付数据接口返回结果失败---");
			PayBase.notifyFailure("System unknown error");
		}
	}
}
