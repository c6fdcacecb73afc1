/*
 * Builds the payment service endpoint URLs from one base URL, which the pay.api.url system
 * property can override; each endpoint is that base followed by a v1/charge path.
 */
package app.pay.sdk;

/**
 * 支付系统API地址配置
 */
public class PayApiConfig {
    /**
     * Read once when PayApiConfig is initialised, so setting the property afterwards has no
     * effect; an override must end in a slash because the endpoint paths are appended without one.
     */
    public static final String BASE_URL = System.getProperty("pay.api.url", "http://" + "api.example" + ":" + "80" + "/");
    /**
     * 各支付服务请求接口地址
     */
    public static class Endpoints {
        public static final String PAYJP_CONFIRM_URL = BASE_URL + "v1/charge/payjp_pay_confirm";
        public static final String VERIFY_URL = BASE_URL + "v1/charge/verify";
        public static final String PAY_RESULT_URL = BASE_URL + "v1/charge/pay_result";
        public static final String CONFIRM_URL = BASE_URL + "v1/charge/confirm";
    }
}
