/*
 * Drives the report web-view activity under Robolectric, with TestApp.start run once per class
 * before any test. The open helper starts the activity from an Intent carrying a ReportDto and a
 * title. Each test reaches the WebView as the first child of the linear_no_js container. One test
 * fills the web history and checks that the title's back button steps back a page while the back
 * key afterwards finishes the activity. The other hands a tel: link to the page's WebViewClient
 * and checks the activity stays open.
 */
package com.zenvobex.xinchangriver.report.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zenvobex.xinchangriver.R;
import com.zenvobex.xinchangriver.TestApp;
import com.zenvobex.xinchangriver.report.model.ReportDto;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class NotJSWebViewActivityTest {

    @BeforeClass
    public static void startServer() {
        TestApp.start();
    }

    @Test
    public void backStepsThroughTheWebHistoryFirstThenFinishes() {
        NotJSWebViewActivity activity = open();
        // The WebView is reached by position rather than by id, so it must be the first child
        // added to linear_no_js.
        ShadowWebView web = shadowOf((WebView) ((ViewGroup) activity.findViewById(R.id.linear_no_js)).getChildAt(0));
        // the page loaded, then a second page opened from it
        web.pushEntryToHistory(web.getLastLoadedUrl());
        // The second page is built from the app.server property, so both history entries point at
        // the same server the test runs against.
        web.pushEntryToHistory(System.getProperty("app.server") + "/report/project/2026-10.html");

        // With two entries in the history the title button goes back inside the page: one goBack
        // call, and the activity keeps running.
        activity.findViewById(R.id.title_return).performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // After that one goBack only a single entry is left, so the back key has no earlier page:
        // goBack is not called again and the activity finishes instead.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, web.getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLinkThatNoAppOpensLeavesThePageOpen() {
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // no activity resolves, so a tel: link has no handler here.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        NotJSWebViewActivity activity = open();
        WebView web = (WebView) ((ViewGroup) activity.findViewById(R.id.linear_no_js)).getChildAt(0);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:057586000000");
        assertFalse(activity.isFinishing());
    }

    /**
     * The report URL is a relative path. The extras are put under the keys "ReportDto" and
     * "title".
     */
    private static NotJSWebViewActivity open() {
        ReportDto report = new ReportDto();
        report.setName("2026年11月工程月报");
        report.setUrl("report/project/2026-11.html");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotJSWebViewActivity.class)
                .putExtra("ReportDto", report).putExtra("title", "工程月报");
        return Robolectric.buildActivity(NotJSWebViewActivity.class, intent).setup().get();
    }
}
