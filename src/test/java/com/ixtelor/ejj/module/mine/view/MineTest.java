/*
 * Robolectric tests that drive MineActivity against a Backend started before each test, stopped
 * after it, and logged in as one account. Each test builds the activity, waits for text fetched
 * from the server to be bound, and drains whatever the screen started during setup. It then clicks
 * entries and reads the next started activity from the shadow queue. The description test sends
 * the text through TextEditLongActivity and back, then re-reads /me to check the stored value.
 * Other tests register two houses to reach the house switcher, and open the collection page in
 * SuperBrowserActivity, whose HTML is fetched with the headers the WebView sent.
 */
package com.ixtelor.ejj.module.mine.view;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.base.service.MusicService;
import com.base.utils.net.NetRequest;
import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.activity.TextEditLongActivity;
import com.ixtelor.ejj.module.about.view.AboutActivity;
import com.ixtelor.ejj.module.bonuspoint.view.BonusPointActivity;
import com.ixtelor.ejj.module.browser.SuperBrowserActivity;
import com.ixtelor.ejj.module.dynamic.list.view.DynamicListActivity;
import com.ixtelor.ejj.module.house.switched.view.HouseSwitchActivity;
import com.ixtelor.ejj.module.im.contact.group.view.activity.IMContactGroupListActivity;
import com.ixtelor.ejj.module.setting.view.SettingActivity;
import com.ixtelor.ejj.module.task.view.TaskActivity;
import com.ixtelor.ejj.module.user.list.view.NeighborhoodCommitteeActivity;
import com.ixtelor.ejj.module.user.personal.info.view.PersonalInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mine screen shows the user from /me, and each entry opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * Each test gets its own instance, which setUp creates and tearDown stops.
     */
    private Backend b;

    @Before
    public void setUp() throws Exception {
        b = Backend.start();
        // Every request in a test is made as this account unless the test logs in again, as the
        // two-house test does.
        b.login("13900000901");
    }

    @After
    public void tearDown() {
        // Stops the backend started in setUp, so no server outlives its test.
        b.stop();
    }

    /**
     * Clicks the view with this id and pops the next started intent, returning its target class
     * name, or null when the click started nothing. Reading the intent consumes it, so each call
     * sees only what its own click started, provided the queue was drained first.
     */
    private static String opens(MineActivity mine, int id) {
        mine.findViewById(id).performClick();
        Intent next = shadowOf(mine).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void showsMeAndOpensEachEntry() throws Exception {
        final MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        // waitFor polls until the name from /me is bound, because the profile arrives
        // asynchronously after setup.
        Backend.waitFor(() -> "王主任".equals(((TextView) mine.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals("望京花园居委会", ((TextView) mine.findViewById(R.id.tv_description)).getText().toString());
        // Discards any activity started while the screen was set up, so the first opens() call
        // reads only the intent from its own click.
        shadowOf(mine).getNextStartedActivity();

        assertEquals(PersonalInfoActivity.class.getName(), opens(mine, R.id.layout_personal_info));
        // 设置 sits in the title bar beside the community name, with a height a finger can tap
        assertTrue(mine.findViewById(R.id.layout_setting).getHeight() > 0);
        // A positive height is only possible after setup's layout pass has sized the view, which
        // is why that check comes before the click.
        assertEquals(SettingActivity.class.getName(), opens(mine, R.id.layout_setting));
        assertEquals(BonusPointActivity.class.getName(), opens(mine, R.id.layout_bonus_point));
        assertEquals(TaskActivity.class.getName(), opens(mine, R.id.layout_task));
        assertEquals(DynamicListActivity.class.getName(), opens(mine, R.id.layout_mine_publish));
        // The publish and event entries both open DynamicListActivity; only the target class is
        // checked here, not which list it shows.
        assertEquals(DynamicListActivity.class.getName(), opens(mine, R.id.layout_mine_dynamic_event));
        assertEquals(IMContactGroupListActivity.class.getName(), opens(mine, R.id.layout_mine_group));
        assertEquals(AboutActivity.class.getName(), opens(mine, R.id.layout_about));
        assertEquals(NeighborhoodCommitteeActivity.class.getName(), opens(mine, R.id.layout_neighborhood_committee));
        mine.findViewById(R.id.layout_collection).performClick();
        Intent web = shadowOf(mine).getNextStartedActivity();
        // The URL this browser loads is checked in collectionPageShowsFollowedPostsFromServer.
        assertEquals(SuperBrowserActivity.class.getName(), web.getComponent().getClassName());

        mine.findViewById(R.id.layout_feedback).performClick();
        Intent chat = shadowOf(mine).getNextStartedActivity();
        // Feedback opens a conversation through a data URI, so the check reads its targetId query
        // parameter instead of a class name.
        assertEquals("902", chat.getData().getQueryParameter("targetId"));

        mine.findViewById(R.id.layout_wallet).performClick();
        // The wallet entry starts no activity; the result is a toast carrying the unavailable
        // string resource.
        assertEquals(mine.getString(R.string.jrmf_wallet_unavailable), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void descriptionEditedFromMine() throws Exception {
        final MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        Backend.waitFor(() -> "望京花园居委会".equals(((TextView) mine.findViewById(R.id.tv_description)).getText().toString()));
        // Drains the setup intent so the next read returns the editor intent started by the
        // description click.
        shadowOf(mine).getNextStartedActivity();
        mine.findViewById(R.id.layout_description).performClick();
        Intent edit = shadowOf(mine).getNextStartedActivity();
        // The captured intent is used to build the editor, so the editor receives the same extras
        // a real launch would carry.
        TextEditLongActivity editor = Robolectric.buildActivity(TextEditLongActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.et_text_edit_content)).setText("有事找居委会，电话 64700000");
        editor.getRight1().performClick();
        // Robolectric does not pass results between activities by itself, so the editor's result
        // code and intent go back to the mine screen with receiveResult, under the request intent
        // that started the editor.
        shadowOf(mine).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        Backend.waitFor(() -> "有事找居委会，电话 64700000".equals(((TextView) mine.findViewById(R.id.tv_description)).getText().toString()));
        // Re-reading /me proves the edit reached the server and did not just change the label.
        assertEquals("有事找居委会，电话 64700000", Backend.post(new NetRequest("/me")).getDataObj().optJSONObject("user").optString("description"));
    }

    @Test
    public void residentWithTwoHousesSwitchesFromTheCommunityName() throws Exception {
        // Logs in as a second account so the two registrations belong to it and not to the account
        // from setUp.
        b.login("13900000999");
        // Each pair is a community id and a room value; two registrations in two communities give
        // the account two houses.
        for (String[] house : new String[][]{{"11", "1111:101"}, {"12", "1211:1001"}}) {
            NetRequest register = new NetRequest("/register/new/submit");
            register.addParam("name", "张三");
            register.addParam("communityId", house[0]);
            register.addParam("room", house[1]);
            // Each registration must return 200 before the screen is opened.
            assertEquals(200, Backend.post(register).getCode());
        }
        final MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        Backend.waitFor(() -> "建外小区".equals(((TextView) mine.findViewById(R.id.tv_community)).getText().toString()));
        assertTrue(((TextView) mine.findViewById(R.id.tv_address)).getText().toString().contains("A座"));
        shadowOf(mine).getNextStartedActivity();

        // The community name itself is the tap target for switching houses.
        assertEquals(HouseSwitchActivity.class.getName(), opens(mine, R.id.tv_community));
    }

    /**
     * Depth-first search that returns the first WebView in the tree, or null when there is none.
     * The loop condition checks instanceof on every pass, so a leaf view skips the loop entirely.
     */
    private static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = webView(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }

    @Test
    public void collectionPageShowsFollowedPostsFromServer() throws Exception {
        // Publishes a post in group 2 and then follows it, so the collection page has one followed
        // post to show.
        NetRequest say = new NetRequest("/feed/publish/say");
        say.addParam("groupId", "2");
        say.addParam("body", "周末跳蚤市场");
        String feedId = Backend.post(say).getDataObj().optString("id");
        NetRequest follow = new NetRequest("/feed/follow");
        follow.addParam("feedId", feedId);
        assertEquals(200, Backend.post(follow).getCode());

        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        shadowOf(mine).getNextStartedActivity();
        mine.findViewById(R.id.layout_collection).performClick();
        Intent web = shadowOf(mine).getNextStartedActivity();
        // the host binds the page's music service as Android would
        Intent music = new Intent(mine, MusicService.class);
        // Robolectric's bindService delivers no binder unless one is registered, so the binder
        // from a real MusicService's onBind is registered for this intent before the browser
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(music,
                new ComponentName(mine, MusicService.class), Robolectric.setupService(MusicService.class).onBind(music));
        SuperBrowserActivity browser = Robolectric.buildActivity(SuperBrowserActivity.class, web).setup().get();
        Backend.idle(100);
        // The WebView sits somewhere under layout_fragment, so it is found by searching the tree
        // and not by an id.
        WebView view = webView(browser.findViewById(R.id.layout_fragment));
        String url = shadowOf(view).getLastLoadedUrl();
        assertEquals(b.server.getAddress() + "/web/mine/collection", url);

        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        // Copies the extra headers the WebView passed with its last load onto a plain HTTP
        // request, so the server receives the same headers.
        for (Map.Entry<String, String> header : shadowOf(view).getLastAdditionalHttpHeaders().entrySet()) {
            page.setRequestProperty(header.getKey(), header.getValue());
        }
        try (Scanner in = new Scanner(page.getInputStream(), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body as one token.
            String html = in.useDelimiter("\\A").next();
            // The HTML is passed as the assertion message, so a failure prints the page.
            assertTrue(html, html.contains("我的收藏") && html.contains("周末跳蚤市场"));
        }
    }
}
