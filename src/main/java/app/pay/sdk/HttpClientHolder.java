/*
 * Holds a lazily created shared instance, and building one sets up an OkHttpClient with 30-second
 * connect, write and read timeouts plus a Handler bound to the main looper.
 */
package app.pay.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 请求客户端实例holder
 */
public class HttpClientHolder {
    public HttpClientHolder() {
        // 初始化客户端实例
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS) // 连接超时：30秒
                .writeTimeout(30, TimeUnit.SECONDS)   // 发送超时：30秒
                .readTimeout(30, TimeUnit.SECONDS)    // 读取超时：30秒
                .build();
        Handler mainHandler = new Handler(Looper.getMainLooper());
    }


    /**
     * Assigned by PaySignature.verifyWithServer, which checks for null both before and after
     * locking on HttpClientHolder.class.
     */
    public static HttpClientHolder INSTANCE;

}
