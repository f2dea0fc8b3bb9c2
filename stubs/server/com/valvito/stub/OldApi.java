/*
 * Stand-in for the OLD app's backend (retrofitrxjava/HttpApi.java on Constant.BASE_URL): accounts with SMS
 * codes (kept and printed, never sent), login with a session cookie, registration with a recommender,
 * password and phone changes, nickname, merchant application, member card, invitation, user info, file
 * upload, areas/streets/stores, weather and the banner list (the card and pay services are OldCardApi's
 * and OldPayApi's, on these accounts and sessions). Every answer is the envelope
 * {code, message, returnValue}: "0000" success, "010006" not logged in (back to login), other codes a
 * failure with its message. State lives in memory.
 */
package com.valvito.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import com.valvito.stub.StubServer.Request;
import com.valvito.stub.StubServer.Response;

public final class OldApi {
    public static final String HOST = "app.citycard.example";
    public static final String APP = "/app/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String SESSION = "JSESSIONID";

    /** One account of the OLD app. */
    public static final class Account {
        public String id;
        public String username;
        public String nikeName;
        public String password;
        public String userType = "0";
        public boolean isMember;
        public String memberNo;
        public String inviteCode;
        public String cityCardNo;
        public String paperNo;
    }

    /** Accounts by phone. */
    public static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<>();
    /** Session id -> phone of its account. */
    private static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();
    /** "codeType phone" -> the last SMS code sent. */
    public static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    private static final AtomicInteger IDS = new AtomicInteger(1000);

    /** Areas of Xuzhou and their streets. */
    private static final String[][] AREAS = {
            {"320302", "鼓楼区", "牌楼街道", "丰财街道", "琵琶街道"},
            {"320303", "云龙区", "彭城街道", "子房街道", "黄山街道"},
            {"320311", "泉山区", "王陵街道", "永安街道", "湖滨街道"},
    };
    /** Service points: code, name, address, places per day. */
    private static final String[][] STORES = {
            {"0010", "彭城广场服务网点", "彭城路1号", "50"},
            {"0020", "淮海路服务网点", "淮海东路88号", "30"},
    };
    /** Places taken per service point. */
    public static final Map<String, Integer> STORE_RECEIVED = new ConcurrentHashMap<>();

    private OldApi() {
    }

    public static void register() {
        route("login", OldApi::login);
        route("register", OldApi::register);
        route("getVerificationCode", OldApi::verificationCode);
        route("checkAppUser", OldApi::checkAppUser);
        route("logout", OldApi::logout);
        route("modifyPassword", auth(OldApi::modifyPassword));
        route("findPassword", OldApi::findPassword);
        route("modifyPhone", auth(OldApi::modifyPhone));
        route("user/getUserInfo", auth(OldApi::userInfo));
        route("user/modifyNikeName", auth(OldApi::modifyNikeName));
        route("user/applyStore", auth(OldApi::applyStore));
        route("user/modifyUserType", auth(OldApi::modifyUserType));
        route("user/modifyMember", auth(OldApi::modifyMember));
        route("user/addInviteNo/*", auth(OldApi::addInviteNo));
        route("uploadAttach", auth(OldApi::upload));
        route("file/uploadFile", auth(OldApi::upload));
        route("tools/getAreas", OldApi::areas);
        route("tools/getStreets", OldApi::streets);
        route("tools/getStores", OldApi::stores);
        route("tools/weather/*", OldApi::weather);
        StubServer.route(HOST, "/json/banner.json", OldApi::banner);
        StubServer.route(null, "/json/img/*", OldApi::bannerImage);
    }

    private static void route(String path, StubServer.Handler handler) {
        StubServer.route(HOST, APP + path, handler);
    }

    // ---- envelope

    static Response ok(Object returnValue) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", "0000");
        m.put("message", "成功");
        m.put("returnValue", returnValue);
        return Response.json(GSON.toJson(m));
    }

    static Response fail(String code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        return Response.json(GSON.toJson(m));
    }

    /** Handler that needs a logged-in session; without one the answer sends the app back to login. */
    interface AccountHandler {
        Response handle(Request request, Account account) throws Exception;
    }

    static StubServer.Handler auth(AccountHandler handler) {
        return request -> {
            Account account = account(request);
            return account == null ? fail("010006", "登录已失效，请重新登录") : handler.handle(request, account);
        };
    }

    /** The account of the request's session cookie, or null. */
    public static Account account(Request request) {
        List<String> cookies = request.headers("Cookie");
        if (cookies != null) {
            for (String header : cookies) {
                for (String cookie : header.split(";")) {
                    String[] kv = cookie.trim().split("=", 2);
                    if (kv.length == 2 && SESSION.equals(kv[0]) && SESSIONS.containsKey(kv[1])) {
                        return ACCOUNTS.get(SESSIONS.get(kv[1]));
                    }
                }
            }
        }
        return null;
    }

    private static Response withSession(Response response, Account account) {
        byte[] id = new byte[12];
        RANDOM.nextBytes(id);
        StringBuilder sb = new StringBuilder();
        for (byte b : id) {
            sb.append(String.format("%02x", b & 0xff));
        }
        SESSIONS.put(sb.toString(), account.username);
        response.headers.put("Set-Cookie", SESSION + "=" + sb + "; Path=/");
        return response;
    }

    /** The user as the app reads it (bean.resbean.User with its UserExtend). */
    static JsonObject user(Account a) {
        JsonObject u = new JsonObject();
        u.addProperty("id", a.id);
        u.addProperty("username", a.username);
        u.addProperty("nikeName", a.nikeName);
        u.addProperty("userType", a.userType);
        u.addProperty("isMember", a.isMember);
        u.addProperty("memberNo", a.memberNo);
        u.addProperty("inviteCode", a.inviteCode);
        if (a.cityCardNo != null) {
            JsonObject extend = new JsonObject();
            extend.addProperty("userId", a.id);
            extend.addProperty("cityCardNo", a.cityCardNo);
            extend.addProperty("paperNo", a.paperNo);
            u.add("userExtend", extend);
        }
        return u;
    }

    /** Takes the SMS code sent for this type and phone if it matches (each code works once). */
    static boolean takeCode(String type, String phone, String code) {
        String key = type + " " + phone;
        return code != null && code.equals(CODES.get(key)) && CODES.remove(key) != null;
    }

    static String str(Request request, String name) {
        String v = request.params().get(name);
        return v == null ? "" : v.trim();
    }

    // ---- account

    static Response login(Request request) {
        String name = str(request, "username");
        Account account = ACCOUNTS.get(name);
        if (account == null) {
            for (Account a : ACCOUNTS.values()) {
                if (name.equals(a.nikeName)) {
                    account = a;
                }
            }
        }
        if (account == null || !account.password.equals(str(request, "password"))) {
            return fail("010001", "用户名或密码错误");
        }
        return withSession(ok(user(account)), account);
    }

    static Response verificationCode(Request request) {
        String phone = str(request, "phone");
        String type = str(request, "type");
        if (!phone.matches("1\\d{10}")) {
            return fail("010002", "手机号格式不正确");
        }
        boolean exists = ACCOUNTS.containsKey(phone);
        if (("XZSMKKASC0001".equals(type) || "XZSMKKASC0003".equals(type)) && exists) {
            return fail("010003", "该手机号已注册");
        }
        if ("XZSMKKASC0002".equals(type) && !exists) {
            return fail("010004", "该手机号未注册");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        CODES.put(type + " " + phone, code);
        System.out.println("[stub] SMS to " + phone + " (" + type + "): " + code);
        return ok(null);
    }

    static Response checkAppUser(Request request) {
        String name = str(request, "loginName");
        for (Account a : ACCOUNTS.values()) {
            if (name.equals(a.nikeName) || name.equals(a.username)) {
                return fail("010005", "用户名已存在");
            }
        }
        return ok(null);
    }

    static Response register(Request request) {
        String phone = str(request, "phone");
        String nikeName = str(request, "nickName");
        String password = str(request, "password");
        String invite = str(request, "inviteCode");
        if (ACCOUNTS.containsKey(phone)) {
            return fail("010003", "该手机号已注册");
        }
        if (nikeName.isEmpty() || isTaken(nikeName)) {
            return fail("010005", "用户名已存在");
        }
        if (password.length() < 6) {
            return fail("010007", "密码至少6位");
        }
        if (!invite.isEmpty() && !ACCOUNTS.containsKey(invite)) {
            return fail("010008", "邀请码无效");
        }
        if (!takeCode("XZSMKKASC0001", phone, str(request, "verificationCode"))) {
            return fail("010009", "验证码错误");
        }
        Account account = new Account();
        account.id = String.valueOf(IDS.incrementAndGet());
        account.username = phone;
        account.nikeName = nikeName;
        account.password = password;
        account.inviteCode = invite.isEmpty() ? null : invite;
        ACCOUNTS.put(phone, account);
        Response response = ok(user(account));
        return "true".equals(str(request, "isAutoLogin")) ? withSession(response, account) : response;
    }

    private static boolean isTaken(String nikeName) {
        for (Account a : ACCOUNTS.values()) {
            if (nikeName.equals(a.nikeName)) {
                return true;
            }
        }
        return false;
    }

    static Response logout(Request request) {
        List<String> cookies = request.headers("Cookie");
        if (cookies != null) {
            for (String header : cookies) {
                for (String cookie : header.split(";")) {
                    String[] kv = cookie.trim().split("=", 2);
                    if (kv.length == 2 && SESSION.equals(kv[0])) {
                        SESSIONS.remove(kv[1]);
                    }
                }
            }
        }
        return ok(null);
    }

    static Response modifyPassword(Request request, Account account) {
        if (!account.password.equals(str(request, "oldPassword"))) {
            return fail("010010", "原密码错误");
        }
        String password = str(request, "password");
        if (password.length() < 6) {
            return fail("010007", "密码至少6位");
        }
        account.password = password;
        if ("true".equals(str(request, "isAutoLogout"))) {
            SESSIONS.values().removeIf(account.username::equals);
        }
        return ok(null);
    }

    static Response findPassword(Request request) {
        String phone = str(request, "phone");
        Account account = ACCOUNTS.get(phone);
        if (account == null) {
            return fail("010004", "该手机号未注册");
        }
        String password = str(request, "password");
        if (password.length() < 6) {
            return fail("010007", "密码至少6位");
        }
        if (!takeCode("XZSMKKASC0002", phone, str(request, "verificationCode"))) {
            return fail("010009", "验证码错误");
        }
        account.password = password;
        return ok(null);
    }

    static Response modifyPhone(Request request, Account account) {
        String phone = str(request, "phone");
        if (!account.username.equals(str(request, "oldPhone"))) {
            return fail("010011", "原手机号不正确");
        }
        if (ACCOUNTS.containsKey(phone)) {
            return fail("010003", "该手机号已注册");
        }
        if (!takeCode("XZSMKKASC0003", phone, str(request, "verificationCode"))) {
            return fail("010009", "验证码错误");
        }
        ACCOUNTS.remove(account.username);
        SESSIONS.values().removeIf(account.username::equals);
        account.username = phone;
        ACCOUNTS.put(phone, account);
        return ok(null);
    }

    static Response userInfo(Request request, Account account) {
        return ok(user(account));
    }

    static Response modifyNikeName(Request request, Account account) {
        String nikeName = str(request, "nickName");
        if (nikeName.isEmpty()) {
            return fail("010012", "昵称不能为空");
        }
        if (!nikeName.equals(account.nikeName) && isTaken(nikeName)) {
            return fail("010005", "用户名已存在");
        }
        account.nikeName = nikeName;
        return ok(null);
    }

    /** Merchant application: sends the code to the phone given (code type "store"). */
    static Response applyStore(Request request, Account account) {
        String phone = str(request, "phone");
        if (!phone.matches("1\\d{10}")) {
            return fail("010002", "手机号格式不正确");
        }
        if (str(request, "name").isEmpty()) {
            return fail("010013", "请输入商家名称");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        CODES.put("store " + phone, code);
        System.out.println("[stub] SMS to " + phone + " (store): " + code);
        return ok(null);
    }

    static Response modifyUserType(Request request, Account account) {
        if (!takeCode("store", str(request, "phone"), str(request, "verificationCode"))) {
            return fail("010009", "验证码错误");
        }
        account.userType = str(request, "userType");
        return ok(user(account));
    }

    /** Member card: a valid name and id card number make the account a member with a card number. */
    static Response modifyMember(Request request, Account account) {
        String cardNo = str(request, "cardNo");
        if (str(request, "name").isEmpty() || !cardNo.matches("\\d{17}[\\dXx]")) {
            return fail("010014", "姓名或身份证号码不正确");
        }
        account.isMember = "true".equals(str(request, "isMember"));
        account.paperNo = cardNo;
        account.memberNo = account.isMember ? "HM" + account.id + cardNo.substring(14) : null;
        return ok(user(account));
    }

    /** Records who invited the account: the code is the recommender's phone. */
    static Response addInviteNo(Request request, Account account) {
        String code = request.path.substring(request.path.lastIndexOf('/') + 1);
        if (account.inviteCode != null) {
            return fail("010015", "您已填写过邀请码");
        }
        if (code.equals(account.username) || !ACCOUNTS.containsKey(code)) {
            return fail("010008", "邀请码无效");
        }
        account.inviteCode = code;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", "0000");
        m.put("message", "邀请码添加成功");
        return Response.json(GSON.toJson(m));
    }

    /** Keeps the uploaded bytes; returnValue is the file's id. */
    static Response upload(Request request, Account account) {
        if (request.body.length == 0) {
            return fail("010016", "文件为空");
        }
        String id = "F" + IDS.incrementAndGet();
        FILES.put(id, request.body);
        return ok(id);
    }

    // ---- tools

    static Response areas(Request request) {
        List<Map<String, String>> list = new ArrayList<>();
        for (String[] area : AREAS) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("areaId", area[0]);
            m.put("areaName", area[1]);
            list.add(m);
        }
        return ok(list);
    }

    static Response streets(Request request) {
        String areaId = str(request, "areaId");
        List<Map<String, String>> list = new ArrayList<>();
        for (String[] area : AREAS) {
            if (area[0].equals(areaId)) {
                for (int i = 2; i < area.length; i++) {
                    Map<String, String> m = new LinkedHashMap<>();
                    m.put("areaId", areaId);
                    m.put("streetId", areaId + "0" + (i - 1));
                    m.put("streetName", area[i]);
                    list.add(m);
                }
            }
        }
        return list.isEmpty() ? fail("010017", "区域不存在") : ok(list);
    }

    static Response stores(Request request) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] store : STORES) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("code", store[0]);
            m.put("name", store[1]);
            m.put("address", store[2]);
            m.put("maxNum", Integer.parseInt(store[3]));
            m.put("receiveNum", STORE_RECEIVED.getOrDefault(store[0], 0));
            list.add(m);
        }
        return ok(list);
    }

    /** Weather of an area code; the figures follow from the code so each county has its own. */
    static Response weather(Request request) {
        String code = request.path.substring(request.path.lastIndexOf('/') + 1);
        if (!code.matches("\\d{6}")) {
            return fail("010018", "区域编码不正确");
        }
        int seed = Integer.parseInt(code) % 17;
        String[] kinds = {"晴", "多云", "阴", "小雨"};
        Map<String, Object> w = new LinkedHashMap<>();
        w.put("temperature", (10 + seed) + "℃");
        w.put("minTemprature", (5 + seed) + "℃");
        w.put("maxTemprature", (15 + seed) + "℃");
        w.put("aqi", String.valueOf(40 + seed * 3));
        w.put("quality", seed < 8 ? "优" : "良");
        w.put("weather", kinds[seed % kinds.length]);
        w.put("icon", "images/weather/" + (seed % kinds.length) + ".png");
        return ok(w);
    }

    /** The home banners (bean.Banner): a carousel (banner001) and one middle picture (banner002). */
    static Response banner(Request request) {
        JsonObject banner = new JsonObject();
        com.google.gson.JsonArray carousel = new com.google.gson.JsonArray();
        for (int i = 1; i <= 3; i++) {
            carousel.add(bannerItem("banner" + i, i == 1 ? "1" : "0", i == 1 ? "https://" + HOST + "/app/notice.html" : ""));
        }
        banner.add("banner001", carousel);
        banner.add("banner002", bannerItem("middle", "0", ""));
        return Response.json(GSON.toJson(banner));
    }

    private static JsonObject bannerItem(String name, String type, String url) {
        JsonObject item = new JsonObject();
        item.addProperty("imgUrl", "https://" + HOST + "/json/img/" + name + ".png");
        item.addProperty("targetype", type);
        item.addProperty("targetUrl", url);
        return item;
    }

    /** A banner picture: one colour drawn from the picture's name. */
    static Response bannerImage(Request request) throws Exception {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(640, 240, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(0x1E88E5 ^ (request.path.hashCode() & 0x7F7F7F)));
        g.fillRect(0, 0, 640, 240);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return new Response(200, "image/png", out.toByteArray());
    }
}
