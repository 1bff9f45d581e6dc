package com.zenvobex.xinchangriver.city.view;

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
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CityAreaStandardFragmentTest {

    @BeforeClass
    public static void startServer() {
        TestApp.start();
    }

    @Test
    public void hostedItChartsEachDistrictsMetMissedAndUnmeasuredSections() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CityAreaStandardFragment fragment = new CityAreaStandardFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final View bars = fragment.getView().findViewById(R.id.view_child_city);
        // eight districts: eight 30dp rows plus two
        TestApp.idleUntil(() -> bars.getHeight() == (8 + 2) * 30);
        TestApp.screenshot(host.getWindow().getDecorView(), "city_area_chart");

        assertTrue(TestApp.pixels(bars, Color.parseColor("#2FDC68")) > 0);
        assertTrue(TestApp.pixels(bars, Color.parseColor("#FF3366")) > 0);
    }

}
