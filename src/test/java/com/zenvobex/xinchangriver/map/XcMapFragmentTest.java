/*
 * Tests the map tab of the main activity: the section grid, the section map with its markers and
 * info window, the mode and type choices, and a failed request. Before each test the tab button is
 * clicked and the looper idled, and the XcMapFragment's view is kept in tab. Expected sections
 * come from the grid adapter through items(), and each item's level, 0 to 6, indexes the expected
 * tile or marker icon. Markers are the ImageView children of the map view's first child. The other
 * child there is the district outline.
 */
package com.zenvobex.xinchangriver.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenvobex.xinchangriver.R;
import com.zenvobex.xinchangriver.TestApp;
import com.zenvobex.xinchangriver.common.utils.LocalSetting;
import com.zenvobex.xinchangriver.detail.view.WaterDetailActivity;
import com.zenvobex.xinchangriver.main.view.MainActivity;
import com.zenvobex.xinchangriver.section.modle.Factor;
import com.zenvobex.xinchangriver.section.modle.MapSiteItem;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Tab 1 (map tab): the section grid and the section map with its info window. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class XcMapFragmentTest {

    /**
     * Indexed by MapSiteItem level: index 0 is the no-data icon, 1 to 6 the levels. A level
     * outside 0..6 fails the test with an index error. MARKER_ICONS follows the same order for map
     * markers.
     */
    private static final int[] TILE_ICONS = {R.mipmap.no_stand, R.mipmap.list_first, R.mipmap.list_second,
            R.mipmap.list_third, R.mipmap.list_fourth, R.mipmap.list_fifth, R.mipmap.list_red_six};
    private static final int[] MARKER_ICONS = {R.mipmap.map_nodata, R.mipmap.factor_1, R.mipmap.factor_2,
            R.mipmap.factor_3, R.mipmap.factor_4, R.mipmap.factor_5, R.mipmap.factor_6};

    private MainActivity main;
    private View tab;

    @BeforeClass
    public static void startServer() {
        TestApp.start();
    }

    @Before
    public void openMapTab() {
        main = TestApp.launch();
        ((RadioButton) main.findViewById(R.id.rb_country)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof XcMapFragment) {
                tab = f.getView();
            }
        }
    }

    @Test
    public void gridShowsTheSectionsOfTheVisibleTypeAndATileOpensItsDetail() throws Exception {
        // The tab starts in check mode on 国考: its two sections, with the icon of their level.
        waitForTiles("长诏水库", "新昌江出境");
        View tile = grid().getChildAt(0);
        assertEquals("长诏水库", text(tile, R.id.section_name));
        assertEquals("新昌江", text(tile, R.id.section_rivename));
        assertEquals(R.mipmap.list_first, icon((ImageView) tile.findViewById(R.id.section_standard)));

        // The click must start the detail activity, which assertOpenedDetailOfChangzhao reads from
        // the recorded intents.
        grid().performItemClick(tile, 0, 0);
        assertOpenedDetailOfChangzhao();
    }

    @Test
    public void mapShowsAMarkerPerSectionAndTheInfoWindowOpensItsDetail() throws Exception {
        waitForTiles("长诏水库", "新昌江出境");
        List<MapSiteItem> items = items();
        // The right icon of the check-mode bar toggles between grid and map; it shows map before
        // the toggle and shlist after.
        ImageView right = (ImageView) tab.findViewById(R.id.layout_check).findViewById(R.id.title_map);
        assertEquals(R.mipmap.map, icon(right));
        right.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.fragment_map).getVisibility());
        assertEquals(View.GONE, grid().getVisibility());
        assertEquals(R.mipmap.shlist, icon(right));
        // YearMonth.toString gives the current month as year-month, followed by "发布".
        assertEquals(YearMonth.now() + "发布", text(tab, R.id.start_time));

        // One marker per section with the icon of its level, and the district outline.
        List<ImageView> markers = markers();
        assertEquals(items.size(), markers.size());
        for (int i = 0; i < items.size(); i++) {
            assertEquals(MARKER_ICONS[items.get(i).getLevel()], icon(markers.get(i)));
        }
        // One child per marker plus one for the outline: two sections give three children.
        assertEquals(items.size() + 1, surface().getChildCount());

        markers.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("新昌江-长诏水库", text(tab, R.id.name));
        assertEquals("Ⅰ类", text(tab, R.id.standard_situation));
        // getCreatedFromResId tells which resource the background drawable was made from.
        assertEquals(R.mipmap.blue1_ground, shadowOf(tab.findViewById(R.id.name_info).getBackground())
                .getCreatedFromResId());
        LinearLayout rows = (LinearLayout) tab.findViewById(R.id.factor_ll);
        List<Factor> factors = items.get(0).getFactorArr();
        assertEquals(factors.size(), rows.getChildCount());
        assertEquals(factors.get(0).getName() + ":", text(rows.getChildAt(0), R.id.factor_name));
        assertEquals(factors.get(0).getValue(), text(rows.getChildAt(0), R.id.factor_value));
        TestApp.screenshot(main.getWindow().getDecorView(), "map_tab_info_window");

        tab.findViewById(R.id.rl_intent_map).performClick();
        assertOpenedDetailOfChangzhao();
        // Opening the detail also closes the info window, so its view is no longer in the tab.
        assertNull(tab.findViewById(R.id.rl_intent_map));
    }

    @Test
    public void markerTapCentresTheMapOnThatMarkerAndAMapTapClosesTheWindow() {
        waitForTiles("长诏水库", "新昌江出境");
        tab.findViewById(R.id.layout_check).findViewById(R.id.title_map).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final View map = tab.findViewById(R.id.section_bmapView);
        for (final ImageView marker : markers()) {
            marker.performClick();
            // Waits until the map has finished its relayout after centring on the tapped marker.
            TestApp.idleUntil(() -> !map.isLayoutRequested());
            // The marker's bottom-centre must sit on the map's centre. For example, a 720 px wide
            // map gives 360, and a marker from 340 to 380 gives (340 + 380) / 2 = 360.
            assertEquals(map.getWidth() / 2, (marker.getLeft() + marker.getRight()) / 2);
            assertEquals(map.getHeight() / 2, marker.getBottom());
        }
        assertTrue(tab.findViewById(R.id.rl_intent_map).isShown());

        // A tap 5 px in from the left and bottom edges hits the map away from the centred marker.
        tap(map, 5, map.getHeight() - 5);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(tab.findViewById(R.id.rl_intent_map));
    }

    @Test
    public void modeAndTypeChoicesRequestTheirSectionsAndANoDataSectionOpensNothing() throws Exception {
        waitForTiles("长诏水库", "新昌江出境");
        chooseMode(R.id.tv_auto);
        assertEquals("自动", text(tab, R.id.tv_auto_check));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.layout_auto).getVisibility());
        ((RadioButton) tab.findViewById(R.id.layout_auto).findViewById(R.id.rb4_type)).performClick();
        waitForTiles("沙溪", "左于江口", "大明市", "儒岙", "澄潭", "回山", "西坑溪口");
        for (int i = 0; i < grid().getChildCount(); i++) {
            View tile = grid().getChildAt(i);
            assertEquals(TILE_ICONS[items().get(i).getLevel()], icon((ImageView) tile.findViewById(R.id.section_standard)));
        }
        TestApp.screenshot(main.getWindow().getDecorView(), "map_tab_grid");

        // 西坑溪口 has no data this month (level 0): neither its tile nor its info window opens the detail.
        assertEquals(0, items().get(6).getLevel());
        // The tile click, like the info-window click below, must start nothing. The single
        // getNextStartedActivity check covers both, since any started intent would still be
        // recorded.
        grid().performItemClick(grid().getChildAt(6), 6, 6);
        tab.findViewById(R.id.layout_auto).findViewById(R.id.title_map).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        markers().get(6).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("--", text(tab, R.id.standard_situation));
        assertEquals(R.mipmap.gray_ground, shadowOf(tab.findViewById(R.id.name_info).getBackground())
                .getCreatedFromResId());
        tab.findViewById(R.id.rl_intent_map).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        // The window stays open after the tap, unlike for a section with data.
        assertTrue(tab.findViewById(R.id.rl_intent_map).isShown());

        // Back to the grid before switching mode, because waitForTiles counts the grid's drawn
        // children.
        tab.findViewById(R.id.layout_auto).findViewById(R.id.title_map).performClick();
        chooseMode(R.id.tv_check);
        assertEquals("考核", text(tab, R.id.tv_auto_check));
        waitForTiles("城东", "钦寸水库", "黄泽江出境");
    }

    @Test
    public void aFailedRequestClosesTheProgressDialog() {
        waitForTiles("长诏水库", "新昌江出境");
        // Changes the shared user info so the next request uses an id the test expects the server
        // to reject.
        LocalSetting.getInstance().getUserInfo().setUserId("nobody");
        ((RadioButton) tab.findViewById(R.id.layout_check).findViewById(R.id.rb3_type)).performClick();
        // Checked before any idling: the dialog must be shown as soon as the type is tapped.
        assertTrue(progressShowing());
        TestApp.idleUntil(() -> !progressShowing());
    }

    /** Only this activity's: earlier tests' fragments stay registered with EventBus and show their own. */
    private boolean progressShowing() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            // Unwraps ContextWrapper layers until an Activity or a plain context is reached.
            // Comparing that with main by identity then keeps only this test's dialogs.
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (dialog instanceof ProgressDialog && dialog.isShowing() && context == main) {
                return true;
            }
        }
        return false;
    }

    private void assertOpenedDetailOfChangzhao() {
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(WaterDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("s01", detail.getStringExtra("itemId"));
        assertEquals("长诏水库", detail.getStringExtra("name"));
        assertEquals("新昌江", detail.getStringExtra("riveName"));
        assertEquals("国考", detail.getStringExtra("type"));
    }

    private void chooseMode(int id) {
        tab.findViewById(R.id.tv_auto_check).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private GridView grid() {
        return (GridView) tab.findViewById(R.id.fragment_list);
    }

    /**
     * Returns an empty list while the grid has no adapter; items come in adapter order, which the
     * tests match against the drawn tiles.
     */
    private List<MapSiteItem> items() {
        List<MapSiteItem> items = new ArrayList<>();
        for (int i = 0; grid().getAdapter() != null && i < grid().getAdapter().getCount(); i++) {
            items.add((MapSiteItem) grid().getAdapter().getItem(i));
        }
        return items;
    }

    /**
     * Waits until the adapter holds exactly these names in this order and the grid has drawn one
     * child per name, so tiles can be read right away.
     */
    private void waitForTiles(String... names) {
        final List<String> expected = Arrays.asList(names);
        TestApp.idleUntil(() -> {
            List<String> shown = new ArrayList<>();
            for (MapSiteItem item : items()) {
                shown.add(item.getName());
            }
            return shown.equals(expected) && grid().getChildCount() == expected.size();
        });
    }

    private ViewGroup surface() {
        // The map view's first child holds the markers and the outline.
        return (ViewGroup) ((ViewGroup) tab.findViewById(R.id.section_bmapView)).getChildAt(0);
    }

    private List<ImageView> markers() {
        List<ImageView> markers = new ArrayList<>();
        for (int i = 0; i < surface().getChildCount(); i++) {
            if (surface().getChildAt(i) instanceof ImageView) {
                markers.add((ImageView) surface().getChildAt(i));
            }
        }
        return markers;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * A down and an up at the same point 50 ms apart, sent straight to the view. The events are
     * recycled after dispatch.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }
}
