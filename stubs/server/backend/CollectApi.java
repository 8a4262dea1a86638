// Backend stand-in (the real server can't be had): per-user favourite goods and browsing history (the goods detail call records the history).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class CollectApi {
    private CollectApi() {}

    static void register(Router r) {
        r.post("/appUserCollect/save", q -> {
            Store.User u = q.need();
            String id = q.str("goodsId");
            if (!q.s.goods.containsKey(id)) return Json.fail("商品不存在");
            if (Store.find(u.favs, id) == null) u.favs.add(0, new Store.Rec(q.s.id(), id, Store.now()));
            return Json.ok(null);
        });
        r.post("/appUserCollect/deleteByGoodsId", q -> {
            Store.User u = q.need();
            return u.favs.removeIf(f -> f.ref.equals(q.str("goodsId"))) ? Json.ok(null) : Json.fail("未收藏该商品");
        });
        r.post("/appUserCollect/queryByUserId", q -> {
            Store.User u = q.need();
            List<JsonElement> l = new ArrayList<>();
            for (Store.Rec f : u.favs) {
                JsonObject o = q.s.row(q.s.goods.get(f.ref));
                o.addProperty("goodsId", f.ref);
                o.addProperty("pkId", f.id);
                o.addProperty("userId", u.pkId);
                o.addProperty("goodsSpecImg", Json.s(o, "goodsPic"));
                o.addProperty("gmtCreate", f.time);
                l.add(o);
            }
            return Json.ok(q.page(l));
        });
        r.post("/appUserWatchedGoods/findWatchedList", q -> {
            Store.User u = q.need();
            List<JsonElement> rows = new ArrayList<>();
            for (Store.Rec w : u.watched) {
                JsonObject o = q.s.row(q.s.goods.get(w.ref));
                if (!q.str("shopId").isEmpty() && !q.str("shopId").equals(Json.s(o, "shopId"))) continue; // the chat's "本店浏览过的商品"
                o.addProperty("watchedId", w.id);
                o.addProperty("watchedDate", w.time.substring(0, 10));
                rows.add(o);
            }
            JsonObject page = q.page(rows);
            List<JsonElement> days = new ArrayList<>();
            JsonObject day = null;
            for (JsonElement e : page.getAsJsonArray("list")) {
                String date = Json.s(e.getAsJsonObject(), "watchedDate");
                if (day == null || !Json.s(day, "watchedDate").equals(date)) days.add(day = Json.o("watchedDate", date, "goodsList", new ArrayList<>()));
                day.getAsJsonArray("goodsList").add(e);
            }
            return Json.ok(Json.o("total", rows.size(), "list", days));
        });
        r.any("/appUserWatchedGoods/deleteById/{id}", q -> {
            String id = q.var("id");
            return q.need().watched.removeIf(w -> w.id.equals(id) || w.ref.equals(id)) ? Json.ok(null) : Json.fail("记录不存在");
        });
        r.post("/appUserWatchedGoods/deleteByIds", q -> {
            Set<String> ids = new HashSet<>();
            if (q.body != null && q.body.isJsonArray()) for (JsonElement e : q.body.getAsJsonArray()) ids.add(e.getAsString());
            q.need().watched.removeIf(w -> ids.contains(w.id));
            return Json.ok(null);
        });
        r.any("/appUserWatchedGoods/deleteAll", q -> { q.need().watched.clear(); return Json.ok(null); });
    }
}
