/*
 * End-to-end Robolectric tests for the card and wallet channels: each test builds MainActivity,
 * waits for login, swaps in PaymentListFragment, taps a channel by its label and drives the flow
 * against the loopback stubs until a result page or toast appears. Stripe is driven through the
 * WebView's JavaScript bridge, PAY.JP through the popup card form, and Google Pay through the
 * gms.wallet.ready property that reset and restore save and put back around each test. Most cases
 * end on PayFailFragment because the stubs answer unpaid; only the first Google Pay test marks the
 * order paid in both stubs.
 */
package com.zalroria.asksjinja.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalroria.asksjinja.AppTestSupport;
import com.zalroria.asksjinja.R;
import com.zalroria.asksjinja.activity.MainActivity;
import com.zalroria.asksjinja.fragment.PayFailFragment;
import com.zalroria.asksjinja.fragment.PaySuccessFragment;
import com.zalroria.asksjinja.fragment.PaymentListFragment;
import com.zalroria.asksjinja.utils.Constant;
import com.zalroria.stub.backend.BackendPaidSwitch;
import com.zalroria.stub.payment.PaymentSystemPaidSwitch;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Year;

import app.pay.flow.StripePayment;
import app.pay.util.PayUtils;

/** Stripe, PAY.JP and Google Pay from the tap on the payment page to the result page. */
@RunWith(RobolectricTestRunner.class)
public class CardChannelsTest {

    /** A two-digit card year five years ahead. */
    private static final String YEAR = String.valueOf(Year.now().getValue() % 100 + 5);

    /**
     * Set by openPaymentPage, which every test calls first, so the helpers can rely on it.
     */
    private MainActivity activity;
    /**
     * Saved value of gms.wallet.ready, or null if it was unset, so restore can put the property
     * back exactly.
     */
    private String walletReady;
    /**
     * Order code read just before a tap; waits compare against it to detect the new order that tap
     * created.
     */
    private String orderBefore;

    @BeforeClass
    public static void stubs() {
        AppTestSupport.startStubs();
    }

    @Before
    public void reset() {
        walletReady = System.getProperty("gms.wallet.ready");
        // PayUtils.popup is static, so clearing it keeps cardForm from picking up a popup left by
        // an earlier test.
        PayUtils.popup = null;
        // The success page plays osaisen.mp3; Robolectric's player needs to know the clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    @After
    public void restore() {
        // The property is cleared when it was absent, because System.setProperty rejects a null
        // value.
        if (walletReady == null) {
            System.clearProperty("gms.wallet.ready");
        } else {
            System.setProperty("gms.wallet.ready", walletReady);
        }
    }

    @Test
    public void stripePageCode0000IsConfirmedAndEndsOnTheResultPage() {
        openPaymentPage();
        tap("クレジットカード");
        WebView web = stripePage();
        View pageLayer = activity.findViewById(R.id.rlt_wv);
        // rlt_wv is the layer holding the checkout WebView: visible after the tap, hidden once a
        // result page appears.
        assertEquals(View.VISIBLE, pageLayer.getVisibility());
        // The page's Pay button: the payment system confirms; it answers unpaid, so the fail page.
        bridge(web).JstoAndroid("{\"code\":\"0000\"}");
        // settle keeps idling the main looper, so replies from background calls reach the fragment
        // manager.
        assertTrue(AppTestSupport.settle(() -> shown() instanceof PayFailFragment, 15000));
        assertEquals(View.GONE, pageLayer.getVisibility());
    }

    @Test
    public void stripeCode0000WithThePaymentSystemDownEndsOnTheFailPage() {
        openPaymentPage();
        tap("クレジットカード");
        WebView web = stripePage();
        // The result check gets no reply at all: that is reported as a failed payment.
        AppTestSupport.withPaymentSystemDown(() -> {
            bridge(web).JstoAndroid("{\"code\":\"0000\"}");
            // The wait runs inside the step, so the stub stays stopped until the assertion is
            // done; only then is it restarted on the same port.
            assertTrue(AppTestSupport.settle(() -> shown() instanceof PayFailFragment, 5000));
        });
    }

    @Test
    public void stripeCloseButtonHidesThePageAndAnotherCodeFails() {
        openPaymentPage();
        tap("クレジットカード");
        stripePage();
        View pageLayer = activity.findViewById(R.id.rlt_wv);
        // Closing hides the layer with no result page; the second tap then loads a fresh checkout
        // URL, which stripePage detects because tap refreshed orderBefore.
        activity.findViewById(R.id.rlt_wv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, pageLayer.getVisibility());

        tap("クレジットカード");
        WebView web = stripePage();
        assertEquals(View.VISIBLE, pageLayer.getVisibility());
        // A code other than 0000 counts as a failure, and the layer is hidden as on the success
        // path.
        bridge(web).JstoAndroid("{\"code\":\"0001\"}");
        assertTrue(AppTestSupport.settle(() -> shown() instanceof PayFailFragment, 3000));
        assertEquals(View.GONE, pageLayer.getVisibility());
    }

    @Test
    public void payJpCardIsTokenisedConfirmedAndEndsOnTheResultPage() {
        openPaymentPage();
        tap("PAY.JP");
        View form = cardForm();
        // This number passes the Luhn check, and YEAR is the current year mod 100 plus 5, so the
        // form accepts the card.
        fill(form, "4242424242424242", "12", YEAR, "123", "TARO YAMADA");
        form.findViewById(R.id.rlt_pay).performClick();
        // payjp_pay_confirm answers unpaid: the popup closes and the fail page follows.
        assertTrue(AppTestSupport.settle(() -> shown() instanceof PayFailFragment, 15000));
        // Checked after settle, once the failed confirm has closed the popup.
        assertFalse(PayUtils.popup.isShowing());
        // "Save card" was left unticked, and the security code is never kept.
        assertEquals("", PayUtils.getPayjpCard());
        assertEquals("", PayUtils.prefs.get("PAYJP_CVC", ""));
    }

    @Test
    public void payJpConfirmWithThePaymentSystemDownClosesTheFormOnTheFailPage() {
        openPaymentPage();
        tap("PAY.JP");
        View form = cardForm();
        fill(form, "4242424242424242", "12", YEAR, "123", "TARO YAMADA");
        AppTestSupport.withPaymentSystemDown(() -> {
            form.findViewById(R.id.rlt_pay).performClick();
            assertTrue(AppTestSupport.settle(() -> shown() instanceof PayFailFragment, 5000));
            assertFalse(PayUtils.popup.isShowing());
        });
    }

    @Test
    public void payJpRefusesBadYearAndBadCardThenBackClosesAndSavedCardShowsMasked() {
        openPaymentPage();
        tap("PAY.JP");
        View form = cardForm();
        form.findViewById(R.id.rlt_card).performClick(); // the box row ticks "save card"
        assertTrue(((CheckBox) form.findViewById(R.id.cb_card)).isChecked());

        // A four-digit year is refused with the card-error toast; the count taken first proves a
        // new toast appeared, not an earlier one.
        fill(form, "4242424242424242", "12", "20" + YEAR, "123", "TARO YAMADA");
        int toasts = ShadowToast.shownToastCount();
        form.findViewById(R.id.rlt_pay).performClick();
        assertTrue(AppTestSupport.settle(() -> ShadowToast.shownToastCount() > toasts, 3000));
        assertEquals("カード情報に誤りがあります。", ShadowToast.getTextOfLatestToast());

        fill(form, "4242424242424241", "12", YEAR, "123", "TARO YAMADA"); // fails Luhn: refused
        int toasts2 = ShadowToast.shownToastCount();
        form.findViewById(R.id.rlt_pay).performClick();
        assertTrue(AppTestSupport.settle(() -> ShadowToast.shownToastCount() > toasts2, 3000));
        assertEquals("カード情報に誤りがあります。", ShadowToast.getTextOfLatestToast());
        // After a refusal the loading layer rlt_pjp_load is hidden, the popup stays open and the
        // list page remains, so the form can be corrected.
        assertEquals(View.GONE, form.findViewById(R.id.rlt_pjp_load).getVisibility());
        assertTrue(PayUtils.popup.isShowing());
        assertTrue(shown() instanceof PaymentListFragment);

        // rlt_back closes the popup without paying.
        form.findViewById(R.id.rlt_back).performClick();
        assertFalse(PayUtils.popup.isShowing());

        tap("PAY.JP");
        View again = cardForm();
        // The saved card comes back even though both attempts were refused: the number masked to
        // its last four digits, 4241 from the second fill, with month, two-digit year and name
        // restored, the CVC blank and the box still ticked.
        assertEquals("************4241", text(again, R.id.edt_card));
        assertEquals("12", text(again, R.id.edt_month));
        assertEquals(YEAR, text(again, R.id.edt_year));
        assertEquals("", text(again, R.id.edt_cvc));
        assertEquals("TARO YAMADA", text(again, R.id.edt_name));
        assertTrue(((CheckBox) again.findViewById(R.id.cb_card)).isChecked());
    }

    @Test
    public void googlePayTokenIsConfirmedAndAPaidOrderEndsOnTheSuccessPage() {
        // With "true" Google Pay counts as ready here; restore resets the property after the test.
        System.setProperty("gms.wallet.ready", "true");
        openPaymentPage();
        // The order is created on the tap; mark it paid in both stand-ins as soon as it exists.
        tap("Google Pay");
        assertTrue(AppTestSupport.settle(() -> !Constant.getOrderCode().equals(orderBefore), 5000));
        String order = Constant.getOrderCode();
        // The backend switch reports whether it knew the order, so an unknown order fails here
        // rather than as a timeout later.
        assertTrue(BackendPaidSwitch.markPaid(AppTestSupport.backend, order));
        PaymentSystemPaidSwitch.markPaid(AppTestSupport.paymentSystem, order);
        // With both stubs reporting paid, confirming the token leads to PaySuccessFragment.
        assertTrue(AppTestSupport.settle(() -> shown() instanceof PaySuccessFragment, 10000));
    }

    @Test
    public void googlePayNotReadyShowsNotSupported() {
        // With "false" the tap only shows the not-supported toast and the list page stays.
        System.setProperty("gms.wallet.ready", "false");
        openPaymentPage();
        tap("Google Pay");
        assertTrue(AppTestSupport.settle(
                () -> "Google Pay is not supported".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(shown() instanceof PaymentListFragment);
    }

    /** Home page logged in, then the payment page for machine 1001 of machines.json. */
    private void openPaymentPage() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the login token is stored and Constant.gifLayout is hidden.
        assertTrue(AppTestSupport.settle(() -> !Constant.getToken().isEmpty()
                && Constant.gifLayout.getVisibility() == View.GONE, 5000));
        // As HomeViewModel.requestMacAddress stores the machine, and HomeFragment opens the page.
        Constant.setMachineId(1001);
        // Amount and goods price are fixed at 100 for every test.
        Constant.setPayAmount(100);
        Constant.setGoodsPrice(100);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.ft_fragment, new PaymentListFragment()).commit();
        // PAY.JP appearing in the list means the channel list has been loaded and bound.
        assertTrue(AppTestSupport.settle(() -> item("PAY.JP") != null, 5000));
    }

    private void tap(String channelName) {
        // Recorded before the click so later waits can tell a new order code from the previous
        // one.
        orderBefore = Constant.getOrderCode();
        assertTrue(AppTestSupport.settle(() -> item(channelName) != null, 3000));
        item(channelName).performClick();
    }

    private View item(String channelName) {
        RecyclerView list = activity.findViewById(R.id.rv_pay_methods_list);
        if (list == null) {
            return null;
        }
        // Measuring and laying out at a fixed 1080x1920 makes the RecyclerView bind its visible
        // rows before the search; a row outside that area is not a child, so it returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // A row matches only when the row view itself is a TextView whose text equals the
            // channel label exactly.
            if (child instanceof TextView && channelName.equals(((TextView) child).getText().toString())) {
                return child;
            }
        }
        return null;
    }

    private Fragment shown() {
        // The fragment now in ft_fragment, or null if there is none.
        return activity.getSupportFragmentManager().findFragmentById(R.id.ft_fragment);
    }

    /** The page's WebView once it has loaded the payment system's pay_url for this order. */
    private WebView stripePage() {
        WebView web = activity.findViewById(R.id.web_view);
        // The URL ends with the order code, so the wait checks both that a new order exists and
        // that the WebView loaded its checkout page.
        String url = AppTestSupport.paymentSystem.getBaseUrl() + "stripe/checkout?order=";
        assertTrue(AppTestSupport.settle(() -> !Constant.getOrderCode().equals(orderBefore)
                && (url + Constant.getOrderCode()).equals(shadowOf(web).getLastLoadedUrl()), 5000));
        return web;
    }

    private static StripePayment.JsBridge bridge(WebView web) {
        // Paypon is the name the bridge object is registered under; the cast fails the test if
        // another type was registered.
        Object bridge = shadowOf(web).getJavascriptInterface("Paypon");
        assertNotNull(bridge);
        return (StripePayment.JsBridge) bridge;
    }

    /** The PAY.JP popup's content, shown on the main layout. */
    private View cardForm() {
        assertTrue(AppTestSupport.settle(() -> PayUtils.popup != null && PayUtils.popup.isShowing(), 5000));
        // The popup's content view holds every card field and button used by fill and the taps.
        return PayUtils.popup.getContentView();
    }

    /**
     * setText replaces earlier input, so fill can be called again to correct the form.
     */
    private static void fill(View form, String card, String month, String year, String cvc, String name) {
        ((EditText) form.findViewById(R.id.edt_card)).setText(card);
        ((EditText) form.findViewById(R.id.edt_month)).setText(month);
        ((EditText) form.findViewById(R.id.edt_year)).setText(year);
        ((EditText) form.findViewById(R.id.edt_cvc)).setText(cvc);
        ((EditText) form.findViewById(R.id.edt_name)).setText(name);
    }

    private static String text(View form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }
}
