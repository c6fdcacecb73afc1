package com.zalroria.stub.backend;

import com.alibaba.fastjson.JSONObject;

/** For tests only: the backend stand-in's record of an order becomes paid. */
public final class BackendPaidSwitch {

    private BackendPaidSwitch() {
    }

    /** False when the backend has no such order. */
    public static boolean markPaid(BackendStub backend, String orderCode) {
        synchronized (backend) {
            JSONObject order = backend.orders.get(orderCode);
            if (order == null) {
                return false;
            }
            order.put("paid", true);
            order.put("pay_time", System.currentTimeMillis());
            return true;
        }
    }
}
