/*
 * Exercises DynamicDetailActivity on posts created through the API. publish logs in the author and
 * sends the publish request, open starts the detail screen from the returned post JSON, and feed
 * reads the post back from /feed, so each action is checked on the server and not only on screen.
 * Each test publishes as one account and, where a neighbour acts, logs in as the other account
 * before opening. Login switches the current account for all later requests, so the order of
 * publish, login and open matters.
 */
package com.ixtelor.ejj.module.dynamic.detail.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.base.utils.net.NetRequest;
import com.base.view.CleanEditText;
import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.dynamic.event.publish.view.EventPublishActivityTest;
import com.ixtelor.ejj.module.user.search.view.UserSearchActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Post detail: a neighbour's post is liked and unliked, followed and shared, as the screen does it.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicDetailActivityTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Publishes a post as this user (the request the publish screen sends) and returns its data. */
    public static JSONObject publish(Backend backend, String mobile, String path, String... params) throws Exception {
        backend.login(mobile);
        NetRequest request = new NetRequest(path);
        for (int i = 0; i < params.length; i += 2) {
            request.addParam(params[i], params[i + 1]);
        }
        return Backend.post(request).getDataObj();
    }

    /**
     * Returns the data object /feed gives for that id; the tests call it repeatedly inside waits
     * until the server reflects an action.
     */
    public static JSONObject feed(String id) throws Exception {
        NetRequest request = new NetRequest("/feed");
        request.addParam("feedId", id);
        return Backend.post(request).getDataObj();
    }

    public static DynamicDetailActivity open(JSONObject post) throws Exception {
        Bundle bundle = new Bundle();
        // The post goes in as a JSON string under the key Dynamic, inside the Bundle extra.
        bundle.putString("Dynamic", post.toString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class).putExtra("Bundle", bundle);
        DynamicDetailActivity activity = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
        Backend.idle(300);
        Backend.idle(300);
        // the passed post shows at once; the server's copy has replaced it (and its rows) when the
        // loading dialog is gone, and a tap on a row replaced later goes nowhere
        Backend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    /** Taps the view showing this text in the latest popup window. */
    public static void tapInPopup(String text) throws Exception {
        // A short idle lets the popup appear first. The text is searched for in the popup's
        // content view, and the first ancestor with a click listener is clicked, because the text
        // can sit inside a clickable row.
        Backend.idle(50);
        View root = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View view = EventPublishActivityTest.find(root, text);
        assertNotNull("popup shows no " + text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    @Test
    public void neighbourLikesFollowsAndSharesAPost() throws Exception {
        // Account 902 posts in group 2 and account 901 acts on the post, so the likes, follows and
        // shares come from a neighbour and not from the author.
        JSONObject post = publish(backend, "13900000902", "/feed/publish/say", "groupId", "2", "body", "电梯修好了");
        backend.login("13900000901");
        final DynamicDetailActivity detail = open(post);
        assertEquals("电梯修好了", ((TextView) detail.findViewById(R.id.tv_body)).getText().toString());

        detail.findViewById(R.id.layout_like).performClick();
        // The like is confirmed on the server before the screen's count is read as 1; the second
        // tap then unlikes, bringing the server count back to 0.
        Backend.waitFor(() -> feed(post.getString("id")).getInt("countLikes") == 1);
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_like_count)).getText().toString());
        detail.findViewById(R.id.layout_like).performClick();
        Backend.waitFor(() -> feed(post.getString("id")).getInt("countLikes") == 0);

        // The collect item in the action popup follows the post, which the server then reports as
        // isFollowed.
        detail.findViewById(R.id.layout_action).performClick();
        tapInPopup(detail.getString(R.string.collect));
        Backend.waitFor(() -> feed(post.getString("id")).getBoolean("isFollowed"));

        // The view returned by getRight1 opens a popup with the share grid; position 1 is clicked
        // with its own view, and the server's share count must reach 1.
        detail.getRight1().performClick();
        View share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        GridView grid = share.findViewById(R.id.gv_share);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Backend.waitFor(() -> feed(post.getString("id")).getInt("countShares") == 1);
    }

    @Test
    public void neighbourVotesInAPoll() throws Exception {
        // The poll has two options and a far-off expiry, so it is still open when account 901
        // votes.
        JSONObject post = publish(backend, "13900000902", "/feed/publish/poll", "groupId", "1", "subject", "装哪种路灯",
                "body", "大家选一选", "options", "[\"暖光\",\"白光\"]", "expiredDate", "2099-01-01", "expiredTime", "20:00");
        backend.login("13900000901");
        DynamicDetailActivity detail = open(post);
        RecyclerView options = detail.findViewById(R.id.rv_vote);
        assertEquals(2, options.getAdapter().getItemCount());

        // The option at position 1 is selected first and the vote button then sends it; afterwards
        // the server counts 1 user on that option, and the vote button is hidden.
        options.findViewHolderForAdapterPosition(1).itemView.performClick();
        detail.findViewById(R.id.layout_action_vote).performClick();
        Backend.waitFor(() -> feed(post.getString("id")).getJSONObject("poll").getBoolean("isPolled"));
        JSONObject poll = feed(post.getString("id")).getJSONObject("poll");
        assertEquals(1, poll.getJSONArray("options").getJSONObject(1).getInt("countUsers"));
        assertEquals(View.GONE, detail.findViewById(R.id.layout_action_vote).getVisibility());
    }

    @Test
    public void authorNamesWhoSolvedAHelpRequest() throws Exception {
        // The author opens their own help post, so the solve actions are tried as the author.
        JSONObject post = publish(backend, "13900000901", "/feed/publish/help", "groupId", "4", "body", "谁有梯子借用一下", "bonus", "0");
        DynamicDetailActivity detail = open(post);
        detail.findViewById(R.id.layout_action_solve).performClick();
        tapInPopup(detail.getString(R.string.title_dynamic_action_solve_user));
        // Naming a solver goes through UserSearchActivity, which is started for a result.
        Intent pick = shadowOf(detail).getNextStartedActivity();
        assertEquals(UserSearchActivity.class.getName(), pick.getComponent().getClassName());

        UserSearchActivity search = Robolectric.buildActivity(UserSearchActivity.class, pick).setup().get();
        EditText keyword = ((CleanEditText) search.findViewById(R.id.edt_search)).getEditText();
        keyword.setText("李经理");
        // The search runs on the keyboard's search action; there is no separate search button.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView users = search.findViewById(R.id.rv_user);
        Backend.waitFor(() -> users.getAdapter().getItemCount() == 1);
        Backend.idle(50);
        users.findViewHolderForAdapterPosition(0).itemView.performClick();
        search.findViewById(R.id.layout_submit).performClick();
        // The search screen's result is handed back to the detail screen by hand, because
        // activities built separately under Robolectric do not pass results to each other.
        shadowOf(detail).receiveResult(pick, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());

        Backend.waitFor(() -> feed(post.getString("id")).getJSONObject("solve").getBoolean("isSolved"));
        // The solver is the account found by searching 李经理, whose name shows as 物业李经理.
        assertEquals("物业李经理", feed(post.getString("id")).getJSONObject("solve").getString("solver"));
        assertEquals(View.GONE, detail.findViewById(R.id.layout_action_solve).getVisibility());
    }

    @Test
    public void authorEndsAHelpRequestThenDeletesIt() throws Exception {
        JSONObject post = publish(backend, "13900000901", "/feed/publish/help", "groupId", "4", "body", "找人拼车去机场", "bonus", "0");
        DynamicDetailActivity detail = open(post);
        detail.findViewById(R.id.layout_action_solve_finish).performClick();
        // The right button of the confirmation dialog confirms ending the request; the server then
        // names its state 已结束.
        ShadowDialog.getLatestDialog().findViewById(R.id.base_utils_dialog_right).performClick();
        Backend.waitFor(() -> "已结束".equals(feed(post.getString("id")).getJSONObject("solve").getString("stateName")));

        detail.findViewById(R.id.layout_action).performClick();
        tapInPopup(detail.getString(R.string.delete));
        ShadowDialog.getLatestDialog().findViewById(R.id.base_utils_dialog_right).performClick();
        // Deleting finishes the screen with result code 1001 for its caller, and the post is gone:
        // /feed now answers 404.
        Backend.waitFor(detail::isFinishing);
        assertEquals(1001, shadowOf(detail).getResultCode());
        NetRequest request = new NetRequest("/feed");
        request.addParam("feedId", post.getString("id"));
        assertEquals(404, Backend.post(request).getCode());
    }
}
