// Stand-in for the sign-in servers: the IAM server of IamApi, the one-account SDK's server
// (LoginRequester, ConfigApi, TokenRefreshInterceptor: /mobile/...) and the SsoManager backend
// (under /sso/, answering in the gateway's Result form). It holds the courier accounts, issues
// login QR ids, logs a courier in once the QR id was scanned (approveQr) or by phone and
// password, hands out and refreshes tokens and answers user info; the gateway stand-in finds the
// courier of a call by its token. The one-account password login sends the credentials encrypted
// with a key this stand-in cannot read, so it is refused. Access tokens last tokenHours by the
// stand-ins' shared clock (JsonHttp.now).
package com.brivitro.stubs.iam;

import com.brivitro.stubs.JsonHttp;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class IamServer extends JsonHttp {
    public static class Courier {
        public String phone, password, name, staffCode, companyCode, unionId, device;
        public long userId;
        public double boxBalance;
        public int smsBalance = 100;
        public boolean agreementSigned, unpaidOrder;
    }

    public final Map<String, Courier> couriers = new LinkedHashMap<>();
    private final Map<String, Courier> access = new HashMap<>(), refresh = new HashMap<>();
    /** When each access token was issued, by the stand-ins' clock; it lasts tokenHours. */
    private final Map<String, Long> issued = new HashMap<>();
    public long tokenHours = 2;
    /** Login QR ids: the phone of the courier who scanned it, "" while nobody has. */
    private final Map<String, String> qr = new HashMap<>();

    public synchronized Courier addCourier(String phone, String password, String name, String staffCode, String companyCode, double balance) {
        Courier c = new Courier();
        c.phone = phone;
        c.password = password;
        c.name = name;
        c.staffCode = staffCode;
        c.companyCode = companyCode;
        c.boxBalance = balance;
        c.userId = 10000 + couriers.size();
        c.unionId = "U" + c.userId;
        couriers.put(phone, c);
        return c;
    }

    /** The courier with this phone scanned the login QR code carrying uuid. */
    public synchronized boolean approveQr(String uuid, String phone) {
        if (!qr.containsKey(uuid) || !couriers.containsKey(phone)) return false;
        qr.put(uuid, phone);
        return true;
    }

    /** The courier an access token was issued to, or null. */
    public synchronized Courier courier(String accessToken) {
        return accessToken == null || now() - issued.getOrDefault(accessToken, 0L) >= tokenHours * 3600000 ? null : access.get(accessToken);
    }

    /** The courier's access tokens run out (the refresh token still works). */
    public synchronized void expire(String phone) {
        access.values().remove(couriers.get(phone));
    }

    public synchronized Courier byStaffCode(String staffCode) {
        for (Courier c : couriers.values()) if (c.staffCode.equals(staffCode)) return c;
        return null;
    }

    @Override
    protected Object serve(Req r) {
        String p = r.path;
        if (p.startsWith("/sso/")) return sso(r, p.substring(5));
        switch (p) {
            case "/mobile/uuid":
                return iam(map("uuid", newQr()), null);
            case "/mobile/login": {
                String auth = r.header("Authorization");
                if (auth == null || !auth.startsWith("Qrcode ")) return iam(null, "invalid_credentials");
                Courier c = scanned(auth.substring(7));
                return c == null ? iam(null, "qrcode_not_confirmed") : iam(tokens(c), null);
            }
            case "/mobile/logout":
                return iam(map("success", access.remove(r.query.get("access_token")) != null), null);
            case "/mobile/userinfo": {
                Courier c = courier(r.query.get("access_token"));
                return c == null ? iam(null, "invalid_access_token") : iam(user(c), null);
            }
            case "/mobile/token": {
                Courier c = refresh.remove(r.query.get("refresh_token"));
                return c == null ? iam(null, "invalid_refresh_token") : iam(tokens(c), null);
            }
            case "/mobile/config":
                return iam(map("app_name", "cabinet", "available_login_method", List.of(map("type", "mobile", "name", "password")),
                        "available_idp_method", List.of(), "user_protocol", List.of()), null);
            case "/mobile/bind-idp-user":
                return iam(null, "invalid_credentials");
            default:
                return null;
        }
    }

    private Object sso(Req r, String op) {
        Courier c;
        switch (op) {
            case "qrcode":
                return result(map("uuid", newQr()), null);
            case "login/qrcode":
                c = scanned(r.form.get("qrToken"));
                return c == null ? result(null, "二维码未确认") : result(tokenInfo(c), null);
            case "login/password":
                c = couriers.get(r.form.get("username"));
                if (c == null) c = byStaffCode(String.valueOf(r.form.get("username")));
                return c == null || !c.password.equals(r.form.get("password")) ? result(null, "账号或密码错误") : result(tokenInfo(c), null);
            case "token/refresh":
                c = refresh.remove(r.form.get("refreshToken"));
                return c == null ? result(null, "refresh token invalid") : result(tokenInfo(c), null);
            default:
                return null;
        }
    }

    private String newQr() {
        String uuid = UUID.randomUUID().toString();
        qr.put(uuid, "");
        return uuid;
    }

    /** The courier who scanned the QR id (used up by this login), or null. */
    private Courier scanned(String uuid) {
        String phone = uuid == null ? null : qr.get(uuid);
        if (phone == null || phone.isEmpty()) return null;
        qr.remove(uuid);
        return couriers.get(phone);
    }

    private Map<String, Object> tokens(Courier c) {
        String a = "AT" + UUID.randomUUID().toString().replace("-", ""), f = "RT" + UUID.randomUUID().toString().replace("-", "");
        access.values().remove(c);
        access.put(a, c);
        issued.put(a, now());
        refresh.put(f, c);
        return map("access_token", a, "refresh_token", f, "union_id", c.unionId);
    }

    private Map<String, Object> tokenInfo(Courier c) {
        Map<String, Object> t = tokens(c);
        return map("accessToken", t.get("access_token"), "refreshToken", t.get("refresh_token"), "openid", c.unionId,
                "userId", c.userId, "staffCode", c.staffCode);
    }

    private static Map<String, Object> user(Courier c) {
        return map("mobile", c.phone, "nickname", c.name, "username", c.phone, "union_id", c.unionId, "enable_status", 1,
                "status", "normal", "self_customized_fields", map("userId", String.valueOf(c.userId), "staffCode", c.staffCode));
    }

    private static Object iam(Object data, String error) {
        return map("status", error == null, "statusCode", error == null ? "200" : "400", "error_code", error,
                "error_message", error, "data", data);
    }

    private static Object result(Object result, String error) {
        return map("status", error == null, "statusCode", error == null ? "200" : "400", "message", error == null ? "success" : error,
                "result", result);
    }
}
