package com.zalroria.asksjinja;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalroria.stub.backend.BackendStub;
import com.zalroria.stub.payment.PaymentSystemStub;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the backend and payment system stand-ins on loopback once and points the app at them. */
public final class AppTestSupport {

    public static BackendStub backend;
    public static PaymentSystemStub paymentSystem;

    private AppTestSupport() {
    }

    public static synchronized void startStubs() {
        if (backend != null) {
            return;
        }
        try {
            backend = BackendStub.start(0);
            paymentSystem = PaymentSystemStub.start(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("asks.api.url", backend.getBaseUrl());
        System.setProperty("pay.api.url", paymentSystem.getBaseUrl());
        System.setProperty("pay.public.key", paymentSystem.getPublicKey());
    }

    /** Runs the step while the payment system is down (its port refuses), then starts it again on that port. */
    public static void withPaymentSystemDown(Runnable step) {
        int port = URI.create(paymentSystem.getBaseUrl()).getPort();
        paymentSystem.stop();
        try {
            step.run();
        } finally {
            try {
                paymentSystem = PaymentSystemStub.start(port);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs the main looper until the condition holds; background calls deliver to it. */
    public static boolean settle(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
