/*
 * Backend stand-in (stubs/server): the homepage, posts (feeds) of every kind, likes, replies,
 * polls, help requests, idle items, group buys and events, topics.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static stubserver.Api.obj;

final class FeedApi {

    private FeedApi() {
    }

    /**
     * The group types that get their own publish group id in /index.
     */
    private static final String[][] PUBLISH_KEYS = {{"video", "videoId"}, {"poll", "pollId"}, {"help", "helpId"},
            {"idle", "idleId"}, {"house", "houseId"}, {"car", "carId"}, {"say", "sayId"}, {"buy", "buyId"}, {"activity", "activityId"}};

    static void register(Api api, Store s) {
        // ================================ homepage ================================
        api.on("/index", r -> {
            JSONArray groups = new JSONArray();
            for (JSONObject g : s.all("groups")) {
                // group "0" (公共) has no tab of its own: its posts are the square's
                if (!g.getBooleanValue("isCircle") && !"0".equals(g.getString("id"))) {
                    groups.add(GroupApi.groupView(s, g, r));
                }
            }
            groups.add(obj("id", "-102", "name", "圈子", "shortName", "圈子", "isAllGroup", true));
            JSONObject ids = new JSONObject(true);
            for (String[] k : PUBLISH_KEYS) {
                JSONObject g = groupOfType(s, k[0]);
                ids.put(k[1], g == null ? "" : g.getString("id"));
            }
            return obj("groups", groups, "publishGroupIds", ids, "feedLogs", unreadLogs(s, r));
        });
        api.on("/index/square", r -> {
            List<JSONObject> all = visible(s, r, null, true);
            if (r.user != null) {
                // the square's own count ("0") starts again; each group's tab keeps its own
                seen(r.user, "0", all);
            }
            JSONObject page = Api.page(all, r, "feeds", 20, f -> feedView(s, f, r, false));
            String communityId = r.user == null ? null : r.user.getString("communityId");
            JSONArray covers = new JSONArray(), notices = new JSONArray();
            List<JSONObject> articles = s.all("articles");
            Api.newestFirst(articles);
            for (JSONObject a : articles) {
                if (communityId != null && !communityId.equals(a.getString("communityId"))) {
                    continue;
                }
                String cover = a.getString("coverId") == null ? null : s.fileUrl(a.getString("coverId"), r.base);
                notices.add(obj("id", a.getString("id"), "title", a.getString("subject"), "body", a.getString("summary"),
                        "isRead", r.user != null && Views.list(a, "readers").contains(r.user.getString("id")), "cover", cover));
                // an article without its own cover is shown on a plain banner the pages draw
                covers.add(obj("id", a.getString("id"), "url", cover != null ? cover : r.base + "/cover/article/" + a.getString("id"),
                        "link", r.base + "/article/" + a.getString("id")));
            }
            JSONArray topics = new JSONArray();
            for (JSONObject t : s.all("topics")) {
                if (t.getBooleanValue("isHot") || t.getBooleanValue("isEssence")) {
                    topics.add(topicView(s, t, r));
                }
            }
            page.put("covers", covers);
            page.put("communityNotices", notices);
            page.put("topics", topics);
            page.put("traffic", traffic(s, s.get("communities", communityId)));
            page.put("weather", weather(s, s.get("communities", communityId), r));
            return page;
        });
        api.on("/feed/groups/updates", r -> {
            JSONObject updates = new JSONObject(true);
            JSONObject me = r.user;
            for (JSONObject g : s.all("groups")) {
                int n = 0;
                for (JSONObject f : visible(s, r, g.getString("id"), false)) {
                    if (me != null && Api.num(f.getString("id")) > seenUpTo(me, g.getString("id")) && !me.getString("id").equals(f.getString("userId"))) {
                        n++;
                    }
                }
                updates.put(g.getString("id"), n);
            }
            int total = 0;
            for (JSONObject f : visible(s, r, null, true)) {
                if (me != null && Api.num(f.getString("id")) > seenUpTo(me, "0") && !me.getString("id").equals(f.getString("userId"))) {
                    total++;
                }
            }
            updates.put("0", total);
            int notices = 0;
            for (JSONObject a : s.all("articles")) {
                if (me != null && String.valueOf(me.getString("communityId")).equals(a.getString("communityId")) && !Views.list(a, "readers").contains(me.getString("id"))) {
                    notices++;
                }
            }
            updates.put("notice", notices);
            updates.put("feedLogs", unreadLogs(s, r));
            updates.put("isIncompleted", me != null && (me.getString("avatarId") == null || me.getString("birthday") == null));
            return obj("updates", updates);
        });
        api.on("/photos", r -> {
            List<JSONObject> photos = new ArrayList<>();
            for (JSONObject f : visible(s, r, null, true)) {
                for (String id : Views.list(f, "fileIds")) {
                    JSONObject file = s.get("files", id);
                    // photos only: the wall adds a new post's pictures and leaves its videos out
                    if (file != null && !file.getBooleanValue("isVideo")) {
                        JSONObject p = file.clone();
                        p.put("feedId", f.getString("id"));
                        photos.add(p);
                    }
                }
            }
            return Api.page(photos, r, "photos", 20, p -> {
                JSONObject v = s.fileView(p, r.base);
                v.put("feed", feedView(s, s.get("feeds", p.getString("feedId")), r, false));
                return v;
            });
        });

        // ================================ lists ================================
        api.on("/feed/list", r -> {
            String groupId = r.str("groupId");
            String keyword = r.str("keyword");
            String tag = r.str("tag");
            List<JSONObject> list = new ArrayList<>();
            // group "0" is the circles' posts (the circle tab's recommended feed)
            boolean circles = "0".equals(groupId);
            for (JSONObject f : circles ? GroupApi.circleFeeds(s, r) : visible(s, r, groupId, groupId == null || r.bool("containsPublic"))) {
                if (keyword != null && !text(f).contains(keyword)) {
                    continue;
                }
                if (tag != null && !tagNames(s, f).contains(tag)) {
                    continue;
                }
                list.add(f);
            }
            if (r.user != null && groupId != null && !circles && r.str("lastId") == null) {
                seen(r.user, groupId, list);
            }
            return Api.page(list, r, "feeds", 20, f -> feedView(s, f, r, false));
        });
        api.on("/feed/his/feeds", r -> byUser(s, r, r.need("userId"), "userId"));
        api.on("/me/publish/feeds", r -> byUser(s, r, r.str("userId", r.meId()), "userId"));
        api.on("/me/like/feeds", r -> byUser(s, r, r.str("userId", r.meId()), "likes"));
        api.on("/me/follow/feeds", r -> byUser(s, r, r.str("userId", r.meId()), "follows"));
        api.on("/my/my/activities", r -> {
            String userId = r.str("userId", r.meId());
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject f : s.all("feeds")) {
                JSONObject a = f.getJSONObject("activity");
                if (a != null && (userId.equals(f.getString("userId")) || Views.list(a, "users").contains(userId))) {
                    list.add(f);
                }
            }
            return Api.page(list, r, "feeds", 20, f -> feedView(s, f, r, false));
        });

        // ================================ one post ================================
        api.on("/feed", r -> {
            JSONObject f = feed(s, r);
            f.put("countViews", f.getIntValue("countViews") + 1);
            JSONObject v = feedView(s, f, r, true);
            v.putAll(Api.page(replies(s, f.getString("id"), r.str("replyId")), r, "replies", 20, x -> replyView(s, x, r)));
            return v;
        });
        api.on("/feed/delete", r -> {
            JSONObject f = own(s, r);
            s.table("feeds").remove(f.getString("id"));
            return obj("feedId", f.getString("id"));
        });
        api.on("/feed/like", r -> like(s, r, true));
        api.on("/feed/unlike", r -> like(s, r, false));
        api.on("/feed/follow", r -> {
            Views.toggle(feed(s, r), "follows", r.meId(), true);
            return obj("isFollowed", true);
        });
        api.on("/feed/unFollow", r -> {
            Views.toggle(feed(s, r), "follows", r.meId(), false);
            return obj("isFollowed", false);
        });
        api.on("/feed/share/success", r -> {
            JSONObject f = feed(s, r);
            if (r.user != null) {
                Views.toggle(f, "sharers", r.user.getString("id"), true);
            }
            f.put("countShares", f.getIntValue("countShares") + 1);
            return obj("countShares", f.getIntValue("countShares"));
        });
        api.on("/feed/look/feed/video", r -> {
            JSONObject f = feed(s, r);
            f.put("countViews", f.getIntValue("countViews") + 1);
            return obj("countViews", f.getIntValue("countViews"));
        });
        api.on("/feed/poll", r -> {
            JSONObject f = feed(s, r);
            JSONObject poll = part(f, "poll");
            String me = r.meId();
            if (expired(poll.getString("expiredDate"), poll.getString("expiredTime"))) {
                throw new ApiError(400, "投票已结束");
            }
            for (Object o : poll.getJSONArray("options")) {
                if (Views.list((JSONObject) o, "users").contains(me)) {
                    throw new ApiError(400, "你已经投过票了");
                }
            }
            JSONObject option = null;
            for (Object o : poll.getJSONArray("options")) {
                if (((JSONObject) o).getString("id").equals(r.need("optionId"))) {
                    option = (JSONObject) o;
                }
            }
            if (option == null) {
                throw new ApiError(404, "选项不存在");
            }
            Views.toggle(option, "users", me, true);
            return feedView(s, f, r, false);
        });
        api.on("/feed/solve", r -> {
            JSONObject f = own(s, r);
            JSONObject help = part(f, "help");
            help.put("solved", true);
            return solveView(s, f, r);
        });
        api.on("/feed/solver/update", r -> {
            JSONObject f = own(s, r);
            JSONObject help = part(f, "help");
            List<String> solvers = r.ids("userIds");
            help.put("solverIds", new JSONArray(new ArrayList<Object>(solvers)));
            help.put("solved", !solvers.isEmpty());
            int bonus = help.getIntValue("bonus");
            if (!solvers.isEmpty() && bonus > 0 && !help.getBooleanValue("paid")) {
                int each = bonus / solvers.size();
                for (String id : solvers) {
                    JSONObject u = s.get("users", id);
                    if (u != null) {
                        AccountApi.bonus(s, u, each, "帮助邻居");
                    }
                }
                help.put("paid", true);
            }
            return solveView(s, f, r);
        });
        api.on("/feed/over/help", r -> {
            JSONObject f = own(s, r);
            part(f, "help").put("closed", true);
            return solveView(s, f, r);
        });

        // ================================ idle items ================================
        // states as the app shows them (IdleHelper.setState): transfer 1 on sale, 2 sold, 3 off
        // the shelves; purchase 4 wanted, 5 bought, 6 not buying. Trade type 2 pays in points.
        api.on("/feed/buy/idle", r -> {
            JSONObject f = feed(s, r);
            JSONObject idle = idleIn(f, 1, 1);
            JSONObject buyer = r.me();
            if (buyer.getString("id").equals(f.getString("userId"))) {
                throw new ApiError(400, "不能购买自己的闲置");
            }
            if (idle.getIntValue("tradeType") == 2) {
                payPoints(s, buyer, s.find("users", f.getString("userId")), idle);
            }
            idle.put("state", 2);
            idle.put("buyerId", buyer.getString("id"));
            return feedView(s, f, r, false);
        });
        api.on("/feed/sold/idle", r -> idleState(s, r, 1, 2));
        api.on("/feed/sold/out/idle", r -> idleState(s, r, 1, 3));
        api.on("/feed/not/buy/idle", r -> idleState(s, r, 2, 6));
        api.on("/feed/bought/idle", r -> {
            JSONObject f = own(s, r);
            JSONObject idle = idleIn(f, 2, 4);
            if (idle.getIntValue("tradeType") == 2) {
                String sellerId = r.str("userId");
                if (sellerId == null) {
                    throw new ApiError(400, "请选择卖家");
                }
                if (sellerId.equals(r.meId())) {
                    throw new ApiError(400, "不能选择自己");
                }
                payPoints(s, r.me(), s.find("users", sellerId), idle);
                idle.put("sellerId", sellerId);
            }
            idle.put("state", 5);
            return feedView(s, f, r, false);
        });

        // ================================ group buys and events ================================
        api.on("/buying/join", r -> {
            JSONObject f = null;
            for (JSONObject x : s.all("feeds")) {
                JSONObject b = x.getJSONObject("buying");
                if (b != null && r.need("buyingId").equals(b.getString("id"))) {
                    f = x;
                }
            }
            if (f == null) {
                throw new ApiError(404, "团购不存在");
            }
            JSONObject b = f.getJSONObject("buying");
            if (Views.list(b, "users").size() >= b.getIntValue("quota") && b.getIntValue("quota") > 0) {
                throw new ApiError(400, "名额已满");
            }
            if (!Views.toggle(b, "users", r.meId(), true)) {
                throw new ApiError(400, "你已经参加了");
            }
            return feedView(s, f, r, false);
        });
        api.on("/feed/join/activity", r -> {
            JSONObject f = feed(s, r);
            JSONObject a = part(f, "activity");
            if (a.getBooleanValue("cancelled") || expired(a.getString("expiredDate"), null)) {
                throw new ApiError(400, "活动报名已结束");
            }
            if (a.getIntValue("quota") > 0 && Views.list(a, "users").size() >= a.getIntValue("quota")) {
                throw new ApiError(400, "名额已满");
            }
            Views.toggle(a, "users", r.meId(), true);
            return obj("activity", feedView(s, f, r, false).get("activity"));
        });
        api.on("/feed/quit/activity", r -> {
            JSONObject f = feed(s, r);
            Views.toggle(part(f, "activity"), "users", r.meId(), false);
            return obj("activity", feedView(s, f, r, false).get("activity"));
        });
        api.on("/feed/cancel/activity", r -> {
            JSONObject f = own(s, r);
            part(f, "activity").put("cancelled", true);
            return obj("activity", feedView(s, f, r, false).get("activity"));
        });
        api.on("/feed/activity/users", r -> obj("activityUsers", Views.users(s, Views.list(part(feed(s, r), "activity"), "users"), r)));

        // ================================ replies ================================
        api.on("/feed/reply", r -> {
            JSONObject me = named(r);
            String parentId = r.str("replyId");
            String feedId = r.str("feedId");
            if (parentId != null) {
                JSONObject parent = s.find("replies", parentId);
                feedId = parent.getString("feedId");
                // 回复评论下的回复时，归到同一条评论下（回复只有两层）
                if (parent.getString("parentId") != null) {
                    parentId = parent.getString("parentId");
                }
            }
            JSONObject f = s.find("feeds", feedId);
            JSONObject reply = s.put("replies", obj("feedId", f.getString("id"), "parentId", parentId, "userId", me.getString("id"),
                    "body", r.need("body"), "createdTime", Views.now()));
            notify(s, f.getString("userId"), me, f, "评论了你的动态：" + r.need("body"));
            AccountApi.addBonus(s, me, r, "reply", "评论");
            return replyView(s, reply, r);
        });
        api.on("/feed/replies", r -> {
            String feedId = r.str("feedId");
            if (feedId == null) {
                feedId = s.find("replies", r.need("replyId")).getString("feedId");
            }
            List<JSONObject> list = replies(s, feedId, r.str("replyId"));
            JSONObject page = Api.page(list, r, "replies", 20, x -> replyView(s, x, r));
            page.put("countReplies", list.size());
            return page;
        });
        api.on("/feed/reply/delete", r -> {
            JSONObject reply = s.find("replies", r.need("replyId"));
            JSONObject f = s.get("feeds", reply.getString("feedId"));
            if (!r.meId().equals(reply.getString("userId")) && (f == null || !r.meId().equals(f.getString("userId")))) {
                throw new ApiError(403, "无权删除");
            }
            s.table("replies").remove(reply.getString("id"));
            return obj("replyId", reply.getString("id"));
        });
        api.on("/feed/reply/like", r -> {
            JSONObject reply = s.find("replies", r.need("replyId"));
            Views.toggle(reply, "likes", r.meId(), true);
            return obj("countLikes", Views.list(reply, "likes").size(), "isLiked", true);
        });
        api.on("/feed/reply/unlike", r -> {
            JSONObject reply = s.find("replies", r.need("replyId"));
            Views.toggle(reply, "likes", r.meId(), false);
            return obj("countLikes", Views.list(reply, "likes").size(), "isLiked", false);
        });

        // ================================ publishing ================================
        api.on("/feed/publish/form", r -> {
            JSONObject g = s.find("groups", r.need("groupId"));
            JSONObject me = r.me();
            String type = g.getString("type");
            if ("idle".equals(type)) {
                type = r.integer("idleType", 1) == 1 ? "idle_1" : "idle_2";
            }
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, 7);
            String inAWeek = String.format("%tF", c);
            JSONObject options = obj("type", type, "note", g.getString("description"),
                    "subjectMaxSize", 30, "subjectPlaceholder", "标题",
                    "bodyMaxSize", 1000, "bodyPlaceholder", g.getString("placeholder") == null ? "说点什么吧" : g.getString("placeholder"),
                    "tags", Views.options(g.getJSONArray("tags") == null ? new JSONArray() : g.getJSONArray("tags"), Collections.<String>emptyList()),
                    "roles", Views.options(s.options("roles"), "1"),
                    "options", new JSONArray(Api.arr(java.util.Arrays.asList(obj("id", "1", "name", ""), obj("id", "2", "name", "")))),
                    "solvers", solverOptions(s, me),
                    "periods", Views.options(s.options("periods"), "3"),
                    "expiredDate", inAWeek, "expiredTime", "20:00",
                    "beginExpiredDate", Views.today(), "beginExpiredTime", "09:00",
                    "endExpiredDate", inAWeek, "endExpiredTime", "20:00",
                    "mobile", me.getString("mobile"),
                    "modalities", Views.options(s.options("modalities"), "1"),
                    "eventTags", Views.options(s.options("eventTags"), Collections.<String>emptyList()));
            for (String list : new String[]{"idleCategories", "tradeTypes", "houseTypes", "rentTypes", "decorateDegrees",
                    "convenienceTags", "neighboreTags", "selectNumberPeople", "rentWays"}) {
                options.put(list, Views.options(s.options(list), Collections.<String>emptyList()));
            }
            options.put("houseModels", s.seed.getJSONObject("options").getJSONArray("houseModels"));
            options.put("bodyNote", g.getString("description"));
            return obj("options", options);
        });
        api.on("/feed/publish", r -> publish(s, r, null, null));
        api.on("/feed/publish/say", r -> publish(s, r, "say", obj("isAnonymous", r.bool("isAnonymous"))));
        api.on("/feed/publish/poll", r -> {
            JSONArray names = JSON.parseArray(r.need("options"));
            JSONArray options = new JSONArray();
            for (int i = 0; i < names.size(); i++) {
                if (names.getString(i).trim().isEmpty()) {
                    throw new ApiError(400, "投票选项不能为空");
                }
                options.add(obj("id", String.valueOf(i + 1), "name", names.getString(i), "users", new JSONArray()));
            }
            if (options.size() < 2) {
                throw new ApiError(400, "至少需要两个选项");
            }
            return publish(s, r, "poll", obj("subject", r.need("subject"), "options", options,
                    "expiredDate", r.need("expiredDate"), "expiredTime", r.need("expiredTime"), "solverIds", r.ids("solverId")));
        });
        api.on("/feed/publish/help", r -> {
            int bonus = r.integer("bonus", 0);
            JSONObject me = r.me();
            if (bonus > me.getIntValue("bonus")) {
                throw new ApiError(400, "积分不足");
            }
            if (bonus > 0) {
                AccountApi.bonus(s, me, -bonus, "求助悬赏");
            }
            int days = r.str("period") == null ? 3 : r.integer("period", 3);
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, days);
            return publish(s, r, "help", obj("bonus", bonus, "until", c.getTimeInMillis()));
        });
        api.on("/feed/publish/idle", r -> {
            boolean purchase = r.integer("idleType", 1) == 2;
            return publish(s, r, purchase ? "idle_2" : "idle_1", obj("subject", r.need("subject"),
                    "price", r.dbl("price"), "priceMarket", r.str("priceMarket") == null ? 0 : r.dbl("priceMarket"), "state", purchase ? 4 : 1,
                    "type", purchase ? 2 : 1, "categoryId", r.str("categoryId"), "tradeType", r.integer("tradeType", 0)));
        });
        api.on("/feed/publish/buying", r -> publish(s, r, "buy", obj("id", s.newId(), "subject", r.need("subject"),
                "dateTimeFrom", r.need("datetimeFrom"), "datetimeTo", r.need("datetimeTo"), "address", r.need("address"),
                "quota", r.integer("quota", 0), "fee", r.dbl("fee"), "users", new JSONArray())));
        api.on("/feed/publish/house", r -> {
            // the form asks for none of these but the title; the people count comes by name
            JSONArray tags = new JSONArray();
            for (String[] k : new String[][]{{"convenienceTags", "convenienceTagIds"}, {"neighboreTags", "neighboreTagIds"}}) {
                for (String id : r.ids(k[1])) {
                    if (s.optionName(k[0], id) != null) {
                        tags.add(s.optionName(k[0], id));
                    }
                }
            }
            return publish(s, r, "house", obj("subject", r.need("subject"), "type", r.integer("type", 1),
                    "typeName", s.optionName("houseModes", r.str("type")), "address", r.str("address"), "price", r.dbl("price"),
                    "areaSize", r.dbl("areaSize"), "houseModel", r.str("houseModel"), "houseTowards", r.str("houseTowards"),
                    "numberPeople", r.str("numberPeople"),
                    "rentType", s.optionName("rentTypes", r.str("rentType")),
                    "houseTypeName", s.optionName("houseTypes", r.str("houseType")),
                    "decorateDegreeName", s.optionName("decorateDegrees", r.str("decorateDegree")), "tagNames", tags));
        });
        api.on("/feed/publish/car", r -> publish(s, r, "car", obj("subject", r.need("subject"), "type", r.integer("type", 1),
                "typeName", s.optionName("carTypes", r.str("type")), "address", r.str("address"),
                "datetimeTo", r.str("datetimeTo"), "price", r.dbl("price"),
                "rentWayName", s.optionName("rentWays", r.str("rentWay")))));
        drawPosters(s);
        api.on("/feed/activity/posters", r -> {
            JSONArray categories = new JSONArray();
            for (Object o : s.options("templateCategories")) {
                JSONObject c = ((JSONObject) o).clone();
                c.remove("posters");
                List<String> ids = new ArrayList<>();
                for (JSONObject f : s.all("files")) {
                    if (c.getString("id").equals(f.getString("posterCategory"))) {
                        ids.add(f.getString("id"));
                    }
                }
                c.put("files", s.fileViews(ids, r.base));
                categories.add(c);
            }
            return obj("categories", categories);
        });
        api.on("/feed/publish/activity", r -> publish(s, r, "activity", obj("subject", r.need("subject"),
                "dateTimeFrom", r.need("datetimeFrom"), "datetimeTo", r.need("datetimeTo"),
                "location", r.need("location"), "lat", r.dbl("lat"), "lng", r.dbl("lng"), "address", r.need("address"),
                "tagName", groupCategoryName(s, r.str("tagId")), "quota", r.integer("quota", 0),
                "expiredDate", r.need("expiredDate"), "modalityName", s.optionName("modalities", r.str("modalityId")),
                "fee", r.str("fee") == null ? 0 : r.dbl("fee"), "tel", r.str("tel"), "users", new JSONArray())));

        // ================================ topics ================================
        api.on("/topic/getList", r -> Api.page(s.all("topics"), r, "list", 20, t -> topicView(s, t, r)));
        api.on("/topic/queryTopic", r -> {
            String q = r.str("queryStr", "");
            JSONArray list = new JSONArray();
            for (JSONObject t : s.all("topics")) {
                if (t.getString("title").contains(q)) {
                    list.add(topicView(s, t, r));
                }
            }
            return obj("list", list);
        });
        api.on("/topic/getDetail", r -> {
            JSONObject t = s.find("topics", r.need("id"));
            t.put("readNum", t.getIntValue("readNum") + (r.str("lastId") == null || "0".equals(r.str("lastId")) ? 1 : 0));
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject f : s.all("feeds")) {
                if (t.getString("id").equals(f.getString("topicId"))) {
                    list.add(f);
                }
            }
            JSONObject page = Api.page(list, r, "feeds", 20, f -> feedView(s, f, r, false));
            page.put("detail", topicView(s, t, r));
            return page;
        });
    }

    // ======================================== events ========================================

    /**
     * The event poster templates: each poster the seed lists under a template category becomes a
     * stored 16:9 image in its colour, filed under that category.
     */
    private static void drawPosters(Store s) {
        for (Object o : s.options("templateCategories")) {
            JSONObject c = (JSONObject) o;
            JSONArray posters = c.getJSONArray("posters");
            for (int i = 0; posters != null && i < posters.size(); i++) {
                JSONObject p = posters.getJSONObject(i);
                java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(320, 180, java.awt.image.BufferedImage.TYPE_INT_RGB);
                java.awt.Graphics2D g = image.createGraphics();
                g.setColor(java.awt.Color.decode(p.getString("color")));
                g.fillRect(0, 0, 320, 180);
                g.setColor(java.awt.Color.WHITE);
                g.drawRect(12, 12, 295, 155);
                g.dispose();
                java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
                try {
                    javax.imageio.ImageIO.write(image, "png", png);
                    JSONObject file = s.storeFile(new Multipart.Part(p.getString("name") + ".png", png.toByteArray()), "");
                    s.get("files", file.getString("id")).put("posterCategory", c.getString("id"));
                } catch (java.io.IOException e) {
                    throw new IllegalStateException("poster " + p.getString("name"), e);
                }
            }
        }
    }

    /**
     * An event's type is one of the group categories' entries (the app picks it in its group type
     * screen, /group/categories).
     */
    private static String groupCategoryName(Store s, String id) {
        for (Object o : s.options("imGroupCategories")) {
            for (Object sub : ((JSONObject) o).getJSONArray("sub")) {
                if (((JSONObject) sub).getString("id").equals(id)) {
                    return ((JSONObject) sub).getString("name");
                }
            }
        }
        return null;
    }

    // ======================================== posts ========================================

    private static JSONObject publish(Store s, Req r, String type, JSONObject part) throws ApiError {
        JSONObject me = named(r);
        if (!me.getBooleanValue("isIdentified")) {
            throw new ApiError(400, "请先完成小区认证");
        }
        JSONObject g = s.find("groups", r.need("groupId"));
        String body = r.str("body", "");
        List<String> fileIds = r.ids("fileIds");
        if (body.trim().isEmpty() && fileIds.isEmpty() && part == null) {
            throw new ApiError(400, "内容不能为空");
        }
        if (type == null) {
            type = "video".equals(g.getString("type")) ? "video" : "default";
        }
        JSONObject f = obj("type", type, "groupId", g.getString("id"), "userId", me.getString("id"),
                "communityId", me.getString("communityId"), "body", body, "fileIds", new JSONArray(new ArrayList<Object>(fileIds)),
                "tagIds", new JSONArray(new ArrayList<Object>(r.ids("tagIds"))), "roles", r.str("roles"),
                "createdTime", Views.now());
        if (r.str("topicId") != null) {
            s.find("topics", r.str("topicId"));
            f.put("topicId", r.str("topicId"));
        }
        if (part != null) {
            String key = type.startsWith("idle") ? "idle" : "buy".equals(type) ? "buying" : type;
            f.put(key, part);
        }
        s.put("feeds", f);
        AccountApi.addBonus(s, me, r, "publish", "发布");
        return feedView(s, f, r, false);
    }

    /**
     * The caller, who must have set their real name (511 sends the app to its rename screen).
     */
    static JSONObject named(Req r) throws ApiError {
        JSONObject me = r.me();
        if (!me.getBooleanValue("nameSet")) {
            throw new ApiError(511, "请先填写真实姓名");
        }
        return me;
    }

    static JSONObject feed(Store s, Req r) throws ApiError {
        return s.find("feeds", r.need("feedId"));
    }

    private static JSONObject own(Store s, Req r) throws ApiError {
        JSONObject f = feed(s, r);
        if (!r.meId().equals(f.getString("userId"))) {
            throw new ApiError(403, "只有发布者可以操作");
        }
        return f;
    }

    private static JSONObject part(JSONObject f, String key) throws ApiError {
        JSONObject p = f.getJSONObject(key);
        if (p == null) {
            throw new ApiError(400, "这条动态不支持此操作");
        }
        return p;
    }

    private static Object like(Store s, Req r, boolean like) throws ApiError {
        JSONObject f = feed(s, r);
        if (Views.toggle(f, "likes", r.meId(), like) && like) {
            notify(s, f.getString("userId"), r.user, f, "赞了你的动态");
        }
        return obj("countLikes", Views.list(f, "likes").size(), "isLiked", like);
    }

    private static Object idleState(Store s, Req r, int type, int state) throws ApiError {
        JSONObject f = own(s, r);
        idleIn(f, type, type == 1 ? 1 : 4).put("state", state);
        return feedView(s, f, r, false);
    }

    /**
     * The idle part of a post of this type (1 transfer, 2 purchase) still in its open state.
     */
    private static JSONObject idleIn(JSONObject f, int type, int openState) throws ApiError {
        JSONObject idle = part(f, "idle");
        if (idle.getIntValue("type") != type) {
            throw new ApiError(400, "这条闲置不支持此操作");
        }
        if (idle.getIntValue("state") != openState) {
            throw new ApiError(400, "这条闲置已经处理过了");
        }
        return idle;
    }

    /**
     * Moves the item's price in points from the payer to the payee.
     */
    private static void payPoints(Store s, JSONObject payer, JSONObject payee, JSONObject idle) throws ApiError {
        int price = (int) Math.round(idle.getDoubleValue("price"));
        if (payer.getIntValue("bonus") < price) {
            throw new ApiError(400, "积分不足");
        }
        AccountApi.bonus(s, payer, -price, "购买闲置：" + idle.getString("subject"));
        AccountApi.bonus(s, payee, price, "出售闲置：" + idle.getString("subject"));
    }

    /**
     * Posts the caller may see, newest first: their community's posts in a group (or all groups),
     * plus public groups' posts from elsewhere when asked.
     */
    static List<JSONObject> visible(Store s, Req r, String groupId, boolean containsPublic) {
        String communityId = r.user == null ? null : r.user.getString("communityId");
        List<String> blacks = r.user == null ? Collections.<String>emptyList() : Views.list(r.user, "blacks");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject f : s.all("feeds")) {
            if (groupId != null && !groupId.equals(f.getString("groupId"))) {
                continue;
            }
            if (blacks.contains(f.getString("userId"))) {
                continue;
            }
            JSONObject g = s.get("groups", f.getString("groupId"));
            boolean mine = communityId == null || communityId.equals(f.getString("communityId"));
            boolean open = containsPublic && g != null && g.getBooleanValue("isPublic") && !"2".equals(f.getString("roles"));
            if (mine || open) {
                list.add(f);
            }
        }
        Api.newestFirst(list);
        return list;
    }

    static Object byUser(Store s, Req r, String userId, String key) throws ApiError {
        JSONObject target = s.find("users", userId);
        boolean others = (r.user == null || r.user != target) && "userId".equals(key);
        // 530 sends the viewer to their own settings: who hides their profile sees no one else's
        if (others && r.user != null && r.user.getBooleanValue("hideProfile")) {
            throw new ApiError(530, "你已隐藏个人信息，公开后才能查看邻居的动态");
        }
        if (others && target.getBooleanValue("hideProfile")) {
            throw new ApiError(403, "对方设置了隐私，不能查看");
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject f : s.all("feeds")) {
            boolean match = "userId".equals(key) ? userId.equals(f.getString("userId")) : Views.list(f, key).contains(userId);
            if (match) {
                list.add(f);
            }
        }
        return Api.page(list, r, "feeds", 20, f -> feedView(s, f, r, false));
    }

    private static String text(JSONObject f) {
        StringBuilder sb = new StringBuilder(f.getString("body"));
        for (String k : new String[]{"poll", "idle", "house", "car", "buying", "activity"}) {
            JSONObject p = f.getJSONObject(k);
            if (p != null && p.getString("subject") != null) {
                sb.append(' ').append(p.getString("subject"));
            }
        }
        return sb.toString();
    }

    private static List<String> tagNames(Store s, JSONObject f) {
        List<String> names = new ArrayList<>();
        if (idleTagName(f) != null) {
            names.add(idleTagName(f));
        }
        if (f.getJSONObject("house") != null) {
            names.addAll(Views.list(f.getJSONObject("house"), "tagNames"));
        }
        JSONObject g = s.get("groups", f.getString("groupId"));
        JSONArray tags = g == null ? null : g.getJSONArray("tags");
        for (Object o : tags == null ? new JSONArray() : tags) {
            if (Views.list(f, "tagIds").contains(((JSONObject) o).getString("id"))) {
                names.add(((JSONObject) o).getString("name"));
            }
        }
        return names;
    }

    /**
     * An idle post's kind as the market's tabs name it: 转让 (transfer) or 求购 (purchase).
     */
    static String idleTagName(JSONObject f) {
        JSONObject idle = f.getJSONObject("idle");
        return idle == null ? null : idle.getIntValue("type") == 2 ? "求购" : "转让";
    }

    private static long seenUpTo(JSONObject me, String groupId) {
        JSONObject seen = me.getJSONObject("seen");
        return seen == null ? 0 : seen.getLongValue(groupId);
    }

    static void seen(JSONObject me, String groupId, List<JSONObject> newestFirst) {
        JSONObject seen = me.getJSONObject("seen");
        if (seen == null) {
            seen = new JSONObject();
            me.put("seen", seen);
        }
        if (!newestFirst.isEmpty()) {
            seen.put(groupId, Math.max(seenUpTo(me, groupId), Api.num(newestFirst.get(0).getString("id"))));
        }
    }

    /**
     * A message for a post's author about what someone did (the notification list).
     */
    static void notify(Store s, String toUserId, JSONObject from, JSONObject f, String text) {
        if (from == null || toUserId == null || toUserId.equals(from.getString("id"))) {
            return;
        }
        s.put("feedLogs", obj("userId", toUserId, "fromId", from.getString("id"), "feedId", f.getString("id"),
                "content", text, "createdTime", Views.now(), "isRead", false));
    }

    private static int unreadLogs(Store s, Req r) {
        int n = 0;
        if (r.user != null) {
            for (JSONObject l : s.all("feedLogs")) {
                if (r.user.getString("id").equals(l.getString("userId")) && !l.getBooleanValue("isRead")) {
                    n++;
                }
            }
        }
        return n;
    }

    private static boolean expired(String date, String time) {
        if (date == null) {
            return false;
        }
        String end = date + " " + (time == null ? "23:59" : time);
        return end.compareTo(Views.now()) < 0;
    }

    private static JSONObject groupOfType(Store s, String type) {
        for (JSONObject g : s.all("groups")) {
            if (type.equals(g.getString("type"))) {
                return g;
            }
        }
        return null;
    }

    private static JSONArray solverOptions(Store s, JSONObject me) {
        JSONArray out = new JSONArray();
        for (JSONObject u : s.all("users")) {
            if (u.getBooleanValue("isV") && String.valueOf(me.getString("communityId")).equals(u.getString("communityId"))) {
                out.add(obj("id", u.getString("id"), "name", u.getString("name"), "isSelected", false));
            }
        }
        return out;
    }

    /**
     * Today's traffic restriction from the seed's weekday table, for communities in its city.
     */
    /**
     * The weather of the community's city from the seed's weather list (a weather service cannot
     * be had), or null for a city it does not list.
     */
    private static JSONObject weather(Store s, JSONObject community, Req r) {
        JSONObject w = s.seed.getJSONObject("options").getJSONObject("weather");
        if (w == null || community == null || !community.getString("address").startsWith(w.getString("city"))) {
            return null;
        }
        return obj("city", w.getString("city"), "icon", r.base + "/cover/weather/" + w.getString("code"),
                "temp", obj("high", w.getString("high"), "low", w.getString("low")), "url", r.base + "/web/weather");
    }

    private static JSONObject traffic(Store s, JSONObject community) {
        JSONObject t = s.seed.getJSONObject("options").getJSONObject("traffic");
        if (t == null || community == null || !community.getString("address").startsWith(t.getString("city"))) {
            return null;
        }
        JSONObject v = t.clone();
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        JSONArray today = t.getJSONObject("weekdays").getJSONArray(String.valueOf(day));
        v.put("today", today == null ? new JSONArray() : today);
        return v;
    }

    // ======================================== views ========================================

    static JSONObject feedView(Store s, JSONObject f, Req r, boolean detail) {
        String me = r.user == null ? null : r.user.getString("id");
        JSONObject author = s.get("users", f.getString("userId"));
        JSONObject v = new JSONObject(true);
        v.put("id", f.getString("id"));
        v.put("type", f.getString("type"));
        v.put("body", f.getString("body"));
        v.put("text", f.getString("body"));
        JSONObject say = f.getJSONObject("say");
        boolean anonymous = say != null && say.getBooleanValue("isAnonymous");
        JSONObject user = author == null ? obj("name", "已注销") : Views.user(s, author, r);
        if (anonymous) {
            user = obj("id", "0", "name", "匿名邻居", "nickname", "匿名邻居", "isAnonymous", true);
        }
        user.put("publishedTime", f.getString("createdTime"));
        v.put("user", user);
        JSONObject g = s.get("groups", f.getString("groupId"));
        if (g != null) {
            v.put("group", GroupApi.groupView(s, g, r));
            v.put("showGroup", true);
        }
        v.put("files", s.fileViews(Views.list(f, "fileIds"), r.base));
        JSONArray tags = new JSONArray();
        for (String name : tagNames(s, f)) {
            tags.add(obj("name", name, "hashName", "#" + name + "#"));
        }
        v.put("tags", tags);
        JSONObject topic = s.get("topics", f.getString("topicId"));
        if (topic != null) {
            v.put("topic", obj("id", topic.getString("id"), "title", topic.getString("title")));
        }
        List<String> likes = Views.list(f, "likes");
        v.put("countLikes", likes.size());
        v.put("isLiked", me != null && likes.contains(me));
        List<String> recentLikes = new ArrayList<>(likes);
        Collections.reverse(recentLikes);
        v.put("likedUsers", Views.users(s, recentLikes, r));
        v.put("countShares", f.getIntValue("countShares"));
        v.put("shareUsers", Views.users(s, Views.list(f, "sharers"), r));
        v.put("countViews", f.getIntValue("countViews"));
        v.put("isFollowed", me != null && Views.list(f, "follows").contains(me));
        List<JSONObject> replies = replies(s, f.getString("id"), null);
        v.put("countReplies", replies.size());
        v.put("hasMoreReplies", replies.size() > 3);
        if (!detail) {
            JSONArray first = new JSONArray();
            for (JSONObject x : replies.subList(0, Math.min(3, replies.size()))) {
                first.add(replyView(s, x, r));
            }
            v.put("replies", first);
        }
        boolean mine = me != null && me.equals(f.getString("userId"));
        v.put("canDelete", mine);
        v.put("canView", true);
        v.put("canContact", !mine && me != null);
        JSONArray files = v.getJSONArray("files");
        v.put("share", obj("title", (anonymous ? "匿名邻居" : user.getString("name")) + "的动态", "text", f.getString("body"),
                "url", r.base + "/share/feed/" + f.getString("id"),
                "photo", files.isEmpty() ? "" : files.getJSONObject(0).getString("url")));
        partViews(s, f, r, v, me, mine);
        return v;
    }

    private static void partViews(Store s, JSONObject f, Req r, JSONObject v, String me, boolean mine) {
        JSONObject poll = f.getJSONObject("poll");
        if (poll != null) {
            boolean going = !expired(poll.getString("expiredDate"), poll.getString("expiredTime"));
            JSONArray options = new JSONArray();
            List<String> voters = new ArrayList<>();
            for (Object o : poll.getJSONArray("options")) {
                List<String> users = Views.list((JSONObject) o, "users");
                voters.addAll(users);
            }
            for (Object o : poll.getJSONArray("options")) {
                JSONObject option = (JSONObject) o;
                List<String> users = Views.list(option, "users");
                options.add(obj("id", option.getString("id"), "name", option.getString("name"), "countUsers", users.size(),
                        "isPolled", me != null && users.contains(me)));
            }
            v.put("poll", obj("subject", poll.getString("subject"), "options", options, "countUsers", voters.size(),
                    "users", Views.users(s, voters, r), "isPolled", me != null && voters.contains(me), "isGoing", going,
                    "expiredTime", poll.getString("expiredDate") + " " + poll.getString("expiredTime"),
                    "stateName", going ? "进行中" : "已结束"));
        }
        JSONObject help = f.getJSONObject("help");
        if (help != null) {
            long left = (help.getLongValue("until") - System.currentTimeMillis()) / 86400000L;
            v.put("help", obj("bonus", help.getIntValue("bonus"), "leftDays", Math.max(0, left)));
            v.put("solve", solveView(s, f, r));
        }
        JSONObject idle = f.getJSONObject("idle");
        if (idle != null) {
            JSONObject iv = idle.clone();
            iv.remove("buyerId");
            v.put("idle", iv);
        }
        for (String k : new String[]{"house", "car", "say"}) {
            if (f.getJSONObject(k) != null) {
                v.put(k, f.getJSONObject(k).clone());
            }
        }
        JSONObject buying = f.getJSONObject("buying");
        if (buying != null) {
            JSONObject b = buying.clone();
            List<String> users = Views.list(buying, "users");
            boolean going = !expired(buying.getString("datetimeTo"), null);
            b.put("users", Views.users(s, users, r));
            b.put("countUsers", users.size());
            b.put("isJoined", me != null && users.contains(me));
            b.put("isGoing", going);
            b.put("canJoin", going && me != null && !users.contains(me) && (buying.getIntValue("quota") == 0 || users.size() < buying.getIntValue("quota")));
            b.put("stateName", going ? "进行中" : "已结束");
            v.put("buying", b);
        }
        JSONObject activity = f.getJSONObject("activity");
        if (activity != null) {
            JSONObject a = activity.clone();
            List<String> users = Views.list(activity, "users");
            boolean cancelled = activity.getBooleanValue("cancelled");
            boolean open = !cancelled && !expired(activity.getString("expiredDate"), null);
            a.put("users", Views.users(s, users, r));
            a.put("countUsers", users.size());
            a.put("isJoined", me != null && users.contains(me));
            a.put("canCancel", mine && !cancelled);
            a.put("canOperate", open && me != null && !mine);
            a.put("stateName", cancelled ? "已取消" : open ? "报名中" : "已截止");
            v.put("activity", a);
        }
    }

    /**
     * A help request's solve state (DynamicSolver): its author may mark it solved, name who solved
     * it, or end it.
     */
    private static JSONObject solveView(Store s, JSONObject f, Req r) {
        JSONObject help = f.getJSONObject("help");
        boolean mine = r.user != null && r.user.getString("id").equals(f.getString("userId"));
        boolean solved = help.getBooleanValue("solved");
        List<String> solvers = Views.list(help, "solverIds");
        List<String> names = new ArrayList<>();
        for (String id : solvers) {
            JSONObject u = s.get("users", id);
            if (u != null) {
                names.add(u.getString("name"));
            }
        }
        return obj("isSolved", solved, "canSolve", !solved && !help.getBooleanValue("closed") && mine,
                "stateName", solved ? "已解决" : help.getBooleanValue("closed") ? "已结束" : "没有解决",
                "solver", String.join("、", names), "solvedButtonText", solvers.isEmpty() ? "已解决" : USER_PLACEHOLDER + "帮忙解决了",
                "users", Views.users(s, solvers, r));
    }

    private static final String USER_PLACEHOLDER = "_user_";

    static List<JSONObject> replies(Store s, String feedId, String parentId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject x : s.all("replies")) {
            if (x.getString("feedId").equals(feedId) && String.valueOf(parentId).equals(String.valueOf(x.getString("parentId")))) {
                list.add(x);
            }
        }
        Api.newestFirst(list);
        return list;
    }

    static JSONObject replyView(Store s, JSONObject x, Req r) {
        String me = r.user == null ? null : r.user.getString("id");
        JSONObject author = s.get("users", x.getString("userId"));
        List<JSONObject> children = replies(s, x.getString("feedId"), x.getString("id"));
        JSONArray first = new JSONArray();
        for (JSONObject c : children.subList(0, Math.min(3, children.size()))) {
            first.add(replyView(s, c, r));
        }
        List<String> likes = Views.list(x, "likes");
        JSONObject f = s.get("feeds", x.getString("feedId"));
        return obj("id", x.getString("id"), "body", x.getString("body"), "createdTime", x.getString("createdTime"),
                "user", author == null ? null : Views.user(s, author, r),
                "countLikes", likes.size(), "isLiked", me != null && likes.contains(me),
                "canDelete", me != null && (me.equals(x.getString("userId")) || (f != null && me.equals(f.getString("userId")))),
                "countReplies", children.size(), "hasMoreReplies", children.size() > 3, "replies", first);
    }

    static JSONObject topicView(Store s, JSONObject t, Req r) {
        int feeds = 0;
        List<String> fileIds = new ArrayList<>();
        for (JSONObject f : s.all("feeds")) {
            if (t.getString("id").equals(f.getString("topicId"))) {
                feeds++;
                fileIds.addAll(Views.list(f, "fileIds"));
            }
        }
        JSONArray pics = s.fileViews(fileIds.subList(0, Math.min(3, fileIds.size())), r.base);
        return obj("id", t.getString("id"), "title", t.getString("title"), "intro", t.getString("intro"),
                "body", t.getString("body"), "feedNum", feeds, "readNum", t.getIntValue("readNum"),
                "isHot", t.getBooleanValue("isHot"), "isEssence", t.getBooleanValue("isEssence"), "isTop", t.getBooleanValue("isTop"),
                "picFiles", pics, "bgFile", pics.isEmpty() ? null : pics.getJSONObject(0).getString("url"));
    }
}
