/*
 * Stand-in for the OLD app's backend (retrofitrxjava/HttpApi.java on Constant.BASE_URL): accounts with SMS
 * codes (kept and printed, never sent), login with a session cookie, registration with a recommender,
 * password and phone changes, nickname, merchant application, member card, invitation, user info, file
 * upload, areas/streets/stores, weather and the banner list; city cards (binding, wallet status and
 * balance, transactions, loss report, applications), the pay code and its rides, messages, member
 * visits to merchants, living payments paid from the card, and car appointments. Every answer is the
 * envelope {code, message, returnValue}: "0000" success, "010006" not logged in (back to login), other
 * codes a failure with its message; card services answer with their own respCode inside. State lives
 * in memory.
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

    /** A city card: holder's id number, wallet and exclusive-account balances (fen), its trades. */
    public static final class Card {
        public String cardNo;
        public String paperNo;
        public String name;
        public String password = "123456";
        public long balance;
        public long exclusiveBalance;
        public boolean lost;
        public String sellDate;
        public final List<Map<String, Object>> trades = new ArrayList<>();
    }

    /** Cards by number. */
    public static final Map<String, Card> CARDS = new ConcurrentHashMap<>();
    /** Card applications by id number. */
    public static final Map<String, Map<String, Object>> APPLICATIONS = new ConcurrentHashMap<>();
    /** Messages per account phone, newest first. */
    private static final Map<String, List<Map<String, Object>>> MESSAGES = new ConcurrentHashMap<>();
    /** Pay-code rides per user id. */
    private static final Map<String, List<Map<String, Object>>> QR_ORDERS = new ConcurrentHashMap<>();
    /** Living-payment orders by id, and what each bill (service:user number) has been paid. */
    private static final Map<String, Map<String, Object>> PAY_ORDERS = new ConcurrentHashMap<>();
    private static final Map<String, Integer> PAID = new ConcurrentHashMap<>();
    /** Car appointments. */
    private static final List<Map<String, Object>> CAR_ORDERS = new java.util.concurrent.CopyOnWriteArrayList<>();

    private OldApi() {
    }

    /** A card the city's system holds (issued at a service point). */
    public static Card issueCard(String cardNo, String paperNo, String name, long balance) {
        Card card = new Card();
        card.cardNo = cardNo;
        card.paperNo = paperNo;
        card.name = name;
        card.balance = balance;
        card.sellDate = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
        CARDS.put(cardNo, card);
        return card;
    }

    /** A ride paid with the pay code: the fare leaves the card and the ride joins the user's list. */
    public static void payRide(Account account, String lineNo, String busNo, long fare) {
        Card card = CARDS.get(account.cityCardNo);
        card.balance -= fare;
        trade(card, "1", fare, lineNo + "路公交");
        Map<String, Object> ride = new LinkedHashMap<>();
        ride.put("lineNo", lineNo);
        ride.put("busNo", busNo);
        ride.put("money", String.format("%.2f", fare / 100.0));
        ride.put("qrCreateTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        QR_ORDERS.computeIfAbsent(account.id, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(0, ride);
    }

    private static void trade(Card card, String type, long money, String unit) {
        java.util.Date now = new java.util.Date();
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("type", type);
        t.put("tradeMoney", money);
        t.put("tradeUnit", unit);
        t.put("tradeDate", new java.text.SimpleDateFormat("yyyyMMdd").format(now));
        t.put("tradeTime", new java.text.SimpleDateFormat("HHmmss").format(now));
        card.trades.add(0, t);
    }

    private static void message(Account account, String title, String content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("UUID", "M" + IDS.incrementAndGet());
        m.put("title", title);
        m.put("content", content);
        m.put("submit_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        m.put("submit_user", "徐州市民卡");
        m.put("states", "0");
        MESSAGES.computeIfAbsent(account.username, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(0, m);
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
        route("order/bindingCard", auth(OldApi::bindCard));
        route("order/unBindingCard", auth(OldApi::unbindCard));
        route("order/queryElectronicWalletStatus", OldApi::walletStatus);
        route("order/queryElectronicWalletBalance", OldApi::walletBalance);
        route("order/queryElectronicWalletBalanceDetail", OldApi::walletDetail);
        route("order/queryExclusiveBalance", OldApi::exclusiveBalance);
        route("order/queryExclusiveBalanceDetail", OldApi::exclusiveDetail);
        route("order/queryReportLoss", OldApi::reportLoss);
        route("order/queryTransaction", OldApi::queryTransaction);
        route("order/queryApply", OldApi::queryApply);
        route("tools/simpleQrCode", OldApi::qrImage);
        StubServer.route(HOST, "/xzsmk/qrCodePay/getQrCode", auth(OldApi::payCode));
        StubServer.route(HOST, "/xzsmk/qrCodePay/getQrOrdersForPage", OldApi::qrOrders);
        route("getMsgList", auth(OldApi::messages));
        route("getMsgInfo", auth(OldApi::messageInfo));
        route("readMsg", auth(OldApi::readMessage));
        route("unReadMsgCount", auth(OldApi::unreadCount));
        route("toStoreLog/insertToStoreLog", auth(OldApi::storeVisit));
        route("payment/queryPayment", OldApi::queryPayment);
        route("payment/insertOrder", OldApi::payOrder);
        route("payment/Payment", OldApi::payment);
        route("itop/insertOrder", OldApi::carOrder);
        route("itop/getCarOrdersForPage", OldApi::carOrders);
        route("itop/cancelOrder", OldApi::cancelCarOrder);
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
        message(account, "欢迎使用徐州市民卡", "尊敬的" + nikeName + "，您的账号已注册成功。");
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

    // ---- city cards

    static JsonObject body(Request request) {
        String text = request.bodyText();
        return text.isEmpty() ? new JsonObject() : GSON.fromJson(text, JsonObject.class);
    }

    static String field(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    static Response sub(Map<String, Object> returnValue, String respCode, String respDesc) {
        returnValue.put("respCode", respCode);
        returnValue.put("respDesc", respDesc);
        return ok(returnValue);
    }

    static Response bindCard(Request request, Account account) {
        Card card = CARDS.get(str(request, "cityCodeNo"));
        if (card == null || !card.paperNo.equalsIgnoreCase(str(request, "paperNo"))) {
            return fail("020001", "卡号与证件号码不匹配");
        }
        if (card.lost) {
            return fail("020002", "该卡已挂失");
        }
        account.cityCardNo = card.cardNo;
        account.paperNo = card.paperNo;
        message(account, "市民卡绑定成功", "您已绑定市民卡" + card.cardNo + "。");
        return ok(null);
    }

    static Response unbindCard(Request request, Account account) {
        if (account.cityCardNo == null) {
            return fail("020003", "未绑定任何市民卡");
        }
        account.cityCardNo = null;
        account.paperNo = null;
        return ok(null);
    }

    static Response walletStatus(Request request) {
        Card card = CARDS.get(field(body(request), "cardNo"));
        Map<String, Object> r = new LinkedHashMap<>();
        if (card == null) {
            return sub(r, "9999", "卡号不存在");
        }
        r.put("sellDate", card.sellDate);
        return sub(r, "0000", card.lost ? "已挂失" : "正常");
    }

    static Response walletBalance(Request request) {
        Card card = CARDS.get(field(body(request), "cardNo"));
        if (card == null) {
            return fail("020004", "卡号不存在");
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("cardNo", card.cardNo);
        r.put("cardBalance", String.valueOf(card.balance));
        return ok(r);
    }

    static Response walletDetail(Request request) {
        JsonObject b = body(request);
        Card card = CARDS.get(field(b, "cardNo"));
        Map<String, Object> r = new LinkedHashMap<>();
        if (card == null) {
            return sub(r, "9999", "卡号不存在");
        }
        String type = field(b, "tradeType");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> t : card.trades) {
            if (type.isEmpty() || type.equals(t.get("type"))) {
                list.add(t);
            }
        }
        r.put("cardNo", card.cardNo);
        r.put("queryElectronicWalletBalanceDetailSubListResponse", list);
        return sub(r, "0000", "成功");
    }

    static Response exclusiveBalance(Request request) {
        Card card = CARDS.get(field(body(request), "cardNo"));
        Map<String, Object> r = new LinkedHashMap<>();
        if (card == null) {
            return sub(r, "9999", "卡号不存在");
        }
        r.put("cardNo", card.cardNo);
        r.put("acctBalance", String.valueOf(card.exclusiveBalance));
        return sub(r, "0000", "成功");
    }

    static Response exclusiveDetail(Request request) {
        Card card = CARDS.get(field(body(request), "cardNo"));
        Map<String, Object> r = new LinkedHashMap<>();
        if (card == null) {
            return sub(r, "9999", "卡号不存在");
        }
        r.put("cardNo", card.cardNo);
        r.put("queryExclusiveBalanceDetailSubListResponse", new ArrayList<>());
        return sub(r, "0000", "成功");
    }

    /** Loss report ("01", code XZSMKKASC0004) and its cancelling ("02", XZSMKKASC0005). */
    static Response reportLoss(Request request) {
        JsonObject b = body(request);
        String typeCode = field(b, "tradeTypeCode");
        String codeType = "01".equals(typeCode) ? "XZSMKKASC0004" : "XZSMKKASC0005";
        if (!takeCode(codeType, str(request, "phone"), str(request, "verificationCode"))) {
            return fail("010009", "验证码错误");
        }
        Map<String, Object> r = new LinkedHashMap<>();
        Card card = CARDS.get(field(b, "cardNo"));
        if (card == null || !card.paperNo.equalsIgnoreCase(field(b, "paperNo"))) {
            return sub(r, "3901", "卡号与证件号码不匹配");
        }
        card.lost = "01".equals(typeCode);
        return sub(r, "0000", card.lost ? "挂失成功" : "解挂成功");
    }

    /** Whether a holder may apply for a card: "3911" when no card or application is on record. */
    static Response queryTransaction(Request request) {
        String paperNo = field(body(request), "paperNo");
        Map<String, Object> r = new LinkedHashMap<>();
        for (Card card : CARDS.values()) {
            if (card.paperNo.equalsIgnoreCase(paperNo)) {
                return sub(r, "3912", "您已持有市民卡");
            }
        }
        return APPLICATIONS.containsKey(paperNo) ? sub(r, "3913", "您的申领正在办理中") : sub(r, "3911", "可申领");
    }

    static Response queryApply(Request request) {
        JsonObject b = body(request);
        if (!takeCode("XZSMKKASC0007", str(request, "phone"), str(request, "verificationCode"))) {
            return fail("010009", "验证码错误");
        }
        String paperNo = field(b, "paperNo");
        Map<String, Object> r = new LinkedHashMap<>();
        if (APPLICATIONS.containsKey(paperNo)) {
            return sub(r, "3913", "您的申领正在办理中");
        }
        String hall = field(b, "businessHall");
        APPLICATIONS.put(paperNo, GSON.fromJson(b, Map.class));
        STORE_RECEIVED.merge(hall, 1, Integer::sum);
        return sub(r, "0000", "申领成功");
    }

    // ---- pay code

    /** The QR picture of the content. */
    static Response qrImage(Request request) throws Exception {
        int size = Math.min(800, Math.max(100, Integer.parseInt(request.params().getOrDefault("size", "300"))));
        com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode(
                request.params().getOrDefault("content", ""), com.google.zxing.BarcodeFormat.QR_CODE, size, size);
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(size, size, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                image.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return new Response(200, "image/png", out.toByteArray());
    }

    /** Pay code content: the bound card and the minute it was made (a code lives 60 s on screen). */
    static Response payCode(Request request, Account account) {
        if (account.cityCardNo == null) {
            return fail("020003", "未绑定任何市民卡");
        }
        return ok("XZPAY" + account.cityCardNo + (System.currentTimeMillis() / 60000));
    }

    static Response qrOrders(Request request) {
        String userId = field(body(request), "userId");
        int page = Math.max(1, Integer.parseInt(request.params().getOrDefault("page", "1")));
        int rows = Math.max(1, Integer.parseInt(request.params().getOrDefault("rows", "10")));
        List<Map<String, Object>> all = QR_ORDERS.getOrDefault(userId, new ArrayList<>());
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("total", all.size());
        r.put("rows", all.subList(Math.min(all.size(), (page - 1) * rows), Math.min(all.size(), page * rows)));
        return ok(r);
    }

    // ---- messages

    static Response messages(Request request, Account account) {
        List<Map<String, Object>> all = MESSAGES.getOrDefault(account.username, new ArrayList<>());
        int page = Math.max(1, Integer.parseInt(request.params().getOrDefault("page", "1")));
        int size = Math.max(1, Integer.parseInt(request.params().getOrDefault("size", "10")));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))) {
            Map<String, Object> item = new LinkedHashMap<>(m);
            item.remove("content");
            item.put("totalCount", String.valueOf(all.size()));
            list.add(item);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", "0000");
        r.put("state", "1");
        r.put("msgList", list);
        return Response.json(GSON.toJson(r));
    }

    private static Map<String, Object> findMessage(Account account, String uuid) {
        for (Map<String, Object> m : MESSAGES.getOrDefault(account.username, new ArrayList<>())) {
            if (m.get("UUID").equals(uuid)) {
                return m;
            }
        }
        return null;
    }

    static Response messageInfo(Request request, Account account) {
        Map<String, Object> m = findMessage(account, str(request, "msgUUID"));
        if (m == null) {
            return fail("030001", "消息不存在");
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", "0000");
        r.put("state", "1");
        r.put("msgInfo", java.util.Collections.singletonList(m));
        return Response.json(GSON.toJson(r));
    }

    static Response readMessage(Request request, Account account) {
        Map<String, Object> m = findMessage(account, str(request, "msgUUID"));
        if (m == null) {
            return fail("030001", "消息不存在");
        }
        m.put("states", "1");
        return ok(null);
    }

    static Response unreadCount(Request request, Account account) {
        int n = 0;
        for (Map<String, Object> m : MESSAGES.getOrDefault(account.username, new ArrayList<>())) {
            if ("0".equals(m.get("states"))) {
                n++;
            }
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", "0000");
        r.put("state", "1");
        r.put("unReadMsgCount", n);
        return Response.json(GSON.toJson(r));
    }

    /** A merchant logs a member's visit: only merchants may, and only for members. */
    static Response storeVisit(Request request, Account merchant) {
        if (!"1".equals(merchant.userType)) {
            return fail("040001", "您还不是商家");
        }
        for (Account a : ACCOUNTS.values()) {
            if (a.id.equals(str(request, "toUserId"))) {
                return a.isMember ? ok(null) : fail("040002", "该用户不是惠民卡会员");
            }
        }
        return fail("040003", "用户不存在");
    }

    // ---- living payment

    /** The bill of a user number: the amount owed follows from the number, less what was paid. */
    static Response queryPayment(Request request) {
        String service = str(request, "servicetype");
        String userId = str(request, "userid");
        if (!userId.matches("\\d{6,}")) {
            return fail("050001", "用户编号不存在");
        }
        int owed = 1000 + Integer.parseInt(userId.substring(userId.length() - 4)) % 9000;
        int left = owed - PAID.getOrDefault(service + ":" + userId, 0);
        if (left <= 0) {
            return fail("050002", "该户号暂无欠费");
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("userid", userId);
        r.put("username", "户主" + userId.substring(userId.length() - 2));
        r.put("address", str(request, "area"));
        r.put("amount", left);
        r.put("encrytype", service);
        r.put("attach", str(request, "area"));
        r.put("orderid", "B" + userId);
        r.put("tradeid", "T" + IDS.incrementAndGet());
        r.put("resultmsg", str(request, "businesstype"));
        return ok(r);
    }

    static Response payOrder(Request request) {
        Map<String, Object> order = new LinkedHashMap<>();
        String id = String.valueOf(IDS.incrementAndGet());
        order.put("service", str(request, "servicetype"));
        order.put("userid", str(request, "userid"));
        order.put("amount", str(request, "amount"));
        PAY_ORDERS.put(id, order);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("orderId", id);
        return ok(r);
    }

    /** Pays an order from the city card (its password checked): the amount (fen) leaves the card. */
    static Response payment(Request request) {
        Card card = CARDS.get(str(request, "cardid"));
        Map<String, Object> order = PAY_ORDERS.get(str(request, "orderid"));
        if (order == null || order.containsKey("paid")) {
            return fail("050003", "订单不存在或已支付");
        }
        if (card == null || !card.password.equals(str(request, "pwd"))) {
            return fail("050004", "卡号或密码错误");
        }
        long fen = Long.parseLong((String) order.get("amount"));
        if (card.lost || card.balance < fen) {
            return fail("050005", card.lost ? "该卡已挂失" : "卡内余额不足");
        }
        card.balance -= fen;
        trade(card, "1", fen, "生活缴费");
        order.put("paid", true);
        PAID.merge(order.get("service") + ":" + order.get("userid"), (int) fen, Integer::sum);
        return ok(new LinkedHashMap<>());
    }

    // ---- car appointments

    static Response carOrder(Request request) {
        if (str(request, "startaddress").isEmpty() || str(request, "destination").isEmpty()) {
            return fail("060001", "请填写出发地和目的地");
        }
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", IDS.incrementAndGet());
        o.put("userId", str(request, "userId"));
        o.put("gotonAddress", str(request, "startaddress"));
        o.put("destination", str(request, "destination"));
        o.put("waitedCarTime", str(request, "waitedCarTime"));
        o.put("state", 1);
        CAR_ORDERS.add(0, o);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("state", 1);
        return ok(r);
    }

    static Response carOrders(Request request) {
        String userId = field(body(request), "userId");
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> o : CAR_ORDERS) {
            if (userId.equals(o.get("userId"))) {
                mine.add(o);
            }
        }
        int page = Math.max(1, Integer.parseInt(request.params().getOrDefault("page", "1")));
        int rows = Math.max(1, Integer.parseInt(request.params().getOrDefault("rows", "10")));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("rows", mine.subList(Math.min(mine.size(), (page - 1) * rows), Math.min(mine.size(), page * rows)));
        return ok(r);
    }

    static Response cancelCarOrder(Request request) {
        for (Map<String, Object> o : CAR_ORDERS) {
            if (String.valueOf(o.get("id")).equals(str(request, "orderId")) && o.get("userId").equals(str(request, "userId"))) {
                if (!Integer.valueOf(1).equals(o.get("state"))) {
                    return fail("060002", "订单不可取消");
                }
                o.put("state", 3);
                return ok(new LinkedHashMap<>());
            }
        }
        return fail("060003", "订单不存在");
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
