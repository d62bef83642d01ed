/*
 * Carries one chat-history search hit, made of an id, a title, a portrait URI and the chat
 * library's Conversation, between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the four fields in the same order, because a Parcel holds no field
 * names. Android rebuilds instances through CREATOR.
 */
package com.ixtelor.ejj.module.im.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.model.Conversation;

/**
 * 聊天记录搜索的会话（传给 SearchConversationHistoryActivity）
 */
public class IMSearchConversationResult implements Parcelable {

    private String id;
    private String title;
    private String portraitUri;
    private Conversation conversation;

    public IMSearchConversationResult() {
    }

    protected IMSearchConversationResult(Parcel in) {
        id = in.readString();
        title = in.readString();
        portraitUri = in.readString();
        // The Conversation class loader is passed so that the nested Parcelable's class can be
        // found when it is read back.
        conversation = in.readParcelable(Conversation.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // 顺序与 Parcel 构造一致
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(portraitUri);
        // The nested Conversation is written with its class name, and a null conversation reads
        // back as null.
        dest.writeParcelable(conversation, flags);
    }

    @Override
    public int describeContents() {
        // The object holds no file descriptors, so no content flags are reported.
        return 0;
    }

    /**
     * Android looks up this exact public static CREATOR field to unparcel the class.
     */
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

    public Conversation getConversation() {
        return conversation;
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }
}
