package com.zenvobex.xinchangriver.section.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.zenvobex.xinchangriver.R;
import com.zenvobex.xinchangriver.TestApp;
import com.zenvobex.xinchangriver.country.custom.CountryCountView;
import com.zenvobex.xinchangriver.section.modle.ItemDto;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi") // the chart's bars are sized in pixels for a phone's density
public class SectionCountActivityTest {

    @BeforeClass
    public static void startServer() {
        TestApp.start();
    }

    @Test
    public void itemDtoExtraShowsTitleAndTheSectionsRequirementBars() throws Exception {
        ItemDto item = new ItemDto();
        item.setItemId("s04");
        item.setItemName("城南");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SectionCountActivity.class)
                .putExtra("itemDto", item);
        SectionCountActivity activity = Robolectric.buildActivity(SectionCountActivity.class, intent).setup().get();
        final CountryCountView bars = (CountryCountView) activity.findViewById(R.id.city_count);
        TestApp.idleUntil(() -> bars.getHeight() > 0);

        TestApp.screenshot(activity.getWindow().getDecorView(), "section_count");

        assertEquals("城南断面统计", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        // it sets no right-hand action, so the bar shows no right icon to tap
        assertFalse(activity.findViewById(R.id.title_map).isShown());
        // one row (the section): 30 px x density per row, plus five
        assertEquals(30 * 3 * (1 + 5), bars.getHeight());
        // target (Ⅲ), last year and this year (Ⅳ): a bar each in the legend's colours, level x grade width long
        assertTrue(TestApp.pixels(bars, Color.parseColor("#FF7FCF")) > 3 * 20);
        assertTrue(TestApp.pixels(bars, Color.parseColor("#7277D6")) > 4 * 20);
        assertTrue(TestApp.pixels(bars, Color.parseColor("#00BBE4")) > 4 * 20);
    }

}
