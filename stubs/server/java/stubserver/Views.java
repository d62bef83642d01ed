/*
 * Backend stand-in (stubs/server): how stored records look to the app (the model classes'
 * fields), shared by the endpoint groups.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

final class Views {

    private Views() {
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * A copy of an option list with isSelected set on the given ids and hasSub on options that
     * have children.
     */
    static JSONArray options(JSONArray list, Collection<String> selectedIds) {
        JSONArray out = new JSONArray();
        for (Object o : list) {
            JSONObject option = ((JSONObject) o).clone();
            option.put("isSelected", selectedIds.contains(option.getString("id")));
            JSONArray sub = option.getJSONArray("sub");
            if (sub != null) {
                option.put("hasSub", true);
                option.put("sub", options(sub, selectedIds));
            }
            out.add(option);
        }
        return out;
    }

    static JSONArray options(JSONArray list, String selectedId) {
        return options(list, selectedId == null ? Collections.<String>emptyList() : Collections.singletonList(selectedId));
    }

    /**
     * An option as {id, name}.
     */
    static JSONObject option(String id, String name, boolean hasSub) {
        return Api.obj("id", id, "name", name, "hasSub", hasSub);
    }

    /**
     * A user as others see them (com.base.model.User fields).
     */
    static JSONObject user(Store s, JSONObject u, Req r) {
        JSONObject v = new JSONObject(true);
        v.put("id", u.getString("id"));
        v.put("name", u.getString("name"));
        v.put("nickname", u.getString("name"));
        v.put("avatar", s.fileUrl(u.getString("avatarId"), r.base));
        v.put("gender", u.getIntValue("gender"));
        v.put("ageStr", ageStr(u.getString("birthday")));
        v.put("isV", u.getBooleanValue("isV"));
        v.put("vType", u.getString("vType"));
        v.put("typeName", u.getString("typeName"));
        v.put("description", u.getString("description"));
        v.put("occupation", s.optionName("occupations", u.getString("occupationId")));
        v.put("jobTitle", u.getString("jobTitle"));
        v.put("staffTitle", u.getString("staffTitle"));
        JSONObject c = s.get("communities", u.getString("communityId"));
        v.put("address", c == null ? null : c.getString("name"));
        v.put("building", u.getBooleanValue("hideRoom") ? null : u.getString("buildingName"));
        v.put("bonus", u.getIntValue("bonus"));
        v.put("points", u.getIntValue("points"));
        v.put("isAnonymous", false);
        if (r.user != null) {
            List<String> blacks = list(r.user, "blacks");
            v.put("isBlack", blacks.contains(u.getString("id")));
            v.put("canContact", !blacks.contains(u.getString("id")) && !list(u, "blacks").contains(r.user.getString("id")));
        }
        return v;
    }

    /**
     * The age shown beside the gender ("35岁") from a birthday such as "1990-5-17"; none before
     * the birthday is set.
     */
    static String ageStr(String birthday) {
        if (birthday == null || birthday.isEmpty()) {
            return "";
        }
        String[] ymd = birthday.split("\\D+");
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - Integer.parseInt(ymd[0]);
        if ((now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < Integer.parseInt(ymd[1]) * 100 + Integer.parseInt(ymd[2])) {
            age--;
        }
        return age + "岁";
    }

    /**
     * The logged-in user's own record: user fields plus mobile, login token, chat (IMKIT).
     */
    static JSONObject me(Store s, JSONObject u, Req r, String token) {
        JSONObject v = user(s, u, r);
        v.put("mobile", u.getString("mobile"));
        v.put("isIdentified", u.getBooleanValue("isIdentified"));
        v.put("communityId", u.getString("communityId"));
        if (token != null) {
            v.put("token", token);
        }
        v.put("chat", Api.obj("id", u.getString("id"), "token", u.getString("chatToken"), "name", u.getString("name")));
        return v;
    }

    static JSONArray users(Store s, Collection<String> ids, Req r) {
        JSONArray out = new JSONArray();
        for (String id : ids) {
            JSONObject u = s.get("users", id);
            if (u != null) {
                out.add(user(s, u, r));
            }
        }
        return out;
    }

    static JSONObject community(Store s, JSONObject c, Req r) {
        JSONObject v = new JSONObject(true);
        v.put("id", c.getString("id"));
        v.put("name", c.getString("name"));
        v.put("address", c.getString("address"));
        v.put("isIdentified", r.user != null && c.getString("id").equals(r.user.getString("communityId"))
                && r.user.getBooleanValue("isIdentified"));
        v.put("share", Api.obj("title", c.getString("name"), "text", "邀请你加入" + c.getString("name"),
                "url", r.base + "/share/community/" + c.getString("id")));
        v.put("sms", Api.obj("text", "我在e家家加入了" + c.getString("name") + "，邀请你一起来做邻居：" + v.getJSONObject("share").getString("url")));
        return v;
    }

    /**
     * A string list kept in a record (ids of members, likes…), created on first use.
     */
    @SuppressWarnings("unchecked")
    static List<String> list(JSONObject record, String key) {
        JSONArray a = record.getJSONArray(key);
        if (a == null) {
            a = new JSONArray();
            record.put(key, a);
        }
        return (List<String>) (List<?>) a;
    }

    /**
     * Adds or removes one id; returns whether anything changed.
     */
    static boolean toggle(JSONObject record, String key, String id, boolean add) {
        List<String> list = list(record, key);
        if (add == list.contains(id)) {
            return false;
        }
        if (add) {
            list.add(id);
        } else {
            list.remove(id);
        }
        return true;
    }
}
