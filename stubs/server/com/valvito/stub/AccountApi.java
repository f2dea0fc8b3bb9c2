/*
 * Stand-in for the account endpoints of the app's backend that NewApi leaves out -- registration, forgotten
 * password, third-party (WeChat / Alipay) binding and phone binding -- and for the two outside services they
 * lean on: WeChat's OAuth server (api.weixin.qq.com, sns/oauth2/access_token and sns/userinfo) and Alipay's
 * account authorisation (auth codes exchanged by BIND_ALIPAY). Accounts, SMS codes and tokens are NewApi's;
 * this class keeps only the WeChat and Alipay users, their one-time codes, the bindings and the password-reset
 * checks.
 */
package com.valvito.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class AccountApi {
    private static final String USER = "/xzapp-user/user";
    private static final Gson GSON = new Gson();

    /** WeChat users known to the OAuth stand-in: openid -> nickname. */
    private static final Map<String, String> WX_USERS = new ConcurrentHashMap<>();
    /** One-time WeChat auth codes -> openid; access tokens -> openid. */
    private static final Map<String, String> WX_CODES = new ConcurrentHashMap<>();
    private static final Map<String, String> WX_TOKENS = new ConcurrentHashMap<>();
    /** One-time Alipay auth codes -> Alipay user id; Alipay user ids that have authorised the app. */
    private static final Map<String, String> ALIPAY_CODES = new ConcurrentHashMap<>();
    private static final Set<String> ALIPAY_USERS = ConcurrentHashMap.newKeySet();
    /** Third-party bindings: thirdType ("3" WeChat, "1" Alipay) + ":" + openid -> user id. */
    private static final Map<String, String> BINDINGS = new ConcurrentHashMap<>();
    /** Mobiles whose forgot-password code has been checked -> that code. */
    private static final Map<String, String> RESET_CHECKED = new ConcurrentHashMap<>();

    private AccountApi() {
    }

    public static void register() {
        StubServer.route(null, USER + "/register/loginName", AccountApi::registerAccount);
        StubServer.route(null, USER + "/login/forgetPswSendMsg", AccountApi::forgetPswSendMsg);
        StubServer.route(null, USER + "/login/forgetPswCheckMsg", AccountApi::forgetPswCheckMsg);
        StubServer.route(null, USER + "/login/forgetPsw", AccountApi::resetPwd);
        StubServer.route(null, USER + "/login/getThirdBind", AccountApi::thirdBindStatus);
        StubServer.route(null, USER + "/wechat/bindWeChat", AccountApi::bindWeixin);
        StubServer.route(null, USER + "/wechat/wechatBindMobile", r -> bindMobile(r, "3"));
        StubServer.route(null, USER + "/alipay/bindMobile", r -> bindMobile(r, "1"));
        StubServer.route(null, USER + "/alipay/authInfo", AccountApi::alipayAuthInfo);
        StubServer.route(null, USER + "/alipay/bindAliPay", AccountApi::bindAlipay);
        StubServer.route(null, USER + "/alipay/unbind", AccountApi::unbind);
        StubServer.route("api.weixin.qq.com", "/sns/oauth2/access_token", AccountApi::wxAccessToken);
        StubServer.route("api.weixin.qq.com", "/sns/userinfo", AccountApi::wxUserInfo);
    }

    /**
     * WeChat's side of an auth request: the WeChat user {@code nickname} confirms it in the WeChat app, which
     * hands the app a one-time code (SendAuth.Resp.code). Returns that code.
     */
    public static String weixinAuthCode(String nickname) {
        String openId = weixinOpenId(nickname);
        String code = UUID.randomUUID().toString().replace("-", "");
        WX_CODES.put(code, openId);
        return code;
    }

    /** The openid of a WeChat user for this app (the same on every authorisation). */
    public static String weixinOpenId(String nickname) {
        String openId = "o" + UUID.nameUUIDFromBytes(nickname.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "").substring(0, 20);
        WX_USERS.put(openId, nickname);
        return openId;
    }

    /** Alipay's side of AuthTask: the Alipay user confirms and Alipay returns a one-time auth code. */
    public static String alipayAuthCode(String alipayUserId) {
        String code = UUID.randomUUID().toString().replace("-", "");
        ALIPAY_CODES.put(code, alipayUserId);
        ALIPAY_USERS.add(alipayUserId);
        return code;
    }

    // ---- WeChat OAuth server ----

    private static StubServer.Response wxAccessToken(StubServer.Request r) {
        Map<String, String> p = r.params();
        String openId = p.get("code") == null ? null : WX_CODES.remove(p.get("code"));
        if (openId == null || p.get("appid") == null || p.get("secret") == null || !"authorization_code".equals(p.get("grant_type"))) {
            return StubServer.Response.json("{\"errcode\":40029,\"errmsg\":\"invalid code\"}");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        WX_TOKENS.put(token, openId);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", token);
        o.addProperty("expires_in", 7200);
        o.addProperty("openid", openId);
        o.addProperty("scope", "snsapi_userinfo");
        return StubServer.Response.json(o.toString());
    }

    private static StubServer.Response wxUserInfo(StubServer.Request r) {
        Map<String, String> p = r.params();
        String openId = WX_TOKENS.get(String.valueOf(p.get("access_token")));
        if (openId == null || !openId.equals(p.get("openid"))) {
            return StubServer.Response.json("{\"errcode\":40001,\"errmsg\":\"invalid access_token\"}");
        }
        JsonObject o = new JsonObject();
        o.addProperty("openid", openId);
        o.addProperty("nickname", WX_USERS.get(openId));
        o.addProperty("sex", 0);
        o.addProperty("city", "");
        o.addProperty("province", "");
        o.addProperty("country", "CN");
        o.addProperty("headimgurl", "");
        o.addProperty("unionid", "u" + openId);
        return StubServer.Response.json(o.toString());
    }

    // ---- the app's backend ----

    private static StubServer.Response registerAccount(StubServer.Request r) {
        JsonObject b = body(r);
        String mobile = str(b, "mobile");
        if (NewApi.userByMobile(mobile) != null) {
            return fail(1001, "该手机号已注册");
        }
        if (!NewApi.checkSmsCode(mobile, str(b, "code"))) {
            return fail(1002, "验证码错误");
        }
        String userId = NewApi.createUser(mobile, str(b, "password"));
        return ok(NewApi.issueTokens(userId));
    }

    private static StubServer.Response forgetPswSendMsg(StubServer.Request r) {
        String mobile = str(body(r), "mobile");
        if (NewApi.userByMobile(mobile) == null) {
            return fail(1003, "该手机号未注册");
        }
        NewApi.sendSmsCode(mobile);
        return ok(null);
    }

    private static StubServer.Response forgetPswCheckMsg(StubServer.Request r) {
        JsonObject b = body(r);
        String mobile = str(b, "mobile");
        String code = str(b, "code");
        if (NewApi.userByMobile(mobile) == null || !NewApi.checkSmsCode(mobile, code)) {
            return fail(1002, "验证码错误");
        }
        RESET_CHECKED.put(mobile, code);
        return ok(null);
    }

    private static StubServer.Response resetPwd(StubServer.Request r) {
        JsonObject b = body(r);
        String mobile = str(b, "mobile");
        String code = RESET_CHECKED.get(String.valueOf(mobile));
        if (code == null || !code.equals(str(b, "code"))) {
            return fail(1004, "请先验证手机号");
        }
        RESET_CHECKED.remove(mobile);
        NewApi.setPassword(NewApi.userByMobile(mobile), str(b, "password"));
        return ok(null);
    }

    private static StubServer.Response thirdBindStatus(StubServer.Request r) {
        String userId = NewApi.userOf(r);
        if (userId == null) {
            return NewApi.tokenInvalid();
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("wechatAuth", binding(userId, "3") != null);
        data.put("alipayAuth", binding(userId, "1") != null);
        return ok(data);
    }

    private static StubServer.Response bindWeixin(StubServer.Request r) {
        String userId = NewApi.userOf(r);
        if (userId == null) {
            return NewApi.tokenInvalid();
        }
        String openId = str(body(r), "openId");
        if (!WX_USERS.containsKey(String.valueOf(openId))) {
            return fail(1005, "微信授权无效");
        }
        return bindThird(userId, "3", openId) ? ok(null) : fail(1006, "该微信已绑定其他账号");
    }

    /** Binds a phone number to a WeChat openid or an Alipay user id and signs that account in. */
    private static StubServer.Response bindMobile(StubServer.Request r, String thirdType) {
        JsonObject b = body(r);
        String mobile = str(b, "mobile");
        String openId = str(b, "openId");
        boolean known = "3".equals(thirdType) ? WX_USERS.containsKey(String.valueOf(openId)) : ALIPAY_USERS.contains(String.valueOf(openId));
        if (!known || !thirdType.equals(str(b, "thirdType"))) {
            return fail(1005, "第三方授权无效");
        }
        if (!NewApi.checkSmsCode(mobile, str(b, "code"))) {
            return fail(1002, "验证码错误");
        }
        String userId = NewApi.userByMobile(mobile);
        if (userId == null) {
            userId = NewApi.createUser(mobile, null);
        }
        if (!bindThird(userId, thirdType, openId)) {
            return fail(1006, "该账号已绑定其他第三方账号");
        }
        return ok(NewApi.issueTokens(userId));
    }

    private static StubServer.Response alipayAuthInfo(StubServer.Request r) {
        String userId = NewApi.userOf(r);
        if (userId == null) {
            return NewApi.tokenInvalid();
        }
        String info = "apiname=com.alipay.account.auth&app_id=2021000000000000&biz_type=openservice&method=alipay.open.auth.sdk.code.get"
                + "&product_id=APP_FAST_LOGIN&scope=kuaijie&target_id=" + userId + System.currentTimeMillis() + "&auth_type=AUTHACCOUNT&sign_type=RSA2";
        return ok(info);
    }

    private static StubServer.Response bindAlipay(StubServer.Request r) {
        String userId = NewApi.userOf(r);
        if (userId == null) {
            return NewApi.tokenInvalid();
        }
        String alipayUserId = ALIPAY_CODES.remove(String.valueOf(str(body(r), "authCode")));
        if (alipayUserId == null) {
            return fail(1005, "支付宝授权无效");
        }
        if (!bindThird(userId, "1", alipayUserId)) {
            return fail(1006, "该支付宝已绑定其他账号");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("openId", alipayUserId);
        data.put("userId", userId);
        return ok(data);
    }

    /** thirdType 3 unbinds WeChat, 1 Alipay (form field). */
    private static StubServer.Response unbind(StubServer.Request r) {
        String userId = NewApi.userOf(r);
        if (userId == null) {
            return NewApi.tokenInvalid();
        }
        String thirdType = r.params().get("thirdType");
        String openId = binding(userId, String.valueOf(thirdType));
        if (openId == null) {
            return fail(1007, "未绑定");
        }
        BINDINGS.remove(thirdType + ":" + openId);
        return ok(null);
    }

    /** The openid of thirdType bound to the user, or null. */
    private static String binding(String userId, String thirdType) {
        for (Map.Entry<String, String> e : BINDINGS.entrySet()) {
            if (e.getValue().equals(userId) && e.getKey().startsWith(thirdType + ":")) {
                return e.getKey().substring(thirdType.length() + 1);
            }
        }
        return null;
    }

    /** One openid per user and type, one user per openid. */
    private static boolean bindThird(String userId, String thirdType, String openId) {
        String owner = BINDINGS.get(thirdType + ":" + openId);
        if (owner != null && NewApi.user(owner) == null) {
            owner = null; // the account it was bound to has been removed
        }
        if ((owner != null && !owner.equals(userId)) || (owner == null && binding(userId, thirdType) != null)) {
            return false;
        }
        BINDINGS.put(thirdType + ":" + openId, userId);
        return true;
    }

    private static JsonObject body(StubServer.Request r) {
        JsonObject o = GSON.fromJson(r.bodyText(), JsonObject.class);
        return o == null ? new JsonObject() : o;
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    private static StubServer.Response ok(Object data) {
        return NewApi.ok(data);
    }

    private static StubServer.Response fail(int code, String msg) {
        return NewApi.fail(code, msg);
    }
}
