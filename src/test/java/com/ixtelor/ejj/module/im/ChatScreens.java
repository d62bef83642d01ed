package com.ixtelor.ejj.module.im;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.base.utils.net.NetRequest;
import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.activity.MainActivity;

import org.robolectric.Robolectric;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * What the chat tests share: the app started and its chat tab opened for a logged-in user (that
 * connects the chat account), a message arriving from someone else, and a laid-out screen.
 */
public final class ChatScreens {

    private ChatScreens() {
    }

    /** Starts the app for the logged-in user and opens the chat tab. */
    public static MainActivity openChatTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.idle(200);
        main.findViewById(R.id.anim_chat).performClick();
        Backend.idle(500);
        return layout(main);
    }

    private static long lastSentTime;

    /**
     * A message from elsewhere into a conversation (private: the other user's id; group: the group id).
     * As a server stamps them, each is sent later than the one before, even within one millisecond.
     */
    public static void receive(Conversation.ConversationType type, String targetId, String senderId, MessageContent content) {
        Message message = Message.obtain(targetId, type, content);
        message.setSenderUserId(senderId);
        lastSentTime = Math.max(System.currentTimeMillis(), lastSentTime + 1);
        message.setSentTime(lastSentTime);
        RongIMClient.getInstance().receiveMessage(message);
    }

    /** The conversation screen, as IMHelper opens it. */
    public static Intent conversationIntent(String type, String targetId, String title) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.ixtelor.ejj/rong_conversation/" + type
                + "?targetId=" + targetId + "&title=" + Uri.encode(title)));
    }

    public static <T extends Activity> T layout(T activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 2400);
        return activity;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Posts a request as the logged-in user. */
    public static void post(String path, Object... params) throws Exception {
        NetRequest request = new NetRequest(path);
        for (int i = 0; i + 1 < params.length; i += 2) {
            request.addParam((String) params[i], String.valueOf(params[i + 1]));
        }
        Backend.post(request);
    }

    /** Whether a visible text view of the screen shows this text. */
    public static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
