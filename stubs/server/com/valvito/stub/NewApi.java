/*
 * Stand-in for the NEW app's backend (net/HttpApi.java, Const.API_ADDRESS): accounts with SMS codes (kept and
 * printed, never sent), SMS and password login, access tokens that expire and refresh tokens that renew them,
 * user info and edits, file upload, devices, content lists, apps, search, weather, cards and accounts, ride
 * codes (QR images rendered from the account), Alipay no-secret contract, HSH authorisation, face check and
 * e-card, logout and account removal. Every answer is the envelope {code, msg, data}: code 0 is success,
 * 1020 a dead access token, 9103 a dead refresh token. State lives in memory.
 *
 * The traffic account and the ride-code service are opened on H5 pages that are not rebuilt here, so a new
 * account starts with both open (and a 20 yuan balance); the other ride-code cases (1002 low balance, 1003
 * service not open, 1004 unpaid ride, 1006 no traffic account, 1011 cancellation applied) follow from the
 * account's state. Register, forgotten password and third-party binding are AccountApi's.
 */
package com.valvito.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import com.valvito.stub.StubServer.Request;
import com.valvito.stub.StubServer.Response;

/**
 * Routes are registered in register and either call their handler directly or go through auth.
 * auth resolves the access token with userOf, checking the header, then the request parameter,
 * then the JSON field, and answers 1020 when the token is missing, expired or its user is gone.
 * Login routes mint tokens with issueTokens, while refreshToken mints only a new access token and
 * keeps the refresh token. Every expiry check uses now(), which is the wall clock plus
 * clockSkewMillis. The ride-code routes share rideRefusal, whose first failing check decides the
 * answer. Content and apps are fixed lists, and releases can also be changed at run time.
 */
public final class NewApi {
    public static final String BASE = "https://app.citycard.example";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final long SMS_TTL = 5 * 60 * 1000L;
    private static final long ACCESS_TTL = 2 * 60 * 60 * 1000L;
    private static final long REFRESH_TTL = 30L * 24 * 60 * 60 * 1000L;
    /** Ride codes need at least this balance (fen). */
    private static final long MIN_RIDE_BALANCE = 200;
    private static final byte[] SERVER_KEY = "stand-in-server!".getBytes(StandardCharsets.UTF_8);

    /** Time as the stand-in sees it; a test moves it forward to let tokens and codes expire. */
    public static volatile long clockSkewMillis;

    /** One account of the backend. */
    public static final class User {
        public final String userId;
        public final String mobile;
        public String loginName;
        public String password;
        public String nickName;
        public String photoUrl;
        public String realName;
        public boolean authenticated;
        public boolean trafficAccountOpen = true;
        public String trafficAccountNo;
        public long balance = 2000;
        public boolean rideCodeOpen = true;
        public int unpaidRides;
        public boolean cancelApplied;
        public boolean aliContract;
        public boolean hshAuthorized;
        public String bhAccountNo;
        public long bhBalance;
        public String certifyId;
        public int rideCodeSeq;
        public final List<Integer> personalApps = new ArrayList<>(DEFAULT_APPS);
        public final Map<String, String> devices = new LinkedHashMap<>();
        public final List<String> clicks = new ArrayList<>();
        /** Worker entries (the work ride code), set on the employer's side, which is not rebuilt here. */
        public final List<Worker> workers = new ArrayList<>();

        User(String userId, String mobile) {
            this.userId = userId;
            this.mobile = mobile;
            this.loginName = mobile;
            this.trafficAccountNo = "3203" + mobile.substring(mobile.length() - 8) + userId.substring(userId.length() - 4);
        }
    }

    /** A worker entry of an account (the app's WorkerDto); the app shows its work ride code on workDevice only. */
    public static final class Worker {
        final String name;
        final int regin;
        final String workDevice;

        public Worker(String name, int regin, String workDevice) {
            this.name = name;
            this.regin = regin;
            this.workDevice = workDevice;
        }
    }

    private static final class Sms {
        final String code;
        final long expires;

        Sms(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    private static final class Token {
        final String userId;
        final long expires;

        Token(String userId, long expires) {
            this.userId = userId;
            this.expires = expires;
        }
    }

    private static final Map<String, User> USERS = new ConcurrentHashMap<>();
    private static final Map<String, Sms> SMS = new ConcurrentHashMap<>();
    private static final Map<String, Token> ACCESS = new ConcurrentHashMap<>();
    private static final Map<String, Token> REFRESH = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    private static final AtomicInteger IDS = new AtomicInteger(10000);

    // ---- content and apps: the backend's own data (its CMS), kept as state ----

    /** An app of the app centre: type 1 native page (chosen by id), type 4 web page (link). */
    private static final class App {
        final int id;
        final String category;
        final String name;
        final int type;
        final String link;
        final String orderNum;

        App(int id, String category, String name, int type, String link, String orderNum) {
            this.id = id;
            this.category = category;
            this.name = name;
            this.type = type;
            this.link = link;
            this.orderNum = orderNum;
        }
    }

    private static final String H5 = "https://h5.citycard.example";
    private static final List<App> APPS = Arrays.asList(
            new App(1, "交通出行", "扫码乘车", 1, null, "101"),
            new App(4, "交通出行", "出租车支付", 1, null, "102"),
            new App(5, "交通出行", "乘车记录", 4, H5 + "/nBuscoderecord", "103"),
            new App(8, "交通出行", "实时公交", 4, "https://web.chelaile.net.cn/wwd/index?src=webapp_citycard", "104"),
            new App(3, "市民卡服务", "NFC充值", 1, null, "196"),
            new App(6, "市民卡服务", "消费查询", 4, H5 + "/consumerQueries", "198"),
            new App(7, "市民卡服务", "市民卡申领", 4, "https://app.citycard.example/1/smksq.html", "199"),
            new App(56, "便民服务", "食堂订餐", 4, H5 + "/dinghall?mobile=", "301"),
            new App(9, "便民服务", "服务网点", 4, "https://app.citycard.example/detail/network-list.html", "302"));
    private static final List<Integer> DEFAULT_APPS = Arrays.asList(1, 4, 3, 6, 56);

    /** A content item: type 1 notice, 2 news, 3 banner (by location), 5 pop-up ad, 10 bank tip, 20 launch page. */
    private static final class Content {
        final int id;
        final int type;
        final String location;
        final String title;
        final String description;
        final String linkUrl;
        final String updateTime;

        Content(int id, int type, String location, String title, String description, String linkUrl, String updateTime) {
            this.id = id;
            this.type = type;
            this.location = location;
            this.title = title;
            this.description = description;
            this.linkUrl = linkUrl;
            this.updateTime = updateTime;
        }
    }

    private static final List<Content> CONTENTS = new ArrayList<>();

    static {
        String today = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        int id = 1;
        CONTENTS.add(new Content(id++, 1, null, "市民卡服务网点春节营业时间调整", "春节期间各网点营业时间为 9:00-16:00。", H5 + "/appnotice?id=1", today));
        CONTENTS.add(new Content(id++, 1, null, "扫码乘车优惠活动", "使用扫码乘车每次立减 0.1 元。", H5 + "/appnotice?id=2", today));
        CONTENTS.add(new Content(id++, 2, null, "徐州公交新开 3 条线路", "新线路连接高铁站与新城区。", H5 + "/news?id=3", "2026-01-05 09:00:00"));
        CONTENTS.add(new Content(id++, 2, null, "电子市民卡上线", "手机即可领取电子市民卡。", H5 + "/news?id=4", "2025-12-20 10:00:00"));
        CONTENTS.add(new Content(id++, 2, null, "市民卡可在食堂使用", "全市 20 家食堂支持市民卡付款。", H5 + "/news?id=5", "2025-11-11 08:30:00"));
        for (String location : new String[]{"1", "4", "6", "7", "8"}) {
            CONTENTS.add(new Content(id++, 3, location, "扫码乘车", "乘车码一键开通", H5 + "/nOpencodeInfo", today));
            CONTENTS.add(new Content(id++, 3, location, "市民卡充值", "交通账户在线充值", H5 + "/recharge", today));
        }
        CONTENTS.add(new Content(id++, 5, null, "乘车码上线啦", "扫码乘车，方便快捷", H5 + "/nOpencodeInfo", today));
        CONTENTS.add(new Content(id++, 10, null, "开通渤海银行电子账户", "开通渤海银行电子账户，乘车享优惠", H5 + "/bhReBindCard", today));
        CONTENTS.add(new Content(id, 20, null, "欢迎使用徐州市民卡", "", H5 + "/nOpencodeInfo", today));
    }

    /** Releases of the app: systemType 1 Android, 2 iOS; {versionName, versionNumber, versionDesc, isForce}. */
    private static final List<String[]> RELEASES = new java.util.concurrent.CopyOnWriteArrayList<>(Arrays.asList(
            new String[]{"1", "4.3.0", "43", "首页改版", "0"},
            new String[]{"1", "4.4.0", "44", "1. 新增电子市民卡\n2. 修复已知问题", "0"},
            new String[]{"2", "4.4.0", "44", "1. 新增电子市民卡", "0"}));

    private NewApi() {
    }

    public static void register() {
        String user = "/xzapp-user/user";
        String biz = "/xzapp-biz";
        StubServer.route(null, user + "/login/sendMsg", NewApi::sendMsg);
        StubServer.route(null, user + "/login/loginMobile", NewApi::loginMobile);
        StubServer.route(null, user + "/login/loginName", NewApi::loginName);
        StubServer.route(null, user + "/login/getAccessTokenByRefreshToken", NewApi::refreshToken);
        StubServer.route(null, user + "/login/getUserInfo", auth(NewApi::userInfo));
        StubServer.route(null, user + "/login/addUserDevice", auth(NewApi::addUserDevice));
        StubServer.route(null, user + "/login/loginOut", NewApi::logout);
        StubServer.route(null, user + "/login/removeUser", auth(NewApi::removeUser));
        StubServer.route(null, user + "/login/updatePswByAccessToken", auth(NewApi::updatePassword));
        StubServer.route(null, user + "/edit/editUserInfo", auth(NewApi::editUserInfo));
        StubServer.route(null, user + "/certification/whetherAuthenticate", auth((r, u) -> ok(map("status", u.authenticated ? 1 : 0))));
        StubServer.route(null, "/xzapp-user/linkage/authorize", auth(NewApi::hshAuthorize));
        StubServer.route(null, "/xzapp-user/linkage/queryIsAuthorize", auth((r, u) -> u.hshAuthorized ? ok(null) : fail(1001, "未授权")));
        StubServer.route(null, "/xzapp-file/file/uploadBySFTP", NewApi::upload);
        StubServer.route(null, "/xzapp-file/file/show", NewApi::file);
        StubServer.route(null, biz + "/biz/content/weatherInfo", NewApi::weather);
        StubServer.route(null, biz + "/biz/content/list", NewApi::contentList);
        StubServer.route(null, biz + "/biz/content/getLaunchPage", NewApi::launchPage);
        StubServer.route(null, biz + "/biz/content/readFlag", auth(NewApi::readFlag));
        StubServer.route(null, biz + "/biz/content/content/addVisitedRecord", auth(NewApi::savedClick));
        StubServer.route(null, biz + "/biz/application/personal", NewApi::personalApps);
        StubServer.route(null, biz + "/biz/application/all", NewApi::allApps);
        StubServer.route(null, biz + "/biz/application/edit", auth(NewApi::editApps));
        StubServer.route(null, biz + "/biz/module/search", NewApi::search);
        StubServer.route(null, biz + "/appVersionRecords/getLatestVersion", NewApi::latestVersion);
        StubServer.route(null, biz + "/elecCitizenCard/queryElecCitizenCardInfo", auth(NewApi::cardInfo));
        StubServer.route(null, biz + "/bindCard/getCardById", auth(NewApi::cardById));
        StubServer.route(null, biz + "/xeorder/queryBalance", auth(NewApi::queryBalance));
        StubServer.route(null, biz + "/qrcode3/getProductList", auth(NewApi::productList));
        StubServer.route(null, biz + "/xeaccount/encryptMobile", auth(NewApi::encryptMobile));
        StubServer.route(null, biz + "/qrcode/getRideCodeServiceState", auth(NewApi::rideCodeServiceState));
        StubServer.route(null, biz + "/qrcode3/getOfflineRideCode", auth(NewApi::offlineRideCode));
        StubServer.route(null, biz + "/showcode/showCodeHome", auth(NewApi::showCode));
        StubServer.route(null, biz + "/biz/account/getMyAmount", auth(NewApi::myAmount));
        StubServer.route(null, biz + "/biz/account/accountStatus", auth(NewApi::accountStatus));
        StubServer.route(null, biz + "/contract/getAliContracParams", auth(NewApi::aliContractParams));
        StubServer.route(null, biz + "/contract/queryNoSecretStatus", auth((r, u) -> ok(map("ali", u.aliContract ? 1 : 0, "wx", 0))));
        StubServer.route(null, biz + "/contract/cancelAliContract", auth(NewApi::cancelAliContract));
        StubServer.route(null, biz + "/accountApplyCancel/cancel", auth(NewApi::applyCancelFirst));
        StubServer.route(null, biz + "/accountSafe/cancel", auth(NewApi::applyCancel));
        StubServer.route(null, biz + "/cbhbElecCard/getCertifyId", auth(NewApi::certifyId));
        StubServer.route(null, biz + "/cbhbElecCard/createCBHBCard", auth(NewApi::createBhCard));
        StubServer.route(null, biz + "/cbhbElecCard/queryBankAcct", auth(NewApi::queryBankAcct));
        StubServer.route(null, biz + "/cbhbElecCard/amountQuery", auth(NewApi::amountQuery));
    }

    // ---- shared with the other areas' endpoints (AccountApi) and the tests ----

    public static Response ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        m.put("msg", "success");
        m.put("data", data);
        return Response.json(GSON.toJson(m));
    }

    public static Response fail(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        return Response.json(GSON.toJson(m));
    }

    public static Response tokenInvalid() {
        return fail(1020, "登录已失效，请重新登录");
    }

    public static User user(String userId) {
        return userId == null ? null : USERS.get(userId);
    }

    public static String userByMobile(String mobile) {
        for (User u : USERS.values()) {
            if (u.mobile.equals(mobile)) {
                return u.userId;
            }
        }
        return null;
    }

    public static String createUser(String mobile, String password) {
        User u = new User(String.valueOf(IDS.incrementAndGet()), mobile);
        u.password = password;
        u.nickName = "用户" + mobile.substring(mobile.length() - 4);
        USERS.put(u.userId, u);
        return u.userId;
    }

    public static void setPassword(String userId, String password) {
        USERS.get(userId).password = password;
    }

    /** "Sends" a new six-digit code: keeps it for five minutes and prints it. */
    public static String sendSmsCode(String mobile) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        SMS.put(mobile, new Sms(code, now() + SMS_TTL));
        System.out.println("[stub] SMS to " + mobile + ": 验证码 " + code);
        return code;
    }

    /** The last code sent to the number, as the phone that received it would read it. */
    public static String lastSmsCode(String mobile) {
        Sms sms = SMS.get(mobile);
        return sms == null ? null : sms.code;
    }

    /** A right, unexpired code is used up. */
    public static boolean checkSmsCode(String mobile, String code) {
        Sms sms = mobile == null ? null : SMS.get(mobile);
        if (sms == null || code == null || !sms.code.equals(code) || sms.expires < now()) {
            return false;
        }
        SMS.remove(mobile);
        return true;
    }

    /** New access and refresh tokens: the login data {userId, ngAccessToken, ngRefreshToken}. */
    public static Map<String, Object> issueTokens(String userId) {
        String access = newToken();
        String refresh = newToken();
        ACCESS.put(access, new Token(userId, now() + ACCESS_TTL));
        REFRESH.put(refresh, new Token(userId, now() + REFRESH_TTL));
        return map("userId", userId, "ngAccessToken", access, "ngRefreshToken", refresh);
    }

    /** The user of the request's access token (header ngAccessToken, else field ng_access_token / ngAccessToken), or null. */
    public static String userOf(Request r) {
        String token = r.header("ngAccessToken");
        if (token == null) {
            token = r.params().get("ng_access_token");
        }
        if (token == null) {
            token = str(body(r), "ngAccessToken");
        }
        Token t = token == null ? null : ACCESS.get(token);
        if (t == null || t.expires < now() || !USERS.containsKey(t.userId)) {
            return null;
        }
        return t.userId;
    }

    // ---- accounts and tokens ----

    private interface UserHandler {
        Response handle(Request r, User u) throws Exception;
    }

    private static StubServer.Handler auth(UserHandler h) {
        return r -> {
            User u = user(userOf(r));
            return u == null ? tokenInvalid() : h.handle(r, u);
        };
    }

    private static Response sendMsg(Request r) {
        String mobile = str(body(r), "mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return fail(1001, "手机号格式不正确");
        }
        sendSmsCode(mobile);
        return ok(null);
    }

    private static Response loginMobile(Request r) {
        JsonObject b = body(r);
        String mobile = str(b, "mobile");
        if (!checkSmsCode(mobile, str(b, "code"))) {
            return fail(1002, "验证码错误或已过期");
        }
        String userId = userByMobile(mobile);
        if (userId == null) {
            userId = createUser(mobile, null);
        }
        return ok(issueTokens(userId));
    }

    private static Response loginName(Request r) {
        JsonObject b = body(r);
        String name = str(b, "loginName");
        String password = str(b, "password");
        for (User u : USERS.values()) {
            if ((u.mobile.equals(name) || u.loginName.equals(name)) && u.password != null && u.password.equals(password)) {
                return ok(issueTokens(u.userId));
            }
        }
        return fail(1003, "用户名或密码错误");
    }

    private static Response refreshToken(Request r) {
        String refresh = r.params().get("ng_refresh_token");
        Token t = refresh == null ? null : REFRESH.get(refresh);
        if (t == null || t.expires < now() || !USERS.containsKey(t.userId)) {
            return fail(9103, "登录已过期，请重新登录");
        }
        String access = newToken();
        ACCESS.put(access, new Token(t.userId, now() + ACCESS_TTL));
        return ok(map("userId", t.userId, "ngAccessToken", access, "ngRefreshToken", refresh));
    }

    private static Response logout(Request r) {
        String token = r.header("ngAccessToken");
        Token t = token == null ? null : ACCESS.remove(token);
        String refresh = str(body(r), "ngRefreshToken");
        if (refresh != null) {
            REFRESH.remove(refresh);
        }
        return t == null || t.expires < now() ? tokenInvalid() : ok(null);
    }

    private static Response removeUser(Request r, User u) {
        USERS.remove(u.userId);
        ACCESS.values().removeIf(t -> t.userId.equals(u.userId));
        REFRESH.values().removeIf(t -> t.userId.equals(u.userId));
        return ok(null);
    }

    private static Response userInfo(Request r, User u) {
        Map<String, Object> data = map("userId", u.userId, "loginName", u.loginName, "mobile", u.mobile, "linkPhone", u.mobile,
                "nickName", u.nickName, "photoUrl", u.photoUrl, "isDriver", 0);
        data.put("workerDtoList", u.workers);
        return ok(data);
    }

    private static Response addUserDevice(Request r, User u) {
        JsonObject b = body(r);
        String alia = str(b, "alia");
        if (alia == null || alia.isEmpty()) {
            return fail(1001, "设备标识为空");
        }
        u.devices.put(alia, str(b, "deviceType"));
        return ok(null);
    }

    private static Response updatePassword(Request r, User u) {
        JsonObject b = body(r);
        String oldPassword = str(b, "oldPassword");
        String newPassword = str(b, "newPassword");
        if (u.password != null && !u.password.equals(oldPassword)) {
            return fail(1004, "原密码错误");
        }
        if (newPassword == null || !newPassword.matches("(?=.*\\d)(?=.*[a-zA-Z])[a-zA-Z0-9]{8,20}")) {
            return fail(1005, "密码须为8-20位字母和数字组合");
        }
        u.password = newPassword;
        return ok(null);
    }

    private static Response editUserInfo(Request r, User u) {
        JsonObject b = body(r);
        if (str(b, "nickname") != null) {
            u.nickName = str(b, "nickname");
        }
        if (str(b, "photoUrl") != null) {
            u.photoUrl = str(b, "photoUrl");
        }
        return ok(null);
    }

    private static Response hshAuthorize(Request r, User u) {
        u.hshAuthorized = true;
        return ok(map("gl_access_token", newToken(), "gl_refresh_token", newToken()));
    }

    // ---- files: multipart upload answers {state, url}; the url serves the bytes back ----

    private static Response upload(Request r) {
        String type = r.header("Content-Type");
        int i = type == null ? -1 : type.indexOf("boundary=");
        if (i < 0) {
            return Response.json(GSON.toJson(map("state", "FAIL", "url", null)));
        }
        byte[] file = multipartFile(r.body, ("--" + type.substring(i + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1));
        if (file == null || file.length == 0) {
            return Response.json(GSON.toJson(map("state", "FAIL", "url", null)));
        }
        String name = newToken().substring(0, 16) + ".jpg";
        FILES.put(name, file);
        return Response.json(GSON.toJson(map("state", "SUCCESS", "url", BASE + "/xzapp-file/file/show?name=" + name)));
    }

    /** The bytes of the part named "file". */
    private static byte[] multipartFile(byte[] body, byte[] boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String b = new String(boundary, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(b))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.substring(0, head).contains("name=\"file\"")) {
                continue;
            }
            String data = part.substring(head + 4);
            if (data.endsWith("\r\n")) {
                data = data.substring(0, data.length() - 2);
            }
            return data.getBytes(StandardCharsets.ISO_8859_1);
        }
        return null;
    }

    /** Uploaded files, release packages, and the pictures of content and apps (a solid PNG in the item's colour: wide for content, square for icons). */
    private static Response file(Request r) throws Exception {
        String name = r.params().get("name");
        byte[] uploaded = name == null ? null : FILES.get(name);
        if (uploaded != null) {
            return new Response(200, "image/jpeg", uploaded);
        }
        for (String[] rel : RELEASES) {
            if (("xzcitycard-" + rel[1] + ".apk").equals(name)) {
                // The package served for a release is generated here: a zip holding only
                // assets/release.txt with the version name, number and description, not an
                // installable app.
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
                    zip.putNextEntry(new java.util.zip.ZipEntry("assets/release.txt"));
                    zip.write((rel[1] + " (" + rel[2] + ")\n" + rel[3]).getBytes(StandardCharsets.UTF_8));
                }
                return new Response(200, "application/vnd.android.package-archive", out.toByteArray());
            }
        }
        if (name == null || !name.endsWith(".png")) {
            return Response.text(404, "no file: " + name);
        }
        // Pictures are generated rather than stored: one solid colour whose hue comes from the low
        // byte of the name's hash, 64×36 for names starting content- and 48×48 for all others, so
        // the same name always gives the same image.
        int hash = name.hashCode();
        boolean wide = name.startsWith("content-");
        BufferedImage img = new BufferedImage(wide ? 64 : 48, wide ? 36 : 48, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((hash & 0xff) / 255f, 0.5f, 0.85f);
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                img.setRGB(x, y, c.getRGB());
            }
        }
        return new Response(200, "image/png", png(img));
    }

    private static String pictureUrl(String name) {
        return BASE + "/xzapp-file/file/show?name=" + name + ".png";
    }

    // ---- content, apps, search, weather, version ----

    private static Response weather(Request r) {
        String city = r.params().getOrDefault("cityName", "徐州");
        String[] types = {"晴", "多云", "阴", "小雨"};
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date(now()));
        int h = Math.abs((city + day).hashCode());
        String type = types[h % types.length];
        int month = Integer.parseInt(day.substring(4, 6));
        // Weather is computed, not looked up. The hash of city and day picks the sky type and an
        // offset of −2 to +2 around a cosine curve over the month. January gives 1 plus the offset
        // (−1 to 3) and July 27 plus the offset (25 to 29), and a city gets the same answer all
        // day.
        int temp = (int) Math.round(14 - 13 * Math.cos((month - 1) / 12.0 * 2 * Math.PI)) + h % 5 - 2;
        return ok(map("city", city, "temp", temp, "type", type, "typeImg", pictureUrl("weather-" + (h % types.length))));
    }

    private static Map<String, Object> contentBean(Content c) {
        Map<String, Object> m = map("id", c.id, "title", c.title, "description", c.description, "pic", pictureUrl("content-" + c.id),
                "linkUrl", c.linkUrl, "updateTime", c.updateTime);
        m.put("showType", c.type == 3 ? "1" : "2");
        m.put("showTimes", c.type == 5 ? 1 : 0);
        m.put("interval", c.type == 3 ? 3 : null);
        return m;
    }

    private static Response contentList(Request r) {
        Map<String, String> p = r.params();
        List<Object> list = new ArrayList<>();
        for (Content c : CONTENTS) {
            if (String.valueOf(c.type).equals(p.get("type")) && (p.get("location") == null || p.get("location").equals(c.location))) {
                list.add(contentBean(c));
            }
        }
        return ok(list);
    }

    private static Response launchPage(Request r) {
        for (Content c : CONTENTS) {
            if (c.type == 20) {
                return ok(map("pic", pictureUrl("content-" + c.id), "linkUrl", c.linkUrl, "countDown", 3));
            }
        }
        return ok(null);
    }

    private static Response readFlag(Request r, User u) {
        int unread = 0;
        for (Content c : CONTENTS) {
            if (c.type == 1 && !u.clicks.contains("content-" + c.id)) {
                unread++;
            }
        }
        return ok(map("contentDto", map("title", "系统消息", "readFlag", unread > 0 ? "1" : "0"),
                "bizTradeMessageDto", map("title", "交易消息", "readFlag", u.unpaidRides > 0 ? "1" : "0")));
    }

    private static Response savedClick(Request r, User u) {
        String type = r.params().get("type");
        if (type == null) {
            return fail(1001, "类型为空");
        }
        String bank = r.params().get("bank");
        u.clicks.add(bank == null ? type : type + ":" + bank);
        return ok(null);
    }

    private static Map<String, Object> appBean(App a) {
        return map("id", a.id, "name", a.name, "icon", pictureUrl("app-" + a.id), "link", a.link, "orderNum", a.orderNum, "type", a.type);
    }

    private static App app(int id) {
        for (App a : APPS) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    private static Response personalApps(Request r) {
        User u = user(userOf(r));
        List<Object> list = new ArrayList<>();
        for (int id : u == null ? DEFAULT_APPS : u.personalApps) {
            list.add(appBean(app(id)));
        }
        return ok(list);
    }

    private static Response allApps(Request r) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (App a : APPS) {
            @SuppressWarnings("unchecked")
            List<Object> list = (List<Object>) data.computeIfAbsent(a.category, k -> new ArrayList<>());
            list.add(appBean(a));
        }
        return ok(data);
    }

    private static Response editApps(Request r, User u) {
        JsonElement ids = body(r).get("appIdList");
        if (ids == null || !ids.isJsonArray()) {
            return fail(1001, "应用列表为空");
        }
        List<Integer> list = new ArrayList<>();
        for (JsonElement e : ids.getAsJsonArray()) {
            if (app(e.getAsInt()) == null) {
                return fail(1002, "应用不存在：" + e.getAsInt());
            }
            list.add(e.getAsInt());
        }
        u.personalApps.clear();
        u.personalApps.addAll(list);
        return ok(null);
    }

    private static Response search(Request r) {
        JsonObject b = body(r);
        String key = str(b, "keyWord");
        JsonObject page = b.has("pageParam") && b.get("pageParam").isJsonObject() ? b.getAsJsonObject("pageParam") : new JsonObject();
        int pageNo = Math.max(1, page.has("page") ? page.get("page").getAsInt() : 1);
        int limit = Math.max(1, page.has("limit") ? page.get("limit").getAsInt() : 10);
        List<Map<String, Object>> hits = new ArrayList<>();
        if (key != null && !key.trim().isEmpty()) {
            for (App a : APPS) {
                if (a.name.contains(key.trim())) {
                    hits.add(map("moduleName", a.name, "anchorType", a.type == 1 ? "1" : "2", "anchorPoint", a.link));
                }
            }
            if ("商城".contains(key.trim())) {
                hits.add(map("moduleName", "商城", "anchorType", "1", "anchorPoint", null));
            }
        }
        int from = Math.min(hits.size(), (pageNo - 1) * limit);
        return ok(map("total", hits.size(), "page", pageNo, "list", hits.subList(from, Math.min(hits.size(), from + limit))));
    }

    private static Response latestVersion(Request r) {
        String systemType = r.params().get("systemType");
        String[] latest = null;
        for (String[] rel : RELEASES) {
            if (rel[0].equals(systemType) && (latest == null || Integer.parseInt(rel[2]) > Integer.parseInt(latest[2]))) {
                latest = rel;
            }
        }
        if (latest == null) {
            return fail(1001, "未知的系统类型");
        }
        return ok(map("versionName", latest[1], "versionNumber", latest[2], "versionDesc", latest[3], "isForce", latest[4],
                "downloadAddress", BASE + "/xzapp-file/file/show?name=xzcitycard-" + latest[1] + ".apk"));
    }

    // ---- cards, accounts and ride codes ----

    private static Response cardInfo(Request r, User u) {
        Map<String, Object> data = map("busCodeStatus", u.trafficAccountOpen && u.rideCodeOpen ? 1 : 0,
                "cardStatus", u.trafficAccountOpen ? 1 : u.bhAccountNo != null ? 0 : 99,
                "bank", u.bhAccountNo != null ? "4" : "3", "isSign", 0,
                "payChannel", u.trafficAccountOpen ? 1 : u.bhAccountNo != null ? 5 : 0);
        data.put("userName", u.realName != null ? u.realName : u.nickName);
        data.put("cardNo", u.trafficAccountOpen ? u.trafficAccountNo : u.bhAccountNo);
        data.put("trafficAccountNo", u.trafficAccountOpen ? u.trafficAccountNo : null);
        data.put("cbhbIIAccountNo", u.bhAccountNo);
        return ok(data);
    }

    private static Response cardById(Request r, User u) {
        if (!u.trafficAccountOpen) {
            return fail(1006, "用户未开通交通账户");
        }
        return ok(map("cardNo", u.trafficAccountNo, "realName", u.realName != null ? u.realName : u.nickName));
    }

    private static Response queryBalance(Request r, User u) {
        if (!u.trafficAccountOpen) {
            return fail(1006, "用户未开通交通账户");
        }
        return ok(map("cardNo", u.trafficAccountNo, "balance", u.balance));
    }

    private static Response productList(Request r, User u) {
        if (!u.trafficAccountOpen && u.bhAccountNo == null) {
            return fail(1006, "用户未开通交通账户");
        }
        List<Object> list = new ArrayList<>();
        if (u.trafficAccountOpen) {
            list.add(map("productId", "1", "productName", "市民卡交通账户", "bank", "3"));
        }
        if (u.bhAccountNo != null) {
            list.add(map("productId", "5", "productName", "渤海银行电子账户", "bank", "4"));
        }
        return ok(list);
    }

    private static Response encryptMobile(Request r, User u) throws Exception {
        String mobile = str(body(r), "mobile");
        if (mobile == null) {
            return fail(1001, "手机号为空");
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(SERVER_KEY, "AES"));
        return ok(Base64.getUrlEncoder().encodeToString(cipher.doFinal(mobile.getBytes(StandardCharsets.UTF_8))));
    }

    /** codeType 4 is the Alipay ride code (needs the no-secret contract), any other the traffic-account code. */
    private static boolean serviceOpen(User u, String codeType) {
        return "4".equals(codeType) ? u.aliContract : u.trafficAccountOpen && u.rideCodeOpen;
    }

    private static Response rideCodeServiceState(Request r, User u) {
        return serviceOpen(u, str(body(r), "codeType")) ? ok(null) : fail(1003, "您还未开通乘车码服务");
    }

    /** Why the account can't ride now, or null. */
    private static Response rideRefusal(User u, String codeType) {
        if (u.cancelApplied) {
            return fail(1011, "您的账户正在注销中，如需乘车请撤销注销");
        }
        if (!"4".equals(codeType) && !u.trafficAccountOpen) {
            return fail(1006, "用户未开通交通账户");
        }
        if (!serviceOpen(u, codeType)) {
            return fail(1003, "您还未开通乘车码服务，点击开通");
        }
        if (u.unpaidRides > 0) {
            return fail(1004, "您有未完成订单，暂不能乘车");
        }
        if (!"4".equals(codeType) && u.balance < MIN_RIDE_BALANCE) {
            return fail(1002, "账户余额不足2元，不能生成二维码");
        }
        return null;
    }

    private static Response offlineRideCode(Request r, User u) throws Exception {
        JsonObject b = body(r);
        String codeType = str(b, "codeType");
        Response refusal = rideRefusal(u, codeType);
        if (refusal != null) {
            return refusal;
        }
        int n = Math.max(1, Math.min(10, b.has("offlineRideCodeNum") ? b.get("offlineRideCodeNum").getAsInt() : 1));
        List<Object> codes = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            String data = rideCodeData(u, codeType);
            codes.add(map("staticInstData", data, "staticInstDataStr", Base64.getEncoder().encodeToString(data.getBytes(StandardCharsets.UTF_8)),
                    "qrBase64", qrBase64(data)));
        }
        return ok(codes);
    }

    /** The code's content: type, account, time, sequence, and a server MAC over them. */
    static String rideCodeData(User u, String codeType) throws Exception {
        String account = "4".equals(codeType) ? "ALIPAY" + u.userId : u.trafficAccountNo;
        String data = "XZ" + codeType + "|" + account + "|" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now())) + "|" + (++u.rideCodeSeq);
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(SERVER_KEY, "HmacSHA256"));
        byte[] sig = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        return data + "|" + Base64.getUrlEncoder().withoutPadding().encodeToString(Arrays.copyOf(sig, 8));
    }

    private static Response showCode(Request r, User u) throws Exception {
        String codeType = str(body(r), "codeType");
        Response refusal = rideRefusal(u, codeType);
        return refusal != null ? refusal : ok(qrBase64(rideCodeData(u, codeType)));
    }

    private static Response myAmount(Request r, User u) {
        long available = "4".equals(r.params().get("codeType")) ? 0 : u.balance;
        Map<String, Object> data = map("allAmount", u.balance + u.bhBalance, "availableAmount", available,
                "isOpen", u.trafficAccountOpen ? 1 : 0);
        data.put("trafficAccountNo", u.trafficAccountOpen ? u.trafficAccountNo : null);
        return ok(data);
    }

    private static Response accountStatus(Request r, User u) {
        return ok(map("auth", u.authenticated, "openTrafficAccount", u.trafficAccountOpen, "accountCancelStatus", u.cancelApplied ? 1 : 0));
    }

    private static Response aliContractParams(Request r, User u) {
        if (u.aliContract) {
            return fail(1001, "已开通");
        }
        String params = "alipay_user_agreement_page_sign&personal_product_code=CYCLE_PAY_AUTH_P&sign_scene=INDUSTRY|BUS"
                + "&external_agreement_no=" + u.userId + "-" + now() + "&external_logon_id=" + u.mobile;
        return ok(params);
    }

    private static Response cancelAliContract(Request r, User u) {
        if (!u.aliContract) {
            return fail(1001, "未签约");
        }
        u.aliContract = false;
        return ok(null);
    }

    private static Response applyCancel(Request r, User u) {
        if (u.cancelApplied) {
            return fail(1001, "已提交注销申请");
        }
        u.cancelApplied = true;
        return ok(null);
    }

    /** The application made while the traffic account is open; the app opens the closing page on 0. */
    private static Response applyCancelFirst(Request r, User u) {
        u.cancelApplied = true;
        return ok(null);
    }

    private static Response certifyId(Request r, User u) {
        String metaInfo = str(body(r), "metaInfo");
        if (metaInfo == null || metaInfo.isEmpty()) {
            return fail(1001, "设备信息为空");
        }
        u.certifyId = newToken().substring(0, 32);
        return ok(u.certifyId);
    }

    private static Response createBhCard(Request r, User u) {
        String img = str(body(r), "imgBase");
        if (u.certifyId == null) {
            return fail(1001, "请先进行人脸识别");
        }
        if (img == null || img.isEmpty()) {
            return fail(1002, "人脸照片为空");
        }
        if (u.bhAccountNo != null) {
            return fail(1003, "您已开通渤海银行电子账户");
        }
        u.certifyId = null;
        u.authenticated = true;
        u.bhAccountNo = "6230" + String.format("%012d", Long.parseLong(u.userId) * 7919L);
        return ok(null);
    }

    private static Response queryBankAcct(Request r, User u) {
        boolean bh = u.bhAccountNo != null;
        return ok(map("status", u.cancelApplied && bh ? 1 : 0, "errorType", u.cancelApplied && !bh ? 0 : -1,
                "accountCancelStatus", u.cancelApplied ? 1 : 0, "showWindow", !bh && u.trafficAccountOpen && !u.cancelApplied ? 1 : 0));
    }

    private static Response amountQuery(Request r, User u) {
        boolean bh = "5".equals(r.params().get("channel"));
        if (bh && u.bhAccountNo == null) {
            return fail(1001, "未开通渤海银行电子账户");
        }
        return ok(map("amount", bh ? u.bhBalance : u.balance));
    }

    // ---- helpers ----

    static long now() {
        return System.currentTimeMillis() + clockSkewMillis;
    }

    private static String newToken() {
        byte[] b = new byte[24];
        RANDOM.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static JsonObject body(Request r) {
        try {
            JsonElement e = GSON.fromJson(r.bodyText(), JsonElement.class);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    /** A QR code of the text as a PNG, Base64. */
    static String qrBase64(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xffffff);
            }
        }
        return Base64.getEncoder().encodeToString(png(img));
    }

    private static byte[] png(BufferedImage img) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- releases published while the app runs ----

    /** Publishes a release as the back office does ({systemType, versionName, versionNumber, versionDesc, isForce}). */
    public static void publishRelease(String... release) {
        RELEASES.add(release);
    }

    /** Takes a published release back. */
    public static void withdrawRelease(String versionName) {
        RELEASES.removeIf(rel -> rel[1].equals(versionName));
    }
}
