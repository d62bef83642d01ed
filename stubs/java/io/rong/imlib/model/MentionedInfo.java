/*
 * Stand-in for RongCloud IMLib's io.rong.imlib.model.MentionedInfo (RongCloud's IM SDK cannot be had).
 * Part of the small in-memory IM replacement in stubs/java/io/rong; written from the app's callers.
 * ALL: @所有人; PART: the users in the id list.
 */
package io.rong.imlib.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MentionedInfo {

    public enum MentionedType {
        ALL, PART
    }

    private final MentionedType type;
    private final List<String> userIdList;
    private final String mentionedContent;

    public MentionedInfo(MentionedType type, List<String> userIdList, String mentionedContent) {
        this.type = type;
        this.userIdList = userIdList == null ? new ArrayList<String>() : new ArrayList<>(userIdList);
        this.mentionedContent = mentionedContent;
    }

    public MentionedType getType() {
        return type;
    }

    /** 是否提到了该用户（@所有人 对每个人都成立） */
    public boolean mentions(String userId) {
        return type == MentionedType.ALL || userIdList.contains(userId);
    }

    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("type", type.name());
        json.put("userIdList", new JSONArray(userIdList));
        json.putOpt("mentionedContent", mentionedContent);
        return json;
    }

    static MentionedInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        List<String> ids = new ArrayList<>();
        JSONArray array = json.optJSONArray("userIdList");
        for (int i = 0; array != null && i < array.length(); i++) {
            ids.add(array.optString(i));
        }
        MentionedType type = "ALL".equals(json.optString("type")) ? MentionedType.ALL : MentionedType.PART;
        return new MentionedInfo(type, ids, json.has("mentionedContent") ? json.optString("mentionedContent") : null);
    }
}
