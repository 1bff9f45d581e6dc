/*
 * Opens the evaluation tab through the XcEvaFragmentTest helpers and drives the
 * SectionListFragment inside it. The first test taps header columns. After each tap it checks that
 * the rows match the server's CountyTest for that factor and sort order, and that the arrow icons
 * of the first three columns are right. It then reads the XcEvaFragment's condition by reflection
 * and re-picks the month already shown to check that the sort is kept. The second test calls the
 * list fragment's requestSuccess directly with an answer whose rows carry one more factor than
 * before, and checks every row is shown.
 */
package com.zenvobex.xinchangriver.section.view;

import static com.zenvobex.xinchangriver.main.view.XcEvaFragmentTest.countyTest;
import static com.zenvobex.xinchangriver.main.view.XcEvaFragmentTest.month;
import static com.zenvobex.xinchangriver.main.view.XcEvaFragmentTest.showsRows;
import static com.zenvobex.xinchangriver.main.view.XcEvaFragmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenvobex.xinchangriver.R;
import com.zenvobex.xinchangriver.TestApp;
import com.zenvobex.xinchangriver.eval.SelectedCondition;
import com.zenvobex.xinchangriver.main.model.CountyTest;
import com.zenvobex.xinchangriver.main.model.CountyTestDto;
import com.zenvobex.xinchangriver.main.view.XcEvaFragment;
import com.zenvobex.xinchangriver.main.view.XcEvaFragmentTest;
import com.zenvobex.xinchangriver.section.modle.Factor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The evaluation table's sortable header. */
@RunWith(RobolectricTestRunner.class)
public class SectionListFragmentTest {

    @BeforeClass
    public static void startServer() {
        TestApp.start();
    }

    @Test
    public void headerTapSortsByThatColumnAndFlipsItsArrow() {
        View tab = XcEvaFragmentTest.openTab();
        String county = XcEvaFragmentTest.destrict().getAreaDto().getAreaId();
        ViewGroup header = (ViewGroup) tab.findViewById(R.id.factors_eval_linear);
        // The factor name is read from column 1's own label, so the expected request uses whatever
        // name the server gave that column.
        String factor = XcEvaFragmentTest.text(header.getChildAt(1), R.id.factor_eval_tv);

        // First tap on a column sorts it with "1" and shows the sequence arrow, while the other
        // columns keep the neutral sort icon.
        tap(header.getChildAt(1));
        showsRows(tab, countyTest("区域", county, month(0), "国考", factor, "1"));
        assertEquals(Arrays.asList(R.mipmap.sort, R.mipmap.sequence, R.mipmap.sort), arrows(header));
        // A second tap on the same column flips the order to "0" and the arrow to reverse.
        tap(header.getChildAt(1));
        showsRows(tab, countyTest("区域", county, month(0), "国考", factor, "0"));
        assertEquals(Arrays.asList(R.mipmap.sort, R.mipmap.reverse, R.mipmap.sort), arrows(header));
        // Tapping column 0 sorts by 水质 with "1" and resets column 1's arrow to the neutral icon,
        // so only one column carries a direction at a time.
        tap(header.getChildAt(0));
        showsRows(tab, countyTest("区域", county, month(0), "国考", "水质", "1"));
        assertEquals(Arrays.asList(R.mipmap.sequence, R.mipmap.sort, R.mipmap.sort), arrows(header));

        // Picking the month already shown asks for nothing, so the sort stays.
        SelectedCondition condition = null;
        // The host's fragments are scanned for the XcEvaFragment. Its private condition field is
        // read by reflection, and if several match, the last one wins.
        for (Fragment page : ((FragmentActivity) tab.getContext()).getSupportFragmentManager().getFragments()) {
            if (page instanceof XcEvaFragment) {
                condition = ReflectionHelpers.getField(page, "condition");
            }
        }
        // Picks entry 0 of the time popup, the month already shown.
        XcEvaFragmentTest.pick(XcEvaFragmentTest.popup(tab, R.id.tv_time_eva, R.id.area_lV), 0);
        // The condition still holds column 0's factor and ascending order from the last tap.
        assertEquals("水质", condition.getFactor());
        assertEquals("1", condition.getSort());
    }

    @Test
    public void rowsBuiltForFewerFactorsShowALaterAnswerWithMore() {
        View tab = XcEvaFragmentTest.openTab();
        // Empty factor and sort strings stand for an unsorted request.
        CountyTest more = countyTest("区域", XcEvaFragmentTest.destrict().getAreaDto().getAreaId(), month(0), "国考", "", "");
        Factor extra = new Factor();
        extra.setName("水温");
        extra.setValue("18.5");
        for (CountyTestDto row : more.getCountyTestDtoArr()) {
            // The same Factor instance is appended to every row, giving each row one more column
            // than the rows on screen were built for.
            row.getFactorArr().add(extra);
        }
        // requestSuccess is called directly on the child fragment found by fragment_static_city,
        // so no request goes to the server.
        for (Fragment page : ((FragmentActivity) tab.getContext()).getSupportFragmentManager().getFragments()) {
            if (page instanceof XcEvaFragment) {
                ((SectionListFragment) page.getChildFragmentManager().findFragmentById(R.id.fragment_static_city))
                        .requestSuccess(more);
            }
        }
        showsRows(tab, more);
    }

    /** The arrow icons of the first three columns. */
    private static List<Integer> arrows(ViewGroup header) {
        // getCreatedFromResId gives the mipmap id each arrow's drawable was loaded from, so the
        // list compares as sort, sequence or reverse.
        List<Integer> arrows = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            ImageView arrow = (ImageView) header.getChildAt(i).findViewById(R.id.factor_sort_iv);
            arrows.add(shadowOf(arrow.getDrawable()).getCreatedFromResId());
        }
        return arrows;
    }
}
