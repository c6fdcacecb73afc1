/*
 * Runs one camera scan session. onCreate builds the zxing hints and the viewfinder frame from the
 * ZxingConfig, onResume opens the camera and onPause releases it. The preview starts once both the
 * camera and the surface exist, whichever of them arrives second. Each preview frame is cropped
 * and decoded in onPreviewFrame. The first hit sets decoded, closes the camera, gives the optional
 * beep and vibration, and returns the text.
 */
package com.zalroria.asksjinja.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.zalroria.asksjinja.R;
import com.zalroria.asksjinja.qrcode.zxing.ZxingConfig;
import com.zalroria.asksjinja.utils.Constant;

import java.io.IOException;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * QR code scanner: shows the camera preview, decodes its NV21 frames with zxing as the
 * "zxingConfig" extra says, and on a hit finishes with Constant.RESULT_CODE and the text in
 * "QR_CODE".
 */
@SuppressWarnings("deprecation")
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = "CaptureActivity";

    /**
     * Never null after onCreate, because a missing extra falls back to a default ZxingConfig.
     */
    private ZxingConfig config;
    private final MultiFormatReader multiFormatReader = new MultiFormatReader();
    private SurfaceView previewView;
    private Camera camera;
    /**
     * Read in onResume; each frame handed to onPreviewFrame is an NV21 buffer of this width and
     * height.
     */
    private Camera.Size previewSize;
    /**
     * Lets onResume and surfaceCreated start the preview in whichever order they run, since the
     * preview needs both the camera and the surface.
     */
    private boolean hasSurface;
    /**
     * Set on the first successful decode, so frames already queued after it are ignored and the
     * result is returned only once.
     */
    private boolean decoded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.capture_activity);
        config = (ZxingConfig) getIntent().getSerializableExtra("zxingConfig");
        if (config == null) {
            config = new ZxingConfig();
        }
        // QR codes are always searched for; the nine 1D formats are added only when the config
        // asks for bar codes.
        Set<BarcodeFormat> formats = EnumSet.of(BarcodeFormat.QR_CODE);
        if (config.isDecodeBarCode()) {
            formats.addAll(EnumSet.of(BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A,
                    BarcodeFormat.UPC_E, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
                    BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR));
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        multiFormatReader.setHints(hints);

        previewView = findViewById(R.id.preview_view);
        previewView.getHolder().addCallback(this);
        // The config's colours are resource ids and are resolved to colour ints here.
        findViewById(R.id.viewfinder_view).setBackground(new FrameDrawable(getResources().getColor(config.getReactColor()),
                getResources().getColor(config.getFrameLineColor()), getResources().getColor(config.getScanLineColor())));
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open returns null when there is no back-facing camera and throws when the
            // camera can't be opened; either way the activity finishes below.
            camera = Camera.open();
        } catch (RuntimeException e) {
            Log.i(TAG, "camera: " + e);
        }
        if (camera == null) {
            finish();
            return;
        }
        // Turns only the on-screen preview for portrait. The frames given to the callback keep the
        // sensor layout, which is why the crop uses previewSize as it is.
        camera.setDisplayOrientation(90);
        previewSize = camera.getParameters().getPreviewSize();
        camera.setPreviewCallback(this);
        if (hasSurface) {
            startPreview(previewView.getHolder());
        }
    }

    @Override
    protected void onPause() {
        // The camera is released on every pause and opened again in onResume.
        closeCamera();
        super.onPause();
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            Log.i(TAG, "preview: " + e);
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is removed before stopping and releasing, so no frame reaches
            // onPreviewFrame for a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        if (camera != null) {
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    /**
     * Decodes one NV21 preview frame of the camera's preview size.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera unused) {
        // The guard also drops frames that arrive before previewSize is read.
        if (decoded || data == null || previewSize == null) {
            return;
        }
        int width = previewSize.width;
        int height = previewSize.height;
        int left = 0;
        int top = 0;
        int cropWidth = width;
        int cropHeight = height;
        if (!config.isFullScreenScan()) {
            // a centred square
            cropWidth = cropHeight = Math.min(width, height) * 5 / 8;
            left = (width - cropWidth) / 2;
            top = (height - cropHeight) / 2;
        }
        // The last argument, false, leaves the frame unmirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, left, top,
                cropWidth, cropHeight, false);
        try {
            String text = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
            onDecoded(text);
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            // reset clears the state decodeWithState keeps between frames, whether or not this
            // frame decoded.
            multiFormatReader.reset();
        }
    }

    private void onDecoded(String text) {
        // Set first, so any frame still in the queue stops at the guard in onPreviewFrame.
        decoded = true;
        closeCamera();
        if (config.isPlayBeep()) {
            try {
                ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80);
                tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
                // The tone plays asynchronously, so releasing it 300 ms later, after the 150 ms
                // beep, frees the generator without cutting the sound short.
                new Handler(Looper.getMainLooper()).postDelayed(tone::release, 300);
            } catch (RuntimeException e) {
                Log.i(TAG, "beep: " + e);
            }
        }
        if (config.isShake()) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(200);
            }
        }
        // The caller reads the decoded text from the "QR_CODE" extra, under Constant.RESULT_CODE.
        setResult(Constant.RESULT_CODE, new Intent().putExtra("QR_CODE", text));
        finish();
    }

    /**
     * The scan frame: border in frameLineColor, corners in reactColor, a middle line in
     * scanLineColor.
     */
    private static class FrameDrawable extends Drawable {

        private final Paint paint = new Paint();
        private final int reactColor;
        private final int frameLineColor;
        private final int scanLineColor;

        FrameDrawable(int reactColor, int frameLineColor, int scanLineColor) {
            this.reactColor = reactColor;
            this.frameLineColor = frameLineColor;
            this.scanLineColor = scanLineColor;
        }

        @Override
        public void draw(Canvas canvas) {
            Rect r = getBounds();
            // Each corner arm is one eighth of the width (80 px for a frame 640 px wide), and
            // thick is the stroke width of the arms.
            int corner = r.width() / 8;
            int thick = 8;
            paint.setColor(frameLineColor);
            // The border is 2 px wide on each of the four sides.
            canvas.drawRect(r.left, r.top, r.right, r.top + 2, paint);
            canvas.drawRect(r.left, r.bottom - 2, r.right, r.bottom, paint);
            canvas.drawRect(r.left, r.top, r.left + 2, r.bottom, paint);
            canvas.drawRect(r.right - 2, r.top, r.right, r.bottom, paint);
            paint.setColor(reactColor);
            canvas.drawRect(r.left, r.top, r.left + corner, r.top + thick, paint);
            canvas.drawRect(r.left, r.top, r.left + thick, r.top + corner, paint);
            canvas.drawRect(r.right - corner, r.top, r.right, r.top + thick, paint);
            canvas.drawRect(r.right - thick, r.top, r.right, r.top + corner, paint);
            canvas.drawRect(r.left, r.bottom - thick, r.left + corner, r.bottom, paint);
            canvas.drawRect(r.left, r.bottom - corner, r.left + thick, r.bottom, paint);
            canvas.drawRect(r.right - corner, r.bottom - thick, r.right, r.bottom, paint);
            canvas.drawRect(r.right - thick, r.bottom - corner, r.right, r.bottom, paint);
            paint.setColor(scanLineColor);
            // The scan line is 4 px tall, centred vertically and inset by the corner thickness at
            // each end.
            canvas.drawRect(r.left + thick, r.centerY() - 2, r.right - thick, r.centerY() + 2, paint);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
