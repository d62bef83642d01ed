/*
 * Tests the circles tab of the main screen and the all-circles screen. The first test follows
 * circle 7 and posts in it before the screen is built. It then checks the recommended list and the
 * posts shown below it, the mine list with its create entry, and the all-circles screen. The
 * second test points the stored server address at a port nothing listens on, so pulls on mine and
 * on all circles fail. It then restores the address and checks that a forced refresh loads again.
 * failureShown is the shared check for the reload dialog.
 */
package com.ixtelor.ejj.module.homepage.view;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.base.utils.DBHelper;
import com.base.utils.net.NetRequest;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.activity.MainActivity;
import com.ixtelor.ejj.module.group.list.view.GroupListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * The circle tab: recommended circles with the posts of the circles one may read, my circles
 * with the create entry, and all circles.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupFragmentTest {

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
    public void recommendedMineAndAllCircles() throws Exception {
        // Following circle 7 puts 跑步圈 under mine. The two posts in it are the two counted on the
        // circles page below.
        NetRequest follow = new NetRequest("/feed/group/follow");
        follow.addParam("groupId", "7");
        Backend.post(follow);
        Home.publish("7", "今晚八点河边夜跑", null);
        Home.publish("7", "周末半程马拉松约起", null);
        MainActivity main = Home.startMain();
        TabLayout tabs = main.findViewById(R.id.tab_type);
        // the circles tab, before the notice tab
        tabs.getTabAt(tabs.getTabCount() - 2).select();
        Backend.idle(100);
        final View circles = Home.page(main, "-102").getView();
        Backend.waitFor(() -> Home.count((LRecyclerView) circles.findViewById(R.id.rv_dynamic)) == 2);
        RecyclerView recommended = circles.findViewById(R.id.rv_group_recommend);
        // Exactly one recommended circle, 宠物圈.
        assertEquals(1, recommended.getAdapter().getItemCount());
        assertNotNull(Home.find(recommended, "宠物圈"));

        circles.findViewById(R.id.rb_mine).performClick();
        Backend.waitFor(() -> Home.find(circles, "创建圈子") != null);
        assertNotNull(Home.find(circles, "跑步圈"));
        // 宠物圈 is not followed, so it must be absent from the mine list.
        assertNull(Home.find(circles.findViewById(R.id.rv_group), "宠物圈"));

        circles.findViewById(R.id.rb_recommend).performClick();
        circles.findViewById(R.id.layout_group_more).performClick();
        assertEquals(GroupListActivity.class.getName(), Home.nextStarted(main));
        // Built without the recorded intent; the checks need only the screen's own load.
        final GroupListActivity all = Robolectric.buildActivity(GroupListActivity.class).setup().get();
        Backend.waitFor(() -> Home.find(all.getWindow().getDecorView(), "宠物圈") != null);
        // 1位成员 is the member count of the followed circle, which the second test sees vanish after
        // an unfollow.
        assertNotNull(Home.find(all.getWindow().getDecorView(), "1位成员"));
    }

    @Test
    public void aFailedPullOnMyOrAllCirclesEndsSoTheNextPullLoads() throws Exception {
        // Starting a stub server on port 0, a free port picked by the system, and stopping it
        // leaves an address with nothing listening.
        StubServer gone = StubServer.start(0);
        String unreachable = gone.getAddress();
        gone.stop();
        NetRequest follow = new NetRequest("/feed/group/follow");
        follow.addParam("groupId", "7");

        MainActivity main = Home.startMain();
        TabLayout tabs = main.findViewById(R.id.tab_type);
        tabs.getTabAt(tabs.getTabCount() - 2).select();
        Backend.idle(100);
        final View circles = Home.page(main, "-102").getView();
        // The address is switched just before the mine click, so that pull is the one that fails.
        DBHelper.putStringData(NetRequest.KEY_SERVER_ADDRESS, unreachable);
        circles.findViewById(R.id.rb_mine).performClick();
        Backend.waitFor(() -> failureShown());
        // After restoring the address and following, the forced refresh must load 跑步圈. That shows
        // the failed pull ended rather than leaving the list stuck loading.
        DBHelper.putStringData(NetRequest.KEY_SERVER_ADDRESS, backend.server.getAddress());
        Backend.post(follow);
        ((LRecyclerView) circles.findViewById(R.id.rv_group)).forceToRefresh();
        Backend.waitFor(() -> Home.find(circles.findViewById(R.id.rv_group), "跑步圈") != null);

        final GroupListActivity all = Robolectric.buildActivity(GroupListActivity.class).setup().get();
        Backend.waitFor(() -> Home.find(all.getWindow().getDecorView(), "1位成员") != null);
        LRecyclerView list = all.findViewById(R.id.rv_group);
        // The same failure on the all-circles list. The unfollow then gives the next pull a
        // visible change: 1位成员 disappears.
        DBHelper.putStringData(NetRequest.KEY_SERVER_ADDRESS, unreachable);
        list.forceToRefresh();
        Backend.waitFor(() -> failureShown());
        DBHelper.putStringData(NetRequest.KEY_SERVER_ADDRESS, backend.server.getAddress());
        NetRequest unfollow = new NetRequest("/feed/group/unfollow");
        unfollow.addParam("groupId", "7");
        Backend.post(unfollow);
        list.forceToRefresh();
        Backend.waitFor(() -> Home.find(all.getWindow().getDecorView(), "1位成员") == null);
    }

    /**
     * True when the latest dialog is showing and holds a 重新加载 button. It cannot tell which pull
     * failed, so each call follows its own switch of the address.
     */
    private static boolean failureShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && Home.find(dialog.getWindow().getDecorView(), "重新加载") != null;
    }
}
