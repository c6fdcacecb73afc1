package com.zalroria.asksjinja.channels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zalroria.asksjinja.AppTestSupport;
import com.zalroria.asksjinja.R;
import com.zalroria.asksjinja.activity.MainActivity;
import com.zalroria.asksjinja.application.MyApplication;
import com.zalroria.asksjinja.fragment.PayFailFragment;
import com.zalroria.asksjinja.fragment.PaySuccessFragment;
import com.zalroria.asksjinja.fragment.PaymentListFragment;
import com.zalroria.asksjinja.utils.Constant;
import com.zalroria.asksjinja.wxapi.WXPayEntryActivity;
import com.zalroria.pay.receiver.MyBroadcastReceiver;
import com.zalroria.pay.utils.Common;
import com.zalroria.stub.backend.BackendPaidSwitch;
import com.zalroria.stub.payment.PaymentSystemPaidSwitch;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.pay.flow.PayBase;
import app.pay.flow.AlipayManager;

/** Paying with WeChat Pay, Alipay, LINE Pay and PayPay from the payment page to the result page. */
@RunWith(RobolectricTestRunner.class)
public class AppChannelsTest {

    private Application app;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @BeforeClass
    public static void stubs() {
        AppTestSupport.startStubs();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PayBase.wxApi = null;
        Common.PAYMENT_TYPE = "";
        // The success page's sound (osaisen.mp3): Robolectric's MediaPlayer plays what it is told of.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** WeChat (installed) gets the PayReq from the payment system's data; its ERR_OK answer confirms the paid order. */
    @Test
    public void wechatPaysAndEndsOnTheSuccessPage() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        wechat.applicationInfo.metaData = new Bundle(); // the OpenSDK reads WeChat's pay entry from it
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.pay.PayEntryUI");
        shadowOf(app.getPackageManager()).installPackage(wechat);
        openPaymentPage();
        tap("WeChat Pay");
        Intent payReq = nextStarted(5000);
        assertTrue("app id not registered with WeChat", shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER".equals(i.getAction())));
        assertNotNull("no PayReq sent to WeChat", payReq);
        assertEquals("com.tencent.mm", payReq.getComponent().getPackageName());
        assertEquals(MyApplication.WX_APP_ID, payReq.getStringExtra("_wxapi_payreq_appid"));
        assertTrue(payReq.getStringExtra("_wxapi_payreq_prepayid").startsWith("wx"));

        paid(Constant.getOrderCode());
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.prepayId = payReq.getStringExtra("_wxapi_payreq_prepayid");
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, fromWechat(resp)).setup().get();
        assertTrue(entry.isFinishing());
        assertTrue(AppTestSupport.settle(() -> page() instanceof PaySuccessFragment, 15000));
    }

    /** With the payment system down, the failed check of the payment data is reported. */
    @Test
    public void wechatWithThePaymentSystemDownIsReported() {
        install("com.tencent.mm");
        openPaymentPage();
        AppTestSupport.withPaymentSystemDown(() -> {
            tap("WeChat Pay");
            assertTrue(AppTestSupport.settle(() -> "System unknown error".equals(ShadowToast.getTextOfLatestToast()), 5000));
        });
        assertTrue(page() instanceof PaymentListFragment);
    }

    /** A cancelled payment only closes WeChat's entry: no confirmation is broadcast. */
    @Test
    public void wechatCancelOnlyClosesTheEntry() {
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, fromWechat(resp)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(entry.isFinishing());
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            assertFalse(String.valueOf(sent.getAction()).startsWith(MyBroadcastReceiver.ACTION_PAYMENT));
        }
    }

    /**
     * The real SDK can't reach Alipay here: while the main looper is held, its answer waits in the queue
     * and is replaced by Alipay's "paid" (9000), delivered the way AlipayPayTask delivers it.
     */
    @Test
    public void alipayPaidEndsOnTheSuccessPage() throws InterruptedException {
        install("com.eg.android.AlipayGphone");
        openPaymentPage();
        tap("Alipay");
        assertTrue(AppTestSupport.settle(() -> "alipay".equals(Common.PAYMENT_TYPE), 5000));
        Handler handler = AlipayManager.AlipayManagerHolder.instance.handler;
        for (long end = System.currentTimeMillis() + 5000; !handler.hasMessages(5) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        assertTrue("the SDK's answer never came", handler.hasMessages(5));
        handler.removeMessages(5);
        paid(Constant.getOrderCode());
        AlipayManager.AlipayManagerHolder.instance.sendMessage(5, "9000");
        assertTrue(AppTestSupport.settle(() -> page() instanceof PaySuccessFragment, 15000));
        assertEquals(1, Common.ALI_PAYMENT_STATUS);
    }

    /**
     * The real PayTask.payV2 answers 5000 (a repeated request) here: its guard allows one call per 3 s of
     * SystemClock, which Robolectric starts at 0.1 s each test. Any status but 9000 fails.
     */
    @Test
    public void alipayOtherStatusEndsOnTheFailPage() {
        install("com.eg.android.AlipayGphone");
        openPaymentPage();
        tap("Alipay");
        assertTrue(AppTestSupport.settle(() -> page() instanceof PayFailFragment, 15000));
        assertEquals(2, Common.ALI_PAYMENT_STATUS);
    }

    /** LINE Pay opens its app URI; back on the page the unpaid order (polled ~6 s) ends on the fail page. */
    @Test
    public void linePayUnpaidEndsOnTheFailPage() {
        canOpen("line");
        openPaymentPage();
        tap("LINE Pay");
        Intent view = nextStarted(5000);
        assertNotNull("LINE Pay not opened", view);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString(), view.getDataString().startsWith("line://pay/"));
        comeBack();
        comeBack(); // each return confirms anew; the receiver of the one before is released
        assertEquals(1, shadowOf(app).getRegisteredReceivers().stream()
                .filter(r -> r.getBroadcastReceiver() instanceof MyBroadcastReceiver).count());
        assertTrue(AppTestSupport.settle(() -> page() instanceof PayFailFragment, 12000));
    }

    /** PayPay opens its deeplink; back on the page the paid order ends on the success page. */
    @Test
    public void payPayPaidEndsOnTheSuccessPage() {
        canOpen("paypay");
        openPaymentPage();
        tap("PayPay");
        Intent view = nextStarted(5000);
        assertNotNull("PayPay not opened", view);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString(), view.getDataString().startsWith("paypay://payment"));
        paid(Constant.getOrderCode());
        comeBack();
        assertTrue(AppTestSupport.settle(() -> page() instanceof PaySuccessFragment, 15000));
    }

    /** With no app for the URI, LINE Pay and PayPay report that they could not be invoked. */
    @Test
    public void uriNoAppOpensIsReported() {
        shadowOf(app).checkActivities(true);
        openPaymentPage();
        tap("LINE Pay");
        assertTrue(AppTestSupport.settle(() -> "Failed to invoke Line Pay".equals(ShadowToast.getTextOfLatestToast()), 5000));
        tap("PayPay");
        assertTrue(AppTestSupport.settle(() -> "Failed to invoke PayPay".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(page() instanceof PaymentListFragment);
    }

    /** An app that opens the scheme's URIs, as LINE or PayPay does. */
    private void canOpen(String scheme) {
        shadowOf(app).checkActivities(true);
        ComponentName handler = new ComponentName("jp." + scheme, "jp." + scheme + ".PayActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(handler);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(handler, filter);
    }

    /** The user comes back from the other app to the payment page. */
    private void comeBack() {
        controller.pause().stop().restart().resume();
    }

    /** The intent WeChat starts the pay entry with: the response through the SDK's message channel. */
    private Intent fromWechat(PayResp resp) {
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        assertTrue(MMessageActV2.send(app, args));
        return nextStarted(1000);
    }

    private Intent nextStarted(long timeoutMs) {
        Intent[] started = new Intent[1];
        AppTestSupport.settle(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null, timeoutMs);
        return started[0];
    }

    private static void paid(String orderCode) {
        assertTrue(BackendPaidSwitch.markPaid(AppTestSupport.backend, orderCode));
        PaymentSystemPaidSwitch.markPaid(AppTestSupport.paymentSystem, orderCode);
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** The payment page as HomeFragment opens it after a good machine check (machine 1001). */
    private void openPaymentPage() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        assertTrue(AppTestSupport.settle(() -> Constant.getLoginStatus() && Constant.gifLayout.getVisibility() == View.GONE, 5000));
        Constant.setMachineId(1001);
        Constant.setPayAmount(100);
        Constant.setGoodsPrice(100);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.ft_fragment, new PaymentListFragment()).commit();
        assertTrue(AppTestSupport.settle(() -> list().getAdapter() != null && list().getAdapter().getItemCount() > 0, 5000));
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.rv_pay_methods_list);
    }

    private void tap(String name) {
        RecyclerView list = list();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (AppTestSupport.texts(item).contains(name)) {
                item.performClick();
                return;
            }
        }
        throw new AssertionError(name + " not listed: " + AppTestSupport.texts(list));
    }

    private Fragment page() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.ft_fragment);
    }
}
