/*
 * Runs the application's real start under Robolectric and checks what it leaves behind: SDK
 * singletons, the token held in both BaseInfo.device_id and DBHelper's store, the registered
 * receivers and the thread's crash handler. Each test first idles the main looper so work queued
 * during start has run before anything is checked. The second test then clears the token and calls
 * XGPushHelper.initPush itself, choosing which process the app seems to run in through the shadow
 * ActivityManager's process list.
 */
package com.ixtelor.ejj;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.base.BaseInfo;
import com.base.CrashHandler;
import com.base.utils.DBHelper;
import com.ixtelor.ejj.module.push.XGPushHelper;
import com.ixtelor.ejj.module.push.receiver.IMNotificationReceiver;
import com.mob.MobSDK;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import io.rong.imkit.RongContext;
import io.rong.push.notification.PushMessageReceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The application's start: analytics, the share service, IM and push are set up in the main
 * process; push registration stores the device token.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void startSetsUpAnalyticsShareImAndPush() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BaseApplication);
        ShadowLooper.idleMainLooper();
        assertTrue(UMConfigure.getInitStatus());
        assertSame(app, MobSDK.getContext());
        assertSame(app, RongContext.getInstance().getBaseContext());
        // the XG token is kept for the requests' headers
        assertNotNull(BaseInfo.device_id);
        assertEquals(BaseInfo.device_id, DBHelper.getStringData("device_id", null));
        // Rong's push reports its vendor channels to the app's push receiver
        Intent state = new Intent(PushMessageReceiver.ACTION_THIRD_PARTY_PUSH_STATE).setPackage(app.getPackageName());
        // The first receiver matching this action within the app's package must be the app's own
        // one.
        assertTrue(shadowOf(app).getReceiversForIntent(state).get(0) instanceof IMNotificationReceiver);
        // a debug build keeps the platform's crash handling
        assertFalse(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
    }

    @Test
    public void pushIsRegisteredInTheMainProcessOnly() {
        Application app = RuntimeEnvironment.getApplication();
        // Lets the start's own registration finish first, so it cannot set the token again after
        // it is cleared below.
        ShadowLooper.idleMainLooper();
        // Both copies are cleared, so a token seen later can only come from the initPush calls
        // below.
        BaseInfo.device_id = null;
        DBHelper.putStringData("device_id", null);
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Same pid as this process but with a ':remote' name, so the helper sees a secondary
        // process.
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo(app.getPackageName() + ":remote", Process.myPid(), null);
        shadowOf(manager).setProcesses(Collections.singletonList(other));
        XGPushHelper.getInstance().initPush(app);
        ShadowLooper.idleMainLooper();
        // No registration ran, so the token stays unset.
        assertNull(BaseInfo.device_id);

        // The same pid now carries the bare package name, the main process, so registration goes
        // ahead and stores the token.
        ActivityManager.RunningAppProcessInfo main = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        shadowOf(manager).setProcesses(Collections.singletonList(main));
        XGPushHelper.getInstance().initPush(app);
        ShadowLooper.idleMainLooper();
        assertEquals(BaseInfo.device_id, DBHelper.getStringData("device_id", null));
        assertNotNull(BaseInfo.device_id);
    }
}
