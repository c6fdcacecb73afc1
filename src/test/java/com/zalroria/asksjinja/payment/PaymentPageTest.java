/*
 * Exercises the payment page: which channels it lists, how the quantity buttons change the amount,
 * and how tapping a channel places an order, has it verified and opens the channel's app.
 * openPaymentPage starts MainActivity, waits for login, stores machine id and price in Constant
 * and shows PaymentListFragment. The click and shows helpers find views by their text inside
 * ft_fragment, and click runs the main looper so a tap's work goes ahead. The error tests use a
 * refused token, an unknown machine and empty order data, each ending in a toast.
 */
package com.zalroria.asksjinja.payment;

import static com.zalroria.asksjinja.AppTestSupport.settle;
import static com.zalroria.asksjinja.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.zalroria.asksjinja.AppTestSupport;
import com.zalroria.asksjinja.R;
import com.zalroria.asksjinja.activity.MainActivity;
import com.zalroria.asksjinja.fragment.PaymentListFragment;
import com.zalroria.asksjinja.model.PaymentListViewModel;
import com.zalroria.asksjinja.utils.Constant;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The payment page: channel list, quantity, and a channel's order reaching the SDK. */
@RunWith(RobolectricTestRunner.class)
public class PaymentPageTest {

    /**
     * Starts the stub servers once for the class; the machines, channels and merchant asserted
     * below come from their data.
     */
    @BeforeClass
    public static void stubs() {
        AppTestSupport.startStubs();
    }

    @Before
    public void loggedOut() {
        // Constant's preferences outlive each test: the waits for login see this test's own login.
        Constant.setToken("");
    }

    /** Starts the app, lets login settle and opens the payment page as a passed machine check does. */
    static MainActivity openPaymentPage() {
        // Machine QRC-0002-KYOTO of stubdata/machines.json.
        return openPaymentPage(1002, 300);
    }

    /** The machine's id and price stored as HomeViewModel.requestMacAddress does. */
    static MainActivity openPaymentPage(int machineId, int price) {
        // The page's requests need the login's token, so the page is shown only once the token is
        // non-empty.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue("login", settle(() -> !Constant.getToken().isEmpty(), 10000));
        // The price goes into both pay amount and goods price; the quantity test shows the amount
        // following price × quantity, such as 20 × 300 = 6000.
        Constant.setMachineId(machineId);
        Constant.setPayAmount(price);
        Constant.setGoodsPrice(price);
        show(activity, new PaymentListFragment());
        return activity;
    }

    /**
     * Idling the main looper after the commit lets the fragment be created and its queued work run
     * before the caller continues.
     */
    static void show(MainActivity activity, Fragment page) {
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.ft_fragment, page).commit();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects the texts of the views inside ft_fragment, the page area that show fills.
     */
    static List<String> shown(MainActivity activity) {
        return texts(activity.findViewById(R.id.ft_fragment));
    }

    /**
     * Polls until the text appears or the timeout passes, for pages whose content arrives
     * asynchronously.
     */
    static boolean shows(MainActivity activity, String text, long timeoutMs) {
        return settle(() -> shown(activity).contains(text), timeoutMs);
    }

    /** Clicks the nearest clickable view holding the shown text. */
    static void click(MainActivity activity, String text) {
        // The text often sits on a label without a listener, so the loop climbs parents until one
        // has a click listener; some ancestor must have one.
        View view = find(activity.findViewById(R.id.ft_fragment), text);
        assertNotNull(text + " in " + shown(activity), view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches depth first and skips any view that is not VISIBLE together with its children, so
     * hidden copies of a text are never matched; the first match in child order wins.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void listsTheChannelsWhoseAppIsInstalledAndNeverApple() {
        // Only WeChat is installed, so Alipay, whose app is absent, must not be listed; the Apple
        // channels must not appear either.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        MainActivity activity = openPaymentPage();

        assertTrue(shown(activity).toString(), shows(activity, "LINE Pay", 10000));
        List<String> shown = shown(activity);
        for (String channel : new String[] {"WeChat Pay", "LINE Pay", "PayPay", "クレジットカード", "PAY.JP", "Google Pay"}) {
            assertTrue(channel + " in " + shown, shown.contains(channel));
        }
        for (String channel : new String[] {"Alipay", "Apple Pay", "Apple Pay (Stripe)"}) {
            assertFalse(channel + " in " + shown, shown.contains(channel));
        }
    }

    @Test
    public void aFailedLoadToasts() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue("login", settle(() -> !Constant.getToken().isEmpty(), 10000));
        // After login the token is replaced by one the backend refuses, so the page's list request
        // fails, toasts and lists no channels.
        Constant.setToken("expired");
        show(activity, new PaymentListFragment());

        assertTrue(settle(() -> "ページデータの読み込みに失敗しました".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(shown(activity).contains("LINE Pay"));
    }

    @Test
    public void quantityStaysWithinOneToTwentyAndBackGoesHome() {
        MainActivity activity = openPaymentPage();

        // The quantity starts at 1 (¥300 for machine 1002), so minus is refused with the
        // minimum-amount toast.
        click(activity, "-");
        assertEquals("最低課金額は100円です。100円以下の課金は出来ません。", ShadowToast.getTextOfLatestToast());
        // Each tap first advances 1.1 s of looper time, since closer taps are dropped by the click
        // throttle; from quantity 1 nineteen taps reach 20 (¥6000) and the twentieth is refused
        // with the maximum toast.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // past the click throttle
            click(activity, "+");
        }
        assertEquals("最高課金額は2000円です。2000円以上の課金は一度にできません。", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(activity).toString(), shown(activity).contains("¥6000"));
        assertEquals(6000, Constant.getPayAmount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        click(activity, "-");
        assertTrue(shown(activity).toString(), shown(activity).contains("¥5700"));
        assertEquals(5700, Constant.getPayAmount());

        // The back arrow returns to the home page, recognised by its draw text.
        click(activity, "<");
        assertTrue(shown(activity).toString(), shows(activity, "おみくじをひく", 5000));
    }

    @Test
    public void aChannelsOrderIsVerifiedByThePaymentSystemAndOpensItsApp() {
        MainActivity activity = openPaymentPage();
        assertTrue(shows(activity, "LINE Pay", 10000));

        // Tapping LINE Pay creates the order, has the payment system verify it and opens a line
        // URI; the order code starts with WB and the merchant id comes from the payment system.
        click(activity, "LINE Pay");
        assertTrue("LINE Pay opened", settle(() -> shadowOf(activity).peekNextStartedActivity() != null, 10000));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("line", intent.getData().getScheme());
        assertTrue(Constant.getOrderCode(), Constant.getOrderCode().startsWith("WB"));
        assertEquals("M100001", Constant.getMerchantId());
    }

    @Test
    public void oneDrawOfTheHundredYenMachineOrdersItsPrice() {
        // At quantity 1 the ordered amount stays the machine's price of 100.
        MainActivity activity = openPaymentPage(1001, 100); // QRC-0001-TOKYO
        assertTrue(shows(activity, "LINE Pay", 10000));
        assertTrue(shown(activity).toString(), shown(activity).contains("価格:100"));

        click(activity, "LINE Pay");
        assertTrue("LINE Pay opened", settle(() -> shadowOf(activity).peekNextStartedActivity() != null, 10000));
        assertEquals(100, Constant.getPayAmount());
    }

    @Test
    public void aFailedOrderOrEmptyOrderDataToasts() {
        MainActivity activity = openPaymentPage();
        assertTrue(shows(activity, "LINE Pay", 10000));

        // The backend refuses an order for a machine id it does not know, so the payment-data
        // request fails with its toast.
        Constant.setMachineId(9999); // no such machine: the backend refuses the order
        click(activity, "LINE Pay");
        assertTrue(settle(() -> "支払いデータの取得に失敗しました".equals(ShadowToast.getTextOfLatestToast()), 10000));

        // With an empty order code, the page's own view model, reached through the same fragment
        // and the application factory, is handed "{}" as LINE payment data directly; it must toast
        // and start no activity.
        Constant.setOrderCode("");
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.ft_fragment);
        PaymentListViewModel viewModel = new ViewModelProvider(page,
                ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication())).get(PaymentListViewModel.class);
        viewModel.getLinePaymentData("{}");
        assertTrue(settle(() -> "Invalid parameter".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }
}
