/*
 * Drives another user's profile screen against a backend that each test starts fresh and stops
 * afterwards. One account publishes two posts. A second account then opens the first account's
 * profile, passing a User object serialized to JSON inside a Bundle. The test checks the post
 * list, the interests count, the chat link, the report screen and the blacklist. The static
 * helpers next and tapMenu read Robolectric's application-wide shadow, so they see activities and
 * popup windows started by any screen, not just one activity.
 */
package com.ixtelor.ejj.module.user;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.base.utils.net.NetRequest;
import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.base.model.User;
import com.ixtelor.ejj.module.report.view.ReportActivity;
import com.ixtelor.ejj.module.user.info.view.UserInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.ixtelor.ejj.module.dynamic.idle.IdleMarketTest.click;
import static com.ixtelor.ejj.module.dynamic.idle.IdleMarketTest.findText;
import static com.ixtelor.ejj.module.dynamic.idle.IdleMarketTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Another user's profile: the posts, chat, report and the blacklist.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    /**
     * Backend handle created in setUp and stopped in tearDown, so no state carries over between
     * tests.
     */
    private Backend b;

    @Before
    public void setUp() throws Exception {
        b = Backend.start();
    }

    @After
    public void tearDown() {
        b.stop();
    }

    /**
     * Pops started intents off the application's queue, skipping any that carry neither a
     * component nor a data URI. It returns null once the queue runs dry.
     */
    static Intent next() {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && next.getComponent() == null && next.getData() == null);
        return next;
    }

    /** Taps the row of the latest popup menu showing this text. */
    public static void tapMenu(String text) {
        // The popup's content view is measured (exactly 1080 wide, at most 1920 high) and laid out
        // by hand before it is searched, so its rows have real sizes and positions.
        android.view.View v = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        v.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.AT_MOST));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        android.view.View row = findText(v, text, true);
        // The matched view is typically a label inside the row; climbing parents until one has a
        // click listener reaches the row itself, and the loop relies on some ancestor having one.
        while (!row.hasOnClickListeners()) {
            row = (android.view.View) row.getParent();
        }
        row.performClick();
    }

    @Test
    public void profileShowsPostsAndChatsReportsAndBlocks() throws Exception {
        // The profile owner logs in first and posts twice to group 3; each publish must succeed
        // before the test moves on.
        b.login("13900000902");
        for (String body : new String[]{"电梯检修通知", "停水通知"}) {
            NetRequest r = new NetRequest("/feed/publish");
            r.addParam("groupId", "3");
            r.addParam("body", body);
            assertTrue(Backend.post(r).isSuccess());
        }
        // Switching to the viewer's account makes the profile someone else's, which is what shows
        // the chat and the report and block menu.
        b.login("13900000901");

        // Only the id is set; the activity reads the user as JSON from the Bundle under User's
        // simple class name, and the Bundle itself travels under the extra key "Bundle".
        User li = new User();
        li.setId("902");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class);
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString(User.class.getSimpleName(), JSON.toJSONString(li));
        intent.putExtra("Bundle", bundle);
        // setup() takes the activity through create, start and resume, so its first requests are
        // already under way.
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        final RecyclerView rv = (RecyclerView) info.findViewById(R.id.rv_dynamic);
        // his two and the seed's group buy and 吐槽 post
        Backend.waitFor(() -> findText(rv, "物业李经理") != null && rows(rv) == 4);
        // TA的兴趣：只有他自己的读书
        assertEquals(1, ((RecyclerView) rv.findViewById(R.id.rv_interests)).getAdapter().getItemCount());

        // 发消息：打开和他的单聊
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The queue was cleared just before, so the next intent is the one this tap started.
        info.findViewById(R.id.layout_chat).performClick();
        Intent chat = next();
        // The chat intent is identified by its data URI, whose targetId query parameter must be
        // the profile's id, 902.
        assertEquals("902", chat.getData().getQueryParameter("targetId"));

        // 右上角：举报、拉黑
        info.getRight1().performClick();
        // tapMenu finds the row in whichever popup window opened last, here the menu that right1
        // just showed.
        tapMenu("举报");
        Intent report = next();
        // The report entry must start ReportActivity by explicit component.
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        // the profile's faded title bar leaves the next screen's bar its colour
        assertEquals(255, Robolectric.buildActivity(ReportActivity.class, report).setup().get()
                .findViewById(R.id.layout_title_root).getBackground().getAlpha());
        // The menu is opened again before the second choice is tapped.
        info.getRight1().performClick();
        tapMenu("拉黑");
        // Blocking is checked on the server: the viewer's blacklist must end up holding exactly
        // one entry.
        Backend.waitFor(() -> Backend.post(new NetRequest("/user/blacks")).getDataObj().optJSONArray("userBlacks").length() == 1);
    }
}
