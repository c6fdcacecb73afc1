/*
 * Holds a payment response: an Integer success flag and a payload of six strings. These are a
 * token, a merchant id, a channel, a trade code, a merchant order code and a result. The class
 * only stores values, and none is parsed or checked here.
 */
package com.zalroria.asksjinja.bean;

public class StripeBean {

    private Integer is_success;
    /**
     * Null when the payload was never set, so callers check it before reading any of the six
     * strings.
     */
    private ResponseDataBean response_data;

    public Integer getIs_success() {
        return is_success;
    }

    public void setIs_success(Integer is_success) {
        this.is_success = is_success;
    }

    public ResponseDataBean getResponse_data() {
        return response_data;
    }

    public void setResponse_data(ResponseDataBean response_data) {
        this.response_data = response_data;
    }

    public static class ResponseDataBean {

        private String zalroria_token;
        private String merchant_id;
        private String channel;
        /**
         * trade_code and merchant_order_code are separate strings, and nothing here links one to
         * the other.
         */
        private String trade_code;
        private String merchant_order_code;
        /**
         * result is a String, not a Boolean. Success has to be judged by comparing its text, and
         * this class defines no values for that.
         */
        private String result;

        public String getTrade_code() {
            return trade_code;
        }

        public void setTrade_code(String trade_code) {
            this.trade_code = trade_code;
        }

        public String getMerchant_id() {
            return merchant_id;
        }

        public void setMerchant_id(String merchant_id) {
            this.merchant_id = merchant_id;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getMerchant_order_code() {
            return merchant_order_code;
        }

        public void setMerchant_order_code(String merchant_order_code) {
            this.merchant_order_code = merchant_order_code;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getZalroria_token() {
            return zalroria_token;
        }

        public void setZalroria_token(String zalroria_token) {
            this.zalroria_token = zalroria_token;
        }
    }
}
