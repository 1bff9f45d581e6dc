package com.zenvobex.xinchangriver.country.view;

import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.zenvobex.xinchangriver.R;
import com.zenvobex.xinchangriver.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi") // the chart's bars are sized in pixels for a phone's density
public class CountryFragmentTest {

    @BeforeClass
    public static void startServer() {
        TestApp.start();
    }

    @Test
    public void hostedItChartsTheAssessedSectionsTargetLastAndThisYear() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CountryFragment fragment = new CountryFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final View bars = fragment.getView().findViewById(R.id.country_count);
        // the two 国考 sections: two 30dp rows plus two
        TestApp.idleUntil(() -> bars.getHeight() == (2 + 2) * 30 * 3);
        TestApp.screenshot(host.getWindow().getDecorView(), "country_chart");

        assertTrue(TestApp.pixels(bars, Color.parseColor("#FF7FCF")) > 2 * 20);
        assertTrue(TestApp.pixels(bars, Color.parseColor("#7277D6")) > 2 * 20);
        assertTrue(TestApp.pixels(bars, Color.parseColor("#00BBE4")) > 2 * 20);
    }

}
