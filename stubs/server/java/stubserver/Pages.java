/*
 * Backend stand-in (stubs/server): the plain GET pages the app's links point at: shared posts,
 * communities and groups, community articles, and a group's QR code image.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

final class Pages {

    /**
     * A page: its content type and bytes.
     */
    static final class Page {
        final String type;
        final byte[] body;

        Page(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    private Pages() {
    }

    /**
     * The page for a GET path, or null when there is none.
     */
    static Page get(Store s, String path, String base) throws IOException {
        String[] p = path.substring(1).split("/");
        if (p.length == 3 && "qrcode".equals(p[0]) && "group".equals(p[1]) && s.get("imgroups", p[2]) != null) {
            return qrcode(base + "/share/group/" + p[2]);
        }
        if (p.length == 2 && "article".equals(p[0])) {
            JSONObject a = s.get("articles", p[1]);
            return a == null ? null : html(a.getString("subject"), a.getString("author") + " " + a.getString("date"), a.getString("summary"));
        }
        if (p.length == 4 && "web".equals(p[0]) && "group".equals(p[1]) && "users".equals(p[3])) {
            JSONObject g = s.get("groups", p[2]);
            return g == null ? null : list(g.getString("name") + "的成员", names(s, Views.list(g, "followers")));
        }
        if (p.length == 3 && "web".equals(p[0]) && "headline".equals(p[1])) {
            StringBuilder items = new StringBuilder();
            for (JSONObject a : s.all("articles")) {
                if (p[2].equals(a.getString("categoryId"))) {
                    items.append("<li><a href=\"").append(base).append("/article/").append(a.getString("id")).append("\">")
                            .append(esc(a.getString("subject"))).append("</a></li>");
                }
            }
            return list(s.optionName("headlineCategories", p[2]), items.toString());
        }
        if (p.length == 3 && "web".equals(p[0]) && "services".equals(p[1])) {
            StringBuilder items = new StringBuilder();
            for (JSONObject y : s.all("services")) {
                if (p[2].equals(y.getString("serviceId"))) {
                    items.append("<li>").append(esc(y.getString("name"))).append(" ").append(esc(y.getString("tels")))
                            .append(" ").append(esc(y.getString("address"))).append("</li>");
                }
            }
            return list(s.optionName("serviceCategories", p[2]), items.toString());
        }
        if ("/web/weather".equals(path)) {
            JSONObject w = s.seed.getJSONObject("options").getJSONObject("weather");
            return html(w.getString("city") + "天气", w.getString("text"), w.getString("low") + " ~ " + w.getString("high"));
        }
        if (p.length == 3 && "cover".equals(p[0])) {
            // a plain banner or weather icon: one solid colour picked from the name
            return solid(Math.abs(path.hashCode()) % 0xFFFFFF);
        }
        if ("/web/bonus/earn".equals(path)) {
            StringBuilder items = new StringBuilder();
            for (Object o : s.options("tasks")) {
                JSONObject t = (JSONObject) o;
                items.append("<li>").append(esc(t.getString("name"))).append("：积分+").append(t.getIntValue("bonus")).append("</li>");
            }
            return list("赚积分", items.toString());
        }
        if ("/web/join".equals(path)) {
            // how to join (JoinCommunityActivity): the communities open on the platform
            StringBuilder items = new StringBuilder("<li>注册时搜索你的小区并填写房号，即可加入：</li>");
            for (JSONObject c : s.all("communities")) {
                items.append("<li>").append(esc(c.getString("name"))).append(" ").append(esc(c.getString("address"))).append("</li>");
            }
            return list("加入小区", items.toString());
        }
        if (p.length == 3 && "share".equals(p[0])) {
            if ("feed".equals(p[1])) {
                JSONObject f = s.get("feeds", p[2]);
                JSONObject u = f == null ? null : s.get("users", f.getString("userId"));
                return f == null ? null : html("e家家 · 邻里动态", (u == null ? "" : u.getString("name")) + " " + f.getString("createdTime"), f.getString("body"));
            }
            if ("community".equals(p[1])) {
                JSONObject c = s.get("communities", p[2]);
                return c == null ? null : html("加入" + c.getString("name"), c.getString("address"), "下载e家家，和邻居们一起生活。");
            }
            if ("group".equals(p[1])) {
                JSONObject g = s.get("imgroups", p[2]);
                return g == null ? null : html(g.getString("name"), Views.list(g, "members").size() + "人",
                        g.getString("introduce") == null ? "" : g.getString("introduce"));
            }
        }
        return null;
    }

    /**
     * The help pages (BaseData's help URLs), for the user whose login token the web view sends;
     * null for another path. The platform rules are read before registering, so without login too.
     */
    static Page mine(Store s, String path, JSONObject me) {
        if (!path.startsWith("/web/help/")) {
            return null;
        }
        if ("/web/help/platform-rule".equals(path)) {
            return html("平台规则", "", s.seed.getJSONObject("app").getString("rules"));
        }
        if (me == null) {
            return html("请先登录", "", "登录后查看");
        }
        StringBuilder items = new StringBuilder();
        switch (path) {
            case "/web/help/neighborhood-committee":
                return list("居委会", staff(s, "committee", me));
            case "/web/help/owner-committee":
                return list("业委会", staff(s, "owner", me));
            case "/web/help/property":
                return list("物业", staff(s, "property", me));
            case "/web/help/feedback":
                for (Object o : s.options("feedbackTypes")) {
                    items.append("<li>").append(esc(((JSONObject) o).getString("name"))).append("</li>");
                }
                return list("意见反馈", items.toString() + "<li>客服电话：" + esc(s.seed.getJSONObject("app").getString("serviceTel")) + "</li>");
            default:
                return null;
        }
    }

    /**
     * The staff (name and description) of one type in the user's community.
     */
    private static String staff(Store s, String vType, JSONObject me) {
        StringBuilder items = new StringBuilder();
        for (JSONObject u : s.all("users")) {
            if (vType.equals(u.getString("vType")) && String.valueOf(me.getString("communityId")).equals(u.getString("communityId"))) {
                items.append("<li>").append(esc(u.getString("name"))).append(" ").append(esc(u.getString("description"))).append("</li>");
            }
        }
        return items.toString();
    }

    private static Page html(String title, String meta, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1><p><small>" + esc(meta) + "</small></p><p>" + esc(body) + "</p></body></html>";
        return new Page("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    static Page list(String title, String items) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1><ul>" + items + "</ul></body></html>";
        return new Page("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String names(Store s, Iterable<String> userIds) {
        StringBuilder items = new StringBuilder();
        for (String id : userIds) {
            JSONObject u = s.get("users", id);
            if (u != null) {
                items.append("<li>").append(esc(u.getString("name"))).append("</li>");
            }
        }
        return items.toString();
    }

    static String esc(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Page solid(int rgb) throws IOException {
        BufferedImage image = new BufferedImage(90, 30, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new Page("image/png", out.toByteArray());
    }

    private static Page qrcode(String text) throws IOException {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) {
                    image.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return new Page("image/png", out.toByteArray());
        } catch (WriterException e) {
            throw new IOException(e);
        }
    }
}
