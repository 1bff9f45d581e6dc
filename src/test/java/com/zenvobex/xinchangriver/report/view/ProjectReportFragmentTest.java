/*
 * Adds ProjectReportFragment to a bare FragmentActivity, which puts up a dialog while its request
 * is out. It then removes the fragment before the answer comes back and checks that the host
 * window's alpha is again exactly 1 once the main looper has run its pending work.
 */
package com.zenvobex.xinchangriver.report.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.zenvobex.xinchangriver.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProjectReportFragmentTest {

    @BeforeClass
    public static void startServer() {
        TestApp.start();
    }

    @Test
    public void removedWhileItsRequestIsOutItLeavesTheHostWindowUndimmed() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ProjectReportFragment page = new ProjectReportFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        host.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        // Idling runs anything posted to the main thread, such as the request's completion, before
        // the alpha is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1f, host.getWindow().getAttributes().alpha, 0f);
    }
}
