/*
 * Robolectric smoke test: the backend and payment stubs are started once for the class,
 * MainActivity is created, started and resumed, and its visible texts must include the home page's
 * three labels.
 */
package com.zalroria.asksjinja;

import static org.junit.Assert.assertTrue;

import com.zalroria.asksjinja.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void stubs() {
        AppTestSupport.startStubs();
    }

    @Test
    public void mainActivityShowsTheHomePage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> texts = AppTestSupport.texts(activity.getWindow().getDecorView());
        // The message argument prints every collected text, so a failure shows what the screen
        // held.
        assertTrue(texts.toString(), texts.contains("ホーム"));
        assertTrue(texts.toString(), texts.contains("おみくじをひく"));
        assertTrue(texts.toString(), texts.contains("おみくじについて"));
    }
}
