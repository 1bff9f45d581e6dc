/*
 * Goes from the dashboard's monthly change grid, set to 自动 mode and the 县控 type, into
 * SectionListActivity. It compares that screen's area-grouped list with the server's own answer to
 * the same query. The test fetches the 持平 sections through MainService, collects their area names
 * in the order they first appear, and checks the headers, the tile count for each area and the
 * scroll jump from the area popup. tap sends a touch down and up because the grid reacts to touch
 * events, not to performClick.
 */
package com.zenvobex.xinchangriver.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvobex.xinchangriver.R;
import com.zenvobex.xinchangriver.TestApp;
import com.zenvobex.xinchangriver.common.http.RetrofitUtilsToResult;
import com.zenvobex.xinchangriver.common.utils.LocalSetting;
import com.zenvobex.xinchangriver.main.api.MainService;
import com.zenvobex.xinchangriver.section.modle.MapSiteItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/** A change-grid cell opens its sections grouped by area; the area popup jumps to an area. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SectionListActivityTest {

    @BeforeClass
    public static void startServer() {
        TestApp.start();
    }

    @Test
    public void gridCellOpensItsSectionsByAreaAndThePopupJumpsToAnArea() throws Exception {
        MainActivity main = TestApp.launch();
        View dashboard = XcMainFragmentTest.fragment(main, XcMainFragment.class).getView();
        dashboard.findViewById(R.id.tv_auto_check).performClick();
        // The popup opened by the mode label is the latest popup window; tv_auto in it switches
        // the dashboard to 自动 before the type button is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_auto).performClick();
        dashboard.findViewById(R.id.title_bv).findViewById(R.id.rb4_type).performClick();   // 县控
        RecyclerView monthly = (RecyclerView) dashboard.findViewById(R.id.rv_monthly_main);
        // The expected equal count comes from XcMainFragmentTest.server for 县控, so the cell text
        // can be predicted, e.g. "持平 4" for 4 sections.
        int equal = XcMainFragmentTest.server("县控").getMonthlySection().getEqualNum();
        // The wait checks the child count first, so cell 1 is only read once it exists.
        TestApp.idleUntil(() -> monthly.getChildCount() > 1
                && ("持平 " + equal).equals(cell(monthly, 1)));
        TestApp.screenshot(main.getWindow().getDecorView(), "dashboard_auto_county");

        tap(monthly, monthly.getChildAt(1));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SectionListActivity.class.getName(), intent.getComponent().getClassName());
        SectionListActivity activity = Robolectric.buildActivity(SectionListActivity.class, intent).setup().get();
        ExpandableStickyListHeadersListView list =
                (ExpandableStickyListHeadersListView) activity.findViewById(R.id.expand_view_list);
        TestApp.idleUntil(() -> list.getAdapter() != null);

        // Blocking on first() fetches the same list on the test thread with the stored user's id,
        // and that list serves as the expected data.
        List<MapSiteItem> sections = RetrofitUtilsToResult.createApi(MainService.class).requestSectionDatraByChange(
                "月均值", "持平", "县控", LocalSetting.getInstance().getUserInfo().getUserId()).toBlocking().first();
        assertEquals(equal, sections.size());
        // Areas keep the order in which they first appear: sections in areas A, B, A give [A, B],
        // the order in which the adapter rows are checked.
        List<String> areas = new ArrayList<>();
        for (MapSiteItem s : sections) {
            if (!areas.contains(s.getAreaName())) {
                areas.add(s.getAreaName());
            }
        }
        assertEquals("持平", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        assertEquals("注：断面水质类别为该断面的水质类别月均值数据",
                ((TextView) activity.findViewById(R.id.notify_sections_tv)).getText().toString());
        StickyListHeadersAdapter adapter = list.getAdapter();
        // The adapter has one row per area, not one per section; each row holds a GridView of that
        // area's tiles.
        assertEquals(areas.size(), adapter.getCount());
        for (int i = 0; i < areas.size(); i++) {
            int n = 0;
            for (MapSiteItem s : sections) {
                n += s.getAreaName().equals(areas.get(i)) ? 1 : 0;
            }
            View header = adapter.getHeaderView(i, null, list);
            // The header shows the area name with its section count in parentheses, e.g. "name(3)"
            // for 3 sections.
            assertEquals(areas.get(i) + "(" + n + ")", ((TextView) header.findViewById(R.id.text1)).getText());
            GridView tiles = (GridView) adapter.getView(i, null, list).findViewById(R.id.item_ist);
            assertEquals(n, tiles.getAdapter().getCount());
        }
        TestApp.screenshot(activity.getWindow().getDecorView(), "section_list");

        ListView rows = list.getWrappedList();
        int last = areas.size() - 1;
        // The last area must start off screen, or the popup jump below would prove nothing.
        assertTrue(rows.getLastVisiblePosition() < last);
        activity.findViewById(R.id.title_bv).findViewById(R.id.title_map).performClick();
        ListView popup = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.area_lV);
        assertEquals(areas.get(last), popup.getAdapter().getItem(last));
        // Clicking the popup's last item must scroll the list: the first visible row moves past 0
        // and the last area comes into view.
        popup.performItemClick(null, last, last);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rows.getFirstVisiblePosition() > 0);
        assertTrue(rows.getLastVisiblePosition() >= last);
    }

    /**
     * Joins the effect and data texts with a space, the same "持平 n" form that the wait compares
     * against.
     */
    private static String cell(RecyclerView grid, int i) {
        View cell = grid.getChildAt(i);
        return ((TextView) cell.findViewById(R.id.effect_tv)).getText() + " "
                + ((TextView) cell.findViewById(R.id.data_tv)).getText();
    }

    /** A finger's tap on a cell of the grid (its item click listener reads touch events). */
    static void tap(RecyclerView grid, View cell) {
        // The touch lands at the cell's centre in the grid's coordinates; a cell at left 0 and
        // width 200 gives x 100.
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        MotionEvent press = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        // The up event comes 50 ms after the down event at the same point, which reads as a tap
        // rather than a drag.
        MotionEvent lift = MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0);
        grid.dispatchTouchEvent(press);
        grid.dispatchTouchEvent(lift);
        // MotionEvent.obtain takes events from a pool, so both events are recycled after dispatch.
        press.recycle();
        lift.recycle();
    }
}
