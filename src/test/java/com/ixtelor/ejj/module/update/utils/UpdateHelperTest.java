/*
 * Starts MainActivity with BaseInfo.version_code set to a chosen value and searches the started
 * intents for an UpdateActivity. Version 3600 gets the page with a close button and a download
 * link. Version 2900 gets it without close and ignores back. Version 3700 gets none, and Help's
 * manual check only toasts. setUp clears the base_data preferences and grants storage permissions.
 * tearDown resets version_code to 0, since that static field would otherwise carry into the next
 * test.
 */
package com.ixtelor.ejj.module.update.utils;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.base.BaseInfo;
import com.base.utils.DBHelper;
import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.activity.MainActivity;
import com.ixtelor.ejj.module.help.view.HelpActivity;
import com.ixtelor.ejj.module.update.view.UpdateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.xutils.x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The version check at start (/app/version → UpdateHelper → UpdateActivity) and Help's check.
 * The stand-in publishes version 3.7 (code 3700, updates below 3000 are forced).
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateHelperTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // xUtils keeps the first test's Application, so DBHelper's settings would outlive a test
        x.app().getSharedPreferences("base_data", 0).edit().clear().commit();
        backend = Backend.start();
        backend.login("13900000901");
        // Granting storage permissions up front lets the start-up check go on without waiting for
        // the user.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        BaseInfo.version_code = 0;
        backend.stop();
    }

    /** The next page started, skipping the system's permission request. */
    private static Intent nextStarted() {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && next.getComponent() == null && next.getData() == null);
        return next;
    }

    /** Starts the main screen with this version installed and returns the update page it opens. */
    private static Intent startWithVersion(int versionCode) throws Exception {
        BaseInfo.version_code = versionCode;
        Robolectric.buildActivity(MainActivity.class).setup();
        // Two rounds of 300 ms idling give the version request and whatever it starts time to
        // finish before the queue is read.
        Backend.idle(300);
        Backend.idle(300);
        Intent next;
        do {
            next = nextStarted();
        } while (next != null && (next.getComponent() == null || !UpdateActivity.class.getName().equals(next.getComponent().getClassName())));
        return next;
    }

    @Test
    public void olderVersionIsOfferedTheUpdate() throws Exception {
        Intent updateIntent = startWithVersion(3600);
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, updateIntent).setup().get();
        assertEquals("发现新版本 3.7", ((TextView) update.findViewById(R.id.tv_version)).getText().toString());
        assertTrue(((TextView) update.findViewById(R.id.tv_content)).getText().toString().contains("邻里圈支持话题"));
        assertEquals(View.VISIBLE, update.findViewById(R.id.img_close).getVisibility());
        // After start-up, DBHelper must hold the service phone under phone_service, read back with
        // null as the default.
        assertEquals("4008001234", DBHelper.getStringData("phone_service", null));

        update.findViewById(R.id.layout_update).performClick();
        Intent download = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The download opens as a plain ACTION_VIEW of the apk path on the backend's own address.
        assertEquals(backend.server.getAddress() + "/app/ejj-3.7.apk", download.getDataString());
        update.findViewById(R.id.img_close).performClick();
        assertTrue(update.isFinishing());
    }

    @Test
    public void tooOldVersionMustUpdate() throws Exception {
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, startWithVersion(2900)).setup().get();
        // 2900 is below the forced-update limit of 3000, so close is INVISIBLE rather than gone,
        // and a back press must leave the page open.
        assertEquals(View.INVISIBLE, update.findViewById(R.id.img_close).getVisibility());
        update.onBackPressed();
        assertFalse(update.isFinishing());
    }

    @Test
    public void currentVersionShowsNothingButHelpSaysSo() throws Exception {
        assertNull(startWithVersion(3700));
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        help.findViewById(R.id.layout_version_update).performClick();
        // The first toast appears at once on the click; the second comes only after the server
        // answers, hence the wait.
        assertEquals("正在检查更新…", ShadowToast.getTextOfLatestToast());
        Backend.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // No page or link may be started by Help's check when the installed version is current.
        assertNull(nextStarted());
    }
}
