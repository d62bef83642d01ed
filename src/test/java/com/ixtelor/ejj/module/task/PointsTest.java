/*
 * Checks the points flow through both the pages and direct backend posts, reading the balance from
 * /bonus through bonus(). The first test checks in, takes the resulting task bonus on the task
 * page, and then opens the page again. It expects the balance to rise once and the bonus log to
 * list the check-in. The second test publishes a feed and adds 22 replies as another user, so the
 * bonus log needs a second page. The rank page must then show that user first.
 */
package com.ixtelor.ejj.module.task;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.base.utils.net.NetRequest;
import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.bonuspoint.view.BonusPointActivity;
import com.ixtelor.ejj.module.point.view.PointRankActivity;
import com.ixtelor.ejj.module.task.view.TaskActivity;
import com.ixtelor.ejj.module.dynamic.idle.IdleMarketTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ixtelor.ejj.module.dynamic.idle.IdleMarketTest.findText;
import static com.ixtelor.ejj.module.dynamic.idle.IdleMarketTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Points: the daily check-in, the tasks whose bonus is taken, the bonus log and the rank.
 */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {

    private Backend b;

    @Before
    public void setUp() throws Exception {
        b = Backend.start();
        b.login("13900000901");
    }

    @After
    public void tearDown() {
        b.stop();
    }

    @Test
    public void checkinThenTakeTheTaskBonusAndSeeItLogged() throws Exception {
        // The starting balance is read first, so the check below compares a difference rather than
        // an absolute total.
        int before = bonus();
        // 签到：每日签到的任务就完成了，可以领取
        assertTrue(Backend.post(new NetRequest("/checkin")).isSuccess());
        TaskActivity task = Robolectric.buildActivity(TaskActivity.class).setup().get();
        final RecyclerView rv = (RecyclerView) task.findViewById(R.id.rv_task);
        // Waits for a 领取 entry, which is expected once the check-in has completed its daily task.
        Backend.waitFor(() -> findText(rv, "领取", true) != null);
        findText(rv, "领取", true).performClick();
        Backend.waitFor(() -> findText(rv, "已领取", true) != null);
        int after = bonus();
        // For example, a balance of 12 before must read 22 here, because both the check-in and the
        // taken task add their points.
        assertEquals(before + 5 + 5, after); // 签到 5，任务 5

        // 再开一次：服务器记得已领取
        TaskActivity again = Robolectric.buildActivity(TaskActivity.class).setup().get();
        final RecyclerView rv2 = (RecyclerView) again.findViewById(R.id.rv_task);
        Backend.waitFor(() -> findText(rv2, "已领取", true) != null);
        // A fresh page instance shows 已领取 from the server and the balance is unchanged, so opening
        // it again added nothing.
        assertEquals(after, bonus());

        BonusPointActivity bonus = Robolectric.buildActivity(BonusPointActivity.class).setup().get();
        final TextView tv = (TextView) bonus.findViewById(R.id.tv_bonus_point);
        Backend.waitFor(() -> tv.getText().toString().contains(String.valueOf(after)));
        RecyclerView logs = (RecyclerView) bonus.findViewById(R.id.rv_bonus_point);
        // At least two log rows are expected, the check-in and the task bonus, and the check-in
        // row is then looked up by name.
        Backend.waitFor(() -> rows(logs) >= 2);
        assertNotNull(findText(logs, "每日签到"));
    }

    @Test
    public void bonusLogPagesAndRankPutsTheBusiestFirst() throws Exception {
        NetRequest say = new NetRequest("/feed/publish/say");
        say.addParam("groupId", "2");
        say.addParam("body", "周末一起打羽毛球");
        String feedId = Backend.post(say).getDataObj().optString("id");
        // The feed is published as 901, and the session then switches to 902, who makes every
        // reply and stays logged in for the pages below.
        b.login("13900000902");
        // The 22 replies make 22 log entries, more than the first page of 20. The list must show
        // exactly 20, then reach 22 only after scrolling to the end loads more.
        for (int i = 0; i < 22; i++) { // 每条评论积分+1
            NetRequest reply = new NetRequest("/feed/reply");
            reply.addParam("feedId", feedId);
            reply.addParam("body", "算我一个" + i);
            assertEquals(200, Backend.post(reply).getCode());
        }

        BonusPointActivity bonus = Robolectric.buildActivity(BonusPointActivity.class).setup().get();
        final RecyclerView logs = (RecyclerView) bonus.findViewById(R.id.rv_bonus_point);
        Backend.waitFor(() -> rows(logs) == 20);
        IdleMarketTest.scrollToEnd(logs);
        Backend.waitFor(() -> rows(logs) == 22);

        PointRankActivity rank = Robolectric.buildActivity(PointRankActivity.class).setup().get();
        final TextView mine = (TextView) rank.findViewById(R.id.tv_rank);
        // As the user with the most points after 22 replies, 902 must be ranked 1, with its own
        // name shown in tv_name.
        Backend.waitFor(() -> "1".equals(mine.getText().toString()));
        assertEquals("物业李经理", ((TextView) rank.findViewById(R.id.tv_name)).getText().toString());
        RecyclerView ranks = (RecyclerView) rank.findViewById(R.id.rv_rank);
        Backend.waitFor(() -> rows(ranks) >= 3);
        assertEquals(3, rows(ranks)); // 只排望京花园的邻居
    }

    /**
     * optInt yields 0 when the data has no "bonus" field.
     */
    private static int bonus() throws Exception {
        return Backend.post(new NetRequest("/bonus")).getDataObj().optInt("bonus");
    }
}
