// Backend stand-in (the real server can't be had): in-memory state (users, tokens, SMS codes, catalogue from seed.json, favourites, follows, history) and the JSON views built from it.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Store {
    static final class Rec {
        final String id, ref, time;
        Rec(String id, String ref, String time) { this.id = id; this.ref = ref; this.time = time; }
    }

    static final class User {
        String pkId, account, password = "", name, avatarPic = "", wechatOpenId = "0", alipayUserId = "0", lastLoginTime = "";
        final List<Rec> favs = new ArrayList<>(), follows = new ArrayList<>(), watched = new ArrayList<>();
        /** Cart lines {pkId, goodsId, goodsSpecId, goodsNum, selected}, delivery addresses (shippingAdr fields), invoice headers (OrderApi). */
        final List<JsonObject> cart = new ArrayList<>(), addresses = new ArrayList<>(), receipts = new ArrayList<>();
    }

    final JsonObject seed;
    final String img;
    final Map<String, JsonObject> goods = new LinkedHashMap<>(), shops = new LinkedHashMap<>(), cats = new LinkedHashMap<>(), brands = new LinkedHashMap<>();
    final List<User> users = new ArrayList<>();
    final Map<String, User> tokens = new HashMap<>();
    final Map<String, String[]> sms = new HashMap<>();
    /** Customer-service conversations by socket token: conversationId, userId, token (the login token), auto (robot greeting). */
    final Map<String, JsonObject> convs = new HashMap<>();
    final List<JsonObject> feedback = new ArrayList<>(), reports = new ArrayList<>();
    /** Orders: pkId, orderCode, userId, shopId, shopName, orderStatus (5 = completed), orderTime, consignee, totalMoney, isRecharge,
     *  myGoodsList [{orderGoodsId, goodsId, goodsSpecId, goodsName, goodsSpec, specValue1, specValue2, goodsPic, goodsPrice, goodsNum, isAppraise}]. */
    final List<JsonObject> orders = new ArrayList<>();
    /** After-sales requests (RefundApi): the RefundModel fields plus userId, orderGoodsId, deadline, flows, express. */
    final List<JsonObject> refunds = new ArrayList<>();
    private final SecureRandom rnd = new SecureRandom();
    private long seq = 100000;

    Store() {
        seed = load();
        img = Json.s(seed, "imageBase");
        index(goods, "goods"); index(shops, "shops"); index(cats, "categories"); index(brands, "brands");
        for (JsonObject c : cats.values()) {
            int level = 1;
            for (JsonObject p = cats.get(Json.s(c, "parentId")); p != null; p = cats.get(Json.s(p, "parentId"))) level++;
            c.addProperty("level", level);
        }
        for (JsonObject u : list("users")) newUser(Json.s(u, "account"), Json.s(u, "name")).password = Json.s(u, "password");
        if (!users.isEmpty()) newOrder(users.get(0), 5, "1001", "1002");
        if (!users.isEmpty()) newOrder(users.get(0), 4, "1003");
    }

    private static JsonObject load() {
        try {
            InputStream in = Store.class.getResourceAsStream("seed.json");
            if (in != null) return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            // stubs/server is a test source root, so the file is not copied to the class path: look beside the sources.
            File f = new File(System.getProperty("backend.seed", "stubs/server/backend/seed.json"));
            if (!f.isFile()) f = new File(new File(Store.class.getProtectionDomain().getCodeSource().getLocation().toURI()), "../../stubs/server/backend/seed.json");
            if (f.isFile()) return JsonParser.parseString(Files.readString(f.toPath())).getAsJsonObject();
        } catch (Exception e) { throw new IllegalStateException("seed.json", e); }
        throw new IllegalStateException("seed.json not found");
    }

    List<JsonObject> list(String key) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) l.add(e.getAsJsonObject());
        return l;
    }

    private void index(Map<String, JsonObject> m, String key) { for (JsonObject o : list(key)) m.put(Json.s(o, "pkId"), o); }

    String id() { return String.valueOf(++seq); }
    static String now() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")); }
    String pic(String name) { return name.isEmpty() || name.startsWith("http") ? name : img + name; }

    // ---- users, tokens, SMS

    User userByPhone(String phone) {
        for (User u : users) if (u.account.equals(phone)) return u;
        return null;
    }

    User userById(String id) {
        for (User u : users) if (u.pkId.equals(id)) return u;
        return null;
    }

    User newUser(String phone, String name) {
        User u = new User();
        u.pkId = id(); u.account = phone;
        u.name = name.isEmpty() ? "用户" + phone.substring(Math.max(0, phone.length() - 4)) : name;
        users.add(u);
        return u;
    }

    /** Issues a fresh token pair and returns the user as the login replies carry it. */
    JsonObject login(User u) {
        String token = UUID.randomUUID().toString().replace("-", ""), refresh = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        u.lastLoginTime = now();
        JsonObject o = Json.o("pkId", u.pkId, "account", u.account, "phone", u.account, "name", u.name, "avatarPic", u.avatarPic,
                "token", token, "refreshToken", refresh, "roleName", "user", "password", u.password.isEmpty() ? "0" : "1",
                "wechatOpenId", u.wechatOpenId, "alipayUserId", u.alipayUserId, "openId", "", "wechatUnionid", "",
                "birthday", "", "email", "", "gender", "", "lastLoginTime", u.lastLoginTime, "cancelTime", "", "remark", "",
                "status", "0", "bindUserId", "", "isBound", true, "bound", true);
        o.addProperty("", ""); // AliOneKeyManager reads data.getString("")
        return o;
    }

    void logout(User u) { tokens.values().removeIf(x -> x == u); }

    String sendSms(String phone) {
        String code = String.format("%06d", rnd.nextInt(1000000));
        sms.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + 5 * 60_000)});
        System.out.println("SMS " + phone + " " + code);
        return code;
    }

    boolean checkSms(String phone, String code, boolean consume) {
        String[] c = sms.get(phone);
        boolean ok = c != null && c[0].equals(code) && Long.parseLong(c[1]) > System.currentTimeMillis();
        if (ok && consume) sms.remove(phone);
        return ok;
    }

    static boolean isPhone(String p) { return p.matches("1\\d{10}"); }

    /** An order of u with one piece of each goods item (first spec), all from the first item's shop. */
    JsonObject newOrder(User u, int status, String... goodsIds) {
        String oid = id(), shopId = Json.s(goods.get(goodsIds[0]), "shopId");
        List<JsonObject> items = new ArrayList<>();
        double total = 0;
        for (String gid : goodsIds) {
            JsonObject g = goods.get(gid), spec = specs(g).get(0);
            total += Json.d(Json.s(spec, "price"));
            items.add(orderLine(oid, g, spec, 1));
        }
        JsonObject o = Json.o("pkId", oid, "orderCode", "DD" + oid, "userId", u.pkId, "shopId", shopId, "shopName", Json.s(shops.get(shopId), "shopName"),
                "orderStatus", status, "orderTime", now(), "consignee", u.name, "totalMoney", String.format("%.2f", total), "isRecharge", 0, "myGoodsList", items);
        orders.add(o);
        return o;
    }

    /** An order item of n pieces of goods g in spec, not yet evaluated. */
    JsonObject orderLine(String oid, JsonObject g, JsonObject spec, int n) {
        return Json.o("orderGoodsId", id(), "orderId", oid, "goodsId", Json.s(g, "pkId"), "goodsSpecId", Json.s(spec, "pkId"), "goodsName", Json.s(g, "goodsName"),
                "goodsSpec", Json.s(spec, "goodsSpec"), "specValue1", Json.s(spec, "specValue1"), "specValue2", Json.s(spec, "specValue2"),
                "goodsPic", cover(g), "goodsPrice", Json.s(spec, "price"), "goodsNum", n, "isAppraise", 0, "isRecharge", 0);
    }

    /** The order item orderGoodsId (or, with goodsId, the item of that goods in order orderId) of u's orders; [order, item] or null. */
    JsonObject[] orderItem(User u, String orderId, String goodsId, String orderGoodsId) {
        for (JsonObject o : orders)
            if (Json.s(o, "userId").equals(u.pkId)) for (JsonElement e : o.getAsJsonArray("myGoodsList")) {
                JsonObject it = e.getAsJsonObject();
                if (orderGoodsId != null ? Json.s(it, "orderGoodsId").equals(orderGoodsId)
                        : Json.s(o, "pkId").equals(orderId) && Json.s(it, "goodsId").equals(goodsId)) return new JsonObject[]{o, it};
            }
        return null;
    }

    // ---- catalogue

    /** Level-3 category ids under any of the comma-separated ids (a level-3 id stands for itself). */
    Set<String> leaves(String ids) {
        Set<String> out = new LinkedHashSet<>();
        for (String id : ids.split(",")) {
            id = id.trim();
            JsonObject c = cats.get(id);
            if (c == null) continue;
            if (Json.i(c, "level") == 3) out.add(id);
            for (JsonObject k : children(id)) out.addAll(leaves(Json.s(k, "pkId")));
        }
        return out;
    }

    List<JsonObject> children(String id) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : cats.values()) if (Json.s(c, "parentId").equals(id)) l.add(c);
        return l;
    }

    List<JsonObject> onSale() {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject g : goods.values()) if (Json.i(g, "isOnSale") == 1) l.add(g);
        return l;
    }

    List<JsonObject> specs(JsonObject g) {
        List<JsonObject> l = new ArrayList<>();
        int n = 0;
        for (JsonElement e : g.getAsJsonArray("specs")) {
            JsonObject s = e.getAsJsonObject();
            String v1 = Json.s(s, "v1"), v2 = Json.s(s, "v2"), gid = Json.s(g, "pkId");
            l.add(Json.o("pkId", gid + "0" + (++n), "goodsId", gid, "bizClientId", Json.s(shops.get(Json.s(g, "shopId")), "bizClientId"),
                    "goodsSpec", v2.isEmpty() ? v1 : v1 + "," + v2, "price", Json.s(s, "price"), "stock", Json.i(s, "stock"),
                    "specName1", Json.s(g, "specName1"), "specValue1", v1, "specName2", Json.s(g, "specName2"), "specValue2", v2,
                    "goodsSpecImg", cover(g),
                    "operatorId", "", "gmtCreate", Json.s(g, "onSaleTime"), "gmtModified", Json.s(g, "onSaleTime")));
        }
        return l;
    }

    String cover(JsonObject g) { return pic(g.getAsJsonArray("pics").get(0).getAsString()); }

    double price(JsonObject g) {
        double min = Double.MAX_VALUE;
        for (JsonObject s : specs(g)) min = Math.min(min, Json.d(Json.s(s, "price")));
        return min;
    }

    String catOf(JsonObject g, int level) {
        String id = Json.s(g, "category3Id");
        for (int l = 3; l > level; l--) id = Json.s(cats.get(id), "parentId");
        return id;
    }

    List<JsonObject> appraisals(String goodsId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : list("appraisals")) if (goodsId == null || Json.s(a, "goodsId").equals(goodsId)) l.add(a);
        l.sort(Comparator.comparing((JsonObject a) -> Json.s(a, "appraiseTime")).reversed());
        return l;
    }

    int favCount(String goodsId) {
        int n = 0;
        for (User u : users) for (Rec r : u.favs) if (r.ref.equals(goodsId)) n++;
        return n;
    }

    int followNum(JsonObject shop) {
        int n = Json.i(shop, "followNum");
        for (User u : users) for (Rec r : u.follows) if (r.ref.equals(Json.s(shop, "pkId"))) n++;
        return n;
    }

    static Rec find(List<Rec> l, String ref) {
        for (Rec r : l) if (r.ref.equals(ref)) return r;
        return null;
    }

    /** A goods item as every list reply carries it. */
    JsonObject row(JsonObject g) {
        JsonObject shop = shops.get(Json.s(g, "shopId")), brand = brands.get(Json.s(g, "brandId"));
        List<JsonObject> specs = specs(g);
        int stock = 0;
        for (JsonObject s : specs) stock += Json.i(s, "stock");
        String pic = cover(g), gid = Json.s(g, "pkId");
        return Json.o("pkId", gid, "goodsName", Json.s(g, "goodsName"), "goodsSn", "SN" + gid, "goodsPic", pic, "goodsPicPreferred", pic,
                "goodsSpecId", Json.s(specs.get(0), "pkId"), "goodsSpec", Json.s(specs.get(0), "goodsSpec"), "price", String.format("%.2f", price(g)),
                "salesNum", Json.i(g, "salesNum"), "goodsPaymentNum", Json.s(g, "salesNum"), "appraiseAllNum", String.valueOf(appraisals(gid).size()),
                "recentAttentNum", favCount(gid), "stock", stock, "isOnSale", Json.i(g, "isOnSale"), "isNew", Json.i(g, "isNew"),
                "isSelfSupport", Json.i(g, "isSelfSupport"), "isExeFromPos", Json.i(g, "isExeFromPos"), "isPreferred", 0, "isHot", 0, "isDelete", 0,
                "auditStatus", 1, "shopId", Json.s(shop, "pkId"), "shopName", Json.s(shop, "shopName"), "province", Json.s(shop, "province"),
                "city", Json.s(shop, "city"), "address", Json.s(shop, "province") + Json.s(shop, "city"), "operatorId", Json.s(shop, "bizUserId"),
                "bizClientId", Json.s(shop, "bizClientId"), "category1Id", catOf(g, 1), "category2Id", catOf(g, 2), "category3Id", catOf(g, 3),
                "goodsBrandId", Json.s(brand, "pkId"), "goodsBrand", Json.s(brand, "brandName"), "onSaleTime", Json.s(g, "onSaleTime"),
                "outSaleTime", "", "gmtCreate", Json.s(g, "onSaleTime"), "gmtModified", Json.s(g, "onSaleTime"));
    }

    /** The shop whose operator (bizUserId) or client (bizClientId) has this id. */
    JsonObject shopOfOperator(String id) {
        for (JsonObject sh : shops.values()) if (id.equals(Json.s(sh, "bizUserId")) || id.equals(Json.s(sh, "bizClientId"))) return sh;
        return null;
    }

    JsonObject shopJson(JsonObject sh, User u) {
        int goodsNum = 0;
        for (JsonObject g : onSale()) if (Json.s(g, "shopId").equals(Json.s(sh, "pkId"))) goodsNum++;
        return Json.o("pkId", Json.s(sh, "pkId"), "shopName", Json.s(sh, "shopName"), "shopLogoPic", pic(Json.s(sh, "shopLogoPic")),
                "province", Json.s(sh, "province"), "city", Json.s(sh, "city"), "district", Json.s(sh, "district"), "address", Json.s(sh, "address"),
                "bizClientId", Json.s(sh, "bizClientId"), "operatorId", Json.s(sh, "bizUserId"), "goodsNum", String.valueOf(goodsNum),
                "followNum", String.valueOf(followNum(sh)), "isFavorite", u != null && find(u.follows, Json.s(sh, "pkId")) != null ? "1" : "0",
                "chPutAwayNum", goodsNum, "depositPayMsg", Json.s(sh, "depositPayMsg"));
    }

    JsonObject appraisal(JsonObject a) {
        JsonObject g = goods.get(Json.s(a, "goodsId")), spec = specs(g).get(Json.i(a, "specIndex"));
        List<String> imgs = new ArrayList<>();
        for (JsonElement e : a.getAsJsonArray("imgs")) imgs.add(pic(e.getAsString()));
        String answer = Json.s(a, "answerInfo"), time = Json.s(a, "appraiseTime");
        return Json.o("pkId", Json.s(a, "pkId"), "goodsId", Json.s(g, "pkId"), "goodsName", Json.s(g, "goodsName"), "goodsPic", cover(g),
                "goodsPrice", Json.s(spec, "price"), "goodsSn", "SN" + Json.s(g, "pkId"), "goodsSpec", Json.s(spec, "goodsSpec"), "goodsSpecId", Json.s(spec, "pkId"),
                "goodsNum", 1, "orderGoodsId", Json.s(a, "orderGoodsId"), "orderId", Json.s(a, "orderId"), "operatorId", Json.s(a, "operatorId"),
                "operatorName", Json.s(a, "operatorName"), "appraiseStars", Json.i(a, "appraiseStars"), "appraiseInfo", Json.s(a, "appraiseInfo"),
                "appraiseImg", String.join(",", imgs), "appraiseImgList", imgs, "appraiseVideo", null, "appraiseTime", time,
                "isAnswer", answer.isEmpty() ? 0 : 1, "answerInfo", answer, "answerTime", answer.isEmpty() ? "" : time, "isDelete", 0,
                "ip", "", "gmtCreate", time, "gmtModified", time);
    }

    /** Order codes: "1" sales, "2" newest, "3" price ascending, "4" price descending; anything else keeps catalogue order. */
    List<JsonObject> sort(List<JsonObject> l, String order) {
        Comparator<JsonObject> c = null;
        switch (order.trim()) {
            case "1": c = Comparator.comparingInt((JsonObject g) -> Json.i(g, "salesNum")).reversed(); break;
            case "2": c = Comparator.comparing((JsonObject g) -> Json.s(g, "onSaleTime")).reversed(); break;
            case "3": c = Comparator.comparingDouble(this::price); break;
            case "4": c = Comparator.comparingDouble(this::price).reversed(); break;
        }
        if (c != null) l.sort(c);
        return l;
    }

    List<JsonElement> rows(List<JsonObject> l) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject g : l) out.add(row(g));
        return out;
    }
}
