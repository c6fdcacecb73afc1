/*
 * Process-wide static state for the payment code: the current channel name, per-channel status
 * flags, the RSA keys, the WeChat app ID, and setup calls that wire the SDK's preference store and
 * PAY.JP. broadcastReceiver links it to MyBroadcastReceiver by registering a new receiver on an
 * action unique to that instance and sending exactly one broadcast to it.
 */
package com.zalroria.pay.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.zalroria.pay.receiver.MyBroadcastReceiver;

import app.pay.util.PayUtils;
import app.pay.util.PrefsStore;
import jp.pay.android.Payjp;

/**
 * SDK 的公共配置和状态：当前支付方式、各渠道的支付状态、密钥、微信 APPID
 */
public class Common {

    // 当前支付方式（wechat、alipay、line、paypay、stripe、payjp、google），结束后重置为 ""
    public static String PAYMENT_TYPE = "";

    // 各渠道的支付状态：0 未支付，1 成功，2 失败
    public static int WECHAT_PAYMENT_STATUS = 0;
    public static int ALI_PAYMENT_STATUS = 0;
    public static int LINE_PAYMENT_STATUS = 0;
    public static int PAYPAY_PAYMENT_STATUS = 0;
    public static int STRIPE_PAYMENT_STATUS = 0;
    public static int PAYJP_PAYMENT_STATUS = 0;
    public static int GOOGLE_PAYMENT_STATUS = 0;

    // 支付系统的公钥（RSA 1024，X.509，Base64）：加密发给支付系统的数据，验证支付系统的签名；
    // 设置 pay.public.key 时用设置的公钥（与 pay.api.url 一起指向另一个支付系统）
    public static final String PUBLIC_KEY = System.getProperty("pay.public.key", "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCh8A4vxJSHLQlSMYHEDCay/nlpTAvB/I2pLkcLkMT3PaSMhmaNfldugT65NR/UPtrY+hG3WzJ9LlfEJEc4rQ7W5l2VKKZW2VCtOf9EEt4g1orcRWoanfhz6EfuQ3HZMc9Z9xi3BHGZAlEq5L0fksnD/8ZTW268DH0cPK4cL+5pHwIDAQAB");
    // 应用的私钥（RSA 1024，PKCS#8，Base64）：给发出的数据签名，解密支付系统的响应
    public static final String PRIVATE_KEY = "MIICdQIBADANBgkqhkiG9w0BAQEFAASCAl8wggJbAgOAUpVJXFRxv+rojY8Ql07T8Tg//gk2nL8mLAmMGOsJ597srn9mCK60nQ/rBE9QewPdmjcvUEdA/8rrfdqUx5f1sW7wa8X641l0RPG4/N06WUi/lRbY2m/t80g5Y6vY+KU86pBsrtMWtIYrymVGJ6MQzoYXu8o12Ut/JLPDGotN0/7sFSj0ScWPQKVSoEYQ0rWviePpkLwkisH40uQ1mA36f2ib5AhUlsb8yb/Enm660+YOqe9udeTwWPaWwPR4LtJrq8oHI/KETi6NfSZec2Hs2rRpfISYODreRu7hjpRZg/9TyfVkZMotpOtupSVmWaAjHEBer8nF6qHmmDwoeUSO8F83+AHitgnBIzEfmSGMHD71mOD7Wi0KDjtLGStNtpjNaxcq7dClsfjazuouJEToFvGC43P9VYcTA2n603sgG3wKXMH+rnF0Y2pZqObLeLuZARUwbAHleA4xwZckcIlBHXlmRkaho8djHBT/PcIZpmDh41+2XqhnvreTGyhUP8jNHscaijmg5T7qw9JVqOn/1U0tJfXN43inBLu5AbwiBCgTdPGJ6ADQSpAo7Qw6N9Q3MqsRliH9tzo7uq89GGmgdsJFpkTayMH2pgBeFm1rZn9jIpcTMtVxJdYTR4z778jQGGoCHQxyIeI2/hXpzhMbxRCttoFbWynjKrPCYPQe3eI/RRzrU/q2A/os8/tEkaRQ4iTyPRf3GwRNR33GzAFJJhrrBnDiVp/X+5dJXW63sbH8uu+YubSeuozC3YN0okCS73ViM3Zr4KNzihtfrO1QSqReMd0l/ceu";

    /**
     * getWxAppId returns this empty default until registerWxAppId runs; each later call replaces
     * the stored ID.
     */
    private static String wxAppId = "";

    /**
     * PUBLIC_KEY is read from the pay.public.key system property once, when Common is first
     * loaded; setting the property after that has no effect, so tests must set it before any code
     * touches Common.
     */
    public static String getPublicKey() {
        return PUBLIC_KEY;
    }

    public static String getPrivateKey() {
        return PRIVATE_KEY;
    }

    // 在 Application 中调用，SDK 的本地存储（PAY.JP 卡信息）
    public static void initSharedUtil(Context context) {
        // Each call replaces PayUtils.prefs with a new store over the given context.
        PayUtils.prefs = new PrefsStore(context);
    }

    // 在 Application 中注册微信 APPID，微信支付前必须设置
    public static void registerWxAppId(String appId) {
        wxAppId = appId;
    }

    public static String getWxAppId() {
        return wxAppId;
    }

    // 用支付系统返回的公钥初始化 PAY.JP
    public static void initPayJP(String publicKey) {
        // The key goes straight to Payjp.init; nothing here checks for null or empty.
        Payjp.init(publicKey);
    }

    /**
     * 在 context 上注册支付广播接收者并发送广播（data、type 见 MyBroadcastReceiver），
     * 调用方保留返回的接收者，在销毁时注销
     */
    public static MyBroadcastReceiver broadcastReceiver(Context context, String data, int type) {
        // identityHashCode gives each receiver its own suffix, e.g. ACTION_PAYMENT + ".123456";
        // the intent below uses the same string, so only this receiver's filter matches it.
        MyBroadcastReceiver receiver = new MyBroadcastReceiver();
        // 每个接收者只收自己的广播，之前注册的接收者不会再次确认
        String action = MyBroadcastReceiver.ACTION_PAYMENT + "." + System.identityHashCode(receiver);
        IntentFilter filter = new IntentFilter(action);
        // The flag argument exists from API 33; RECEIVER_NOT_EXPORTED lets only broadcasts from
        // this app reach the receiver. Older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        Intent intent = new Intent(action);
        intent.putExtra(MyBroadcastReceiver.EXTRA_DATA, data);
        intent.putExtra(MyBroadcastReceiver.EXTRA_TYPE, type);
        // sendBroadcast is asynchronous: onReceive runs later on the main thread, after this
        // method has returned the receiver.
        context.sendBroadcast(intent);
        return receiver;
    }
}
