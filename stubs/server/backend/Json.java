// Backend stand-in (the real server can't be had): JSON helpers for building and reading replies.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.List;

final class Json {
    static final Gson G = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], G.toJsonTree(kv[i + 1]));
        return o;
    }

    static JsonArray arr(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object x : items) a.add(G.toJsonTree(x));
        return a;
    }

    static JsonObject reply(boolean ok, String code, String msg, Object data) {
        return o("status", ok, "code", code, "msg", msg, "data", data);
    }

    static JsonObject ok(Object data) { return reply(true, "200", "操作成功", data); }

    static JsonObject fail(String msg) { return reply(false, "500", msg, null); }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String k) {
        try { return Integer.parseInt(s(o, k).trim()); } catch (NumberFormatException e) { return 0; }
    }

    /** The object with this pkId in l, or null. */
    static JsonObject byId(List<JsonObject> l, String pkId) {
        for (JsonObject o : l) if (s(o, "pkId").equals(pkId)) return o;
        return null;
    }

    static double d(String v) {
        try { return Double.parseDouble(v.trim()); } catch (NumberFormatException e) { return -1; }
    }
}
