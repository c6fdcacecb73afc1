/*
 * Builds a WeChat PayReq from a parameter map and sends it through the shared PayBase.wxApi.
 * Failure is reported through PayBase.notifyFailure when the API is unregistered or the data can't
 * be read.
 */
package app.pay.flow;

import android.util.Log;

import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.Map;

public class WechatPayTask implements Runnable {
	public final Map params;

	public WechatPayTask(WechatPayManager host, Map params) {
		this.params = params;
	}

	@Override
	public void run() {
		try {
			PayReq request = new PayReq();
			// Key casing is mixed (appId, partnerid, prepay_id) and must match exactly. A missing
			// key leaves the field null, and a non-String value throws a ClassCastException that
			// is caught below.
			request.appId = (String) this.params.get("appId");
			request.partnerId = (String) this.params.get("partnerid");
			request.prepayId = (String) this.params.get("prepay_id");
			request.packageValue = (String) this.params.get("package");
			request.nonceStr = (String) this.params.get("nonceStr");
			request.timeStamp = (String) this.params.get("timeStamp");
			request.sign = (String) this.params.get("sign");

			if (PayBase.wxApi != null) {
				Log.i("PAY-SDK", "调起微信支付");
				PayBase.wxApi.sendReq(request);
			} else {
				Log.i("PAY-SDK", "微信支付未注册");
				PayBase.notifyFailure("Please register wechat APPID in application first");
			}
		} catch (Exception e) {
			PayBase.notifyFailure("Payment data error: " + e);
		}
	}
}
