/*
 * Manual launcher run as a Robolectric test: it starts the backend and payment stubs, sets up
 * MainActivity, idles the main looper for three full seconds, then prints the visible texts and
 * tries to write a PNG of the window.
 */
package com.zalroria.asksjinja;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zalroria.asksjinja.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command (not part of the test run): starts the stand-ins on loopback,
 * launches MainActivity, lets it settle, prints the screen's texts and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppTestSupport.startStubs();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The condition is always false, so settle never returns early and simply idles the looper
        // for the full 3000 ms.
        AppTestSupport.settle(() -> false, 3000);
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen texts: " + AppTestSupport.texts(root));
        try {
            // Kept inside the try: a zero-sized root, failed native drawing or a missing target
            // folder is reported and the run still ends normally.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/screen.png");
        } catch (Throwable e) {
            System.out.println("No screenshot: native graphics did not render here (" + e + ")");
        }
    }
}
