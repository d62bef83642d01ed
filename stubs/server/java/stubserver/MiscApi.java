/*
 * Backend stand-in (stubs/server): community notices and articles, headline categories, shop
 * and convenience pages, the local yellow pages, feedback.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static stubserver.Api.obj;

final class MiscApi {

    private MiscApi() {
    }

    static void register(Api api, Store s) {
        // ================================ notices / articles ================================
        api.on("/article/notices", r -> Api.page(articles(s, r), r, "articles", 20, a -> articleView(s, a, r)));
        api.on("/article/notices/list", r -> Api.page(articles(s, r), r, "articles", 20, a -> articleView(s, a, r)));
        api.on("/article/like", r -> {
            JSONObject a = s.find("articles", r.need("articleId"));
            Views.toggle(a, "likes", r.meId(), true);
            return obj("countLikes", Views.list(a, "likes").size(), "isLiked", true);
        });
        api.on("/article/unlike", r -> {
            JSONObject a = s.find("articles", r.need("articleId"));
            Views.toggle(a, "likes", r.meId(), false);
            return obj("countLikes", Views.list(a, "likes").size(), "isLiked", false);
        });
        api.on("/article/share/success", r -> {
            JSONObject a = s.find("articles", r.need("articleId"));
            a.put("countShares", a.getIntValue("countShares") + 1);
            return obj("countShares", a.getIntValue("countShares"));
        });

        // ================================ headline ================================
        api.on("/headline/categories", r -> {
            JSONObject me = r.me();
            List<String> chosen = Views.list(me, "headlineIds");
            if (chosen.isEmpty() && !me.getBooleanValue("headlineSet")) {
                for (Object o : s.options("headlineCategories")) {
                    chosen.add(((JSONObject) o).getString("id"));
                }
                chosen.remove(chosen.size() - 1);
                me.put("headlineSet", true);
            }
            JSONArray categories = new JSONArray(), more = new JSONArray();
            for (String id : chosen) {
                categories.add(headline(s, id, r));
            }
            for (Object o : s.options("headlineCategories")) {
                String id = ((JSONObject) o).getString("id");
                if (!chosen.contains(id)) {
                    more.add(headline(s, id, r));
                }
            }
            return obj("categories", categories, "recommendAdd", more);
        });
        api.on("/headline/chang/category", r -> {
            JSONObject me = r.me();
            List<String> chosen = Views.list(me, "headlineIds");
            for (String id : r.ids("categoryIds")) {
                if (s.optionName("headlineCategories", id) == null) {
                    throw new ApiError(404, "分类不存在");
                }
                if (!r.bool("isAdd") && headlineFixed(s, id)) {
                    throw new ApiError(400, "该分类不能移除");
                }
                if (!r.bool("isAdd") && chosen.size() <= 1) {
                    throw new ApiError(400, "至少保留一个分类");
                }
                Views.toggle(me, "headlineIds", id, r.bool("isAdd"));
            }
            me.put("headlineSet", true);
            return obj("categoryIds", new JSONArray(new ArrayList<Object>(chosen)));
        });

        // ================================ shop / convenience ================================
        api.on("/shop/categories", r -> {
            JSONArray categories = new JSONArray();
            for (Object o : s.options("shopCategories")) {
                JSONObject c = (JSONObject) o;
                JSONArray sub = new JSONArray();
                for (Object x : c.getJSONArray("categories") == null ? new JSONArray() : c.getJSONArray("categories")) {
                    JSONObject k = (JSONObject) x;
                    sub.add(obj("id", k.getString("id"), "name", k.getString("name"), "url", r.base + "/web/shop/" + k.getString("id")));
                }
                categories.add(obj("id", c.getString("id"), "name", c.getString("name"), "categories", sub));
            }
            return obj("categories", categories, "covers", covers(s, r));
        });
        api.on("/life", r -> obj("covers", covers(s, r),
                "govServices", services(s, "govServices", null), "convServices", services(s, "convServices", null),
                "links", services(s, "serviceCategories", r)));

        // ================================ yellow pages ================================
        api.on("/local/services", r -> {
            String communityId = r.me().getString("communityId");
            String serviceId = r.str("serviceId");
            String keyword = r.str("keyword");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject y : s.all("services")) {
                if (!String.valueOf(communityId).equals(y.getString("communityId"))) {
                    continue;
                }
                if (serviceId != null && !serviceId.equals(y.getString("serviceId")) && !serviceId.equals(y.getString("id"))) {
                    continue;
                }
                if (keyword != null && !(y.getString("name") + y.getString("address") + y.getString("remark")).contains(keyword)) {
                    continue;
                }
                list.add(y);
            }
            return Api.page(list, r, "services", 20, y -> serviceView(y, r));
        });
        api.on("/local/update/form", r -> {
            if (r.str("id") == null) {
                r.me();
                return obj("canDelete", false);
            }
            return serviceView(s.find("services", r.str("id")), r);
        });
        api.on("/local/add/submit", r -> {
            JSONObject me = r.me();
            JSONObject y = obj("communityId", me.getString("communityId"), "userId", me.getString("id"));
            fill(r, y);
            return serviceView(s.put("services", y), r);
        });
        api.on("/local/update/submit", r -> {
            JSONObject y = ownService(s, r);
            fill(r, y);
            return serviceView(y, r);
        });
        api.on("/local/delete", r -> {
            JSONObject y = ownService(s, r);
            s.table("services").remove(y.getString("id"));
            return obj("id", y.getString("id"));
        });

        // ================================ feedback ================================
        api.on("/feedback/form", r -> obj("options", obj("contentMaxSize", 500, "contentPlaceholder", "请描述你遇到的问题或建议",
                "types", Views.options(s.options("feedbackTypes"), Collections.<String>emptyList()))));
        api.on("/feedback/send", r -> {
            String content = r.need("content");
            s.put("feedbacks", obj("userId", r.meId(), "content", content, "fileIds", r.ids("fileIds"), "createdTime", Views.now()));
            return obj("message", "感谢你的反馈");
        });
    }

    private static List<JSONObject> articles(Store s, Req r) throws ApiError {
        JSONObject me = r.me();
        String categoryId = r.str("categoryId");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject a : s.all("articles")) {
            if (String.valueOf(me.getString("communityId")).equals(a.getString("communityId"))
                    && (categoryId == null || categoryId.equals(a.getString("categoryId")))) {
                list.add(a);
            }
        }
        return list;
    }

    private static JSONObject articleView(Store s, JSONObject a, Req r) {
        String me = r.user == null ? null : r.user.getString("id");
        List<String> likes = Views.list(a, "likes");
        String url = r.base + "/article/" + a.getString("id");
        return obj("id", a.getString("id"), "subject", a.getString("subject"), "summary", a.getString("summary"),
                "author", a.getString("author"), "date", a.getString("date"), "url", url,
                "covers", s.fileViews(a.getString("coverId") == null ? Collections.<String>emptyList()
                        : Collections.singletonList(a.getString("coverId")), r.base),
                "countLikes", likes.size(), "isLiked", me != null && likes.contains(me),
                "countShares", a.getIntValue("countShares"), "countViews", Views.list(a, "readers").size(),
                "countReplies", 0, "isTop", a.getBooleanValue("isTop"),
                "share", obj("title", a.getString("subject"), "text", a.getString("summary"), "url", url));
    }

    /**
     * A category; canDelete: whether the user may move it in or out of their own (fixed ones stay).
     */
    private static JSONObject headline(Store s, String id, Req r) {
        return obj("id", id, "name", s.optionName("headlineCategories", id), "url", r.base + "/web/headline/" + id,
                "canDelete", !headlineFixed(s, id));
    }

    private static boolean headlineFixed(Store s, String id) {
        for (Object o : s.options("headlineCategories")) {
            if (id.equals(((JSONObject) o).getString("id"))) {
                return ((JSONObject) o).getBooleanValue("fixed");
            }
        }
        return false;
    }

    /**
     * Banners: the covers of the community's articles that have one.
     */
    private static JSONArray covers(Store s, Req r) {
        JSONArray covers = new JSONArray();
        for (JSONObject a : s.all("articles")) {
            if (a.getString("coverId") != null) {
                JSONObject f = s.get("files", a.getString("coverId"));
                if (f != null) {
                    JSONObject v = s.fileView(f, r.base);
                    v.put("link", r.base + "/article/" + a.getString("id"));
                    covers.add(v);
                }
            }
        }
        return covers;
    }

    /**
     * Service entries of a seed list; with a request, each links to its page of local services.
     * An entry's "services" are the kinds of local services it groups (their lists come from
     * /local/services by serviceId).
     */
    private static JSONArray services(Store s, String list, Req r) {
        return services(s.options(list), r);
    }

    private static JSONArray services(JSONArray list, Req r) {
        JSONArray out = new JSONArray();
        for (Object o : list == null ? new JSONArray() : list) {
            JSONObject x = (JSONObject) o;
            out.add(obj("id", x.getString("id"), "name", x.getString("name"),
                    "url", r == null ? null : r.base + "/web/services/" + x.getString("id"),
                    "services", services(x.getJSONArray("services"), null)));
        }
        return out;
    }

    private static JSONObject ownService(Store s, Req r) throws ApiError {
        JSONObject y = s.find("services", r.need("id"));
        if (!r.meId().equals(y.getString("userId"))) {
            throw new ApiError(403, "只能修改自己添加的信息");
        }
        return y;
    }

    private static void fill(Req r, JSONObject y) throws ApiError {
        y.put("name", r.need("name"));
        y.put("tels", r.need("tel"));
        y.put("mapLat", r.dbl("mapLat"));
        y.put("mapLng", r.dbl("mapLng"));
        y.put("mapZoom", r.str("mapZoom") == null ? 16 : r.dbl("mapZoom"));
        y.put("location", r.str("location", ""));
        y.put("address", r.need("address"));
        y.put("remark", r.str("remark", ""));
    }

    private static JSONObject serviceView(JSONObject y, Req r) {
        JSONObject v = y.clone();
        v.put("canDelete", r.user != null && r.user.getString("id").equals(y.getString("userId")));
        // the numbers, as the app's Phone list: one name with its numbers
        JSONArray numbers = new JSONArray();
        for (String number : String.valueOf(y.getString("tels")).split("[,，;；\\s]+")) {
            if (!number.isEmpty() && !"null".equals(number)) {
                numbers.add(number);
            }
        }
        v.put("tels", numbers.isEmpty() ? new JSONArray() : Api.arr(java.util.Collections.singletonList(obj("name", y.getString("name"), "numbers", numbers))));
        return v;
    }
}
