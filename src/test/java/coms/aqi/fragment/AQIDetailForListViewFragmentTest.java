/*
 * Drives the AQI tab of MainActivity against the server at the app.server property. Before each
 * test, openAqiTab launches the app and taps rb_aqi. Each test then calls settle before touching
 * the page. Helpers switch between 考核 and 自动 through the mode popup, read the child-station list,
 * and wait for a given list of station names. The history test compares the chart's data with what
 * the server returns when asked directly, and checks which colours appear in a bitmap drawn from
 * the chart. The pull test points app.server at a closed port for one refresh, then restores it.
 */
package coms.aqi.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvobex.xinchangriver.TestApp;
import com.zenvobex.xinchangriver.main.view.MainActivity;
import com.zenvobex.xinchangriver.main.view.XcMainFragment;

import coms.aqi.R;
import coms.aqi.bean.AQIHistoryData;
import coms.aqi.view.XScrollView;
import coms.aqi.view.line.AQIHistoryLineView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Tab 4: the AQI page as a user reaches it from the launcher, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AQIDetailForListViewFragmentTest {

    /**
     * Both fields are set fresh for each test by openAqiTab.
     */
    private MainActivity main;
    private View aqi;

    @BeforeClass
    public static void startServer() {
        TestApp.start();
    }

    @Before
    public void openAqiTab() {
        main = TestApp.launch();
        aqi = main.findViewById(R.id.aqiDetailView_layout);
        main.findViewById(com.zenvobex.xinchangriver.R.id.rb_aqi).performClick();
    }

    /**
     * Waits for the answers to the requests of the start and the tab tap (the page, the monthly report): no
     * call is left on an OkHttp thread, which names itself after the URL it fetches.
     */
    private void settle() {
        // tv_title exists only in 考核 mode, the mode the tab opens in, so settle is only called
        // right after opening. In 自动 mode text(R.id.tv_title) is null and this condition would
        // throw.
        TestApp.idleUntil(() -> text(R.id.tv_aqi_aqi_detail_current_aqi).length() > 0
                && text(R.id.tv_title).length() > 0
                && Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("OkHttp http")));
    }

    /**
     * The cast is unchecked against a null result: it returns null when the current mode has no
     * view with that id.
     */
    private TextView text(int id) {
        return (TextView) aqi.findViewById(id);
    }

    private void pickMode(int id) {
        text(R.id.tv_auto_check).performClick();
        // The latest popup is the one the click above opened. Idling applies the chosen mode
        // before the caller looks.
        PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> stationsShown() {
        ListView list = (ListView) aqi.findViewById(R.id.childsiteitem_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.tv_child_name)).getText().toString());
        }
        return names;
    }

    /**
     * The list is checked for null first because it exists only in 自动 mode.
     */
    private void waitForStations(List<String> names) {
        TestApp.idleUntil(() -> aqi.findViewById(R.id.childsiteitem_list) != null && names.equals(stationsShown()));
    }

    @Test
    public void aqiTabShowsTheCityDataOfTheServer() throws Exception {
        settle();
        assertEquals("考核", text(R.id.tv_auto_check).getText().toString());

        int value = Integer.parseInt(text(R.id.tv_aqi_aqi_detail_current_aqi).getText().toString());
        // The bands break at 50, 100, 150, 200 and 300, so for example 120 gives band 3 and the
        // icon nav_home_aqi_level_3.
        int band = value <= 50 ? 1 : value <= 100 ? 2 : value <= 150 ? 3 : value <= 200 ? 4 : value <= 300 ? 5 : 6;
        ImageView level = (ImageView) aqi.findViewById(R.id.iv_aqi_type_aqi_detail_current_aqi);
        assertEquals(View.VISIBLE, level.getVisibility());
        assertEquals(main.getResources().getIdentifier("nav_home_aqi_level_" + band, "drawable", main.getPackageName()),
                shadowOf(level.getDrawable()).getCreatedFromResId());
        // For example "08:00发布", an hour on the hour.
        assertTrue(text(R.id.tv_publish_date_aqi_detail_current_aqi).getText().toString().matches("\\d\\d:00发布"));
        assertTrue(text(R.id.tv_current_date_aqi_detail_current_aqi).getText().toString().matches("\\d\\d月\\d\\d日 星期.+"));
        assertTrue(text(R.id.tv_current_temp_aqi_detail_current_weather).getText().toString().matches("-?\\d+"));
        String weather = text(R.id.tv_temp_aqi_detail_current_weather).getText() + ""
                + text(R.id.tv_wind_aqi_detail_current_weather).getText()
                + text(R.id.tv_humidity_aqi_detail_current_weather).getText();
        // For example "12~20℃，东风3级，湿度65%". The message argument shows the actual text if the match
        // fails.
        assertTrue(weather, weather.matches("-?\\d+~-?\\d+℃，[^，]+\\d+级，湿度\\d+%"));

        assertEquals("昨天", text(R.id.tv_date0_aqi_detail_forcast).getText().toString());
        assertEquals("今天", text(R.id.tv_date1_aqi_detail_forcast).getText().toString());
        assertEquals("明天", text(R.id.tv_date2_aqi_detail_forcast).getText().toString());
        assertTrue(text(R.id.tv_date7_aqi_detail_forcast).getText().toString().startsWith("周"));
        assertTrue(text(R.id.tv_temp7_aqi_detail_forcast).getText().toString().matches("-?\\d+~-?\\d+"));

        for (int id : new int[] {R.id.aqidetail_factor_so2_value, R.id.aqidetail_factor_no2_value,
                R.id.aqidetail_factor_o3_value, R.id.aqidetail_factor_pm25_value, R.id.aqidetail_factor_pm10_value,
                R.id.aqidetail_factor_co_value}) {
            // Each pollutant value is a whole number or has one decimal, for example "35" or
            // "0.8".
            assertTrue(text(id).getText().toString().matches("\\d+(\\.\\d)?"));
        }
        assertTrue(text(R.id.tv_chiefpollutants_aqidetail_factor).length() > 0);
        assertTrue(text(R.id.tv_suggest_aqi_detail_factor).getText().toString().startsWith("空气质量"));
        assertTrue(text(R.id.tv_title).getText().toString().matches("环境空气质量统计月报（\\d{4}-\\d\\d）"));

        // Scrolled to the top so the window screenshot starts at the page head.
        main.findViewById(R.id.aqiDetailView_scroll).scrollTo(0, 0);
        TestApp.screenshot(main.getWindow().getDecorView(), "aqi_check");
        // The scroll view's only child is the whole page, so this screenshot covers its full
        // height.
        View table = ((ViewGroup) main.findViewById(R.id.aqiDetailView_scroll)).getChildAt(0);
        TestApp.screenshot(table, "aqi_check_whole");
    }

    @Test
    public void modePopupShowsStationsForAutoAndTheMonthlyReportForCheck() throws Exception {
        settle();
        pickMode(R.id.tv_auto);
        assertEquals("自动", text(R.id.tv_auto_check).getText().toString());
        waitForStations(Arrays.asList("县政府站", "七星站"));
        // In 自动 mode the monthly-report title is gone.
        assertNull(aqi.findViewById(R.id.tv_title));
        assertTrue(((TextView) ((ListView) aqi.findViewById(R.id.childsiteitem_list)).getAdapter()
                .getView(0, null, null).findViewById(R.id.tv_child_aqi)).getText().toString().matches("\\d+"));
        TestApp.idleUntil(() -> text(R.id.tv_aqi_aqi_detail_current_aqi).length() > 0);
        ViewGroup scroll = (ViewGroup) main.findViewById(R.id.aqiDetailView_scroll);
        TestApp.screenshot(scroll.getChildAt(0), "aqi_auto_whole");
        // ScrollView clamps this to its furthest scroll, so the window shows the bottom of the
        // page.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        TestApp.screenshot(main.getWindow().getDecorView(), "aqi_auto");

        pickMode(R.id.tv_check);
        assertEquals("考核", text(R.id.tv_auto_check).getText().toString());
        // tv_title is null until the report view is back in place, hence the null check first.
        TestApp.idleUntil(() -> text(R.id.tv_title) != null && text(R.id.tv_title).length() > 0);
        assertNull(aqi.findViewById(R.id.childsiteitem_list));
        assertTrue(text(R.id.tv_month).getText().toString().matches("\\d{1,2}月"));
        assertTrue(text(R.id.tv_days_percent_month).getText().toString().matches("\\d+\\.\\d"));
    }

    @Test
    public void regionButtonsRequestTheirStationsAndTheBackArrowIsNotOffered() {
        settle();
        pickMode(R.id.tv_auto);
        waitForStations(Arrays.asList("县政府站", "七星站"));

        ((RadioButton) aqi.findViewById(R.id.rb2_type)).performClick();
        // Each region button brings its own station list. Returning to rb1 brings the first list
        // back.
        waitForStations(Arrays.asList("澄潭站", "沙溪站", "镜岭站"));
        ((RadioButton) aqi.findViewById(R.id.rb3_type)).performClick();
        waitForStations(Arrays.asList("大佛寺站", "十九峰站"));
        ((RadioButton) aqi.findViewById(R.id.rb1_type)).performClick();
        waitForStations(Arrays.asList("县政府站", "七星站"));

        // Not VISIBLE covers both GONE and INVISIBLE.
        assertNotEquals(View.VISIBLE, aqi.findViewById(R.id.title_return).getVisibility());
    }

    /** The values of wmsGetHistoryDataByCityId.do for a factor and a period, asked of the server directly. */
    private static List<String> serverHistory(String factorType, String dateType) throws Exception {
        // The city id is fixed, and the request is a POST like the app's.
        URL url = new URL(System.getProperty("app.server") + "/mobile/mobile/service/wmsGetHistoryDataByCityId.do"
                + "?cityId=4028e47a58a567080158a9caffb5020d&factorType=" + factorType + "&dateType=" + dateType);
        HttpURLConnection http = (HttpURLConnection) url.openConnection();
        http.setRequestMethod("POST");
        List<String> values = new ArrayList<>();
        try (InputStream in = http.getInputStream()) {
            // The \A delimiter makes Scanner return the whole body as one token. An empty body
            // would throw NoSuchElementException.
            JsonObject body = JsonParser.parseString(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
            for (JsonElement point : body.getAsJsonArray("data")) {
                values.add(point.getAsJsonObject().get("value").getAsString());
            }
        }
        return values;
    }

    private static List<String> values(AQIHistoryLineView chart) {
        List<String> values = new ArrayList<>();
        for (AQIHistoryData point : chart.getmDatas()) {
            values.add(point.getValue());
        }
        return values;
    }

    /** Which colours the chart draws: [any AQI band colour (bars), the line colour]. */
    private boolean[] drawnColours(AQIHistoryLineView chart) {
        // Idling first lets any pending data change reach the chart before it is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap bitmap = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        List<Integer> bands = new ArrayList<>();
        // The six band colours are quality_color_1 to quality_color_6.
        for (int i = 1; i <= 6; i++) {
            bands.add(main.getResources().getColor(main.getResources().getIdentifier("quality_color_" + i, "color",
                    main.getPackageName())));
        }
        int line = main.getResources().getColor(R.color.nav_home_weather_color);
        boolean[] found = new boolean[2];
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int pixel = bitmap.getPixel(x, y);
                // Only exact colour matches count. A pixel blended at an edge matches neither.
                found[0] |= bands.contains(pixel);
                found[1] |= pixel == line;
            }
        }
        return found;
    }

    @Test
    public void historyTabsRequestFactorAndPeriodAndFewPointsDrawBars() throws Exception {
        settle();
        final AQIHistoryLineView chart = (AQIHistoryLineView) aqi.findViewById(R.id.historyLine_view);
        // On opening the chart holds 24 points, which it draws as a line with no band-coloured
        // bars.
        assertEquals(24, chart.getmDatas().size());
        assertTrue(Arrays.equals(new boolean[] {false, true}, drawnColours(chart)));

        text(R.id.tv_days_historyline_aqidetail).performClick();
        final List<String> aqiDays = serverHistory("aqi", "day");
        // The wait ends only when the chart holds exactly the server's day values.
        TestApp.idleUntil(() -> aqiDays.equals(values(chart)));
        // Seven day points are drawn as bars and no line, the opposite of the 24 hour points.
        assertEquals(7, aqiDays.size());
        // The selected period tab's text turns white.
        assertEquals(main.getResources().getColor(R.color.white), text(R.id.tv_days_historyline_aqidetail).getCurrentTextColor());
        assertTrue(Arrays.equals(new boolean[] {true, false}, drawnColours(chart)));

        aqi.findViewById(R.id.layout_o3_historyline_aqidetail).performClick();
        final List<String> o3Days = serverHistory("o3", "day");
        // The o3 values must differ from the aqi ones, or the next wait could pass on the old
        // data.
        assertNotEquals(aqiDays, o3Days);
        TestApp.idleUntil(() -> o3Days.equals(values(chart)));
        aqi.findViewById(R.id.layout_pm25_historyline_aqidetail).performClick();
        final List<String> pm25Days = serverHistory("pm25", "day");
        TestApp.idleUntil(() -> pm25Days.equals(values(chart)));

        text(R.id.tv_hours_historyline_aqidetail).performClick();
        // Back on hours the chart returns to 24 points drawn as a line.
        TestApp.idleUntil(() -> chart.getmDatas().size() == 24);
        assertTrue(Arrays.equals(new boolean[] {false, true}, drawnColours(chart)));
    }

    private static void pull(View scroll) {
        // One gesture: down at y 100, moves to 250 and 400 within 100 ms, up at 400, a 300 px drag
        // downward.
        long t = SystemClock.uptimeMillis();
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 250, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    @Test
    public void pullDownRequestsThePageAgainAndStopsTheSpinnerOnFailureAndSuccess() throws Exception {
        settle();
        final TextView number = text(R.id.tv_aqi_aqi_detail_current_aqi);
        XScrollView scroll = (XScrollView) aqi.findViewById(R.id.aqiDetailView_scroll);
        // The refresh spinner is the first child of the first child of the scroll view's content.
        final View spinner = ((ViewGroup) ((ViewGroup) scroll.getChildAt(0)).getChildAt(0)).getChildAt(0);

        String server = System.getProperty("app.server");
        int closed;
        // Opening a socket on port 0 and closing it yields a free port with nothing listening, so
        // requests to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // The refresh request sent by the pull goes to that closed port and fails.
        System.setProperty("app.server", "http://127.0.0.1:" + closed);
        try {
            pull(scroll);
            assertEquals(View.VISIBLE, spinner.getVisibility());
            // On failure the spinner hides and a toast reports that the monthly report could not
            // be fetched.
            TestApp.idleUntil(() -> spinner.getVisibility() == View.GONE
                    && "获取质量月报失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restored in finally, so the second pull and any later test use the real server
            // again.
            System.setProperty("app.server", server);
        }

        // Cleared so the digits checked below can only come from the second refresh.
        number.setText("");
        pull(scroll);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        TestApp.idleUntil(() -> spinner.getVisibility() == View.GONE);
        assertTrue(number.getText().toString().matches("\\d+"));
    }

    @Test
    public void modeChosenOnTheDashboardIsFollowedByTheAqiTab() {
        settle();
        pickModeOnTheDashboard(R.id.tv_auto);
        assertEquals("自动", text(R.id.tv_auto_check).getText().toString());
        waitForStations(Arrays.asList("县政府站", "七星站"));
        assertNull(aqi.findViewById(R.id.tv_title));

        pickModeOnTheDashboard(R.id.tv_check);
        assertEquals("考核", text(R.id.tv_auto_check).getText().toString());
        TestApp.idleUntil(() -> text(R.id.tv_title) != null && text(R.id.tv_title).length() > 0);
        assertNull(aqi.findViewById(R.id.childsiteitem_list));
    }

    private void pickModeOnTheDashboard(int id) {
        // rb_start switches to the dashboard, whose XcMainFragment view carries its own mode
        // button. If no such fragment is found, dashboard stays null and the click below throws.
        main.findViewById(com.zenvobex.xinchangriver.R.id.rb_start).performClick();
        View dashboard = null;
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof XcMainFragment) {
                dashboard = page.getView();
            }
        }
        dashboard.findViewById(R.id.tv_auto_check).performClick();
        PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(id).performClick();
        // Switching back to the AQI tab lets the caller see whether the tab followed the mode
        // picked on the dashboard.
        main.findViewById(com.zenvobex.xinchangriver.R.id.rb_aqi).performClick();
    }
}
