/*
 * Exercises the settings page against the backend. One test toggles two privacy rows and then
 * reads the stored privacy state straight from the server through privacy(). The other confirms
 * log-out and expects the page to start MainActivity. Each click is followed by a wait until the
 * matching switch is enabled, which the test uses as the sign that the page is ready for the next
 * action.
 */
package com.ixtelor.ejj.module.setting.view;

import android.content.Intent;

import com.base.BaseInfo;
import com.base.utils.net.NetRequest;
import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.activity.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings: the privacy switches change the server's state; log out ends the session.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private Backend b;

    @Before
    public void setUp() throws Exception {
        b = Backend.start();
        b.login("13900000901");
    }

    @After
    public void tearDown() {
        b.stop();
    }

    /**
     * Posts directly to the backend, bypassing the page, so the assertions see what the server
     * stored and not what the switches display.
     */
    private static JSONObject privacy() throws Exception {
        return Backend.post(new NetRequest("/me/privacy/info")).getDataObj();
    }

    @Test
    public void privacySwitchesChangeServerState() throws Exception {
        final SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The first wait makes sure the page has finished loading before the first row is clicked.
        Backend.waitFor(() -> setting.findViewById(R.id.btn_hide_room_info).isEnabled());

        setting.findViewById(R.id.layout_hide_room_info).performClick();
        Backend.waitFor(() -> setting.findViewById(R.id.btn_hide_room_info).isEnabled());
        setting.findViewById(R.id.layout_article_push).performClick();
        Backend.waitFor(() -> setting.findViewById(R.id.btn_article_push).isEnabled());

        JSONObject state = privacy();
        // Only room info and article push were clicked, so those two read false, while
        // showProfile, which was not touched, must still read true.
        assertFalse(state.optBoolean("showRoom"));
        assertTrue(state.optBoolean("showProfile"));
        assertFalse(state.optBoolean("notifyArticle"));
    }

    @Test
    public void logOutAfterConfirming() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.layout_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.base_utils_dialog_right).performClick();

        assertFalse(BaseInfo.isLogin());
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
