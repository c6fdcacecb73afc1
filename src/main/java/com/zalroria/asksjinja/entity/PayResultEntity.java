/*
 * Holds one boxed Boolean order payment status; its is-getter returns null until the setter has
 * been called.
 */
package com.zalroria.asksjinja.entity;

//*** 支払い結果エンティティ ***//

public class PayResultEntity {

    private Boolean order_payment_status;

    public Boolean isOrder_payment_status() {
        return order_payment_status;
    }

    public void setOrder_payment_status(Boolean order_payment_status) {
        this.order_payment_status = order_payment_status;
    }
}
