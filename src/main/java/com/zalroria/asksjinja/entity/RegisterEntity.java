/*
 * Mutable data holder for a registration record. It carries the customer id and account, device
 * brand, phone system, system version code, app uuid, login method, language id, nickname, an
 * update datetime string and a Double UTC timestamp. It has the same fields and accessors as
 * LoginEntity except the token, so values can be copied across name for name.
 */
package com.zalroria.asksjinja.entity;

//*** 登録エンティティ ***//

public class RegisterEntity {

    /**
     * customer_id is a boxed Integer that stays null until setCustomer_id runs, so code that reads
     * it before then must handle null.
     */
    private Integer customer_id;
    private String customer_account;
    private String mobile_brand;
    private Integer phone_systems;
    private Integer login_method;
    private Integer language_id;
    /**
     * sys_version_code and app_uuid are kept as text, and phone_systems and login_method are kept
     * as integers; none of their values are checked here.
     */
    private String sys_version_code;
    private String app_uuid;
    private String update_datetime;
    private String nickname;
    private Double utc_timestamp;

    public String getApp_uuid() {
        return app_uuid;
    }

    public void setApp_uuid(String app_uuid) {
        this.app_uuid = app_uuid;
    }

    public String getCustomer_account() {
        return customer_account;
    }

    public void setCustomer_account(String customer_account) {
        this.customer_account = customer_account;
    }

    public Integer getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(Integer customer_id) {
        this.customer_id = customer_id;
    }

    public Integer getLanguage_id() {
        return language_id;
    }

    public void setLanguage_id(Integer language_id) {
        this.language_id = language_id;
    }

    public Integer getLogin_method() {
        return login_method;
    }

    public void setLogin_method(Integer login_method) {
        this.login_method = login_method;
    }

    public String getMobile_brand() {
        return mobile_brand;
    }

    public void setMobile_brand(String mobile_brand) {
        this.mobile_brand = mobile_brand;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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
