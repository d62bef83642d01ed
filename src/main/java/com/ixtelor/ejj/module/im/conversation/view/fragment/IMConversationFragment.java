/*
 * Wraps the IMKit conversation screen with a reply mode kept in four fields: the answered name,
 * content and user id, plus a pending mention. setReplyContentView sets or clears that state, and
 * refreshReplyView mirrors it into the bar that onCreateView injects. A reply set before the view
 * exists is shown once the bar is built. onSendToggleClick branches on that state, and when a
 * reply send fails it puts the text, the reply and the mention back.
 */
package com.ixtelor.ejj.module.im.conversation.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.base.utils.BaseUtils;
import com.base.utils.ToastHelper;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.utils.message.TextReplyMessage;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;

/**
 * 会话界面
 * The chat screen of ConversationActivity: the IMKit conversation plus a reply bar above the input.
 * While a reply is set (long-press menu "reply"), the next send is a TextReplyMessage quoting the
 * answered message and mentioning its sender; otherwise sending is the IMKit default text message.
 */
public class IMConversationFragment extends ConversationFragment {

    private View layout_reply;
    private TextView tv_reply_content;

    /**
     * A reply is active exactly when replyName is non-empty. replyContent may stay null and is
     * then shown as an empty string.
     */
    private String replyName, replyContent, replyUserId;
    /**
     * 由会话页设置的 @ 信息，随下一条消息发出
     */
    private MentionedInfo mentionedInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // The reply bar goes right above the input bar, in the same parent.
        layout_reply = inflater.inflate(R.layout.im_conversation_reply_bar, (ViewGroup) root, false);
        tv_reply_content = (TextView) layout_reply.findViewById(R.id.tv_reply_content);
        layout_reply.findViewById(R.id.img_reply_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the bar cancels the reply and also drops any pending mention, since an
                // empty name clears all four fields.
                setReplyContentView(null, null, null);
            }
        });
        // Inserting at the extension's own index places the bar before it in the parent's child
        // order, and the extension moves one slot later.
        ViewGroup parent = (ViewGroup) mRongExtension.getParent();
        parent.addView(layout_reply, parent.indexOfChild(mRongExtension));
        // Shows a reply that was set before the view existed, when refreshReplyView returned early
        // because the bar was still null.
        refreshReplyView();
        return root;
    }

    /**
     * 设置下一条消息的 @ 信息
     */
    public void setMentionedInfo(MentionedInfo mentionedInfo) {
        // Only the reply path reads this value, as a fallback when the typed text carries no
        // mention. A plain send and a cancelled reply both discard it.
        this.mentionedInfo = mentionedInfo;
    }

    /**
     * 设置回复内容；名称为空时取消回复
     *
     * @param replyName    被回复人名称
     * @param replyContent 被回复的内容
     * @param replyUserId  被回复人
     */
    public void setReplyContentView(String replyName, String replyContent, String replyUserId) {
        // A non-empty name leaves mentionedInfo as it is. Only cancelling clears it, together with
        // the three reply fields.
        if (BaseUtils.isEmptyString(replyName)) {
            this.replyName = null;
            this.replyContent = null;
            this.replyUserId = null;
            this.mentionedInfo = null;
        } else {
            this.replyName = replyName;
            this.replyContent = replyContent;
            this.replyUserId = replyUserId;
        }
        refreshReplyView();
    }

    private boolean isReply() {
        return !BaseUtils.isEmptyString(replyName);
    }

    private void refreshReplyView() {
        // Covers calls made before onCreateView has built the bar; the state is kept and shown
        // later.
        if (layout_reply == null) {
            return;
        }
        if (isReply()) {
            tv_reply_content.setText(getString(R.string.screens_im_reply_content, replyName, replyContent == null ? "" : replyContent));
            layout_reply.setVisibility(View.VISIBLE);
        } else {
            layout_reply.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSendToggleClick(View v, final String text) {
        if (!isReply()) {
            // The IMKit default picks up the mentions typed in the text.
            mentionedInfo = null;
            super.onSendToggleClick(v, text);
            return;
        }
        final EditText input = mRongExtension.getInputEditText();
        TextReplyMessage replyMessage = TextReplyMessage.obtain(text, replyUserId, replyName, replyContent);
        // Mentions taken from the typed text win. The one given through setMentionedInfo is used
        // only when there are none.
        MentionedInfo typed = RongMentionManager.getInstance().takeMentionedInfo(text);
        replyMessage.setMentionedInfo(typed != null ? typed : mentionedInfo);
        // The reply state is captured first because setReplyContentView(null, ...) below wipes all
        // four fields, and onError needs them back.
        final String sentReplyName = replyName, sentReplyContent = replyContent, sentReplyUserId = replyUserId;
        final MentionedInfo sentMentionedInfo = mentionedInfo;
        // The input and the bar are cleared before the send completes, so the screen is ready for
        // the next message at once.
        input.setText("");
        setReplyContentView(null, null, null);
        RongIM.getInstance().sendMessage(Message.obtain(getTargetId(), getConversationType(), replyMessage), null, null,
                new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                        // The message list follows the store.
                    }

                    @Override
                    public void onSuccess(Message message) {
                        // The message list follows the store.
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        // The text comes back even if the fragment is detached. The reply state
                        // and the toast come back only while it is still added.
                        input.setText(text);
                        if (isAdded()) {
                            setReplyContentView(sentReplyName, sentReplyContent, sentReplyUserId);
                            // Restored separately because setReplyContentView with a non-empty
                            // name leaves mentionedInfo untouched, and it is still null from the
                            // clearing before the send.
                            mentionedInfo = sentMentionedInfo;
                            ToastHelper.getInstance().showShort(R.string.screens_im_send_failed);
                        }
                    }
                });
    }
}
