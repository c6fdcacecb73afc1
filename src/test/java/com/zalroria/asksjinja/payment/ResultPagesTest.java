/*
 * Robolectric tests that drive an order from the payment page to its result page and check which
 * page appears. Each test opens the payment page and picks the channel, then waits until the app
 * starts the channel's external activity. It then sets the stub switches for the current order
 * code and simulates the customer's return by registering the SDK's receiver and running the main
 * looper. If both the backend and the payment system report the order paid, the success page
 * appears and the chime plays. If only the payment system reports it paid, or neither does, the
 * fail page appears. The tests then check where each button on the result page leads.
 */
package com.zalroria.asksjinja.payment;

import static com.zalroria.asksjinja.payment.PaymentPageTest.click;
import static com.zalroria.asksjinja.payment.PaymentPageTest.openPaymentPage;
import static com.zalroria.asksjinja.payment.PaymentPageTest.show;
import static com.zalroria.asksjinja.payment.PaymentPageTest.shown;
import static com.zalroria.asksjinja.payment.PaymentPageTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.zalroria.asksjinja.AppTestSupport;
import com.zalroria.asksjinja.R;
import com.zalroria.asksjinja.activity.MainActivity;
import com.zalroria.asksjinja.fragment.PayFailFragment;
import com.zalroria.asksjinja.fragment.PaySuccessFragment;
import com.zalroria.asksjinja.model.PaymentListViewModel;
import com.zalroria.asksjinja.utils.Constant;
import com.zalroria.pay.receiver.MyBroadcastReceiver;
import com.zalroria.pay.utils.Common;
import com.zalroria.stub.backend.BackendPaidSwitch;
import com.zalroria.stub.payment.PaymentSystemPaidSwitch;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** After the SDK reports a payment: the backend's pay result decides the success or fail page. */
@RunWith(RobolectricTestRunner.class)
public class ResultPagesTest {

    /**
     * Starts the shared stubs once per class, before any activity is built, so every test talks to
     * the same stub backend and payment system.
     */
    @BeforeClass
    public static void stubs() {
        AppTestSupport.startStubs();
    }

    /** Orders through LINE Pay on the payment page; returns the page's view model once the app opened. */
    private static PaymentListViewModel orderAndOpenTheApp(MainActivity activity) {
        // Waits up to 10 s for the channel entry. The view model is fetched before the click,
        // while the payment page still fills ft_fragment, with that fragment as its owner.
        assertTrue(shows(activity, "LINE Pay", 10000));
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.ft_fragment);
        PaymentListViewModel viewModel = new ViewModelProvider(page,
                ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication())).get(PaymentListViewModel.class);
        click(activity, "LINE Pay");
        // Placing the order counts as verified once the app has started an external activity.
        // settle polls until one is queued, and that read also takes the queued intent off the
        // shadow's list.
        assertTrue("verified", AppTestSupport.settle(() -> shadowOf(activity).getNextStartedActivity() != null, 10000));
        return viewModel;
    }

    /** The customer is back from the channel's app: the SDK confirms the order with the payment system. */
    private static void backFromTheApp(MainActivity activity) {
        // Registers the receiver that makes the SDK confirm the order. Idling the main looper runs
        // the work it posts, and unregistering afterwards keeps the receiver from outliving the
        // test.
        MyBroadcastReceiver receiver = Common.broadcastReceiver(activity, "", 3);
        shadowOf(Looper.getMainLooper()).idle();
        activity.unregisterReceiver(receiver);
    }

    @Test
    public void aPaidOrderShowsSuccessAndPlaysTheChimeThenBothButtonsGoHome() {
        // Gives the shadow player media info for any source. Without it the chime's source has no
        // info, and the player cannot reach STARTED.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        MainActivity activity = openPaymentPage();
        PaymentListViewModel viewModel = orderAndOpenTheApp(activity);
        // Both stubs are switched for the order code set while ordering; the app reads that same
        // code, so this must follow orderAndOpenTheApp.
        BackendPaidSwitch.markPaid(AppTestSupport.backend, Constant.getOrderCode());
        PaymentSystemPaidSwitch.markPaid(AppTestSupport.paymentSystem, Constant.getOrderCode());

        backFromTheApp(activity);
        // The message lists what is on screen, so a timeout shows which page appeared instead.
        assertTrue(shown(activity).toString(), shows(activity, "支払い成功", 10000));
        // The chime is checked through the player held by the view model fetched before the click.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(viewModel.player).getState());

        click(activity, "ホーム");
        assertTrue(shows(activity, "おみくじをひく", 5000));
        // The success page is shown again directly so its second button, "<", can be checked; it
        // also leads home.
        show(activity, new PaySuccessFragment());
        click(activity, "<");
        assertTrue(shows(activity, "おみくじをひく", 5000));
    }

    @Test
    public void anOrderTheBackendHasNotSeenPaidShowsTheFailPage() {
        MainActivity activity = openPaymentPage();
        orderAndOpenTheApp(activity);
        // Only the payment system is switched, so the backend still reports the order unpaid and
        // the fail page is expected.
        PaymentSystemPaidSwitch.markPaid(AppTestSupport.paymentSystem, Constant.getOrderCode());

        backFromTheApp(activity);
        assertTrue(shown(activity).toString(), shows(activity, "支払いに失敗しました", 10000));
    }

    @Test
    public void anUnpaidOrderShowsTheFailPageWhoseButtonsLeadBackOrHome() {
        MainActivity activity = openPaymentPage();
        orderAndOpenTheApp(activity);

        backFromTheApp(activity); // the payment system answers unpaid; the SDK gives up after its polls
        // Allows 15 s rather than 10 s because the SDK has to finish all its polls before it
        // reports failure.
        assertTrue(shown(activity).toString(), shows(activity, "支払いに失敗しました", 15000));

        // "<" on the fail page goes back to the payment page.
        click(activity, "<");
        assertTrue(shows(activity, "LINE Pay", 10000));
        // Each button leaves the fail page, so the page is shown again before the next button is
        // checked.
        show(activity, new PayFailFragment());
        click(activity, "支払い方法の変更");
        assertTrue(shows(activity, "LINE Pay", 10000));
        show(activity, new PayFailFragment());
        click(activity, "ホーム");
        assertTrue(shows(activity, "おみくじをひく", 5000));
    }
}
