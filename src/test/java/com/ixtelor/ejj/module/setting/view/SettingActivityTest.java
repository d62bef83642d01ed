/*
 * Checks two paths to a logged-out state. One is the settings' log-out confirmed in its dialog.
 * The other is a page request made with a replaced token, whose server message is shown in a
 * dialog and then dismissed. Setup builds MainActivity and checks that chat is connected as user
 * 901, so each test starts from a live session. assertLoggedOut then checks the cleared state and
 * hands the intent the page started back to that same main activity, which must go on to open
 * LoginActivity.
 */
package com.ixtelor.ejj.module.setting.view;

import android.app.Dialog;
import android.content.Intent;

import com.base.BaseInfo;
import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.activity.MainActivity;
import com.ixtelor.ejj.module.house.switched.view.HouseSwitchActivity;
import com.ixtelor.ejj.module.login.view.LoginActivity;

import io.rong.imlib.RongIMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Log out from the settings, and the server's "login required" answer (510): either way token,
 * user and chat are cleared and the login screen comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private Backend backend;
    /**
     * Kept for the whole test so that assertLoggedOut can deliver the logout intent to this same
     * main activity through newIntent.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        backend.login("13900000901");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        Backend.idle(50);
        // Confirms that logging in also connected chat as user 901, so the null check in
        // assertLoggedOut shows the chat user was cleared, not that it was never set.
        assertEquals("901", RongIMClient.getInstance().getCurrentUserId());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Taps a button of the dialog the page shows. */
    private static void tapDialog(int buttonId) {
        // Robolectric lists every dialog shown during the test, including dismissed ones. The loop
        // therefore takes the first dialog that is still showing and holds the button, and fails
        // with "no dialog" if none does.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(buttonId) != null) {
                dialog.findViewById(buttonId).performClick();
                return;
            }
        }
        throw new AssertionError("no dialog");
    }

    /** Checks that nothing of the account is left and that the main page asks for a login. */
    private void assertLoggedOut(Intent toMain) throws Exception {
        assertFalse(BaseInfo.isLogin());
        assertNull(BaseInfo.me);
        assertNull(BaseInfo.imKit);
        assertNull(RongIMClient.getInstance().getCurrentUserId());
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        main.newIntent(toMain);
        Backend.idle(50);
        Intent login = shadowOf(main.get()).getNextStartedActivity();
        // Intents without a component are skipped so the first explicit page opened is the one
        // compared with LoginActivity; if the queue runs out, login is null and the next line
        // fails.
        while (login != null && login.getComponent() == null) {
            login = shadowOf(main.get()).getNextStartedActivity();
        }
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void logOutFromSettings() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.layout_logout).performClick();
        tapDialog(R.id.base_utils_dialog_right);
        assertLoggedOut(shadowOf(setting).getNextStartedActivity());
    }

    @Test
    public void expiredLoginShowsServerMessageThenLogsOut() throws Exception {
        // With the token replaced, the house switch page's first request is expected to come back
        // as not logged in, which the wait below observes through the dialog's message text.
        BaseInfo.setPp_token("expired");
        HouseSwitchActivity page = Robolectric.buildActivity(HouseSwitchActivity.class).setup().get();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.base_utils_dialog_content) != null);
        assertEquals("登录已失效，请重新登录", ((android.widget.TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.base_utils_dialog_content)).getText().toString());
        // The left button of the message dialog is what the test uses to leave it; the same logout
        // checks as for the settings path follow.
        tapDialog(R.id.base_utils_dialog_left);
        assertLoggedOut(shadowOf(page).getNextStartedActivity());
    }
}
