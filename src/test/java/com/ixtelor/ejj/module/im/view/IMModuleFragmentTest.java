/*
 * Checks the chat tab's header, list and badge against data built up in the backend. setUp starts
 * the backend, logs in and posts a welcome request so that a system notice exists. The test
 * switches accounts to publish a neighbourhood post, switches back, opens the tab and injects a
 * private and a group message. It then checks the marquee, the unread badge, the system header,
 * the conversation rows and what each tap starts. The badge total counts every unread item at the
 * moment it is read, so it is checked only after both messages have arrived.
 */
package com.ixtelor.ejj.module.im.view;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.activity.MainActivity;
import com.ixtelor.ejj.module.im.ChatScreens;
import com.ixtelor.ejj.module.im.systemMessage.view.activity.SystemMessageListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat tab: conversations with their last message and unread count, the header entries, the
 * unread badge on the tab.
 */
@RunWith(RobolectricTestRunner.class)
public class IMModuleFragmentTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        backend.login("13900000901");
        ChatScreens.post("/im/welcomeUser");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void chatTabListsConversationsHeaderAndUnreadBadge() throws Exception {
        // Publishing as a second account makes the post someone else's, so it can show in the
        // first account's marquee.
        backend.login("13900000902");
        ChatScreens.post("/feed/publish/say", "groupId", "2", "body", "楼下的快递柜修好了");
        // Switching back before opening the tab makes the tab load as the receiving account.
        backend.login("13900000901");
        MainActivity main = ChatScreens.openChatTab();
        // the neighbourhood's latest post runs in the marquee (/im/im_runHorses)
        RecyclerView marquee = main.findViewById(R.id.rv_community_marquee);
        Backend.waitFor(() -> marquee.getVisibility() == View.VISIBLE);
        // The marquee's rows only exist after a measure and layout, which the test drives by hand.
        ChatScreens.layout(main);
        assertEquals("楼下的快递柜修好了", ChatScreens.text(marquee.getChildAt(0), R.id.tv_title));
        ChatScreens.receive(Conversation.ConversationType.PRIVATE, "902", "902", TextMessage.obtain("明天停水"));
        ChatScreens.receive(Conversation.ConversationType.GROUP, "71", "902", TextMessage.obtain("业主大会改到周六"));
        // two chat messages, the two system notices (the welcome and the tips assistant's) and the
        // two community notices not read yet
        Backend.waitFor(() -> "6".equals(ChatScreens.text(main.getWindow().getDecorView(), R.id.tv_badge_chat)));
        ChatScreens.layout(main);
        View header = main.findViewById(R.id.layout_notice_system);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals("欢迎来到e家家，王主任", ChatScreens.text(header, R.id.tv_content));
        assertEquals("3", ChatScreens.text(main.getWindow().getDecorView(), R.id.tv_user_count_all));

        ListView list = main.findViewById(R.id.rc_list);
        // the sender's name comes from the user info provider (/chat/info)
        Backend.waitFor(() -> "物业李经理: 业主大会改到周六".equals(ChatScreens.text(ChatScreens.layout(main).getWindow().getDecorView(), R.id.rc_conversation_content)));
        ChatScreens.layout(main);
        // Row 1 is the group conversation, which holds the newer message and one unread; row 2 is
        // the private conversation, titled with the sender's name.
        View newest = list.getChildAt(1);
        assertEquals("物业李经理", ChatScreens.text(list.getChildAt(2), R.id.rc_conversation_title));
        assertEquals("1", ChatScreens.text(newest, R.id.rc_unread_message));
        assertEquals("明天停水", ChatScreens.text(list.getChildAt(2), R.id.rc_conversation_content));

        header.performClick();
        assertEquals(SystemMessageListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Opening the private conversation starts the chat screen with the sender's id as the
        // targetId query parameter of the intent's data. Its one message counts as read, so the
        // badge drops from 6 to 5.
        list.performItemClick(list.getChildAt(2), 2, 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("902", open.getData().getQueryParameter("targetId"));
        Backend.waitFor(() -> "5".equals(ChatScreens.text(main.getWindow().getDecorView(), R.id.tv_badge_chat)));
    }
}
