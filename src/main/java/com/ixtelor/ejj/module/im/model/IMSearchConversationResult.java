package com.ixtelor.ejj.module.im.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.model.Conversation;

/**
 * 在某个会话里搜聊天记录：会话本身和它的名称、头像（随 Intent 传给搜索页）
 */
public class IMSearchConversationResult implements Parcelable {
    private Conversation conversation;
    private String id;
    private String title;
    private String portraitUri;

    public IMSearchConversationResult() {
    }

    protected IMSearchConversationResult(Parcel in) {
        conversation = in.readParcelable(Conversation.class.getClassLoader());
        id = in.readString();
        title = in.readString();
        portraitUri = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(conversation, flags);
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(portraitUri);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IMSearchConversationResult> CREATOR = new Creator<IMSearchConversationResult>() {
        @Override
        public IMSearchConversationResult createFromParcel(Parcel in) {
            return new IMSearchConversationResult(in);
        }

        @Override
        public IMSearchConversationResult[] newArray(int size) {
            return new IMSearchConversationResult[size];
        }
    };

    public Conversation getConversation() {
        return conversation;
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }
}
