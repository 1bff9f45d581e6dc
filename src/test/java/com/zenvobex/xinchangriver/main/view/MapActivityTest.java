/*
 * Follows a tap on a dashboard circle into MapActivity and checks that the map and the grid show
 * as many sections as the dashboard count. It also checks that a failing request still closes the
 * progress dialog. The first test builds MapActivity by hand from the captured intent, so that it
 * can click the map toggle after create and before start. markers counts the ImageView children of
 * the map surface as section markers.
 */
package com.zenvobex.xinchangriver.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.zenvobex.xinchangriver.R;
import com.zenvobex.xinchangriver.TestApp;
import com.zenvobex.xinchangriver.common.utils.LocalSetting;
import com.zenvobex.xinchangriver.login.UserInfo;
import com.zenvobex.xinchangriver.section.modle.MapSiteItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** A dashboard circle opens the sections of its category as a grid, and the right icon toggles the map. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapActivityTest {

    @BeforeClass
    public static void startServer() {
        TestApp.start();
    }

    @Test
    public void circleOpensItsSectionsAndTheRightIconTogglesMapAndGrid() throws Exception {
        MainActivity main = TestApp.launch();
        View dashboard = XcMainFragmentTest.fragment(main, XcMainFragment.class).getView();
        TextView qualified = (TextView) dashboard.findViewById(R.id.tv_country_main);
        TestApp.idleUntil(() -> qualified.length() > 0);
        // A label such as "12个断面" loses its suffix and parses to 12, the count that the map and
        // the grid must both match.
        int count = Integer.parseInt(qualified.getText().toString().replace("个断面", ""));

        dashboard.findViewById(R.id.circle_progress_left_main).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("standard", intent.getStringExtra("category"));
        assertEquals("国考", intent.getStringExtra("type"));

        // The user turns to the map before the answer is in: it still reaches the map and the grid.
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class, intent).create();
        MapActivity activity = controller.get();
        View rightIcon = activity.findViewById(R.id.title_bv).findViewById(R.id.title_map);
        rightIcon.performClick();
        controller.start().resume().visible();
        assertEquals("Ⅰ~Ⅲ类国考断面", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        View map = activity.findViewById(R.id.fragment_map);
        View grid = activity.findViewById(R.id.fragment_list);
        ViewGroup surface = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.section_bmapView)).getChildAt(0);
        // Counting waits until the surface holds markers plus at least one other child, the
        // outline; for example, 5 markers need at least 6 children.
        TestApp.idleUntil(() -> markers(surface) > 0 && surface.getChildCount() > markers(surface));  // + outline
        assertTrue(map.isShown());
        assertTrue(!grid.isShown());
        assertEquals(count, markers(surface));
        // zoomed out (as a pinch would) so that the picture takes in the county
        ((MapView) activity.findViewById(R.id.section_bmapView)).getMap().setMapStatus(MapStatusUpdateFactory.zoomTo(10.5f));
        shadowOf(Looper.getMainLooper()).idle();
        TestApp.screenshot(activity.getWindow().getDecorView(), "map_activity_map");

        rightIcon.performClick();
        TestApp.idleUntil(() -> grid.isShown());
        assertTrue(!map.isShown());
        GridView tiles = (GridView) grid;   // the fragment's view, which takes the id of its <fragment>
        assertEquals(count, tiles.getAdapter().getCount());
        for (int i = 0; i < count; i++) {
            int level = ((MapSiteItem) tiles.getAdapter().getItem(i)).getLevel();
            // Every tile's level lies from 1 to 3, the same range as Ⅰ~Ⅲ in the title.
            assertTrue(level >= 1 && level <= 3);
        }
        TestApp.screenshot(activity.getWindow().getDecorView(), "map_activity_grid");
    }

    @Test
    public void aFailedRequestClosesTheProgressDialog() {
        // The user id "nobody" is stored before the activity starts, so the section request it
        // sends fails.
        UserInfo nobody = new UserInfo();
        nobody.setUserId("nobody");
        LocalSetting.getInstance().saveUserInfo(nobody);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class)
                .putExtra("category", "standard").putExtra("type", "国考");
        Robolectric.buildActivity(MapActivity.class, intent).setup();
        // Right after setup() the latest dialog is the progress dialog; the wait ends once the
        // failure hides it.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        TestApp.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Counts only direct ImageView children, so the outline and any other views are left out; an
     * empty surface gives 0.
     */
    private static int markers(ViewGroup surface) {
        int n = 0;
        for (int i = 0; i < surface.getChildCount(); i++) {
            if (surface.getChildAt(i) instanceof ImageView) {
                n++;
            }
        }
        return n;
    }
}
