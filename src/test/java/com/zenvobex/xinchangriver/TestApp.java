package com.zenvobex.xinchangriver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.zenvobex.xinchangriver.main.AppLauncher;
import com.zenvobex.xinchangriver.main.view.MainActivity;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import replacement.server.ReplacementServer;

/** Starts the replacement server for the tests, points the app at it, launches the app and waits for its answers. */
public final class TestApp {

    private TestApp() {
    }

    public static void start() {
        System.setProperty("app.server", "http://127.0.0.1:" + ReplacementServer.start(0));
    }

    /** Starts the app from its launcher: after the 1 s splash, the MainActivity it opens. */
    public static MainActivity launch() {
        AppLauncher launcher = Robolectric.buildActivity(AppLauncher.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next = shadowOf(launcher).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** Runs the main looper until the condition holds: answers arrive from network threads. */
    public static void idleUntil(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out waiting for the app", done.getAsBoolean());
    }

    /** Pixels of exactly this colour in what the view draws. */
    public static int pixels(View view, int color) {
        return pixels(draw(view), color);
    }

    /** Pixels of exactly this colour in the bitmap. */
    public static int pixels(Bitmap bitmap, int color) {
        int[] all = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(all, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int n = 0;
        for (int p : all) {
            if (p == color) {
                n++;
            }
        }
        return n;
    }

    /** Draws the view into target/screenshots/NAME.png (native graphics mode draws real pixels). */
    public static void screenshot(View view, String name) throws Exception {
        Bitmap bitmap = draw(view);
        File dir = new File("target/screenshots");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }
}
