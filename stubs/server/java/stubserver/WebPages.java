/*
 * Backend stand-in (stubs/server): the app's own web pages (BaseData.URL_*: help, my account,
 * houses, cars, interests, collection, feedback, joining a community, web chat) and the shop
 * categories' pages, built from the
 * state for the user whose login token comes with the request. Their buttons talk to the app
 * through MobileWebView's bridge: HHXBridge.postNotification(name, data).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

final class WebPages {

    private WebPages() {
    }

    /**
     * The page for a GET path under /web/, or null when it is none of these.
     *
     * @param me the user of the request's login token, or null
     */
    static Pages.Page get(Store s, String path, JSONObject me) {
        switch (path) {
            case "/web/help/platform-rule":
                return Pages.list("平台规则", item(s.seed.getJSONObject("app").getString("about"))
                        + item("请文明发言，尊重邻居；不发布广告、违法或不实的信息。")
                        + item("举报的内容经核实后删除，多次违规的账号将被停用。"));
            case "/web/help/property":
                return staff(s, me, "property", "物业");
            case "/web/help/neighborhood-committee":
                return staff(s, me, "committee", "居委会");
            case "/web/help/owner-committee":
                return staff(s, me, "owner", "业委会");
            case "/web/help/feedback":
                return Pages.list("意见反馈", options(s, "feedbackTypes")
                        + button("拍照反馈", "HHX_NOTIFICATION_GO_SHOOT_PHOTO_ACTION", "{}")
                        + button("小视频反馈", "HHX_NOTIFICATION_GO_SHOOT_VIDEO_ACTION", "{}"));
            case "/web/join":
                StringBuilder communities = new StringBuilder();
                for (JSONObject c : s.all("communities")) {
                    communities.append(item(c.getString("name") + " " + c.getString("address")));
                }
                return Pages.list("加入小区", communities.toString());
            default:
                break;
        }
        if (path.startsWith("/web/shop/")) {
            return shops(s, path.substring("/web/shop/".length()));
        }
        if (!path.startsWith("/web/mine/") && !"/web/chat".equals(path)) {
            return null;
        }
        if (me == null) {
            return Pages.list("请先登录", button("登录", "HHX_NOTIFICATION_LOGIN_ACTION", "{}"));
        }
        switch (path) {
            case "/web/mine/account":
                return Pages.list("账号", item("手机号：" + me.getString("mobile")) + item("昵称：" + me.getString("name"))
                        + button("退出登录", "HHX_NOTIFICATION_LOGOUT_ACTION", "{}"));
            case "/web/mine/house":
                StringBuilder houses = new StringBuilder();
                for (Object o : me.getJSONArray("houses") == null ? new JSONArray() : me.getJSONArray("houses")) {
                    JSONObject h = (JSONObject) o;
                    JSONObject c = s.get("communities", h.getString("communityId"));
                    houses.append(item((c == null ? "" : c.getString("name")) + " " + h.getString("buildingName")
                            + (h.getString("communityId").equals(me.getString("communityId")) ? "（当前）" : "")));
                }
                return Pages.list("我的房屋", empty(houses, "还没有房屋"));
            case "/web/mine/car":
                StringBuilder cars = new StringBuilder();
                for (Object o : me.getJSONArray("cars") == null ? new JSONArray() : me.getJSONArray("cars")) {
                    JSONObject car = (JSONObject) o;
                    cars.append(item(car.getString("plate") + " " + s.optionName("carTypes", car.getString("typeId"))));
                }
                return Pages.list("我的车辆", empty(cars, "还没有车辆"));
            case "/web/mine/interests":
                StringBuilder interests = new StringBuilder();
                for (String id : Views.list(me, "interestIds")) {
                    interests.append(item(s.optionName("interests", id)));
                }
                return Pages.list("我的兴趣", empty(interests, "还没有选择兴趣"));
            case "/web/mine/collection":
                StringBuilder collection = new StringBuilder();
                for (JSONObject f : s.all("feeds")) {
                    if (Views.list(f, "follows").contains(me.getString("id"))) {
                        collection.append(item(f.getString("subject") != null ? f.getString("subject") : f.getString("body")));
                    }
                }
                return Pages.list("我的收藏", empty(collection, "还没有收藏"));
            case "/web/mine/feedback":
                StringBuilder feedbacks = new StringBuilder();
                List<JSONObject> all = s.all("feedbacks");
                Api.newestFirst(all);
                for (JSONObject f : all) {
                    if (me.getString("id").equals(f.getString("userId"))) {
                        feedbacks.append(item(f.getString("createdTime") + " " + f.getString("content")));
                    }
                }
                return Pages.list("我的反馈", empty(feedbacks, "还没有反馈"));
            case "/web/mine/sub-district-office":
                JSONObject c = s.get("communities", me.getString("communityId"));
                String town = c == null ? null : town(s.seed.getJSONArray("areas"), c.getString("townId"));
                return Pages.list("街道办", empty(new StringBuilder(town == null ? "" : item(town + "办事处")), "还没有加入小区"));
            case "/web/chat":
                StringBuilder chats = new StringBuilder();
                for (String id : Views.list(me, "recentChats")) {
                    JSONObject u = s.get("users", id);
                    if (u != null) {
                        chats.append(button(u.getString("name"), "HHX_NOTIFICATION_GO_TALK_ACTION",
                                Api.obj("id", u.getString("id"), "name", u.getString("name")).toJSONString()));
                    }
                }
                return Pages.list("聊天", empty(chats, "还没有聊天"));
            default:
                return null;
        }
    }

    /**
     * The community's verified staff of one kind (property, neighbourhood or owner committee).
     */
    private static Pages.Page staff(Store s, JSONObject me, String vType, String title) {
        StringBuilder items = new StringBuilder();
        for (JSONObject u : s.all("users")) {
            if (vType.equals(u.getString("vType")) && (me == null || String.valueOf(me.getString("communityId")).equals(u.getString("communityId")))) {
                items.append(item(u.getString("name") + " " + (u.getString("description") == null ? "" : u.getString("description"))));
            }
        }
        return Pages.list(title, empty(items, "本小区还没有" + title));
    }

    /**
     * A shop category's page: its shops with their numbers and addresses (tel: links call).
     */
    private static Pages.Page shops(Store s, String id) {
        for (Object o : s.options("shopCategories")) {
            for (Object x : ((JSONObject) o).getJSONArray("categories") == null ? new JSONArray() : ((JSONObject) o).getJSONArray("categories")) {
                JSONObject k = (JSONObject) x;
                if (id.equals(k.getString("id"))) {
                    StringBuilder items = new StringBuilder();
                    for (Object y : k.getJSONArray("shops") == null ? new JSONArray() : k.getJSONArray("shops")) {
                        JSONObject shop = (JSONObject) y;
                        items.append("<li>").append(Pages.esc(shop.getString("name"))).append(" <a href=\"tel:")
                                .append(Pages.esc(shop.getString("tel"))).append("\">").append(Pages.esc(shop.getString("tel")))
                                .append("</a> ").append(Pages.esc(shop.getString("address"))).append("</li>");
                    }
                    return Pages.list(k.getString("name"), empty(items, "还没有商家"));
                }
            }
        }
        return null;
    }

    private static String town(JSONArray areas, String townId) {
        for (Object o : areas == null ? new JSONArray() : areas) {
            JSONObject a = (JSONObject) o;
            if (a.getString("id").equals(townId)) {
                return a.getString("name");
            }
            String sub = town(a.getJSONArray("sub"), townId);
            if (sub != null) {
                return sub;
            }
        }
        return null;
    }

    private static String options(Store s, String list) {
        StringBuilder items = new StringBuilder();
        for (Object o : s.options(list)) {
            items.append(item(((JSONObject) o).getString("name")));
        }
        return items.toString();
    }

    private static String empty(StringBuilder items, String tip) {
        return items.length() == 0 ? item(tip) : items.toString();
    }

    private static String item(String text) {
        return "<li>" + Pages.esc(text) + "</li>";
    }

    private static String button(String text, String notification, String data) {
        return "<li><button onclick=\"HHXBridge.postNotification('" + notification + "', '"
                + Pages.esc(data).replace("\"", "&quot;") + "')\">" + Pages.esc(text) + "</button></li>";
    }
}
