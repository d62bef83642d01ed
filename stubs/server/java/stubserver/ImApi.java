/*
 * Backend stand-in (stubs/server): chat groups (create, join, members, gag, settings), chat
 * contacts, notifications and the group assistant.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static stubserver.Api.obj;

/**
 * Registers the handlers for chat groups (records in "imgroups"), chat contacts, notifications and
 * the group assistant, all working on JSON records in the shared Store. The operations that call
 * host() refuse any caller who is not the group's hostId with a 403. When a group needs
 * verification, a join or invite by anyone but the host becomes a joinRequests record plus a
 * system notice to the host, and approving that request later adds its users as members. Gags are
 * kept per group as a map from user id to expiry time in milliseconds, with GAG_KINDS turning the
 * menu position into minutes. Most people lists run GroupApi.neighbours through a UserTest and an
 * optional name keyword before paging, and groupView and metaView give the same group in two
 * response shapes, with memberState reporting 0 to 3 against a 500-member limit.
 */
final class ImApi {

    private ImApi() {
    }

    /**
     * Gag lengths offered in the member menu: minuteKind (the position picked in the menu) -> minutes.
     */
    private static final int[][] GAG_KINDS = {{0, 10}, {1, 60}, {2, 1440}};

    static void register(Api api, Store s) {
        // ================================ categories, create ================================
        api.on("/group/categories", r -> {
            String selected = r.str("categoryId");
            JSONArray categories = new JSONArray(), res = new JSONArray();
            for (Object o : s.options("imGroupCategories")) {
                JSONObject c = (JSONObject) o;
                JSONArray sub = new JSONArray(), subdata = new JSONArray();
                for (Object so : c.getJSONArray("sub")) {
                    JSONObject sc = (JSONObject) so;
                    sub.add(obj("id", sc.getString("id"), "name", sc.getString("name"), "father", obj("id", c.getString("id"), "name", c.getString("name")),
                            "isSelected", sc.getString("id").equals(selected)));
                    subdata.add(obj("id", sc.getString("id"), "name", sc.getString("name"), "parent_id", c.getString("id"),
                            "parent_name", c.getString("name")));
                }
                categories.add(obj("id", c.getString("id"), "name", c.getString("name"), "sub", sub,
                        "isSelected", c.getString("id").equals(selected)));
                res.add(obj("id", Long.parseLong(c.getString("id")), "name", c.getString("name"), "subdata", subdata));
            }
            return obj("categories", categories, "res", res);
        });
        api.on("/group/create/form", r -> {
            r.me();
            return obj("avatar", "", "users", Views.users(s, r.ids("userIds"), r),
                    "categories", s.options("imGroupCategories"));
        });
        api.on("/group/create", r -> create(s, r, r.need("name"), r.need("categoryId"), r.str("avatarId"), null, r.ids("userIds")));
        api.on("/im/group_create", r -> {
            JSONObject g = create(s, r, r.need("name"), r.need("category_id"), r.str("image"), r.str("introduce"), Collections.<String>emptyList());
            return obj("res", obj("id", g.getString("id"), "group_id", g.getString("id"), "name", g.getString("name")));
        });

        // ================================ one group ================================
        api.on("/group/info", r -> {
            JSONObject g = s.find("imgroups", r.need("groupId"));
            JSONObject v = groupView(s, g, r, !r.bool("simple"));
            v.put("res", metaView(s, g, r, true));
            return v;
        });
        api.on("/group/full/user", r -> {
            JSONObject g = s.find("imgroups", r.need("groupId"));
            String keyword = r.str("keyWord");
            JSONArray users = new JSONArray();
            for (String id : Views.list(g, "members")) {
                JSONObject u = s.get("users", id);
                if (u != null && (keyword == null || String.valueOf(u.getString("name")).contains(keyword))) {
                    JSONObject v = Views.user(s, u, r);
                    v.put("isImGroupHost", id.equals(g.getString("hostId")));
                    v.put("chat", obj("id", id, "name", u.getString("name")));
                    users.add(v);
                }
            }
            return obj("users", users);
        });
        api.on("/group/add/user", r -> {
            JSONObject g = s.find("imgroups", r.need("groupId"));
            JSONObject me = r.me();
            List<String> ids = r.ids("userIds");
            boolean invite = !ids.isEmpty();
            if (!invite) {
                ids = Collections.singletonList(me.getString("id"));
            }
            if (g.getBooleanValue("needVerify") && !me.getString("id").equals(g.getString("hostId"))) {
                JSONObject request = s.put("joinRequests", obj("groupId", g.getString("id"), "fromId", me.getString("id"),
                        "userIds", new JSONArray(new ArrayList<Object>(ids)), "inviteType", invite ? 2 : 1, "isDone", false,
                        "createdTime", Views.now()));
                systemNotice(s, g.getString("hostId"), "入群申请", me.getString("name") + "申请加入" + g.getString("name"), request.getString("id"));
                return obj("success", false, "group", obj("needVerify", true));
            }
            for (String id : ids) {
                if (s.get("users", id) != null) {
                    Views.toggle(g, "members", id, true);
                }
            }
            return obj("success", true);
        });
        api.on("/im/setGroupUsersToVerify", r -> {
            JSONObject request = joinRequest(s, r.need("verifyPageId"));
            JSONObject g = host(s, r);
            for (String id : Views.list(request, "userIds")) {
                Views.toggle(g, "members", id, true);
            }
            request.put("isDone", true);
            return obj("res", true);
        });
        api.on("/im/getGroupUsersToVerify", r -> {
            JSONObject request = joinRequest(s, r.need("verifyPageId"));
            JSONObject g = s.find("imgroups", r.need("groupId"));
            JSONObject from = s.get("users", request.getString("fromId"));
            JSONArray users = new JSONArray();
            for (String id : Views.list(request, "userIds")) {
                JSONObject u = s.get("users", id);
                if (u != null) {
                    users.add(imUser(s, u, g, r));
                }
            }
            return obj("res", obj("userList", users, "lastId", "0", "hasMore", false, "size", users.size(),
                    "groupName", g.getString("name"), "thisGroupCommunityId", g.getString("communityId"),
                    "formUserId", request.getString("fromId"), "formUserName", from == null ? "" : from.getString("name"),
                    "formUserAvatar", from == null ? "" : s.fileUrl(from.getString("avatarId"), r.base),
                    "words", "申请加入" + g.getString("name"), "isDone", request.getBooleanValue("isDone"),
                    "inviteType", request.getIntValue("inviteType")));
        });
        api.on("/im/group_update_notice", r -> set(s, r, "notice", r.str("notice", "")));
        api.on("/im/group_update_introduce", r -> set(s, r, "introduce", r.str("introduce", "")));
        api.on("/im/group_update_name", r -> set(s, r, "name", r.need("groupName")));
        api.on("/im/group_update_headimage", r -> set(s, r, "headimageId", s.find("files", r.need("fileId")).getString("id")));
        api.on("/im/group_update_avata", r -> set(s, r, "avatarId", s.find("files", r.need("fileId")).getString("id")));
        api.on("/im/group_update_category", r -> set(s, r, "categoryId", r.need("categoryId")));
        api.on("/im/group_update_config", r -> {
            JSONObject g = host(s, r);
            g.put("needVerify", "1".equals(r.need("state")) || "true".equals(r.need("state")));
            return obj("res", obj("data", true)); // data 说设置成功了（app 据此翻转开关），不是开关的新状态
        });
        api.on("/im/group_user_quit", r -> {
            JSONObject g = s.find("imgroups", r.need("groupId"));
            String me = r.meId();
            if (me.equals(g.getString("hostId"))) {
                throw new ApiError(400, "群主请先转让群");
            }
            Views.toggle(g, "members", me, false);
            return obj("res", true);
        });
        api.on("/im/group_abdicate_by_admin", r -> {
            JSONObject g = host(s, r);
            String to = r.need("userId");
            if (!Views.list(g, "members").contains(to)) {
                throw new ApiError(400, "对方不是群成员");
            }
            g.put("hostId", to);
            return obj("res", true);
        });
        api.on("/im/group_user_remove_by_admin", r -> {
            JSONObject g = host(s, r);
            List<String> ids = r.ids("userId");
            if (ids.isEmpty()) {
                r.need("userId");
            }
            if (ids.contains(g.getString("hostId"))) {
                throw new ApiError(400, "不能移除群主");
            }
            boolean removed = false;
            for (String id : ids) {
                removed |= Views.toggle(g, "members", id, false);
            }
            return obj("res", removed);
        });

        // ================================ gag ================================
        api.on("/im/getGroupUsers", r -> {
            // isGag asks for the list the gag screen picks from: every member, the gagged ones marked
            JSONObject g = s.find("imgroups", r.need("groupId"));
            JSONArray users = new JSONArray();
            for (String id : Views.list(g, "members")) {
                JSONObject u = s.get("users", id);
                if (u != null) {
                    users.add(gagUser(s, g, u, r));
                }
            }
            return obj("res", obj("users", new JSONArray(Arrays.asList(obj("title", "群成员", "users", users))),
                    "menuConfig", gagMenu(), "keywords", ""));
        });
        api.on("/im/getGroupUsers4search", r -> {
            JSONObject g = s.find("imgroups", r.need("groupId"));
            String keyword = r.need("keywords");
            JSONArray users = new JSONArray();
            for (String id : Views.list(g, "members")) {
                JSONObject u = s.get("users", id);
                if (u != null && String.valueOf(u.getString("name")).contains(keyword)) {
                    users.add(gagUser(s, g, u, r));
                }
            }
            return obj("res", obj("users", users, "menuConfig", gagMenu(), "keywords", keyword));
        });
        api.on("/im/groupUserGagList", r -> {
            JSONObject g = s.find("imgroups", r.need("groupId"));
            JSONArray users = new JSONArray();
            for (String id : Views.list(g, "members")) {
                JSONObject u = s.get("users", id);
                if (u != null && gagged(g, id)) {
                    users.add(obj("userId", id, "username", u.getString("name"), "avatar", s.fileUrl(u.getString("avatarId"), r.base),
                            "time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(gags(g).getLongValue(id))) + "解除禁言"));
                }
            }
            return obj("res", obj("userlist", users));
        });
        api.on("/im/groupUserGagAdd", r -> {
            JSONObject g = host(s, r);
            int kind = r.integer("minuteKind", 0);
            int minutes = 0;
            for (int[] k : GAG_KINDS) {
                if (k[0] == kind) {
                    minutes = k[1];
                }
            }
            if (minutes == 0) {
                throw new ApiError(400, "禁言时长不正确");
            }
            JSONObject gags = gags(g);
            for (String id : r.ids("userId")) {
                gags.put(id, System.currentTimeMillis() + minutes * 60000L);
            }
            return obj("res", true);
        });
        api.on("/im/groupUserGagRollback", r -> {
            JSONObject g = host(s, r);
            gags(g).remove(r.need("userId"));
            return obj("res", true);
        });

        // ================================ group lists ================================
        api.on("/im/get_group_list_in_community_config", r -> {
            JSONArray res = new JSONArray();
            for (Object o : s.options("imGroupCategories")) {
                JSONObject c = (JSONObject) o;
                res.add(obj("id", c.getString("id"), "name", c.getString("name"), "sons", c.getJSONArray("sub"), "isSelected", false));
            }
            return obj("res", res);
        });
        api.on("/im/get_group_list_in_community", r -> {
            String fatherId = r.need("fatherId");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject g : groupsInCommunity(s, r)) {
                // "0" is the app's own 全部 type
                if ("0".equals(fatherId) || fatherId.equals(g.getString("categoryId")) || fatherId.equals(parentCategory(s, g.getString("categoryId")))) {
                    list.add(g);
                }
            }
            return obj("res", pageRes(s, r, list));
        });
        api.on("/im/group_search_by_keyword", r -> {
            String keyword = r.need("keyword");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject g : groupsInCommunity(s, r)) {
                if (g.getString("name").contains(keyword) || String.valueOf(g.getString("introduce")).contains(keyword)) {
                    list.add(g);
                }
            }
            return obj("res", pageRes(s, r, list));
        });
        api.on("/im/group_hisAll", r -> myGroups(s, r, r.str("userId", r.meId()), null));
        api.on("/im/group_searchHis", r -> myGroups(s, r, r.meId(), r.need("keyword")));
        api.on("/match/groups", r -> {
            JSONObject me = r.me();
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject g : groupsInCommunity(s, r)) {
                if (!Views.list(g, "members").contains(me.getString("id"))) {
                    list.add(g);
                }
            }
            JSONObject page = Api.page(list, r, "groups", 20, g -> metaView(s, g, r, false));
            page.put("countGroupsUnread", list.size());
            page.put("countUsersUnread", people(s, r, u -> sharesInterest(r, u), null).getJSONArray("users").size());
            return page;
        });
        api.on("/im/getSuperGroupId", r -> {
            for (JSONObject g : groupsInCommunity(s, r)) {
                if (g.getBooleanValue("isFamily")) {
                    return obj("superGroupId", g.getString("id"), "name", g.getString("name"));
                }
            }
            return obj("superGroupId", "");
        });
        api.on("/group/share", r -> {
            JSONObject g = s.find("imgroups", r.need("groupId"));
            String url = r.base + "/share/group/" + g.getString("id");
            return obj("title", g.getString("name"), "text", "邀请你加入群聊：" + g.getString("name"), "url", url,
                    "photo", s.fileUrl(g.getString("avatarId"), r.base), "qrcode", r.base + "/qrcode/group/" + g.getString("id"));
        });

        // ================================ chat contacts ================================
        api.on("/chat/info", r -> {
            JSONObject u = s.find("users", r.need("userId"));
            if (r.user != null) {
                List<String> recent = Views.list(r.user, "recentChats");
                recent.remove(u.getString("id"));
                recent.add(0, u.getString("id"));
            }
            JSONObject v = Views.user(s, u, r);
            v.putAll(imUser(s, u, null, r));
            return v;
        });
        api.on("/search/contacts", r -> {
            String name = r.need("name");
            JSONArray person = new JSONArray(), group = new JSONArray();
            for (JSONObject u : GroupApi.neighbours(s, r, r.me().getString("communityId"))) {
                if (String.valueOf(u.getString("name")).contains(name)) {
                    person.add(obj("fromUser", u.getString("id"), "fromUserRC", u.getString("id"), "idName", u.getString("name"),
                            "avatar", s.fileUrl(u.getString("avatarId"), r.base), "content", u.getString("buildingName"), "time", ""));
                }
            }
            for (JSONObject g : s.all("imgroups")) {
                if (Views.list(g, "members").contains(r.meId()) && g.getString("name").contains(name)) {
                    group.add(obj("groupId", g.getString("id"), "groupIdRC", g.getString("id"), "groupName", g.getString("name"),
                            "avatar", s.fileUrl(g.getString("avatarId"), r.base), "superGroup", g.getBooleanValue("isFamily") ? 1 : 0,
                            "content", g.getString("introduce"), "time", g.getString("createdTime")));
                }
            }
            return obj("person", person, "group", group);
        });
        api.on("/im/group_getRobot", r -> {
            JSONObject g = s.find("imgroups", r.need("groupId"));
            JSONObject hostUser = s.get("users", g.getString("hostId"));
            return obj("res", obj("username", "群助手", "title", g.getString("name") + "的群助手", "h1", "欢迎加入" + g.getString("name"),
                    "body", g.getString("introduce"), "answer", g.getString("notice"), "avatar", s.fileUrl(g.getString("avatarId"), r.base),
                    "groupHost", r.meId().equals(g.getString("hostId")) ? 1 : 0,
                    "welcomestring", "欢迎新邻居加入" + g.getString("name"),
                    "welcomemenu", "群主：" + (hostUser == null ? "" : hostUser.getString("name")) + "\n群公告：" + String.valueOf(g.getString("notice")),
                    "url1", r.base + "/share/group/" + g.getString("id"), "url2", r.base + "/share/group/" + g.getString("id"),
                    "url3", r.base + "/share/group/" + g.getString("id")));
        });
        api.on("/im/welcomeUser", r -> {
            JSONObject me = r.me();
            boolean first = Views.toggle(me, "welcomed", "assistant", true);
            if (first) {
                systemNotice(s, me.getString("id"), "欢迎", "欢迎来到e家家，" + me.getString("name"), null);
            }
            return obj("sent", first);
        });
        api.on("/im/checkVersion", r -> {
            JSONObject app = s.seed.getJSONObject("app");
            return obj("update", r.versionCode > 0 && r.versionCode < app.getIntValue("versionCode"), "version", app.getString("version"));
        });

        // ================================ people lists ================================
        api.on("/im/getHisCommiteeLeaders", r -> people(s, r, u -> u.getBooleanValue("isV"), null));
        api.on("/committee/im/group_mates_search", r -> people(s, r, u -> u.getBooleanValue("isV"), r.need("keyword")));
        api.on("/im/getHisCommiteeGroupNb", r -> people(s, r, u -> sameBuilding(r, u), null));
        api.on("/im/getHisCommiteeGroupNb4search", r -> people(s, r, u -> sameBuilding(r, u), r.need("keyword")));
        api.on("/im/getWhomPassByMyHome", r -> people(s, r, u -> sameBuilding(r, u), null));
        api.on("/im/getHislog4Newbee", r -> people(s, r, u -> String.valueOf(u.getString("createdTime")).startsWith(Views.today()), null));
        api.on("/im/getHislog4NewbeeSearch", r -> people(s, r, u -> String.valueOf(u.getString("createdTime")).startsWith(Views.today()), r.need("keyword")));
        api.on("/im/getSameTagMan", r -> people(s, r, u -> sharesInterest(r, u), null));
        api.on("/match/users", r -> people(s, r, u -> sharesInterest(r, u), null));

        // ================================ notifications ================================
        api.on("/notice/user/logs", r -> {
            List<JSONObject> mine = mine(s, "systemNotices", r.meId());
            int unread = 0;
            JSONArray notices = new JSONArray();
            for (JSONObject n : mine) {
                unread += n.getBooleanValue("isRead") ? 0 : 1;
                notices.add(obj("id", n.getString("id"), "title", n.getString("content"), "createdAt", n.getString("createdTime")));
            }
            JSONObject groups = myGroups(s, r, r.meId(), null);
            int total = 0, month = 0;
            for (JSONObject u : GroupApi.neighbours(s, r, r.me().getString("communityId"))) {
                total++;
                month += String.valueOf(u.getString("createdTime")).startsWith(Views.today().substring(0, 7)) ? 1 : 0;
            }
            return obj("systemNotices", obj("unread", unread, "notices", notices, "icon", ""), "res", groups.get("res"),
                    "totalIdentifiedUsers", total + 1, "monthIdentifiedUsers", month, "countPowerPoint", r.me().getIntValue("points"));
        });
        api.on("/notice/system", r -> {
            JSONObject page = Api.page(mine(s, "systemNotices", r.meId()), r, "notices", 20, n -> noticeView(s, n));
            return page;
        });
        api.on("/notice/feed", r -> Api.page(mine(s, "feedLogs", r.meId()), r, "notices", 20, n -> {
            JSONObject from = s.get("users", n.getString("fromId"));
            JSONObject v = noticeView(s, n);
            v.put("type", 300);
            v.put("action", feedAction(s, n.getString("feedId")));
            v.put("user", from == null ? null : Views.user(s, from, r));
            return v;
        }));
        api.on("/notice/community", r -> {
            String communityId = r.me().getString("communityId");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject a : s.all("articles")) {
                if (String.valueOf(communityId).equals(a.getString("communityId"))) {
                    list.add(a);
                }
            }
            return Api.page(list, r, "notices", 20, a -> obj("id", a.getString("id"), "type", 202,
                    "action", obj("url", r.base + "/article/" + a.getString("id")),
                    "title", a.getString("subject"), "content", a.getString("summary"), "createdAt", a.getString("date"),
                    "isRead", Views.list(a, "readers").contains(r.user.getString("id"))));
        });
        api.on("/im/setNoticeRead", r -> {
            String id = r.need("logid");
            for (String table : new String[]{"systemNotices", "feedLogs"}) {
                JSONObject n = s.get(table, id);
                if (n != null && r.meId().equals(n.getString("userId"))) {
                    n.put("isRead", true);
                    return obj("res", true);
                }
            }
            JSONObject a = s.find("articles", id);
            Views.toggle(a, "readers", r.meId(), true);
            return obj("res", true);
        });
        api.on("/im/hasNewMessage", r -> {
            int n = 0;
            for (String table : new String[]{"systemNotices", "feedLogs"}) {
                for (JSONObject x : mine(s, table, r.meId())) {
                    n += x.getBooleanValue("isRead") ? 0 : 1;
                }
            }
            return obj("hasNew", n > 0, "count", n);
        });
        api.on("/im/getHislogGroupInvite", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject q : s.all("joinRequests")) {
                JSONObject g = s.get("imgroups", q.getString("groupId"));
                if (g != null && r.meId().equals(g.getString("hostId"))) {
                    list.add(q);
                }
            }
            return Api.page(list, r, "logs", 20, q -> {
                JSONObject g = s.get("imgroups", q.getString("groupId"));
                JSONObject from = s.get("users", q.getString("fromId"));
                return obj("id", q.getString("id"), "groupId", g.getString("id"), "groupName", g.getString("name"),
                        "user", from == null ? null : Views.user(s, from, r), "isDone", q.getBooleanValue("isDone"),
                        "createdAt", q.getString("createdTime"));
            });
        });
        api.on("/im/im_runHorses", r -> {
            List<JSONObject> feeds = FeedApi.visible(s, r, null, false);
            return Api.page(feeds, r, "notices", 20, f -> obj("id", f.getString("id"), "type", 300, "action", feedAction(s, f.getString("id")),
                    "title", f.getString("body"), "content", f.getString("body")));
        });
        api.on("/community/default", r -> {
            JSONObject me = r.me();
            JSONObject c = s.get("communities", me.getString("communityId"));
            return obj("community", c == null ? null : Views.community(s, c, r),
                    "sms", c == null ? null : Views.community(s, c, r).getJSONObject("sms"),
                    "isMultiCommunity", me.getJSONArray("houses") != null && me.getJSONArray("houses").size() > 1);
        });
        api.on("/tips/get/setting", r -> {
            JSONObject t = r.me().getJSONObject("tips");
            return t != null ? t : obj("weatherAdvance", 0, "weatherTime", "07:00", "restrictionAdvance", 0, "restrictionTime", "07:00");
        });
        api.on("/tips/setting", r -> {
            // advance: 0 the same day, 1 the day before (the app's IMTipsSettingData reads ints)
            JSONObject t = obj("weatherAdvance", r.integer("weatherAdvance", 0), "weatherTime", r.need("weatherTime"),
                    "restrictionAdvance", r.integer("restrictionAdvance", 0), "restrictionTime", r.need("restrictionTime"));
            r.me().put("tips", t);
            return t;
        });
    }

    // ======================================== helpers ========================================

    interface UserTest {
        boolean test(JSONObject u);
    }

    private static JSONObject create(Store s, Req r, String name, String categoryId, String avatarId, String introduce, List<String> userIds) throws ApiError {
        JSONObject me = r.me();
        if (parentCategory(s, categoryId) == null) {
            throw new ApiError(400, "请选择群分类");
        }
        List<Object> members = new ArrayList<>();
        members.add(me.getString("id"));
        for (String id : userIds) {
            if (s.get("users", id) != null && !members.contains(id)) {
                members.add(id);
            }
        }
        JSONObject g = s.put("imgroups", obj("name", name, "communityId", me.getString("communityId"), "categoryId", categoryId,
                "avatarId", avatarId, "introduce", introduce, "hostId", me.getString("id"), "members", new JSONArray(members),
                "needVerify", false, "isFamily", false, "createdTime", Views.now()));
        return groupView(s, g, r, true);
    }

    private static JSONObject host(Store s, Req r) throws ApiError {
        JSONObject g = s.find("imgroups", r.need("groupId"));
        if (!r.meId().equals(g.getString("hostId"))) {
            throw new ApiError(403, "只有群主可以操作");
        }
        return g;
    }

    private static Object set(Store s, Req r, String key, String value) throws ApiError {
        JSONObject g = host(s, r);
        g.put(key, value);
        return obj("res", true);
    }

    private static String parentCategory(Store s, String categoryId) {
        for (Object o : s.options("imGroupCategories")) {
            JSONObject c = (JSONObject) o;
            if (c.getString("id").equals(categoryId)) {
                return c.getString("id");
            }
            for (Object so : c.getJSONArray("sub")) {
                if (((JSONObject) so).getString("id").equals(categoryId)) {
                    return c.getString("id");
                }
            }
        }
        return null;
    }

    private static String categoryName(Store s, String categoryId) {
        for (Object o : s.options("imGroupCategories")) {
            JSONObject c = (JSONObject) o;
            if (c.getString("id").equals(categoryId)) {
                return c.getString("name");
            }
            for (Object so : c.getJSONArray("sub")) {
                if (((JSONObject) so).getString("id").equals(categoryId)) {
                    return ((JSONObject) so).getString("name");
                }
            }
        }
        return null;
    }

    private static List<JSONObject> groupsInCommunity(Store s, Req r) throws ApiError {
        String communityId = r.me().getString("communityId");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject g : s.all("imgroups")) {
            if (String.valueOf(communityId).equals(g.getString("communityId"))) {
                list.add(g);
            }
        }
        return list;
    }

    private static JSONObject pageRes(Store s, Req r, List<JSONObject> list) throws ApiError {
        JSONObject page = Api.page(list, r, "data", 20, g -> metaView(s, g, r, false));
        page.put("hits", page.get("data"));
        return page;
    }

    /**
     * {res: {size, all}} of the groups a user is in, optionally matching a keyword.
     */
    private static JSONObject myGroups(Store s, Req r, String userId, String keyword) {
        JSONArray all = new JSONArray();
        for (JSONObject g : s.all("imgroups")) {
            if (Views.list(g, "members").contains(userId) && (keyword == null || g.getString("name").contains(keyword))) {
                all.add(metaView(s, g, r, false));
            }
        }
        return obj("res", obj("size", all.size(), "all", all));
    }

    /**
     * The caller's chat groups in the User form the share list shows.
     */
    static JSONArray myGroupsAsUsers(Store s, Req r, String keyword) {
        JSONArray out = new JSONArray();
        if (r.user == null) {
            return out;
        }
        for (JSONObject g : s.all("imgroups")) {
            if (Views.list(g, "members").contains(r.user.getString("id")) && (keyword == null || g.getString("name").contains(keyword))) {
                out.add(obj("id", g.getString("id"), "name", g.getString("name"), "nickname", g.getString("name"),
                        "avatar", s.fileUrl(g.getString("avatarId"), r.base), "isImGroup", true,
                        "chat", obj("id", g.getString("id"), "name", g.getString("name"))));
            }
        }
        return out;
    }

    static JSONObject groupView(Store s, JSONObject g, Req r, boolean withUsers) {
        List<String> members = Views.list(g, "members");
        String me = r.user == null ? null : r.user.getString("id");
        JSONObject c = s.get("communities", g.getString("communityId"));
        JSONObject v = obj("id", g.getString("id"), "name", g.getString("name"),
                "avatar", s.fileUrl(g.getString("avatarId"), r.base), "headimage", s.fileUrl(g.getString("headimageId"), r.base),
                "introduce", g.getString("introduce"), "notice", g.getString("notice"),
                "category", obj("id", g.getString("categoryId"), "name", categoryName(s, g.getString("categoryId")),
                        "father", obj("id", parentCategory(s, g.getString("categoryId")), "name", categoryName(s, parentCategory(s, g.getString("categoryId"))))),
                "groupLabel", categoryName(s, g.getString("categoryId")),
                "community", c == null ? null : obj("id", c.getString("id"), "name", c.getString("name")),
                "count", members.size(), "leftSize", Math.max(0, 500 - members.size()),
                "isHost", me != null && me.equals(g.getString("hostId")), "isMember", me != null && members.contains(me),
                "isFollowed", me != null && members.contains(me), "isFamily", g.getBooleanValue("isFamily"),
                "isNeedVerify", g.getBooleanValue("needVerify"), "state", memberState(s, g, me),
                "createdAt", g.getString("createdTime"), "chat", obj("id", g.getString("id"), "name", g.getString("name")));
        if (withUsers) {
            JSONArray users = new JSONArray();
            for (String id : members) {
                JSONObject u = s.get("users", id);
                if (u != null) {
                    users.add(imUser(s, u, g, r));
                }
            }
            v.put("users", users);
        }
        return v;
    }

    /**
     * A group in the older settings form (IMGroupInfoMeta).
     */
    static JSONObject metaView(Store s, JSONObject g, Req r, boolean withUsers) {
        List<String> members = Views.list(g, "members");
        String me = r.user == null ? null : r.user.getString("id");
        JSONArray users = new JSONArray();
        if (withUsers) {
            for (String id : members) {
                JSONObject u = s.get("users", id);
                if (u != null) {
                    users.add(imUser(s, u, g, r));
                }
            }
        }
        String image = s.fileUrl(g.getString("avatarId"), r.base);
        return obj("id", g.getString("id"), "name", g.getString("name"), "image", image, "imageUrl", image,
                "headimage", s.fileUrl(g.getString("headimageId"), r.base), "introduce", g.getString("introduce"),
                "notice", g.getString("notice"), "state", memberState(s, g, me), "groupId", g.getString("id"),
                "category_name", categoryName(s, g.getString("categoryId")),
                "father_category_name", categoryName(s, parentCategory(s, g.getString("categoryId"))),
                "created_at", g.getString("createdTime"), "groupId3rd", g.getString("id"), "thirdGroupName", g.getString("id"), "category_id", g.getString("categoryId"),
                "group_config", g.getBooleanValue("needVerify") ? 1 : 0, "group_user_sum", members.size(), "user_size", members.size(),
                "user_list", users, "isFamilyGroup", g.getBooleanValue("isFamily") ? 1 : 0,
                "isHeHost", me != null && me.equals(g.getString("hostId")) ? 1 : 0,
                "isMember", me != null && members.contains(me) ? 1 : 0, "isSuperGroup", g.getBooleanValue("isFamily") ? 1 : 0);
    }

    /**
     * The caller's state in a group: 0 not a member, 1 member, 2 full, 3 awaiting approval.
     */
    private static int memberState(Store s, JSONObject g, String me) {
        List<String> members = Views.list(g, "members");
        if (me != null && members.contains(me)) {
            return 1;
        }
        for (JSONObject q : s.all("joinRequests")) {
            if (g.getString("id").equals(q.getString("groupId")) && !q.getBooleanValue("isDone")
                    && (me != null && (me.equals(q.getString("fromId")) || Views.list(q, "userIds").contains(me)))) {
                return 3;
            }
        }
        return members.size() >= 500 ? 2 : 0;
    }

    private static JSONObject imUser(Store s, JSONObject u, JSONObject g, Req r) {
        return obj("id", u.getString("id"), "user_id", u.getString("id"), "name", u.getString("name"), "username", u.getString("name"),
                "avatar", s.fileUrl(u.getString("avatarId"), r.base),
                "isHost", g != null && u.getString("id").equals(g.getString("hostId")) ? 1 : 0, "isRobot", 0,
                "systemUser", u.getIntValue("systemUser"));
    }

    private static JSONObject gags(JSONObject g) {
        JSONObject gags = g.getJSONObject("gags");
        if (gags == null) {
            gags = new JSONObject();
            g.put("gags", gags);
        }
        return gags;
    }

    private static boolean gagged(JSONObject g, String userId) {
        return gags(g).getLongValue(userId) > System.currentTimeMillis();
    }

    private static JSONObject gagUser(Store s, JSONObject g, JSONObject u, Req r) {
        return obj("id", u.getString("id"), "name", u.getString("name"), "avatar", s.fileUrl(u.getString("avatarId"), r.base),
                "chat", obj("id", u.getString("id"), "name", u.getString("name")),
                "isGaged", gagged(g, u.getString("id")) ? 1 : 0, "isHost", u.getString("id").equals(g.getString("hostId")) ? 1 : 0);
    }

    private static JSONArray gagMenu() {
        JSONArray menu = new JSONArray();
        for (int[] k : GAG_KINDS) {
            menu.add(obj("index", k[0], "txt", k[1] >= 1440 ? k[1] / 1440 + "天" : k[1] >= 60 ? k[1] / 60 + "小时" : k[1] + "分钟"));
        }
        return menu;
    }

    private static void systemNotice(Store s, String userId, String title, String content, String link) {
        if (userId != null) {
            s.put("systemNotices", obj("userId", userId, "title", title, "content", content, "link", link,
                    "createdTime", Views.now(), "isRead", false));
        }
    }

    private static List<JSONObject> mine(Store s, String table, String userId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject n : s.all(table)) {
            if (userId.equals(n.getString("userId"))) {
                list.add(n);
            }
        }
        Api.newestFirst(list);
        return list;
    }

    /**
     * A notice as the lists read it: type is the app's jump code (JumpPageHelper), action what the
     * jump needs. A join request's notice (link = the request's id) opens the group, and carries
     * groupVerifyUsing, groupId and isVerifed for the system message list; a notice about a user
     * (link = the user's id) opens that user's profile.
     */
    private static JSONObject noticeView(Store s, JSONObject n) {
        JSONObject v = obj("id", n.getString("id"), "title", n.getString("title"), "content", n.getString("content"),
                "body", n.getString("content"), "image", null, "type", 0, "action", null,
                "createdAt", n.getString("createdTime"), "isRead", n.getBooleanValue("isRead"));
        JSONObject request = n.getString("link") == null ? null : s.get("joinRequests", n.getString("link"));
        if (request != null) {
            v.put("type", 100);
            v.put("action", obj("groupID", request.getString("groupId")));
            v.put("groupId", request.getString("groupId"));
            v.put("groupVerifyUsing", 1);
            v.put("isVerifed", request.getBooleanValue("isDone") ? 1 : 0);
        } else if (n.getString("link") != null && s.get("users", n.getString("link")) != null) {
            v.put("type", 600);
            v.put("action", obj("toUserId", n.getString("link")));
        }
        return v;
    }

    /**
     * The join request a review page is about: the app passes the system notice's id (the
     * system message list opens the review with it), or the request's own id.
     */
    private static JSONObject joinRequest(Store s, String id) throws ApiError {
        JSONObject notice = s.get("systemNotices", id);
        return s.find("joinRequests", notice != null && notice.getString("link") != null ? notice.getString("link") : id);
    }

    /** The jump data of a post (code 300): its id and kind. */
    private static JSONObject feedAction(Store s, String feedId) {
        JSONObject f = s.get("feeds", feedId);
        return obj("feedId", feedId, "type", f == null ? null : f.getString("type"));
    }

    private static boolean sameBuilding(Req r, JSONObject u) {
        return r.user != null && r.user.getString("buildingId") != null && r.user.getString("buildingId").equals(u.getString("buildingId"));
    }

    private static boolean sharesInterest(Req r, JSONObject u) {
        if (r.user == null) {
            return false;
        }
        for (String id : Views.list(u, "interestIds")) {
            if (Views.list(r.user, "interestIds").contains(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A page of the caller's neighbours that pass a test (and match a keyword when given).
     */
    private static JSONObject people(Store s, Req r, UserTest test, String keyword) throws ApiError {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject u : GroupApi.neighbours(s, r, r.me().getString("communityId"))) {
            if (test.test(u) && (keyword == null || String.valueOf(u.getString("name")).contains(keyword))) {
                list.add(u);
            }
        }
        return Api.page(list, r, "users", 20, u -> Views.user(s, u, r));
    }
}
