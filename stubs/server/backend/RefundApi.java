// Backend stand-in (the real server can't be had): area E — after-sales requests on order items (apply, withdraw, merchant answers, return shipping, express look-ups, progress and negotiation log) and goods evaluations.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class RefundApi {
    private RefundApi() {}

    static final long HOUR = 3_600_000L;
    /** Express companies by initial; a tracking number's company comes from its prefix (digits only: 中通快递). */
    static final String[][] COMPANIES = {{"A", "安能物流"}, {"B", "百世快递"}, {"D", "德邦快递"}, {"E", "EMS"}, {"J", "京东物流", "极兔速递"},
            {"S", "顺丰速运", "申通快递"}, {"Y", "圆通速递", "韵达快递", "邮政快递包裹"}, {"Z", "中通快递"}};
    static final String[][] PREFIX = {{"SF", "顺丰速运"}, {"JD", "京东物流"}, {"JT", "极兔速递"}, {"YT", "圆通速递"}, {"E", "EMS"}, {"DPK", "德邦快递"}};
    /** What the negotiation log says for a request's codes (the app's words): refundType 0/1, receivingStatus 0/1, refundReason 1-9. */
    static final String[] TYPES = {"退货退款", "仅退款"}, RECEIVING = {"未收到货", "已收到货"}, REASONS = {"", "拍错/多拍/不想要", "材质与商品描述不符",
            "尺寸与商品描述不符", "商家发错货", "假冒品牌", "少件/破损/污渍", "做工粗糙/有瑕疵", "生产日期与商品描述不符", "颜色/款式与商品描述不符"};

    static void register(Router r) {
        r.post("/bizGoodsRefund/saveRefund", q -> {
            Store.User u = q.need();
            JsonObject[] oi = q.s.orderItem(u, q.str("orderId"), q.str("goodsId"), null);
            if (oi == null) return Json.fail("订单商品不存在");
            JsonObject order = oi[0], it = oi[1];
            String itemId = Json.s(it, "orderGoodsId");
            for (JsonObject f : q.s.refunds)
                if (Json.s(f, "orderGoodsId").equals(itemId) && Arrays.asList(1, 2, 6, 7).contains(Json.i(f, "refundApplyStatus"))) return Json.fail("该商品已有售后申请在处理中");
            double money = Json.d(q.str("refundMoney")), max = Json.d(Json.s(it, "goodsPrice")) * Json.i(it, "goodsNum");
            if (money <= 0 || money > max + 0.001) return Json.fail("退款金额不能超过" + String.format("%.2f", max) + "元");
            if (q.str("detailDescription").isEmpty()) return Json.fail("请填写申请说明");
            int type = q.num("refundType", 0);
            String id = q.s.id(), now = Store.now(), shopId = Json.s(order, "shopId");
            JsonObject shop = q.s.shops.get(shopId);
            JsonArray files = q.p.has("files") && q.p.get("files").isJsonArray() ? q.p.getAsJsonArray("files") : new JsonArray();
            JsonObject f = Json.o("pkId", id, "userId", u.pkId, "orderId", Json.s(order, "pkId"), "orderGoodsId", itemId, "refundCode", "TK" + id,
                    "refundType", type, "refundApplyStatus", 1, "refundReason", q.num("refundReason", 1), "receivingStatus", q.num("receivingStatus", 0),
                    "refundMoney", String.format("%.2f", money), "refundMoneyType", 0, "phone", q.str("phone"), "detailDescription", q.str("detailDescription"),
                    "files", files, "shopId", shopId, "shopName", Json.s(shop, "shopName"), "bizClientId", Json.s(shop, "bizClientId"),
                    "goodsId", Json.s(it, "goodsId"), "goodsSpecId", Json.s(it, "goodsSpecId"), "goodsPic", Json.s(it, "goodsPic"),
                    "goodsName", Json.s(it, "goodsName"), "goodsSpec", Json.s(it, "goodsSpec"), "goodsPrice", Json.s(it, "goodsPrice"),
                    "goodsNum", Json.i(it, "goodsNum"), "consignee", "", "consigneePhoneNo", "", "address", "", "postCompany", "", "postNo", "",
                    "refundApplyTime", now, "agreeApplyTime", "", "refundCompleteTime", "", "rejectReason", "",
                    "deadline", System.currentTimeMillis() + 48 * HOUR, "flows", new JsonArray(), "express", new JsonArray());
            flow(q.s, f, 1, 0, "refundType", TYPES[type], "receivingStatus", RECEIVING[Json.i(f, "receivingStatus")], "refundReason", REASONS[Json.i(f, "refundReason")],
                    "refundMoney", Json.s(f, "refundMoney"), "detailDescription", q.str("detailDescription"), "refundImg", files.toString());
            q.s.refunds.add(0, f);
            return Json.ok(id);
        });
        r.get("/bizGoodsRefund/queryRefundList", q -> {
            Store.User u = q.need();
            List<JsonElement> l = new ArrayList<>();
            for (JsonObject f : q.s.refunds) if (Json.s(f, "userId").equals(u.pkId)) l.add(view(q.s, f));
            return Json.ok(q.page(l));
        });
        r.get("/bizGoodsRefund/findById/{pkId}", q -> {
            JsonObject f = mine(q, q.var("pkId"));
            return f == null ? Json.fail("售后申请不存在") : Json.ok(view(q.s, f));
        });
        r.any("/bizGoodsRefund/closeRefund/{pkId}", q -> {
            JsonObject f = mine(q, q.var("pkId"));
            if (f == null) return Json.fail("售后申请不存在");
            tick(q.s, f);
            if (!Arrays.asList(1, 2, 6).contains(Json.i(f, "refundApplyStatus"))) return Json.fail("当前状态不能撤销申请");
            close(q.s, f);
            return Json.ok(null);
        });
        r.any("/bizGoodsRefund/deleteById/{pkId}", q -> {
            JsonObject f = mine(q, q.var("pkId"));
            if (f == null) return Json.fail("售后申请不存在");
            tick(q.s, f);
            if (Arrays.asList(1, 2, 6, 7).contains(Json.i(f, "refundApplyStatus"))) return Json.fail("售后处理中,不能删除");
            q.s.refunds.remove(f);
            return Json.ok(null);
        });
        r.post("/bizGoodsRefund/uploadFile", q -> { q.need(); return ChatApi.upload(q); });
        r.get("/bizGoodsRefund/queryExpressCompany", q -> {
            String name = q.str("name").trim();
            List<JsonElement> l = new ArrayList<>();
            for (String[] c : COMPANIES) {
                List<String> names = new ArrayList<>();
                for (int i = 1; i < c.length; i++) if (name.isEmpty() || c[i].contains(name) || c[0].equalsIgnoreCase(name)) names.add(c[i]);
                if (!names.isEmpty()) l.add(Json.o("initial", c[0], "data", names));
            }
            return Json.ok(Json.o("total", l.size(), "list", l));
        });
        r.get("/bizGoodsRefund/queryCompanyByPostNo", q -> { q.need(); return Json.ok(company(q.str("postNo").trim())); });
        r.post("/bizGoodsRefund/savePostInfo/{pkId}", q -> {
            JsonObject f = mine(q, q.var("pkId"));
            if (f == null) return Json.fail("售后申请不存在");
            tick(q.s, f);
            String no = q.str("postNo").trim(), company = q.str("postCompany").trim();
            if (Json.i(f, "refundApplyStatus") != 2) return Json.fail("当前状态不能填写物流信息");
            if (no.isEmpty() || company.isEmpty() || !company.equals(company(no))) return Json.fail("快递单号错误！");
            f.addProperty("postNo", no);
            f.addProperty("postCompany", company);
            f.addProperty("refundApplyStatus", 6);
            f.addProperty("deadline", System.currentTimeMillis() + 240 * HOUR);
            f.getAsJsonArray("express").add(Json.o("time", Store.now(), "status", "【" + company + "】快件已揽收，寄往" + Json.s(f, "shopName")));
            flow(q.s, f, 6, 0, "postCompany", company, "postNo", no, "phoneNo", q.str("phoneNo"));
            return Json.ok(null);
        });
        r.get("/bizGoodsRefund/queryExpress", q -> {
            Store.User u = q.need();
            for (JsonObject f : q.s.refunds)
                if (Json.s(f, "userId").equals(u.pkId) && Json.s(f, "postNo").equals(q.str("postNo")) && !q.str("postNo").isEmpty()) {
                    List<JsonElement> steps = new ArrayList<>();
                    for (JsonElement e : f.getAsJsonArray("express")) steps.add(0, e);
                    boolean signed = Json.i(f, "refundApplyStatus") == 3;
                    return Json.ok(Json.o("number", Json.s(f, "postNo"), "expName", Json.s(f, "postCompany"), "expPhone", "", "expSite", "", "logo", "",
                            "courier", "", "courierPhone", "", "deliverystatus", signed ? "3" : "1", "issign", signed ? "1" : "0", "type", "",
                            "takeTime", "", "updateTime", Json.s(steps.get(0).getAsJsonObject(), "time"), "list", steps));
                }
            return Json.fail("暂无物流信息");
        });
        r.get("/bizGoodsRefund/findRefundFlow/{pkId}", q -> flows(q, false));
        r.get("/bizGoodsRefund/findRefundLog/{pkId}", q -> flows(q, true));
        // The merchant's side (no app screen): agree (agree=1) or refuse (rejectReason) a pending request; confirm a returned parcel.
        r.post("/bizGoodsRefund/merchantAudit", q -> {
            JsonObject f = Json.byId(q.s.refunds, q.str("pkId"));
            if (f == null) return Json.fail("售后申请不存在");
            tick(q.s, f);
            if (Json.i(f, "refundApplyStatus") != 1) return Json.fail("当前状态不能审核");
            if (q.num("agree", 0) == 1) agree(q.s, f, 0);
            else {
                f.addProperty("refundApplyStatus", 4);
                f.addProperty("rejectReason", q.str("rejectReason"));
                f.addProperty("refundCompleteTime", Store.now());
                flow(q.s, f, 4, 0, "rejectionReason", q.str("rejectReason"));
            }
            return Json.ok(null);
        });
        r.post("/bizGoodsRefund/merchantReceive", q -> {
            JsonObject f = Json.byId(q.s.refunds, q.str("pkId"));
            if (f == null) return Json.fail("售后申请不存在");
            tick(q.s, f);
            if (Json.i(f, "refundApplyStatus") != 6) return Json.fail("买家尚未寄回商品");
            refund(q.s, f, 7, 0);
            return Json.ok(null);
        });

        // ---- evaluations
        r.any("/bizOrder/orderAndUser", q -> {
            Store.User u = q.need();
            int[] n = new int[6];
            int wait = 0;
            for (JsonObject o : q.s.orders) {
                if (!Json.s(o, "userId").equals(u.pkId)) continue;
                int st = Json.i(o, "orderStatus");
                if (st >= 0 && st < n.length) n[st]++;
                if (st == 5) for (JsonElement e : o.getAsJsonArray("myGoodsList")) if (Json.i(e.getAsJsonObject(), "isAppraise") == 0) wait++;
            }
            return Json.ok(Json.o("waitPay", n[0], "waitDeliverGoods", n[3], "alreadyDeliverGoods", n[4], "applyNum", String.valueOf(wait),
                    "appUserBean", Json.o("pkId", u.pkId, "name", u.name, "avatarPic", u.avatarPic, "account", u.account)));
        });
        r.post("/bizOrderGoodsAppraise/findAppraiseList", q -> {
            Store.User u = q.need();
            List<JsonElement> l = new ArrayList<>();
            for (JsonObject a : q.s.appraisals(null)) if (Json.s(a, "operatorId").equals(u.pkId)) l.add(q.s.appraisal(a));
            return Json.ok(q.page(l));
        });
        r.post("/bizOrderGoodsAppraise/saveAppraise", q -> {
            Store.User u = q.need();
            JsonObject[] oi = q.s.orderItem(u, null, null, q.str("orderGoodsId"));
            if (oi == null) return Json.fail("订单商品不存在");
            if (Json.i(oi[0], "orderStatus") != 5) return Json.fail("订单未完成,不能评价");
            if (Json.i(oi[1], "isAppraise") == 1) return Json.fail("该商品已评价");
            int stars = q.num("appraiseStars", 0);
            if (stars < 1 || stars > 5) return Json.fail("请选择评分");
            JsonArray imgs = q.str("appraiseImg").isEmpty() ? new JsonArray() : JsonParser.parseString(q.str("appraiseImg")).getAsJsonArray();
            JsonObject it = oi[1];
            int specIndex = 0;
            List<JsonObject> specs = q.s.specs(q.s.goods.get(Json.s(it, "goodsId")));
            for (int i = 0; i < specs.size(); i++) if (Json.s(specs.get(i), "pkId").equals(Json.s(it, "goodsSpecId"))) specIndex = i;
            String name = u.name.isEmpty() ? "" : u.name.charAt(0) + "**";
            q.s.seed.getAsJsonArray("appraisals").add(Json.o("pkId", q.s.id(), "goodsId", Json.s(it, "goodsId"), "specIndex", specIndex,
                    "orderGoodsId", Json.s(it, "orderGoodsId"), "orderId", Json.s(oi[0], "pkId"), "operatorId", u.pkId, "operatorName", name,
                    "appraiseStars", stars, "appraiseInfo", q.str("appraiseInfo"), "imgs", imgs, "appraiseTime", Store.now(), "answerInfo", ""));
            it.addProperty("isAppraise", 1);
            return Json.ok(null);
        });
    }

    static String company(String no) {
        for (String[] p : PREFIX) if (no.toUpperCase().startsWith(p[0]) && no.length() > p[0].length() + 5) return p[1];
        return no.matches("\\d{12,15}") ? "中通快递" : null;
    }

    static JsonObject mine(Router.Req q, String id) {
        JsonObject f = Json.byId(q.s.refunds, id);
        return f != null && Json.s(f, "userId").equals(q.need().pkId) ? f : null;
    }

    /** Applies what the time limits decide: an unanswered request is agreed, an unshipped return closed, an unconfirmed parcel refunded. */
    static void tick(Store s, JsonObject f) {
        if (System.currentTimeMillis() < f.get("deadline").getAsLong()) return;
        switch (Json.i(f, "refundApplyStatus")) {
            case 1: agree(s, f, 1); break;
            case 2: close(s, f); break;
            case 6: refund(s, f, 8, 1); break;
        }
    }

    static void agree(Store s, JsonObject f, int system) {
        f.addProperty("agreeApplyTime", Store.now());
        if (Json.i(f, "refundType") == 1) { refund(s, f, system == 1 ? 8 : 7, system); return; }
        JsonObject shop = s.shops.get(Json.s(f, "shopId"));
        String addr = Json.s(shop, "province") + Json.s(shop, "city") + Json.s(shop, "district") + Json.s(shop, "address"), phone = "139000" + Json.s(shop, "pkId") + "00";
        f.addProperty("consignee", Json.s(shop, "shopName"));
        f.addProperty("consigneePhoneNo", phone);
        f.addProperty("address", addr);
        f.addProperty("refundApplyStatus", 2);
        f.addProperty("deadline", System.currentTimeMillis() + 168 * HOUR);
        flow(s, f, system == 1 ? 8 : 2, system, "consignee", Json.s(shop, "shopName"), "phoneNo", phone, "address", addr, "refundMoney", Json.s(f, "refundMoney"));
    }

    static void refund(Store s, JsonObject f, int agreeType, int system) {
        flow(s, f, agreeType, system, "refundMoney", Json.s(f, "refundMoney"));
        if (f.getAsJsonArray("express").size() > 0) f.getAsJsonArray("express").add(Json.o("time", Store.now(), "status", "【" + Json.s(f, "shopName") + "】已签收"));
        f.addProperty("refundApplyStatus", 3);
        f.addProperty("refundCompleteTime", Store.now());
        flow(s, f, 3, 0, "practicalRefundMoney", Json.s(f, "refundMoney"));
    }

    static void close(Store s, JsonObject f) {
        f.addProperty("refundApplyStatus", 5);
        f.addProperty("refundCompleteTime", Store.now());
        flow(s, f, 5, 0);
    }

    /** Adds a timeline entry; logInfo is a JSON string of what the step recorded; system = 1 only for an agreement by time limit. */
    static void flow(Store s, JsonObject f, int type, int system, Object... info) {
        String now = Store.now();
        JsonObject log = Json.o(info);
        log.addProperty("operationTime", now);
        log.addProperty("operationTimeStamp", String.valueOf(System.currentTimeMillis()));
        f.getAsJsonArray("flows").add(Json.o("pkId", s.id(), "refundId", Json.s(f, "pkId"), "orderId", Json.s(f, "orderId"), "orderGoodsId", Json.s(f, "orderGoodsId"),
                "userId", Json.s(f, "userId"), "bizClientId", Json.s(f, "bizClientId"), "operatorId", system == 1 ? "" : type == 1 || type == 5 || type == 6 ? Json.s(f, "userId") : Json.s(f, "bizClientId"),
                "refundFlowType", type, "refundType", Json.i(f, "refundType"), "systemOperate", system, "rejectReason", Json.s(f, "rejectReason"),
                "logInfo", log.toString(), "gmtCreate", now, "gmtModified", now));
    }

    /** The timeline; as the negotiation log (log) each entry names its refund type in words. */
    static JsonObject flows(Router.Req q, boolean log) {
        JsonObject f = mine(q, q.var("pkId"));
        if (f == null) return Json.fail("售后申请不存在");
        tick(q.s, f);
        JsonArray l = log ? f.getAsJsonArray("flows").deepCopy() : f.getAsJsonArray("flows");
        if (log) for (JsonElement e : l) e.getAsJsonObject().addProperty("refundType", TYPES[Json.i(e.getAsJsonObject(), "refundType")]);
        return Json.ok(Json.o("total", l.size(), "list", l));
    }

    /** The request as the app reads it (RefundModel); timeout is the time left in ms. */
    static JsonObject view(Store s, JsonObject f) {
        tick(s, f);
        JsonObject v = f.deepCopy();
        for (String k : new String[]{"flows", "express", "deadline", "files"}) v.remove(k);
        int st = Json.i(f, "refundApplyStatus");
        v.addProperty("timeout", st == 1 || st == 2 || st == 6 ? Math.max(0, f.get("deadline").getAsLong() - System.currentTimeMillis()) : 0);
        return v;
    }
}
