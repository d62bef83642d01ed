/*
 * Robolectric tests of the push receivers declared in the manifest. One test sends Xiaomi push
 * broadcasts and follows a clicked message carrying a Rong payload, through IntentDispatchActivity
 * to a private conversation URI. It then checks that two other kinds of message start nothing. The
 * other test asks the shadow application which receivers match each push action and expects the
 * app's receiver classes among them.
 */
package com.ixtelor.ejj.module.push.receiver;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;

import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.activity.IntentDispatchActivity;
import com.ixtelor.ejj.activity.MainActivity;
import com.ixtelor.ejj.module.im.conversation.view.activity.ConversationActivity;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

import io.rong.push.notification.PushMessageReceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The push receivers the manifest registers, and what they do with what a push service hands them.
 */
@RunWith(RobolectricTestRunner.class)
public class PushReceiversTest {

    /**
     * Started in setUp after the shared preferences are cleared, and stopped in tearDown.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // xUtils keeps the first test's Application, so DBHelper's settings would outlive a test
        x.app().getSharedPreferences("base_data", 0).edit().clear().commit();
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static Intent broadcast(String action) {
        // Limiting the intent to the app's package means only receivers the app itself registers
        // can match it.
        return new Intent(action).setPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    private static List<String> receivers(String action) {
        // Collects the class names of every receiver registered for a broadcast with this action.
        List<String> names = new ArrayList<>();
        for (BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(broadcast(action))) {
            names.add(receiver.getClass().getName());
        }
        return names;
    }

    @Test
    public void miPushClickOpensTheConversation() throws Exception {
        backend.login("13900000901");
        Robolectric.buildActivity(MainActivity.class).setup();
        Application app = RuntimeEnvironment.getApplication();
        // Clears launches made by MainActivity during setup, so the next started activity can only
        // come from the push broadcast.
        shadowOf(app).clearNextStartedActivities();
        String payload = "{\"channelType\":1,\"packageName\":\"com.ixtelor.ejj\",\"fromUserId\":\"902\",\"fromUserName\":\"物业李经理\"}";
        // The payload names a sender id and a channel type; the flag passed as true marks this
        // message as the one that should open a screen.
        app.sendBroadcast(broadcast("com.xiaomi.mipush.RECEIVE_MESSAGE").putExtra("mipush_message", new MiPushMessage(payload, true)));
        Backend.idle(50);
        Intent click = shadowOf(app).getNextStartedActivity();
        assertEquals(IntentDispatchActivity.class.getName(), click.getComponent().getClassName());

        // Building the dispatch activity with the click intent makes it forward on, and the
        // forwarded intent is the next one started.
        Robolectric.buildActivity(IntentDispatchActivity.class, click).setup();
        Intent conversation = shadowOf(app).getNextStartedActivity();
        // The conversation intent is resolved through the package manager, because it targets the
        // screen by URI and not by component.
        assertEquals(ConversationActivity.class.getName(),
                app.getPackageManager().resolveActivity(conversation, 0).activityInfo.name);
        assertEquals("/rong_conversation/private", conversation.getData().getPath());
        assertEquals("902", conversation.getData().getQueryParameter("targetId"));

        // a pass-through message and a click without a Rong payload open nothing
        app.sendBroadcast(broadcast("com.xiaomi.mipush.RECEIVE_MESSAGE").putExtra("mipush_message", new MiPushMessage(payload, false)));
        app.sendBroadcast(broadcast("com.xiaomi.mipush.RECEIVE_MESSAGE").putExtra("mipush_message", new MiPushMessage("{\"title\":\"通知\"}", true)));
        Backend.idle(50);
        // One null read covers both broadcasts, since neither one queued any launch.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void manifestRegistersEveryPushReceiver() {
        assertTrue(receivers("com.xiaomi.mipush.RECEIVE_MESSAGE").contains(MIPushReceiver.class.getName()));
        for (String action : new String[]{PushMessageReceiver.ACTION_NOTIFICATION_ARRIVED, PushMessageReceiver.ACTION_NOTIFICATION_CLICKED}) {
            List<String> names = receivers(action);
            assertTrue(action, names.contains(IMNotificationReceiver.class.getName()));
            // Two receiver classes share the name IMNotificationReceiver, one in this package and
            // one in im.receiver; both must be registered for each Rong notification action.
            assertTrue(action, names.contains(com.ixtelor.ejj.module.im.receiver.IMNotificationReceiver.class.getName()));
        }
    }
}
