// Backend stand-in (the real server can't be had): area F — customer-service conversations, the chat screen's shop and goods look-ups, file upload (served back under /files/), a shop's orders for the order card.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ChatApi {
    private ChatApi() {}

    /** Where uploaded files are kept (one folder per process: stand-ins run side by side don't share it). */
    static final File FILES = new File(System.getProperty("java.io.tmpdir"), "backend-stand-in-files-" + ProcessHandle.current().pid());

    static void register(Router r) {
        r.post("/chatConversation/applyForConversation", q -> {
            Store.User u = q.need();
            String id = "conv" + q.s.id();
            q.s.convs.put(id, Json.o("conversationId", id, "userId", u.pkId, "token", q.token, "auto", q.num("noAutoReception", 0) == 0));
            return Json.ok(id);
        });
        r.get("/bizClient/findById/{id}", q -> {
            JsonObject sh = q.s.shopOfOperator(q.var("id"));
            if (sh == null) return Json.fail("商家不存在");
            String name = Json.s(sh, "shopName"), logo = q.s.pic(Json.s(sh, "shopLogoPic"));
            return Json.ok(Json.o("bizUserId", Json.s(sh, "bizUserId"), "name", name, "avatarPic", logo, "shopId", Json.s(sh, "pkId"),
                    "shopName", name, "shopLogoPic", logo));
        });
        r.get("/bizGoods/findById/{id}", q -> {
            JsonObject g = q.s.goods.get(q.var("id"));
            return g == null ? Json.fail("商品不存在") : Json.ok(q.s.row(g));
        });
        r.post("/fileUpload/upload", ChatApi::upload);
        r.post("/bizOrder/queryOrderListByShopId", q -> {
            Store.User u = q.need();
            List<JsonElement> l = new ArrayList<>();
            for (JsonObject o : q.s.orders) {
                if (!Json.s(o, "userId").equals(u.pkId) || !Json.s(o, "shopId").equals(q.str("shopId"))) continue;
                JsonObject first = o.getAsJsonArray("myGoodsList").get(0).getAsJsonObject();
                int n = 0;
                for (JsonElement e : o.getAsJsonArray("myGoodsList")) n += Json.i(e.getAsJsonObject(), "goodsNum");
                l.add(0, Json.o("pkId", Json.s(o, "pkId"), "orderCode", Json.s(o, "orderCode"), "gmtCreate", Json.s(o, "orderTime").replace(' ', 'T'),
                        "goodsName", Json.s(first, "goodsName"), "goodsPic", Json.s(first, "goodsPic"), "goodsNum", String.valueOf(n),
                        "goodsTotalValue", Json.s(o, "totalMoney"), "orderStatus", Json.i(o, "orderStatus"), "status", Json.i(o, "orderStatus")));
            }
            return Json.ok(q.page(l));
        });
    }

    /** multipart/form-data: the part with a filename is stored, its address returned. */
    static JsonObject upload(Router.Req q) {
        String type = String.valueOf(q.headers.getFirst("Content-Type")), body = new String(q.raw, StandardCharsets.ISO_8859_1);
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!b.find()) return Json.fail("没有文件");
        for (String part : body.split("--" + Pattern.quote(b.group(1)))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher f = Pattern.compile("filename=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
            if (!f.find()) continue;
            String ext = f.group(1).replaceAll("^.*?(\\.[A-Za-z0-9]{1,5})?$", "$1");
            return save(q, q.s.id() + ext, part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
        }
        return Json.fail("没有文件");
    }

    /** Keeps a file under this name and returns its address. */
    static JsonObject save(Router.Req q, String name, byte[] data) {
        try {
            Files.createDirectories(FILES.toPath());
            Files.write(new File(FILES, name).toPath(), data);
        } catch (IOException e) { return Json.fail("保存失败"); }
        return Json.ok("http://" + q.headers.getFirst("Host") + "/files/" + name);
    }

    /** GET /files/<name>: an uploaded file. */
    static void file(HttpExchange ex) throws IOException {
        File f = new File(FILES, new File(ex.getRequestURI().getPath()).getName());
        byte[] out = f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0];
        ex.sendResponseHeaders(f.isFile() ? 200 : 404, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }
}
