package com.ixtelor.ejj.module.im.utils.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * 入群审核消息：有人申请加入需要验证的群时发给群主，点击进入审批页
 */
@MessageTag(value = "EJJ:GroupJoinExamineMsg", flag = MessageTag.ISCOUNTED)
public class GroupJoinExamineMessage extends MessageContent {

    private String content;      //提示文字，如“某某申请加入某群”
    private String groupId;      //群 id
    private String verifyPageId; //入群申请 id（审批页用）

    /**
     * 消息反序列化，键与 encode 一致
     */
    public GroupJoinExamineMessage(byte[] data) {
        JSONObject jsonObj = parse(data);
        content = jsonObj.optString("content");
        groupId = jsonObj.optString("groupId");
        verifyPageId = jsonObj.optString("verifyPageId");
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("content", content);
            jsonObj.putOpt("groupId", groupId);
            jsonObj.putOpt("verifyPageId", verifyPageId);
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        return bytes(jsonObj);
    }

    public String getContent() {
        return content;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getVerifyPageId() {
        return verifyPageId;
    }

    public static final Parcelable.Creator<GroupJoinExamineMessage> CREATOR = new Parcelable.Creator<GroupJoinExamineMessage>() {
        @Override
        public GroupJoinExamineMessage createFromParcel(Parcel source) {
            return new GroupJoinExamineMessage(source.createByteArray());
        }

        @Override
        public GroupJoinExamineMessage[] newArray(int size) {
            return new GroupJoinExamineMessage[size];
        }
    };
}
