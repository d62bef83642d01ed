/*
 * Drives the home tab of the main screen against a backend started for each test, logged in as one
 * seeded user before every test. One test checks the tab titles the server supplies and that each
 * title-bar button starts its screen or opens the publish popup. Another has a second user publish
 * into group 2 so its tab shows an unread count, then expects the count to clear once the tab's
 * list has shown those posts. The last publishes through the popup menu and form, hands the form's
 * result back to the main screen and waits for the square's list to grow.
 */
package com.ixtelor.ejj.module.homepage.view;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.activity.MainActivity;
import com.ixtelor.ejj.module.dynamic.publish.view.DynamicPublishActivity;
import com.ixtelor.ejj.module.dynamic.search.view.DynamicSearchActivity;
import com.ixtelor.ejj.module.im.notification.view.activity.IMNotificationActivity;
import com.ixtelor.ejj.module.yellowpages.list.view.YellowPagesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab: its tabs come from /index, and its title bar opens search, notifications, yellow
 * pages and the publish menu.
 */
@RunWith(RobolectricTestRunner.class)
public class HomepageFragmentTest {

    /**
     * Replaced in setUp for every test and stopped in tearDown, so no test shares a backend handle
     * with another.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // Starting here rather than once per class means each test begins from the seed data;
        // tests that need another author log in as someone else and then back.
        backend = Backend.start();
        backend.login("13900000901");
    }

    @After
    public void tearDown() {
        // Runs after each test even when an assertion failed, because JUnit calls @After methods
        // regardless.
        backend.stop();
    }

    @Test
    public void tabsFromServerAndTitleBarOpensItsScreens() throws Exception {
        // startMain returns only once the tab layout holds more than one tab, so the titles
        // checked below are the ones built from the server's answer.
        MainActivity main = Home.startMain();
        TabLayout tabs = main.findViewById(R.id.tab_type);
        // the seed's posts are new to the user: a tab may show their count after its name
        assertTrue(tabs.getTabAt(0).getText().toString().startsWith("广场"));
        assertTrue(tabs.getTabAt(1).getText().toString().startsWith("吐槽"));
        // The second-to-last tab carries no count after its name, so unlike its neighbours it is
        // compared exactly.
        assertEquals("圈子", tabs.getTabAt(tabs.getTabCount() - 2).getText().toString());
        assertTrue(tabs.getTabAt(tabs.getTabCount() - 1).getText().toString().startsWith("公告"));
        // Tab pages are kept under their group id; the square is kept under "-100", the key the
        // last test also uses for it.
        assertTrue(Home.page(main, "-100") instanceof CommunityFragment);

        main.findViewById(R.id.layout_search).performClick();
        // nextStarted skips intents that have no component, so a system request fired by the click
        // cannot stand in for the screen that was started.
        assertEquals(DynamicSearchActivity.class.getName(), Home.nextStarted(main));
        main.findViewById(R.id.layout_notify).performClick();
        assertEquals(IMNotificationActivity.class.getName(), Home.nextStarted(main));
        main.findViewById(R.id.layout_yellow_pages).performClick();
        assertEquals(YellowPagesActivity.class.getName(), Home.nextStarted(main));
        main.findViewById(R.id.layout_publish).performClick();
        // The publish button opens a popup window instead of an activity, so its content view is
        // searched for the entry's text.
        assertNotNull(Home.find(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView(), "发布活动"));
    }

    @Test
    public void tabShowsOthersNewPostsUntilOpened() throws Exception {
        // A second user writes two posts into group 2, which makes them unread for the first user,
        // who logs back in before the main screen starts.
        backend.login("13900000902");
        Home.publish("2", "车库灯坏了", null);
        Home.publish("2", "谁的快递放错了", null);
        backend.login("13900000901");
        final MainActivity main = Home.startMain();
        final TabLayout tabs = main.findViewById(R.id.tab_type);
        // and the seed's 吐槽 post, also 物业李经理's
        Backend.waitFor(() -> "吐槽(3)".contentEquals(tabs.getTabAt(1).getText()));

        // Selecting the tab shows group 2's page; the test waits for its list to hold all three
        // posts before expecting the count to go.
        tabs.getTabAt(1).select();
        Backend.waitFor(() -> Home.count((RecyclerView) Home.page(main, "2").getView().findViewById(R.id.rv_dynamic)) == 3);
        // Only after this call is the tab title expected to drop its count, with no other step in
        // between.
        main.getHomepageState();
        Backend.waitFor(() -> "吐槽".contentEquals(tabs.getTabAt(1).getText()));
    }

    @Test
    public void plainPostFromThePublishMenuComesBackToTheSquare() throws Exception {
        MainActivity main = Home.startMain();
        // the pager has made the 吐槽 tab beside the square; nobody has shown it
        assertNotNull(Home.page(main, "2"));
        // The first popup's entry opens a second popup; the short idle lets it appear so the
        // latest popup window is that one when its entry is tapped.
        main.findViewById(R.id.layout_publish).performClick();
        Backend.tap(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView(), "发布动态");
        Backend.idle(100);
        Backend.tap(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView(), "图文");
        // The form was started for a result, so this record is kept both to build the form from
        // its intent and to return the result to the main screen.
        ShadowActivity.IntentForResult form = shadowOf(main).getNextStartedActivityForResult();
        DynamicPublishActivity publish = Robolectric.buildActivity(DynamicPublishActivity.class, form.intent).setup().get();
        // the form of the 公共 group ("0") comes from the server
        Backend.waitFor(() -> publish.findViewById(R.id.edt_content).isEnabled());
        ((EditText) publish.findViewById(R.id.edt_content)).setText("今晚小区广场有露天电影");
        // The title bar's right button submits the form; the test then waits for the form to
        // finish itself.
        publish.getRight1().performClick();
        Backend.waitFor(publish::isFinishing);
        // every tab the pager made gets the result
        shadowOf(main).receiveResult(form.intent, shadowOf(publish).getResultCode(), shadowOf(publish).getResultIntent());
        // The square is found by its group key, as in the first test.
        RecyclerView square = Home.page(main, "-100").getView().findViewById(R.id.rv_dynamic);
        // after the seed's group buy and 吐槽 post
        Backend.waitFor(() -> Home.count(square) == 3);
    }
}
