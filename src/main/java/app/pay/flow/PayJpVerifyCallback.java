/*
 * Handles the server's verification reply for PAY.JP: decrypts it, checks its local signature,
 * reads the public key and merchant account from the signed JSON, initialises PAY.JP with that key
 * and sends message 999 to the payment handler, which opens the card window.
 */
package app.pay.flow;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.zalroria.pay.entity.PayJpEntity;
import com.zalroria.pay.interfaces.VerifyDataCallBack;
import com.zalroria.pay.utils.Common;

import java.util.HashMap;

import app.pay.sdk.PaySignature;
import app.pay.util.JsonUtils;
import app.pay.util.PayUtils;

public class PayJpVerifyCallback implements VerifyDataCallBack {
    public final PayJpPayment owner;
    public final Activity activity;

    public PayJpVerifyCallback(PayJpPayment owner, Activity activity) {
        this.owner = owner;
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
			Log.i("PAY-SDK",
					"开始本地验证支付数据---" + decrypted);
			// The map carries IS_SIGN, a Boolean that must be present or unboxing throws, and
			// PAY_DATA, the signed JSON.
			HashMap<String, Object> resultMap = (HashMap) PaySignature.verifyLocalSignature(decrypted);
			
			if((boolean)resultMap.get("IS_SIGN")) {
				String payData = (String) resultMap.get("PAY_DATA");
				Log.i("PAY-SDK", "调起PAY——JP的支付数据---" + payData);
				PayJpEntity jpEntity;
				try {
					jpEntity = JsonUtils.parseJson(payData, PayJpEntity.class);
					String pubKey = jpEntity.getPub_key();
					Log.i("PAY-SDK","Pub_key:"+pubKey);
					
					// Key setup comes before message 999, so it is in place before the card form
					// can submit.
					Common.initPayJP(pubKey);
					String tenantId = jpEntity.getMerchant_account();
					Log.i("PAY-SDK","tenantId:"+tenantId);
					
					PayUtils.sendMessage(owner.handler, 999, tenantId);
				}catch (Exception e){
					Log.i("PAY-SDK","SYSTEM_UNKNOWN_ERROR---" +e);
					PayBase.notifyFailure("System unknown error");
				}
				
				// This line sits after the try block, so it also logs when parsing failed.
				Log.i("PAY-SDK",
						"本地验证支付数据返回结果已通过");
			} else {
				Log.i("PAY-SDK",
						"本地验证支付数据返回结果未通过");
				// A bad signature ends with status -1/-1 rather than a failure message.
				PayBase.notifyResultStatus(-1,-1);
			}
			
		} else {
			Log.i("PAY-SDK",
					"验证支付数据返回结果为---NULL");
			PayBase.notifyFailure("System unknown error");
		}
	}
}
