/*
 * Robolectric tests of the notice screens against a local Backend started for each test. Each test
 * logs in, reaches a screen either from the chat tab, from a conversation or directly, waits until
 * its list holds enough rows, taps a row, and checks both the started intent and the server state.
 * The server is read through Backend.post, such as notices for the read flags and
 * /tips/get/setting for saved reminder times. Rows are counted through the list's adapter, which
 * also counts a refresh row and a footer.
 */
package com.ixtelor.ejj.module.im.notification.view.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.base.utils.net.NetRequest;
import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.activity.MainActivity;
import com.ixtelor.ejj.module.im.ChatScreens;
import com.ixtelor.ejj.module.im.conversation.view.activity.ConversationActivity;
import com.ixtelor.ejj.module.im.group.view.activity.IMGroupJoinExamineActivity;
import com.ixtelor.ejj.module.im.robot.view.MyTipsNoticeSettingActivity;
import com.ixtelor.ejj.module.im.systemMessage.view.activity.SystemMessageListActivity;
import com.ixtelor.ejj.module.user.info.view.UserInfoActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Notifications: the community notices, the system messages, the reminder settings (from a chat
 * with the tips assistant).
 */
@RunWith(RobolectricTestRunner.class)
public class IMNotificationActivityTest {

    /**
     * Set in setUp and stopped in tearDown.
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

    /**
     * Each call goes through ChatScreens.layout again, so a waitFor condition built on it reads
     * the list afresh on every poll.
     */
    private static RecyclerView laidOut(android.app.Activity activity, int id) {
        return ChatScreens.layout(activity).findViewById(id);
    }

    /**
     * Posts to the given notice path and returns the "notices" array of the response's data, where
     * each entry carries fields such as isRead and groupId.
     */
    private static JSONArray notices(String path) throws Exception {
        return Backend.post(new NetRequest(path)).getDataObj().getJSONArray("notices");
    }

    @Test
    public void communityNoticesAreListedAndReadOnTap() throws Exception {
        backend.login("13900000901");
        MainActivity main = ChatScreens.openChatTab();
        main.findViewById(R.id.layout_notice_community).performClick();
        IMNotificationActivity notices = Robolectric.buildActivity(IMNotificationActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // the list's wrapper counts its refresh row and footer too: two notices make four rows
        Backend.waitFor(() -> laidOut(notices, R.id.rv_notification_message).getAdapter().getItemCount() >= 4);
        Backend.idle(100);
        RecyclerView list = laidOut(notices, R.id.rv_notification_message);
        View first = null;
        // The loop has no upper bound: it finds the first child with a title and relies on such a
        // row being on screen, since getChildAt past the end returns null and the loop then
        // throws.
        for (int i = 0; first == null; i++) {
            first = list.getChildAt(i).findViewById(R.id.tv_title) != null ? list.getChildAt(i) : null;
        }
        assertEquals("社区冬季消防安全提示", ChatScreens.text(first, R.id.tv_title));

        first.performClick();
        // Tapping a notice marks it read on the server asynchronously, so the first notice's flag
        // is polled.
        Backend.waitFor(() -> notices("/notice/community").getJSONObject(0).getBoolean("isRead"));
        Intent web = shadowOf(notices).getNextStartedActivity();
        // The preview URL is the test server's own address plus the article path, so it changes
        // with the server the Backend started.
        assertEquals(backend.server.getAddress() + "/article/52", web.getBundleExtra("Bundle").getString("PreviewUrl"));
    }

    @Test
    public void systemMessagesListJoinRequestsAndWelcome() throws Exception {
        backend.login("13900000901");
        // The owner posts the welcome and sets group 71's config state to 1. The second account
        // then leaves group 71 and asks to join again, which leaves the owner a join-request
        // notice.
        ChatScreens.post("/im/welcomeUser");
        ChatScreens.post("/im/group_update_config", "groupId", "71", "state", 1);
        backend.login("13900000902");
        ChatScreens.post("/im/group_user_quit", "groupId", "71");
        ChatScreens.post("/group/add/user", "groupId", "71");
        backend.login("13900000901");

        SystemMessageListActivity messages = Robolectric.buildActivity(SystemMessageListActivity.class).setup().get();
        // as above: the join request and the welcome, between the refresh row and the footer
        Backend.waitFor(() -> laidOut(messages, R.id.lrv_list).getAdapter().getItemCount() >= 4);
        RecyclerView list = laidOut(messages, R.id.lrv_list);
        // Child 0 is the refresh row, so child 1 is the first message.
        list.getChildAt(1).performClick();
        Intent examine = shadowOf(messages).getNextStartedActivity();
        assertEquals(IMGroupJoinExamineActivity.class.getName(), examine.getComponent().getClassName());
        // The request is read before the read flag is awaited; only its groupId is checked.
        JSONObject request = notices("/notice/system").getJSONObject(0);
        Backend.waitFor(() -> notices("/notice/system").getJSONObject(0).getBoolean("isRead"));
        assertEquals("71", request.getString("groupId"));
        // the review page finds the request from the notice
        IMGroupJoinExamineActivity review = Robolectric.buildActivity(IMGroupJoinExamineActivity.class, examine).setup().get();
        // The review screen is built from the intent the tap started, and it must show the
        // requesting member.
        Backend.waitFor(() -> ChatScreens.shows(ChatScreens.layout(review).getWindow().getDecorView(), "物业李经理"));
    }

    @Test
    public void tipsAssistantsNoticeOpensItsProfile() throws Exception {
        backend.login("13900000901");
        MainActivity main = ChatScreens.openChatTab();
        // The system-notice entry on the chat tab appears only once there is a message, so the
        // test waits for it to become visible before clicking.
        Backend.waitFor(() -> main.findViewById(R.id.layout_notice_system).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.layout_notice_system).performClick();
        SystemMessageListActivity messages = Robolectric.buildActivity(SystemMessageListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // At least three rows: one message plus the refresh row and the footer.
        Backend.waitFor(() -> laidOut(messages, R.id.lrv_list).getAdapter().getItemCount() >= 3);
        laidOut(messages, R.id.lrv_list).getChildAt(1).performClick();
        Intent profile = shadowOf(messages).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        // The profile intent's extras must mention the assistant's id; the printed extras are the
        // failure message.
        assertTrue(String.valueOf(profile.getExtras()), String.valueOf(profile.getExtras()).contains("900"));
    }

    @Test
    public void reminderTimesAreSaved() throws Exception {
        backend.login("13900000901");
        // a chat with the tips assistant offers its reminder settings
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class,
                ChatScreens.conversationIntent("private", "900", "提醒助手")).setup().get();
        Backend.idle(300);
        chat.getRight1().performClick();
        // The title bar's right button opens a popup, and its settings button starts the reminder
        // settings screen.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_setting_notice).performClick();
        MyTipsNoticeSettingActivity settings = Robolectric.buildActivity(MyTipsNoticeSettingActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        // Waits for the loaded weather time, seven o'clock, to appear before anything is changed.
        Backend.waitFor(() -> ChatScreens.text(settings.getWindow().getDecorView(), R.id.tv_time_weather).endsWith("07:00"));

        settings.findViewById(R.id.layout_weather).performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((NumberPicker) picker.getContentView().findViewById(R.id.picker_content_1)).setValue(1);
        ((NumberPicker) picker.getContentView().findViewById(R.id.picker_content_2)).setValue(6);
        picker.getContentView().findViewById(R.id.base_utils_pop_sure).performClick();
        // Saving is asynchronous, so the server's setting is polled until the new time is there.
        Backend.waitFor(() -> "06:00".equals(Backend.post(new NetRequest("/tips/get/setting")).getDataObj().optString("weatherTime")));
        JSONObject saved = Backend.post(new NetRequest("/tips/get/setting")).getDataObj();
        assertEquals(1, saved.getInt("weatherAdvance"));
        // The label joins the day-before string resource, two spaces and the time.
        assertEquals(settings.getString(R.string.cls_tips_day_before) + "  06:00", ChatScreens.text(settings.getWindow().getDecorView(), R.id.tv_time_weather));
    }
}
