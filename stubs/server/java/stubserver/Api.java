/*
 * Backend stand-in (stubs/server): the endpoint table and the envelope.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Path -> handler. A handler returns the envelope's "data" or throws ApiError for a failure code.
 */
final class Api {

    interface Handler {
        Object handle(Req r) throws ApiError, IOException;
    }

    static final int CODE_SUCCESS = 200;

    final Store store;
    private final Map<String, Handler> handlers = new HashMap<>();

    Api(Store store) {
        this.store = store;
        AccountApi.register(this, store);
        FeedApi.register(this, store);
        GroupApi.register(this, store);
        ImApi.register(this, store);
        MiscApi.register(this, store);
    }

    void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    synchronized JSONObject call(Req r) {
        r.user = store.userByToken(r.token);
        JSONObject envelope = new JSONObject(true);
        try {
            Handler handler = handlers.get(r.path);
            if (handler == null) {
                throw new ApiError(404, "接口不存在：" + r.path);
            }
            Object data = handler.handle(r);
            envelope.put("code", CODE_SUCCESS);
            envelope.put("message", "成功");
            envelope.put("data", data == null ? new JSONObject() : data);
            if (r.bonusMessage != null) {
                envelope.put("bonusMessage", r.bonusMessage);
            }
        } catch (ApiError e) {
            envelope.put("code", e.code);
            envelope.put("message", e.getMessage());
        } catch (IOException e) {
            envelope.put("code", 500);
            envelope.put("message", "服务器错误：" + e.getMessage());
        }
        return envelope;
    }

    // ======================================== helpers ========================================

    static JSONObject obj(Object... keyValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            o.put((String) keyValues[i], keyValues[i + 1]);
        }
        return o;
    }

    static JSONArray arr(List<?> list) {
        return new JSONArray(new ArrayList<Object>(list));
    }

    static <T> JSONArray map(List<T> list, Function<T, Object> view) {
        JSONArray out = new JSONArray();
        for (T t : list) {
            out.add(view.apply(t));
        }
        return out;
    }

    static long num(String id) {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Newest (highest id) first.
     */
    static void newestFirst(List<JSONObject> list) {
        list.sort(Comparator.comparingLong((JSONObject o) -> num(o.getString("id"))).reversed());
    }

    /**
     * One page of a newest-first list by the cursor params lastId (empty or "0" = first page)
     * and size: {key: [...], lastId, hasMore}.
     */
    static JSONObject page(List<JSONObject> list, Req r, String key, int defSize, Function<JSONObject, Object> view) throws ApiError {
        newestFirst(list);
        String lastId = r.str("lastId");
        int size = Math.max(1, r.integer("size", defSize));
        int from = 0;
        if (lastId != null && !"0".equals(lastId)) {
            long cursor = num(lastId);
            while (from < list.size() && num(list.get(from).getString("id")) >= cursor) {
                from++;
            }
        }
        int to = Math.min(list.size(), from + size);
        JSONArray items = new JSONArray();
        for (JSONObject o : list.subList(from, to)) {
            items.add(view.apply(o));
        }
        return obj(key, items,
                "lastId", to > from ? list.get(to - 1).getString("id") : (lastId == null ? "0" : lastId),
                "hasMore", to < list.size());
    }
}
