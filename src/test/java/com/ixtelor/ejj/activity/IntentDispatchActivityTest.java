package com.ixtelor.ejj.activity;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.conversation.view.activity.ConversationActivity;
import com.ixtelor.ejj.module.im.group.view.activity.IMGroupDetailActivity;
import com.ixtelor.ejj.module.im.view.IMModuleFragment;
import com.ixtelor.ejj.module.im.visitor.view.VisitorAndRecommendActivity;
import com.ixtelor.ejj.module.push.PushMessageReceiverActivity;
import com.ixtelor.ejj.module.share.view.ShareTargetActivity;
import com.tencent.android.tpush.XGPushClickedResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import org.xutils.x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Links, pushes and shares from outside the app: IntentDispatchActivity hands them to the main
 * screen, PushMessageReceiverActivity relays a push.
 */
@RunWith(RobolectricTestRunner.class)
public class IntentDispatchActivityTest {

    private Backend backend;

    /**
     * The preferences are cleared before Backend.start and the login, so whatever those two store
     * is the only saved state a test begins with.
     */
    @Before
    public void setUp() throws Exception {
        // xUtils keeps the first test's Application (x.Ext.init sets it once), so the settings
        // DBHelper stores there (token, popup date) would outlive a test
        x.app().getSharedPreferences("base_data", 0).edit().clear().commit();
        backend = Backend.start();
        backend.login("13900000901");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * The intent has no component, so the manifest's intent filters decide which activity takes
     * it, as for a link opened from outside the app.
     */
    private static Intent view(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    /** Android's choice of screen for an intent, from the manifest. */
    private static String resolve(Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // When nothing matches, resolveActivity returns null and this method returns null too, so
        // a caller's assertEquals reports the wrong route instead of throwing.
        return info == null ? null : info.activityInfo.name;
    }

    /**
     * The dispatcher must be the activity the manifest picks, run through create, start and
     * resume, and have finished itself. The result is the next intent popped from the
     * application's started-activity queue, or null if it started none.
     */
    private static Intent dispatch(Intent intent) {
        assertEquals(IntentDispatchActivity.class.getName(), resolve(intent));
        IntentDispatchActivity dispatch = Robolectric.buildActivity(IntentDispatchActivity.class, intent).setup().get();
        assertTrue(dispatch.isFinishing());
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void linksPushesAndSharesReachTheirScreens() throws Exception {
        // The main screen is running before the link arrives, and its own startup launches are
        // cleared so that dispatch returns the dispatcher's intent rather than one of those.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // the conversation list opens the chat tab of the running main screen
        Intent toMain = dispatch(view("rong://com.ixtelor.ejj/conversationlist"));
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        // newIntent hands the forwarded intent to the running MainActivity, and pending fragment
        // transactions are executed before the chat fragment's visibility is checked.
        main.newIntent(toMain);
        main.get().getSupportFragmentManager().executePendingTransactions();
        assertFalse(main.get().getSupportFragmentManager().findFragmentByTag(IMModuleFragment.TAG).isHidden());

        // a conversation link opens that conversation
        Intent conversation = dispatch(view("rong://com.ixtelor.ejj/conversation/private?targetId=902&title=物业李经理"));
        // This forwarded intent is checked by resolving it through the manifest, which must send
        // it to ConversationActivity with the targetId query parameter kept.
        assertEquals(ConversationActivity.class.getName(), resolve(conversation));
        assertEquals("902", conversation.getData().getQueryParameter("targetId"));

        // a push opens the page its type names
        Intent push = view("xgscheme://com.xg.push/notify_detail").putExtra("databody", "{\"pushTypeCode\":100,\"groupID\":\"301\"}");
        // The databody JSON picks the target: pushTypeCode 100 with groupID 301 must open
        // IMGroupDetailActivity with 301 under the group-id key of its "Bundle" extra.
        Intent group = dispatch(push);
        assertEquals(IMGroupDetailActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("301", group.getBundleExtra("Bundle").getString(IMGroupDetailActivity.KEY_IM_GROUP_ID));

        // a click on an XG notification carries the same data
        Intent click = new Intent(RuntimeEnvironment.getApplication(), IntentDispatchActivity.class)
                .putExtra("com.tencent.android.tpush.clicked_result", new XGPushClickedResult("{\"pushTypeCode\":800}"));
        // This intent names IntentDispatchActivity directly and carries the payload as an
        // XGPushClickedResult; pushTypeCode 800 must reach the same VisitorAndRecommendActivity as
        // the relay test below.
        assertEquals(VisitorAndRecommendActivity.class.getName(), dispatch(click).getComponent().getClassName());

        // text shared from another app
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "小区门口新开了面包店");
        Intent share = dispatch(send);
        assertEquals(ShareTargetActivity.class.getName(), share.getComponent().getClassName());
        // The shared text ends up inside a JSON string under "JSONObject", so the test checks that
        // the string contains it instead of checking for equality.
        assertTrue(share.getBundleExtra("Bundle").getString("JSONObject").contains("小区门口新开了面包店"));
        // an image shared from another app
        Intent image = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
        assertEquals(ShareTargetActivity.class.getName(), dispatch(image).getComponent().getClassName());
    }

    @Test
    public void withoutMainScreenTheLinkWaitsForIt() {
        // With no MainActivity running, even a group conversation link is forwarded to
        // MainActivity first.
        Intent toMain = dispatch(view("rong://com.ixtelor.ejj/conversation/group?targetId=301"));
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, toMain).setup();
        Intent conversation;
        // The loop skips started intents that have no data URI, such as the main screen's own
        // launches, and stops at the first intent with a URI or at null.
        do {
            conversation = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (conversation != null && conversation.getData() == null);
        assertEquals(ConversationActivity.class.getName(), resolve(conversation));
        // The link's /conversation/group path arrives rewritten as /rong_conversation/group.
        assertEquals("/rong_conversation/group", conversation.getData().getPath());
        // the main screen's end drops the static listener, which would dispatch again for a later one
        main.destroy();
    }

    @Test
    public void pushRelayOpensThePageOrNothingWithoutData() {
        // This xgscheme host differs from the one dispatched above, and the manifest sends it to
        // PushMessageReceiverActivity instead.
        Intent push = view("xgscheme://com.ixtelor.ejj/notify_detail").putExtra("databody", "{\"pushTypeCode\":800}");
        assertEquals(PushMessageReceiverActivity.class.getName(), resolve(push));
        PushMessageReceiverActivity relay = Robolectric.buildActivity(PushMessageReceiverActivity.class, push).setup().get();
        assertTrue(relay.isFinishing());
        // nextStarted reads the relay's own queue of started intents and skips those without a
        // component.
        assertEquals(VisitorAndRecommendActivity.class.getName(), MainActivityTest.nextStarted(relay).getComponent().getClassName());

        // Without a databody extra the relay still finishes, but it starts nothing.
        PushMessageReceiverActivity empty = Robolectric.buildActivity(PushMessageReceiverActivity.class,
                view("xgscheme://com.ixtelor.ejj/notify_detail")).setup().get();
        assertTrue(empty.isFinishing());
        assertNull(MainActivityTest.nextStarted(empty));
    }
}
