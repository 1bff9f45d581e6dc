/*
 * Tests the evaluation tab: its table, the drag on its header, the type bars, the mode switch and
 * the area and month popups. Each test compares what the screen shows with what the server returns
 * for the same query. Tests open the tab with openTab and drive it with tap, popup, pick and
 * chooseMode, each of which idles the main looper. They then query the server through countyTest
 * or basin and pass the answer to showsRows or showsChart, which turn the answer and the screen
 * into the same string form so that a mismatch prints both.
 */
package com.zenvobex.xinchangriver.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenvobex.xinchangriver.R;
import com.zenvobex.xinchangriver.TestApp;
import com.zenvobex.xinchangriver.common.http.RetrofitUtilsToResult;
import com.zenvobex.xinchangriver.common.utils.LocalSetting;
import com.zenvobex.xinchangriver.eval.Destrict;
import com.zenvobex.xinchangriver.eval.service.EvalService;
import com.zenvobex.xinchangriver.main.api.MainService;
import com.zenvobex.xinchangriver.main.model.AreaDto;
import com.zenvobex.xinchangriver.main.model.CountyTest;
import com.zenvobex.xinchangriver.main.model.CountyTestDto;
import com.zenvobex.xinchangriver.section.modle.Factor;
import com.zenvobex.xinchangriver.section.modle.ItemDto;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** Tab 2 (evaluation): the table of the visible type, and the area and month filters. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class XcEvaFragmentTest {

    /**
     * Indexed by level number: 0 gives "--", 1 to 5 give the numerals and 6 gives 劣Ⅴ, so level 3
     * shows as Ⅲ.
     */
    private static final String[] LEVEL = {"--", "Ⅰ", "Ⅱ", "Ⅲ", "Ⅳ", "Ⅴ", "劣Ⅴ"};

    @BeforeClass
    public static void startServer() {
        TestApp.start();
    }

    @Test
    public void tabShowsTheDistrictTableOfThisMonthForTheVisibleType() throws Exception {
        View tab = openTab();
        AreaDto county = destrict().getAreaDto();
        assertEquals(county.getAreaName(), text(tab, R.id.tv_area_eva));
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1; a March date gives 2 and shows 3月.
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月", text(tab, R.id.tv_time_eva));
        assertEquals("国考", checkedType(tab, R.id.title_bv_two));

        CountyTest table = countyTest("区域", county.getAreaId(), month(0), "国考", "", "");
        assertFalse(table.getCountyTestDtoArr().isEmpty());
        List<String> columns = new ArrayList<>();
        // The header row starts with a 水质 column, followed by one column per factor in the
        // answer's order.
        columns.add("水质");
        for (Factor factor : table.getFactorArr()) {
            columns.add(factor.getName());
        }
        assertEquals(columns, texts((ViewGroup) tab.findViewById(R.id.factors_eval_linear)));
        showsRows(tab, table);
        TestApp.screenshot(tab.getRootView(), "eva_table");

        // A drag on the header scrolls every row with it (the rows' smooth scrolls run as the screen is drawn).
        View header = tab.findViewById(R.id.head_scroll_title);
        long t = SystemClock.uptimeMillis();
        // The drag moves from x 100 through 60 to 20, pulling the content 80 pixels left, which
        // must give the header a positive scrollX.
        header.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        header.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 60, 10, 0));
        header.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 20, 10, 0));
        header.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 20, 10, 0));
        // Advancing the looper 500 ms lets the delayed scroll work run, and draw then applies the
        // scrolls as a frame would.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        draw(tab);
        ViewGroup list = (ViewGroup) tab.findViewById(R.id.cit_scroll_list);
        assertTrue(header.getScrollX() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row's scroller must match the header's scrollX exactly, not merely move.
            assertEquals(header.getScrollX(), list.getChildAt(i).findViewById(R.id.item_scroll_eval).getScrollX());
        }
    }

    /** The table takes the type of the bar that shows, also after a filter change and on 自动 (国控, the auto bar's first type). */
    @Test
    public void tableKeepsTheVisibleBarsTypeThroughFilterChangesAndModeSwitches() {
        View tab = openTab();
        String county = destrict().getAreaDto().getAreaId();
        // title_bv_two is the bar shown at first, with 国考 checked; rb3_type in it selects 市考.
        tap(tab, R.id.title_bv_two, R.id.rb3_type);
        showsRows(tab, countyTest("区域", county, month(0), "市考", "", ""));
        // Item 1 of the month popup is the previous month, the one month(1) gives.
        pick(popup(tab, R.id.tv_time_eva, R.id.area_lV), 1);
        showsRows(tab, countyTest("区域", county, month(1), "市考", "", ""));

        // 自动 shows the title_bv bar, whose checked type 国控 the table must follow while keeping the
        // month picked above.
        chooseMode(tab, R.id.tv_auto);
        assertEquals("国控", checkedType(tab, R.id.title_bv));
        showsRows(tab, countyTest("区域", county, month(1), "国控", "", ""));
        tap(tab, R.id.title_bv, R.id.rb4_type);
        showsRows(tab, countyTest("区域", county, month(1), "县控", "", ""));
        chooseMode(tab, R.id.tv_check);
        // Back in 考核 mode the second bar shows 省考 rather than the 市考 picked before, and the table
        // follows it.
        assertEquals("省考", checkedType(tab, R.id.title_bv_two));
        showsRows(tab, countyTest("区域", county, month(1), "省考", "", ""));
        // Returning to 自动 shows 国控 again, not the 县控 picked earlier.
        chooseMode(tab, R.id.tv_auto);
        assertEquals("国控", checkedType(tab, R.id.title_bv));
        showsRows(tab, countyTest("区域", county, month(1), "国控", "", ""));
    }

    @Test
    public void areaAndMonthPicksRequestTheTableAndTheChartForThePick() throws Exception {
        View tab = openTab();
        Destrict destrict = destrict();
        // The popup's root holds the whole-county label, the sub-area list and the basin list
        // together.
        View areas = popup(tab, R.id.tv_area_eva, R.id.subarea_list).getRootView();
        TextView whole = (TextView) areas.findViewById(R.id.subarea_tv);
        assertEquals(View.VISIBLE, whole.getVisibility());
        assertEquals(destrict.getAreaDto().getAreaName(), whole.getText().toString());
        assertEquals(destrict.getBasin().size(), ((AdapterView<?>) areas.findViewById(R.id.basin_list)).getCount());
        TestApp.screenshot(areas, "eva_area_popup");
        // Position 2 in getArea is picked at position 2 of the sub-area list, so the list keeps
        // the server's order.
        AreaDto subArea = destrict.getArea().get(2);
        pick((AdapterView<?>) areas.findViewById(R.id.subarea_list), 2);
        assertEquals(subArea.getAreaName(), text(tab, R.id.tv_area_eva));
        CountyTest table = countyTest("区域", subArea.getAreaId(), month(0), "国考", "", "");
        // A sub-area's table has one row, and the first factor in getBasinArr names the factor of
        // the chart query.
        assertEquals(1, table.getCountyTestDtoArr().size());
        showsRows(tab, table);
        showsChart(tab, basin("区域", subArea.getAreaId(), month(0), "国考", table.getBasinArr().get(0).getFactorId()));
        assertEquals("区域断面水质变化情况统计图", text(tab, R.id.msg_titile_eval));

        // Picking a basin switches the query's area kind to 流域 and changes the chart title with
        // it.
        AreaDto basin = destrict.getBasin().get(0);
        pick(popup(tab, R.id.tv_area_eva, R.id.basin_list), 0);
        assertEquals(basin.getAreaName(), text(tab, R.id.tv_area_eva));
        assertEquals("流域沿程水质变化情况统计图", text(tab, R.id.msg_titile_eval));
        showsRows(tab, countyTest("流域", basin.getAreaId(), month(0), "国考", "", ""));

        AdapterView<?> months = popup(tab, R.id.tv_time_eva, R.id.area_lV);
        TestApp.screenshot(months.getRootView(), "eva_month_popup");
        pick(months, 1);
        // Subtracting one month through Calendar also crosses year ends, turning January into
        // December of the year before.
        Calendar before = Calendar.getInstance();
        before.add(Calendar.MONTH, -1);
        assertEquals(before.get(Calendar.YEAR) + "年" + (before.get(Calendar.MONTH) + 1) + "月", text(tab, R.id.tv_time_eva));
        table = countyTest("流域", basin.getAreaId(), month(1), "国考", "", "");
        showsRows(tab, table);
        showsChart(tab, basin("流域", basin.getAreaId(), month(1), "国考", table.getBasinArr().get(0).getFactorId()));
    }

    // ---- helpers, also used by SectionListFragmentTest and EvalChartFragmentTest ----

    /** Starts the app, taps the evaluation tab and waits for its table: the tab's view. */
    public static View openTab() {
        MainActivity main = TestApp.launch();
        ((RadioButton) main.findViewById(R.id.rb_city)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // tab stays null if no XcEvaFragment is found, and the last match wins if there are
        // several.
        View tab = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof XcEvaFragment) {
                tab = fragment.getView();
            }
        }
        final ViewGroup list = (ViewGroup) tab.findViewById(R.id.cit_scroll_list);
        // Waits for the first rows so that callers start from a loaded table.
        TestApp.idleUntil(() -> list.getChildCount() > 0);
        return tab;
    }

    /**
     * Each id is looked up under the view found for the one before it; (tab, title_bv, rb4_type)
     * finds rb4_type inside the title_bv bar.
     */
    public static void tap(View tab, int... path) {
        View view = tab;
        for (int id : path) {
            view = view.findViewById(id);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the anchor, then returns the view with the id in the popup it opens. */
    public static AdapterView<?> popup(View tab, int anchor, int id) {
        tap(tab, anchor);
        // The latest popup window of the application is the one the anchor just opened.
        return (AdapterView<?>) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(id);
    }

    public static void pick(AdapterView<?> list, int position) {
        // The view built by getView with no convertView is passed as the clicked view, and the
        // position doubles as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks 自动 (tv_auto) or 考核 (tv_check) in the popup of the mode label. */
    public static void chooseMode(View tab, int choice) {
        tap(tab, R.id.tv_auto_check);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(choice)
                .performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the screen, as the device does after each change: views compute their scrolls and scales. */
    public static void draw(View tab) {
        View screen = tab.getRootView();
        // The bitmap takes the root's laid-out size; a width or height of 0 would make
        // createBitmap throw.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    public static String text(View tab, int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    static String checkedType(View tab, int bar) {
        RadioGroup group = (RadioGroup) tab.findViewById(bar).findViewById(R.id.rg_type);
        // Reads the label of the checked button in the rg_type group of the given bar.
        return ((RadioButton) group.findViewById(group.getCheckedRadioButtonId())).getText().toString();
    }

    /** "yyyy-MM" of this month, or of some months before. */
    public static String month(int before) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -before);
        // %02d pads the month to two digits, so month 3 gives the year followed by "-03".
        return String.format("%d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
    }

    public static Destrict destrict() {
        return RetrofitUtilsToResult.createApi(MainService.class).requestDestrict().toBlocking().first();
    }

    /** The server's table for these query values. */
    public static CountyTest countyTest(String area, String areaId, String time, String type, String factor, String sort) {
        // Blocking on the first emission returns the parsed answer on the test thread.
        return RetrofitUtilsToResult.createApi(EvalService.class).requestCountyTestData(userId(), area, areaId, time,
                type, factor, sort).toBlocking().first();
    }

    /** The server's chart values for these query values. */
    public static List<ItemDto> basin(String area, String areaId, String time, String type, String factorId) {
        return RetrofitUtilsToResult.createApi(EvalService.class).requestBasinData(userId(), area, areaId, time,
                type, factorId).toBlocking().first();
    }

    private static String userId() {
        return LocalSetting.getInstance().getUserInfo().getUserId();
    }

    /** Waits until the table shows the rows of the answer: texts in order, "(red)" after a red value. */
    public static void showsRows(View tab, CountyTest table) {
        List<String> expected = new ArrayList<>();
        for (CountyTestDto row : table.getCountyTestDtoArr()) {
            // An empty last-year level maps to index 0, shown as "--"; otherwise the number itself
            // indexes LEVEL.
            String last = row.getLastYearLevel();
            StringBuilder text = new StringBuilder(row.getItemDto().getItemName() + " " + row.getAreaName() + " "
                    + row.getRiverName() + " " + LEVEL[last.isEmpty() ? 0 : Integer.parseInt(last)] + " "
                    + LEVEL[row.getCategoryLevel()]);
            for (Factor factor : row.getFactorArr()) {
                // An empty value prints as "--", and a standard level of 0 marks the value red, as
                // the screen colours it.
                text.append(" ").append(factor.getValue().isEmpty() ? "--" : factor.getValue())
                        .append(factor.getStandardLevel() == 0 ? "(red)" : "");
            }
            expected.add(text.toString());
        }
        final ViewGroup list = (ViewGroup) tab.findViewById(R.id.cit_scroll_list);
        // The wait can end without a match, so the finally block asserts anyway and the failure
        // shows both lists.
        try {
            TestApp.idleUntil(() -> expected.equals(rows(list)));
        } finally {
            assertEquals(expected, rows(list));
        }
    }

    private static List<String> rows(ViewGroup list) {
        List<String> rows = new ArrayList<>();
        // Stops at the smaller of the adapter count and the laid-out children, so only rendered
        // rows are compared.
        for (int i = 0; i < ((AbsListView) list).getCount() && i < list.getChildCount(); i++) {
            rows.add(String.join(" ", texts((ViewGroup) list.getChildAt(i))));
        }
        return rows;
    }

    /** The texts of the TextViews under the view, in layout order, "(red)" after red ones. */
    public static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                texts.add(((TextView) child).getText()
                        + (((TextView) child).getCurrentTextColor() == Color.parseColor("#D04B55") ? "(red)" : ""));
            } else if (child instanceof ViewGroup) {
                // Recurses into nested groups, so texts come out depth first in child order.
                texts.addAll(texts((ViewGroup) child));
            }
        }
        return texts;
    }

    /** Waits until the chart holds the answer's rows: "label=value" each. */
    public static void showsChart(View tab, List<ItemDto> items) {
        final View chart = tab.findViewById(R.id.view_area_city);
        List<String> expected = new ArrayList<>();
        for (ItemDto item : items) {
            // Parsing through Float gives the same formatting as the chart's float values, so "5"
            // becomes 5.0.
            expected.add(item.getItemName() + "=" + Float.parseFloat(item.getFactorValue()));
        }
        try {
            TestApp.idleUntil(() -> expected.equals(chart(chart)));
        } finally {
            assertEquals(expected, chart(chart));
        }
    }

    private static List<String> chart(View chart) {
        // mContent and mPointX are private fields of the chart view read by reflection; a null
        // label array gives an empty list.
        String[] labels = ReflectionHelpers.getField(chart, "mContent");
        float[] values = ReflectionHelpers.getField(chart, "mPointX");
        List<String> rows = new ArrayList<>();
        for (int i = 0; labels != null && i < labels.length; i++) {
            rows.add(labels[i] + "=" + values[i]);
        }
        return rows;
    }
}
