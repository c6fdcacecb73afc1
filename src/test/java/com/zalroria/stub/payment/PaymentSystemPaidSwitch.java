package com.zalroria.stub.payment;

/** For tests only: the payment system stand-in confirms an order as paid from now on. */
public final class PaymentSystemPaidSwitch {

    private PaymentSystemPaidSwitch() {
    }

    public static void markPaid(PaymentSystemStub paymentSystem, String orderCode) {
        paymentSystem.paidOrders.add(orderCode);
    }
}
