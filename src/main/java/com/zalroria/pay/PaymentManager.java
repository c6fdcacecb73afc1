/*
 * Static entry points start one payment per provider, and all of them share static state. Each
 * stores the callback in PayBase.paymentCallback before validating, reports bad input through
 * PayBase.notifyFailure, and copies the request into static PayUtils and Common fields. Six of the
 * seven then call PaySignature.signAndEncryptPayment and pass its SIGN_RESULT and ENCODE_DATA to
 * verifyPaymentAsync, together with a provider callback that holds that provider's singleton.
 * Google Pay instead builds an IsReadyToPay request and checks readiness through a PaymentsClient.
 * Because the fields are static, a second call made before the first completes overwrites the
 * first call's callback and data.
 */
package com.zalroria.pay;

import app.pay.sdk.PaySignature;
import app.pay.flow.AlipayManager;
import app.pay.flow.AlipayVerifyCallback;
import app.pay.flow.WechatVerifyCallback;
import app.pay.flow.GooglePayCompleteListener;
import app.pay.flow.GooglePayManager;
import app.pay.flow.LinePayCallback;
import app.pay.flow.LinePayManager;
import app.pay.flow.PayBase;
import app.pay.flow.PayJpPayment;
import app.pay.flow.PayJpVerifyCallback;
import app.pay.flow.PayPayProvider;
import app.pay.flow.PayPayVerifyCallback;
import app.pay.flow.WechatPayManager;
import app.pay.flow.StripePayment;
import app.pay.flow.StripeVerifyCallback;
import app.pay.util.PayUtils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;
import com.zalroria.pay.interfaces.PaymentCallBack;
import com.zalroria.pay.utils.Common;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;
import java.util.Optional;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentManager {

    public static void onWechatPayment(Context context, String payData, String nonce, String orderCode, PaymentCallBack callBack){

        // The callback is stored before the checks so that notifyFailure below can reach the
        // caller; a null callBack leaves the field null and nothing is reported.
        PayBase.paymentCallback = callBack;
        // Besides the arguments, the public and private keys in Common must be non-empty; an empty
        // nonce, for example, returns here before any signing.
        if (callBack == null || context == null
                || TextUtils.isEmpty(payData)
                || TextUtils.isEmpty(nonce)
                || TextUtils.isEmpty(orderCode)
                || TextUtils.isEmpty(Common.getPublicKey())
                || TextUtils.isEmpty(Common.getPrivateKey())) {
            Log.i("PAY-SDK", "微信---Invalid parameter");
            if (callBack != null) {
                PayBase.notifyFailure("Invalid parameter");
            }
            return;
        }



        boolean isSuccess = true;
        // 微信，注册到微信
        if (!TextUtils.isEmpty(Common.getWxAppId())) {
            // wxApi is created and registered only once and reused by later calls; the app id
            // comes from Common, not from the arguments.
            if (PayBase.wxApi == null) {
                Log.i("PAY-SDK", "开始注册微信支付");
                PayBase.wxApi = WXAPIFactory.createWXAPI(context, Common.getWxAppId(), false);
                PayBase.wxApi.registerApp(Common.getWxAppId());
            }
            Log.i("PAY-SDK", "微信支付注册成功的");
        } else {
            isSuccess = false;
            Log.i("PAY-SDK", "未发现有效的WX_APP_ID");
            PayBase.notifyFailure("Please register wechat APPID in application first");
        }

        // The request fields are written only after registration succeeds; signAndEncryptPayment
        // takes no parameters, so this method hands it nothing else.
        if (isSuccess) {
            PayUtils.payData = payData;
            // Every entry point sets the same fixed version string "2.0.0".
            PayUtils.sdkVersion = "2.0.0";
            PayUtils.nonceValue = nonce;
            PayUtils.orderCode = orderCode;
            Common.PAYMENT_TYPE = "wechat";
            // The WeChat status is reset to 0 on every call, as each provider's status field is in
            // its own method.
            Common.WECHAT_PAYMENT_STATUS = 0;
            // 进行加密设置根据
            WechatPayManager wechatPayment = WechatPayManager.InstanceHolder.INSTANCE;
            // A null map is only logged here; signAndEncryptPayment has already reported the
            // failure through the callback.
            Map<String, String> map = PaySignature.signAndEncryptPayment();
            if (map != null){
                // If either key is absent, map.get returns null and that null is passed on to
                // verifyPaymentAsync.
                String sign_result = map.get("SIGN_RESULT");
                String encode_data = map.get("ENCODE_DATA");
                Log.i("PAY-SDK", "开始请求支付系统验证支付数据---" + "signResult:" + sign_result + "---encodeData:" + encode_data);
                // The verification result is handed to the WechatPayManager instance through
                // WechatVerifyCallback.
                PaySignature.verifyPaymentAsync(sign_result, encode_data, new WechatVerifyCallback(wechatPayment));
            }else {
                Log.i("PAY-SDK", "加密和编码的数据为" + "---NULL");
            }

        } else {
            PayBase.notifyFailure("WeChat payment registration failed");
        }

    }




    /**
     * Validates the same fields as the WeChat path but takes an Activity and has no app
     * registration step.
     */
    public static void onLinePayment(Activity activity, String payData, String nonce, String orderCode, PaymentCallBack callBack){
        PayBase.paymentCallback = callBack;
        if (callBack == null || activity == null
                || TextUtils.isEmpty(payData)
                || TextUtils.isEmpty(nonce)
                || TextUtils.isEmpty(orderCode)
                || TextUtils.isEmpty(Common.getPublicKey())
                || TextUtils.isEmpty(Common.getPrivateKey())) {
            Log.i("PAY-SDK", "Line---Invalid parameter");
            if (callBack != null) {
                PayBase.notifyFailure("Invalid parameter");
            }
            return ;
        }
        PayUtils.payData = payData;
        PayUtils.sdkVersion = "2.0.0";
        PayUtils.nonceValue = nonce;
        PayUtils.orderCode = orderCode;
        Common.PAYMENT_TYPE = "line";
        Common.LINE_PAYMENT_STATUS = 0;
        // Every call shares the single instance from LinePayManagerHolder.
        LinePayManager linePayment = LinePayManager.LinePayManagerHolder.instance;
        // 进行加密设置根据
        Map<String, String> map = PaySignature.signAndEncryptPayment();
        if (map != null){
            String sign_result = map.get("SIGN_RESULT");
            String encode_data = map.get("ENCODE_DATA");
            Log.i("PAY-SDK", "开始请求支付系统验证支付数据---" + "signResult:" + sign_result + "---encodeData:" + encode_data);
            // LinePayCallback receives the activity as well as the singleton, so it can act on the
            // screen once verification returns.
            PaySignature.verifyPaymentAsync(sign_result, encode_data, new LinePayCallback(linePayment, activity));
        }else {
            Log.i("PAY-SDK", "加密和编码的数据为" + "---NULL");
        }

    }




    /**
     * Follows the Line flow exactly, with Alipay's type string, status field and AlipayManager
     * singleton.
     */
    public static void onALiPayment(Activity activity, String payData, String nonce, String orderCode, PaymentCallBack callBack){
        PayBase.paymentCallback = callBack;
        if (callBack == null || activity == null
                || TextUtils.isEmpty(payData)
                || TextUtils.isEmpty(nonce)
                || TextUtils.isEmpty(orderCode)
                || TextUtils.isEmpty(Common.getPublicKey())
                || TextUtils.isEmpty(Common.getPrivateKey())) {
            Log.i("PAY-SDK", "支付宝---Invalid parameter");
            if (callBack != null) {
                PayBase.notifyFailure("Invalid parameter");
            }
            return ;
        }

        PayUtils.payData = payData;
        PayUtils.sdkVersion = "2.0.0";
        PayUtils.nonceValue = nonce;
        PayUtils.orderCode = orderCode;
        Common.PAYMENT_TYPE = "alipay";
        Common.ALI_PAYMENT_STATUS = 0;
        AlipayManager aliPayment = AlipayManager.AlipayManagerHolder.instance;
        // 进行加密设置根据
        Map<String, String> map = PaySignature.signAndEncryptPayment();
        if (map != null){
            String sign_result = map.get("SIGN_RESULT");
            String encode_data = map.get("ENCODE_DATA");
            Log.i("PAY-SDK", "开始请求支付系统验证支付数据---" + "signResult:" + sign_result + "---encodeData:" + encode_data);
            PaySignature.verifyPaymentAsync(sign_result, encode_data, new AlipayVerifyCallback(aliPayment, activity));
        }else {
            Log.i("PAY-SDK", "加密和编码的数据为" + "---NULL");
        }
    }

    /**
     * Follows the Line flow. The assignments below run in a different order, which has no effect
     * because all of them finish before signing.
     */
    public static void onPayPayment(Activity activity, String payData, String nonce, String orderCode, PaymentCallBack callBack){
        PayBase.paymentCallback = callBack;
        if (callBack == null || activity == null
                || TextUtils.isEmpty(payData)
                || TextUtils.isEmpty(nonce)
                || TextUtils.isEmpty(orderCode)
                || TextUtils.isEmpty(Common.getPublicKey())
                || TextUtils.isEmpty(Common.getPrivateKey())) {
            Log.i("PAY-SDK", "PayPay---Invalid parameter");
            if (callBack != null) {
                PayBase.notifyFailure("Invalid parameter");
            }
            return ;
        }
        PayUtils.payData = payData;
        PayUtils.sdkVersion = "2.0.0";
        Common.PAYMENT_TYPE = "paypay";
        PayUtils.nonceValue = nonce;
        PayUtils.orderCode = orderCode;
        Common.PAYPAY_PAYMENT_STATUS = 0;
        PayPayProvider payPayProvider = PayPayProvider.PayPayHolder.instance;
        // 进行加密设置根据
        Map<String, String> map = PaySignature.signAndEncryptPayment();
        if (map != null){
            String sign_result = map.get("SIGN_RESULT");
            String encode_data = map.get("ENCODE_DATA");
            Log.i("PAY-SDK", "开始请求支付系统验证支付数据---" + "signResult:" + sign_result + "---encodeData:" + encode_data);
            // PayPayVerifyCallback is given the PayPayProvider singleton and the activity.
            PaySignature.verifyPaymentAsync(sign_result, encode_data, new PayPayVerifyCallback(payPayProvider, activity));
        }else {
            Log.i("PAY-SDK", "加密和编码的数据为" + "---NULL");
        }
    }


    /**
     * Unlike the other methods, orderCode comes before nonce here. Validation covers only
     * callBack, activity, payData and view, so nonce, orderCode, webView and the Common keys may
     * be empty or null.
     */
    public static void onStripePayment(Activity activity, String payData, String orderCode, String nonce, WebView webView, View view, PaymentCallBack callBack){
        PayBase.paymentCallback = callBack;
        if (callBack == null || activity == null
                || TextUtils.isEmpty(payData)
                || view == null) {
            Log.i("PAY-SDK", "Stripe---Invalid parameter");
            if (callBack != null) {
                PayBase.notifyFailure("Invalid parameter");
            }
            return ;
        }
        PayUtils.payData = payData;
        PayUtils.sdkVersion = "2.0.0";
        Common.PAYMENT_TYPE = "stripe";
        PayUtils.orderCode = orderCode;
        PayUtils.nonceValue = nonce;
        Common.STRIPE_PAYMENT_STATUS = 0;
        StripePayment stripePayment = StripePayment.StripeHolder.instance;
        // StripeVerifyCallback receives only the singleton, so the activity, WebView and loading
        // view reach it through these fields.
        stripePayment.activity = activity;
        stripePayment.webView = webView;
        stripePayment.loadingView = view;
        // 进行加密设置根据
        Map<String, String> map = PaySignature.signAndEncryptPayment();
        if (map != null){
            String sign_result = map.get("SIGN_RESULT");
            String encode_data = map.get("ENCODE_DATA");
            Log.i("PAY-SDK", "开始请求支付系统验证支付数据---" + "signResult:" + sign_result + "---encodeData:" + encode_data);
            PaySignature.verifyPaymentAsync(sign_result, encode_data, new StripeVerifyCallback(stripePayment));
        }else {
            Log.i("PAY-SDK", "加密和编码的数据为" + "---NULL");
        }
    }


    /**
     * Only callBack, activity and payData are checked; anchorView, nonce and orderCode are passed
     * on unchecked.
     */
    public static void onPayJpPayment(Activity activity, String payData, String nonce, String orderCode, View anchorView, PaymentCallBack callBack){
        PayBase.paymentCallback = callBack;
        if (callBack == null || activity == null
                || TextUtils.isEmpty(payData)) {
            Log.i("PAY-SDK", "Pay.jp---Invalid parameter");
            if (callBack != null) {
                PayBase.notifyFailure("Invalid parameter");
            }
            return ;
        }
        PayUtils.payData = payData;
        PayUtils.nonceValue = nonce;
        PayUtils.orderCode = orderCode;
        PayUtils.sdkVersion = "2.0.0";
        Common.PAYMENT_TYPE = "payjp";
        Common.PAYJP_PAYMENT_STATUS = 0;
        PayJpPayment payJpPayment = PayJpPayment.PayJpHolder.instance;
        // The activity and anchor view are set on the singleton before signing, so they are
        // already in place when the async verification returns.
        payJpPayment.activity = activity;
        payJpPayment.anchorView = anchorView;
        // 进行加密设置根据
        Map<String, String> map = PaySignature.signAndEncryptPayment();
        if (map != null){
            String sign_result = map.get("SIGN_RESULT");
            String encode_data = map.get("ENCODE_DATA");
            Log.i("PAY-SDK", "开始请求支付系统验证支付数据---" + "signResult:" + sign_result + "---encodeData:" + encode_data);
            PaySignature.verifyPaymentAsync(sign_result, encode_data, new PayJpVerifyCallback(payJpPayment, activity));
        }else {
            Log.i("PAY-SDK", "加密和编码的数据为" + "---NULL");
        }
    }

    /**
     * Google Pay skips signing and server verification here and starts with a device readiness
     * check.
     */
    public static void onGooglePayment(Activity activity, String payData, String nonce, String orderCode, PaymentCallBack callBack){
        PayBase.paymentCallback = callBack;
        if (callBack == null || activity == null
                || TextUtils.isEmpty(payData)) {
            Log.i("PAY-SDK", "Google---Invalid parameter");
            if (callBack != null) {
                PayBase.notifyFailure("Invalid parameter");
            }
            return ;
        }

        PayUtils.payData = payData;
        PayUtils.sdkVersion = "2.0.0";
        Common.PAYMENT_TYPE = "google";
        PayUtils.nonceValue = nonce;
        PayUtils.orderCode = orderCode;
        Common.GOOGLE_PAYMENT_STATUS = 0;
        // Failures after validation go through this singleton's sendMessage with code -1 rather
        // than through PayBase.notifyFailure.
        GooglePayManager googlePayment = GooglePayManager.GooglePayManagerHolder.instance;


        // Google Pay IsReadyToPay request: API version 2.0 with the allowed payment methods
        Optional<JSONObject> isReadyToPayJson;
        try {
            // Builds a request of the form
            // {"apiVersion":2,"apiVersionMinor":0,"allowedPaymentMethods":[card method]}.
            JSONObject isReadyToPayRequest = new JSONObject().put("apiVersion", 2).put("apiVersionMinor", 0);
            isReadyToPayRequest.put("allowedPaymentMethods", new JSONArray().put(PaySignature.buildCardPaymentMethod()));
            isReadyToPayJson = Optional.of(isReadyToPayRequest);
        } catch (JSONException e) {
            // Any JSONException raised while building the request becomes an empty Optional, and
            // the check below reports it.
            isReadyToPayJson = Optional.empty();
        }
        if (!isReadyToPayJson.isPresent()) {
            googlePayment.sendMessage(-1, "Failed to initialize payment environment");
            return;
        }
        IsReadyToPayRequest request = IsReadyToPayRequest.fromJson(isReadyToPayJson.get().toString());
        // A null parse result ends the call with its own message, distinct from the JSON-building
        // failure above.
        if (request == null) {
            googlePayment.sendMessage(-1, "Failed to initialize payment data");
            return;
        }
        // The client targets the production Wallet environment.
        PaymentsClient walletClient = Wallet.getPaymentsClient(activity, new Wallet.WalletOptions.Builder()
                .setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION)
                .build());
        // The client is kept on the singleton so later payment steps can reuse it.
        googlePayment.paymentsClient = walletClient;
        Task<Boolean> task = walletClient.isReadyToPay(request);
        // The readiness result arrives asynchronously in GooglePayCompleteListener, which receives
        // the activity; this method returns before that happens.
        task.addOnCompleteListener(new GooglePayCompleteListener(googlePayment, activity));
    }








}
