/*
 * Opens the topic list, clicks one topic's row, and builds the TopicDetailActivity that was
 * started. It then waits for a post made on that topic to appear, and finally reads the topic's
 * detail from the server to check that the single opening was counted as one read. No login
 * happens in setUp, so the test logs in itself after publishing.
 */
package com.ixtelor.ejj.module.topic.list.view;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.base.utils.net.NetRequest;
import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.module.topic.detail.view.TopicDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.ixtelor.ejj.module.dynamic.event.publish.view.EventPublishActivityTest.find;
import static com.ixtelor.ejj.module.dynamic.detail.view.DynamicDetailActivityTest.publish;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Topics: the list, and a topic's page with the posts published on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class TopicListActivityTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void topicListLeadsToATopicAndItsPosts() throws Exception {
        // Publishes 阳台的月季开了 under topicId 41 with account 13900000902 before logging in as 901, so
        // the topic page has a post by another user to show.
        publish(backend, "13900000902", "/feed/publish", "groupId", "6", "body", "阳台的月季开了", "topicId", "41");
        backend.login("13900000901");
        TopicListActivity list = Robolectric.buildActivity(TopicListActivity.class).setup().get();
        View root = list.getWindow().getDecorView();
        // The list is treated as loaded once the topic #垃圾分类我先行# appears, and only then is the row
        // for #晒晒我家阳台# looked up.
        Backend.waitFor(() -> find(root, "#垃圾分类我先行#") != null);

        View row = find(root, "#晒晒我家阳台#");
        // Climbs from the matched text to the direct child of the RecyclerView, that is, the row
        // itself, which is what gets clicked.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), open.getComponent().getClassName());
        TopicDetailActivity topic = Robolectric.buildActivity(TopicDetailActivity.class, open).setup().get();
        Backend.waitFor(() -> find(topic.getWindow().getDecorView(), "阳台的月季开了") != null);

        NetRequest detail = new NetRequest("/topic/getDetail");
        detail.addParam("id", "41");
        detail.addParam("lastId", "1");
        // The detail is fetched straight from the server, and its readNum must be 1 after the
        // single opening of the topic page above.
        assertEquals(1, Backend.post(detail).getDataObj().getJSONObject("detail").getInt("readNum"));
    }
}
