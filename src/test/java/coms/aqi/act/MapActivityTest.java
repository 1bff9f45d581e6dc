/*
 * Launches MainActivity, switches the AQI tab to 自动 through its mode popup, and waits for the
 * child-station list to show the two stations. It then taps the list's map link and builds the
 * MapActivity from the intent that tap recorded. Markers are found as ImageView children of the
 * MapView's first child. Each marker is clicked and the info window's tv_name read, so the
 * expected names follow the markers' child order.
 */
package coms.aqi.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.zenvobex.xinchangriver.TestApp;
import com.zenvobex.xinchangriver.main.view.MainActivity;

import coms.aqi.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The station map the AQI tab's child-station list links to. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class MapActivityTest {

    @BeforeClass
    public static void startServer() {
        TestApp.start();
    }

    /**
     * Each row is built fresh with a null convertView, so names come from the adapter's data
     * whether or not rows are laid out.
     */
    private static List<String> stations(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_child_name))
                    .getText().toString());
        }
        return names;
    }

    @Test
    public void mapLinkOfTheStationListShowsOneMarkerPerStation() throws Exception {
        MainActivity main = TestApp.launch();
        final View aqi = main.findViewById(R.id.aqiDetailView_layout);
        // The tab button's id comes from the app's own R class; the AQI page's ids come from
        // coms.aqi.R.
        main.findViewById(com.zenvobex.xinchangriver.R.id.rb_aqi).performClick();
        aqi.findViewById(R.id.tv_auto_check).performClick();
        PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_auto).performClick();
        final List<String> province = Arrays.asList("县政府站", "七星站");
        // The station list exists only once 自动 mode has put it in, so it is checked for null
        // before its rows are read.
        TestApp.idleUntil(() -> aqi.findViewById(R.id.childsiteitem_list) != null
                && province.equals(stations((ListView) aqi.findViewById(R.id.childsiteitem_list))));

        aqi.findViewById(R.id.layout_map).performClick();
        // Robolectric only records the started intent, so the activity is built from it by hand
        // below.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), next.getComponent().getClassName());
        MapActivity map = Robolectric.buildActivity(MapActivity.class, next).setup().get();
        // Idling lets the map add its markers before the view tree is searched.
        shadowOf(Looper.getMainLooper()).idle();
        TestApp.screenshot(map.getWindow().getDecorView(), "aqi_map");

        // Markers are taken to be direct ImageView children of the MapView's first child. Other
        // child types are skipped.
        ViewGroup surface = (ViewGroup) ((MapView) map.findViewById(R.id.view_map)).getChildAt(0);
        List<ImageView> markers = new ArrayList<>();
        for (int i = 0; i < surface.getChildCount(); i++) {
            if (surface.getChildAt(i) instanceof ImageView) {
                markers.add((ImageView) surface.getChildAt(i));
            }
        }
        List<String> named = new ArrayList<>();
        for (ImageView marker : markers) {
            marker.performClick();
            // Idling after each click lets the info window update before its name is read.
            shadowOf(Looper.getMainLooper()).idle();
            named.add(((TextView) map.findViewById(R.id.tv_name)).getText().toString());
        }
        // the info window shortens a name longer than 6 (a Chinese character counts 2)
        assertEquals(Arrays.asList("县政府...", "七星站"), named);
    }
}
