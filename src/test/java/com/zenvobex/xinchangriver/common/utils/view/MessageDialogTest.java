/*
 * Checks that a MessageDialog shown through a fragment manager puts its three constructor strings
 * into its message view and its two buttons. The first test checks that the sure button reaches
 * the listener's sure() once and leaves the dialog open, and that the other button leads to
 * dismiss(), which removes the fragment. The second test recreates the host activity and finds the
 * restored dialog by its tag with its texts intact. Each step that shows or closes the dialog
 * idles the main looper before views or state are read.
 */
package com.zenvobex.xinchangriver.common.utils.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.zenvobex.xinchangriver.R;
import com.zenvobex.xinchangriver.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes the screenshot hold real rendered pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageDialogTest {

    @Test
    public void itShowsTheMessageSureCallsBackAndTheOtherButtonDismisses() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The arguments are, in order, the message, the sure button's text and the other button's
        // text, as the checks below confirm.
        final MessageDialog dialog = new MessageDialog("发现新版本，是否更新？", "更新", "以后再说");
        // A one-element array lets the anonymous listener count calls, because a captured local
        // must be effectively final.
        final int[] sure = new int[1];
        dialog.setOnClickListener(new MessageDialog.MessageDialogInterface() {
            @Override
            public void sure() {
                sure[0]++;
            }

            @Override
            public void dismiss() {
                // This routes the other button to closing the dialog, so the test can check that
                // it ends up no longer added.
                dialog.dismiss();
            }
        });
        dialog.show(host.getSupportFragmentManager(), "message");
        // show() only schedules the fragment transaction, so the looper must run before
        // getDialog() or getView() return anything.
        shadowOf(Looper.getMainLooper()).idle();
        TestApp.screenshot(dialog.getDialog().getWindow().getDecorView(), "message_dialog");

        assertEquals("发现新版本，是否更新？", text(dialog, R.id.mesg_dialog_tv));
        assertEquals("更新", text(dialog, R.id.trace_sure_reset));
        assertEquals("以后再说", text(dialog, R.id.trace_miss_reset));

        dialog.getView().findViewById(R.id.trace_sure_reset).performClick();
        assertEquals(1, sure[0]);
        // sure() here only counts, so the dialog stays open unless the listener closes it itself.
        assertTrue(dialog.getDialog().isShowing());

        dialog.getView().findViewById(R.id.trace_miss_reset).performClick();
        // Idling lets the queued removal complete, so isAdded() reflects the dismissal.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sure[0]);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void aDialogTheSystemRecreatesShowsItsTextsAgain() {
        // The controller is kept because recreate() is called on it, not on the activity.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        new MessageDialog("发现新版本，是否更新？", "更新", "以后再说").show(host.get().getSupportFragmentManager(), "message");
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() destroys and rebuilds the activity, so the dialog looked up afterwards is a
        // restored instance, not the one created above.
        host.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        MessageDialog dialog = (MessageDialog) host.get().getSupportFragmentManager().findFragmentByTag("message");
        assertEquals("发现新版本，是否更新？", text(dialog, R.id.mesg_dialog_tv));
        assertEquals("更新", text(dialog, R.id.trace_sure_reset));
        // no listener is set again yet: a tap does nothing
        dialog.getView().findViewById(R.id.trace_sure_reset).performClick();
    }

    /**
     * This only works once the dialog's view exists and the id names a TextView in it.
     */
    private static String text(MessageDialog dialog, int id) {
        return ((TextView) dialog.getView().findViewById(id)).getText().toString();
    }
}
