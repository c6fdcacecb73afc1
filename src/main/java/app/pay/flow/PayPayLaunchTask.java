/*
 * Opens the given URL with an ACTION_VIEW intent, letting the system pick the app that handles it,
 * and reports failure through PayBase.
 */
package app.pay.flow;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class PayPayLaunchTask implements Runnable {
    public final PayPayProvider payPay;
    public final Activity activity;
    public final String url;

    public PayPayLaunchTask(PayPayProvider payPay, Activity activity, String url) {
        this.payPay = payPay;
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            Log.i("PAY-SDK", "launchUri");
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } catch(Exception e) {
            Log.i("PAY-SDK","SYSTEM_UNKNOWN_ERROR");
            PayBase.notifyFailure("Failed to invoke PayPay");
        }
    }
}
