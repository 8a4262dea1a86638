// Backend stand-in (the real server can't be had): area A — logins (password, SMS, one-key, WeChat, Alipay), SMS codes, passwords, binding, account cancellation, feedback, FAQ, app version.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class AuthApi {
    private AuthApi() {}

    static void register(Router r) {
        r.post("/login", q -> {
            Store.User u = q.s.userByPhone(q.str("username"));
            if (u == null || u.password.isEmpty() || !u.password.equals(q.str("password"))) return Json.fail("账号或密码错误");
            return Json.ok(q.s.login(u));
        });
        r.any("/sendSms", q -> {
            String phone = q.str("phone");
            if (!Store.isPhone(phone)) return Json.fail("请输入正确的手机号码");
            if ("1".equals(q.str("function")) && q.s.userByPhone(phone) == null) return Json.reply(false, "1523", "该手机号未注册", null);
            q.s.sendSms(phone);
            return Json.ok(null);
        });
        r.post("/verifySmsCode", q -> q.s.checkSms(q.str("phone"), q.str("smsCode"), false) ? Json.ok(null) : Json.fail("验证码错误"));
        r.post("/sms/login", q -> {
            String phone = q.str("phone");
            if (!q.s.checkSms(phone, q.str("smscode"), true)) return Json.fail("验证码错误");
            Store.User u = q.s.userByPhone(phone);
            return Json.ok(q.s.login(u != null ? u : q.s.newUser(phone, "")));
        });
        r.post("/phoneLogin", q -> {
            String t = q.str("accessToken"), pre = "stub-phone-token:", phone = t.startsWith(pre) ? t.substring(pre.length()) : "";
            if (!Store.isPhone(phone)) return Json.fail("一键登录失败");
            Store.User u = q.s.userByPhone(phone);
            return Json.ok(q.s.login(u != null ? u : q.s.newUser(phone, "")));
        });
        r.post("/changePassword", q -> {
            String pwd = q.str("password"), phone = q.str("phone");
            if (!pwd.equals(q.str("confirmPassword"))) return Json.fail("两次密码输入不一致");
            if (pwd.length() < 6 || pwd.length() > 16) return Json.fail("密码长度应为6-16位");
            Store.User u;
            if ("0".equals(q.str("operationType"))) u = q.need();
            else {
                u = q.s.userByPhone(phone);
                if (u == null) return Json.reply(false, "1523", "该手机号未注册", null);
                if (!q.s.checkSms(phone, q.str("smsCode"), true)) return Json.fail("验证码错误");
            }
            u.password = pwd;
            return Json.ok(null);
        });
        r.post("/weChatLogin", q -> third(q, true));
        r.post("/alipayLogin", q -> third(q, false));
        // Alipay expects sign to be an RSA2 signature over the other fields; here it is fixed
        // text.
        r.get("/alipayAuth", q -> Json.ok("apiname=com.alipay.account.auth&app_id=stub-app&app_name=mc&auth_type=AUTHACCOUNT"
                + "&biz_type=openservice&method=alipay.open.auth.sdk.code.get&pid=stub-pid&product_id=APP_FAST_LOGIN&scope=kuaijie"
                + "&sign_type=RSA2&target_id=" + q.s.id() + "&sign=stub"));
        r.post("/bindPhoneNumber", q -> {
            String phone = q.str("phone"), platform = q.str("loginPlatform");
            Store.User me = q.user(), u = q.s.userByPhone(phone);
            boolean own = me != null && me == u;
            if (!own && !q.s.checkSms(phone, q.str("smsCode"), false)) return Json.fail("验证码错误");
            if (u != null && !own) return Json.reply(true, "1526", "该手机号已注册,是否绑定到该账号", q.s.login(u));
            if (u == null) { q.s.checkSms(phone, q.str("smsCode"), true); u = q.s.newUser(phone, ""); }
            bind(q.s, u, platform, q.str("code"));
            return Json.ok(q.s.login(u));
        });
        r.post("/changeBind", q -> {
            String phone = q.str("phone");
            Store.User u = q.s.userById(q.str("bindUserId"));
            if (u == null || !u.account.equals(phone)) return Json.fail("绑定账号不存在");
            if (!q.s.checkSms(phone, q.str("smsCode"), true)) return Json.fail("验证码错误");
            bind(q.s, u, q.str("loginPlatform"), q.str("code"));
            return Json.ok(q.s.login(u));
        });
        r.post("/unbind", q -> {
            Store.User u = q.need();
            boolean wx = !q.str("loginPlatform").endsWith("2");
            if ("0".equals(wx ? u.wechatOpenId : u.alipayUserId)) return Json.fail("未绑定");
            if (wx) u.wechatOpenId = "0"; else u.alipayUserId = "0";
            return Json.ok(null);
        });
        r.get("/appUser/updateCancelAccount/{pkId}", q -> {
            Store.User u = q.need();
            if (!u.pkId.equals(q.var("pkId"))) return Json.fail("该账号不能注销");
            q.s.users.remove(u);
            q.s.logout(u);
            return Json.ok(null);
        });
        r.post("/sysFeedback/saveFeedBack", q -> {
            if (q.str("content").trim().isEmpty()) return Json.fail("请填写反馈内容");
            Store.User u = q.user();
            q.s.feedback.add(Json.o("pkId", q.s.id(), "phone", q.str("phone"), "content", q.str("content"),
                    "userId", u == null ? "" : u.pkId, "gmtCreate", Store.now()));
            return Json.ok(null);
        });
        r.get("/sysProblem/findProblemList", q -> {
            List<JsonElement> l = new ArrayList<>();
            int n = 0;
            for (JsonObject p : q.s.list("problems")) {
                JsonObject o = p.deepCopy();
                for (String k : new String[]{"gmtCreate", "gmtModified", "operatorId"}) o.addProperty(k, "");
                o.addProperty("sortValue", String.valueOf(++n));
                l.add(o);
            }
            return Json.ok(Json.o("total", String.valueOf(l.size()), "list", l));
        });
        r.get("/sysAppVersion/getNewVersion", q -> Json.ok(q.s.seed.get("version")));
    }

    /** GET /h5/privacy_policy and /h5/user_agreement: the terms pages as small HTML. */
    static void h5(HttpExchange ex) throws IOException {
        String t = Map.of("/h5/privacy_policy", "隐私政策", "/h5/user_agreement", "服务协议").get(ex.getRequestURI().getPath());
        byte[] out = (t == null ? "" : "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + t + "</title></head><body><h1>" + t
                + "</h1><p>本页是测试环境的" + t + "。</p></body></html>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(t == null ? 404 : 200, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    /** The SDK stand-ins hand over a code; its part after the last ':' names the third-party account. */
    private static String thirdId(String code, boolean wx) { return (wx ? "wx_" : "ali_") + code.substring(code.lastIndexOf(':') + 1); }

    private static JsonObject third(Router.Req q, boolean wx) {
        if (q.str("code").isEmpty()) return Json.fail("授权失败");
        // The account ID comes straight from the code's text, whereas WeChat and Alipay codes must
        // be exchanged with their servers for the openid or user ID.
        String id = thirdId(q.str("code"), wx);
        for (Store.User u : q.s.users) if (id.equals(wx ? u.wechatOpenId : u.alipayUserId)) return Json.ok(q.s.login(u));
        return Json.reply(false, "1523", "该账号未绑定手机号", null);
    }

    private static void bind(Store s, Store.User u, String platform, String code) {
        boolean wx = !platform.endsWith("2");
        String id = thirdId(code, wx);
        for (Store.User x : s.users) {
            if (wx && id.equals(x.wechatOpenId)) x.wechatOpenId = "0";
            if (!wx && id.equals(x.alipayUserId)) x.alipayUserId = "0";
        }
        if (wx) u.wechatOpenId = id; else u.alipayUserId = id;
    }
}
