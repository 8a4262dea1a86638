// Backend stand-in (the real server can't be had): area D — the per-user cart (lines grouped by shop, selection, quantities) and delivery addresses.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CartApi {
    private CartApi() {}

    static void register(Router r) {
        r.post("/bizCart/addCart", q -> {
            Store.User u = q.need();
            JsonObject g = q.s.goods.get(q.str("goodsId")), spec = spec(q.s, q.str("goodsId"), q.str("goodsSpecId"));
            if (spec == null) return Json.fail("商品不存在");
            if (Json.i(g, "isOnSale") != 1) return Json.fail("商品已下架");
            JsonObject line = null;
            for (JsonObject c : u.cart) if (Json.s(c, "goodsSpecId").equals(Json.s(spec, "pkId"))) line = c;
            int n = q.num("goodsNum", 1), total = n + (line == null ? 0 : Json.i(line, "goodsNum"));
            if (n < 1 || total > Json.i(spec, "stock")) return Json.fail("库存不足");
            if (line == null) u.cart.add(0, line = Json.o("pkId", q.s.id(), "goodsId", Json.s(g, "pkId"), "goodsSpecId", Json.s(spec, "pkId"), "selected", false));
            line.addProperty("goodsNum", total);
            return Json.ok(null);
        });
        r.get("/bizCart/queryCartList", q -> Json.ok(view(q.s, q.need())));
        r.post("/bizCart/updateSelected", q -> {
            Store.User u = q.need();
            for (JsonObject c : u.cart) {
                JsonElement v = q.p.get(Json.s(c, "pkId"));
                if (v != null && v.isJsonPrimitive()) c.addProperty("selected", v.getAsBoolean());
            }
            return Json.ok(view(q.s, u));
        });
        r.post("/bizCart/updateCartNum", q -> {
            JsonObject c = Json.byId(q.need().cart, q.str("pkId"));
            if (c == null) return Json.fail("购物车商品不存在");
            int n = q.num("goodsNum", 0);
            if (n < 1 || n > Json.i(spec(q.s, Json.s(c, "goodsId"), Json.s(c, "goodsSpecId")), "stock")) return Json.fail("库存不足");
            c.addProperty("goodsNum", n);
            return Json.ok(null);
        });
        r.any("/bizCart/deleteById/{pkId}", q -> q.need().cart.removeIf(c -> Json.s(c, "pkId").equals(q.var("pkId"))) ? Json.ok(null) : Json.fail("购物车商品不存在"));

        r.get("/appUserAddress/findUserAddress", q -> Json.ok(q.need().addresses));
        r.post("/appUserAddress/addAddress", q -> save(q, null));
        r.post("/appUserAddress/updateAddress", q -> {
            JsonObject a = Json.byId(q.need().addresses, q.str("pkId"));
            return a == null ? Json.fail("地址不存在") : save(q, a);
        });
    }

    static JsonObject spec(Store s, String goodsId, String specId) {
        JsonObject g = s.goods.get(goodsId);
        if (g != null) for (JsonObject sp : s.specs(g)) if (Json.s(sp, "pkId").equals(specId)) return sp;
        return null;
    }

    /** The cart as UserCartItem rows: one per shop with its goods (price and stock of the chosen spec). */
    static List<JsonObject> view(Store s, Store.User u) {
        Map<String, JsonObject> byShop = new LinkedHashMap<>();
        for (JsonObject c : u.cart) {
            JsonObject g = s.goods.get(Json.s(c, "goodsId")), sp = spec(s, Json.s(c, "goodsId"), Json.s(c, "goodsSpecId")), shop = s.shops.get(Json.s(g, "shopId"));
            JsonObject item = byShop.computeIfAbsent(Json.s(shop, "pkId"), k -> Json.o("shopId", k, "shopName", Json.s(shop, "shopName"), "userId", u.pkId,
                    "bizClientUserId", Json.s(shop, "bizUserId"), "remarks", null, "goods", new ArrayList<>()));
            item.getAsJsonArray("goods").add(Json.o("pkId", Json.s(c, "pkId"), "shopId", Json.s(shop, "pkId"), "shopName", Json.s(shop, "shopName"),
                    "goodsId", Json.s(g, "pkId"), "goodsName", Json.s(g, "goodsName"), "goodsPic", s.cover(g), "goodsSpec", Json.s(sp, "goodsSpec"),
                    "specValue1", Json.s(sp, "specValue1"), "specValue2", Json.s(sp, "specValue2"), "goodsPrice", Json.s(sp, "price"),
                    "goodsNum", Json.i(c, "goodsNum"), "stock", Json.s(sp, "stock"), "isOnSale", Json.i(g, "isOnSale"), "selected", c.get("selected").getAsBoolean()));
        }
        return new ArrayList<>(byShop.values());
    }

    private static JsonObject save(Router.Req q, JsonObject a) {
        Store.User u = q.need();
        if (q.str("consignee").isEmpty() || !Store.isPhone(q.str("phone")) || q.str("address").isEmpty()) return Json.fail("请填写收货人、正确的手机号码和详细地址");
        if (a == null) u.addresses.add(a = Json.o("pkId", q.s.id(), "userId", u.pkId, "gmtCreate", Store.now()));
        for (String k : new String[]{"country", "province", "city", "district", "consignee", "phone", "address", "consigneeXb"}) a.addProperty(k, q.str(k));
        a.addProperty("gmtModified", Store.now());
        boolean def = "1".equals(q.str("addressDefault")) || u.addresses.size() == 1;
        if (def) for (JsonObject o : u.addresses) o.addProperty("addressDefault", "0");
        a.addProperty("addressDefault", def ? "1" : "0");
        return Json.ok(null);
    }
}
