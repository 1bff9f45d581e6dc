/*
 * Tests the dashboard tab of the main activity, launched fresh for each test against a server
 * started once per class. Each check reads the tab's text views and two RecyclerView grids and
 * compares them with the statistic that server(type) fetches from the same endpoint, for the type
 * the visible bar has selected. The expected values therefore follow whatever the server returns.
 * setUp waits until the time text is filled, so every test starts from an already drawn dashboard.
 * The cells helpers turn a section model and a drawn grid into the same list form so they compare
 * directly.
 */
package com.zenvobex.xinchangriver.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenvobex.xinchangriver.R;
import com.zenvobex.xinchangriver.TestApp;
import com.zenvobex.xinchangriver.common.http.RetrofitUtilsToResult;
import com.zenvobex.xinchangriver.common.utils.LocalSetting;
import com.zenvobex.xinchangriver.common.view.TitleBarView;
import com.zenvobex.xinchangriver.common.view.TitleBarViewTwo;
import com.zenvobex.xinchangriver.main.api.MainService;
import com.zenvobex.xinchangriver.main.model.CountyStatistic;
import com.zenvobex.xinchangriver.main.model.MonthlySection;
import com.zenvobex.xinchangriver.map.XcMapFragment;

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

/** Tab 0, the dashboard: data of the visible bar's type, the mode popup, the type buttons. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h720dp")   // tall enough for the screenshot to show both grids
public class XcMainFragmentTest {

    /**
     * Replaced in each setUp; page is the root view of the XcMainFragment found in this activity.
     */
    private MainActivity main;
    private View page;

    @BeforeClass
    public static void startServer() {
        TestApp.start();
    }

    @Before
    public void setUp() {
        main = TestApp.launch();
        page = fragment(main, XcMainFragment.class).getView();
        // An empty time text means the first statistics answer has not been bound yet; asserting
        // before it arrives would compare against blank views.
        TestApp.idleUntil(() -> text(R.id.tv_time_main).length() > 0);
    }

    @Test
    public void startUpShowsTheCountsOfTheTypeItsVisibleBarShows() throws Exception {
        assertEquals("考核", text(R.id.tv_auto_check));
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_check).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.layout_auto).getVisibility());
        // In check mode title_bv_two is the visible bar, and its selection decides which type is
        // requested, so the expected data is fetched for that same type.
        String type = ((TitleBarViewTwo) page.findViewById(R.id.title_bv_two)).getSlectedType();
        assertEquals(main.getString(R.string.type5), type);
        assertShows(server(type));
        TestApp.screenshot(main.getWindow().getDecorView(), "dashboard");
    }

    @Test
    public void modePopupSwitchesTheBarAndEveryTabFollowsWithoutABackIcon() {
        pickMode(R.id.tv_auto);
        assertEquals("自动", text(R.id.tv_auto_check));
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_auto).getVisibility());
        assertEquals("国控", ((TitleBarView) page.findViewById(R.id.title_bv)).getSlectedType());
        // Polls rather than asserting at once: the type change starts a new request whose answer
        // is bound later on the main looper.
        TestApp.idleUntil(() -> shows(server("国控")));

        pickMode(R.id.tv_check);
        assertEquals("考核", text(R.id.tv_auto_check));
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_check).getVisibility());
        TestApp.idleUntil(() -> shows(server("省考")));
        // After switching back, each of the three tabs must show the same mode and type.
        // fragment() fails the test if any of them is not registered with the fragment manager.
        for (Class<? extends Fragment> tab : Arrays.asList(XcMainFragment.class, XcMapFragment.class,
                XcEvaFragment.class)) {
            View view = fragment(main, tab).getView();
            assertEquals("考核", ((TextView) view.findViewById(R.id.tv_auto_check)).getText().toString());
            TitleBarViewTwo bar = (TitleBarViewTwo) view.findViewById(R.id.title_bv_two);
            assertEquals("省考", bar.getSlectedType());
            // the back icon has nothing to go back to on a tab: it must not show (a tap on it threw)
            assertNotEquals(View.VISIBLE, bar.findViewById(R.id.title_return).getVisibility());
        }
    }

    @Test
    public void typeButtonsRequestTheirTypeAndOnlyTheLastTapIsDrawn() {
        // A one-element array lets the anonymous watcher raise a counter the test reads. Every
        // change of the time text counts as one drawn answer.
        final int[] drawn = {0};
        ((TextView) page.findViewById(R.id.tv_time_main)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                drawn[0]++;
            }
        });
        View bar = page.findViewById(R.id.title_bv_two);
        ((RadioButton) bar.findViewById(R.id.rb2_type)).performClick();
        ((RadioButton) bar.findViewById(R.id.rb3_type)).performClick();
        // Two quick taps send two requests; wait until at least one answer has been drawn.
        TestApp.idleUntil(() -> drawn[0] > 0);
        CountyStatistic expected = server("市考");   // meanwhile the 省考 answer has come back too
        // The condition is always true, so this call only gives idleUntil's idling a chance to
        // run. Any late draw of the first tap's answer would then raise drawn[0] before the count
        // is checked.
        TestApp.idleUntil(() -> true);
        assertEquals(1, drawn[0]);
        assertShows(expected);
        // The type picked on the dashboard also shows on the map tab's bar.
        assertEquals("市考", ((TitleBarViewTwo) fragment(main, XcMapFragment.class).getView()
                .findViewById(R.id.title_bv_two)).getSlectedType());
    }

    /**
     * Taps the mode label to open its popup, then clicks the chosen entry in the popup window
     * Robolectric saw shown last. This works only because that popup has just opened. Idling the
     * main looper applies the resulting switch.
     */
    private void pickMode(int id) {
        page.findViewById(R.id.tv_auto_check).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Throws on the first mismatch. It compares the time, both counts with the "个断面" suffix, and
     * both grids.
     */
    private void assertShows(CountyStatistic expected) {
        assertEquals(expected.getLauncherTime(), text(R.id.tv_time_main));
        assertEquals(expected.getQualifiedNum() + "个断面", text(R.id.tv_country_main));
        assertEquals(expected.getUnQualifiedNum() + "个断面", text(R.id.tv_city_main));
        assertEquals(cells(expected.getMonthlySection()), cells(R.id.rv_monthly_main));
        assertEquals(cells(expected.getCumulativeSection()), cells(R.id.rv_cumulative_main));
    }

    /**
     * A non-throwing variant for polling. It skips the time and the unqualified count and stops at
     * the first mismatch.
     */
    private boolean shows(CountyStatistic expected) {
        return (expected.getQualifiedNum() + "个断面").equals(text(R.id.tv_country_main))
                && cells(expected.getMonthlySection()).equals(cells(R.id.rv_monthly_main))
                && cells(expected.getCumulativeSection()).equals(cells(R.id.rv_cumulative_main));
    }

    /** The grid's cells as "key value", in order: 提升, 持平, 下降, and 无数据 only when not 0. */
    private static List<String> cells(MonthlySection s) {
        // For example, up 3, equal 2, down 1 and no data 0 gives ["提升 3", "持平 2", "下降 1"]. No data
        // 4 appends "无数据 4".
        List<String> cells = new ArrayList<>(Arrays.asList("提升 " + s.getUpNum(), "持平 " + s.getEqualNum(),
                "下降 " + s.getDownNum()));
        if (s.getNoDataNum() != 0) {
            cells.add("无数据 " + s.getNoDataNum());
        }
        return cells;
    }

    /**
     * Reads only the RecyclerView's laid-out children, so a cell outside the screen would be
     * missing; the tall screen qualifier keeps both grids fully shown.
     */
    private List<String> cells(int grid) {
        RecyclerView rv = (RecyclerView) page.findViewById(grid);
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View cell = rv.getChildAt(i);
            cells.add(((TextView) cell.findViewById(R.id.effect_tv)).getText() + " "
                    + ((TextView) cell.findViewById(R.id.data_tv)).getText());
        }
        return cells;
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Calls the app's own Retrofit API with the user id stored in LocalSetting.
     * toBlocking().first() waits on the calling thread for the first emitted result.
     */
    static CountyStatistic server(String type) {
        return RetrofitUtilsToResult.createApi(MainService.class)
                .requestCountyStatisticData(LocalSetting.getInstance().getUserInfo().getUserId(), type)
                .toBlocking().first();
    }

    /**
     * Returns the first registered fragment that is an instance of type. If there is none, it
     * throws an AssertionError naming the class, which fails the test.
     */
    static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
