/*
 * Drives the login screen under Robolectric against the server that TestApp starts once per class.
 * The tests check the filled-in form, the empty-field toasts, a failing login followed by a
 * successful one, and the user that gets stored. setUp builds a fresh LoginActivity for each test
 * and looks up the name and password fields once, and the test steps then reuse them.
 */
package com.zenvobex.xinchangriver.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.zenvobex.xinchangriver.R;
import com.zenvobex.xinchangriver.TestApp;
import com.zenvobex.xinchangriver.common.utils.LocalSetting;
import com.zenvobex.xinchangriver.login.UserInfo;
import com.zenvobex.xinchangriver.main.view.MainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import replacement.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginActivityTest {

    private LoginActivity login;
    private EditText name;
    private EditText password;

    @BeforeClass
    public static void startServer() {
        TestApp.start();
    }

    @Before
    public void setUp() {
        TestApp.launch();
        // setup() takes the activity through create, start and resume, so its views exist before
        // findViewById runs.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        name = (EditText) login.findViewById(R.id.edit_use);
        password = (EditText) login.findViewById(R.id.edit_password);
    }

    @Test
    public void aGoodPairLogsInStoresTheUserAndOpensMain() throws Exception {
        // the stored user fills the form
        assertEquals("root", name.getText().toString());
        assertEquals("PASSWORD_PLACEHOLDER", password.getText().toString());
        // An empty UserInfo is stored after the form check, so the stored fields asserted below
        // can only come from the successful login writing over it, not from the earlier stored
        // user.
        LocalSetting.getInstance().saveUserInfo(new UserInfo());
        TestApp.screenshot(login.getWindow().getDecorView(), "login");

        // a second tap while the login runs does nothing
        login.findViewById(R.id.button).performClick();
        login.findViewById(R.id.button).performClick();
        // Waiting for the activity to finish covers the whole login round trip, which a single
        // idle of the looper would not.
        TestApp.idleUntil(() -> login.isFinishing());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A second getNextStartedActivity returning null shows that only one MainActivity start
        // was queued, so the double tap did not log in twice.
        assertNull(shadowOf(login).getNextStartedActivity());
        UserInfo stored = LocalSetting.getInstance().getUserInfo();
        assertEquals("USER_ID_PLACEHOLDER", stored.getUserId());
        assertEquals("root", stored.getUserName());
        assertEquals("PASSWORD_PLACEHOLDER", stored.getPassword());
        // the name and password went in the request body, not in its address
        assertNull(ReplacementServer.lastForm.getRawQuery());
    }

    @Test
    public void anEmptyFieldIsAskedForAndAWrongPairFailsAndCanBeRetried() {
        name.setText("");
        login.findViewById(R.id.button).performClick();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());

        name.setText("root");
        // A single space is rejected like an empty field, so input made only of whitespace counts
        // as missing.
        password.setText(" ");
        login.findViewById(R.id.button).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        password.setText("wrong");
        login.findViewById(R.id.button).performClick();
        TestApp.idleUntil(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong pair leaves the activity open and starts nothing, so the button must still work
        // for the retry below.
        assertTrue(!login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());

        // after the failure the user can try again
        password.setText("PASSWORD_PLACEHOLDER");
        login.findViewById(R.id.button).performClick();
        TestApp.idleUntil(() -> login.isFinishing());
    }
}
