/*
 * Holds one order row stored on the device. greenDAO maps each field to a column of order_record.
 * Its generated code builds loaded rows through the all-arguments constructor, while the empty
 * constructor serves code that fills an order through setters. Only plain getters and setters
 * follow; no field is checked or derived here.
 */
package com.zalroria.asksjinja.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One local order; greenDAO entity of the "order_record" table (see OrderRecordDao).
 */
@Entity(nameInDb = "order_record")
public class OrderRecord {

    /**
     * A boxed Long, so null marks an order not yet inserted. With autoincrement the database
     * assigns the id on insert and greenDAO writes it back here.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * Keep the spelling as it is: greenDAO derives the column name and the accessor names
     * getCutomer_id and setCutomer_id from this field.
     */
    private int cutomer_id;
    private String user_account;
    private int store_id;
    private String store_name;
    private String machine_id;
    private String qr_code;
    private String order_code;
    /**
     * Stored as an int, so this record holds no fractional amounts.
     */
    private int payment_amount;
    private String payment_type;
    /**
     * The payment outcome is a plain flag, while order_status is free text with no set of values
     * fixed here.
     */
    private boolean payment_status;
    private String order_status;
    /**
     * Because the field is named isRecharge, its accessors are getIsRecharge and setIsRecharge
     * rather than isRecharge().
     */
    private boolean isRecharge;
    private boolean is_refund;
    /**
     * The creation moment is kept as separate year, month, day and time strings next to the full
     * create_date string. Nothing here keeps these five fields consistent with each other.
     */
    private String create_year;
    private String create_month;
    private String create_day;
    private String create_time;
    private String create_date;

    /**
     * The arguments follow the field order, starting with id. The generated DAO passes column
     * values in this same order, so the two must change together.
     */
    public OrderRecord(Long id, int cutomer_id, String user_account, int store_id, String store_name,
            String machine_id, String qr_code, String order_code, int payment_amount,
            String payment_type, boolean payment_status, String order_status, boolean isRecharge,
            boolean is_refund, String create_year, String create_month, String create_day,
            String create_time, String create_date) {
        this.id = id;
        this.cutomer_id = cutomer_id;
        this.user_account = user_account;
        this.store_id = store_id;
        this.store_name = store_name;
        this.machine_id = machine_id;
        this.qr_code = qr_code;
        this.order_code = order_code;
        this.payment_amount = payment_amount;
        this.payment_type = payment_type;
        this.payment_status = payment_status;
        this.order_status = order_status;
        this.isRecharge = isRecharge;
        this.is_refund = is_refund;
        this.create_year = create_year;
        this.create_month = create_month;
        this.create_day = create_day;
        this.create_time = create_time;
        this.create_date = create_date;
    }

    /**
     * Needed by greenDAO. Every field keeps its Java default (null, 0 or false) until it is set.
     */
    public OrderRecord() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getCutomer_id() {
        return this.cutomer_id;
    }

    public void setCutomer_id(int cutomer_id) {
        this.cutomer_id = cutomer_id;
    }

    public String getUser_account() {
        return this.user_account;
    }

    public void setUser_account(String user_account) {
        this.user_account = user_account;
    }

    public int getStore_id() {
        return this.store_id;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    public String getStore_name() {
        return this.store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getMachine_id() {
        return this.machine_id;
    }

    public void setMachine_id(String machine_id) {
        this.machine_id = machine_id;
    }

    public String getQr_code() {
        return this.qr_code;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    public String getOrder_code() {
        return this.order_code;
    }

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }

    public int getPayment_amount() {
        return this.payment_amount;
    }

    public void setPayment_amount(int payment_amount) {
        this.payment_amount = payment_amount;
    }

    public String getPayment_type() {
        return this.payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    /**
     * The boolean getters use a get prefix, matching the names greenDAO generates.
     */
    public boolean getPayment_status() {
        return this.payment_status;
    }

    public void setPayment_status(boolean payment_status) {
        this.payment_status = payment_status;
    }

    public String getOrder_status() {
        return this.order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public boolean getIsRecharge() {
        return this.isRecharge;
    }

    public void setIsRecharge(boolean isRecharge) {
        this.isRecharge = isRecharge;
    }

    public boolean getIs_refund() {
        return this.is_refund;
    }

    public void setIs_refund(boolean is_refund) {
        this.is_refund = is_refund;
    }

    public String getCreate_year() {
        return this.create_year;
    }

    public void setCreate_year(String create_year) {
        this.create_year = create_year;
    }

    public String getCreate_month() {
        return this.create_month;
    }

    public void setCreate_month(String create_month) {
        this.create_month = create_month;
    }

    public String getCreate_day() {
        return this.create_day;
    }

    public void setCreate_day(String create_day) {
        this.create_day = create_day;
    }

    public String getCreate_time() {
        return this.create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCreate_date() {
        return this.create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }
}
