/*
 * Stand-in for RongCloud IMLib's io.rong.imlib.model.MessageContent (RongCloud's IM SDK cannot be had).
 * Part of the small in-memory IM replacement in stubs/java/io/rong; written from the app's callers.
 * A message type is a subclass with @MessageTag, encode() to JSON bytes and a byte[] constructor that
 * reads them back; the in-memory IM passes every delivered message through that pair, like the wire.
 */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MessageContent implements Parcelable {

    private MentionedInfo mentionedInfo;

    public MessageContent() {
    }

    public MessageContent(byte[] data) {
    }

    public abstract byte[] encode();

    public MentionedInfo getMentionedInfo() {
        return mentionedInfo;
    }

    public void setMentionedInfo(MentionedInfo mentionedInfo) {
        this.mentionedInfo = mentionedInfo;
    }

    /** 子类 encode 时写入 @ 信息 */
    protected void putMentionedInfo(JSONObject json) throws JSONException {
        if (mentionedInfo != null) {
            json.put("mentionedInfo", mentionedInfo.toJson());
        }
    }

    /** 子类解码时读回 @ 信息 */
    protected void readMentionedInfo(JSONObject json) {
        mentionedInfo = MentionedInfo.fromJson(json.optJSONObject("mentionedInfo"));
    }

    /** 把 encode() 的字节解析成 JSON；解析失败时为空对象 */
    protected static JSONObject parse(byte[] data) {
        try {
            return new JSONObject(new String(data, "UTF-8"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** JSON 转为 encode() 的 UTF-8 字节 */
    protected static byte[] bytes(JSONObject json) {
        try {
            return json.toString().getBytes("UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return json.toString().getBytes();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** 默认以 encode() 的字节写入；子类的 CREATOR 用 byte[] 构造读回 */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }
}
