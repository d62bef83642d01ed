/*
 * Opens AboutActivity against a Backend with a logged-in user. It waits for the about text fetched
 * from the server, then checks that the installed version name is shown. It then waits, as a
 * separate step, for the version check to launch UpdateActivity. The static BaseInfo.version_code
 * is set to 3600 before the screen is built and reset to 0 in tearDown, so later tests in the same
 * JVM start from 0.
 */
package com.ixtelor.ejj.module.about.view;

import android.content.Intent;
import android.widget.TextView;

import com.base.BaseInfo;
import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.update.view.UpdateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * About shows the server's text and the installed version, and offers a newer one.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    private Backend b;

    @Before
    public void setUp() throws Exception {
        b = Backend.start();
        b.login("13900000901");
    }

    @After
    public void tearDown() {
        BaseInfo.version_code = 0;
        b.stop();
    }

    @Test
    public void showsAboutAndOffersUpdate() throws Exception {
        BaseInfo.version_code = 3600;
        final AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        final TextView content = about.findViewById(R.id.tv_about_content);
        Backend.waitFor(() -> content.getText().toString().startsWith("e家家是一个邻里社区应用"));
        assertTrue(((TextView) about.findViewById(R.id.tv_about_version)).getText().toString().contains(String.valueOf(BaseInfo.version_name)));

        // the version check answers apart from the text: the update screen opens when it does
        final Intent[] next = new Intent[1];
        // Intents without a component, such as permission requests, are skipped. The first intent
        // that has one is kept in next[0]; the one-element array lets the lambda store it.
        Backend.waitFor(() -> {
            Intent started = shadowOf(about).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                next[0] = started;
            }
            return next[0] != null;
        });
        assertEquals(UpdateActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
