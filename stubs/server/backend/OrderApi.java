// Backend stand-in (the real server can't be had): area D — orders made from the cart (totals worked out here), their statuses and moves
// (0 unpaid, 3 paid, 4 shipped, 5 completed, 98 timed out, 99 cancelled), logistics, invoice headers, invoice PDFs and phone top-up orders. No payment
// service is behind it: an order stays unpaid until a test calls BackendServer.markPaid.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

final class OrderApi {
    private OrderApi() {}

    static final long PAY_MS = 15 * 60_000L;
    static final int[] FEES = {10, 20, 30, 50, 100, 200, 300, 500};
    static final String[] PROVINCES = {"北京", "上海", "广东", "浙江", "江苏", "四川", "湖北", "山东", "河南", "辽宁"};
    /** Carriers by the number's first three digits. */
    static final String[][] CARRIERS = {{"中国移动", "134 135 136 137 138 139 147 150 151 152 157 158 159 172 178 182 183 184 187 188 195 197 198"},
            {"中国联通", "130 131 132 145 155 156 166 171 175 176 185 186 196"}, {"中国电信", "133 149 153 173 177 180 181 189 190 191 193 199"}};

    /** A line to settle: a cart line by its pkId, else (buy now) a spec by its pkId, one piece. */
    private static JsonObject line(Store s, Store.User u, String id) {
        JsonObject c = Json.byId(u.cart, id);
        if (c == null) for (JsonObject g : s.goods.values()) for (JsonObject sp : s.specs(g))
            if (Json.s(sp, "pkId").equals(id)) return Json.o("goodsId", Json.s(g, "pkId"), "goodsSpecId", id, "goodsNum", 1);
        return c;
    }

    static void register(Router r) {
        r.post("/bizOrder/saveOrder", q -> {
            Store.User u = q.need();
            JsonObject adr = Json.byId(u.addresses, q.str("addressId"));
            if (adr == null) return Json.fail("请选择收货地址");
            if (!q.p.has("saveOrderShopList") || !q.p.get("saveOrderShopList").isJsonArray()) return Json.fail("请选择商品");
            String cartCode = "CD" + q.s.id();
            List<JsonObject> made = new ArrayList<>();
            List<JsonObject> used = new ArrayList<>();
            for (JsonElement e : q.p.getAsJsonArray("saveOrderShopList")) {
                JsonObject shopReq = e.getAsJsonObject();
                List<JsonObject> items = new ArrayList<>();
                String oid = q.s.id(), shopId = "";
                double total = 0;
                for (JsonElement ge : shopReq.getAsJsonArray("orderGoodsList")) {
                    JsonObject c = line(q.s, u, Json.s(ge.getAsJsonObject(), "pkId"));
                    if (c == null) return Json.fail("购物车商品不存在");
                    JsonObject g = q.s.goods.get(Json.s(c, "goodsId")), sp = CartApi.spec(q.s, Json.s(c, "goodsId"), Json.s(c, "goodsSpecId"));
                    int n = Json.i(ge.getAsJsonObject(), "goodsNum") > 0 ? Json.i(ge.getAsJsonObject(), "goodsNum") : Json.i(c, "goodsNum");
                    if (Json.i(g, "isOnSale") != 1 || n > Json.i(sp, "stock")) return Json.fail(Json.s(g, "goodsName") + " 库存不足或已下架");
                    shopId = Json.s(g, "shopId");
                    total += Json.d(Json.s(sp, "price")) * n;
                    used.add(c);
                    items.add(q.s.orderLine(oid, g, sp, n));
                }
                if (items.isEmpty()) continue;
                JsonObject shop = q.s.shops.get(shopId);
                made.add(order(q.s, u, oid, cartCode, shop, items, total, Json.s(adr, "consignee"), Json.s(adr, "phone"),
                        Json.s(adr, "province") + Json.s(adr, "city") + Json.s(adr, "district") + Json.s(adr, "address"), Json.s(shopReq, "remark")));
            }
            if (made.isEmpty()) return Json.fail("请选择商品");
            u.cart.removeAll(used);
            q.s.orders.addAll(made);
            return Json.ok(saved(made, cartCode));
        });
        r.post("/bizOrder/querySubmitOrder", q -> {
            Store.User u = q.need();
            JsonObject adr = null;
            for (JsonObject a : u.addresses) if (adr == null || "1".equals(Json.s(a, "addressDefault"))) adr = a;
            JsonObject byShop = new JsonObject();
            double total = 0;
            if (q.p.has("pkIds") && q.p.get("pkIds").isJsonArray()) for (JsonElement id : q.p.getAsJsonArray("pkIds")) {
                JsonObject c = line(q.s, u, id.getAsString());
                if (c == null) continue;
                JsonObject g = q.s.goods.get(Json.s(c, "goodsId")), sp = CartApi.spec(q.s, Json.s(c, "goodsId"), Json.s(c, "goodsSpecId"));
                String shopId = Json.s(g, "shopId");
                if (!byShop.has(shopId)) byShop.add(shopId, Json.o("shopId", shopId, "shopName", Json.s(q.s.shops.get(shopId), "shopName"), "shopFee", "0.00",
                        "shippingFee", "0.00", "submitOrderGoodsInfoList", new ArrayList<>()));
                JsonObject shop = byShop.getAsJsonObject(shopId);
                double sum = Json.d(Json.s(sp, "price")) * Json.i(c, "goodsNum");
                total += sum;
                shop.addProperty("shopFee", String.format("%.2f", Json.d(Json.s(shop, "shopFee")) + sum));
                shop.getAsJsonArray("submitOrderGoodsInfoList").add(Json.o("goodsId", Json.s(g, "pkId"), "goodsSpecId", Json.s(sp, "pkId"), "goodsName", Json.s(g, "goodsName"),
                        "goodsSn", "SN" + Json.s(g, "pkId"), "goodsPic", q.s.cover(g), "goodsSpec", Json.s(sp, "goodsSpec"), "goodsPrice", Json.s(sp, "price"), "goodsNum", Json.i(c, "goodsNum")));
            }
            List<JsonElement> shops = new ArrayList<>();
            byShop.entrySet().forEach(e -> shops.add(e.getValue()));
            return Json.ok(Json.o("defaultAddress", adr, "isFreeOfCharge", "1", "totalMoney", String.format("%.2f", total), "submitOrderInfoList", shops));
        });
        r.post("/bizOrder/queryMyOrder", q -> {
            Store.User u = q.need();
            List<JsonElement> l = new ArrayList<>();
            for (JsonObject o : mine(q.s, u)) {
                if (!q.str("orderStatus").isEmpty() && Json.i(o, "orderStatus") != q.num("orderStatus", -1)) continue;
                if (!Json.s(o, "orderCode").contains(q.str("orderCode"))) continue;
                boolean name = false, appraise = q.str("isAppraise").isEmpty();
                for (JsonElement e : o.getAsJsonArray("myGoodsList")) {
                    name |= Json.s(e.getAsJsonObject(), "goodsName").contains(q.str("goodsName"));
                    appraise |= Json.s(e.getAsJsonObject(), "isAppraise").equals(q.str("isAppraise"));
                }
                if (name && appraise) l.add(o);
            }
            return Json.ok(q.page(l));
        });
        r.get("/bizOrder/queryOrderInfo/{orderId}", q -> {
            JsonObject o = find(q.s, q.need(), q.var("orderId"));
            if (o == null) return Json.fail("订单不存在");
            JsonArray goods = new JsonArray();
            for (JsonElement e : o.getAsJsonArray("myGoodsList")) {
                JsonObject it = e.getAsJsonObject().deepCopy();
                int refund = 0;
                for (JsonObject f : q.s.refunds) if (Json.s(f, "orderGoodsId").equals(Json.s(it, "orderGoodsId"))) refund = Json.i(f, "refundApplyStatus");
                it.addProperty("refundApplyStatus", refund);
                goods.add(it);
            }
            long left = Json.i(o, "orderStatus") == 0 ? Math.max(0, (Long.parseLong(Json.s(o, "createdMs")) + PAY_MS - System.currentTimeMillis()) / 1000) : 0;
            return Json.ok(Json.o("pkId", Json.s(o, "pkId"), "shopId", Json.s(o, "shopId"), "shopName", Json.s(o, "shopName"), "consignee", Json.s(o, "consignee"),
                    "phone", Json.s(o, "phone").isEmpty() ? q.need().account : Json.s(o, "phone"), "address", Json.s(o, "address"),
                    "shippingFee", Json.s(o, "shippingFee").isEmpty() ? "0.00" : Json.s(o, "shippingFee"), "totalMoney", Json.s(o, "totalMoney"),
                    "orderCode", Json.s(o, "orderCode"), "orderTime", Json.s(o, "orderTime"), "payType", Json.i(o, "payType"), "payTime", Json.s(o, "payTime"),
                    "receiptPic", Json.s(o, "receiptPic"), "orderStatus", Json.i(o, "orderStatus"), "orderSurplusTime", left, "goodsInfoList", goods));
        });
        // The merchant's side (no app screen): attach an invoice PDF (the request body) to an order, served under /files/.
        r.post("/bizOrder/merchantReceipt/{orderId}", q -> {
            JsonObject o = Json.byId(q.s.orders, q.var("orderId"));
            if (o == null) return Json.fail("订单不存在");
            JsonObject saved = ChatApi.save(q, "invoice" + q.s.id() + ".pdf", q.raw);
            o.addProperty("receiptPic", Json.s(saved, "data"));
            return saved;
        });
        r.post("/bizOrder/cancelOrder", q -> move(q, q.str("orderId"), 0, 99, "只能取消待付款的订单"));
        r.post("/bizOrder/confirmReceipt", q -> move(q, q.str("orderId"), 4, 5, "只能确认待收货的订单"));
        r.any("/bizOrder/deleteById", q -> {
            JsonObject o = find(q.s, q.need(), q.str("pkId"));
            if (o == null) return Json.fail("订单不存在");
            int st = Json.i(o, "orderStatus");
            if (st == 0 || st == 3) return Json.fail("订单进行中,不能删除");
            q.s.orders.remove(o);
            return Json.ok(null);
        });
        r.get("/bizOrder/getOrderStatus/{orderNo}", q -> {
            Store.User u = q.need();
            for (JsonObject o : mine(q.s, u))
                if (Json.s(o, "orderCode").equals(q.var("orderNo")) || Json.s(o, "cartOrderCode").equals(q.var("orderNo")))
                    return Json.ok(Json.i(o, "orderStatus"));
            return Json.ok(null); // the chat asks this for goods cards too (order code "null") and reads status true
        });
        r.get("/bizOrder/queryLogistics/{orderId}", q -> {
            JsonObject o = find(q.s, q.need(), q.var("orderId"));
            if (o == null) return Json.fail("订单不存在");
            JsonArray items = o.getAsJsonArray("myGoodsList");
            int n = 0;
            for (JsonElement e : items) n += Json.i(e.getAsJsonObject(), "goodsNum");
            List<JsonObject> shipments = new ArrayList<>();
            int st = Json.i(o, "orderStatus");
            if (st == 4 || st == 5) {
                String t = Json.s(o, "orderTime");
                List<JsonObject> steps = new ArrayList<>();
                if (st == 5) steps.add(Json.o("status", "【" + Json.s(o, "consignee") + "】已签收,感谢使用顺丰", "time", t));
                steps.add(Json.o("status", "快件已到达派送网点,正在派送中", "time", t));
                steps.add(Json.o("status", "快件在运输途中", "time", t));
                steps.add(Json.o("status", "商家已发货,顺丰速运已揽收", "time", t));
                shipments.add(Json.o("number", "SF" + Json.s(o, "pkId") + "0001", "expName", "顺丰速运", "logo", q.s.pic("express/sf.png"), "type", "SFEXPRESS",
                        "deliverystatus", st == 5 ? "3" : "1", "issign", st == 5 ? "1" : "0", "list", steps));
            }
            return Json.ok(Json.o("goodsInfoVO", items.get(0), "goodsNum", n, "logisticsResult", shipments));
        });

        r.get("/appUserReceipt/findUserReceipt", q -> {
            List<JsonObject> company = new ArrayList<>(), user = new ArrayList<>();
            for (JsonObject c : q.need().receipts) ("2".equals(Json.s(c, "type")) ? company : user).add(c);
            return Json.ok(Json.o("companyReceiptList", company, "userReceiptList", user));
        });
        r.post("/appUserReceipt/addReceipt", q -> receipt(q, null));
        r.post("/appUserReceipt/updateReceipt", q -> {
            JsonObject c = Json.byId(q.need().receipts, q.str("pkId"));
            return c == null ? Json.fail("发票抬头不存在") : receipt(q, c);
        });
        r.any("/appUserReceipt/deleteById/{pkId}", q -> q.need().receipts.removeIf(c -> Json.s(c, "pkId").equals(q.var("pkId"))) ? Json.ok(null) : Json.fail("发票抬头不存在"));

        r.post("/bizOrder/queryRechargeSpec", q -> Json.ok(specs("", "")));
        r.any("/alicloudapi/getMobileArea/{phone}", q -> {
            String[] area = area(q.var("phone"));
            return area == null ? Json.fail("未查询到归属地") : Json.ok(specs(area[0], area[1]));
        });
        r.post("/bizOrder/saveRechargeOrder", q -> {
            Store.User u = q.need();
            String phone = q.str("phoneNo"), fee = "";
            String[] area = area(phone);
            if (area == null) return Json.fail("未查询到归属地");
            for (int f : FEES) if (("RC" + f).equals(q.str("specId"))) fee = String.valueOf(f);
            if (fee.isEmpty() || "500".equals(fee)) return Json.fail("暂无库存");
            String oid = q.s.id(), money = money(Integer.parseInt(fee));
            List<JsonObject> items = new ArrayList<>();
            items.add(Json.o("orderGoodsId", q.s.id(), "orderId", oid, "goodsId", "", "goodsSpecId", q.str("specId"), "goodsName", "话费充值" + fee + "元",
                    "goodsSpec", fee + "元", "goodsPic", "", "goodsPrice", money, "goodsNum", 1, "isAppraise", 1, "isRecharge", 1, "denomination", fee, "consignee", phone));
            JsonObject o = order(q.s, u, oid, "HF" + oid, Json.o("pkId", "", "shopName", "话费充值"), items, Double.parseDouble(money), phone, phone, area[0], "");
            o.addProperty("isRecharge", 1);
            o.addProperty("denomination", fee);
            o.addProperty("carrier", area[1]);
            q.s.orders.add(o);
            List<JsonObject> made = new ArrayList<>();
            made.add(o);
            return Json.ok(saved(made, Json.s(o, "cartOrderCode")));
        });
    }

    /** A test's stand-in for a completed payment: the order(s) with this order code or cart order code become paid (status 3; a phone top-up 4, paid and waiting to be credited). */
    static boolean markPaid(Store s, String orderNo) {
        boolean any = false;
        for (JsonObject o : s.orders)
            if (Json.i(o, "orderStatus") == 0 && (Json.s(o, "orderCode").equals(orderNo) || Json.s(o, "cartOrderCode").equals(orderNo))) {
                o.addProperty("orderStatus", Json.i(o, "isRecharge") == 1 ? 4 : 3);
                o.addProperty("payType", 1);
                o.addProperty("payTime", Store.now());
                any = true;
            }
        return any;
    }

    private static JsonObject order(Store s, Store.User u, String oid, String cartCode, JsonObject shop, List<JsonObject> items, double total,
                                    String consignee, String phone, String address, String remark) {
        return Json.o("pkId", oid, "orderCode", "DD" + oid, "cartOrderCode", cartCode, "userId", u.pkId, "shopId", Json.s(shop, "pkId"),
                "shopName", Json.s(shop, "shopName"), "bizClientId", Json.s(shop, "bizClientId"), "bizUserId", Json.s(shop, "bizUserId"),
                "orderStatus", 0, "orderTime", Store.now(), "createdMs", String.valueOf(System.currentTimeMillis()), "consignee", consignee,
                "phone", phone, "address", address, "remark", remark, "shippingFee", "0.00", "totalMoney", String.format("%.2f", total),
                "payType", 0, "payTime", "", "receiptPic", "", "isRecharge", 0, "myGoodsList", items);
    }

    private static JsonObject saved(List<JsonObject> orders, String cartCode) {
        List<String> codes = new ArrayList<>(), bills = new ArrayList<>(), ids = new ArrayList<>();
        double pay = 0;
        for (JsonObject o : orders) {
            codes.add(Json.s(o, "orderCode"));
            bills.add("ZF" + Json.s(o, "pkId"));
            ids.add(Json.s(o, "pkId"));
            pay += Json.d(Json.s(o, "totalMoney"));
        }
        return Json.o("cartOrderCode", cartCode, "payMoney", String.format("%.2f", pay), "orderCode", codes, "payBillCode", bills, "pkIds", ids);
    }

    /** u's orders, newest first, after closing unpaid ones whose 15 minutes have run out. */
    private static List<JsonObject> mine(Store s, Store.User u) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : s.orders) {
            if (!Json.s(o, "userId").equals(u.pkId)) continue;
            if (Json.i(o, "orderStatus") == 0 && !Json.s(o, "createdMs").isEmpty() && Long.parseLong(Json.s(o, "createdMs")) + PAY_MS < System.currentTimeMillis())
                o.addProperty("orderStatus", 98);
            l.add(0, o);
        }
        return l;
    }

    private static JsonObject find(Store s, Store.User u, String id) {
        return Json.byId(mine(s, u), id);
    }

    private static JsonObject move(Router.Req q, String id, int from, int to, String msg) {
        JsonObject o = find(q.s, q.need(), id);
        if (o == null) return Json.fail("订单不存在");
        if (Json.i(o, "orderStatus") != from) return Json.fail(msg);
        o.addProperty("orderStatus", to);
        return Json.ok(null);
    }

    private static JsonObject receipt(Router.Req q, JsonObject c) {
        String type = q.str("type");
        if (q.str("receiptName").isEmpty()) return Json.fail("请输入发票抬头");
        if (!"1".equals(type) && !"2".equals(type)) return Json.fail("发票类型错误");
        if ("2".equals(type) && q.str("taxpayerIdentificationNumber").isEmpty()) return Json.fail("请输入纳税人识别号");
        Store.User u = q.need();
        if (c == null) u.receipts.add(c = Json.o("pkId", q.s.id(), "operatorId", u.pkId, "isDelete", 0, "gmtCreate", Store.now()));
        for (String k : new String[]{"receiptName", "taxpayerIdentificationNumber", "registeredAddress", "registeredBank", "registeredCardNo", "registeredPhone"})
            c.addProperty(k, q.str(k));
        c.addProperty("type", Integer.parseInt(type));
        c.addProperty("gmtModified", Store.now());
        return Json.ok(null);
    }

    /** [province, carrier] of a mainland mobile number from its prefix, or null. */
    static String[] area(String phone) {
        if (!Store.isPhone(phone)) return null;
        for (String[] c : CARRIERS)
            if (c[1].contains(phone.substring(0, 3))) return new String[]{PROVINCES[Integer.parseInt(phone.substring(3, 7)) % PROVINCES.length], c[0]};
        return null;
    }

    static String money(int fee) { return String.format("%.2f", fee * 0.995); }

    /** The top-up amounts (500 out of stock); clickable once the number's area is known. */
    static JsonObject specs(String area, String carrier) {
        List<JsonObject> l = new ArrayList<>();
        for (int f : FEES) l.add(Json.o("specId", "RC" + f, "phoneFee", String.valueOf(f), "money", money(f), "stock", f == 500 ? 0 : 999, "clickable", !carrier.isEmpty()));
        return Json.o("area", area, "carrier", carrier, "list", l);
    }
}
