/*
 * Tests the report fragment on its own, hosted in a bare FragmentActivity and added with commitNow
 * so its view exists right away. The first test lists the project reports, switches to the water
 * reports, and follows a tapped item into the web page activity. There it checks the loaded
 * address and the page the server returns. The other tests add a fresh instance after removing the
 * first one, and point the server property at a failing path to check that the progress dialog
 * goes away. list() reaches each report list through the fragment's ViewPager adapter.
 */
package com.zenvobex.xinchangriver.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenvobex.xinchangriver.R;
import com.zenvobex.xinchangriver.TestApp;
import com.zenvobex.xinchangriver.report.model.ReportDto;
import com.zenvobex.xinchangriver.report.view.NotJSWebViewActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class XcWaterEvaChartFragmentTest {

    @BeforeClass
    public static void startServer() {
        TestApp.start();
    }

    @Test
    public void hostedItListsProjectThenWaterReportsAndAnItemOpensItsPage() throws Exception {
        // A plain host keeps the main activity's tabs and requests out of the test; commitNow
        // attaches the fragment synchronously.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final XcWaterEvaChartFragment fragment = new XcWaterEvaChartFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // list() returns null until the page's view exists, so the null check must come before the
        // count.
        TestApp.idleUntil(() -> list(fragment, 0) != null && list(fragment, 0).getCount() == 3);
        ListView project = list(fragment, 0);
        assertEquals("2026年11月工程月报", ((ReportDto) project.getItemAtPosition(0)).getName());
        TestApp.screenshot(host.getWindow().getDecorView(), "reports_project");

        ((RadioButton) fragment.getView().findViewById(R.id.rb_water_report)).performClick();
        // Waits on laid-out children rather than adapter count: performItemClick below needs
        // getChildAt(0) to be an actual row.
        TestApp.idleUntil(() -> list(fragment, 1) != null && list(fragment, 1).getChildCount() == 3);
        ListView water = list(fragment, 1);
        TestApp.screenshot(host.getWindow().getDecorView(), "reports_water");

        water.performItemClick(water.getChildAt(0), 0, 0);
        // Robolectric records the started intent instead of launching it; getNextStartedActivity
        // takes it off that record.
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(NotJSWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("水质月报", page.getStringExtra("title"));
        assertEquals("report/water/2026-11.html", ((ReportDto) page.getSerializableExtra("ReportDto")).getUrl());

        // Building the activity from the captured intent shows that its extras are enough to open
        // the page.
        NotJSWebViewActivity web = Robolectric.buildActivity(NotJSWebViewActivity.class, page).setup().get();
        assertEquals("水质月报", ((TextView) web.findViewById(R.id.title_text)).getText().toString());
        // The WebView is the first child of linear_no_js.
        WebView webView = (WebView) ((ViewGroup) web.findViewById(R.id.linear_no_js)).getChildAt(0);
        String url = shadowOf(webView).getLastLoadedUrl();
        // The loaded address is the app.server property joined to the report's relative url:
        // "report/water/2026-11.html" becomes server + "/report/water/2026-11.html".
        assertEquals(System.getProperty("app.server") + "/report/water/2026-11.html", url);
        // Actually downloads the page from the test server to check its content, not only its
        // address.
        assertTrue(fetch(url).contains("<h3>2026年11月水质月报</h3>"));
        TestApp.screenshot(web.getWindow().getDecorView(), "report_page");
    }

    @Test
    public void hostedAgainAfterItWasRemovedItListsTheReportsAgain() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final XcWaterEvaChartFragment first = new XcWaterEvaChartFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, first).commitNow();
        TestApp.idleUntil(() -> list(first, 0) != null && list(first, 0).getCount() == 3);
        // The second instance must load its list again on its own.
        host.getSupportFragmentManager().beginTransaction().remove(first).commitNow();

        final XcWaterEvaChartFragment again = new XcWaterEvaChartFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, again).commitNow();
        // Laid-out children plus isShown check that the rows are really displayed, not just held
        // by the adapter.
        TestApp.idleUntil(() -> list(again, 0) != null && list(again, 0).getChildCount() == 3);
        assertTrue(list(again, 0).isShown());
    }

    @Test
    public void aReportRequestThatFailsTakesItsProgressDialogDown() {
        String server = System.getProperty("app.server");
        // Requests now go under /nowhere, which the test expects to fail. The finally block
        // restores the property for later tests in the same JVM.
        System.setProperty("app.server", server + "/nowhere");
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            XcWaterEvaChartFragment fragment = new XcWaterEvaChartFragment();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            shadowOf(Looper.getMainLooper()).idle();
            ((RadioButton) fragment.getView().findViewById(R.id.rb_water_report)).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Proves a dialog was shown, so the wait below cannot pass just because none ever
            // appeared.
            assertFalse(ShadowDialog.getShownDialogs().isEmpty());
            // Holds once no dialog Robolectric has seen shown is still showing.
            TestApp.idleUntil(() -> {
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog.isShowing()) {
                        return false;
                    }
                }
                return true;
            });
        } finally {
            System.setProperty("app.server", server);
        }
    }

    /** The page the server gives for this address. */
    private static String fetch(String url) throws Exception {
        // try-with-resources closes the stream; the body is decoded as UTF-8.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The report list of a page of the fragment's pager, once the page has its view. */
    private static ListView list(XcWaterEvaChartFragment fragment, int page) {
        // Goes through the adapter's getItem for the page fragment and its view. The view is null
        // until that page has been created.
        ViewPager pager = (ViewPager) fragment.getView().findViewById(R.id.vpager_report);
        View view = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
        return view == null ? null : (ListView) view.findViewById(R.id.report_lv);
    }
}
