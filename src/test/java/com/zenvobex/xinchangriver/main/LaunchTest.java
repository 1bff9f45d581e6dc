/*
 * Starts AppLauncher and advances the main looper by one second, so whatever the launcher
 * schedules in that time runs. It then checks that the launcher started MainActivity and is
 * finishing. MainActivity is built from that intent and must show a five-page pager on page 0 with
 * rb_start checked. Once tv_time_main has text, the screen is captured and the test polls until a
 * file at Constants.FILE_DIR/BAIDU_MAP_NAME has content.
 */
package com.zenvobex.xinchangriver.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.zenvobex.xinchangriver.R;
import com.zenvobex.xinchangriver.common.constants.Constants;
import com.zenvobex.xinchangriver.main.view.MainActivity;

import java.io.File;
import java.time.Duration;

import android.widget.TextView;

import com.zenvobex.xinchangriver.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    /**
     * Runs once before any test in this class.
     */
    @BeforeClass
    public static void startServer() {
        TestApp.start();
    }

    @Test
    public void launcherShowsSplashThenMainActivityWithFiveTabs() throws Exception {
        ActivityController<AppLauncher> launcher = Robolectric.buildActivity(AppLauncher.class).setup();
        // idleFor moves the simulated clock on by 1000 ms and runs every task due by then, so the
        // launcher must start MainActivity within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next = shadowOf(launcher.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.get().isFinishing());

        // Building from the recorded intent passes along anything the launcher put in it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.vpager);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_start)).isChecked());

        final TextView time = (TextView) main.findViewById(R.id.tv_time_main);
        // The text is filled asynchronously, so the screenshot waits until it is non-empty.
        TestApp.idleUntil(() -> time.getText().length() > 0);
        TestApp.screenshot(main.getWindow().getDecorView(), "main");

        File style = new File(Constants.FILE_DIR, Constants.BAIDU_MAP_NAME);
        // Polls at most 100 times, 20 ms apart (about 2 s), and stops as soon as the file has
        // content; length() is 0 while the file does not exist.
        for (int i = 0; i < 100 && style.length() == 0; i++) {
            Thread.sleep(20);
        }
        assertTrue(style.length() > 0);
    }
}
