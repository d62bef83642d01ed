package com.ixtelor.ejj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.base.BaseData;
import com.base.BaseInfo;
import com.base.utils.LocalActivityManager;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.login.view.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.xutils.x;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: a new user is shown the welcome page, and after it the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The next activity the page started, skipping the system's permission request. */
    static Intent nextStarted(Activity activity) {
        Intent next;
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    @Test
    public void newUserIsWelcomedThenHandedToLogin() {
        // a new install: xUtils keeps the JVM's first test application, so settings stored by earlier
        // tests (is_first_start, the login) and the statics read from them are cleared, as Backend.start does
        x.app().getSharedPreferences("base_data", Context.MODE_PRIVATE).edit().clear().commit();
        LocalActivityManager.getInstance().clearActivity();
        BaseInfo.me = null;
        BaseInfo.imKit = null;
        BaseInfo.pp_token = null;
        BaseInfo.appStatus = BaseData.AppStatusConstant.STATUS_FORCE_KILLED;
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        Intent welcomeIntent = nextStarted(main.get());
        assertEquals(WelcomeActivity.class.getName(), welcomeIntent.getComponent().getClassName());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, welcomeIntent).setup().get();
        welcome.findViewById(R.id.btn_welcome_enter).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(main.get()).getNextStartedActivityForResult();
        shadowOf(main.get()).receiveResult(welcomeIntent, shadowOf(welcome).getResultCode(), null);

        Intent login = nextStarted(main.get());
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
