// Plain billing stand-in for Google Pay's AutoResolveHelper: hands a finished task's result to the activity's onActivityResult (no UI).
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class AutoResolveHelper {

    public static final int RESULT_ERROR = 1;

    private static final String EXTRA_STATUS_CODE = "com.google.android.gms.common.api.Status.code";
    private static final String EXTRA_STATUS_MESSAGE = "com.google.android.gms.common.api.Status.message";

    private AutoResolveHelper() {
    }

    /**
     * When the task ends, on the main thread, calls activity.onActivityResult(requestCode, ...):
     * RESULT_OK with the PaymentData, or RESULT_ERROR with the failure's Status.
     */
    public static void resolveTask(Task<PaymentData> task, final Activity activity, final int requestCode) {
        task.addOnCompleteListener(new OnCompleteListener<PaymentData>() {
            @Override
            public void onComplete(Task<PaymentData> done) {
                Intent data = new Intent();
                int resultCode;
                try {
                    data.putExtra(PaymentData.EXTRA_PAYMENT_DATA, done.getResult(ApiException.class).toJson());
                    resultCode = Activity.RESULT_OK;
                } catch (ApiException e) {
                    data.putExtra(EXTRA_STATUS_CODE, e.getStatusCode());
                    data.putExtra(EXTRA_STATUS_MESSAGE, e.getStatus().getStatusMessage());
                    resultCode = RESULT_ERROR;
                }
                deliver(activity, requestCode, resultCode, data);
            }
        });
    }

    /** The Status of a RESULT_ERROR Intent, or null. */
    public static Status getStatusFromIntent(Intent data) {
        if (data == null || !data.hasExtra(EXTRA_STATUS_CODE)) {
            return null;
        }
        return new Status(data.getIntExtra(EXTRA_STATUS_CODE, 0), data.getStringExtra(EXTRA_STATUS_MESSAGE));
    }

    // onActivityResult is protected; the call dispatches to the activity's own override.
    private static void deliver(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod(
                    "onActivityResult", int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, requestCode, resultCode, data);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
