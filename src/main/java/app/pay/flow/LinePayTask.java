/*
 * Opens the payment data as a URI with an ACTION_VIEW intent from the stored activity, so another
 * app can complete the Line payment. Any launch error reports "Failed to invoke Line Pay" through
 * PayBase.notifyFailure.
 */
package app.pay.flow;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Line支付任务
 *
 */
public class LinePayTask implements Runnable {
    public final LinePayManager manager;
    public final Activity activity;
    public final String paymentData;

    public LinePayTask(LinePayManager manager, Activity activity, String paymentData) {
        this.manager = manager;
        this.activity = activity;
        this.paymentData = paymentData;
    }

    @Override
    public void run() {
        try {
            // 调起支付APP
            Log.i("PAY-SDK", "doLinePayment");
            Log.i("PAY-SDK", "调起支付APP---launchUri()");
            // 使用(Intent)协议启动LINE Pay
            Uri uri = Uri.parse(paymentData);
            // No result is read back here. If no app handles the URI, startActivity throws
            // ActivityNotFoundException and the catch reports the failure.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception ex) {
            Log.i("PAY-SDK", "doLinePayment---Exception:" + ex);
            PayBase.notifyFailure("Failed to invoke Line Pay");
        }
    }

}
