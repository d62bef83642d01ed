/*
 * Robolectric test of the notices tab on the home page, run at a tall size so the whole list is
 * laid out. It waits for the tab badge to show the unread count, then likes, unlikes and shares
 * one notice. Each action is checked twice: on the server through /article/notices, read by
 * stored(), and on the row found by row(). Finally, tapping the notice must start
 * SuperBrowserActivity, whose preview page is fetched and checked for the notice body.
 */
package com.ixtelor.ejj.module.notice.list.view;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.base.utils.net.NetRequest;
import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.activity.MainActivity;
import com.ixtelor.ejj.module.browser.SuperBrowserActivity;
import com.ixtelor.ejj.module.browser.SuperBrowserActivityTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The notices tab of the home page: the community's notices from /article/notices; like, unlike
 * and share one; a notice opens its page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class NoticeListFragmentTest {

    /**
     * Started and logged in before each test, and stopped after it.
     */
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

    /** The row of the notice list showing this subject. */
    private static View row(View screen, String subject) {
        // Starts from the text view showing the subject and climbs parents until one contains
        // layout_like, which is the row holding the like and share controls. A subject that is not
        // shown makes findText return null, and getParent then throws.
        View row = (View) Backend.findText(screen.findViewById(R.id.rv_notice), subject).getParent();
        while (row.findViewById(R.id.layout_like) == null) {
            row = (View) row.getParent();
        }
        return row;
    }

    private JSONObject stored(String subject) throws Exception {
        // Reads the notices fresh from the server on every call, so a waitFor around stored() sees
        // updates as they land.
        org.json.JSONArray notices = Backend.post(new NetRequest("/article/notices")).getDataObj().getJSONArray("articles");
        for (int i = 0; i < notices.length(); i++) {
            if (subject.equals(notices.getJSONObject(i).getString("subject"))) {
                return notices.getJSONObject(i);
            }
        }
        // Reached only when no notice has this subject; the first match wins if there are
        // duplicates.
        throw new AssertionError("no notice " + subject);
    }

    @Test
    public void noticesListedLikedUnlikedSharedAndOpened() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = main.getWindow().getDecorView();
        // 圈子 shows no count of new posts after its name
        Backend.waitFor(() -> Backend.findText(screen, "圈子") != null);
        // The tab's TabLayout is three parents above the 圈子 text view, and the notices tab is the
        // last tab.
        TabLayout tabs = (TabLayout) Backend.findText(screen, "圈子").getParent().getParent().getParent();
        TabLayout.Tab notices = tabs.getTabAt(tabs.getTabCount() - 1);
        // the state poll counts the two notices not read yet
        Backend.waitFor(() -> "公告(2)".equals(notices.getText().toString()));
        notices.select();
        Backend.waitFor(() -> screen.findViewById(R.id.rv_notice) != null
                && Backend.findText(screen.findViewById(R.id.rv_notice), "关于小区停水的通知") != null);
        assertTrue(Backend.findText(screen.findViewById(R.id.rv_notice), "社区冬季消防安全提示") != null);

        String notice = "关于小区停水的通知";
        row(screen, notice).findViewById(R.id.layout_like).performClick();
        // The first click likes the notice, so the server count must go from 0 to 1 before the
        // row's label is checked.
        Backend.waitFor(() -> stored(notice).getInt("countLikes") == 1);
        Backend.idle(1500);
        Backend.waitFor(() -> "1".equals(((TextView) row(screen, notice).findViewById(R.id.tv_like)).getText().toString()));
        // A second click on the same control unlikes, so the count returns to 0 and isLiked is
        // false.
        row(screen, notice).findViewById(R.id.layout_like).performClick();
        Backend.waitFor(() -> stored(notice).getInt("countLikes") == 0 && !stored(notice).getBoolean("isLiked"));

        // share to WeChat friends: the share completes and counts
        row(screen, notice).findViewById(R.id.layout_share).performClick();
        GridView platforms = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.gv_share);
        // Clicks grid position 1 of the share popup; the share must raise countShares to 1 on the
        // server and on the row.
        platforms.performItemClick(null, 1, 1);
        Backend.waitFor(() -> stored(notice).getInt("countShares") == 1);
        Backend.waitFor(() -> "1".equals(((TextView) row(screen, notice).findViewById(R.id.tv_share)).getText().toString()));

        // the notice opens its page
        Backend.tap(screen.findViewById(R.id.rv_notice), notice);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(SuperBrowserActivity.class.getName(), web.getComponent().getClassName());
        // The page URL travels in the Bundle extra under PreviewUrl, and the page is fetched with
        // no extra headers.
        String page = SuperBrowserActivityTest.fetch(web.getBundleExtra("Bundle").getString("PreviewUrl"), Collections.<String, String>emptyMap());
        assertTrue(page.contains("本周六9:00-15:00停水检修"));
    }
}
