/*
 * Backend stand-in (stubs/server): one request as the handlers see it.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Form parameters, uploaded files, the login token header and the caller's user.
 */
final class Req {

    final String path;
    final Map<String, String> params;
    final String token;
    /**
     * "http://host:port" as the client addressed this server; file urls are built on it.
     */
    final String base;
    final Map<String, Multipart.Part> files = new HashMap<>();
    /**
     * The user the token names, or null.
     */
    JSONObject user;
    /**
     * Goes to the envelope's "bonusMessage" (points earned by this request).
     */
    String bonusMessage;

    /**
     * The app's version code from the "version_code" header, 0 when absent.
     */
    final int versionCode;

    Req(String path, Map<String, String> params, String token, String base, int versionCode) {
        this.path = path;
        this.params = params;
        this.token = token;
        this.base = base;
        this.versionCode = versionCode;
    }

    /**
     * A parameter, or null when absent or empty.
     */
    String str(String key) {
        String v = params.get(key);
        return v == null || v.isEmpty() ? null : v;
    }

    String str(String key, String def) {
        String v = str(key);
        return v == null ? def : v;
    }

    String need(String key) throws ApiError {
        String v = str(key);
        if (v == null) {
            throw new ApiError(400, "缺少参数：" + key);
        }
        return v;
    }

    int integer(String key, int def) throws ApiError {
        String v = str(key);
        if (v == null) {
            return def;
        }
        try {
            return (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new ApiError(400, "参数错误：" + key);
        }
    }

    double dbl(String key) throws ApiError {
        try {
            return Double.parseDouble(need(key));
        } catch (NumberFormatException e) {
            throw new ApiError(400, "参数错误：" + key);
        }
    }

    boolean bool(String key) {
        String v = str(key);
        return "true".equals(v) || "1".equals(v);
    }

    /**
     * A comma-separated list parameter (fileIds, userIds…), empty when absent.
     */
    List<String> ids(String key) {
        List<String> list = new ArrayList<>();
        String v = str(key);
        if (v != null) {
            for (String s : v.split(",")) {
                if (!s.trim().isEmpty()) {
                    list.add(s.trim());
                }
            }
        }
        return list;
    }

    /**
     * The logged-in user; 510 when the token is missing or unknown.
     */
    JSONObject me() throws ApiError {
        if (user == null) {
            throw new ApiError(510, "登录已失效，请重新登录");
        }
        return user;
    }

    String meId() throws ApiError {
        return me().getString("id");
    }
}
