/*
 * Holds a short-video chat message as seven string fields and converts it both ways for the RongIM
 * kit. encode writes UTF-8 JSON and the byte[] constructor reads it back. writeToParcel and the
 * Parcel constructor, reached through CREATOR, move the message between Android components. The
 * obtain factory builds an outgoing message from the caller's values, and the item provider reads
 * the fields back through the getters. JSON keys must match between encode and the byte[]
 * constructor. The Parcel field order must match between writeToParcel and the Parcel constructor.
 */
package com.ixtelor.ejj.module.im.utils.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * 短视频消息重写 支持网络视频
 */

@MessageTag(value = "EJJ:VideoMessage", flag = 3)
public class IMVideoMessage extends MessageContent {

    String imageUrl;    //短视频地址
    String thumbnailImage; //封面图片
    String localPath; //短视频本地地址
    /**
     * Width and height are kept as decimal strings: an int 720 passed to the constructor is stored
     * as "720", and readers must parse it back.
     */
    String width;
    String height;

    String content; // 短视频名称

    String extra; // 视频时长


    @Override
    public byte[] encode() {
        // A null field is dropped from the JSON, because org.json removes a key when put is given
        // null. The decoder's has checks then leave that field null.
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("imageUrl", imageUrl);
            jsonObj.put("thumbnailImage", thumbnailImage);
            jsonObj.put("width", width);
            jsonObj.put("height", height);
            jsonObj.put("extra", extra);
            jsonObj.put("content", content);
            jsonObj.put("localPath", localPath);
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }

        try {
            // UTF-8 here matches the charset used by the byte[] constructor.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Height comes before width in the parameter list. Values map url to imageUrl, cover to
     * thumbnailImage, desc to content and timeing to extra.
     */
    public static IMVideoMessage obtain(String cover, //封面图片
                                        String coverBase64,
                                        String timeing,
                                        int height,
                                        int width,
                                        String desc, //短视频名称
                                        String url, //短视频链接
                                        String localPath, //短视频的本地url
                                        String userId) {
        return new IMVideoMessage(cover, coverBase64, timeing, height, width, desc, url, localPath, userId);
    }

    /**
     * 消息反序列化
     *
     * @param data 消息的 JSON 字节数据
     */
    public IMVideoMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        // If parsing fails, the error is logged and any field not yet read stays null instead of
        // the constructor throwing.
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            // Every key is optional. getString also turns a non-string JSON value into text, so a
            // numeric width 720 is read as "720".
            if (jsonObj.has("imageUrl")) {
                imageUrl = jsonObj.getString("imageUrl");
            }

            if (jsonObj.has("thumbnailImage")) {
                thumbnailImage = jsonObj.getString("thumbnailImage");
            }

            if (jsonObj.has("width")) {
                width = jsonObj.getString("width");
            }

            if (jsonObj.has("height")) {
                height = jsonObj.getString("height");
            }

            if (jsonObj.has("extra")) {
                extra = jsonObj.getString("extra");
            }

            if (jsonObj.has("content")) {
                content = jsonObj.getString("content");
            }

            if (jsonObj.has("localPath")) {
                localPath = jsonObj.getString("localPath");
            }
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }

    }

    /**
     * Lets Android rebuild the message from a Parcel by delegating to the Parcel constructor.
     */
    public static final Parcelable.Creator<IMVideoMessage> CREATOR = new Parcelable.Creator<IMVideoMessage>() {
        @Override
        public IMVideoMessage createFromParcel(Parcel source) {
            return new IMVideoMessage(source);
        }

        @Override
        public IMVideoMessage[] newArray(int size) {
            return new IMVideoMessage[size];
        }
    };


    /**
     * Reads in exactly the order writeToParcel writes: imageUrl, thumbnailImage, width, height,
     * extra, content, localPath. Reordering either side would shift values into the wrong fields.
     */
    public IMVideoMessage(Parcel in) {
        imageUrl = in.readString();
        thumbnailImage = in.readString();
        width = in.readString();
        height = in.readString();
        extra = in.readString();
        content = in.readString();
        localPath = in.readString();
    }

    public IMVideoMessage(String cover,
                          String coverBase64,
                          String timeing,
                          int height,
                          int width,
                          String desc,
                          String url,
                          String localPath,
                          String userId) {
        this.imageUrl = url;
        this.localPath = localPath;
        this.thumbnailImage = cover;
        this.height = String.valueOf(height);
        this.width = String.valueOf(width);
        content = desc;
        extra = timeing;
    }


    @Override
    public int describeContents() {
        // Zero because only strings are written, with no file descriptors.
        return 0;
    }

    /**
     * 将类的数据写入外部提供的Parcel中
     *
     * @param dest  对象被写入的Parcel
     * @param flags 对象如何被写入的附加的标志
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any new field must be written here at the same position the Parcel constructor reads it.
        dest.writeString(imageUrl);
        dest.writeString(thumbnailImage);
        dest.writeString(width);
        dest.writeString(height);
        dest.writeString(extra);
        dest.writeString(content);
        dest.writeString(localPath);
    }


    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getThumbnailImage() {
        return thumbnailImage;
    }

    public void setThumbnailImage(String thumbnailImage) {
        this.thumbnailImage = thumbnailImage;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The item provider opens this path instead of getImageUrl only for messages the local user
     * sent.
     */
    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
