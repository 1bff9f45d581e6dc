/*
 * Checks that SectionStatisticsFragment's two setters fill a fixed name column (listview) and a
 * wide table beside it (hor_listview), each with a header in row 0 and data from row 1. Real
 * answers are fetched through SectionPresenter and CityPresenter into the Answer double. The
 * national answer is edited to cover classes 5 and 6 and passed to setCountrydatas. The city
 * answer then goes to setCitydatas on the same fragment. The main looper is idled after each
 * setter so the lists lay out their rows before any row is read. Screenshots of the window and of
 * the full-width table are written to disk.
 */
package com.zenvobex.xinchangriver.section.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvobex.xinchangriver.R;
import com.zenvobex.xinchangriver.TestApp;
import com.zenvobex.xinchangriver.city.presenter.CityAreaStandardInterface;
import com.zenvobex.xinchangriver.city.presenter.CityPresenter;
import com.zenvobex.xinchangriver.main.model.CityTest;
import com.zenvobex.xinchangriver.main.model.CityTestDto;
import com.zenvobex.xinchangriver.section.modle.NationalSiteDto;
import com.zenvobex.xinchangriver.section.modle.NationalTest;
import com.zenvobex.xinchangriver.section.presenter.SectionPresenter;
import com.zenvobex.xinchangriver.section.presenter.SectionStatisticInterface;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SectionStatisticsFragmentTest {

    @BeforeClass
    public static void startServer() {
        TestApp.start();
    }

    @Test
    public void theSettersFillTheNationalAndTheCityTableColumnUnderItsHeader() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SectionStatisticsFragment fragment = new SectionStatisticsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        ListView names = (ListView) root.findViewById(R.id.listview);
        ListView table = (ListView) root.findViewById(R.id.hor_listview);

        Answer answer = new Answer();
        // The cast picks the SectionStatisticInterface callbacks. Both filter arguments are null
        // here.
        new SectionPresenter((SectionStatisticInterface) answer).getNationalTestData(null, null);
        // requestSuccess is the only thing that sets value, so the wait ends when the national
        // answer is in.
        TestApp.idleUntil(() -> answer.value != null);
        NationalTest national = (NationalTest) answer.value;
        NationalSiteDto site = national.getNationalSiteDtoArr().get(0);
        // Classes Ⅴ and 劣Ⅴ (5 and 6) in the target and the class column.
        site.setTargetLevel(6);
        site.setCategoryLevel(5);
        // The second site gets class 6 as well, so two data rows show 劣Ⅴ in different columns.
        national.getNationalSiteDtoArr().get(1).setCategoryLevel(6);
        fragment.setCountrydatas(national, "国控");
        // Idling lets both ListViews lay out their rows; getChildAt below reads only rows that are
        // laid out.
        shadowOf(Looper.getMainLooper()).idle();
        TestApp.screenshot(host.getWindow().getDecorView(), "statistics_national");
        screenshotOnBackground(table, root, "statistics_national_table");

        assertEquals(View.VISIBLE, root.findViewById(R.id.country_text).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.city_text).getVisibility());
        // One row per site plus the header row, for example two sites give three children.
        assertEquals(national.getNationalSiteDtoArr().size() + 1, names.getChildCount());
        assertEquals("断面名称", cell(names, 0, 0));
        assertEquals(site.getItemDto().getItemName(), cell(names, 1, 0));
        // texts skips non-text cells, so the header has six texts although its row has seven
        // children.
        assertEquals("河道名称|目标|类别|超标指数|" + national.getWaterLevelStr() + "|达标要求", texts(table, 0));
        // The fourth header child, index 3, is an ImageView that gets no drawable.
        assertNull(((ImageView) ((ViewGroup) table.getChildAt(0)).getChildAt(3)).getDrawable());
        assertEquals(site.getRiverName(), cell(table, 1, 0));
        // cell counts every child, the ImageView included, so index 6 is the seventh child, the
        // 达标要求 column.
        assertEquals(site.getStandardRequest(), cell(table, 1, 6));
        // Target 6 is shown as 劣Ⅴ and class 5 as Ⅴ, matching the values set above.
        assertEquals("劣Ⅴ|Ⅴ", cell(table, 1, 1) + "|" + cell(table, 1, 2));
        // Row 2 is the second site, whose class was set to 6.
        assertEquals("劣Ⅴ", cell(table, 2, 2));
        // The table adapter's position 1 is the first site, so positions line up with rows, header
        // at 0.
        assertEquals(site, table.getItemAtPosition(1));

        // value is cleared so the next wait can only pass on the city answer, not the national one
        // still held.
        answer.value = null;
        new CityPresenter((CityAreaStandardInterface) answer).getCountryWaterStandardData();
        TestApp.idleUntil(() -> answer.value != null);
        CityTest city = (CityTest) answer.value;
        fragment.setCitydatas(city, "市控");
        shadowOf(Looper.getMainLooper()).idle();
        TestApp.screenshot(host.getWindow().getDecorView(), "statistics_city");
        screenshotOnBackground(table, root, "statistics_city_table");

        assertEquals(View.VISIBLE, root.findViewById(R.id.city_text).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.country_text).getVisibility());
        // One row per area plus the header.
        assertEquals(city.getCityTestDtoArr().size() + 1, names.getChildCount());
        assertEquals("名称", cell(names, 0, 0));
        CityTestDto area = city.getCityTestDtoArr().get(1);
        // names row 2 shows the second area, index 1 in the answer.
        assertEquals(area.getAreaDto().getAreaName(), cell(names, 2, 0));
        assertEquals("考核总数|" + city.getBeforeYear() + "|" + city.getLastYear() + "|" + city.getCurrentYearNo()
                + "|" + city.getCurrentYearYes() + "|" + city.getCurrentYearNum(), texts(table, 0));
        // Each cell joins a G and an S count as "G+S", for example 3 and 2 give "3+2", across six
        // columns.
        assertEquals(area.getAccessG() + "+" + area.getAccessS() + "|" + area.getBeforeG() + "+" + area.getBeforeS()
                + "|" + area.getLastG() + "+" + area.getLastS() + "|" + area.getCurrentNoG() + "+" + area.getCurrentNoS()
                + "|" + area.getCurrentYesG() + "+" + area.getCurrentYesS()
                + "|" + area.getCurrentNumG() + "+" + area.getCurrentNumS(), texts(table, 2));
        // As with the national table, position 2 maps to the answer's second area.
        assertEquals(area, table.getItemAtPosition(2));
    }

    /** The whole table (wider than the screen) on the fragment's background colour. */
    private static void screenshotOnBackground(View table, View root, String name) throws Exception {
        // The bitmap takes the table's own size, which can be wider than the screen, so nothing is
        // cut off at the window edge.
        Bitmap bitmap = Bitmap.createBitmap(table.getWidth(), table.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The root background must be a ColorDrawable, or this cast throws. Filling first puts the
        // fragment's colour behind any transparent parts of the rows.
        canvas.drawColor(((ColorDrawable) root.getBackground()).getColor());
        table.draw(canvas);
        // The path is relative to the directory the tests run in. mkdirs does nothing if the
        // directory exists.
        File dir = new File("target/screenshots");
        dir.mkdirs();
        // PNG is lossless, so the quality argument has no effect. try-with-resources closes the
        // stream even if compress fails.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Throws ClassCastException if the row is not a ViewGroup or the child at that index is not a
     * TextView.
     */
    private static String cell(ListView list, int row, int column) {
        return ((TextView) ((ViewGroup) list.getChildAt(row)).getChildAt(column)).getText().toString();
    }

    /** The texts of a row's text cells, joined by "|". */
    private static String texts(ListView list, int row) {
        ViewGroup cells = (ViewGroup) list.getChildAt(row);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < cells.getChildCount(); i++) {
            if (cells.getChildAt(i) instanceof TextView) {
                // The separator goes in only after the first text, so "a", "b" become "a|b" with
                // no leading bar.
                sb.append(sb.length() == 0 ? "" : "|").append(((TextView) cells.getChildAt(i)).getText());
            }
        }
        return sb.toString();
    }

    /** A caller's view: keeps the answer that reaches requestSuccess. */
    private static class Answer implements SectionStatisticInterface, CityAreaStandardInterface {
        /**
         * Set only by requestSuccess. Callers reset it to null before waiting on another request.
         */
        Object value;

        @Override
        public void loadding() {
        }

        @Override
        public void requestSuccess(Object vo) {
            value = vo;
        }

        @Override
        public void requestError(String error) {
            throw new AssertionError(error);
        }

        /**
         * Loading callbacks are ignored. Only the answer matters to these tests.
         */
        @Override
        public void loaddingFinish() {
        }
    }
}
