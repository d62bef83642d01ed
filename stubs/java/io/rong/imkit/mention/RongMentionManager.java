/*
 * Stand-in for RongCloud IMKit's io.rong.imkit.mention.RongMentionManager (RongCloud's IM SDK cannot be
 * had). Part of the small in-memory IM replacement in stubs/java/io/rong; written from the app's callers.
 * Puts "@name " into the input of the open conversation and remembers who was mentioned, so that the
 * text message sent from that input carries a MentionedInfo with their ids. Typing "@" in a group asks
 * the app's IMentionedInputListener first, else offers the group members from the members provider.
 */
package io.rong.imkit.mention;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.UserInfo;

public class RongMentionManager {
    private static final RongMentionManager INSTANCE = new RongMentionManager();

    private IMentionedInputListener mentionedInputListener;
    private RongExtension extension;
    private final List<UserInfo> mentioned = new ArrayList<>();

    public static RongMentionManager getInstance() {
        return INSTANCE;
    }

    public void setMentionedInputListener(IMentionedInputListener listener) {
        mentionedInputListener = listener;
    }

    /** 会话界面的输入栏出现时登记，@ 的名字插入到它的输入框 */
    public void attach(RongExtension extension) {
        if (this.extension != extension) {
            mentioned.clear();
        }
        this.extension = extension;
    }

    public void detach(RongExtension extension) {
        if (this.extension == extension) {
            this.extension = null;
            mentioned.clear();
        }
    }

    /** 在输入框光标处插入 "@名字 "（光标前已有刚输入的 "@" 时只补名字） */
    public void mentionMember(UserInfo userInfo) {
        if (extension == null || userInfo == null || userInfo.getUserId() == null) {
            return;
        }
        EditText input = extension.getInputEditText();
        Editable text = input.getText();
        int cursor = input.getSelectionStart() < 0 ? text.length() : input.getSelectionStart();
        boolean atTyped = cursor > 0 && text.charAt(cursor - 1) == '@';
        text.insert(cursor, (atTyped ? "" : "@") + nameOf(userInfo) + " ");
        mentioned.add(userInfo);
    }

    /** @ 某个会话中的用户；该会话不是当前打开的会话时不做任何事 */
    public void mentionMember(Conversation.ConversationType conversationType, String targetId, String userId) {
        if (extension == null || userId == null || extension.getConversationType() != conversationType
                || targetId == null || !targetId.equals(extension.getTargetId())) {
            return;
        }
        UserInfo userInfo = RongIM.getInstance().getUserInfo(userId);
        mentionMember(userInfo != null ? userInfo : new UserInfo(userId, userId, null));
    }

    private static String nameOf(UserInfo userInfo) {
        return userInfo.getName() != null && !userInfo.getName().isEmpty() ? userInfo.getName() : userInfo.getUserId();
    }

    /** 发送前：文字中仍含 "@名字" 的用户组成 MentionedInfo（没有时为 null），并清空记录 */
    public MentionedInfo takeMentionedInfo(String text) {
        List<String> ids = new ArrayList<>();
        for (UserInfo user : mentioned) {
            if (text.contains("@" + nameOf(user)) && !ids.contains(user.getUserId())) {
                ids.add(user.getUserId());
            }
        }
        mentioned.clear();
        return ids.isEmpty() ? null : new MentionedInfo(MentionedInfo.MentionedType.PART, ids, null);
    }

    /** 群聊输入框中刚输入了 "@" */
    public void onMentionInput(final RongExtension extension) {
        if (mentionedInputListener != null
                && mentionedInputListener.onMentionedInput(extension.getConversationType(), extension.getTargetId())) {
            return;
        }
        // When no listener takes the "@" input, this stub lists the provider's members in a plain
        // dialog, whereas IMKit opens its own member-picking screen.
        RongIM.IGroupMembersProvider provider = RongIM.getInstance().getGroupMembersProvider();
        if (provider == null) {
            return;
        }
        provider.getGroupMembers(extension.getTargetId(), new RongIM.IGroupMemberCallback() {
            @Override
            public void onGetGroupMembersResult(final List<UserInfo> members) {
                if (members == null || members.isEmpty() || RongMentionManager.this.extension != extension) {
                    return;
                }
                CharSequence[] names = new CharSequence[members.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = nameOf(members.get(i));
                }
                new AlertDialog.Builder(extension.getContext()).setTitle("选择提醒的人")
                        .setItems(names, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mentionMember(members.get(which));
                            }
                        }).show();
            }
        });
    }
}
