package com.ixtelor.ejj.module.im.utils.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * 入群申请消息：有人申请加入需要审核的群时发给群主，点开进入入群审核
 */
@MessageTag(value = "EJJ:GroupJoinExamineMsg", flag = MessageTag.ISCOUNTED)
public class GroupJoinExamineMessage extends MessageContent {

    private String content;   // 提示文字，如“张三申请加入本群”
    private String groupId;   // 申请加入的群
    private String groupName;
    private String noticeId;  // 对应的系统消息 Id（审核页用）

    /**
     * 消息反序列化，键与 encode 一致
     */
    public GroupJoinExamineMessage(byte[] data) {
        JSONObject jsonObj = parse(data);
        content = jsonObj.optString("content");
        groupId = jsonObj.optString("groupId");
        groupName = jsonObj.optString("groupName");
        noticeId = jsonObj.optString("noticeId");
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("content", content);
            jsonObj.putOpt("groupId", groupId);
            jsonObj.putOpt("groupName", groupName);
            jsonObj.putOpt("noticeId", noticeId);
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

    public String getGroupName() {
        return groupName;
    }

    public String getNoticeId() {
        return noticeId;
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
