/*
 * Covers two screens that push jump codes open: visitors, meaning neighbours who share the
 * logged-in user's building, and recommendations based on shared interests, plus the welcome
 * screen. Neighbours are registered through a helper from another test class, each with a phone, a
 * name and a four-digit code. The test logs in as one neighbour and checks which names each tab
 * shows. It then checks that codes 800 and 900 start the two activities, and finally logs in as
 * another account whose interests match someone.
 */
package com.ixtelor.ejj.module.im.visitor;

import android.view.View;

import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.utils.JumpPageHelper;
import com.ixtelor.ejj.module.im.visitor.view.VisitorAndRecommendActivity;
import com.ixtelor.ejj.module.im.welcome.use.view.WelcomeUseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ixtelor.ejj.module.neighborhood.NeighborhoodTest.neighbour;
import static com.ixtelor.ejj.module.neighborhood.NeighborhoodTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNull;

/**
 * Who passes by my home (same building) and the people recommended by shared interests (push codes 800, 900).
 */
@RunWith(RobolectricTestRunner.class)
public class VisitorAndRecommendTest {

    private Backend b;

    @Before
    public void setUp() throws Exception {
        b = Backend.start();
    }

    @After
    public void tearDown() {
        b.stop();
    }

    @Test
    public void visitorsAreMyBuildingAndTheRecommendTabAsksAgain() throws Exception {
        // The last argument places each neighbour: the visitor list below shows those with codes
        // 1112 and 1111 to the 1111 account and leaves out 1121.
        neighbour(b, "13900000912", "赵二楼", "1121");
        neighbour(b, "13900000913", "钱同楼", "1112");
        neighbour(b, "13900000914", "孙同楼", "1111");
        neighbour(b, "13900000911", "张一楼", "1111");
        b.login("13900000911"); // 登录时存下的自己已有名字

        VisitorAndRecommendActivity activity = Robolectric.buildActivity(VisitorAndRecommendActivity.class).setup().get();
        final View root = activity.getWindow().getDecorView();
        Backend.waitFor(() -> shown(root, "钱同楼") != null && shown(root, "孙同楼") != null);
        // Asserted only after the wait, so the list has loaded before the other building's
        // neighbour is checked as absent.
        assertNull(shown(root, "赵二楼"));

        // 推荐：没有相同兴趣的人，列表清空
        activity.findViewById(R.id.tv_tab_recommend).performClick();
        // Switching tabs reloads the list from the recommend query. None of these accounts share
        // an interest, so a name disappearing shows that the reload has finished.
        Backend.waitFor(() -> shown(root, "钱同楼") == null);
        assertNull(shown(root, "孙同楼"));

        WelcomeUseActivity welcome = Robolectric.buildActivity(WelcomeUseActivity.class).setup().get();
        final View wroot = welcome.getWindow().getDecorView();
        // The empty-state view is checked for null first, since it may not be found until the load
        // ends.
        Backend.waitFor(() -> wroot.findViewById(R.id.tv_welcome_use_null) != null
                && wroot.findViewById(R.id.tv_welcome_use_null).getVisibility() == View.VISIBLE);
        // 推送的跳转码 800（访客）、900（欢迎）打开这两个页面
        JumpPageHelper.getInstance().jump(welcome, 800, null);
        // The jump helper starts its target from the context it is given, so the started intent is
        // read from that activity's shadow.
        assertEquals(VisitorAndRecommendActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        JumpPageHelper.getInstance().jump(activity, 900, null);
        assertEquals(WelcomeUseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        String greeting = ((android.widget.TextView) wroot.findViewById(R.id.tv_welcome_use_content)).getText().toString();
        // The greeting must include the logged-in account's name; the greeting itself is passed as
        // the failure message.
        assertTrue(greeting, greeting.contains("张一楼"));

        // 王主任与物业李经理都喜欢读书：推荐里有她
        b.login("13900000901");
        // A fresh activity is built after the login so that it queries as the new account.
        VisitorAndRecommendActivity mine = Robolectric.buildActivity(VisitorAndRecommendActivity.class).setup().get();
        mine.findViewById(R.id.tv_tab_recommend).performClick();
        Backend.waitFor(() -> shown(mine.getWindow().getDecorView(), "物业李经理") != null);
    }
}
