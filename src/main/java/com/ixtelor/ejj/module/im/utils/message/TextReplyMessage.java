package com.ixtelor.ejj.module.im.utils.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * 回复消息
 * A group text message that quotes the message it answers: the answered sender's id and name and
 * the quoted text travel with the reply's own text. Sent by IMConversationFragment while a reply
 * is set; copied and replied to like a TextMessage (ConversationActivity).
 */
@MessageTag(value = "EJJ:TextReplyMsg", flag = MessageTag.ISCOUNTED)
public class TextReplyMessage extends MessageContent {

    private String content;//回复内容
    private String replyUserId;//被回复人
    private String replyName;//被回复人名称
    private String replyContent;//被回复的内容

    private TextReplyMessage(String content, String replyUserId, String replyName, String replyContent) {
        this.content = content;
        this.replyUserId = replyUserId;
        this.replyName = replyName;
        this.replyContent = replyContent;
    }

    public static TextReplyMessage obtain(String content, String replyUserId, String replyName, String replyContent) {
        return new TextReplyMessage(content, replyUserId, replyName, replyContent);
    }

    /**
     * 消息反序列化，键与 encode 一致
     */
    public TextReplyMessage(byte[] data) {
        JSONObject jsonObj = parse(data);
        content = jsonObj.optString("content");
        replyUserId = jsonObj.optString("replyUserId");
        replyName = jsonObj.optString("replyName");
        replyContent = jsonObj.optString("replyContent");
        readMentionedInfo(jsonObj);
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("content", content);
            jsonObj.putOpt("replyUserId", replyUserId);
            jsonObj.putOpt("replyName", replyName);
            jsonObj.putOpt("replyContent", replyContent);
            putMentionedInfo(jsonObj);
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        return bytes(jsonObj);
    }

    public String getContent() {
        return content;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public String getReplyName() {
        return replyName;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public static final Parcelable.Creator<TextReplyMessage> CREATOR = new Parcelable.Creator<TextReplyMessage>() {
        @Override
        public TextReplyMessage createFromParcel(Parcel source) {
            return new TextReplyMessage(source.createByteArray());
        }

        @Override
        public TextReplyMessage[] newArray(int size) {
            return new TextReplyMessage[size];
        }
    };
}
