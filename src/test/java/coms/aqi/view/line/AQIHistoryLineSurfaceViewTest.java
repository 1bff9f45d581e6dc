/*
 * Renders the AQI history chart onto a SurfaceView inside a Robolectric activity and checks the
 * pixels it draws. A shadow gives SurfaceView a holder whose lockCanvas draws into a static
 * bitmap. After layout, the test fires surfaceCreated itself, fetches 24 hourly readings through
 * the app's Retrofit interface and hands them to the view. It then counts pixels of the two
 * scale-band colours and the line colour and saves a PNG. Last, it checks that redrawing a
 * 12-point history on the used surface gives the same image as drawing it on a fresh one.
 */
package coms.aqi.view.line;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;

import com.zenvobex.mobile.network.RetrofitManager;
import com.zenvobex.mobile.network.response.CommonResult;
import com.zenvobex.mobile.network.response.ResponseHandler;
import com.zenvobex.xinchangriver.TestApp;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

import coms.aqi.bean.AQIHistoryData;
import coms.aqi.network.AqiInterface;
import retrofit2.Response;

/**
 * NATIVE graphics mode makes Canvas calls write real pixels into the bitmap, which the pixel
 * counts below depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// a phone's density: the chart's text and margins are in pixels
@Config(qualifiers = "xxhdpi", shadows = AQIHistoryLineSurfaceViewTest.BitmapSurface.class)
public class AQIHistoryLineSurfaceViewTest {

    /**
     * Runs once, before any test in the class.
     */
    @BeforeClass
    public static void startServer() {
        TestApp.start();
    }

    @Test
    public void onItsSurfaceItDrawsTheScaleAndTheLineOfTheServersHistory() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AQIHistoryLineSurfaceView view = new AQIHistoryLineSurfaceView(host);
        // the chart sits below a 300 px title bar
        LinearLayout page = new LinearLayout(host);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(new View(host), LinearLayout.LayoutParams.MATCH_PARENT, 300);
        page.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, 900);
        host.setContentView(page);
        // Runs the pending layout pass so the view gets its size; without it getWidth() is 0 and
        // createBitmap throws.
        shadowOf(Looper.getMainLooper()).idle();
        SurfaceHolder holder = view.getHolder();
        // The bitmap is sized to the view (screen width by 900 px). It must exist before
        // surfaceCreated, because lockCanvas wraps whatever bitmap is in this field.
        BitmapSurface.frame = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // A black background keeps the chart colours apart, and the second frame must start from
        // the same black for sameAs to hold.
        BitmapSurface.frame.eraseColor(Color.BLACK);
        // the surface appears
        for (SurfaceHolder.Callback callback : ((ShadowSurfaceView.FakeSurfaceHolder) holder).getCallbacks()) {
            callback.surfaceCreated(holder);
        }

        // the caller's data: the last 24 hours of AQI, as the history chart asks for it
        Response<CommonResult> response = RetrofitManager.getRetrofit().create(AqiInterface.class)
                .aqiGetHistoryDataByCityId("4028e47a58a567080158a9caffb5020d", "aqi", "hour").execute();
        assertTrue(ResponseHandler.getInstance().handleResponse(response, true));
        List<AQIHistoryData> history = response.body().getList(AQIHistoryData.class);
        assertEquals(24, history.size());
        // The pixel checks come straight after this call, so they rely on the chart being drawn
        // inside it.
        view.setmDatas(history);
        write(BitmapSurface.frame, "aqi_history_surface");

        // the colour scale (0-50 band green, 50-100 yellow) and the line
        assertTrue(TestApp.pixels(BitmapSurface.frame, Color.parseColor("#0cae0c")) > 0);
        assertTrue(TestApp.pixels(BitmapSurface.frame, Color.parseColor("#bfc118")) > 0);
        // The line colour must cover more than 96 pixels, which is over four per hourly point.
        assertTrue(TestApp.pixels(BitmapSurface.frame, Color.parseColor("#04ddf7")) > 24 * 4);

        // new data on the same surface shows as on a fresh surface, without the old line
        Bitmap shown = BitmapSurface.frame;
        // Redraws on the frame that still holds the 24-point line.
        view.setmDatas(history.subList(0, 12));
        // Replacing the static field sends the next lockCanvas to a new, black bitmap.
        BitmapSurface.frame = Bitmap.createBitmap(shown.getWidth(), shown.getHeight(), Bitmap.Config.ARGB_8888);
        BitmapSurface.frame.eraseColor(Color.BLACK);
        view.setmDatas(history.subList(0, 12));
        // Both frames match only if a redraw clears the old 24-point line instead of drawing over
        // it.
        assertTrue(shown.sameAs(BitmapSurface.frame));
    }


    /**
     * Saves the frame as a PNG under target/screenshots, relative to the working directory; PNG is
     * lossless, so the quality of 100 has no effect.
     */
    private static void write(Bitmap bitmap, String name) throws Exception {
        File dir = new File("target/screenshots");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The display's side of a SurfaceView: its canvas draws into a bitmap (Robolectric's gives none). */
    @Implements(SurfaceView.class)
    public static class BitmapSurface extends ShadowSurfaceView {
        /**
         * Shared by the test and the holder: lockCanvas reads it on every call, so assigning it
         * redirects all later drawing.
         */
        static Bitmap frame;

        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas() {
                return new Canvas(frame);
            }
        };

        /**
         * The view and the test both reach this holder through getHolder(), so the callbacks the
         * view adds are the ones the test's loop finds.
         */
        @Override
        @Implementation
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }
}
