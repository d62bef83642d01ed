/*
 * Exercises the conversation screen through the chat client. setUp logs in and opens the chat tab
 * first, so the chat account is connected before any conversation opens. Tests feed incoming
 * messages with ChatScreens.receive, open a conversation from its view intent, type and send, and
 * read the client's history to check what was stored; menus are reached by laying out the screen
 * and long-pressing a row's content view. Other tests send a photo, a short video and a place
 * through the "+" panel, returning results to the screen as the pickers would, and check how image
 * and join-request messages show and what a tap on them starts.
 */
package com.ixtelor.ejj.module.im.conversation.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.net.Uri;

import com.ixtelor.ejj.module.im.location.IMSearchLocationActivity;
import com.ixtelor.ejj.module.im.utils.message.IMVideoMessage;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.ChatScreens;
import com.ixtelor.ejj.module.im.group.view.activity.GroupMemberMentionedActivity;
import com.ixtelor.ejj.module.im.group.view.activity.IMGroupJoinExamineActivity;
import com.ixtelor.ejj.module.im.utils.message.GroupJoinExamineMessage;
import com.ixtelor.ejj.module.media.view.photo.view.PictureExternalPreviewActivity;
import com.ixtelor.ejj.module.media.view.video.activity.VideoViewActivity;
import com.ixtelor.ejj.module.im.utils.message.TextReplyMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A conversation: sending, the long-press menu (copy, delete, recall within two minutes, reply in
 * groups) and mentioning a group member.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        backend.login("13900000901");
        // Opening the chat tab connects the chat account, which the conversations opened below
        // need.
        ChatScreens.openChatTab();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Builds the screen from the same intent the app uses, then idles so its history has loaded
     * before rows are read.
     */
    private static ConversationActivity open(String type, String targetId, String title) throws Exception {
        ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class,
                ChatScreens.conversationIntent(type, targetId, title)).setup().get();
        Backend.idle(300);
        return activity;
    }

    /**
     * Fills the input and taps send; the screen is expected to clear the input afterwards.
     */
    private static void send(ConversationActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.rc_edit_text)).setText(text);
        activity.findViewById(R.id.rc_send_toggle).performClick();
    }

    /** Long-presses the message at this position and returns the menu. */
    private static View longPress(ConversationActivity activity, int position) {
        // A ListView creates its child rows only after measure and layout, hence the layout first;
        // subtracting the first visible position turns an adapter position into a child index,
        // e.g. position 2 with position 0 on top is child 2.
        ListView list = ChatScreens.layout(activity).findViewById(R.id.rc_message_list);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        ((ViewGroup) row.findViewById(R.id.rc_content)).getChildAt(0).performLongClick();
        // The menu is the activity's popup window, so the returned view is whatever the latest
        // long-press built.
        return activity.popupWindow.getContentView();
    }

    private static List<Message> history(Conversation.ConversationType type, String targetId) {
        // Reads what the client stored, oldest first, independent of what the screen shows.
        return RongIMClient.getInstance().getHistoryMessages(type, targetId);
    }

    @Test
    public void sendCopyDeleteAndRecallInPrivateChat() throws Exception {
        // Received before the screen opens, so history holds it at index 0 and the two sent
        // messages at 1 and 2.
        ChatScreens.receive(Conversation.ConversationType.PRIVATE, "902", "902", TextMessage.obtain("明天停水"));
        ConversationActivity activity = open("private", "902", "物业李经理");
        send(activity, "收到，谢谢");
        send(activity, "几点恢复？");
        List<Message> messages = history(Conversation.ConversationType.PRIVATE, "902");
        assertEquals(3, messages.size());
        assertEquals("几点恢复？", ((TextMessage) messages.get(2).getContent()).getContent());
        assertEquals("", ((EditText) activity.findViewById(R.id.rc_edit_text)).getText().toString());

        View menu = longPress(activity, 0);
        // Reply is a group feature, so the private chat's menu hides it.
        assertEquals(View.GONE, menu.findViewById(R.id.btn_reply).getVisibility());
        menu.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("明天停水", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Recalling the latest sent message replaces it in place with a notice, so the history
        // still has three entries and index 2 changes type.
        longPress(activity, 2).findViewById(R.id.btn_undo).performClick();
        assertTrue(history(Conversation.ConversationType.PRIVATE, "902").get(2).getContent() instanceof InformationNotificationMessage);

        // Deleting the first sent message removes it, leaving two entries with the received one
        // still first.
        longPress(activity, 1).findViewById(R.id.btn_del).performClick();
        messages = history(Conversation.ConversationType.PRIVATE, "902");
        assertEquals(2, messages.size());
        assertEquals("明天停水", ((TextMessage) messages.get(0).getContent()).getContent());
    }

    @Test
    public void recallIsOfferedOnlyWithinTwoMinutes() throws Exception {
        ConversationActivity activity = open("private", "902", "物业李经理");
        send(activity, "在吗");
        assertEquals(View.VISIBLE, longPress(activity, 0).findViewById(R.id.btn_undo).getVisibility());
        // Moving the sent time back by 121000 ms, one second past two minutes, puts the message
        // outside the recall limit; the next long-press builds a new menu that hides recall.
        history(Conversation.ConversationType.PRIVATE, "902").get(0).setSentTime(System.currentTimeMillis() - 2 * 60 * 1000 - 1000);
        assertEquals(View.GONE, longPress(activity, 0).findViewById(R.id.btn_undo).getVisibility());
    }

    @Test
    public void groupMemberIsMentionedAndMessageReplied() throws Exception {
        // The member's message arrives first, so it is row 0 of the group's list.
        ChatScreens.receive(Conversation.ConversationType.GROUP, "71", "902", TextMessage.obtain("周六开业主大会"));
        ConversationActivity activity = open("group", "71", "望京花园业主群");

        // typing "@" picks a member from the group's list (the user is not offered himself)
        ((EditText) activity.findViewById(R.id.rc_edit_text)).append("@");
        // Appending "@" starts the member picker instead of sending anything.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupMemberMentionedActivity.class.getName(), pick.getComponent().getClassName());
        GroupMemberMentionedActivity members = Robolectric.buildActivity(GroupMemberMentionedActivity.class, pick).setup().get();
        ListView memberList = members.findViewById(R.id.lv_mentioned_member);
        // The wait ends only when the picker's list holds a single member.
        Backend.waitFor(() -> memberList.getAdapter().getCount() == 1);
        // Laid out so the list has a child view for the item click.
        ChatScreens.layout(members);
        memberList.performItemClick(memberList.getChildAt(0), 0, 0);
        // Only the result code is returned; the picked member reaches the conversation by other
        // means than this intent.
        shadowOf(activity).receiveResult(pick, shadowOf(members).getResultCode(), null);
        // The input already holds the mention text, so appending the question gives "@<name> 几点？".
        send(activity, ((EditText) activity.findViewById(R.id.rc_edit_text)).getText() + "几点？");
        Message mention = history(Conversation.ConversationType.GROUP, "71").get(1);
        assertEquals("@物业李经理 几点？", ((TextMessage) mention.getContent()).getContent());
        // Besides the visible text, the message carries the member id in its mention data.
        assertTrue(mention.getContent().getMentionedInfo().mentions("902"));

        // reply to the member's message
        longPress(activity, 0).findViewById(R.id.btn_reply).performClick();
        // Waits until the reply preview is shown, so the next send goes out as a reply to the
        // long-pressed message.
        Backend.waitFor(() -> activity.findViewById(R.id.tv_reply_content).isShown());
        send(activity, "好的");
        // Index 2 follows the received message and the mention; a reply is stored as its own
        // message type holding the quoted text.
        TextReplyMessage reply = (TextReplyMessage) history(Conversation.ConversationType.GROUP, "71").get(2).getContent();
        assertEquals("好的", reply.getContent());
        assertEquals("周六开业主大会", reply.getReplyContent());
    }

    /** Taps the plugin with this title in the "+" panel and returns what it started. */
    private static Intent plugin(ConversationActivity activity, String title) {
        // Drains earlier started intents so the one returned below comes from this tap.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // earlier requests (permissions asked at the start)
        }
        activity.findViewById(R.id.rc_plugin_toggle).performClick();
        ViewGroup plugins = activity.findViewById(R.id.rc_plugin_layout);
        // Each child of the panel is read as a TextView and matched by its title; a title that
        // matches nothing starts nothing, and the method returns null.
        for (int i = 0; i < plugins.getChildCount(); i++) {
            if (title.equals(((TextView) plugins.getChildAt(i)).getText().toString())) {
                plugins.getChildAt(i).performClick();
            }
        }
        Intent started;
        // Permission requests are skipped until a real start or the end of the queue, which gives
        // null.
        do {
            started = shadowOf(activity).getNextStartedActivity();
        } while (started != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(started.getAction()));
        return started;
    }

    @Test
    public void photoShortVideoAndPlaceAreSent() throws Exception {
        // Granted up front so the plugins go on to their pickers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ConversationActivity activity = open("private", "902", "物业李经理");

        // The picker's answer is simulated with a one-item selection list that points at a
        // four-byte file.
        Intent pickImage = plugin(activity, "图片");
        LocalMedia photo = new LocalMedia();
        photo.setPath(file("photo.png").getAbsolutePath());
        shadowOf(activity).receiveResult(pickImage, Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(Collections.singletonList(photo))));

        // off WiFi the first tap only warns about mobile data; the next one opens the picker
        assertEquals(null, plugin(activity, activity.getString(R.string.im_title_short_video)));
        assertEquals(activity.getString(R.string.no_wifi_tips), ShadowToast.getTextOfLatestToast());
        Intent pickVideo = plugin(activity, activity.getString(R.string.im_title_short_video));
        LocalMedia video = new LocalMedia();
        video.setPath(file("clip.mp4").getAbsolutePath());
        // The video mime type makes the selection go out as a video message rather than as an
        // image.
        video.setMimeType(PictureMimeType.ofVideo());
        shadowOf(activity).receiveResult(pickVideo, Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(Collections.singletonList(video))));
        // Waits for the photo and the video, since the video is sent only after an upload to the
        // test server.
        Backend.waitFor(() -> history(Conversation.ConversationType.PRIVATE, "902").size() == 2);

        Intent pickPlace = plugin(activity, activity.getString(R.string.screens_im_title_location));
        // The place screen is built from the plugin's intent; the idle lets it find a place before
        // its right button confirms one.
        IMSearchLocationActivity search = Robolectric.buildActivity(IMSearchLocationActivity.class, pickPlace).setup().get();
        Backend.idle(1000);
        search.getRight1().performClick();
        shadowOf(activity).receiveResult(pickPlace, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());

        List<Message> messages = history(Conversation.ConversationType.PRIVATE, "902");
        // The photo message keeps the local file's URI.
        assertEquals(Uri.fromFile(new File(photo.getPath())), ((ImageMessage) messages.get(0).getContent()).getLocalUri());
        IMVideoMessage sent = (IMVideoMessage) messages.get(1).getContent();
        // The video's thumbnail URL points at the test server, which shows it was uploaded there.
        assertTrue(sent.getImageUrl().startsWith(backend.server.getAddress()));
        // The place goes out as rich content linking to a map marker.
        assertTrue(((RichContentMessage) messages.get(2).getContent()).getUrl().startsWith("https://uri.amap.com/marker"));

        // a tap on the sent video plays it
        ListView list = ChatScreens.layout(activity).findViewById(R.id.rc_message_list);
        ((ViewGroup) list.getChildAt(1).findViewById(R.id.rc_content)).getChildAt(0).performClick();
        // Child 1 is the video row, the second message in history.
        assertEquals(VideoViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Four arbitrary bytes are enough here: the test checks paths and what is sent, not what the
     * media contain.
     */
    private static File file(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        return file;
    }

    @Test
    public void imageAndJoinRequestMessagesShowThroughTheirProviders() throws Exception {
        // The same URI serves as thumbnail and full image.
        ChatScreens.receive(Conversation.ConversationType.GROUP, "71", "902",
                ImageMessage.obtain(Uri.parse("http://127.0.0.1/p/1.png"), Uri.parse("http://127.0.0.1/p/1.png")));
        // The join request is built from JSON bytes, the form in which a message's content is
        // decoded.
        ChatScreens.receive(Conversation.ConversationType.GROUP, "71", "902", new GroupJoinExamineMessage(
                "{\"content\":\"张三申请加入本群\",\"groupId\":\"71\",\"groupName\":\"望京花园业主群\",\"noticeId\":\"5\"}".getBytes("UTF-8")));
        ConversationActivity activity = open("group", "71", "望京花园业主群");
        ListView list = ChatScreens.layout(activity).findViewById(R.id.rc_message_list);

        // Rows follow the order received: the image first, the join request second.
        View image = ((ViewGroup) list.getChildAt(0).findViewById(R.id.rc_content)).getChildAt(0);
        assertTrue(image.findViewById(R.id.img_content) instanceof ImageView);
        image.performClick();
        // Tapping an image opens the preview screen.
        assertEquals(PictureExternalPreviewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        View join = ((ViewGroup) list.getChildAt(1).findViewById(R.id.rc_content)).getChildAt(0);
        assertEquals("张三申请加入本群", ChatScreens.text(join, R.id.tv_content));
        assertEquals("望京花园业主群", ChatScreens.text(join, R.id.tv_group));
        join.performClick();
        // Tapping a join request opens the screen for reviewing it.
        assertEquals(IMGroupJoinExamineActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
