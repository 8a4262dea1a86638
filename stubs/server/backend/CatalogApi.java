// Backend stand-in (the real server can't be had): area B — home page, categories, brands, attributes, goods lists (filter, sort, page), search, goods detail, evaluations, special lists.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class CatalogApi {
    private CatalogApi() {}

    static void register(Router r) {
        r.get("/home/getBannerList", q -> {
            List<JsonElement> l = new ArrayList<>();
            for (JsonObject b : q.s.list("banners")) { JsonObject o = b.deepCopy(); o.addProperty("bannerPic", q.s.pic(Json.s(b, "bannerPic"))); l.add(o); }
            return Json.ok(l);
        });
        r.get("/home/getHomepageCategoryList", q -> {
            List<JsonElement> l = new ArrayList<>();
            for (JsonElement id : q.s.seed.getAsJsonArray("homepageCategories")) {
                JsonObject c = q.s.cats.get(id.getAsString());
                l.add(Json.o("pkId", Json.s(c, "pkId"), "homepageType", 0, "title", Json.s(c, "categoryName"),
                        "icon", q.s.pic(Json.s(c, "categoryImg")), "sortValue", l.size() + 1, "functionString", "", "state", 1,
                        "operatorId", "", "gmtCreate", "", "gmtModified", ""));
            }
            return Json.ok(l);
        });
        r.get("/home/getRecommendGoodsList", q -> Json.ok(q.page(q.s.rows(q.s.sort(q.s.onSale(), "1"))).get("list")));
        r.get("/home/getStreetGoodsList", q -> {
            List<JsonElement> rows = q.s.rows(q.s.sort(q.s.onSale(), "2"));
            for (JsonElement e : rows) e.getAsJsonObject().addProperty("categoryId", Json.s(e.getAsJsonObject(), "category3Id"));
            JsonObject page = q.page(rows);
            int n = Math.max(1, q.num("pageNum", 1));
            boolean more = n * Math.max(1, q.num("pageSize", 10)) < rows.size();
            return Json.ok(Json.o("nextPage", more ? String.valueOf(n + 1) : "", "streetGoodsList", page.get("list")));
        });
        r.post("/home/getSpecialBannerList", q -> {
            List<JsonElement> rows = q.s.rows(special(q));
            for (JsonElement e : rows) e.getAsJsonObject().addProperty("type", q.num("type", 0));
            return Json.ok(Json.o("total", String.valueOf(Math.min(4, rows.size())), "list", rows.subList(0, Math.min(4, rows.size()))));
        });
        r.post("/home/getSpecialCategoryList", q -> {
            Set<String> ids = new LinkedHashSet<>();
            for (JsonObject g : special(q)) ids.add(q.s.catOf(g, 1));
            List<JsonElement> l = new ArrayList<>();
            for (String id : ids) {
                JsonObject c = q.s.cats.get(id);
                l.add(Json.o("pkId", id, "categoryName", Json.s(c, "categoryName"), "categoryCode", code(q), "categoryImg", q.s.pic(Json.s(c, "categoryImg")),
                        "level", "1", "parentId", "0", "isAppIco", false, "appIcoSort", "", "enable", "1", "isDelete", "0", "sortValue", String.valueOf(l.size() + 1),
                        "operatorId", "", "gmtCreate", "", "gmtModified", ""));
            }
            return Json.ok(Json.o("total", String.valueOf(l.size()), "list", l));
        });
        r.post("/home/getSpecialCategoryGoodsList", q -> Json.ok(q.page(q.s.rows(filter(q.s, special(q), q.str("categoryId"), "", q.str("goodsName"))))));
        r.post("/home/getSpecialGoodsList", q -> Json.ok(q.page(q.s.rows(filter(q.s, special(q), "", "", q.str("goodsName"))))));

        r.get("/sysHomepageCategory/findSecondAllList/{id}", q -> {
            String id = q.var("id");
            List<JsonElement> cats = new ArrayList<>(), brands = new ArrayList<>();
            for (JsonObject c : q.s.children(id))
                cats.add(Json.o("pkId", Json.s(c, "pkId"), "categoryId", id, "title", Json.s(c, "categoryName"),
                        "icon", q.s.pic(Json.s(c, "categoryImg")), "category3Id", String.join(",", q.s.leaves(Json.s(c, "pkId"))),
                        "sortValue", cats.size() + 1, "operatorId", "", "gmtCreate", "", "gmtModified", ""));
            List<JsonObject> inCat = filter(q.s, q.s.onSale(), id, "", "");
            for (JsonObject b : q.s.brands.values()) {
                Set<String> leaves = new LinkedHashSet<>();
                for (JsonObject g : inCat) if (Json.s(g, "brandId").equals(Json.s(b, "pkId"))) leaves.add(Json.s(g, "category3Id"));
                if (!leaves.isEmpty()) brands.add(Json.o("pkId", Json.s(b, "pkId"), "brandId", Json.s(b, "pkId"), "brandName", Json.s(b, "brandName"),
                        "icon", q.s.pic(Json.s(b, "icon")), "categoryId", id, "categoryIds", String.join(",", leaves), "sortValue", brands.size() + 1,
                        "operatorId", "", "gmtCreate", "", "gmtModified", ""));
            }
            return Json.ok(Json.o("secondCategoryList", cats, "secondBrandList", brands, "secondGoodsList", q.s.rows(q.s.sort(inCat, "1"))));
        });
        r.get("/sysCategoryApp/findAppCategoryTree", q -> {
            List<JsonElement> tree = new ArrayList<>();
            for (JsonObject c1 : q.s.cats.values()) {
                if (Json.i(c1, "level") != 1) continue;
                List<JsonElement> l2 = new ArrayList<>(), banners = new ArrayList<>();
                for (JsonObject c2 : q.s.children(Json.s(c1, "pkId"))) {
                    List<JsonElement> l3 = new ArrayList<>();
                    for (JsonObject c3 : q.s.children(Json.s(c2, "pkId")))
                        l3.add(Json.o("categorId", Json.s(c3, "pkId"), "categoryName", Json.s(c3, "categoryName"), "categoryImg", q.s.pic(Json.s(c3, "categoryImg")),
                                "categoryCode", Json.s(c3, "pkId"), "relationType", "1", "h5Url", "", "sortValue", l3.size() + 1, "isDelete", 0));
                    l2.add(cat(q.s, c2, "childrenList", l3));
                }
                for (JsonObject b : q.s.list("banners"))
                    if (Json.s(b, "category1Id").equals(Json.s(c1, "pkId"))) banners.add(Json.o("pkId", Json.s(b, "pkId"), "bannerImg", q.s.pic(Json.s(b, "bannerPic")),
                            "bannerState", 1, "linkType", Json.i(b, "gotoType"), "linkParams", Json.s(b, "gotoContent"), "categoryAppId", Json.s(c1, "pkId")));
                JsonObject o = cat(q.s, c1, "childrenList", l2);
                o.add("bannerArrayList", Json.arr(banners));
                tree.add(o);
            }
            return Json.ok(tree);
        });
        r.post("/sysCategoryApp/findSysCategoryList", q -> {
            String ids = q.str("pkId");
            Set<String> leaves = q.s.leaves(ids);
            List<JsonElement> l = new ArrayList<>();
            for (JsonObject c : q.s.cats.values())
                if (Json.i(c, "level") == 3 && (ids.isEmpty() || leaves.contains(Json.s(c, "pkId"))))
                    l.add(Json.o("pkId", Json.s(c, "pkId"), "categoryName", Json.s(c, "categoryName"), "categoryImg", q.s.pic(Json.s(c, "categoryImg"))));
            return Json.ok(Json.o("total", l.size(), "list", l));
        });
        r.post("/sysCategoryApp/findAppCategoryGoodsList", q -> {
            String cats = q.str("category3Ids").isEmpty() ? q.str("pkId") : q.str("category3Ids");
            return Json.ok(q.page(q.s.rows(q.s.sort(filter(q.s, q.s.onSale(), cats, q.str("goodsBrandId"), ""), q.str("order")))));
        });
        r.get("/bizGoods/queryBrandList/{id}", q -> {
            Set<String> ids = new LinkedHashSet<>();
            for (JsonObject g : filter(q.s, q.s.onSale(), q.var("id"), "", "")) ids.add(Json.s(g, "brandId"));
            List<JsonElement> l = new ArrayList<>();
            for (String id : ids) {
                JsonObject b = q.s.brands.get(id);
                l.add(Json.o("goodsBrandId", id, "brandName", Json.s(b, "brandName"), "brandLogo", q.s.pic(Json.s(b, "icon"))));
            }
            return Json.ok(Json.o("total", l.size(), "list", l));
        });
        r.get("/sysAttributeInfo/findInfoList/{id}", q -> {
            Set<String> leaves = q.s.leaves(q.var("id"));
            List<JsonElement> l = new ArrayList<>();
            for (JsonObject a : q.s.list("attributes")) if (leaves.contains(Json.s(a, "categoryId"))) l.add(a);
            return Json.ok(Json.o("total", l.size(), "list", l));
        });
        r.post("/bizGoods/queryGoodsByAttribute", q -> {
            List<JsonObject> l = filter(q.s, q.s.onSale(), q.str("category3Id"), q.str("goodsBrandId"), "");
            Map<String, Set<String>> want = new HashMap<>();
            JsonElement attrs = q.p.get("bizAttributeBeanList");
            if (attrs != null && attrs.isJsonArray())
                for (JsonElement e : attrs.getAsJsonArray()) {
                    JsonObject a = e.getAsJsonObject();
                    want.computeIfAbsent(Json.s(a, "attributeInfoId"), k -> new HashSet<>()).addAll(Arrays.asList(Json.s(a, "attributeValue").split(",")));
                }
            double lo = Json.d(q.str("priceStart")), hi = Json.d(q.str("priceEnd"));
            l.removeIf(g -> {
                for (Map.Entry<String, Set<String>> w : want.entrySet())
                    if (!w.getValue().contains(Json.s(g.getAsJsonObject("attrs"), w.getKey()))) return true;
                double p = q.s.price(g);
                return lo >= 0 && p < lo || hi >= 0 && p > hi;
            });
            return Json.ok(q.page(q.s.rows(q.s.sort(l, q.str("order")))));
        });
        r.post("/bizGoods/getGoodsEsBeanByBody", q -> search(q, q.str("searchKeyword")));
        r.get("/bizGoods/likeGoodsName", q -> search(q, q.str("goodsName")));
        r.get("/bizGoods/queryGoodsInfo/{pkId}", q -> {
            JsonObject g = q.s.goods.get(q.var("pkId"));
            if (g == null) return Json.fail("商品不存在");
            Store.User u = q.user();
            if (u != null) {
                u.watched.removeIf(w -> w.ref.equals(Json.s(g, "pkId")));
                u.watched.add(0, new Store.Rec(q.s.id(), Json.s(g, "pkId"), Store.now()));
            }
            return Json.ok(info(q.s, g, u));
        });
        r.post("/bizOrderGoodsAppraise/queryGoodsAppraiseList", q -> {
            String type = q.str("searchType");
            List<JsonElement> l = new ArrayList<>();
            for (JsonObject a : q.s.appraisals(q.str("goodsId"))) if (is(a, type)) l.add(q.s.appraisal(a));
            return Json.ok(q.page(l));
        });
        r.get("/bizOrderGoodsAppraise/queryAppraiseNum/{goodsId}", q -> Json.ok(counts(q.s, q.var("goodsId"))));
        r.get("/bizOrderGoodsAppraise/findByOrderGoodsId/{id}", q -> {
            for (JsonObject a : q.s.appraisals(null)) if (Json.s(a, "orderGoodsId").equals(q.var("id"))) return Json.ok(q.s.appraisal(a));
            return Json.ok(null);
        });
        r.post("/bizOrderGoodsReport/save", q -> {
            Store.User u = q.need();
            if (q.s.appraisals(null).stream().noneMatch(a -> Json.s(a, "pkId").equals(q.str("appraiseId")))) return Json.fail("评价不存在");
            q.s.reports.add(Json.o("pkId", q.s.id(), "appraiseId", q.str("appraiseId"), "reportType", q.str("reportType"), "userId", u.pkId, "gmtCreate", Store.now()));
            return Json.ok(null);
        });
    }

    private static JsonObject cat(Store s, JsonObject c, String key, List<JsonElement> kids) {
        return Json.o("pkId", Json.s(c, "pkId"), "categoryName", Json.s(c, "categoryName"), "categoryImg", s.pic(Json.s(c, "categoryImg")),
                "categoryCode", Json.s(c, "pkId"), "level", Json.i(c, "level"), "sortValue", 0, "isDelete", 0, key, kids);
    }

    /** Goods in any of the comma-separated categories (any level) and brands, whose names contain every word of kw. */
    static List<JsonObject> filter(Store s, List<JsonObject> in, String cats, String brands, String kw) {
        Set<String> leaves = cats.trim().isEmpty() ? null : s.leaves(cats);
        Set<String> bs = new HashSet<>(Arrays.asList(brands.split(",")));
        bs.remove("");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : in) {
            if (leaves != null && !leaves.contains(Json.s(g, "category3Id")) || !bs.isEmpty() && !bs.contains(Json.s(g, "brandId"))) continue;
            String hay = (Json.s(g, "goodsName") + Json.s(s.brands.get(Json.s(g, "brandId")), "brandName") + Json.s(s.shops.get(Json.s(g, "shopId")), "shopName")
                    + Json.s(s.cats.get(s.catOf(g, 1)), "categoryName") + Json.s(s.cats.get(s.catOf(g, 2)), "categoryName")
                    + Json.s(s.cats.get(s.catOf(g, 3)), "categoryName")).toLowerCase();
            boolean ok = true;
            for (String w : kw.toLowerCase().trim().split("\\s+")) ok &= hay.contains(w);
            if (ok) out.add(g);
        }
        return out;
    }

    private static JsonObject search(Router.Req q, String kw) {
        List<JsonObject> l = filter(q.s, q.s.onSale(), "", "", kw);
        if (!q.str("categoryCode").isEmpty()) l.retainAll(special(q));
        List<JsonElement> rows = q.s.rows(q.s.sort(l, q.str("order")));
        for (JsonElement e : rows) {
            JsonObject params = q.s.goods.get(Json.s(e.getAsJsonObject(), "pkId")).getAsJsonObject("params");
            e.getAsJsonObject().addProperty("goodsParam", params.toString());
        }
        return Json.ok(q.page(rows));
    }

    private static String code(Router.Req q) {
        String c = q.str("categoryCode");
        return !c.isEmpty() ? c : q.num("type", 0) == 3 ? "northKorea" : q.num("type", 0) == 4 ? "import" : "rankList";
    }

    /** The goods of a special list: "rankList" is every goods item by sales, other codes select the goods tagged with them. */
    static List<JsonObject> special(Router.Req q) {
        String c = code(q);
        List<JsonObject> l = q.s.sort(q.s.onSale(), "1");
        if (!"rankList".equals(c)) l.removeIf(g -> !g.getAsJsonArray("tags").contains(new JsonPrimitive(c)));
        return l;
    }

    /** searchType: "1" with pictures, "2" good (4-5 stars), "3" poor (1-2 stars), anything else all. */
    private static boolean is(JsonObject a, String type) {
        int stars = Json.i(a, "appraiseStars");
        switch (type) {
            case "1": return a.getAsJsonArray("imgs").size() > 0;
            case "2": return stars >= 4;
            case "3": return stars <= 2;
            default: return true;
        }
    }

    private static JsonObject counts(Store s, String goodsId) {
        int[] n = new int[4];
        for (JsonObject a : s.appraisals(goodsId)) {
            n[0]++;
            if (is(a, "2")) n[1]++;
            if (is(a, "3")) n[2]++;
            if (is(a, "1")) n[3]++;
        }
        return Json.o("appraiseAllNum", String.valueOf(n[0]), "appraiseGoodNum", String.valueOf(n[1]), "appraiseBadNum", String.valueOf(n[2]), "appraiseImgNum", String.valueOf(n[3]));
    }

    /** The goods detail (GoodInfo). */
    private static JsonObject info(Store s, JsonObject g, Store.User u) {
        JsonObject goods = s.row(g);
        JsonArray params = new JsonArray(), detail = new JsonArray(), imgs = new JsonArray(), attrs = new JsonArray(), map = new JsonArray();
        for (Map.Entry<String, JsonElement> e : g.getAsJsonObject("params").entrySet()) params.add(Json.o("key", e.getKey(), "value", e.getValue().getAsString()));
        int n = 0;
        for (JsonElement e : g.getAsJsonArray("details"))
            detail.add(Json.o("pkId", Json.s(g, "pkId") + "9" + (++n), "goodsId", Json.s(g, "pkId"), "goodsDetailImg", s.pic(e.getAsString()),
                    "bizClientId", Json.s(goods, "bizClientId"), "operatorId", "", "gmtCreate", "", "gmtModified", ""));
        for (JsonElement e : g.getAsJsonArray("pics")) imgs.add(s.pic(e.getAsString()));
        for (JsonObject a : s.list("attributes")) {
            String v = Json.s(g.getAsJsonObject("attrs"), Json.s(a, "pkId"));
            if (!v.isEmpty()) attrs.add(Json.s(a, "name") + ":" + v);
        }
        goods.add("goodsParam", params);
        goods.add("goodsDetail", detail);
        goods.addProperty("goodsVideo", "");
        goods.addProperty("goodsVideoSpec", "0");
        Set<String> v1 = new LinkedHashSet<>(), v2 = new LinkedHashSet<>();
        for (JsonObject sp : s.specs(g)) {
            String w2 = Json.s(sp, "specValue2");
            v1.add(Json.s(sp, "specValue1"));
            if (!w2.isEmpty()) v2.add(w2); else sp.addProperty("specValue2", "null"); // the app marks an absent value with the text "null"
            map.add(Json.o("key", "[" + Json.s(sp, "specValue1") + "]" + (w2.isEmpty() ? "" : "[" + w2 + "]"), "value", sp));
        }
        List<JsonElement> preview = new ArrayList<>();
        for (JsonObject a : s.appraisals(Json.s(g, "pkId"))) if (preview.size() < 2) preview.add(s.appraisal(a));
        JsonObject shop = s.shops.get(Json.s(g, "shopId"));
        return Json.o("goods", goods, "goodsImg", imgs, "goodsPrice", Json.o("price", Json.s(goods, "price"), "goods_spec", Json.s(goods, "goodsSpec")),
                "attributeList", attrs, "specInfoMap", Json.o("goodsSpecName1", Json.s(g, "specName1"), "goodsSpecName2", Json.s(g, "specName2"),
                        "goodsSpecValue1List", v1, "goodsSpecValue2List", v2, "goodsSpecMap", map),
                "appraiseAllNum", counts(s, Json.s(g, "pkId")), "appraiseList", preview, "goodsShop", s.shopJson(shop, u),
                "canFavorite", u != null && Store.find(u.favs, Json.s(g, "pkId")) != null, "bizUserId", Json.s(shop, "bizUserId"));
    }
}
