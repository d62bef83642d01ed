/*
 * Follows a share from the main screen's notice list through to sent chat messages. It selects the
 * last tab, clicks the share button in the row of one notice, picks the first platform in the
 * popup grid, and builds the ShareTargetActivity that was started. In the picker one neighbour is
 * found by search and one group is picked from the full list, and confirming sends a rich card to
 * each. The share count is then polled from the server. A second test instead feeds a text/plain
 * ACTION_SEND into IntentDispatchActivity and expects plain text in the private chat.
 */
package com.ixtelor.ejj.module.share.view;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;

import com.base.utils.net.NetRequest;
import com.base.view.CleanEditText;
import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.activity.MainActivity;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.RichContentMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sharing to neighbours: a notice's share panel opens the target picker, which lists neighbours
 * and my groups (/neighbors/share/users) and searches them (/neighbors/search/share/users); the
 * picked ones get the notice as a chat message, and the share counts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class ShareTargetActivityTest {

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

    /**
     * Drains the started-activity queue until an intent with a component appears, so implicit
     * intents are skipped; returns null once the queue is empty.
     */
    private static Intent nextStarted(Activity activity) {
        Intent next;
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    @Test
    public void noticeSharedToANeighbourAndAGroupAsChatMessages() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = main.getWindow().getDecorView();
        // 圈子 shows no count of new posts after its name
        Backend.waitFor(() -> Backend.findText(home, "圈子") != null);
        // The tab's label sits three parents below the TabLayout, which lets the test reach the
        // tabs through the visible text; the last tab is then selected.
        TabLayout tabs = (TabLayout) Backend.findText(home, "圈子").getParent().getParent().getParent();
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        Backend.waitFor(() -> home.findViewById(R.id.rv_notice) != null
                && Backend.findText(home.findViewById(R.id.rv_notice), "关于小区停水的通知") != null);
        View row = home.findViewById(R.id.rv_notice);
        row = (View) Backend.findText(row, "关于小区停水的通知").getParent();
        // Climbs from the title's parent until a view contains layout_share, so the share button
        // clicked is the one in this notice's row.
        while (row.findViewById(R.id.layout_share) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.layout_share).performClick();
        GridView platforms = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.gv_share);
        // Clicking position 0 of the share grid is expected to start the picker, as the next
        // assertion checks.
        platforms.performItemClick(null, 0, 0);
        Intent intent = nextStarted(main);
        assertEquals(ShareTargetActivity.class.getName(), intent.getComponent().getClassName());

        ShareTargetActivity picker = Robolectric.buildActivity(ShareTargetActivity.class, intent).setup().get();
        View screen = picker.getWindow().getDecorView();
        Backend.waitFor(() -> Backend.findText(screen, "物业李经理") != null && Backend.findText(screen, "望京花园业主群") != null);
        // 王主任 must be absent from the picker's list, and the confirm action starts disabled while
        // nothing is picked.
        assertNull(Backend.findText(screen, "王主任"));
        assertTrue(!picker.getRight1().isEnabled());

        // a search finds the neighbour by name
        CleanEditText search = (CleanEditText) screen.findViewById(R.id.edt_search);
        search.setText("李");
        // The search is fired through the inner edit text's IME_ACTION_SEARCH instead of relying
        // on the text change alone.
        search.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View results = screen.findViewById(R.id.rv_search);
        Backend.waitFor(() -> Backend.findText(results, "物业李经理") != null);
        assertNull(Backend.findText(results, "望京花园业主群"));
        Backend.tap(results, "物业李经理");
        // Clearing the text brings the full list back; the neighbour picked from the results must
        // stay picked, which the count of 2 below depends on.
        search.setText(null);
        // the full list comes back and lays out its rows again before the user taps (frames pass)
        Backend.waitFor(() -> {
            // Each poll advances the main looper by 100 ms so the list can lay out its rows before
            // it is searched for the group.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return Backend.findText(screen.findViewById(R.id.rv_user_label), "望京花园业主群") != null;
        });
        Backend.tap(screen.findViewById(R.id.rv_user_label), "望京花园业主群");
        Backend.idle(50);
        // Two picks, the neighbour from the search and the group from the list, give the
        // complete_num label formatted with "2".
        assertEquals(picker.getString(R.string.complete_num, "2"), picker.getRight1().getText().toString());

        picker.getRight1().performClick();
        assertTrue(picker.isFinishing());
        // The private conversation with 902 must hold exactly one message, a rich card titled with
        // the notice whose URL ends in the article id 51; group 71 must receive one message as
        // well.
        List<Message> sent = RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "902");
        assertEquals(1, sent.size());
        RichContentMessage card = (RichContentMessage) sent.get(0).getContent();
        assertEquals("关于小区停水的通知", card.getTitle());
        assertTrue(card.getUrl().endsWith("/article/51"));
        assertEquals(1, RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.GROUP, "71").size());

        NetRequest notices = new NetRequest("/article/notices");
        // Polls the server's notice list until article 51 reports countShares of 1; a list without
        // article 51 returns false and keeps the wait going.
        Backend.waitFor(() -> {
            JSONArray list = Backend.post(notices).getDataObj().getJSONArray("articles");
            for (int i = 0; i < list.length(); i++) {
                if ("51".equals(list.getJSONObject(i).getString("id"))) {
                    return list.getJSONObject(i).getInt("countShares") == 1;
                }
            }
            return false;
        });
    }

    @Test
    public void textSharedFromAnotherAppGoesToANeighbourAsText() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.idle(100);
        // Drops the intents started so far, so nextStarted below sees only what the ACTION_SEND
        // dispatch leads to.
        shadowOf(main).clearNextStartedActivities();
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TITLE, "停水").putExtra(Intent.EXTRA_TEXT, "周六停水，请储水");
        Robolectric.buildActivity(com.ixtelor.ejj.activity.IntentDispatchActivity.class, send).setup();
        Intent intent = nextStarted(main);
        assertEquals(ShareTargetActivity.class.getName(), intent.getComponent().getClassName());

        ShareTargetActivity picker = Robolectric.buildActivity(ShareTargetActivity.class, intent).setup().get();
        View list = picker.findViewById(R.id.rv_user_label);
        Backend.waitFor(() -> Backend.findText(list, "物业李经理") != null);
        Backend.tap(list, "物业李经理");
        picker.getRight1().performClick();
        List<Message> sent = RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "902");
        // The last private message to 902 is plain text, with the title and the text joined by a
        // single space.
        assertEquals("停水 周六停水，请储水", ((io.rong.message.TextMessage) sent.get(sent.size() - 1).getContent()).getContent());
    }
}
