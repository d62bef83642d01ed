/*
 * Seeds two posts, opens the main screen and finds the square page. It then checks the header
 * sections filled from the square data: two banners, the weather range, the traffic city, two
 * notices and two topics. Clicks on a topic, on the topic section and on the notice section are
 * each checked by the activity they start. The traffic click is checked by the popup it opens.
 */
package com.ixtelor.ejj.module.homepage.view;

import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.activity.MainActivity;
import com.ixtelor.ejj.module.im.notification.view.activity.IMNotificationActivity;
import com.ixtelor.ejj.module.topic.detail.view.TopicDetailActivity;
import com.ixtelor.ejj.module.topic.list.view.TopicListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The square (first home tab): banners, weather, traffic, notices and topics of /index/square
 * above the community's newest posts; topics, notices and the traffic rules open from it.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityFragmentTest {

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
    public void squareShowsHeaderSectionsAndPostsAndOpensTopics() throws Exception {
        Home.publish("2", "楼下的快递柜坏了", null);
        Home.publish("4", "谁家有梯子借用一下", null);
        MainActivity main = Home.startMain();
        View square = Home.page(main, "-100").getView();
        final LRecyclerView list = square.findViewById(R.id.rv_dynamic);
        // and the seed's group buy and 吐槽 post
        Backend.waitFor(() -> Home.count(list) == 4);

        // The header checks come after the post count is reached, by which time the square page
        // has loaded.
        assertEquals(2, ((ViewPager) square.findViewById(R.id.vp_banner)).getAdapter().getCount());
        assertEquals("-3℃ ~ 8℃", ((TextView) square.findViewById(R.id.tv_weather_temperature)).getText().toString());
        assertEquals("北京限行", ((TextView) square.findViewById(R.id.tv_traffic_city)).getText().toString());
        assertEquals(2, ((ViewFlipper) square.findViewById(R.id.vf_notice)).getChildCount());
        RecyclerView topics = square.findViewById(R.id.rv_topic);
        assertEquals(2, topics.getAdapter().getItemCount());

        // The first topic row opens that topic's detail, while the topic section header below
        // opens the full topic list.
        topics.getChildAt(0).performClick();
        assertEquals(TopicDetailActivity.class.getName(), Home.nextStarted(main));
        square.findViewById(R.id.layout_topic).performClick();
        assertEquals(TopicListActivity.class.getName(), Home.nextStarted(main));
        square.findViewById(R.id.layout_notice).performClick();
        assertEquals(IMNotificationActivity.class.getName(), Home.nextStarted(main));
        square.findViewById(R.id.layout_traffic).performClick();
        // The traffic rules open in a popup window, not an activity, so the latest popup's content
        // view is read.
        View traffic = shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("1和6", ((TextView) traffic.findViewById(R.id.tv_monday)).getText().toString());
    }
}
