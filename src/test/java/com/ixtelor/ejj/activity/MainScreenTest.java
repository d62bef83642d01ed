package com.ixtelor.ejj.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.base.utils.DBHelper;
import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.convenience.view.ConvenienceFragment;
import com.ixtelor.ejj.module.headline.view.HeadlineFragment;
import com.ixtelor.ejj.module.homepage.view.HomepageFragment;
import com.ixtelor.ejj.module.im.view.IMModuleFragment;
import com.ixtelor.ejj.module.login.view.LoginActivity;
import com.ixtelor.ejj.module.mine.view.MineActivity;
import com.ixtelor.ejj.module.shopcategory.view.ShopCategoryFragment;
import com.ixtelor.ejj.module.user.personal.info.view.PersonalInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.xutils.x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen of a logged-in user: tabs, title avatar, state poll with badges and the
 * personal-info popup, double back press.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // xUtils keeps the first test's Application (x.Ext.init sets it once), so the settings
        // DBHelper stores there (token, popup date) would outlive a test
        x.app().getSharedPreferences("base_data", 0).edit().clear().commit();
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static Fragment shown(MainActivity main, String tag) {
        FragmentManager fm = main.getSupportFragmentManager();
        fm.executePendingTransactions();
        Fragment fragment = fm.findFragmentByTag(tag);
        assertNotNull(tag, fragment);
        assertFalse(tag, fragment.isHidden());
        return fragment;
    }

    @Test
    public void tabsKeepTheirFragmentsAvatarOpensMineAndBackTwiceLeaves() throws Exception {
        backend.login("13900000901");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment home = shown(main, HomepageFragment.TAG);
        main.findViewById(R.id.anim_chat).performClick();
        shown(main, IMModuleFragment.TAG);
        assertTrue(home.isHidden());
        main.findViewById(R.id.anim_headline).performClick();
        shown(main, HeadlineFragment.TAG);
        main.findViewById(R.id.anim_convenience).performClick();
        shown(main, ConvenienceFragment.TAG);
        main.findViewById(R.id.anim_shop_category).performClick();
        shown(main, ShopCategoryFragment.TAG);
        main.findViewById(R.id.anim_homepage).performClick();
        assertSame(home, shown(main, HomepageFragment.TAG));
        Backend.idle(300);

        main.findViewById(R.id.img_avatar).performClick();
        assertEquals(MineActivity.class.getName(), MainActivityTest.nextStarted(main).getComponent().getClassName());

        main.onBackPressed();
        assertEquals(main.getString(R.string.tips_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void statePollSetsBadgesAndOffersPersonalInfoOncePerDay() throws Exception {
        String neighbour = backend.login("13900000902").optString("token");
        backend.login("13900000901");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the seeded user has no avatar yet: the first poll offers the personal-info popup
        Backend.waitFor(() -> latestPopup() != null && latestPopup().isShowing());
        PopupWindow pop = latestPopup();
        pop.getContentView().findViewById(R.id.layout_submit).performClick();
        assertFalse(pop.isShowing());
        assertEquals(PersonalInfoActivity.class.getName(), MainActivityTest.nextStarted(main).getComponent().getClassName());

        // on the chat tab, a neighbour posts twice; the next poll shows it on the home tab
        main.findViewById(R.id.anim_chat).performClick();
        // from the neighbour's own phone: logging them in here would let this app handle a poll
        // answer still in flight as theirs (and offer them the popup)
        for (String body : new String[]{"楼下的快递柜修好了", "周末一起打羽毛球"}) {
            HttpURLConnection say = (HttpURLConnection) new URL(backend.server.getAddress()
                    + "/feed/publish/say?groupId=2&body=" + URLEncoder.encode(body, "UTF-8")).openConnection();
            say.setRequestMethod("POST");
            say.setRequestProperty("pp_token", neighbour);
            assertTrue(new Scanner(say.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains("\"code\":200"));
        }
        final TextView homeBadge = main.findViewById(R.id.tv_badge_homepage);
        // the screen polls every 10 s: a poll still out during the posts may show 1 (or skip a
        // turn) first, so time goes on until a later poll shows both
        Backend.waitFor(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return homeBadge.getVisibility() == View.VISIBLE && "2".contentEquals(homeBadge.getText());
        });
        assertEquals("2", homeBadge.getText().toString());
        // the popup is offered once a day only
        assertFalse(latestPopup().isShowing());

        // a chat message arrives: the chat tab's badge counts it with the unread system notice and
        // the two community notices not read yet
        RongIMClient.getInstance().receiveMessage(Message.obtain("902", Conversation.ConversationType.PRIVATE, TextMessage.obtain("你好")));
        final TextView chatBadge = main.findViewById(R.id.tv_badge_chat);
        Backend.waitFor(() -> chatBadge.getVisibility() == View.VISIBLE && "4".contentEquals(chatBadge.getText()));
    }

    @Test
    public void firstStartWelcomesThenShowsTheMainScreenAfterLogin() throws Exception {
        DBHelper.putBooleanData("is_first_start", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent welcomeIntent = MainActivityTest.nextStarted(main);
        assertEquals(WelcomeActivity.class.getName(), welcomeIntent.getComponent().getClassName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, welcomeIntent).setup().get();
        welcome.findViewById(R.id.btn_welcome_enter).performClick();
        shadowOf(main).receiveResult(welcomeIntent, shadowOf(welcome).getResultCode(), null);
        Intent login = MainActivityTest.nextStarted(main);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        backend.login("13900000901");// what the login screen does (LoginActivityTest covers it)
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, null);
        assertFalse(main.isFinishing());
        shown(main, HomepageFragment.TAG);
        // the next start goes straight to the main screen
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(MainActivityTest.nextStarted(next));
    }

    @Test
    public void leavingTheWelcomePageClosesTheApp() {
        DBHelper.putBooleanData("is_first_start", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent welcomeIntent = MainActivityTest.nextStarted(main);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, welcomeIntent).setup().get();
        welcome.onBackPressed();
        assertTrue(welcome.isFinishing());
        shadowOf(main).receiveResult(welcomeIntent, shadowOf(welcome).getResultCode(), null);
        assertTrue(main.isFinishing());
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
