/*
 * Walks from the main activity's dashboard, through the map's tile grid, into WaterDetailActivity.
 * It then checks what the detail shows against WaterDetailService called directly with the same
 * item id and "国考": the title, the time, one row per factor, one tab per shown factor, and the
 * first factor's colour-scale labels and band colours. After that it switches to the second tab
 * and waits for a new scale view. It feeds the same answer back through requestSuccess to check
 * that the tabs and rows are replaced rather than added to. Each screen is built from the intent
 * the previous one started, because Robolectric records started activities instead of launching
 * them.
 */
package com.zenvobex.xinchangriver.detail.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvobex.xinchangriver.R;
import com.zenvobex.xinchangriver.TestApp;
import com.zenvobex.xinchangriver.common.http.RetrofitUtilsToResult;
import com.zenvobex.xinchangriver.detail.model.FactorData;
import com.zenvobex.xinchangriver.detail.model.SiteItemData;
import com.zenvobex.xinchangriver.detail.model.YItemDto;
import com.zenvobex.xinchangriver.detail.api.WaterDetailService;
import com.zenvobex.xinchangriver.main.view.MainActivity;
import com.zenvobex.xinchangriver.main.view.MapActivity;
import com.zenvobex.xinchangriver.main.view.XcMainFragment;
import com.zenvobex.xinchangriver.section.modle.Factor;
import com.zenvobex.xinchangriver.section.modle.MapSiteItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A grid tile opens the section detail: factor rows, factor tabs and the chosen factor's history chart. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h900dp")   // tall enough for the screenshot to show rows and chart
public class WaterDetailActivityTest {

    /**
     * Runs once before any test in this class.
     */
    @BeforeClass
    public static void startServer() {
        TestApp.start();
    }

    @Test
    public void gridTileOpensTheDetailWithFactorRowsAndTheChosenFactorsChart() throws Exception {
        MainActivity main = TestApp.launch();
        // The loop keeps the last XcMainFragment it finds; if there is none, dashboard stays null
        // and the next lookup throws.
        XcMainFragment dashboard = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof XcMainFragment) {
                dashboard = (XcMainFragment) f;
            }
        }
        TextView qualified = (TextView) dashboard.getView().findViewById(R.id.tv_country_main);
        // The click below is made only once the dashboard has filled this text.
        TestApp.idleUntil(() -> qualified.length() > 0);
        dashboard.getView().findViewById(R.id.circle_progress_left_main).performClick();
        // The MapActivity is built from the intent the main activity recorded, so any extras in it
        // reach the map.
        MapActivity map = Robolectric.buildActivity(MapActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        GridView tiles = (GridView) map.findViewById(R.id.fragment_list);
        TestApp.idleUntil(() -> tiles.getAdapter() != null);
        MapSiteItem item = (MapSiteItem) tiles.getAdapter().getItem(0);
        // The first tile's level must not be 0.
        assertNotEquals(0, item.getLevel());
        // A null view with position 0 and id 0 is enough to reach the grid's item-click listener.
        tiles.performItemClick(null, 0, 0);
        Intent intent = shadowOf(map).getNextStartedActivity();
        assertEquals(WaterDetailActivity.class.getName(), intent.getComponent().getClassName());

        WaterDetailActivity activity = Robolectric.buildActivity(WaterDetailActivity.class, intent).setup().get();
        ListView rows = (ListView) activity.findViewById(R.id.gv_water_detail);
        ViewGroup scale = (ViewGroup) activity.findViewById(R.id.layout_coordinates);
        // The rows and the scale are filled separately, so the test waits until both have content.
        TestApp.idleUntil(() -> rows.getAdapter().getCount() > 0 && scale.getChildCount() > 0);

        WaterDetailService service = RetrofitUtilsToResult.createApi(WaterDetailService.class);
        // The direct, blocking request gives the expected values; the checks assume it answers as
        // it did for the activity.
        SiteItemData site = service.requestSiteItemData(item.getItemId(), "国考").toBlocking().first();
        assertEquals(item.getRiver() + "-" + item.getName(),
                ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        assertEquals(site.getTime(), ((TextView) activity.findViewById(R.id.tv_time_water_detail)).getText());
        assertEquals(site.getFactorArr().size(), rows.getAdapter().getCount());
        for (int i = 0; i < site.getFactorArr().size(); i++) {
            Factor f = site.getFactorArr().get(i);
            View row = rows.getAdapter().getView(i, null, rows);
            assertEquals(f.getName() + "(" + f.getUnit() + ")", text(row, R.id.tv_name_water_detail));
            // A null value is shown as "--"; the period value on the next line follows the same
            // rule.
            assertEquals(f.getValue() == null ? "--" : f.getValue(), text(row, R.id.tv_value_water_detail));
            assertEquals(f.getPeriodValue() == null ? "--" : f.getPeriodValue(), text(row, R.id.tv_peroid_water_detail));
        }
        LinearLayout tabs = (LinearLayout) activity.findViewById(R.id.linear_parent_factor);
        // Only the shown factors get tabs, so this count can differ from the number of rows.
        assertEquals(site.getShowFactorArr().size(), tabs.getChildCount());
        // The first shown factor's scale is the one displayed before any tab is tapped.
        assertEquals(scaleLabels(service, item, site.getShowFactorArr().get(0)), drawnTexts(scale.getChildAt(0)));
        // Dissolved oxygen is larger-is-better: its best (top) band is blue and its worst (bottom) band red.
        assertEquals(1, service.requestShowFactorData(item.getItemId(), site.getShowFactorArr().get(0).getFactorId(),
                "国考").toBlocking().first().getLimitType());
        // Band colours in drawing order: the first is the top band and the last is the bottom
        // band.
        List<Integer> bands = drawnColours(scale.getChildAt(0));
        assertEquals(Color.parseColor("#1976D2"), (int) bands.get(0));
        assertEquals(Color.parseColor("#EF2437"), (int) bands.get(bands.size() - 1));
        TestApp.screenshot(activity.getWindow().getDecorView(), "water_detail");

        // The old child is kept so the wait below can tell when the scale has been replaced.
        View first = scale.getChildAt(0);
        Factor chosen = site.getShowFactorArr().get(1);
        assertEquals(chosen.getName(), ((TextView) tabs.getChildAt(1)).getText().toString());
        // Tapping the second tab loads that factor's data and puts a new view in the scale
        // container.
        tabs.getChildAt(1).performClick();
        TestApp.idleUntil(() -> scale.getChildCount() > 0 && scale.getChildAt(0) != first);
        assertNotSame(first, scale.getChildAt(0));
        assertEquals(scaleLabels(service, item, chosen), drawnTexts(scale.getChildAt(0)));
        TestApp.screenshot(activity.findViewById(R.id.fragment_water_detail), "water_detail_chart");

        // the same answer again (a reload): its tabs and rows replace the old ones
        activity.requestSuccess(site);
        // Equal counts after a second requestSuccess show that the old tabs and rows were cleared,
        // not appended to.
        assertEquals(site.getShowFactorArr().size(), tabs.getChildCount());
        assertEquals(site.getFactorArr().size(), rows.getAdapter().getCount());

        // its title bar's right icon has no listener here: it must not show (a tap on it threw)
        assertNotEquals(View.VISIBLE, activity.findViewById(R.id.title_map).getVisibility());
    }

    /** The labels of the factor's colour scale: "0" and each band's max (limitType 0), or each band's min. */
    private static List<String> scaleLabels(WaterDetailService service, MapSiteItem item, Factor factor) {
        // The same factor request the activity makes, answered synchronously.
        FactorData data = service.requestShowFactorData(item.getItemId(), factor.getFactorId(), "国考")
                .toBlocking().first();
        List<String> labels = new ArrayList<>();
        // Bands are read from last to first. For example, with limitType 0 and maxima 0.15, 0.5,
        // 1.0, 1.5, 2.0, 4.0, the labels become 4.0, 2.0, 1.5, 1.0, 0.5, 0.15, and then "0" is
        // added.
        for (int i = data.getValueArr().size() - 1; i >= 0; i--) {
            YItemDto band = data.getValueArr().get(i);
            labels.add(data.getLimitType() == 0 ? band.getMax() : band.getMin());
        }
        // Only limitType 0 gets a closing "0"; otherwise each band's min already supplies the
        // bottom label.
        if (data.getLimitType() == 0) {
            labels.add("0");
        }
        return labels;
    }

    /**
     * Records the strings the view draws, in order, using a Canvas that keeps the text instead of
     * rendering it.
     */
    private static List<String> drawnTexts(View view) {
        final List<String> texts = new ArrayList<>();
        view.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    /** The colours of the rectangles the view draws, from the top band down. */
    private static List<Integer> drawnColours(View view) {
        // Each drawRect call adds its paint's colour, so any other rectangle the view draws would
        // also appear in the list.
        final List<Integer> colours = new ArrayList<>();
        view.draw(new Canvas() {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                colours.add(paint.getColor());
            }
        });
        return colours;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
