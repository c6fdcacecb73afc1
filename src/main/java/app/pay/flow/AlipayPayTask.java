/*
 * Runs one Alipay payment on a worker thread and passes the SDK's resultStatus to the manager's
 * handler as message 5. PayBase then either starts the result query or reports a failure. An
 * exception reports a failure directly through PayBase.notifyFailure.
 */
package app.pay.flow;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

// 支付宝支付任务
public class AlipayPayTask implements Runnable {
    public final AlipayManager payManager;
    public final Activity activity;
    public final String paymentData;

    public AlipayPayTask(AlipayManager payManager, Activity activity, String paymentData) {
        this.payManager = payManager;
        this.activity = activity;
        this.paymentData = paymentData;
    }

    @Override
    public void run() {
        try {
            PayTask alipay = new PayTask(activity);
            Log.i("PAY-SDK", "支付宝---调起支付，支付数据：" + paymentData);
            // Blocks this thread until the payment page returns; the map holds the SDK's reply
            // fields.
            Map<String, String> result = alipay.payV2(paymentData, true);
            Log.i("PAY-SDK", "支付宝---支付返回结果" + result);
            String resultStatus = null;
            if (result != null) {
                // Only the "resultStatus" entry is kept. A null map or a missing key sends null,
                // which PayBase's case 5 reports with result 2 and the last stored
                // ALI_PAYMENT_STATUS.
                for (String key : result.keySet()) {
                    if (TextUtils.equals(key, "resultStatus")) {
                        resultStatus = result.get(key);
                    }
                }
            }
            payManager.sendMessage(5, resultStatus);
        } catch (Exception e) {
            Log.i("PAY-SDK", "支付宝异常信息---" + e.toString());
            PayBase.notifyFailure("An error occurred during payment");
        }
    }
}
