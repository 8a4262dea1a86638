// Backend stand-in (the real server can't be had): routes method + path pattern ({param} parts) to handlers and parses requests.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Router implements HttpHandler {
    interface Handler { JsonObject handle(Req q); }

    /** A reply that ends the request early, e.g. code 3005 for an unknown token. */
    static final class Fail extends RuntimeException {
        final int http; final JsonObject reply;
        Fail(int http, JsonObject reply) { this.http = http; this.reply = reply; }
    }

    /** One request: path variables, all parameters (query, form and JSON body merged) and the token. */
    static final class Req {
        final Store s; final Map<String, String> vars = new HashMap<>(); final JsonObject p = new JsonObject();
        JsonElement body; String token = ""; byte[] raw; com.sun.net.httpserver.Headers headers;
        Req(Store s) { this.s = s; }

        String str(String k) { return Json.s(p, k); }
        String var(String k) { return vars.get(k); }
        int num(String k, int def) { try { return Integer.parseInt(str(k).trim()); } catch (NumberFormatException e) { return def; } }
        /** {total, list} for page pageNum (from 1) of pageSize items; without pageNum the whole list. */
        JsonObject page(List<JsonElement> all) {
            int n = num("pageNum", 0), size = Math.max(1, num("pageSize", 10)), from = Math.min(all.size(), (n - 1) * size);
            return Json.o("total", all.size(), "list", n <= 0 ? all : all.subList(from, Math.min(all.size(), from + size)));
        }
        Store.User user() { return s.tokens.get(token); }
        Store.User need() {
            Store.User u = user();
            if (u == null) throw new Fail(401, Json.reply(false, "3005", "登录已失效,请重新登录", null));
            return u;
        }
    }

    private final Store store;
    private final List<Object[]> routes = new ArrayList<>();

    Router(Store store) { this.store = store; }

    void get(String path, Handler h) { routes.add(new Object[]{"GET", path.split("/"), h}); }
    void post(String path, Handler h) { routes.add(new Object[]{"POST", path.split("/"), h}); }
    /** For calls sent through ApiClient.requestWithTag, whose verb the app does not show. */
    void any(String path, Handler h) { routes.add(new Object[]{"*", path.split("/"), h}); }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/(appService|customerChat)/v1", "");
        String method = ex.getRequestMethod();
        int http = 200;
        JsonObject reply;
        try {
            Req q = new Req(store);
            Handler h = match(method, path.split("/"), q.vars);
            if (h == null) { http = 404; reply = Json.reply(false, "404", "no such path: " + path, null); }
            else {
                parse(q, ex);
                synchronized (store) { reply = h.handle(q); }
            }
        } catch (Fail f) { http = f.http; reply = f.reply; }
        catch (RuntimeException e) { e.printStackTrace(); http = 500; reply = Json.reply(false, "500", String.valueOf(e), null); }
        System.out.println("HTTP " + method + " " + path + " -> " + http);
        byte[] out = Json.G.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(http, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private Handler match(String method, String[] parts, Map<String, String> vars) {
        for (Object[] r : routes) {
            String[] pat = (String[]) r[1];
            if (!("*".equals(r[0]) || r[0].equals(method)) || pat.length != parts.length) continue;
            vars.clear();
            boolean ok = true;
            for (int i = 0; i < pat.length && ok; i++) {
                if (pat[i].startsWith("{")) vars.put(pat[i].substring(1, pat[i].length() - 1), parts[i]);
                else ok = pat[i].equals(parts[i]);
            }
            if (ok) return (Handler) r[2];
        }
        return null;
    }

    private static void parse(Req q, HttpExchange ex) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        q.token = auth == null ? "" : auth.trim();
        form(q.p, ex.getRequestURI().getRawQuery());
        q.raw = ex.getRequestBody().readAllBytes();
        q.headers = ex.getRequestHeaders();
        String text = new String(q.raw, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{") || text.startsWith("[")) {
            q.body = JsonParser.parseString(text);
            if (q.body.isJsonObject()) q.body.getAsJsonObject().entrySet().forEach(e -> q.p.add(e.getKey(), e.getValue()));
        } else if (String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).contains("urlencoded")) form(q.p, text);
    }

    private static void form(JsonObject p, String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.addProperty(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
        }
    }

    private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }
}
