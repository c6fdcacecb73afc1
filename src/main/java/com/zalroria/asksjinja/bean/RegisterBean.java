/*
 * Holds a registration response: an Integer success flag, an error code and message, and a payload
 * describing the created account and its device session. The payload carries customer and account
 * identifiers, login method, icon, nickname, device brand, system and version, a token string, a
 * language id, an update time and a UTC timestamp. Values are only stored, and no field is checked
 * or converted.
 */
package com.zalroria.asksjinja.bean;

public class RegisterBean {

    /**
     * A wrapper type, so it is null when never set, and comparing it with an int then throws
     * NullPointerException.
     */
    private Integer is_success;
    private String error_code;
    private String error_msg;
    private ResponseDataBean response_data;

    public Integer getIs_success() {
        return is_success;
    }

    public void setIs_success(Integer is_success) {
        this.is_success = is_success;
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public ResponseDataBean getResponse_data() {
        return response_data;
    }

    public void setResponse_data(ResponseDataBean response_data) {
        this.response_data = response_data;
    }

    /**
     * Has the same fields as LoginBean.ResponseDataBean but is its own type. Code handling both
     * must map one to the other by hand, and a new field has to be added to each class.
     */
    public static class ResponseDataBean {

        private Integer customer_id;
        private String app_uuid;
        private String user_account;
        private Integer login_method;
        /**
         * Declared as Object, so any value can be stored. Callers must check its runtime type
         * before casting.
         */
        private Object acc_icon;
        private String nickname;
        private String mobile_brand;
        private Integer phone_systems;
        private String sys_version_code;
        /**
         * The setter stores the String as given, including null or empty values.
         */
        private String str_token;
        private Integer language_id;
        /**
         * update_datetime stays a String and utc_timestamp a Double. This class does not parse
         * them, compare them or keep them consistent.
         */
        private String update_datetime;
        /**
         * Casting this Double to long drops the fraction toward zero, so 2.7 becomes 2. A null
         * value throws on unboxing.
         */
        private Double utc_timestamp;

        public Integer getCustomer_id() {
            return customer_id;
        }

        public void setCustomer_id(Integer customer_id) {
            this.customer_id = customer_id;
        }

        public String getApp_uuid() {
            return app_uuid;
        }

        public void setApp_uuid(String app_uuid) {
            this.app_uuid = app_uuid;
        }

        public String getUser_account() {
            return user_account;
        }

        public void setUser_account(String user_account) {
            this.user_account = user_account;
        }

        public Integer getLogin_method() {
            return login_method;
        }

        public void setLogin_method(Integer login_method) {
            this.login_method = login_method;
        }

        public Object getAcc_icon() {
            return acc_icon;
        }

        public void setAcc_icon(Object acc_icon) {
            this.acc_icon = acc_icon;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getMobile_brand() {
            return mobile_brand;
        }

        public void setMobile_brand(String mobile_brand) {
            this.mobile_brand = mobile_brand;
        }

        public Integer getPhone_systems() {
            return phone_systems;
        }

        public void setPhone_systems(Integer phone_systems) {
            this.phone_systems = phone_systems;
        }

        public String getSys_version_code() {
            return sys_version_code;
        }

        public void setSys_version_code(String sys_version_code) {
            this.sys_version_code = sys_version_code;
        }

        public String getStr_token() {
            return str_token;
        }

        public void setStr_token(String str_token) {
            this.str_token = str_token;
        }

        public Integer getLanguage_id() {
            return language_id;
        }

        public void setLanguage_id(Integer language_id) {
            this.language_id = language_id;
        }

        public String getUpdate_datetime() {
            return update_datetime;
        }

        public void setUpdate_datetime(String update_datetime) {
            this.update_datetime = update_datetime;
        }

        public Double getUtc_timestamp() {
            return utc_timestamp;
        }

        public void setUtc_timestamp(Double utc_timestamp) {
            this.utc_timestamp = utc_timestamp;
        }
    }
}
