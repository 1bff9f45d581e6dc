/*
 * Opens the environmental tab and checks its sticky-header list against the resource arrays: all
 * enviro_water items under the first header, then all enviro_air items under the second. The
 * adapter is checked position by position, and the first laid-out row is checked as well. @Config
 * fixes the screen size at which that row is checked and the screenshot is taken.
 */
package com.zenvobex.xinchangriver.main.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.zenvobex.xinchangriver.R;
import com.zenvobex.xinchangriver.TestApp;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/** Tab 3: the environmental information list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class XcEnvironmentalFragmentTest {

    @BeforeClass
    public static void startServer() {
        TestApp.start();
    }

    @Test
    public void environmentTabListsTheShippedItemsUnderTheirGroupHeaders() throws Exception {
        MainActivity main = TestApp.launch();
        main.findViewById(R.id.rb_environmental).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ExpandableStickyListHeadersListView list =
                (ExpandableStickyListHeadersListView) main.findViewById(R.id.expand_view_enviroment);
        String[] headers = main.getResources().getStringArray(R.array.enviro_headers);
        String[] water = main.getResources().getStringArray(R.array.enviro_water);
        String[] air = main.getResources().getStringArray(R.array.enviro_air);
        StickyListHeadersAdapter adapter = list.getAdapter();
        // The adapter holds the items of both arrays and no extra rows for headers; headers come
        // from getHeaderView.
        assertEquals(water.length + air.length, adapter.getCount());
        for (int i = 0; i < adapter.getCount(); i++) {
            // Positions below water.length belong to group 0, and later positions map back into
            // air by subtracting water.length; with 4 water items, position 5 is air[1].
            int group = i < water.length ? 0 : 1;
            String item = group == 0 ? water[i] : air[i - water.length];
            assertEquals(item, ((TextView) adapter.getView(i, null, list.getWrappedList()).findViewById(R.id.enviro_item_tv))
                    .getText().toString());
            assertEquals(group, adapter.getHeaderId(i));
            assertEquals(headers[group], ((TextView) adapter.getHeaderView(i, null, list.getWrappedList())
                    .findViewById(R.id.enviro_header_tv)).getText().toString());
        }
        // Apart from the adapter, the first laid-out child of the wrapped list must show water[0],
        // so the list really renders from the top.
        TextView firstRow = (TextView) list.getWrappedList().getChildAt(0).findViewById(R.id.enviro_item_tv);
        assertEquals(water[0], firstRow.getText().toString());
        TestApp.screenshot(main.getWindow().getDecorView(), "environment");
    }
}
