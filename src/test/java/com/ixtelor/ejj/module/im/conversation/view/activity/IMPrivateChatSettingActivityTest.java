/*
 * Drives the private-chat settings screen and the conversation search through Robolectric, with a
 * backend started before and stopped after each test. The first test receives two messages, opens
 * the chat, and starts settings from the chat's right title-bar button. It then pins, mutes,
 * searches, clears, reports and blocks, checking each change in the IM client or on the backend.
 * The second test shows that while the profile has not loaded, the history-search and block rows
 * start nothing. The last two tests type keywords into the conversation search and wait for the
 * result list or the error layout.
 */
package com.ixtelor.ejj.module.im.conversation.view.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.base.utils.net.NetRequest;
import com.base.view.CleanEditText;
import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.ChatScreens;
import com.ixtelor.ejj.module.report.view.ReportActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Private chat settings (pin, do not disturb, search the history, clear messages, report, block)
 * and the search over all conversations.
 */
@RunWith(RobolectricTestRunner.class)
public class IMPrivateChatSettingActivityTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // Every test gets its own backend and logs in as the same seed user, so the conversations
        // received below belong to that user.
        backend = Backend.start();
        backend.login("13900000901");
        ChatScreens.openChatTab();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void pinMuteSearchAndClearAPrivateChat() throws Exception {
        // The two messages come from the same private peer. Further down, the history search must
        // find exactly one of them, using a keyword that occurs only in the second.
        ChatScreens.receive(Conversation.ConversationType.PRIVATE, "902", "902", TextMessage.obtain("电梯周五检修"));
        ChatScreens.receive(Conversation.ConversationType.PRIVATE, "902", "902", TextMessage.obtain("停车场周六清洗"));
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class,
                ChatScreens.conversationIntent("private", "902", "物业李经理")).setup().get();
        // Gives the chat screen's asynchronous loading time to finish before the title-bar button
        // is tapped.
        Backend.idle(300);
        chat.getRight1().performClick();
        // The settings screen is built from the intent the chat actually started, so it receives
        // exactly the extras the chat passes, such as the target id and title.
        Intent settingsIntent = shadowOf(chat).getNextStartedActivity();
        IMPrivateChatSettingActivity settings = Robolectric.buildActivity(IMPrivateChatSettingActivity.class, settingsIntent).setup().get();
        // The user-name view only counts as loaded once it shows the name the chat was opened
        // with. The rows below are tapped only after that.
        Backend.waitFor(() -> "物业李经理".equals(ChatScreens.text(settings.getWindow().getDecorView(), R.id.im_chat_user_name)));

        // Each row toggles its setting once from the untouched state, so one tap each is expected
        // to leave the chat pinned and muted. The IM client is queried directly to check this.
        settings.findViewById(R.id.layout_up_user_chat).performClick();
        settings.findViewById(R.id.layout_do_not_disturb).performClick();
        Conversation conversation = RongIMClient.getInstance().getConversation(Conversation.ConversationType.PRIVATE, "902");
        assertTrue(conversation.isTop());
        assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB,
                RongIMClient.getInstance().getConversationNotificationStatus(Conversation.ConversationType.PRIVATE, "902"));

        // The history-search screen is built from the intent that settings started, so it searches
        // this conversation.
        settings.findViewById(R.id.layout_find_chat_history).performClick();
        SearchConversationHistoryActivity history = Robolectric.buildActivity(SearchConversationHistoryActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        history.findViewById(R.id.layout_search).performClick();
        EditText keyword = ((CleanEditText) history.findViewById(R.id.edt_search)).getEditText();
        // A keyword that occurs in neither message must show the empty layout; the next keyword
        // occurs in one message only, so the list must hold 1 row.
        keyword.setText("周日");
        assertEquals(View.VISIBLE, history.findViewById(R.id.layout_search_none).getVisibility());
        keyword.setText("周六");
        RecyclerView found = history.findViewById(R.id.rv_user_search);
        assertEquals(1, found.getAdapter().getItemCount());

        // Clearing asks through a pop-up menu; the menu's action list is taken from the latest
        // pop-up window Robolectric recorded.
        settings.findViewById(R.id.layout_del_chat_history).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView actions = menu.getContentView().findViewById(R.id.rv_action);
        // A RecyclerView creates its rows only during layout, so without this measure and layout
        // pass getChildAt(0) would return null. The list gets a 480-pixel width and at most 800
        // pixels of height.
        actions.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        actions.layout(0, 0, 480, 800);
        // The first action row is the one that clears, which the following check confirms by
        // finding no history messages left for this peer.
        actions.getChildAt(0).performClick();
        assertTrue(RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "902").isEmpty());

        settings.findViewById(R.id.layout_report_user).performClick();
        // The report row must start the report screen; only the started component's class name is
        // compared.
        assertEquals(ReportActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.layout_block_user).performClick();
        // Blocking is checked on the backend: the test waits until the blacklist it returns
        // contains the peer's display name.
        Backend.waitFor(() -> Backend.post(new NetRequest("/user/blacks")).getDataObj().toString().contains("物业李经理"));
    }

    @Test
    public void searchAndBlockWaitForTheProfile() throws Exception {
        // the other user's account is gone, so the profile never loads
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class,
                ChatScreens.conversationIntent("private", "904", "老住户")).setup().get();
        Backend.idle(300);
        // Same path into settings as the first test, but for a peer whose profile never arrives.
        chat.getRight1().performClick();
        IMPrivateChatSettingActivity settings = Robolectric.buildActivity(IMPrivateChatSettingActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        Backend.idle(300);
        // getNextStartedActivity removes each intent it returns, so this loop empties the queue.
        // Without it, the final null check could see an intent started before the taps.
        while (shadowOf(settings).getNextStartedActivity() != null) {
            // permission requests at the start
        }

        settings.findViewById(R.id.layout_find_chat_history).performClick();
        settings.findViewById(R.id.layout_block_user).performClick();
        // With no profile loaded, neither tap may start a screen.
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void searchFindsPeopleAndGroupsAndOpensTheChat() throws Exception {
        // The search screen needs no extras; it searches over all of the logged-in user's
        // conversations.
        IMSearchConversationActivity search = Robolectric.buildActivity(IMSearchConversationActivity.class).setup().get();
        EditText input = ((CleanEditText) search.findViewById(R.id.edt_search)).getEditText();
        RecyclerView results = search.findViewById(R.id.rv_conversation);

        input.setText("没有这个人");
        // A keyword matching nobody must bring up the error layout rather than an empty list
        // alone.
        Backend.waitFor(() -> search.findViewById(R.id.layout_error).getVisibility() == View.VISIBLE);

        input.setText("业主");
        // This keyword matches exactly one group, so the test waits for a single row.
        Backend.waitFor(() -> results.getAdapter().getItemCount() == 1);
        // The result list gets rows only after a layout pass, so the screen is laid out before the
        // first row is tapped.
        ChatScreens.layout(search);
        results.getChildAt(0).performClick();
        Intent open = shadowOf(search).getNextStartedActivity();
        // The opened chat is addressed by a conversation URI whose title is the group name,
        // percent-encoded with Uri.encode, so the comparison holds for the non-ASCII name.
        assertEquals("rong://com.ixtelor.ejj/rong_conversation/group?targetId=71&title=" + Uri.encode("望京花园业主群"), open.getData().toString());
        // Opening the chat also finishes the search screen.
        assertTrue(search.isFinishing());
    }

    @Test
    public void aKeywordWithNoMatchReplacesTheLastKeywordsResults() throws Exception {
        IMSearchConversationActivity search = Robolectric.buildActivity(IMSearchConversationActivity.class).setup().get();
        EditText input = ((CleanEditText) search.findViewById(R.id.edt_search)).getEditText();
        RecyclerView results = search.findViewById(R.id.rv_conversation);
        // The error layout is kept so its visibility can be checked across the three searches.
        View error = search.findViewById(R.id.layout_error);

        input.setText("业主");
        Backend.waitFor(() -> results.getAdapter().getItemCount() == 1);
        // The longer keyword starts with the previous one but matches nothing. The old row must be
        // dropped, not kept next to the error layout.
        input.setText("业主没有这个群");
        Backend.waitFor(() -> error.getVisibility() == View.VISIBLE);
        // The count is 0, not the 1 row left over from the previous keyword.
        assertEquals(0, results.getAdapter().getItemCount());

        input.setText("业主");
        Backend.waitFor(() -> results.getAdapter().getItemCount() == 1);
        // Once results come back, the error layout is hidden as INVISIBLE (not GONE), which this
        // exact comparison depends on.
        assertEquals(View.INVISIBLE, error.getVisibility());
    }
}
