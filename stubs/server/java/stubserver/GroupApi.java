/*
 * Backend stand-in (stubs/server): post groups and circles (follow, invite), and neighbours
 * (search, by building, committee, latest, share targets).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Api.obj;

/**
 * Registers the handlers for post groups and for neighbours, all reading and writing JSON records
 * in the shared Store. Records in "groups" with isCircle set are circles that callers follow or
 * unfollow by toggling their id in the group's followers list, and an invite only stores a system
 * notice for each listed user who exists and does not yet follow. Reading a group passes its posts
 * through canView and an optional tag filter, then marks the first page as seen. The neighbours
 * helper picks identified users of one community, leaves out the caller's own record and sorts
 * them newest first, and the neighbour lists, search and share-target handlers build on it.
 * groupView counts a group's posts by scanning every feed on each call.
 */
final class GroupApi {

    private GroupApi() {
    }

    static void register(Api api, Store s) {
        // ================================ groups / circles ================================
        api.on("/feed/groups", r -> {
            String me = r.meId();
            JSONArray follows = new JSONArray(), groups = new JSONArray();
            for (JSONObject g : s.all("groups")) {
                if (!g.getBooleanValue("isCircle")) {
                    continue;
                }
                (Views.list(g, "followers").contains(me) ? follows : groups).add(groupView(s, g, r));
            }
            // the recommended page's feed: the first page of the circles' posts
            JSONObject v = obj("follows", follows, "groups", groups);
            v.putAll(Api.page(circleFeeds(s, r), r, "feeds", 20, f -> FeedApi.feedView(s, f, r, false)));
            return v;
        });
        api.on("/feed/groups/all", r -> {
            List<JSONObject> circles = new ArrayList<>();
            for (JSONObject g : s.all("groups")) {
                if (g.getBooleanValue("isCircle")) {
                    circles.add(g);
                }
            }
            return Api.page(circles, r, "groups", 40, g -> groupView(s, g, r));
        });
        api.on("/feed/group", r -> {
            JSONObject g = s.find("groups", r.need("groupId"));
            String tag = r.str("tag");
            List<JSONObject> list = new ArrayList<>();
            // a closed circle shows its posts to its followers only
            for (JSONObject f : canView(g, r) ? FeedApi.visible(s, r, g.getString("id"), true) : new ArrayList<JSONObject>()) {
                if (tag == null || tagged(g, f, tag) || tag.equals(FeedApi.idleTagName(f))) {
                    list.add(f);
                }
            }
            if (r.user != null && (r.str("lastId") == null || "0".equals(r.str("lastId")))) {
                // the group's tab shows its newest posts: they count as seen
                FeedApi.seen(r.user, g.getString("id"), list);
            }
            JSONObject v = groupView(s, g, r);
            v.putAll(Api.page(list, r, "feeds", 20, f -> FeedApi.feedView(s, f, r, false)));
            return v;
        });
        api.on("/feed/group/follow", r -> {
            JSONObject g = s.find("groups", r.need("groupId"));
            Views.toggle(g, "followers", r.meId(), true);
            return groupView(s, g, r);
        });
        api.on("/feed/group/unfollow", r -> {
            JSONObject g = s.find("groups", r.need("groupId"));
            Views.toggle(g, "followers", r.meId(), false);
            return groupView(s, g, r);
        });
        api.on("/feed/group/invite", r -> {
            JSONObject g = s.find("groups", r.need("groupId"));
            JSONObject me = r.me();
            int n = 0;
            for (String id : r.ids("userIds")) {
                if (s.get("users", id) != null && !Views.list(g, "followers").contains(id)) {
                    s.put("systemNotices", obj("userId", id, "title", "圈子邀请",
                            "content", me.getString("name") + "邀请你加入" + g.getString("name"), "createdTime", Views.now(), "isRead", false));
                    n++;
                }
            }
            return obj("countInvited", n);
        });

        // ================================ neighbours ================================
        api.on("/user/search", r -> {
            String keyword = r.need("keyword");
            String communityId = r.str("communityId", r.me().getString("communityId"));
            JSONArray out = new JSONArray();
            for (JSONObject u : neighbours(s, r, communityId)) {
                if (String.valueOf(u.getString("name")).contains(keyword) || keyword.equals(u.getString("mobile"))) {
                    out.add(Views.user(s, u, r));
                }
            }
            return out;
        });
        api.on("/neighbors", r -> {
            JSONObject me = r.me();
            JSONObject c = s.find("communities", r.str("communityId", me.getString("communityId")));
            String buildingId = r.str("buildingId");
            JSONArray buildings = new JSONArray();
            for (Object o : c.getJSONArray("buildings")) {
                JSONObject b = (JSONObject) o;
                buildings.add(obj("id", b.getString("id"), "name", b.getString("name"), "isSelected", b.getString("id").equals(buildingId)));
            }
            Map<String, JSONArray> byBuilding = new LinkedHashMap<>();
            for (JSONObject u : neighbours(s, r, c.getString("id"))) {
                if (buildingId != null && !buildingId.equals(u.getString("buildingId"))) {
                    continue;
                }
                String title = u.getBooleanValue("isV") ? u.getString("typeName") : u.getString("buildingName");
                byBuilding.computeIfAbsent(title == null ? "邻居" : title, k -> new JSONArray()).add(Views.user(s, u, r));
            }
            JSONArray users = new JSONArray();
            for (Map.Entry<String, JSONArray> e : byBuilding.entrySet()) {
                users.add(obj("title", e.getKey(), "users", e.getValue()));
            }
            int latest = 0, sameInterest = 0;
            for (JSONObject u : neighbours(s, r, c.getString("id"))) {
                if (u.getString("createdTime") != null && u.getString("createdTime").startsWith(Views.today())) {
                    latest++;
                }
                for (String id : Views.list(u, "interestIds")) {
                    if (Views.list(me, "interestIds").contains(id)) {
                        sameInterest++;
                        break;
                    }
                }
            }
            return obj("buildings", buildings, "users", users, "latest", latest, "countUserInterest", sameInterest);
        });
        api.on("/committee/members", r -> {
            JSONObject me = r.me();
            JSONObject c = s.get("communities", me.getString("communityId"));
            JSONArray members = new JSONArray();
            List<JSONObject> people = neighbours(s, r, me.getString("communityId"));
            people.add(0, me);
            for (JSONObject u : people) {
                if ("committee".equals(u.getString("vType"))) {
                    members.add(Views.user(s, u, r));
                }
            }
            return obj("committee", obj("name", c == null ? "" : c.getString("name")), "members", members);
        });
        api.on("/neighbors/latest", r -> {
            List<JSONObject> list = neighbours(s, r, r.me().getString("communityId"));
            return Api.page(list, r, "users", 40, u -> Views.user(s, u, r));
        });
        api.on("/feed/members", r -> {
            JSONArray members = new JSONArray();
            for (JSONObject u : neighbours(s, r, r.me().getString("communityId"))) {
                if (u.getBooleanValue("isV")) {
                    members.add(Views.user(s, u, r));
                }
            }
            return obj("members", members);
        });
        api.on("/neighbors/share/users", r -> {
            JSONObject me = r.me();
            JSONArray recently = new JSONArray();
            for (String id : Views.list(me, "recentChats")) {
                JSONObject u = s.get("users", id);
                if (u != null) {
                    recently.add(shareTarget(s, u, r));
                }
            }
            JSONArray users = new JSONArray();
            JSONArray all = new JSONArray();
            for (JSONObject u : neighbours(s, r, me.getString("communityId"))) {
                all.add(shareTarget(s, u, r));
            }
            if (!all.isEmpty()) {
                users.add(obj("title", "邻居", "users", all));
            }
            return obj("recentlyUsers", recently, "myGroups", ImApi.myGroupsAsUsers(s, r, null), "users", users);
        });
        api.on("/neighbors/search/share/users", r -> {
            String keyword = r.need("keyword");
            JSONArray users = new JSONArray();
            for (JSONObject u : neighbours(s, r, r.me().getString("communityId"))) {
                if (String.valueOf(u.getString("name")).contains(keyword)) {
                    users.add(shareTarget(s, u, r));
                }
            }
            return obj("users", users, "myGroups", ImApi.myGroupsAsUsers(s, r, keyword));
        });
    }

    /**
     * A neighbour to share to: the user with their chat (a private conversation with them).
     */
    private static JSONObject shareTarget(Store s, JSONObject u, Req r) {
        JSONObject v = Views.user(s, u, r);
        v.put("chat", obj("id", u.getString("id"), "name", u.getString("name")));
        return v;
    }

    /**
     * A circle is open to all when public, otherwise to its followers; other groups to all.
     */
    static boolean canView(JSONObject g, Req r) {
        return !g.getBooleanValue("isCircle") || g.getBooleanValue("isPublic")
                || (r.user != null && Views.list(g, "followers").contains(r.user.getString("id")));
    }

    /**
     * Posts of the circles the caller can view, newest first (the feed list's group "0").
     */
    static List<JSONObject> circleFeeds(Store s, Req r) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject f : FeedApi.visible(s, r, null, false)) {
            JSONObject g = s.get("groups", f.getString("groupId"));
            if (g != null && g.getBooleanValue("isCircle") && canView(g, r)) {
                list.add(f);
            }
        }
        return list;
    }

    private static boolean tagged(JSONObject g, JSONObject f, String tagName) {
        JSONArray tags = g.getJSONArray("tags");
        for (Object o : tags == null ? new JSONArray() : tags) {
            JSONObject t = (JSONObject) o;
            if (tagName.equals(t.getString("name")) && Views.list(f, "tagIds").contains(t.getString("id"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Identified users of a community other than the caller, newest first.
     */
    static List<JSONObject> neighbours(Store s, Req r, String communityId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject u : s.all("users")) {
            if (u != r.user && u.getBooleanValue("isIdentified") && String.valueOf(communityId).equals(u.getString("communityId"))) {
                list.add(u);
            }
        }
        Api.newestFirst(list);
        return list;
    }

    static JSONObject groupView(Store s, JSONObject g, Req r) {
        List<String> followers = Views.list(g, "followers");
        int feeds = 0;
        for (JSONObject f : s.all("feeds")) {
            if (g.getString("id").equals(f.getString("groupId"))) {
                feeds++;
            }
        }
        boolean followed = r.user != null && followers.contains(r.user.getString("id"));
        JSONArray tags = new JSONArray();
        for (Object o : g.getJSONArray("tags") == null ? new JSONArray() : g.getJSONArray("tags")) {
            JSONObject t = (JSONObject) o;
            tags.add(obj("id", t.getString("id"), "name", t.getString("name"), "hashName", "#" + t.getString("name") + "#"));
        }
        String icon = s.fileUrl(g.getString("iconId"), r.base);
        return obj("id", g.getString("id"), "name", g.getString("name"), "shortName", g.getString("shortName"),
                "tabTitle", g.getString("shortName"), "type", g.getString("type"), "description", g.getString("description"),
                "placeholder", obj("text", g.getString("placeholder")), "icon", icon, "portraitUri", icon, "tags", tags,
                "countFeeds", feeds, "countUsers", followers.size(), "isFollowed", followed,
                // open to everyone, follower or not: the app adds the follow state itself
                "canView", !g.getBooleanValue("isCircle") || g.getBooleanValue("isPublic"),
                "canUpdate", false, "isAll", false, "isAllGroup", false,
                "usersUrl", r.base + "/web/group/" + g.getString("id") + "/users");
    }
}
