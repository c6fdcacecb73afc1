/*
 * A test of the notice content page. It starts MainActivity with the login status cleared and
 * waits for the login to finish and the loading overlay to hide. It then sets the notice id as the
 * notice list would, and swaps the page into ft_fragment. The text loaded from the stub backend
 * must fill the content view, and the title bar's first child must lead back to the home page.
 */
package com.zalroria.asksjinja.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalroria.asksjinja.AppTestSupport;
import com.zalroria.asksjinja.R;
import com.zalroria.asksjinja.activity.MainActivity;
import com.zalroria.asksjinja.fragment.HomeFragment;
import com.zalroria.asksjinja.fragment.InterpretationFragment;
import com.zalroria.asksjinja.utils.Constant;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterpretationPageTest {

    @BeforeClass
    public static void stubs() {
        AppTestSupport.startStubs();
    }

    @Test
    public void showsTheNoticeContentAndGoesBackHome() {
        // Clearing the login status makes the start run a real login against the stub. The wait
        // needs both the login and the hidden overlay, since the overlay stays up while loading.
        Constant.setLoginStatus(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(AppTestSupport.settle(() -> Constant.getLoginStatus()
                && Constant.gifLayout.getVisibility() == View.GONE, 15000));

        // The notice list page sets the notice id before it opens this page.
        Constant.setNoticeId("1");
        // commitNow builds the page's views at once, so the findViewById below finds the content
        // view.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.ft_fragment, new InterpretationFragment()).commitNow();
        TextView content = activity.findViewById(R.id.txt_notice_content);
        // The result of settle is not checked here; the assertEquals below reports the text
        // actually loaded if the wait timed out.
        AppTestSupport.settle(() -> content.getText().length() > 0, 10000);
        assertEquals("おみくじは神仏のお告げを占うものです。箱の前でアプリからお支払いいただくと、おみくじが一枚出てきます。",
                content.getText().toString());
        // The overlay must be hidden again once the content has loaded.
        assertEquals(View.GONE, Constant.gifLayout.getVisibility());

        ((ViewGroup) activity.findViewById(R.id.title_bar)).getChildAt(0).performClick();
        // Waits for the overlay to hide again before checking which page fills ft_fragment.
        AppTestSupport.settle(() -> Constant.gifLayout.getVisibility() == View.GONE, 15000);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.ft_fragment) instanceof HomeFragment);
    }
}
