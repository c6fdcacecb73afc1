/*
 * Receives WeChat SDK results: onCreate and onNewIntent pass the current intent to the IWXAPI,
 * which calls back onReq or onResp on this activity. A pay response with ERR_OK makes onResp keep
 * the receiver returned by Common.broadcastReceiver, and onDestroy unregisters it if one was kept.
 * Every response, whatever its type, ends the activity through finish().
 */
package com.zalroria.asksjinja.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.zalroria.pay.receiver.MyBroadcastReceiver;
import com.zalroria.pay.utils.Common;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    private static final String TAG = "WXPayEntryActivity";

    private MyBroadcastReceiver myBroadcastReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent, and handleIntent runs
        // again because a reused activity does not pass through onCreate.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of any other type skip the switch and go straight to finish().
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode){
                case BaseResp.ErrCode.ERR_OK:
                    {
                        Log.i("PAY-SDK", "GS微信支付回调发送广播");
                        // Only ERR_OK creates a receiver; ERR_COMM, user cancel and any other code
                        // leave myBroadcastReceiver null.
                        myBroadcastReceiver = Common.broadcastReceiver(WXPayEntryActivity.this, "", 1);
                    }
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                default:
                    break;
            }
        }
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers every non-success path, where no receiver was created.
        if (myBroadcastReceiver != null){
            Log.i("PAY-SDK", "注销广播");
            unregisterReceiver(myBroadcastReceiver);
        }
    }
}
