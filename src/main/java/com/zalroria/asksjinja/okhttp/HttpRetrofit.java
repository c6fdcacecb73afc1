/*
 * A static gateway to the app's HTTP API, built on Retrofit, OkHttp, Gson and RxJava 2. Every
 * public method goes through one lazily built ApiService. request serves endpoints parsed into
 * BaseEntity, while onPaymentType uses postRaw to give the caller the body as a String. One Gson
 * instance both serialises the input maps and decodes the responses.
 */
package com.zalroria.asksjinja.okhttp;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.zalroria.asksjinja.entity.BaseEntity;
import com.zalroria.asksjinja.utils.Constant;

import java.util.HashMap;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The app's backend calls. Each posts its parameters as a JSON body with the stored token in the
 * "token" header, runs on the io scheduler and answers the observer on the main thread. The base
 * URL is the system property "asks.api.url".
 */
public class HttpRetrofit {

    /**
     * Used when asks.api.url is not set. Retrofit requires a base URL ending in '/', and paths
     * such as v1/order/create are resolved against it.
     */
    public static final String DEFAULT_BASE_URL = "https://" + "api.example" + "/";

    interface ApiService {
        @POST
        Observable<BaseEntity> post(@Url String path, @Header("token") String token, @Body RequestBody body);

        /**
         * Observable<String> is handled by the scalars converter, which is registered first, so
         * the body arrives unparsed; BaseEntity is left to Gson.
         */
        @POST
        Observable<String> postRaw(@Url String path, @Header("token") String token, @Body RequestBody body);
    }

    // Whole numbers inside response_data stay integers, so re-serialised data keeps "1", not "1.0".
    private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    /**
     * One shared client keeps a single connection pool even when the service is rebuilt.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Both are guarded by the synchronized getApiService, and apiBaseUrl records the URL that
     * apiService was built for.
     */
    private static ApiService apiService;
    private static String apiBaseUrl;

    // The setting is read on every call; the service is rebuilt only when it changes.
    private static synchronized ApiService getApiService() {
        String baseUrl = System.getProperty("asks.api.url", DEFAULT_BASE_URL);
        // For example, changing the property to another host rebuilds the service on the next
        // call, while calls already started keep the old service.
        if (apiService == null || !baseUrl.equals(apiBaseUrl)) {
            apiService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(CLIENT)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(GSON))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            apiBaseUrl = baseUrl;
        }
        return apiService;
    }

    private static RequestBody jsonBody(HashMap<String, Object> mInputData) {
        // The content type comes from Constant.MEDIA_TYPE, and a null map serialises to the JSON
        // literal null.
        return RequestBody.create(MediaType.parse(Constant.MEDIA_TYPE), GSON.toJson(mInputData));
    }

    private static String token() {
        String token = Constant.getToken();
        // The header is always sent, with an empty value when no token is stored.
        return token == null ? "" : token;
    }

    private static void request(String path, HashMap<String, Object> mInputData, Observer<BaseEntity> observer) {
        // Subscribing starts the call. Network and parsing errors arrive in observer.onError on
        // the main thread.
        getApiService().post(path, token(), jsonBody(mInputData))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 登录
    public static void onLogin(HashMap<String, Object> mInputData, Observer<BaseEntity> observer) {
        request("v1/customer/login", mInputData, observer);
    }

    // 注册
    public static void onRegister(HashMap<String, Object> mInputData, Observer<BaseEntity> observer) {
        request("v1/customer/register", mInputData, observer);
    }

    // 语言
    public static void onLanguage(HashMap<String, Object> mInputData, Observer<BaseEntity> observer) {
        request("v1/app/language", mInputData, observer);
    }

    // 版本
    public static void onAppVersion(HashMap<String, Object> mInputData, Observer<BaseEntity> observer) {
        request("v1/app/version", mInputData, observer);
    }

    // 国际化
    public static void onInternational(HashMap<String, Object> mInputData, Observer<BaseEntity> observer) {
        request("v1/app/international", mInputData, observer);
    }

    // 二维码查询机械
    public static void onScanQRCode(HashMap<String, Object> mInputData, Observer<BaseEntity> observer) {
        request("v1/wishbox/qrcode", mInputData, observer);
    }

    // 支付结果
    public static void onPayResult(HashMap<String, Object> mInputData, Observer<BaseEntity> observer) {
        request("v1/order/pay_result", mInputData, observer);
    }

    // 下单及支付数据
    public static void onOrderPaymentData(HashMap<String, Object> mInputData, Observer<BaseEntity> observer) {
        request("v1/order/create", mInputData, observer);
    }

    // 购买历史
    public static void onOrderHistory(HashMap<String, Object> mInputData, Observer<BaseEntity> observer) {
        request("v1/order/history", mInputData, observer);
    }

    // 公告列表
    public static void onNoticeList(HashMap<String, Object> mInputData, Observer<BaseEntity> observer) {
        request("v1/notice/list", mInputData, observer);
    }

    // 公告详情
    public static void onNoticeDetail(HashMap<String, Object> mInputData, Observer<BaseEntity> observer) {
        request("v1/notice/detail", mInputData, observer);
    }

    // 支付方式，原样返回响应体
    public static void onPaymentType(HashMap<String, Object> mInputData, Observer<String> observer) {
        // Uses the same header, body and threading as request, but the observer receives the raw
        // body text and parses it itself.
        getApiService().postRaw("v1/order/payment_types", token(), jsonBody(mInputData))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
