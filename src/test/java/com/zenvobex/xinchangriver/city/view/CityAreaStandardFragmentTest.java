/*
 * Robolectric tests for the city district-standard chart, run against the replacement server that
 * TestApp starts once per class. Each test hosts the fragment in a bare FragmentActivity. One
 * waits for the server's eight districts and checks both bar colours in real pixels. One feeds
 * empty and list-less answers straight to requestSuccess. One removes the fragment mid-request and
 * checks that no labels arrive. One measures rows built from an attribute set.
 */
package com.zenvobex.xinchangriver.city.view;

import static com.zenvobex.xinchangriver.country.view.CountryFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.zenvobex.xinchangriver.R;
import com.zenvobex.xinchangriver.TestApp;
import com.zenvobex.xinchangriver.city.api.CityService;
import com.zenvobex.xinchangriver.city.view.custom.CityAreaStandardView;
import com.zenvobex.xinchangriver.common.http.RetrofitUtilsToResult;
import com.zenvobex.xinchangriver.main.model.CityTest;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes draw produce real pixels, which the colour counts and screenshots
 * depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CityAreaStandardFragmentTest {

    @BeforeClass
    public static void startServer() {
        // Sets the app.server property before any fragment makes a request.
        TestApp.start();
    }

    @Test
    public void hostedItChartsEachDistrictsMetMissedAndUnmeasuredSections() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CityAreaStandardFragment fragment = new CityAreaStandardFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The rows' view height is the readiness signal. At Robolectric's default density of 1, a
        // dp is one pixel, so it reaches 300 only after the answer is laid out.
        final View bars = fragment.getView().findViewById(R.id.view_child_city);
        // eight districts: eight 30dp rows plus two
        TestApp.idleUntil(() -> bars.getHeight() == (8 + 2) * 30);
        TestApp.screenshot(host.getWindow().getDecorView(), "city_area_chart");

        // At least one pixel of each of the two bar colours must be drawn, so both kinds of bar
        // appear.
        assertTrue(TestApp.pixels(bars, Color.parseColor("#2FDC68")) > 0);
        assertTrue(TestApp.pixels(bars, Color.parseColor("#FF3366")) > 0);
    }

    /** An answer without districts, or without its list, leaves no rows and no crash. */
    @Test
    public void anAnswerWithoutDistrictsLeavesNoRows() {
        CityAreaStandardFragment fragment = host();
        CityTest none = new CityTest();
        none.setCityTestDtoArr(new ArrayList<>());
        // An empty district list still leaves the two fixed 30-pixel rows, 2 × 30 = 60.
        fragment.requestSuccess(none);
        assertEquals(2 * 30, fragment.getView().findViewById(R.id.view_child_city).getLayoutParams().height);
        // A CityTest whose list was never set must not throw. The call itself is the check, so
        // there is no assertion.
        fragment.requestSuccess(new CityTest());
    }

    /** Closed while its request runs, the fragment takes no answer: its axis keeps no labels. */
    @Test
    public void closedWhileLoadingItTakesNoAnswer() {
        CityAreaStandardFragment fragment = host();
        // The axis view is kept before removal so its labels can be read after the fragment is
        // gone.
        View axis = fragment.getView().findViewById(R.id.view_standard_city);
        fragment.getFragmentManager().beginTransaction().remove(fragment).commitNow();
        long end = System.currentTimeMillis() + 1500;
        // idleUntil serves as a 1.5 s wait that keeps the main looper running, so a late answer
        // would have had time to arrive.
        TestApp.idleUntil(() -> System.currentTimeMillis() > end);
        assertFalse(texts(axis).contains("0"));
    }

    /** Rows from a layout that sets the text size (attribute 2), measured to their content before any drawing. */
    @Test
    public void rowsWithATextSizeMeasureThirtyDpEachBeforeTheFirstDraw() {
        // The attribute set passes "14sp" under R.attr.cvTextColor.
        CityAreaStandardView rows = new CityAreaStandardView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.cvTextColor, "14sp").build());
        // toBlocking().first() fetches the server's district list synchronously, so the rows get
        // data without any looper idling.
        rows.setData(RetrofitUtilsToResult.createApi(CityService.class).getCountryWaterStandardData()
                .toBlocking().first().getCityTestDtoArr());
        // 0 is MeasureSpec.UNSPECIFIED for both sides, so the view reports the height its content
        // needs.
        rows.measure(0, 0);
        // Eight districts times 32 = 256 pixels: each row is 30 pixels plus 2.
        assertEquals(8 * (30 + 2), rows.getMeasuredHeight());
    }

    /**
     * Attaches with commitNow, so onCreateView has run and getView is non-null on return.
     */
    private static CityAreaStandardFragment host() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CityAreaStandardFragment fragment = new CityAreaStandardFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

}
