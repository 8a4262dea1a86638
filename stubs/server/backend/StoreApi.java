// Backend stand-in (the real server can't be had): area C — shop page, follow/unfollow and followed shops, shop goods (sort, page), shop categories.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

final class StoreApi {
    private StoreApi() {}

    static void register(Router r) {
        r.get("/bizShop/queryShopInfo", q -> {
            JsonObject sh = q.s.shops.get(q.str("shopId"));
            if (sh == null) return Json.fail("店铺不存在");
            JsonObject shop = q.s.shopJson(sh, q.user()), style = sh.getAsJsonObject("styleCase").deepCopy();
            style.addProperty("backGroundImage", q.s.pic(Json.s(style, "backGroundImage")));
            for (JsonElement e : style.getAsJsonArray("list")) e.getAsJsonObject().addProperty("picname", q.s.pic(Json.s(e.getAsJsonObject(), "picname")));
            return Json.ok(Json.o("total", 1, "list", List.of(Json.o("bizUserId", Json.s(sh, "bizUserId"), "followNum", q.s.followNum(sh),
                    "isFavorite", Json.i(shop, "isFavorite"), "styleCase", style.toString(), "shop", shop))));
        });
        r.post("/appUserFollow/save", q -> {
            Store.User u = q.need();
            String id = q.str("shopId");
            if (!q.s.shops.containsKey(id)) return Json.fail("店铺不存在");
            if (Store.find(u.follows, id) == null) u.follows.add(0, new Store.Rec(q.s.id(), id, Store.now()));
            return Json.ok(null);
        });
        r.post("/appUserFollow/deleteByGoodsId", q -> q.need().follows.removeIf(f -> f.ref.equals(q.str("shopId"))) ? Json.ok(null) : Json.fail("未关注该店铺"));
        r.post("/appUserFollow/queryByUserId", q -> {
            Store.User u = q.need();
            List<JsonElement> l = new ArrayList<>();
            for (Store.Rec f : u.follows) {
                JsonObject o = q.s.shopJson(q.s.shops.get(f.ref), u);
                o.addProperty("shopId", f.ref);
                o.addProperty("pkId", f.id);
                o.addProperty("gmtCreate", f.time);
                l.add(o);
            }
            return Json.ok(q.page(l));
        });
        r.any("/bizShop/queryShopGoodsList", q ->
                Json.ok(q.page(q.s.rows(q.s.sort(CatalogApi.filter(q.s, ofShop(q.s, q.str("shopId")), "", "", q.str("goodsName")), q.str("order"))))));
        r.any("/bizShopCategory/query/{shopId}", q -> {
            List<JsonElement> l = new ArrayList<>();
            for (JsonObject c : q.s.list("shopCategories")) {
                if (!Json.s(c, "shopId").equals(q.var("shopId")) || !"0".equals(Json.s(c, "parentId"))) continue;
                List<JsonElement> kids = new ArrayList<>();
                for (JsonObject k : q.s.list("shopCategories"))
                    if (Json.s(k, "parentId").equals(Json.s(c, "pkId"))) kids.add(Json.o("pkId", Json.s(k, "pkId"), "categoryName", Json.s(k, "categoryName"), "isOwn", true));
                l.add(Json.o("pkId", Json.s(c, "pkId"), "categoryName", Json.s(c, "categoryName"), "isOwn", true, "child", kids));
            }
            return Json.ok(Json.o("total", l.size(), "list", l));
        });
        r.any("/bizShopCategory/randomShow/{shopId}", q -> {
            List<JsonObject> l = ofShop(q.s, q.var("shopId"));
            Collections.shuffle(l, new Random());
            return Json.ok(Json.o("total", Math.min(6, l.size()), "list", q.s.rows(l.subList(0, Math.min(6, l.size())))));
        });
        r.post("/bizShopCategory/queryGoods", q -> {
            String cat = q.str("categoryId");
            List<JsonObject> l = ofShop(q.s, q.str("shopId"));
            if ("false".equals(q.str("isOwn"))) l = CatalogApi.filter(q.s, l, cat, "", "");
            else if (!cat.isEmpty()) {
                Set<String> ids = new HashSet<>(List.of(cat));
                for (JsonObject k : q.s.list("shopCategories")) if (Json.s(k, "parentId").equals(cat)) ids.add(Json.s(k, "pkId"));
                l.removeIf(g -> !ids.contains(Json.s(g, "shopCategoryId")));
            }
            return Json.ok(q.page(q.s.rows(q.s.sort(CatalogApi.filter(q.s, l, "", "", q.str("goodsName")), q.str("order")))));
        });
    }

    private static List<JsonObject> ofShop(Store s, String shopId) {
        List<JsonObject> l = s.onSale();
        l.removeIf(g -> !Json.s(g, "shopId").equals(shopId));
        return l;
    }
}
