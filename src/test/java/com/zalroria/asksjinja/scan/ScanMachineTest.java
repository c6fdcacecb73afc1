/*
 * Robolectric tests of the home page's scan button, from the permission and Bluetooth checks
 * through to the payment page. Before each test the phone gets all manifest permissions, Bluetooth
 * is on and it stands at the stub machine's position. A scan result is either decoded by
 * CaptureActivity from a drawn NV21 frame, or handed straight to MainActivity as the scanner's
 * result. The app then looks the machine up in the stub backend, checks its verify code over BLE
 * and checks the distance. It ends on the payment page, or shows a toast or the out-of-range
 * prompt. rewrite hooks the app's preferences to change a value just after the app stores it, so
 * each failure branch can be forced.
 */
package com.zalroria.asksjinja.scan;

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
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.zalroria.asksjinja.AppTestSupport;
import com.zalroria.asksjinja.R;
import com.zalroria.asksjinja.activity.CaptureActivity;
import com.zalroria.asksjinja.activity.MainActivity;
import com.zalroria.asksjinja.fragment.HomeFragment;
import com.zalroria.asksjinja.fragment.PaymentListFragment;
import com.zalroria.asksjinja.model.HomeViewModel;
import com.zalroria.asksjinja.qrcode.zxing.ZxingConfig;
import com.zalroria.asksjinja.utils.Constant;
import com.zalroria.asksjinja.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

/** "おみくじをひく": permissions, the QR scan, the machine lookup, its BLE verify code and the distance check. */
@RunWith(RobolectricTestRunner.class)
public class ScanMachineTest {

    /**
     * The QR text the stub backend knows; the part after "?" becomes the app's QR code for the
     * machine lookup.
     */
    private static final String TOKYO_QR = "https://asks.zalroria.com/scan?QRC-0001-TOKYO";
    /**
     * The BLE address of that machine, used to check that no connection to it stays open.
     */
    private static final String TOKYO_MAC = "C8:2B:96:10:01:01";
    /**
     * The prompt text shown for each failed check in these tests: a wrong code, no location, too
     * far, or no machine answering.
     */
    private static final String OUT_OF_RANGE = "通信圏外の為アプリは作動しません";

    private Application app;
    private PackageInfo packageInfo;
    private String[] manifestPermissions;
    private SharedPreferences.OnSharedPreferenceChangeListener rewriting; // preferences hold listeners weakly

    @BeforeClass
    public static void stubs() {
        AppTestSupport.startStubs();
    }

    @Before
    public void phoneAtTheTokyoMachine() {
        app = RuntimeEnvironment.getApplication();
        // The mutable package info lets the tests change the version code and the list of
        // requested permissions in place.
        packageInfo = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        packageInfo.versionCode = 2; // the backend's version: no update dialog
        // The manifest's list is kept so the denial test can restore it after filtering out the
        // camera.
        manifestPermissions = packageInfo.requestedPermissions;
        shadowOf(app).grantPermissions(manifestPermissions);
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        placePhone(35.6812, 139.7671);
        // Dialogs and toasts from earlier tests would otherwise satisfy the waits below.
        ShadowDialog.reset();
        ShadowToast.reset();
    }

    private void placePhone(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Starts the app and waits for its login and version check. */
    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home page's view model, owned by the fragment in ft_fragment. A non-empty
        // versionData means both the login and the version check are done.
        HomeViewModel home = new ViewModelProvider(activity.getSupportFragmentManager()
                .findFragmentById(R.id.ft_fragment)).get(HomeViewModel.class);
        assertTrue("login", settle(() -> !home.versionData.isEmpty(), 10000));
        return activity;
    }

    private static void click(MainActivity activity, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the click throttle
        activity.findViewById(id).performClick();
        // Runs the work the click posted, such as the permission checks and the scanner launch.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks "おみくじをひく" and returns the scanner's request. */
    private static Intent openScanner(MainActivity activity) {
        click(activity, R.id.rlt_scan);
        // Taking the request also removes it, so each openScanner sees only the scanner started by
        // its own click.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("scanner not started", started);
        assertEquals(CaptureActivity.class.getName(), started.intent.getComponent().getClassName());
        return started.intent;
    }

    private static void scan(MainActivity activity, String text) {
        // Delivers the text as the scanner's result with the app's result code, without building
        // CaptureActivity or a camera frame.
        shadowOf(activity).receiveResult(openScanner(activity), Constant.RESULT_CODE, new Intent().putExtra("QR_CODE", text));
    }

    private static Dialog shownDialog(long timeoutMs) {
        settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), timeoutMs);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog is showing by the timeout, so callers can assert that none
        // appeared.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Asserts the verify prompt with its text and picture, closes it with "確認" and forgets it. */
    private static void assertPrompt(String text, int picture, long timeoutMs) {
        Dialog dialog = shownDialog(timeoutMs);
        assertNotNull("no dialog for " + text, dialog);
        // The prompt must hold exactly the message and the one button, in that order.
        assertEquals(Arrays.asList(text, "確認"), texts(dialog.getWindow().getDecorView()));
        ImageView icon = dialog.findViewById(R.id.img_icon);
        // The picture is identified by the resource the shadow drawable was created from.
        assertEquals(picture, shadowOf(icon.getBackground()).getCreatedFromResId());
        dialog.findViewById(R.id.rlt_dialog_ok).performClick();
        assertFalse(dialog.isShowing());
        // Forgets the closed dialog so the next shownDialog cannot return it again.
        ShadowDialog.reset();
    }

    private static String toast(String expected) {
        settle(() -> expected.equals(ShadowToast.getTextOfLatestToast()), 10000);
        // Returns the latest toast even when the wait timed out, so the caller's assertEquals
        // shows the text that did appear.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Rewrites a value right after the app stores it in Constant's preferences. */
    private void rewrite(String key, Runnable change) throws Exception {
        Field field = SharedPreferencesUtil.class.getDeclaredField("sharedPreferences");
        field.setAccessible(true);
        // Reads the private preferences field of the util's single instance, which the running app
        // has already created.
        SharedPreferences prefs = (SharedPreferences) field.get(SharedPreferencesUtil.getSharedInstance(null));
        rewriting = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String changed) {
                if (key.equals(changed)) {
                    // The listener unregisters before running change, because change writes the
                    // same key and would otherwise trigger itself again.
                    prefs.unregisterOnSharedPreferenceChangeListener(this);
                    change.run();
                }
            }
        };
        prefs.registerOnSharedPreferenceChangeListener(rewriting);
    }

    /** An NV21 frame of the camera's preview size with the code drawn in the middle. */
    private static byte[] frame(String text, BarcodeFormat format) throws Exception {
        Camera camera = Camera.open();
        // The camera is opened only to read its preview size, so the frame matches what
        // CaptureActivity decodes.
        Camera.Size size = camera.getParameters().getPreviewSize();
        camera.release();
        // The code takes three quarters of the shorter side, and a barcode half that height. For a
        // 640×480 preview, side is 360, the frame has 640×480×3/2 = 460800 bytes and the code
        // starts at column (640−360)/2 = 140.
        int side = Math.min(size.width, size.height) * 3 / 4;
        BitMatrix code = new MultiFormatWriter().encode(text, format, side, format == BarcodeFormat.QR_CODE ? side : side / 2);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // The Y plane, the first width×height bytes, is all white.
        Arrays.fill(frame, (byte) 0xFF);
        // Setting the interleaved chroma bytes to 128 leaves the frame without colour.
        Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
        int left = (size.width - code.getWidth()) / 2;
        int top = (size.height - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    // Dark modules become black pixels in the Y plane, at row top+y and column
                    // left+x.
                    frame[(top + y) * size.width + left + x] = 0;
                }
            }
        }
        return frame;
    }

    @Test
    public void scanOfTheTokyoMachineVerifiesItOverBleAndOpensThePaymentPage() throws Exception {
        MainActivity activity = start();
        Intent request = openScanner(activity);
        ZxingConfig config = (ZxingConfig) request.getSerializableExtra("zxingConfig");
        // The home page asks the scanner for QR codes only, read across the full screen.
        assertFalse(config.isDecodeBarCode());
        assertTrue(config.isFullScreenScan());

        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, request).setup().get();
        // The frame is fed straight to the preview callback; the camera argument is not needed for
        // decoding.
        capture.onPreviewFrame(frame(TOKYO_QR, BarcodeFormat.QR_CODE), null);
        assertTrue(capture.isFinishing());
        assertEquals(Constant.RESULT_CODE, shadowOf(capture).getResultCode());
        Intent result = shadowOf(capture).getResultIntent();
        assertEquals(TOKYO_QR, result.getStringExtra("QR_CODE"));
        // Hands the decoded result back as the scanner's answer to the home page's request.
        shadowOf(activity).receiveResult(request, Constant.RESULT_CODE, result);

        assertTrue(settle(() -> activity.getSupportFragmentManager().findFragmentById(R.id.ft_fragment)
                instanceof PaymentListFragment, 10000));
        // These values come from the stub backend's record for the scanned machine.
        assertEquals("QRC-0001-TOKYO", Constant.getQRCode());
        assertEquals(1001, Constant.getMachineId());
        assertEquals(100, Constant.getGoodsPrice());
        assertNull(shownDialog(0));
        // The test expects no BLE connection to the machine to stay open once verification is
        // done.
        assertFalse(BleManager.getInstance().isConnected(new BleDevice("", TOKYO_MAC)));
    }

    @Test
    public void badOrUnknownQr_wrongCode_tooFar_noLocation_unreachableMachine() throws Exception {
        MainActivity activity = start();
        // A QR text with no "?" part is rejected before any lookup, and a code the backend does
        // not know fails the lookup. Neither case shows the prompt.
        scan(activity, "https://asks.zalroria.com/scan");
        assertEquals("正しいQRコードをスキャンしてください", toast("正しいQRコードをスキャンしてください"));
        scan(activity, "https://asks.zalroria.com/scan?QRC-9999-NOWHERE");
        assertEquals("失敗したデータ取得", toast("失敗したデータ取得"));
        assertNull(shownDialog(0));

        // the machine answers WB1001, the lookup's code is replaced by another
        Constant.setVerifyCode("");
        rewrite("VERIFY_CODE", () -> Constant.setVerifyCode("WB1002"));
        scan(activity, TOKYO_QR);
        assertPrompt(OUT_OF_RANGE, R.mipmap.pic_distance, 10000);
        // A failed code check must also leave no connection open.
        assertFalse(BleManager.getInstance().isConnected(new BleDevice("", TOKYO_MAC)));

        // With no last known location the distance check fails, and the same prompt appears.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        scan(activity, TOKYO_QR);
        assertPrompt(OUT_OF_RANGE, R.mipmap.pic_distance, 10000);

        placePhone(34.7025, 135.4959); // Osaka, 400 km from the machine
        scan(activity, TOKYO_QR);
        assertPrompt(OUT_OF_RANGE, R.mipmap.pic_distance, 10000);

        placePhone(35.6812, 139.7671);
        // The stored BLE address is replaced by one that no device advertises. The assertion below
        // confirms that the swap took place.
        Constant.setMacAddress("");
        rewrite("MacAddress", () -> Constant.setMacAddress("02:00:00:00:99:99"));
        scan(activity, TOKYO_QR);
        assertTrue(settle(() -> "02:00:00:00:99:99".equals(Constant.getMacAddress()), 10000));
        // no machine answers: the scan window ends after 10 s
        assertTrue(settle(() -> {
            // Each poll moves the looper's clock on by one second, so the BLE scan's time limit
            // runs out in virtual time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return ShadowDialog.getLatestDialog() != null;
        }, 10000));
        // The dialog is already showing, so no wait is needed.
        assertPrompt(OUT_OF_RANGE, R.mipmap.pic_distance, 0);
        // After the failure the app stays on the home page.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.ft_fragment) instanceof HomeFragment);
    }

    @Test
    public void refusedCameraOrBluetoothOffOpenSetupDialog_aboutShowsWorkInProgress() {
        // Robolectric's PackageManager grants the app what its manifest asks for: a refusal leaves it out
        packageInfo.requestedPermissions = Arrays.stream(manifestPermissions)
                .filter(p -> !p.equals("android.permission.CAMERA")).toArray(String[]::new);
        // With the camera denied, the scan button asks for that permission alone.
        shadowOf(app).denyPermissions("android.permission.CAMERA");
        MainActivity activity = start();
        click(activity, R.id.rlt_scan);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList("android.permission.CAMERA"), Arrays.asList(asked.requestedPermissions));
        // Delivers the refusal as the system would, which makes the app show its setup dialog.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        Dialog dialog = shownDialog(2000);
        assertNotNull(dialog);
        assertEquals(Arrays.asList("このアプリのカメラ許可を有効にしてください", "キャンセル", "セットアップ"),
                texts(dialog.getWindow().getDecorView()));
        shadowOf(activity).clearNextStartedActivities(); // the permission request
        // "セットアップ" opens the system's details page for this app, and the scanner is not started.
        dialog.findViewById(R.id.rlt_dialog_ok).performClick();
        assertFalse(dialog.isShowing());
        Intent setup = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, setup.getAction());
        assertEquals("package:" + app.getPackageName(), setup.getDataString());
        assertNull(shadowOf(activity).getNextStartedActivity()); // no scanner

        // The restored list makes the camera allowed again, so the next click stops at the
        // Bluetooth check instead.
        packageInfo.requestedPermissions = manifestPermissions;
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(false);
        ShadowDialog.reset();
        click(activity, R.id.rlt_scan);
        dialog = shownDialog(2000);
        assertNotNull(dialog);
        assertEquals("デバイスのBluetooth機能をオンにしてください", texts(dialog.getWindow().getDecorView()).get(0));
        // Cancel only closes the dialog; no settings page or scanner is started.
        dialog.findViewById(R.id.rlt_dialog_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ShadowDialog.reset();
        // The interpretation button shows the work-in-progress prompt with its own picture.
        click(activity, R.id.rlt_interpretation);
        assertPrompt("この機能は現在準備中です", R.mipmap.pic_onworking, 2000);
    }

    @Test
    public void scannerDecodesBarcodesOnlyWhenConfigSaysSo() throws Exception {
        // A Code 128 barcode, which only a config that allows barcodes decodes.
        byte[] barcode = frame("4912345678904", BarcodeFormat.CODE_128);
        ZxingConfig config = new ZxingConfig();
        config.setDecodeBarCode(false);
        Intent intent = new Intent(app, CaptureActivity.class).putExtra("zxingConfig", config);
        CaptureActivity qrOnly = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        qrOnly.onPreviewFrame(barcode, null);
        // With barcodes off, the frame is ignored and the scanner keeps running.
        assertFalse(qrOnly.isFinishing());

        // The same frame is decoded once barcodes are allowed, and its digits are returned under
        // the QR_CODE extra.
        config.setDecodeBarCode(true);
        intent.putExtra("zxingConfig", config);
        CaptureActivity all = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        all.onPreviewFrame(barcode, null);
        assertTrue(all.isFinishing());
        assertEquals("4912345678904", shadowOf(all).getResultIntent().getStringExtra("QR_CODE"));
    }
}
