package com.zenvobex.xinchangriver.common.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.zenvobex.xinchangriver.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorTextViewTest {

    @Test
    public void itDrawsItsThreeLabelsAroundItsText() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(host);
        frame.setBackgroundColor(Color.parseColor("#16264F"));
        // the view draws its no-data count below its own bounds
        frame.setClipChildren(false);
        ColorTextView view = new ColorTextView(host, Robolectric.buildAttributeSet().build());
        view.setText("断面");
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setmStandard("达标");
        view.setmUnStandard("5");
        view.setmNotData("2");
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(300, 60, Gravity.TOP | Gravity.LEFT);
        params.leftMargin = 10;
        params.topMargin = 100;
        frame.addView(view, params);
        host.setContentView(frame);
        shadowOf(Looper.getMainLooper()).idle();
        TestApp.screenshot(frame, "color_text_view");

        Bitmap bitmap = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        frame.draw(new Canvas(bitmap));
        // standard: left of the first quarter, upper half; not standard: right of three quarters, lower half;
        // no data: left of the first quarter, just below the view
        assertTrue(green(bitmap, 10, 100, 85, 130));
        assertTrue(green(bitmap, 235, 130, 310, 160));
        assertTrue(green(bitmap, 10, 160, 85, 180));

        // with no no-data count, the not-standard count still starts its own width right of three quarters
        view.setmNotData("");
        view.setmUnStandard("15");
        frame.draw(new Canvas(bitmap));
        assertFalse(green(bitmap, 235, 130, 250, 160));
        assertTrue(green(bitmap, 250, 130, 310, 160));
    }

    /** Whether the area holds the labels' green (#2FDC68). */
    private static boolean green(Bitmap bitmap, int left, int top, int right, int bottom) {
        for (int x = left; x < right; x++) {
            for (int y = top; y < bottom; y++) {
                int p = bitmap.getPixel(x, y);
                if (Math.abs(Color.red(p) - 0x2F) < 30 && Math.abs(Color.green(p) - 0xDC) < 30
                        && Math.abs(Color.blue(p) - 0x68) < 30) {
                    return true;
                }
            }
        }
        return false;
    }
}
