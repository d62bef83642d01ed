package com.ixtelor.ejj.module.im.utils.message;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * 小视频消息：视频地址和宽高（MicroVideoMessageItemProvider 显示）
 */
@MessageTag(value = "EJJ:MicroVideoMsg", flag = MessageTag.ISCOUNTED)
public class MicroVideoMessage extends MessageContent {

    private Uri mediaUrl;
    private int width;
    private int height;

    /**
     * 消息反序列化，键与 encode 一致
     */
    public MicroVideoMessage(byte[] data) {
        JSONObject jsonObj = parse(data);
        String url = jsonObj.optString("mediaUrl");
        mediaUrl = url.length() > 0 ? Uri.parse(url) : null;
        width = jsonObj.optInt("width");
        height = jsonObj.optInt("height");
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.putOpt("mediaUrl", mediaUrl == null ? null : mediaUrl.toString());
            jsonObj.put("width", width);
            jsonObj.put("height", height);
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        return bytes(jsonObj);
    }

    public Uri getMediaUrl() {
        return mediaUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static final Parcelable.Creator<MicroVideoMessage> CREATOR = new Parcelable.Creator<MicroVideoMessage>() {
        @Override
        public MicroVideoMessage createFromParcel(Parcel source) {
            return new MicroVideoMessage(source.createByteArray());
        }

        @Override
        public MicroVideoMessage[] newArray(int size) {
            return new MicroVideoMessage[size];
        }
    };
}
