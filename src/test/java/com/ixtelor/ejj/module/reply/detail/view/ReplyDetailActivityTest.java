/*
 * Robolectric test of replies at a tall screen size. One account publishes a post through the
 * DynamicDetailActivityTest helpers, and a second account replies to it, then replies to that
 * reply. The thread then opens in ReplyDetailActivity, where the test answers within it, likes the
 * first reply and deletes it. After every step, the stored replies are re-read from the server
 * with feed().
 */
package com.ixtelor.ejj.module.reply.detail.view;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.dynamic.detail.view.DynamicDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.ixtelor.ejj.module.dynamic.detail.view.DynamicDetailActivityTest.feed;
import static com.ixtelor.ejj.module.dynamic.event.publish.view.EventPublishActivityTest.find;
import static com.ixtelor.ejj.module.dynamic.detail.view.DynamicDetailActivityTest.open;
import static com.ixtelor.ejj.module.dynamic.detail.view.DynamicDetailActivityTest.publish;
import static com.ixtelor.ejj.module.dynamic.detail.view.DynamicDetailActivityTest.tapInPopup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Replies: to a post and to a reply, the reply thread, liking and deleting a reply.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class ReplyDetailActivityTest {

    /**
     * Started before the test and stopped after it.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The list row that shows this text (its layout_root). */
    private static View row(View root, String text) {
        // Climbs from the view showing the text to its nearest layout_root ancestor; the assert
        // gives a readable failure when the text is not shown at all.
        View view = find(root, text);
        assertNotNull("nothing shows " + text, view);
        while (view.getId() != R.id.layout_root) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static JSONArray replies(String feedId) throws Exception {
        // Only top-level replies are returned; a reply to a reply raises its parent's countReplies
        // instead of adding an entry.
        return feed(feedId).getJSONArray("replies");
    }

    @Test
    public void neighboursReplyAndTheThreadIsLikedAndDeleted() throws Exception {
        // The post is published as another account, and the test then logs in as the account that
        // replies to it.
        JSONObject post = publish(backend, "13900000902", "/feed/publish/say", "groupId", "2", "body", "周末有人打羽毛球吗");
        backend.login("13900000901");
        DynamicDetailActivity detail = open(post);
        EditText input = detail.findViewById(R.id.edt_input);
        input.setText("我去");
        detail.findViewById(R.id.layout_send).performClick();
        Backend.waitFor(() -> replies(post.getString("id")).length() == 1);
        // Lets the detail screen redraw after the server has the reply, before its row is looked
        // up.
        Backend.idle(100);

        // Pressing reply on the first reply's row aims the next send at that reply, so the server
        // count of replies to it becomes 1.
        row(detail.getWindow().getDecorView(), "我去").findViewById(R.id.layout_reply).performClick();
        input.setText("几点开始？");
        detail.findViewById(R.id.layout_send).performClick();
        Backend.waitFor(() -> replies(post.getString("id")).getJSONObject(0).getInt("countReplies") == 1);
        Backend.idle(100);

        row(detail.getWindow().getDecorView(), "我去").findViewById(R.id.tv_reply_all).performClick();
        Intent thread = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReplyDetailActivity.class.getName(), thread.getComponent().getClassName());
        ReplyDetailActivity replyDetail = Robolectric.buildActivity(ReplyDetailActivity.class, thread).setup().get();
        // Thread entries are shown as the sender's name, a full-width colon, and the text.
        Backend.waitFor(() -> find(replyDetail.getWindow().getDecorView(), "王主任：几点开始？") != null);

        // Tapping an entry in the thread makes it the reply target, so the new text raises the
        // first reply's count to 2.
        find(replyDetail.getWindow().getDecorView(), "王主任：几点开始？").performClick();
        ((EditText) replyDetail.findViewById(R.id.edt_input)).setText("下午三点");
        replyDetail.findViewById(R.id.layout_send).performClick();
        Backend.waitFor(() -> replies(post.getString("id")).getJSONObject(0).getInt("countReplies") == 2);
        assertNotNull(find(replyDetail.getWindow().getDecorView(), "王主任：下午三点"));

        // The like control in the thread screen likes the first reply itself, as its isLiked flag
        // on the server shows.
        replyDetail.findViewById(R.id.layout_like).performClick();
        Backend.waitFor(() -> replies(post.getString("id")).getJSONObject(0).getBoolean("isLiked"));
        assertEquals("1", ((TextView) replyDetail.findViewById(R.id.tv_like)).getText().toString());

        replyDetail.findViewById(R.id.layout_action).performClick();
        tapInPopup(replyDetail.getString(R.string.delete));
        // Deleting goes through the action popup and then the confirm dialog's right button; the
        // screen finishes with result code 1001, and the post is left with no top-level replies.
        ShadowDialog.getLatestDialog().findViewById(R.id.base_utils_dialog_right).performClick();
        Backend.waitFor(replyDetail::isFinishing);
        assertEquals(1001, shadowOf(replyDetail).getResultCode());
        assertEquals(0, replies(post.getString("id")).length());
    }
}
