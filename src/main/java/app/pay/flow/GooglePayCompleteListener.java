/*
 * Turns a Boolean task result into the next Google Pay step. A true result calls startGooglePay
 * with the stored activity. A false result or an ApiException posts message -1, which PayBase's
 * handler turns into notifyFailure with "Google Pay is not supported".
 */
package app.pay.flow;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

// Google Pay完成监听器
public class GooglePayCompleteListener implements OnCompleteListener<Boolean> {
    public final GooglePayManager googlePayManager;
    public final Activity activity;

    public GooglePayCompleteListener(GooglePayManager googlePayManager, Activity activity) {
        this.googlePayManager = googlePayManager;
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        try {
            // getResult rethrows an ApiException from the task so that the catch below can report
            // it.
            boolean result = task.getResult(ApiException.class);
            if (result) {
                // 客户端可以调用 Google Pay
                googlePayManager.startGooglePay(activity);
            } else {
                Log.i("PAY-SDK", "notSupport_GooglePay");
                googlePayManager.sendMessage(-1, "Google Pay is not supported");
            }
        } catch (ApiException exception) {
            exception.printStackTrace();
            Log.i("PAY-SDK", "GooglePay异常信息：" + exception);
            googlePayManager.sendMessage(-1, "Google Pay is not supported");
        }
    }
}
