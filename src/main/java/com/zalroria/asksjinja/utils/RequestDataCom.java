/*
 * Wraps each server call the app makes in a static method that builds a parameter map, mostly from
 * values held in Constant, and passes it to HttpRetrofit with an RxJava Observer. Most responses
 * arrive as a BaseEntity envelope whose is_success flag and response_data decide the outcome; the
 * payment-method call instead receives the raw body string. On success the data is serialised back
 * to JSON and handed to the caller's ResultCallBack, and some calls first copy fields from it into
 * Constant, such as token, account, customer ID, order code and merchant ID. Error code "008"
 * clears the login flag and "012" clears the registered flag; onMacAddress then starts login or
 * registration itself, while the order and notice calls go through onTokenInvalid. Every result
 * reaches the caller through onResultCallBack, which tolerates a null callback.
 */
package com.zalroria.asksjinja.utils;

import android.content.Context;
import android.os.Build;

import com.zalroria.asksjinja.entity.BaseEntity;
import com.zalroria.asksjinja.entity.LoginEntity;
import com.zalroria.asksjinja.entity.PayDataEntity;
import com.zalroria.asksjinja.entity.PayMethodEntity;
import com.zalroria.asksjinja.entity.PayResultEntity;
import com.zalroria.asksjinja.entity.RegisterEntity;
import com.zalroria.asksjinja.interfaces.ResultCallBack;
import com.zalroria.asksjinja.okhttp.HttpRetrofit;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class RequestDataCom {

    //////////////////////用户相关start////////////////////////
    // 登录
    public static void onLogin(final ResultCallBack mCallBack) {
        // The account sent is whatever Constant currently holds, which both onRegister and an
        // earlier successful login write.
        HashMap<String, Object> mInputData = new HashMap<>();
        mInputData.put("login_method", Constant.LOGIN_METHOD);
        mInputData.put("customer_account", Constant.getUserAccount());
        HttpRetrofit.onLogin(mInputData, new Observer<BaseEntity>() {

            // The Disposable is not kept, so nothing in this class can cancel the request once it
            // has started.
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseEntity mEntity) {
                try {
                    // Success needs both is_success == 1 and non-null response_data; anything
                    // else, including is_success 1 with null data, takes the failure branch with
                    // an empty payload.
                    if (mEntity.getIs_success() == 1 && mEntity.getResponse_data() != null) {
                        // response_data is untyped here, so it is turned back into JSON and parsed
                        // into LoginEntity; the caller receives this same JSON string.
                        String result = FastjsonUtils.toJson(mEntity.getResponse_data());
                        LoginEntity mLoginEntity = FastjsonUtils.fromJson(result, LoginEntity.class);
                        // Login flag, token, account and customer ID are all stored before the
                        // callback runs, so the callback can already rely on them.
                        Constant.setLoginStatus(true); // 成功:已登录
                        Constant.setToken(mLoginEntity.getStr_token());
                        Constant.setUserAccount(mLoginEntity.getCustomer_account());
                        Constant.setCustomerId(mLoginEntity.getCustomer_id());
                        onResultCallBack(true, result, mCallBack);
                    } else {
                        // Only error code "012" changes state on failure here, clearing the
                        // registered flag; registration itself is not started from this method.
                        if (mEntity.getIs_success() == 0 && "012".equals(mEntity.getError_code())) {
                            Constant.setRegisterStatus(false); // 登录失败：该用户未注册
                        }
                        onResultCallBack(false, "", mCallBack);
                    }


                } catch (Exception e) {
                    // Any exception raised while converting or storing the data becomes a failure
                    // whose payload is the exception's toString text.
                    onResultCallBack(false, e + "", mCallBack);

                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors signalled through the Observable are reported the same way, with the
                // Throwable's text as the payload.
                onResultCallBack(false, e + "", mCallBack);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    // 注册
    public static void onRegister(final ResultCallBack mCallBack) {
        // Registration sends only device details (model, Constant.ANDROID_SYSTEM and the OS
        // release string); the account and IDs come back from the server.
        HashMap<String, Object> mInputData = new HashMap<>();
        mInputData.put("mobile_brand", Build.MODEL);
        mInputData.put("phone_systems", Constant.ANDROID_SYSTEM);
        mInputData.put("sys_version_code", Build.VERSION.RELEASE);
        HttpRetrofit.onRegister(mInputData, new Observer<BaseEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseEntity mEntity) {
                try {
                    if (mEntity.getIs_success() == 1 && mEntity.getResponse_data() != null) {
                        String result = FastjsonUtils.toJson(mEntity.getResponse_data());
                        RegisterEntity mRegisterEntity = FastjsonUtils.fromJson(result, RegisterEntity.class);
                        // A successful registration marks the user as both registered and logged
                        // in, but unlike onLogin it stores no token.
                        Constant.setRegisterStatus(true); // 注册成功
                        Constant.setLoginStatus(true); // 注册成功，并登录成功!

                        // Appending "" turns a null app_uuid or account into the text "null"
                        // rather than storing null.
                        Constant.setAppUUID(mRegisterEntity.getApp_uuid()+""); // 注册信息保存
                        Constant.setUserAccount(mRegisterEntity.getCustomer_account()+""); // 注册信息保存
                        Constant.setCustomerId(mRegisterEntity.getCustomer_id()); // 注册信息保存


                        onResultCallBack(true, result, mCallBack);
                    } else {
                        onResultCallBack(false, "", mCallBack);
                    }


                } catch (Exception e) {
                    onResultCallBack(false, e + "", mCallBack);

                }
            }

            @Override
            public void onError(Throwable e) {
                onResultCallBack(false, e + "", mCallBack);
            }

            @Override
            public void onComplete() {
            }
        });
    }
    //////////////////////用户相关end////////////////////////

    //////////////////////语言相关start////////////////////////
    // 语言选择
    public static void onLanguage(final ResultCallBack mCallBack) {
        HashMap<String, Object> mInputData = new HashMap<>();
        // The language list is always requested with language_type "1"; on success the caller gets
        // the raw JSON of response_data without further parsing.
        mInputData.put("language_type", "1");
        HttpRetrofit.onLanguage(mInputData, new Observer<BaseEntity>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseEntity mEntity) {
                try {
                    if (mEntity.getIs_success() == 1 && mEntity.getResponse_data() != null) {
                        String result = FastjsonUtils.toJson(mEntity.getResponse_data());
                        onResultCallBack(true, result, mCallBack);
                    } else {
                        onResultCallBack(false, "", mCallBack);
                    }

                } catch (Exception e) {
                    onResultCallBack(false, e + "", mCallBack);

                }

            }

            @Override
            public void onError(Throwable e) {
                onResultCallBack(false, e + "", mCallBack);

            }

            @Override
            public void onComplete() {

            }
        });
    }
    //////////////////////语言相关end////////////////////////

    //////////////////////版本相关start////////////////////////
    // 获取版本号
    public static void onVersion(final ResultCallBack mCallBack) {
        HashMap<String, Object> mInputData = new HashMap<>();
        // The version lookup always uses this fixed app name, so the result does not depend on any
        // stored state.
        mInputData.put("app_name", "UFO.ANDROID"); // APP 名称
        HttpRetrofit.onAppVersion(mInputData, new Observer<BaseEntity>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseEntity mEntity) {
                try {
                    if (mEntity.getIs_success() == 1 && mEntity.getResponse_data() != null) {
                        String result = FastjsonUtils.toJson(mEntity.getResponse_data());
                        onResultCallBack(true, result, mCallBack);
                    } else {
                        onResultCallBack(false, "", mCallBack);
                    }
                } catch (Exception e) {
                    onResultCallBack(false, e + "", mCallBack);

                }
            }

            @Override
            public void onError(Throwable e) {
                onResultCallBack(false, e + "", mCallBack);

            }

            @Override
            public void onComplete() {

            }
        });
    }
    //////////////////////版本相关end////////////////////////

    //////////////////////国际相关start////////////////////////
    // GET 国际化
    public static void onInternational(final ResultCallBack mCallBack) {
        HashMap<String, Object> mInputData = new HashMap<>();
        // Both IDs are read from Constant and sent as strings, so the caller sets the language and
        // page ID in Constant before calling.
        mInputData.put("language_id", String.valueOf(Constant.getLanguageId())); // 语言ID
        mInputData.put("page_id", String.valueOf(Constant.getPageId())); // 页面ID
        HttpRetrofit.onInternational(mInputData, new Observer<BaseEntity>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseEntity mEntity) {
                try {
                    if (mEntity.getIs_success() == 1 && mEntity.getResponse_data() != null) {
                        String result = FastjsonUtils.toJson(mEntity.getResponse_data());
                        onResultCallBack(true, result, mCallBack);
                    } else {
                        onResultCallBack(false, "", mCallBack);
                    }
                } catch (Exception e) {
                    onResultCallBack(false, e + "", mCallBack);
                }
            }

            @Override
            public void onError(Throwable e) {
                onResultCallBack(false, e + "", mCallBack);

            }

            @Override
            public void onComplete() {

            }
        });
    }
    //////////////////////国际相关end////////////////////////

    //////////////////////机械相关start////////////////////////
    // 根据二维码查询机械信息
    public static void onMacAddress(final ResultCallBack mCallBack) {
        HashMap<String, Object> mInputData = new HashMap<>();
        // The QR code to look up is read from Constant, so it must be stored there before this
        // call.
        mInputData.put("qr_code", Constant.getQRCode()); // 二维码
        HttpRetrofit.onScanQRCode(mInputData, new Observer<BaseEntity>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseEntity mEntity) {
                try {
                    if (mEntity.getIs_success() == 1 && mEntity.getResponse_data() != null) {
                        String result = FastjsonUtils.toJson(mEntity.getResponse_data());
                        onResultCallBack(true, result, mCallBack);
                    } else {
                        // On "008" the login flag is cleared and onLogin runs with a null
                        // callback; on "012" the registered flag is cleared and onRegister runs
                        // the same way. The caller gets failure straight away, before that login
                        // or registration finishes, and the QR lookup itself is not repeated.
                        if (mEntity.getIs_success() == 0 && "008".equals(mEntity.getError_code())) {
                            Constant.setLoginStatus(false); // 未登录
                            onLogin(null);
                        } else if (mEntity.getIs_success() == 0 && "012".equals(mEntity.getError_code())) {
                            Constant.setRegisterStatus(false); // 未注册
                            onRegister(null);
                        }
                        onResultCallBack(false, "", mCallBack);
                    }
                } catch (Exception e) {
                    onResultCallBack(false, e + "", mCallBack);
                }
            }

            @Override
            public void onError(Throwable e) {
                onResultCallBack(false, e + "", mCallBack);
            }

            @Override
            public void onComplete() {

            }
        });
    }
    //////////////////////机械相关end////////////////////////

    //////////////////////商家总部相关start////////////////////////
    // 支付结果确认
    public static void onPaymentResult(final Context mContext, final ResultCallBack mCallBack) {
        HashMap<String, Object> mInputData = new HashMap<>();
        // The order number is read from Constant, which onOrderCodeAndPaymentData fills on
        // success.
        mInputData.put("order_no", Constant.getOrderCode()); // 订单No
        HttpRetrofit.onPayResult(mInputData, new Observer<BaseEntity>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseEntity mEntity) {
                try {
                    if (mEntity.getIs_success() == 1 && mEntity.getResponse_data() != null) {
                        String result = FastjsonUtils.toJson(mEntity.getResponse_data());
                        PayResultEntity mPayResultEntity = FastjsonUtils.fromJson(result, PayResultEntity.class);
                        // A valid envelope can still report failure: if order_payment_status is
                        // false the callback gets (false, result) with the JSON, so a caller can
                        // tell an unpaid order (non-empty payload) from a failed request (empty
                        // string or exception text).
                        if (mPayResultEntity.isOrder_payment_status()) {
                            //支付结果成功
                            onResultCallBack(true, result, mCallBack);
                        } else {
                            //支付结果失败
                            onResultCallBack(false, result, mCallBack);
                        }
                    } else {
                        // On "008" onTokenInvalid shows a message using the given Context and
                        // resets the tab, then the caller still receives failure with an empty
                        // payload.
                        if (mEntity.getIs_success() == 0 && "008".equals(mEntity.getError_code())) {
                            //token失效
                            onTokenInvalid(mContext);
                        }
                        onResultCallBack(false, "", mCallBack);
                    }
                } catch (Exception e) {
                    onResultCallBack(false, e + "", mCallBack);
                }
            }

            @Override
            public void onError(Throwable e) {
                onResultCallBack(false, e + "", mCallBack);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    // 获取支付方式
    public static void onPayMethods(final Context mContext, final ResultCallBack mCallBack) {
        HashMap<String, Object> mInputData = new HashMap<>();
        mInputData.put("app_type", "1");
        // This Observer receives the raw body string and parses it into PayMethodEntity itself, so
        // the callback gets the whole envelope JSON rather than just response_data; app_type is
        // always "1".
        HttpRetrofit.onPaymentType(mInputData, new Observer<String>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String result) {
                try {
                    PayMethodEntity mPayMethodEntity = FastjsonUtils.fromJson(result, PayMethodEntity.class);
                    if (mPayMethodEntity.getIs_success() == 1 && mPayMethodEntity.getResponse_data() != null) {
                        // An empty method list counts as failure but still passes the JSON; for
                        // example is_success 1 with response_data [] yields (false, result).
                        if (mPayMethodEntity.getResponse_data() != null && mPayMethodEntity.getResponse_data().size() > 0) {
                            onResultCallBack(true, result, mCallBack);
                        } else {
                            onResultCallBack(false, result, mCallBack);
                        }
                    } else {
                        if (mPayMethodEntity.getIs_success() == 0 && "008".equals(mPayMethodEntity.getError_code())) {
                            //token失效
                            onTokenInvalid(mContext);
                        }
                        onResultCallBack(false, "", mCallBack);
                    }
                } catch (Exception e) {
                    onResultCallBack(false, e + "", mCallBack);
                }
            }

            @Override
            public void onError(Throwable e) {
                onResultCallBack(false, e + "", mCallBack);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    // 获取订单号及生成二维码数据
    public static void onOrderCodeAndPaymentData(final Context mContext, String payment_type, final ResultCallBack mCallBack) {
        HashMap<String, Object> mInputData = new HashMap<>();
        // Machine ID and amount come from Constant, while the payment type is the caller's
        // argument, so a different method can be chosen per call.
        mInputData.put("wishbox_id", Constant.getMachineId()); // 机器ID
        mInputData.put("payment_type", payment_type); // 支付方式
        mInputData.put("pay_amount", Constant.getPayAmount()); // 支付金额
        HttpRetrofit.onOrderPaymentData(mInputData, new Observer<BaseEntity>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseEntity mEntity) {
                try {
                    if (mEntity.getIs_success() == 1 && mEntity.getResponse_data() != null) {
                        String result = FastjsonUtils.toJson(mEntity.getResponse_data());
                        PayDataEntity mPayDataEntity = FastjsonUtils.fromJson(result, PayDataEntity.class);
                        // Order code and merchant ID are stored before the callback runs;
                        // onPaymentResult later sends this stored order code.
                        Constant.setOrderCode(mPayDataEntity.getMerchant_order_code());
                        Constant.setMerchantId(mPayDataEntity.getMerchant_id());
                        onResultCallBack(true, result, mCallBack);
                    } else {
                        if (mEntity.getIs_success() == 0 && "008".equals(mEntity.getError_code())) {
                            //token失效
                            onTokenInvalid(mContext);
                        }
                        onResultCallBack(false, "", mCallBack);
                    }
                } catch (Exception e) {
                    onResultCallBack(false, e + "", mCallBack);
                }
            }

            @Override
            public void onError(Throwable e) {
                onResultCallBack(false, e + "", mCallBack);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    // 获取购买历史
    public static void onHistoryData(final Context mContext, int query_year, int query_month, int start_index, int limit_count, final ResultCallBack mCallBack) {
        HashMap<String, Object> mInputData = new HashMap<>();
        // Year, month and paging values are sent as integers exactly as passed, with no range
        // checks in this method.
        mInputData.put("query_year", query_year); // 查询年
        mInputData.put("query_month", query_month); // 查询月
        mInputData.put("start_index", start_index); // 开始索引
        mInputData.put("limit_count", limit_count); // 查询数量
        HttpRetrofit.onOrderHistory(mInputData, new Observer<BaseEntity>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseEntity mEntity) {
                try {
                    if (mEntity.getIs_success() == 1 && mEntity.getResponse_data() != null) {
                        String result = FastjsonUtils.toJson(mEntity.getResponse_data());
                        onResultCallBack(true, result, mCallBack);
                    } else {
                        if (mEntity.getIs_success() == 0 && "008".equals(mEntity.getError_code())) {
                            //token失效
                            onTokenInvalid(mContext);
                        }
                        onResultCallBack(false, "", mCallBack);
                    }
                } catch (Exception e) {
                    onResultCallBack(false, e + "", mCallBack);
                }
            }

            @Override
            public void onError(Throwable e) {

                onResultCallBack(false, e + "", mCallBack);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    // 获取公告列表
    public static void onNoticeList(final Context mContext, int start_index, int limit_count, final ResultCallBack mCallBack) {
        HashMap<String, Object> mInputData = new HashMap<>();
        mInputData.put("start_index", start_index); // 开始索引
        mInputData.put("limit_count", limit_count); // 查询量
        HttpRetrofit.onNoticeList(mInputData, new Observer<BaseEntity>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseEntity mEntity) {
                try {
                    if (mEntity.getIs_success() == 1 && mEntity.getResponse_data() != null) {
                        String result = FastjsonUtils.toJson(mEntity.getResponse_data());
                        onResultCallBack(true, result, mCallBack);
                    } else {
                        if (mEntity.getIs_success() == 0 && "008".equals(mEntity.getError_code())) {
                            //token失效
                            onTokenInvalid(mContext);
                        }
                        onResultCallBack(false, "", mCallBack);
                    }
                } catch (Exception e) {
                    onResultCallBack(false, e + "", mCallBack);
                }
            }

            @Override
            public void onError(Throwable e) {
                onResultCallBack(false, e + "", mCallBack);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    // 获取公告详情
    public static void onNoticeDetail(final Context mContext, final ResultCallBack mCallBack) {
        HashMap<String, Object> mInputData = new HashMap<>();
        // The notice to fetch is chosen by the ID stored in Constant, not by an argument.
        mInputData.put("notice_id", Constant.getNoticeId()); // 公告ID
        HttpRetrofit.onNoticeDetail(mInputData, new Observer<BaseEntity>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseEntity mEntity) {
                try {
                    if (mEntity.getIs_success() == 1 && mEntity.getResponse_data() != null) {
                        String result = FastjsonUtils.toJson(mEntity.getResponse_data());
                        onResultCallBack(true, result, mCallBack);
                    } else {
                        if (mEntity.getIs_success() == 0 && "008".equals(mEntity.getError_code())) {
                            //token失效
                            onTokenInvalid(mContext);
                        }
                        onResultCallBack(false, "", mCallBack);
                    }
                } catch (Exception e) {
                    onResultCallBack(false, e + "", mCallBack);
                }
            }

            @Override
            public void onError(Throwable e) {
                onResultCallBack(false, e + "", mCallBack);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    // token失效
    public static void onTokenInvalid(Context mContext) {
        // Clears only the login flag, shows a long toast with a fixed message and switches the
        // navigation bar to tab 0 if one is set; no new login is started here.
        Constant.setLoginStatus(false); // 未登录
        ToastUtil.showLong(mContext,
                "\u64cd\u4f5c\u304c\u30bf\u30a4\u30e0\u30a2\u30a6\u30c8\u3057\u307e\u3057\u305f\u3002\u3082\u3046\u4e00\u5ea6\u3084\u308a\u76f4\u3057\u3066\u304f\u3060\u3055\u3044");
        if (Constant.navigationBar != null) {
            Constant.navigationBar.selectTab(0, false);
        }
    }

    // 用户信息不存在
    public static void onAccountNotExist(Context mContext) {
        // Mirrors onTokenInvalid for the registered flag: clears it, shows a fixed message and
        // returns to tab 0 when a navigation bar exists.
        Constant.setRegisterStatus(false); // 未注册
        ToastUtil.showLong(mContext,
                "\u30a2\u30ab\u30a6\u30f3\u30c8\u304c\u5b58\u5728\u3057\u307e\u305b\u3093\u3002\u518d\u767b\u9332\u3057\u3066\u304f\u3060\u3055\u3044");
        if (Constant.navigationBar != null) {
            Constant.navigationBar.selectTab(0, false);
        }
    }

    // 结果回调
    private static void onResultCallBack(boolean result, String response_data, final ResultCallBack mCallBack) {
        // A null callback makes the request fire-and-forget, which is how onMacAddress starts its
        // login and registration calls.
        if (mCallBack != null) {
            mCallBack.resultCallBack(result, response_data);
        }
    }
    //////////////////////商家总部相关end////////////////////////
}
