/*
 * Tests LoginPresenter directly with a recording view instead of an activity. It checks the order
 * of callbacks on a good login, the error path for a wrong pair, and that detaching the view stops
 * later callbacks. The View class appends each callback's name to calls and keeps the last payload
 * in result, so tests can assert on both the sequence and the value.
 */
package com.zenvobex.xinchangriver.main.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenvobex.mobile.network.BaseNetworkInterface;
import com.zenvobex.xinchangriver.TestApp;
import com.zenvobex.xinchangriver.main.model.ModelUserInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import replacement.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest {

    @BeforeClass
    public static void startServer() {
        TestApp.start();
    }

    @Test
    public void aGoodPairReachesRequestSuccessWithTheUser() {
        View view = new View();
        new LoginPresenter(view).login("root", "PASSWORD_PLACEHOLDER");
        // Waiting for exactly three calls pins the success order: loadding first, then
        // loaddingFinish before requestSuccess rather than after it.
        TestApp.idleUntil(() -> view.calls.size() == 3);
        assertEquals("loadding", view.calls.get(0));
        assertEquals("loaddingFinish", view.calls.get(1));
        assertEquals("requestSuccess", view.calls.get(2));
        assertTrue(view.result instanceof ModelUserInfo);
        assertNull(ReplacementServer.lastForm.getRawQuery());
    }

    @Test
    public void aWrongPairReachesRequestErrorWithAnEmptyMessage() {
        View view = new View();
        new LoginPresenter(view).login("root", "wrong");
        TestApp.idleUntil(() -> view.calls.contains("requestError"));
        // The wrong pair gives an empty error string rather than a message, and loaddingFinish
        // still arrives.
        assertEquals("", view.result);
        assertTrue(!view.calls.contains("requestSuccess") && view.calls.contains("loaddingFinish"));
    }

    @Test
    public void detachingWhileTheLoginIsOutLeavesTheGoneViewAlone() throws Exception {
        View view = new View();
        LoginPresenter presenter = new LoginPresenter(view);
        presenter.login("root", "PASSWORD_PLACEHOLDER");
        // The view is detached right after login, before the main looper runs any response, so
        // only the loadding call made during login can be recorded.
        presenter.detachView();
        // The sleep lets the answer come back before the main looper is idled, so a late callback
        // would be delivered and counted; a single call means none got through.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, view.calls.size());
    }

    /** Records the callbacks a view gets. */
    private static class View implements BaseNetworkInterface {
        /**
         * Callback names in order of arrival; result holds the payload of whichever of
         * requestSuccess or requestError came last.
         */
        final List<String> calls = new ArrayList<>();
        Object result;

        @Override
        public void loadding() {
            calls.add("loadding");
        }

        @Override
        public void requestSuccess(Object result) {
            calls.add("requestSuccess");
            this.result = result;
        }

        @Override
        public void requestError(String error) {
            calls.add("requestError");
            this.result = error;
        }

        @Override
        public void loaddingFinish() {
            calls.add("loaddingFinish");
        }
    }
}
