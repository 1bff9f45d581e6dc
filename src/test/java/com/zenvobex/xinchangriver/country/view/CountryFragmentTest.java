/*
 * Hosts CountryFragment in a FragmentActivity and checks its bar chart (country_count) and its
 * legend (country_count_view). After the first answer the chart holds the assessed sections, with
 * each of three bar colours covering enough pixels. Later answers are fed straight into
 * requestSuccess: one with more rows makes the chart taller, and one without a list leaves the
 * chart as it was. Removing the fragment before its request answers leaves the legend's first
 * label in place. Chart heights are awaited with idleUntil because the data arrives after the
 * fragment is added.
 */
package com.zenvobex.xinchangriver.country.view;

import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.google.gson.Gson;
import com.zenvobex.xinchangriver.R;
import com.zenvobex.xinchangriver.TestApp;
import com.zenvobex.xinchangriver.country.model.NationalTestRequire;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * At xxhdpi one dp is 3 px, which is why every expected height below is multiplied by 3.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi") // the chart's bars are sized in pixels for a phone's density
public class CountryFragmentTest {

    /**
     * Runs once before any test in this class.
     */
    @BeforeClass
    public static void startServer() {
        TestApp.start();
    }

    @Test
    public void hostedItChartsTheAssessedSectionsTargetLastAndThisYear() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CountryFragment fragment = new CountryFragment();
        // commitNow() adds the fragment synchronously, so its view can be read on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The expected height is (2 + 2) * 30 * 3 = 360 px.
        final View bars = fragment.getView().findViewById(R.id.country_count);
        // the two 国考 sections: two 30dp rows plus two
        TestApp.idleUntil(() -> bars.getHeight() == (2 + 2) * 30 * 3);
        TestApp.screenshot(host.getWindow().getDecorView(), "country_chart");

        // Each of the three bar colours must cover more than 20 px per section, which is more than
        // 40 for the two sections.
        assertTrue(TestApp.pixels(bars, Color.parseColor("#FF7FCF")) > 2 * 20);
        assertTrue(TestApp.pixels(bars, Color.parseColor("#7277D6")) > 2 * 20);
        assertTrue(TestApp.pixels(bars, Color.parseColor("#00BBE4")) > 2 * 20);
    }

    /** A later answer with more rows draws them all; one without its list leaves the chart as it is. */
    @Test
    public void aLaterAnswerWithMoreRowsOrWithoutItsList() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CountryFragment fragment = new CountryFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final View bars = fragment.getView().findViewById(R.id.country_count);
        TestApp.idleUntil(() -> bars.getHeight() == (2 + 2) * 30 * 3);
        TestApp.pixels(host.getWindow().getDecorView(), Color.BLACK);
        // Three identical rows, each with currentLevel 2, so the chart should grow from two
        // sections to three.
        String row = "{\"riverName\":\"r\",\"name\":\"n\",\"currentLevel\":2}";
        // Calling requestSuccess directly stands in for a later answer without making a request.
        fragment.requestSuccess(new Gson().fromJson("{\"lastYearMonth\":\"a\",\"currentYearMonth\":\"b\","
                + "\"nationalTestRequireDtoArr\":[" + row + "," + row + "," + row + "]}", NationalTestRequire.class));
        // Three rows plus two gives (3 + 2) * 30 * 3 = 450 px.
        TestApp.idleUntil(() -> bars.getHeight() == (3 + 2) * 30 * 3);
        assertTrue(TestApp.pixels(bars, Color.parseColor("#00BBE4")) > 3 * 20);

        // The answer has no row list, and the same colour count must still exceed 3 * 20 straight
        // afterwards, so the chart is left unchanged.
        fragment.requestSuccess(new NationalTestRequire());
        assertTrue(TestApp.pixels(bars, Color.parseColor("#00BBE4")) > 3 * 20);
    }

    /** Closed while its request runs, the fragment takes no answer: its legend keeps its first labels. */
    @Test
    public void closedWhileLoadingItTakesNoAnswer() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CountryFragment fragment = new CountryFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View legend = fragment.getView().findViewById(R.id.country_count_view);
        // The fragment is removed at once, before its request can answer.
        host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        // The looper is idled for 1.5 s of wall-clock time, which gives the request time to
        // answer.
        long end = System.currentTimeMillis() + 1500;
        TestApp.idleUntil(() -> System.currentTimeMillis() > end);
        assertTrue(texts(legend).contains("2016年1~7月"));
    }

    /**
     * Collects, in drawing order, every string the view passes to drawText on a recording Canvas;
     * no pixels are produced. Shadows, backgrounds and other draw calls are ignored.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        view.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

}
