/*
 * Launches MainActivity through TestApp before each test. It checks that the bottom tabs move the
 * pager, that the first back press asks again instead of leaving, and that the update check raises
 * no new-version dialog.
 */
package com.zenvobex.xinchangriver.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.RadioButton;

import com.zenvobex.xinchangriver.R;
import com.zenvobex.xinchangriver.TestApp;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity main;

    @BeforeClass
    public static void startServer() {
        TestApp.start();
    }

    @Before
    public void setUp() {
        main = TestApp.launch();
    }

    @Test
    public void eachBottomTabShowsItsPageAndFirstBackAsksAgain() {
        ViewPager pager = (ViewPager) main.findViewById(R.id.vpager);
        int[] tabs = {R.id.rb_start, R.id.rb_country, R.id.rb_city, R.id.rb_environmental, R.id.rb_aqi};
        // Going from the last tab to the first means each click must move the pager away from the
        // page it is on. Each index in tabs is the expected pager item, so rb_aqi is page 4 and
        // rb_start is page 0.
        for (int page = tabs.length - 1; page >= 0; page--) {
            ((RadioButton) main.findViewById(tabs[page])).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(page, pager.getCurrentItem());
        }

        // onKeyDown returns true on the first back press, which consumes the key, and the activity
        // stays open while the toast asks for a second press.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        TestApp.idleUntil(() -> "再按一次退出APP".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!main.isFinishing());
    }

    @Test
    public void updateCheckAnswersNoUpdateSoNoDialogShows() {
        shadowOf(Looper.getMainLooper()).idle();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog) {
                CharSequence title = shadowOf((AlertDialog) dialog).getTitle();
                // Only alert dialogs whose title starts with 新版本 fail the test; dialogs with no
                // title or another title pass.
                assertTrue(title == null || !title.toString().startsWith("新版本"));
            }
        }
    }
}
