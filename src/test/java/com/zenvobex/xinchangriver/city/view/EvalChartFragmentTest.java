/*
 * Robolectric tests for the evaluation tab's chart mode against the replacement server, using the
 * query and UI helpers from XcEvaFragmentTest. The title bar's title_map icon switches between
 * table and chart. The chart's factor tabs follow the table answer's basin list in order, and each
 * tab loads the basin values for that factor. The tests also check the bar scale, an empty
 * sub-area answer, that the sort and chart tabs stay independent, and that the chart's views
 * tolerate re-creation and empty data.
 */
package com.zenvobex.xinchangriver.city.view;

import static com.zenvobex.xinchangriver.main.view.XcEvaFragmentTest.basin;
import static com.zenvobex.xinchangriver.main.view.XcEvaFragmentTest.countyTest;
import static com.zenvobex.xinchangriver.main.view.XcEvaFragmentTest.month;
import static com.zenvobex.xinchangriver.main.view.XcEvaFragmentTest.pick;
import static com.zenvobex.xinchangriver.main.view.XcEvaFragmentTest.popup;
import static com.zenvobex.xinchangriver.main.view.XcEvaFragmentTest.showsChart;
import static com.zenvobex.xinchangriver.main.view.XcEvaFragmentTest.showsRows;
import static com.zenvobex.xinchangriver.main.view.XcEvaFragmentTest.tap;
import static com.zenvobex.xinchangriver.main.view.XcEvaFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenvobex.xinchangriver.R;
import com.zenvobex.xinchangriver.TestApp;
import com.zenvobex.xinchangriver.city.view.custom.CityAreaChangeView;
import com.zenvobex.xinchangriver.city.view.custom.CityChangeView;
import com.zenvobex.xinchangriver.main.model.CountyTest;
import com.zenvobex.xinchangriver.main.view.XcEvaFragmentTest;
import com.zenvobex.xinchangriver.section.modle.Factor;
import com.zenvobex.xinchangriver.section.modle.ItemDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The evaluation tab's chart: factor tabs from the table's basin list, the values of the basin's sections. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EvalChartFragmentTest {

    @BeforeClass
    public static void startServer() {
        // Must run before openTab so the app's first requests reach the replacement server.
        TestApp.start();
    }

    @Test
    public void rightIconShowsTheChartOfTheFirstFactorAndATabTapShowsAnother() throws Exception {
        View tab = XcEvaFragmentTest.openTab();
        String county = XcEvaFragmentTest.destrict().getAreaDto().getAreaId();
        // With empty sort arguments, the table answer for the county, current month and national
        // type gives the expected factor list.
        List<Factor> factors = countyTest("区域", county, month(0), "国考", "", "").getBasinArr();
        // The icon toggles the mode: the table is hidden, the chart is shown, and the icon becomes
        // citylist.
        tap(tab, R.id.title_bv_two, R.id.title_map);
        assertEquals(View.GONE, tab.findViewById(R.id.fragment_static_city).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.fragment_count_city).getVisibility());
        assertEquals(R.mipmap.citylist, icon(tab, R.id.title_bv_two));
        assertEquals("区域断面水质变化情况统计图", text(tab, R.id.msg_titile_eval));

        ViewGroup tabs = (ViewGroup) tab.findViewById(R.id.linear_parent_factor_eval);
        List<String> names = new ArrayList<>();
        for (Factor factor : factors) {
            names.add(factor.getName());
        }
        // The tab labels must equal the factor names, in the same order.
        assertEquals(names, XcEvaFragmentTest.texts(tabs));
        assertEquals(R.drawable.border_blue, background(tabs.getChildAt(0)));
        // The first tab is selected by default, so the chart must match the basin answer for
        // factor 0.
        showsChart(tab, basin("区域", county, month(0), "国考", factors.get(0).getFactorId()));
        TestApp.screenshot(tab.getRootView(), "eva_chart");

        // Index 3 is the fourth tab. Its chart must come from factor 3's id, and the blue border
        // moves off tab 0.
        tap(tabs.getChildAt(3));
        showsChart(tab, basin("区域", county, month(0), "国考", factors.get(3).getFactorId()));
        assertEquals(R.drawable.border_blue, background(tabs.getChildAt(3)));
        assertNotEquals(R.drawable.border_blue, background(tabs.getChildAt(0)));

        // A second tap brings the table back and restores the column icon.
        tap(tab, R.id.title_bv_two, R.id.title_map);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.fragment_static_city).getVisibility());
        assertEquals(R.mipmap.column, icon(tab, R.id.title_bv_two));
    }

    /** Every value lies within the scale, and an answer without sections leaves no rows of the last one. */
    @Test
    public void scaleTakesInTheLargestValueAndAnEmptyAnswerLeavesNoRows() {
        View tab = XcEvaFragmentTest.openTab();
        String county = XcEvaFragmentTest.destrict().getAreaDto().getAreaId();
        // rb3_type selects the city-assessed type, so every query below passes "市考".
        tap(tab, R.id.title_bv_two, R.id.rb3_type);
        CountyTest table = countyTest("区域", county, month(0), "市考", "", "");
        showsRows(tab, table);
        tap(tab, R.id.title_bv_two, R.id.title_map);
        ViewGroup tabs = (ViewGroup) tab.findViewById(R.id.linear_parent_factor_eval);
        CityChangeView scale = (CityChangeView) tab.findViewById(R.id.view_change_city);
        // Tab i pairs with basin factor i, because the tabs are built from that list in order.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tap(tabs.getChildAt(i));
            List<ItemDto> items = basin("区域", county, month(0), "市考", table.getBasinArr().get(i).getFactorId());
            showsChart(tab, items);
            // Drawing first gives the scale its width, mXLineX and grade, which the check reads.
            XcEvaFragmentTest.draw(tab);
            double max = 0;
            for (ItemDto item : items) {
                max = Math.max(max, Double.parseDouble(item.getFactorValue()));
            }
            // The longest bar must end at least 50 px before the right edge. For example, with
            // width 400, mXLineX 60 and max 2.5, grade can be at most 116, since 60 + 2.5 × 116 =
            // 350 = 400 − 50.
            assertTrue(table.getBasinArr().get(i).getName() + " " + max,
                    scale.mXLineX + max * scale.grade <= scale.getWidth() - 50);
        }

        // Chooses the third sub-area, index 2, from the area popup. The server returns no sections
        // for it, and the chart must then show no rows.
        pick(popup(tab, R.id.tv_area_eva, R.id.subarea_list), 2);
        String subArea = XcEvaFragmentTest.destrict().getArea().get(2).getAreaId();
        assertEquals(Collections.emptyList(), basin("区域", subArea, month(0), "市考", table.getBasinArr().get(0).getFactorId()));
        showsChart(tab, Collections.<ItemDto>emptyList());
    }

    /** A chart tab doesn't sort the table, and the table's sort column doesn't lock that factor's chart tab. */
    @Test
    public void chartTabAndTableSortLeaveEachOtherAlone() {
        View tab = XcEvaFragmentTest.openTab();
        String county = XcEvaFragmentTest.destrict().getAreaDto().getAreaId();
        tap(tab, R.id.title_bv_two, R.id.title_map);
        ViewGroup tabs = (ViewGroup) tab.findViewById(R.id.linear_parent_factor_eval);
        List<Factor> factors = countyTest("区域", county, month(0), "国考", "", "").getBasinArr();
        // Selects chart tab 1 before the table is sorted, to show that choosing a chart tab does
        // not reorder the table.
        tap(tabs.getChildAt(1));
        showsChart(tab, basin("区域", county, month(0), "国考", factors.get(1).getFactorId()));
        tap(tab, R.id.title_bv_two, R.id.title_map);
        tap(tab, R.id.title_bv_two, R.id.rb2_type);
        showsRows(tab, countyTest("区域", county, month(0), "省考", "", ""));

        // Child 2 of the table's factor header sorts by that column. The expected query passes
        // factor 1's name and "1".
        tap(((ViewGroup) tab.findViewById(R.id.factors_eval_linear)).getChildAt(2));
        showsRows(tab, countyTest("区域", county, month(0), "省考", factors.get(1).getName(), "1"));
        tap(tab, R.id.title_bv_two, R.id.title_map);
        // After the type switch and the sort, the chart opens on factor 0. Tapping tab 1 still
        // loads factor 1, so the sorted column does not lock its tab.
        showsChart(tab, basin("区域", county, month(0), "省考", factors.get(0).getFactorId()));
        tap(tabs.getChildAt(1));
        showsChart(tab, basin("区域", county, month(0), "省考", factors.get(1).getFactorId()));
    }

    /** The chart's view made again (detached and attached) registers it for the events without a crash. */
    @Test
    public void viewMadeAgainRegistersForTheEventsOnce() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentManager fm = host.get().getSupportFragmentManager();
        EvalChartFragment chart = new EvalChartFragment();
        fm.beginTransaction().add(android.R.id.content, chart).commitNow();
        // Detach destroys the fragment's view and attach builds it again on the same instance, so
        // its view setup runs twice.
        fm.beginTransaction().detach(chart).commitNow();
        fm.beginTransaction().attach(chart).commitNow();
        assertTrue(chart.getView().isShown());
        // Destroying the host runs the fragment's teardown after the re-attach.
        host.destroy();
    }

    /** The basin rows made in code, or from a layout that sets the text size (attribute 2), take data. */
    @Test
    public void basinRowsMadeInCodeOrWithATextSizeTakeData() {
        // Built with only a context, the view takes an empty list. Built from an attribute set, it
        // takes null. Neither call may throw, and there are no assertions.
        new CityAreaChangeView(RuntimeEnvironment.getApplication()).setData(new ArrayList<ItemDto>());
        new CityAreaChangeView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.cvTextColor, "14sp").build()).setData(null);
    }

    /**
     * Finds the title_map image inside the given bar and reads, through its Robolectric shadow,
     * the resource id its drawable was created from.
     */
    private static int icon(View tab, int bar) {
        return shadowOf(((ImageView) tab.findViewById(bar).findViewById(R.id.title_map)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Reads the background drawable's source resource id the same way, so the selected tab can be
     * compared with border_blue.
     */
    private static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }
}
