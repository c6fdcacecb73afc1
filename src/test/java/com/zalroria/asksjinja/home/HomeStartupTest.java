/*
 * Starts MainActivity under Robolectric against the stub backend and checks what start-up does
 * with the stored account: a first start registers and logs in, a later start only logs in, and an
 * unknown account clears the register flag. It also drives the update dialog: OK downloads the
 * package and hands it to the installer, back closes it without a download, and a matching version
 * code opens no dialog. Each test begins from a cleared session, and settle polls for the
 * asynchronous results.
 */
package com.zalroria.asksjinja.home;

import static com.zalroria.asksjinja.AppTestSupport.settle;
import static com.zalroria.asksjinja.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import com.zalroria.asksjinja.AppTestSupport;
import com.zalroria.asksjinja.R;
import com.zalroria.asksjinja.activity.MainActivity;
import com.zalroria.asksjinja.model.HomeViewModel;
import com.zalroria.asksjinja.utils.Constant;
import com.zalroria.asksjinja.utils.DownLoadDialog;
import com.zalroria.asksjinja.utils.UpdateApkDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.zip.ZipFile;

/** What the home page does at start-up: register, login and the update check against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeStartupTest {

    /**
     * The Robolectric application of the running test, used for its started activities and package
     * manager.
     */
    private Application app;

    @BeforeClass
    public static void stubs() {
        AppTestSupport.startStubs();
    }

    /**
     * Resets register flag, login flag, account, token and customer id, so each start is a first
     * run unless the test stores values itself.
     */
    @Before
    public void freshPhone() {
        app = RuntimeEnvironment.getApplication();
        // Constant's preferences live in a process-wide singleton that outlives each test's application.
        Constant.setRegisterStatus(false);
        Constant.setLoginStatus(false);
        Constant.setUserAccount("");
        Constant.setToken("");
        Constant.setCustomerId(0);
    }

    /**
     * Builds MainActivity and runs it through setup (create, start, resume, visible), which begins
     * the start-up requests.
     */
    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns the first dialog of the type that is still on screen, or null; ShadowDialog's list
     * holds every dialog shown since its last reset, dismissed ones included.
     */
    private static Dialog shownDialog(Class<?> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * Like shownDialog, but also matches a dialog that has since been dismissed, so a test can
     * prove a dialog appeared and then closed.
     */
    private static Dialog shownDialogOrDismissed(Class<?> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog)) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void firstStartRegistersAndLogsIn_laterStartLogsInWithStoredAccount() {
        start();
        // The token is set by the login, so a non-empty token marks the end of the start-up chain.
        assertTrue(settle(() -> !Constant.getToken().isEmpty(), 10000));
        assertTrue(Constant.getRegisterStatus());
        assertTrue(Constant.getLoginStatus());
        String account = Constant.getUserAccount();
        int customerId = Constant.getCustomerId();
        String firstToken = Constant.getToken();
        // Registration issued an account of AS plus eight digits, such as AS00012345, and a
        // positive customer id.
        assertTrue(account, account.matches("AS\\d{8}"));
        assertTrue(customerId > 0);

        start();
        // The second start is done once the token differs from the first, so each login must hand
        // out a new token for this wait to end.
        assertTrue(settle(() -> !Constant.getToken().equals(firstToken), 10000));
        // A registration would have issued a new account.
        assertEquals(account, Constant.getUserAccount());
        assertEquals(customerId, Constant.getCustomerId());
        assertTrue(Constant.getRegisterStatus());
    }

    @Test
    public void loginOfUnknownAccountAnswers012AndClearsTheRegisterFlag() {
        // Stores an account the backend does not know as if registered; the failed login must make
        // the app clear the register flag and leave the token empty.
        Constant.setRegisterStatus(true);
        Constant.setUserAccount("AS99999999");
        MainActivity activity = start();
        assertTrue(settle(() -> !Constant.getRegisterStatus(), 10000));
        assertEquals("", Constant.getToken());
        // The rlt_gif view must be hidden even after the failed login, so the page is not left
        // covered.
        assertTrue(settle(() -> !activity.findViewById(R.id.rlt_gif).isShown(), 2000));
    }

    @Test
    public void newerVersionOpensUpdateDialog_okDownloadsAndHandsTheApkToTheInstaller() throws Exception {
        start(); // installed version code 1, the backend offers 2
        assertTrue(settle(() -> shownDialog(UpdateApkDialog.class) != null, 10000));
        Dialog update = shownDialog(UpdateApkDialog.class);
        assertTrue(texts(update.getWindow().getDecorView()).contains("新しいバージョンの更新"));

        // OK dismisses the dialog at once; the download follows asynchronously.
        update.findViewById(R.id.btn_update_positive).performClick();
        assertFalse(update.isShowing());
        // Message 9999 parses the stored response_data and starts the download.
        assertTrue(settle(() -> shadowOf(app).peekNextStartedActivity() != null, 10000));
        // The download dialog was shown and has been dismissed by the time the install intent is
        // started.
        assertNotNull(shownDialogOrDismissed(DownLoadDialog.class));
        assertNull(shownDialog(DownLoadDialog.class));
        // The installer gets the package as a content URI from the app's FileProvider with read
        // permission granted, since it cannot read the app's private file path directly.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.zalroria.asksjinja.fileprovider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The saved file must open as a zip holding the stub's placeholder entry, showing the
        // downloaded bytes were written as served.
        File apk = new File(Constant.getParentFile(app), "asksjinja.apk");
        try (ZipFile zip = new ZipFile(apk)) {
            assertNotNull(zip.getEntry("placeholder.txt"));
        }
    }

    @Test
    public void updateDialogOffersNoCancel_backClosesItWithoutDownload_sameVersionOpensNone() {
        start();
        assertTrue(settle(() -> shownDialog(UpdateApkDialog.class) != null, 10000));
        Dialog update = shownDialog(UpdateApkDialog.class);
        // Constant.onUpdateApkDialog ends its chain with setSingle(true): only OK is shown.
        assertFalse(texts(update.getWindow().getDecorView()).contains("キャンセル"));
        // Back closes the dialog; the 500 ms wait gives any download time to show up, so the null
        // checks below mean none began.
        update.onBackPressed();
        assertFalse(update.isShowing());
        settle(() -> false, 500);
        assertNull(shownDialogOrDismissed(DownLoadDialog.class));
        assertNull(shadowOf(app).getNextStartedActivity());

        // Clears the dialog record so the second start is judged alone, then raises the installed
        // version code to 2, equal to the backend's offer.
        ShadowDialog.reset();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        MainActivity second = start();
        // The HomeViewModel scoped to the home fragment holds versionData; once it is filled the
        // version check has run, and another 500 ms passes before asserting no dialog.
        HomeViewModel home = new ViewModelProvider(second.getSupportFragmentManager()
                .findFragmentById(R.id.ft_fragment)).get(HomeViewModel.class);
        assertTrue(settle(() -> !home.versionData.isEmpty(), 10000));
        settle(() -> false, 500);
        assertNull(shownDialog(UpdateApkDialog.class));
    }
}
