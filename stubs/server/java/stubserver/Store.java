/*
 * Backend stand-in (stubs/server): the in-memory state (users, tokens, posts, groups, files…),
 * seeded from stubs/server/seed.json. Handlers run one at a time (Api.call is synchronized).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

final class Store {

    static final String FILES_PATH = "/files/";

    final JSONObject seed;
    private final SecureRandom random = new SecureRandom();
    private int lastId = 1000;
    private final Map<String, Map<String, JSONObject>> tables = new HashMap<>();
    /**
     * login token -> user id
     */
    final Map<String, String> tokens = new HashMap<>();
    /**
     * sms token -> {mobile, code}
     */
    final Map<String, String[]> smsCodes = new HashMap<>();
    /**
     * mobile -> the last code sent (read by tests from other threads)
     */
    final Map<String, String> lastCodes = new ConcurrentHashMap<>();
    private final File fileDir;

    Store(JSONObject seed) throws IOException {
        this.seed = seed;
        this.fileDir = Files.createTempDirectory("stub-server-files").toFile();
        // tables that the seed fills; each record keeps its seed id
        for (String name : new String[]{"communities", "groups", "users", "topics", "articles", "services", "imgroups", "systemNotices", "feeds"}) {
            JSONArray list = seed.getJSONArray(name);
            if (list == null) {
                continue;
            }
            for (int i = 0; i < list.size(); i++) {
                put(name, list.getJSONObject(i).clone());
            }
        }
    }

    /**
     * A new id, unique across all tables.
     */
    synchronized String newId() {
        return String.valueOf(++lastId);
    }

    Map<String, JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    JSONObject get(String table, String id) {
        return id == null ? null : table(table).get(id);
    }

    JSONObject find(String table, String id) throws ApiError {
        JSONObject o = get(table, id);
        if (o == null) {
            throw new ApiError(404, "内容不存在或已删除");
        }
        return o;
    }

    JSONObject put(String table, JSONObject record) {
        if (record.getString("id") == null) {
            record.put("id", newId());
        }
        table(table).put(record.getString("id"), record);
        return record;
    }

    List<JSONObject> all(String table) {
        return new ArrayList<>(table(table).values());
    }

    /**
     * A seed option list (genders, ethnics, parties…) as {id, name} objects.
     */
    JSONArray options(String name) {
        JSONArray list = seed.getJSONObject("options").getJSONArray(name);
        return list == null ? new JSONArray() : list;
    }

    String optionName(String list, String id) {
        for (Object o : options(list)) {
            JSONObject option = (JSONObject) o;
            if (option.getString("id").equals(id)) {
                return option.getString("name");
            }
        }
        return null;
    }

    String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    String randomToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    String lastSmsCode(String mobile) {
        return lastCodes.get(mobile);
    }

    JSONObject userByToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return get("users", id);
    }

    JSONObject userByMobile(String mobile) {
        for (JSONObject u : table("users").values()) {
            if (mobile.equals(u.getString("mobile"))) {
                return u;
            }
        }
        return null;
    }

    // ======================================== files ========================================

    /**
     * Keeps an uploaded file and returns its record: id, url, name, width/height for images.
     */
    JSONObject storeFile(Multipart.Part part, String base) throws IOException {
        String id = newId();
        String safeName = part.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        String name = id + "_" + safeName;
        Files.write(new File(fileDir, name).toPath(), part.data);
        JSONObject file = new JSONObject(true);
        file.put("id", id);
        file.put("name", part.fileName);
        file.put("path", name);
        file.put("size", part.data.length);
        String type = contentType(name);
        file.put("isVideo", type.startsWith("video/"));
        BufferedImage image = type.startsWith("image/") ? ImageIO.read(new ByteArrayInputStream(part.data)) : null;
        file.put("width", image == null ? 0 : image.getWidth());
        file.put("height", image == null ? 0 : image.getHeight());
        put("files", file);
        return fileView(file, base);
    }

    /**
     * What the app sees of a stored file (MFile fields).
     */
    JSONObject fileView(JSONObject file, String base) {
        JSONObject v = new JSONObject(true);
        v.put("id", file.getString("id"));
        v.put("url", base + FILES_PATH + file.getString("path"));
        v.put("link", v.getString("url"));
        v.put("name", file.getString("name"));
        v.put("width", file.getIntValue("width"));
        v.put("height", file.getIntValue("height"));
        v.put("isVideo", file.getBooleanValue("isVideo"));
        v.put("size", file.getIntValue("size"));
        return v;
    }

    /**
     * File records for a list of ids (unknown ids are skipped).
     */
    JSONArray fileViews(List<String> ids, String base) {
        JSONArray list = new JSONArray();
        for (String id : ids) {
            JSONObject f = get("files", id);
            if (f != null) {
                list.add(fileView(f, base));
            }
        }
        return list;
    }

    /**
     * The url of a stored file by id, or "" when there is none.
     */
    String fileUrl(String id, String base) {
        JSONObject f = get("files", id);
        return f == null ? "" : fileView(f, base).getString("url");
    }

    File getStoredFile(String name) {
        File file = new File(fileDir, name);
        return name.contains("/") || name.contains("..") || !file.isFile() ? null : file;
    }

    void deleteFiles() {
        File[] files = fileDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        fileDir.delete();
    }

    static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".3gp")) return "video/3gpp";
        if (n.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }
}
