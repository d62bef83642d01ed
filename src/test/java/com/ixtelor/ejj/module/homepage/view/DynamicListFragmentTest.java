/*
 * Four tests on a group's post list inside the main screen's tab bar. One publishes enough posts
 * to need a second page, and scrolls until the footer says there is no more. One publishes a poll
 * from its tab and checks that the result reaches that tab's list. One stops the backend in the
 * middle of paging, to see the retry footer while the loaded rows stay. One posts with a tag and
 * filters the list by it. Pages are looked up through Home.page by the key given, and posts are
 * seeded before the main screen is built.
 */
package com.ixtelor.ejj.module.homepage.view;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.base.utils.net.NetRequest;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.activity.MainActivity;
import com.ixtelor.ejj.module.dynamic.detail.view.DynamicDetailActivity;
import com.ixtelor.ejj.module.dynamic.publish.view.DynamicPublishActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A group's tab: its first page from /feed/group, the next ones from /feed/list after lastId
 * while hasMore, and a post opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicListFragmentTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        backend.login("13900000901");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void groupTabPagesThroughItsPostsAndOpensOne() throws Exception {
        // 24, and the seed's 吐槽 post: 25
        for (int i = 1; i <= 24; i++) {
            Home.publish("2", "吐槽第" + i + "条", null);
        }
        MainActivity main = Home.startMain();
        ((TabLayout) main.findViewById(R.id.tab_type)).getTabAt(1).select();
        Backend.idle(100);
        View page = Home.page(main, "2").getView();
        final LRecyclerView list = page.findViewById(R.id.rv_dynamic);
        // The first page holds 20 of the 25 posts, so one more page of 5 completes the list.
        Backend.waitFor(() -> Home.count(list) == 20);

        // Scrolling to the end triggers the load of the next page.
        Home.scrollToEnd(list);
        Backend.waitFor(() -> Home.count(list) == 25);
        // Two more scrolls after the last page: the count staying at 25 shows no further page was
        // added, and the footer shows the end text.
        Home.scrollToEnd(list);
        Backend.idle(300);
        Home.scrollToEnd(list);
        assertEquals(25, Home.count(list));
        assertNotNull(Home.find(list, "没有更多了"));

        // Scrolls back up so the row of 吐槽第24条 is laid out and can be found.
        list.scrollBy(0, -100000);
        View first = Home.find(list, "吐槽第24条");
        // Home.find returns the text view. Climbing its parents to the list's direct child gives
        // the row, whose layout_root takes the click.
        while (first.getParent() != list) {
            first = (View) first.getParent();
        }
        first.findViewById(R.id.layout_root).performClick();
        assertEquals(DynamicDetailActivity.class.getName(), Home.nextStarted(main));
    }

    @Test
    @Config(qualifiers = "w360dp-h2400dp")
    public void pollPublishedFromItsTabShowsItsTitle() throws Exception {
        final MainActivity main = Home.startMain();
        ((TabLayout) main.findViewById(R.id.tab_type)).getTabAt(2).select();
        // The 投票的主题 placeholder on the page keyed 1 shows that its empty list has loaded before
        // the publish starts.
        Backend.waitFor(() -> Home.find(Home.page(main, "1").getView(), "投票的主题") != null);
        main.findViewById(R.id.layout_publish).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.layout_publish_dynamic_poll).performClick();
        // The form is started for result. Its intent is captured here so it can be fed back with
        // receiveResult later.
        ShadowActivity.IntentForResult form = shadowOf(main).getNextStartedActivityForResult();
        DynamicPublishActivity publish = Robolectric.buildActivity(DynamicPublishActivity.class, form.intent).setup().get();
        Backend.waitFor(() -> publish.findViewById(R.id.edt_content).isEnabled());
        ((EditText) publish.findViewById(R.id.edt_title)).setText("装哪种路灯");
        ((EditText) publish.findViewById(R.id.edt_content)).setText("大家选一选");
        RecyclerView options = publish.findViewById(R.id.rv_option_poll);
        // The poll form starts with two option rows, filled in order.
        Backend.waitFor(() -> options.getChildCount() == 2);
        ((EditText) options.getChildAt(0).findViewById(R.id.edt_input)).setText("暖光");
        ((EditText) options.getChildAt(1).findViewById(R.id.edt_input)).setText("白光");
        publish.getRight1().performClick();
        Backend.waitFor(publish::isFinishing);

        // the result reaches every tab, the neighbour that has not loaded its list too
        shadowOf(main).receiveResult(form.intent, shadowOf(publish).getResultCode(), shadowOf(publish).getResultIntent());
        final LRecyclerView list = Home.page(main, "1").getView().findViewById(R.id.rv_dynamic);
        // The poll group had no posts before, so a count of 1 is the new poll alone.
        Backend.waitFor(() -> Home.count(list) == 1);
        assertTrue(Home.find(list, "装哪种路灯").isShown());
    }

    @Test
    public void emptyGroupShowsItsPlaceholderAndAFailedPageOffersRetry() throws Exception {
        // These 21 and the seed's post make 22, more than the first page of 20, so a second page
        // is still due.
        for (int i = 1; i <= 21; i++) {
            Home.publish("2", "吐槽第" + i + "条", null);
        }
        final MainActivity main = Home.startMain();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tab_type);
        tabs.getTabAt(2).select();
        // The poll tab is opened first and must show its empty-list placeholder.
        Backend.waitFor(() -> Home.find(Home.page(main, "1").getView(), "投票的主题") != null);

        tabs.getTabAt(1).select();
        final LRecyclerView list = Home.page(main, "2").getView().findViewById(R.id.rv_dynamic);
        Backend.waitFor(() -> Home.count(list) == 20);
        // Stopping the backend after the first page makes the next page request fail.
        backend.stop();
        Home.scrollToEnd(list);
        // Scrolling inside the condition repeats the load-more attempt until the retry footer
        // appears.
        Backend.waitFor(() -> {
            Home.scrollToEnd(list);
            return Home.find(list, "网络不给力，点击重试") != null;
        });
        // The failed page keeps the 20 rows already loaded.
        assertEquals(20, Home.count(list));
    }

    @Test
    public void aTagNarrowsTheGroupsPosts() throws Exception {
        // Sent as its own request so the post carries tagIds 21.
        NetRequest tagged = new NetRequest("/feed/publish/say");
        tagged.addParam("groupId", "2");
        tagged.addParam("body", "物业费又涨了");
        tagged.addParam("tagIds", "21");
        Backend.post(tagged);
        Home.publish("2", "今天天气不错", null);
        final MainActivity main = Home.startMain();
        ((TabLayout) main.findViewById(R.id.tab_type)).getTabAt(1).select();
        View page = Home.page(main, "2").getView();
        final LRecyclerView list = page.findViewById(R.id.rv_dynamic);
        // and the seed's post, tagged 停车
        Backend.waitFor(() -> Home.count(list) == 3);

        TabLayout tags = page.findViewById(R.id.tab_type);
        // The first tag of the group's tab is 物业, the tag that the filtered row below shows for
        // the post sent with tagIds 21.
        assertEquals("物业", tags.getTabAt(0).getText().toString());
        tags.getTabAt(0).select();
        Backend.waitFor(() -> Home.count(list) == 1);
        // Scrolls down 60 at a time inside the condition until the row with the tag prefix is laid
        // out.
        Backend.waitFor(() -> {
            list.scrollBy(0, 60);
            return Home.find(list, "#物业# 物业费又涨了") != null;
        });
    }
}
