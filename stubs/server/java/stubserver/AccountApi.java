/*
 * Backend stand-in (stubs/server): app version, about, login with SMS codes, registration, the
 * user's own profile and settings, neighbours and points.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static stubserver.Api.obj;

final class AccountApi {

    private AccountApi() {
    }

    static void register(Api api, Store s) {
        JSONObject app = s.seed.getJSONObject("app");

        // ================================ app ================================
        api.on("/app/version", r -> {
            // a client that does not send its version code is not asked to update
            boolean known = r.versionCode > 0;
            return obj("service_tel", app.getString("serviceTel"),
                    "update", known && r.versionCode < app.getIntValue("versionCode"),
                    "force", known && r.versionCode < app.getIntValue("minVersionCode"),
                    "version", app.getString("version"),
                    "description", app.getString("description"),
                    "url", r.base + "/app/ejj-" + app.getString("version") + ".apk");
        });
        api.on("/about", r -> obj("about", app.getString("about")));
        api.on("/upload", r -> {
            Multipart.Part part = r.files.get("file");
            if (part == null) {
                throw new ApiError(400, "缺少文件");
            }
            return s.storeFile(part, r.base);
        });
        api.on("/checkin", r -> {
            JSONObject me = r.me();
            if (Views.today().equals(me.getString("checkinDate"))) {
                throw new ApiError(400, "今天已经签到过了");
            }
            me.put("checkinDate", Views.today());
            addBonus(s, me, r, "checkin", "签到");
            return obj("bonus", me.getIntValue("bonus"));
        });

        // ================================ login ================================
        api.on("/login/code", r -> sendCode(s, r, "登录"));
        api.on("/register/mobile/code", r -> {
            JSONObject u = s.userByMobile(mobile(r));
            if (u != null && u.getBooleanValue("isIdentified")) {
                throw new ApiError(400, "该手机号已注册，请直接登录");
            }
            return sendCode(s, r, "注册");
        });
        api.on("/me/mobile/code", r -> {
            r.me();
            if (s.userByMobile(mobile(r)) != null) {
                throw new ApiError(400, "该手机号已被使用");
            }
            return sendCode(s, r, "更换手机号");
        });
        api.on("/login/verify", r -> {
            JSONObject u = accountOf(s, checkCode(s, r));
            return Views.me(s, u, r, login(s, u));
        });
        api.on("/register/mobile/validate", r -> {
            JSONObject u = accountOf(s, checkCode(s, r));
            return Views.me(s, u, r, login(s, u));
        });
        api.on("/me/mobile/change", r -> {
            JSONObject me = r.me();
            me.put("mobile", checkCode(s, r));
            return Views.me(s, me, r, null);
        });
        api.on("/login/3rd", r -> {
            String key = r.need("source") + ":" + r.need("openId");
            JSONObject u = null;
            for (JSONObject o : s.all("users")) {
                if (key.equals(o.getString("openKey"))) {
                    u = o;
                }
            }
            if (u == null) {
                u = newUser(s, null);
                u.put("openKey", key);
                u.put("name", r.str("name", "邻居"));
                u.put("gender", r.integer("gender", 0));
            }
            return Views.me(s, u, r, login(s, u));
        });

        // ================================ registration ================================
        api.on("/register/near/communities", r -> {
            double lat = r.dbl("lat"), lng = r.dbl("lng");
            List<JSONObject> list = s.all("communities");
            list.sort((a, b) -> Double.compare(distance(a, lat, lng), distance(b, lat, lng)));
            JSONArray out = new JSONArray();
            for (JSONObject c : list) {
                JSONObject v = Views.community(s, c, r);
                v.put("distance", Math.round(distance(c, lat, lng)));
                out.add(v);
            }
            return obj("communities", out);
        });
        api.on("/register/community/search", r -> {
            String name = r.need("name");
            JSONArray out = new JSONArray();
            for (JSONObject c : s.all("communities")) {
                if (c.getString("name").contains(name) || c.getString("address").contains(name)) {
                    out.add(Views.community(s, c, r));
                }
            }
            return obj("communities", out);
        });
        api.on("/register/form", r -> {
            JSONObject me = r.me();
            JSONObject c = s.get("communities", r.str("communityId", me.getString("communityId")));
            return obj("alerm", c == null ? "请先选择居住小区" : "请如实填写，" + c.getString("name") + "的邻居会看到你的昵称和楼号",
                    "genders", Views.options(s.options("genders"), me.getString("gender")),
                    "positions", Views.options(s.options("positions"), me.getString("positionId")),
                    "parties", Views.options(s.options("parties"), me.getString("partyId")),
                    "community", c == null ? null : Views.community(s, c, r),
                    "areas", c == null ? new JSONArray() : buildingOptions(c));
        });
        api.on("/register/buildings", r -> roomOptions(s, r.need("fid")));
        api.on("/register/new/submit", r -> {
            JSONObject me = r.me();
            if (r.str("name") == null) {
                // the older room form asks this path with only communityId
                JSONObject c = s.get("communities", r.str("communityId", me.getString("communityId")));
                JSONArray areas = new JSONArray();
                if (c != null) {
                    // one area holding the community's buildings and their units (CommunityRoom)
                    areas.add(obj("id", c.getString("id"), "name", c.getString("name"), "buildings", c.getJSONArray("buildings")));
                }
                return obj("community", c == null ? null : Views.community(s, c, r), "areas", areas, "hasAreas", !areas.isEmpty(),
                        "ethnics", Views.options(s.options("ethnics"), me.getString("ethnicId")),
                        "parties", Views.options(s.options("parties"), me.getString("partyId")));
            }
            me.put("name", r.need("name"));
            me.put("nameSet", true);
            copy(r, me, "gender", "positionId", "partyId", "birthday");
            if (r.str("number") != null) {
                setIdNumber(me, r.str("number"));
            }
            if (r.str("communityId") != null) {
                s.find("communities", r.str("communityId"));
                me.put("communityId", r.str("communityId"));
            }
            if (me.getString("communityId") == null) {
                throw new ApiError(400, "请选择居住小区");
            }
            if (r.str("room") != null) {
                setRoom(s, me, r.str("room"));
            }
            if (r.str("channel") != null) {
                me.put("channel", r.str("channel"));
            }
            me.put("isIdentified", true);
            addHouse(s, me);
            return Views.me(s, me, r, r.token);
        });
        api.on("/register/checkFamily", r -> {
            JSONObject me = r.me();
            copy(r, me, "communityId", "partyId", "partyBranch", "ethnicId");
            String room = r.need("room");
            setRoom(s, me, r.str("unitId", r.str("buildingId", "")) + ":" + room);
            return obj("hasMembers", !roomMates(s, me).isEmpty());
        });
        api.on("/register/members/mask", r -> {
            JSONObject probe = new JSONObject();
            probe.put("communityId", r.me().getString("communityId"));
            probe.put("roomKey", r.str("unitId", r.str("buildingId", "")) + ":" + r.need("room"));
            JSONArray members = new JSONArray();
            for (JSONObject u : roomMates(s, probe)) {
                JSONObject v = Views.user(s, u, r);
                String n = u.getString("name");
                v.put("name", n == null || n.isEmpty() ? "*" : n.charAt(0) + "**");
                members.add(v);
            }
            return obj("members", members);
        });
        api.on("/register/members/check", r -> {
            String name = r.need("name");
            List<JSONObject> mates = roomMates(s, r.me());
            boolean passed = false;
            for (JSONObject u : mates) {
                passed |= name.equals(u.getString("name"));
            }
            return obj("passed", passed, "hasMembers", !mates.isEmpty());
        });
        api.on("/register/members", r -> {
            JSONArray members = new JSONArray();
            for (JSONObject u : roomMates(s, r.me())) {
                members.add(Views.user(s, u, r));
            }
            return obj("members", members);
        });
        api.on("/register/members/select", r -> {
            JSONObject me = r.me();
            JSONObject mate = s.find("users", r.need("userId"));
            me.put("familyOf", mate.getString("id"));
            me.put("isIdentified", true);
            return Views.me(s, me, r, null);
        });
        api.on("/register/new/form", r -> obj(
                "genders", Views.options(s.options("genders"), r.me().getString("gender")),
                "positions", Views.options(s.options("positions"), r.me().getString("positionId"))));
        api.on("/register/idcard", r -> {
            JSONObject probe = new JSONObject();
            setIdNumber(probe, r.need("number"));
            String gender = probe.getString("gender");
            return obj("birthday", probe.getString("birthday"),
                    "gender", obj("id", gender, "name", s.optionName("genders", gender), "isSelected", true));
        });
        api.on("/register/create/community/form", r -> obj(
                "provinces", Views.options(s.seed.getJSONArray("areas"), Collections.<String>emptyList()),
                "genders", Views.options(s.options("genders"), Collections.<String>emptyList())));
        api.on("/register/exist/community/name", r -> obj("isExisted", communityExists(s, r.need("name"), r.need("townId"))));
        api.on("/register/create/community", r -> {
            String name = r.need("name");
            if (communityExists(s, name, r.need("townId"))) {
                throw new ApiError(400, "该小区已存在");
            }
            JSONObject application = obj("name", name, "townId", r.need("townId"), "address", r.need("address"),
                    "userName", r.need("userName"), "gender", r.need("gender"), "mobile", r.need("mobile"),
                    "email", r.str("email"), "building", r.need("building"), "room", r.need("room"),
                    "fileIds", r.ids("fileIds"), "createdTime", Views.now());
            s.put("communityApplications", application);
            return "已提交" + name + "的开通申请，审核通过后会短信通知" + r.need("mobile");
        });
        api.on("/area", r -> {
            JSONArray children = findArea(s.seed.getJSONArray("areas"), r.need("fid"));
            return Views.options(children == null ? new JSONArray() : children, Collections.<String>emptyList());
        });

        // ================================ my houses ================================
        api.on("/community", r -> {
            JSONArray out = new JSONArray();
            for (String id : houseCommunities(r.me())) {
                JSONObject c = s.get("communities", id);
                if (c != null) {
                    out.add(Views.community(s, c, r));
                }
            }
            return obj("communities", out);
        });
        api.on("/house/index", r -> {
            JSONObject me = r.me();
            JSONArray houses = new JSONArray();
            for (Object h : me.getJSONArray("houses") == null ? new JSONArray() : me.getJSONArray("houses")) {
                houses.add(houseView(s, (JSONObject) h, me, r));
            }
            return obj("houses", houses);
        });
        api.on("/me/house/switch", r -> {
            JSONObject me = r.me();
            String id = r.need("houseId");
            for (Object o : me.getJSONArray("houses") == null ? new JSONArray() : me.getJSONArray("houses")) {
                JSONObject h = (JSONObject) o;
                if (id.equals(h.getString("id"))) {
                    me.put("communityId", h.getString("communityId"));
                    me.put("roomKey", h.getString("roomKey"));
                    me.put("buildingName", h.getString("buildingName"));
                    return houseView(s, h, me, r);
                }
            }
            throw new ApiError(404, "房屋不存在");
        });

        // ================================ my profile ================================
        api.on("/me", r -> {
            JSONObject me = r.me();
            JSONObject house = null;
            for (Object o : me.getJSONArray("houses") == null ? new JSONArray() : me.getJSONArray("houses")) {
                JSONObject h = (JSONObject) o;
                if (h.getString("communityId").equals(me.getString("communityId"))) {
                    house = houseView(s, h, me, r);
                }
            }
            int rank = 1;
            for (JSONObject u : GroupApi.neighbours(s, r, me.getString("communityId"))) {
                if (u.getIntValue("points") > me.getIntValue("points")) {
                    rank++;
                }
            }
            boolean taskLeft = false;
            for (Object t : s.options("tasks")) {
                taskLeft |= !taskDone(s, me, ((JSONObject) t).getString("id"));
            }
            JSONObject service = firstOfType(s, "property", me.getString("communityId"));
            return obj("user", Views.me(s, me, r, null), "house", house,
                    "isMultiCommunity", houseCommunities(me).size() > 1,
                    "isHasNewCommunity", false,
                    "bonus", obj("available", me.getIntValue("bonus")),
                    "countViews", me.getIntValue("countViews"),
                    "points", obj("available", me.getIntValue("points"), "rank", rank, "weekly", me.getIntValue("points")),
                    "hasIncompleteTask", taskLeft,
                    "feedback", service == null ? null : obj("id", service.getString("id"), "name", service.getString("name")),
                    "isIncompleted", percent(me) < 100);
        });
        api.on("/me/profile", r -> {
            JSONObject u = s.find("users", r.need("userId"));
            JSONObject v = Views.user(s, u, r);
            JSONArray interests = Views.options(s.options("interests"), Views.list(u, "interestIds"));
            interests.removeIf(o -> !((JSONObject) o).getBooleanValue("isSelected")); // 只列TA自己的兴趣
            v.put("interests", interests);
            v.put("chat", obj("id", u.getString("id"), "name", u.getString("name"))); // 聊天账号（资料页按它发消息）
            v.put("canShowGroupList", r.user == u || !u.getBooleanValue("hideProfile")); // 群组随资料一起公开
            if (r.user != null && r.user != u) {
                u.put("countViews", u.getIntValue("countViews") + 1);
            }
            // 第一页动态随资料一起给（后面的页走 /feed/his/feeds；隐私的 530 也照样回）
            JSONObject page = (JSONObject) FeedApi.byUser(s, r, u.getString("id"), "userId");
            page.put("user", v);
            return page;
        });
        api.on("/me/info", r -> {
            JSONObject me = r.me();
            return obj("percent", percent(me), "avatar", s.fileUrl(me.getString("avatarId"), r.base),
                    "name", me.getString("name"), "mobile", me.getString("mobile"), "idNumber", me.getString("idNumber"),
                    "genderOptions", Views.options(s.options("genders"), me.getString("gender")),
                    "birthday", me.getString("birthday"),
                    "ethnics", Views.options(s.options("ethnics"), me.getString("ethnicId")),
                    "marriageOptions", Views.options(s.options("marriages"), me.getString("marriage")),
                    "partyOptions", Views.options(s.options("parties"), me.getString("partyId")),
                    "partyBranch", me.getString("partyBranch"),
                    "soldiers", Views.options(s.options("soldiers"), me.getString("soldierId")),
                    "occupationOptions", Views.options(s.options("occupations"), me.getString("occupationId")),
                    "jobTitle", me.getString("jobTitle"),
                    "provinces", Views.options(s.seed.getJSONArray("areas"), Views.list(me, "hometownIds")),
                    "hometown", me.getString("hometown"),
                    "interests", names(s.options("interests"), Views.list(me, "interestIds")),
                    "school", schoolSummary(s, me),
                    "car", me.getString("car"));
        });
        api.on("/me/avatar/update", r -> {
            JSONObject me = r.me();
            s.find("files", r.need("fileId"));
            me.put("avatarId", r.need("fileId"));
            return Views.me(s, me, r, null);
        });
        api.on("/user/updateName", r -> {
            r.me().put("nameSet", true);
            return field(s, r, "name", r.need("idName"));
        });
        api.on("/me/number/update", r -> {
            JSONObject me = r.me();
            setIdNumber(me, r.need("number"));
            String gender = me.getString("gender");
            return obj("birthday", me.getString("birthday"),
                    "gender", obj("id", gender, "name", s.optionName("genders", gender), "isSelected", true));
        });
        api.on("/me/gender/update", r -> field(s, r, "gender", r.need("gender")));
        api.on("/me/birthday/update", r -> field(s, r, "birthday", r.need("birthday")));
        api.on("/me/ethnic/update", r -> field(s, r, "ethnicId", r.need("ethnicId")));
        api.on("/me/marriage/update", r -> field(s, r, "marriage", r.need("marriage")));
        api.on("/me/party/update", r -> field(s, r, "partyId", r.need("partyId")));
        api.on("/me/party/branch/update", r -> field(s, r, "partyBranch", r.need("partyBranch")));
        api.on("/me/soldier/update", r -> field(s, r, "soldierId", r.need("soldierId")));
        api.on("/me/occupation/update", r -> field(s, r, "occupationId", r.need("occupationId")));
        api.on("/me/title/update", r -> field(s, r, "jobTitle", r.need("title")));
        api.on("/me/description/update", r -> field(s, r, "description", r.str("description", "")));
        api.on("/me/hometown/update", r -> {
            List<String> ids = r.ids("ids");
            List<String> names = new ArrayList<>();
            JSONArray level = s.seed.getJSONArray("areas");
            for (String id : ids) {
                JSONObject area = null;
                for (Object o : level == null ? new JSONArray() : level) {
                    if (id.equals(((JSONObject) o).getString("id"))) {
                        area = (JSONObject) o;
                    }
                }
                if (area == null) {
                    throw new ApiError(400, "地区不存在：" + id);
                }
                names.add(area.getString("name"));
                level = area.getJSONArray("sub");
            }
            r.me().put("hometownIds", new JSONArray(new ArrayList<Object>(ids)));
            return field(s, r, "hometown", String.join(" ", names));
        });

        // ================================ privacy settings ================================
        api.on("/me/privacy/info", r -> obj("showRoom", !r.me().getBooleanValue("hideRoom"),
                "showProfile", !r.me().getBooleanValue("hideProfile"),
                "notifyArticle", !r.me().getBooleanValue("muteArticle")));
        api.on("/me/disable/room", r -> flag(r, "hideRoom", true));
        api.on("/me/enable/room", r -> flag(r, "hideRoom", false));
        api.on("/me/disable/profile", r -> flag(r, "hideProfile", true));
        api.on("/me/enable/profile", r -> flag(r, "hideProfile", false));
        api.on("/me/disable/notify", r -> flag(r, "muteArticle", true));
        api.on("/me/enable/notify", r -> flag(r, "muteArticle", false));

        // ================================ blacklist, report ================================
        api.on("/user/blacks", r -> obj("userBlacks", Views.users(s, Views.list(r.me(), "blacks"), r)));
        api.on("/user/black", r -> {
            Views.toggle(r.me(), "blacks", s.find("users", r.need("byUserId")).getString("id"), true);
            return obj("isBlack", true);
        });
        api.on("/user/remove/black", r -> {
            Views.toggle(r.me(), "blacks", r.need("byUserId"), false);
            return obj("isBlack", false);
        });
        api.on("/user/report/form", r -> obj("title", "举报", "types", Views.options(s.options("reportTypes"), Collections.<String>emptyList()),
                "other", obj("title", "请补充说明举报原因")));
        api.on("/user/report", r -> {
            s.put("reports", obj("reporterId", r.meId(), "userId", r.str("userId"), "typeId", r.need("typeId"),
                    "description", r.str("description"), "fileIds", r.ids("fileIds"), "createdTime", Views.now()));
            return obj("message", "举报已提交");
        });

        // ================================ schools ================================
        api.on("/school/list", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject e : s.all("schoolRecords")) {
                if (e.getString("userId").equals(r.meId())) {
                    out.add(schoolView(s, e));
                }
            }
            return obj("userEducations", out);
        });
        api.on("/school/form", r -> {
            JSONObject e = r.str("id") == null ? new JSONObject() : s.find("schoolRecords", r.str("id"));
            return obj("id", e.getString("id"),
                    "school", e.getString("schoolName") == null ? null : obj("id", e.getString("schoolId"), "schoolName", e.getString("schoolName")),
                    "majorName", e.getString("majorName"), "dateFrom", e.getString("dateFrom"), "dateTo", e.getString("dateTo"),
                    "options", obj("types", Views.options(s.options("schoolTypes"), e.getString("typeId")),
                            "educations", Views.options(s.options("educations"), e.getString("educationId"))));
        });
        api.on("/school/search", r -> {
            String keyword = r.need("keyword");
            JSONArray out = new JSONArray();
            for (Object o : s.options("schools")) {
                if (((JSONObject) o).getString("name").contains(keyword)) {
                    out.add(o);
                }
            }
            return obj("schools", out);
        });
        api.on("/school/submit", r -> {
            JSONObject e = r.str("id") == null ? obj("userId", r.meId()) : s.find("schoolRecords", r.str("id"));
            if (!r.meId().equals(e.getString("userId"))) {
                throw new ApiError(403, "无权修改");
            }
            // the app sends the whole form and leaves out what is empty, so a field not sent is cleared
            for (String k : new String[]{"typeId", "schoolId", "schoolName", "majorName", "educationId", "dateFrom", "dateTo"}) {
                e.put(k, r.str(k));
            }
            if (e.getString("schoolId") != null) {
                // a school picked from the search keeps its listed name
                e.put("schoolName", s.optionName("schools", e.getString("schoolId")));
            }
            return schoolView(s, s.put("schoolRecords", e));
        });
        api.on("/school/delete", r -> {
            JSONObject e = s.find("schoolRecords", r.need("id"));
            if (!r.meId().equals(e.getString("userId"))) {
                throw new ApiError(403, "无权删除");
            }
            s.table("schoolRecords").remove(e.getString("id"));
            return obj("id", e.getString("id"));
        });

        // ================================ points ================================
        api.on("/bonus", r -> {
            JSONObject me = r.me();
            List<JSONObject> logs = new ArrayList<>();
            for (JSONObject l : s.all("bonusLogs")) {
                if (l.getString("userId").equals(me.getString("id"))) {
                    logs.add(l);
                }
            }
            JSONObject page = Api.page(logs, r, "logs", 20, l -> l);
            page.put("bonus", me.getIntValue("bonus"));
            page.put("earnUrl", r.base + "/web/bonus/earn");
            return page;
        });
        api.on("/bonus/tasks", r -> {
            JSONObject me = r.me();
            JSONArray tasks = new JSONArray();
            for (Object o : s.options("tasks")) {
                JSONObject t = ((JSONObject) o).clone();
                t.put("isDone", taskDone(s, me, t.getString("id")));
                String key = t.getBooleanValue("daily") ? t.getString("id") + "@" + Views.today() : t.getString("id");
                if (Views.list(me, "tasksTaken").contains(key)) {
                    t.put("state", 2); // 已领取
                }
                tasks.add(t);
            }
            return obj("tasks", tasks);
        });
        api.on("/bonus/tasks/get", r -> {
            JSONObject me = r.me();
            String id = r.need("taskId");
            JSONObject task = null;
            for (Object o : s.options("tasks")) {
                if (id.equals(((JSONObject) o).getString("id"))) {
                    task = (JSONObject) o;
                }
            }
            if (task == null) {
                throw new ApiError(404, "任务不存在");
            }
            if (!taskDone(s, me, id)) {
                throw new ApiError(400, "任务还没有完成");
            }
            String key = task.getBooleanValue("daily") ? id + "@" + Views.today() : id;
            if (!Views.toggle(me, "tasksTaken", key, true)) {
                throw new ApiError(400, "已经领取过了");
            }
            bonus(s, me, task.getIntValue("bonus"), task.getString("name"));
            r.bonusMessage = task.getString("name") + "，积分+" + task.getIntValue("bonus");
            return obj("bonus", me.getIntValue("bonus"));
        });
        api.on("/ranks/power", r -> {
            JSONObject me = r.me();
            List<JSONObject> users = GroupApi.neighbours(s, r, me.getString("communityId")); // 本小区的邻居和自己
            users.add(0, me); // 同分时自己在前，和 /me 的名次一致
            users.sort((a, b) -> b.getIntValue("points") - a.getIntValue("points"));
            JSONArray ranks = new JSONArray();
            JSONObject mine = null;
            for (int i = 0; i < users.size(); i++) {
                JSONObject u = users.get(i);
                JSONObject p = obj("rank", i + 1, "available", u.getIntValue("points"), "weekly", u.getIntValue("points"), "user", Views.user(s, u, r));
                ranks.add(p);
                if (u == me) {
                    mine = p;
                }
            }
            int size = r.integer("size", 20);
            int from = Math.min(ranks.size(), r.integer("lastId", 0));
            int to = Math.min(ranks.size(), from + size);
            return obj("ranks", new JSONArray(ranks.subList(from, to)), "me", mine, "lastId", String.valueOf(to), "hasMore", to < ranks.size());
        });
    }

    // ======================================== helpers ========================================

    private static String mobile(Req r) throws ApiError {
        String mobile = r.need("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiError(400, "请输入正确的手机号");
        }
        return mobile;
    }

    /**
     * The SMS gateway stand-in: a random code printed on the console, and a token naming it.
     */
    private static JSONObject sendCode(Store s, Req r, String purpose) throws ApiError {
        String mobile = mobile(r);
        String code = s.randomDigits(6);
        String token = s.randomToken();
        s.smsCodes.put(token, new String[]{mobile, code});
        s.lastCodes.put(mobile, code);
        System.out.println("[stub-server] SMS " + (r.bool("isVoice") ? "(voice) " : "") + "to " + mobile
                + ": " + purpose + "验证码 " + code);
        return obj("token", token);
    }

    /**
     * Checks mobile, code and SMS token; a code is good once. Returns the mobile.
     */
    private static String checkCode(Store s, Req r) throws ApiError {
        String mobile = mobile(r);
        String[] sent = s.smsCodes.get(r.need("token"));
        if (sent == null || !sent[0].equals(mobile) || !sent[1].equals(r.need("code"))) {
            throw new ApiError(400, "验证码错误");
        }
        s.smsCodes.remove(r.need("token"));
        return mobile;
    }

    private static JSONObject accountOf(Store s, String mobile) {
        JSONObject u = s.userByMobile(mobile);
        return u != null ? u : newUser(s, mobile);
    }

    static JSONObject newUser(Store s, String mobile) {
        JSONObject u = obj("mobile", mobile, "name", mobile == null ? "邻居" : "邻居" + mobile.substring(mobile.length() - 4),
                "gender", 0, "isIdentified", false, "bonus", 0, "points", 0, "createdTime", Views.now());
        return s.put("users", u);
    }

    /**
     * Issues a login token (the pp_token header) and the IM token "random-userId": the IM
     * stand-in (io.rong) takes the part after the last '-' as the user id.
     */
    private static String login(Store s, JSONObject u) {
        String token = s.randomToken();
        s.tokens.put(token, u.getString("id"));
        u.put("chatToken", s.randomToken() + "-" + u.getString("id"));
        return token;
    }

    static void bonus(Store s, JSONObject u, int amount, String reason) {
        u.put("bonus", u.getIntValue("bonus") + amount);
        u.put("points", u.getIntValue("points") + amount);
        s.put("bonusLogs", obj("userId", u.getString("id"), "title", reason, "amount", amount, "createdTime", Views.now()));
    }

    /**
     * Points for an action named in the seed's bonusRules, told back as bonusMessage.
     */
    static void addBonus(Store s, JSONObject u, Req r, String rule, String reason) {
        int amount = s.seed.getJSONObject("options").getJSONObject("bonusRules").getIntValue(rule);
        if (amount > 0) {
            bonus(s, u, amount, reason);
            r.bonusMessage = reason + "成功，积分+" + amount;
        }
    }

    private static boolean taskDone(Store s, JSONObject me, String taskId) {
        switch (taskId) {
            case "1":
                return Views.today().equals(me.getString("checkinDate"));
            case "2":
                return percent(me) >= 100;
            default:
                for (JSONObject f : s.all("feeds")) {
                    if (me.getString("id").equals(f.getString("userId"))) {
                        return true;
                    }
                }
                return false;
        }
    }

    private static void copy(Req r, JSONObject to, String... keys) {
        for (String k : keys) {
            if (r.str(k) != null) {
                to.put(k, r.str(k));
            }
        }
    }

    private static Object field(Store s, Req r, String key, String value) throws ApiError {
        JSONObject me = r.me();
        me.put(key, value);
        return Views.me(s, me, r, null);
    }

    private static Object flag(Req r, String key, boolean value) throws ApiError {
        r.me().put(key, value);
        return obj(key, value);
    }

    private static void setIdNumber(JSONObject u, String number) throws ApiError {
        if (!number.matches("\\d{17}[\\dXx]")) {
            throw new ApiError(400, "身份证号格式不正确");
        }
        u.put("idNumber", number);
        u.put("birthday", number.substring(6, 10) + "-" + number.substring(10, 12) + "-" + number.substring(12, 14));
        u.put("gender", (number.charAt(16) - '0') % 2 == 1 ? "1" : "2");
    }

    private static int percent(JSONObject me) {
        String[] keys = {"name", "avatarId", "gender", "birthday", "ethnicId", "marriage", "partyId", "occupationId", "hometown", "description"};
        int filled = 0;
        for (String k : keys) {
            String v = me.getString(k);
            if (v != null && !v.isEmpty() && !"0".equals(v)) {
                filled++;
            }
        }
        return filled * 100 / keys.length;
    }

    private static String names(JSONArray options, List<String> ids) {
        List<String> names = new ArrayList<>();
        for (Object o : options) {
            if (ids.contains(((JSONObject) o).getString("id"))) {
                names.add(((JSONObject) o).getString("name"));
            }
        }
        return String.join("、", names);
    }

    private static String schoolSummary(Store s, JSONObject me) {
        List<String> names = new ArrayList<>();
        for (JSONObject e : s.all("schoolRecords")) {
            if (me.getString("id").equals(e.getString("userId"))) {
                names.add(e.getString("schoolName"));
            }
        }
        return String.join("、", names);
    }

    private static JSONObject schoolView(Store s, JSONObject e) {
        return obj("id", e.getString("id"), "schoolName", e.getString("schoolName"), "majorName", e.getString("majorName"),
                "typeName", s.optionName("schoolTypes", e.getString("typeId")),
                "educationName", s.optionName("educations", e.getString("educationId")),
                "dateFrom", e.getString("dateFrom"), "dateTo", e.getString("dateTo"));
    }

    private static double distance(JSONObject c, double lat, double lng) {
        double dLat = Math.toRadians(c.getDoubleValue("lat") - lat), dLng = Math.toRadians(c.getDoubleValue("lng") - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(c.getDoubleValue("lat"))) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static boolean communityExists(Store s, String name, String townId) {
        for (JSONObject c : s.all("communities")) {
            if (c.getString("name").equals(name) && townId.equals(c.getString("townId"))) {
                return true;
            }
        }
        return false;
    }

    private static JSONArray findArea(JSONArray level, String id) {
        for (Object o : level == null ? new JSONArray() : level) {
            JSONObject a = (JSONObject) o;
            if (id.equals(a.getString("id"))) {
                return a.getJSONArray("sub") == null ? new JSONArray() : a.getJSONArray("sub");
            }
            JSONArray found = findArea(a.getJSONArray("sub"), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * A community's buildings as picker options; units and rooms load through /register/buildings.
     */
    static JSONArray buildingOptions(JSONObject c) {
        JSONArray out = new JSONArray();
        for (Object o : c.getJSONArray("buildings")) {
            JSONObject b = (JSONObject) o;
            out.add(Views.option(b.getString("id"), b.getString("name"), true));
        }
        return out;
    }

    /**
     * Children of a building (its units) or of a unit (its rooms, id "unitId:room").
     */
    private static JSONArray roomOptions(Store s, String fid) throws ApiError {
        for (JSONObject c : s.all("communities")) {
            for (Object bo : c.getJSONArray("buildings")) {
                JSONObject b = (JSONObject) bo;
                JSONArray out = new JSONArray();
                if (b.getString("id").equals(fid)) {
                    for (Object uo : b.getJSONArray("units")) {
                        JSONObject u = (JSONObject) uo;
                        out.add(Views.option(u.getString("id"), u.getString("name"), true));
                    }
                    return out;
                }
                for (Object uo : b.getJSONArray("units")) {
                    JSONObject u = (JSONObject) uo;
                    if (u.getString("id").equals(fid)) {
                        for (Object room : u.getJSONArray("rooms")) {
                            out.add(Views.option(fid + ":" + room, room + "室", false));
                        }
                        return out;
                    }
                }
            }
        }
        throw new ApiError(404, "楼栋不存在");
    }

    /**
     * Sets the user's room from "unitId:room" and the building name others see.
     */
    private static void setRoom(Store s, JSONObject me, String roomKey) {
        me.put("roomKey", roomKey);
        String unitId = roomKey.contains(":") ? roomKey.substring(0, roomKey.indexOf(':')) : roomKey;
        for (JSONObject c : s.all("communities")) {
            for (Object bo : c.getJSONArray("buildings")) {
                JSONObject b = (JSONObject) bo;
                for (Object uo : b.getJSONArray("units")) {
                    JSONObject u = (JSONObject) uo;
                    if (u.getString("id").equals(unitId) || b.getString("id").equals(unitId)) {
                        me.put("buildingName", b.getString("name"));
                        me.put("buildingId", b.getString("id"));
                    }
                }
            }
        }
    }

    private static List<JSONObject> roomMates(Store s, JSONObject me) {
        List<JSONObject> out = new ArrayList<>();
        String key = me.getString("roomKey");
        for (JSONObject u : s.all("users")) {
            if (u != me && key != null && key.equals(u.getString("roomKey"))
                    && String.valueOf(me.getString("communityId")).equals(u.getString("communityId"))) {
                out.add(u);
            }
        }
        return out;
    }

    private static void addHouse(Store s, JSONObject me) {
        JSONArray houses = me.getJSONArray("houses");
        if (houses == null) {
            houses = new JSONArray();
            me.put("houses", houses);
        }
        for (Object o : houses) {
            JSONObject h = (JSONObject) o;
            if (h.getString("communityId").equals(me.getString("communityId"))
                    && String.valueOf(h.getString("roomKey")).equals(String.valueOf(me.getString("roomKey")))) {
                return;
            }
        }
        houses.add(obj("id", s.newId(), "communityId", me.getString("communityId"), "roomKey", me.getString("roomKey"),
                "buildingName", me.getString("buildingName")));
    }

    private static List<String> houseCommunities(JSONObject me) {
        List<String> ids = new ArrayList<>();
        for (Object o : me.getJSONArray("houses") == null ? new JSONArray() : me.getJSONArray("houses")) {
            String id = ((JSONObject) o).getString("communityId");
            if (!ids.contains(id)) {
                ids.add(id);
            }
        }
        if (ids.isEmpty() && me.getString("communityId") != null) {
            ids.add(me.getString("communityId"));
        }
        return ids;
    }

    private static JSONObject houseView(Store s, JSONObject h, JSONObject me, Req r) {
        JSONObject c = s.get("communities", h.getString("communityId"));
        String key = h.getString("roomKey");
        String room = key != null && key.contains(":") ? key.substring(key.indexOf(':') + 1) + "室" : "";
        String detail = (h.getString("buildingName") == null ? "" : h.getString("buildingName")) + room;
        return obj("id", h.getString("id"), "community", c == null ? null : Views.community(s, c, r),
                "address", obj("name", c == null ? "" : c.getString("name"), "detail", detail,
                        "location", c == null ? null : obj("lat", c.getDoubleValue("lat"), "lng", c.getDoubleValue("lng"))),
                "isSelected", h.getString("communityId").equals(me.getString("communityId")));
    }

    /**
     * The first staff user (isV) of a type in a community, e.g. the property office.
     */
    static JSONObject firstOfType(Store s, String vType, String communityId) {
        for (JSONObject u : s.all("users")) {
            if (vType.equals(u.getString("vType")) && String.valueOf(communityId).equals(u.getString("communityId"))) {
                return u;
            }
        }
        return null;
    }
}
