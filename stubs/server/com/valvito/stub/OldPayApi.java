/*
 * Stand-in for the pay side of the OLD app's backend (retrofitrxjava/HttpApi.java on Constant.BASE_URL):
 * the pay code (a one-time QR content per request, drawn as a QR picture by tools/simpleQrCode; a bus
 * reader that scans a live code makes a ride order for its owner), the member code check of a merchant
 * scan, living-fee bills per fee kind, company and user number (an order for the bill, paid with the city
 * card and its password, clears it; a card of OldCardApi's card centre pays from its wallet), the system
 * messages with a read flag per account, and car appointments that the user can cancel while they are
 * being dispatched. It reuses OldApi's accounts and sessions and its envelope {code, message,
 * returnValue}. State lives in memory.
 */
package com.valvito.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import com.valvito.stub.OldApi.Account;
import com.valvito.stub.StubServer.Request;
import com.valvito.stub.StubServer.Response;

public final class OldPayApi {
    private static final Gson GSON = new Gson();
    private static final AtomicInteger IDS = new AtomicInteger(5000);

    /** Live pay codes: content -> owner's phone; each new code replaces the owner's last one. */
    public static final Map<String, String> PAY_CODES = new ConcurrentHashMap<>();
    /** Ride orders paid with the pay code, by phone, newest last. */
    public static final Map<String, List<Map<String, String>>> QR_ORDERS = new ConcurrentHashMap<>();
    /** Members whose code a merchant scanned: "merchant phone -> member id". */
    public static final List<String> STORE_LOG = new CopyOnWriteArrayList<>();

    /** One living-fee account: what is owed (fen) and the bill that stands for it. */
    public static final class Bill {
        public String userid;
        public String username;
        public int owed;
        public String billId;
    }

    /** Bills by "fee kind/company/user number". */
    public static final Map<String, Bill> BILLS = new ConcurrentHashMap<>();
    /** Orders for a bill: order id -> {bill key, bill id, amount, paid}. */
    public static final Map<String, Map<String, String>> PAY_ORDERS = new ConcurrentHashMap<>();
    /** City card service passwords set apart from the default (the last six of the holder's id number). */
    public static final Map<String, String> CARD_PASSWORDS = new ConcurrentHashMap<>();

    /** One system message. */
    public static final class Message {
        public String uuid;
        public String title;
        public String content;
        public String submitUser;
        public String submitTime;
    }

    /** Messages, newest last, and who has read which. */
    public static final List<Message> MESSAGES = new CopyOnWriteArrayList<>();
    public static final Map<String, Set<String>> READ = new ConcurrentHashMap<>();

    /** Car appointments: state 0 dispatching, 1 dispatched, 2 cancelled, 3 no car, 4 done. */
    public static final Map<Integer, Map<String, Object>> CAR_ORDERS = new ConcurrentHashMap<>();

    private OldPayApi() {
    }

    public static void register() {
        StubServer.route(OldApi.HOST, "/xzsmk/qrCodePay/getQrCode", OldApi.auth(OldPayApi::qrCode));
        StubServer.route(OldApi.HOST, "/xzsmk/qrCodePay/getQrOrdersForPage", OldApi.auth(OldPayApi::qrOrders));
        route("tools/simpleQrCode", OldPayApi::qrPicture);
        route("toStoreLog/insertToStoreLog", OldApi.auth(OldPayApi::storeLog));
        route("payment/queryPayment", OldApi.auth(OldPayApi::queryPayment));
        route("payment/insertOrder", OldApi.auth(OldPayApi::insertPayOrder));
        route("payment/Payment", OldApi.auth(OldPayApi::payment));
        route("getMsgList", OldPayApi::messages);
        route("getMsgInfo", OldPayApi::messageInfo);
        route("readMsg", OldPayApi::readMessage);
        route("unReadMsgCount", OldPayApi::unread);
        route("itop/insertOrder", OldApi.auth(OldPayApi::insertCarOrder));
        route("itop/getCarOrdersForPage", OldApi.auth(OldPayApi::carOrders));
        route("itop/cancelOrder", OldApi.auth(OldPayApi::cancelCarOrder));
        // the mall's goods picture
        StubServer.route("avatar.example", "/avatar.jpg", OldApi::bannerImage);
        send("系统通知", "徐州市民卡客服中心", "市民卡线上服务已开通，可在首页办理缴费、预约用车等业务。");
    }

    private static void route(String path, StubServer.Handler handler) {
        StubServer.route(OldApi.HOST, OldApi.APP + path, handler);
    }

    private static JsonObject body(Request request) {
        JsonObject o = request.body.length == 0 ? null : GSON.fromJson(request.bodyText(), JsonObject.class);
        return o == null ? new JsonObject() : o;
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /** Rows of one page (1-based) of a list. */
    private static <T> List<T> page(List<T> all, Request request) {
        int page = Math.max(1, Integer.parseInt(OldApi.str(request, "page")));
        int rows = Math.max(1, Integer.parseInt(OldApi.str(request, "rows")));
        int from = Math.min(all.size(), (page - 1) * rows);
        return all.subList(from, Math.min(all.size(), from + rows));
    }

    // ---- pay code

    static Response qrCode(Request request, Account account) {
        if (account.cityCardNo == null) {
            return OldApi.fail("020001", "请先绑定市民卡");
        }
        PAY_CODES.values().removeIf(account.username::equals);
        String content = "XZPAY" + account.cityCardNo + String.format("%08d", IDS.incrementAndGet());
        PAY_CODES.put(content, account.username);
        return OldApi.ok(content);
    }

    /** A reader on a bus scans a pay code: a live code becomes a ride order of its owner and dies. */
    public static Map<String, String> ride(String content, String lineNo, String busNo, String money) {
        String phone = PAY_CODES.remove(content);
        if (phone == null) {
            return null;
        }
        Map<String, String> order = new LinkedHashMap<>();
        order.put("lineNo", lineNo);
        order.put("busNo", busNo);
        order.put("money", money);
        order.put("qrCreateTime", now("yyyy-MM-dd HH:mm:ss"));
        QR_ORDERS.computeIfAbsent(phone, p -> new CopyOnWriteArrayList<>()).add(order);
        return order;
    }

    static Response qrOrders(Request request, Account account) {
        JsonObject req = body(request);
        String userId = req.has("userId") ? req.get("userId").getAsString() : "";
        if (!account.username.equals(userId)) {
            return OldApi.fail("020002", "无权查看该用户的订单");
        }
        List<Map<String, String>> newestFirst = new ArrayList<>(QR_ORDERS.getOrDefault(userId, new ArrayList<>()));
        java.util.Collections.reverse(newestFirst);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("total", newestFirst.size());
        page.put("rows", page(newestFirst, request));
        return OldApi.ok(page);
    }

    /** The QR picture of a content (size in pixels). */
    static Response qrPicture(Request request) throws Exception {
        String content = OldApi.str(request, "content");
        if (content.isEmpty()) {
            return Response.text(400, "content is empty");
        }
        return new Response(200, "image/png", Base64.getDecoder().decode(NewApi.qrBase64(content)));
    }

    /** A merchant scans a member's code: a member is logged as visiting the merchant's store. */
    static Response storeLog(Request request, Account merchant) {
        String id = OldApi.str(request, "toUserId");
        for (Account a : OldApi.ACCOUNTS.values()) {
            if (id.equals(a.id) && a.isMember) {
                STORE_LOG.add(merchant.username + " -> " + id);
                return OldApi.ok(null);
            }
        }
        return OldApi.fail("020003", "该用户不是会员");
    }

    // ---- living payment

    /** The bill of a user number at a company; a well-formed number has an account, its owing drawn from it. */
    static Bill bill(String kind, String company, String userid) {
        if (!userid.matches("\\d{6,12}")) {
            return null;
        }
        return BILLS.computeIfAbsent(kind + "/" + company + "/" + userid, key -> {
            Bill b = new Bill();
            b.userid = userid;
            b.username = "户主" + userid.substring(userid.length() - 4);
            b.owed = 1000 + Math.floorMod(key.hashCode(), 20000);
            b.billId = "B" + IDS.incrementAndGet();
            return b;
        });
    }

    static Response queryPayment(Request request, Account account) {
        String kind = OldApi.str(request, "servicetype");
        Bill b = bill(kind, OldApi.str(request, "area"), OldApi.str(request, "userid"));
        if (b == null) {
            return OldApi.fail("030001", "用户号不存在");
        }
        // prepaid fees ("0004") may be paid ahead; the others need something owed
        if (b.owed == 0 && !"0004".equals(OldApi.str(request, "businesstype"))) {
            return OldApi.fail("030002", "该用户号暂无欠费");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userid", b.userid);
        m.put("username", b.username);
        m.put("amount", b.owed);
        m.put("orderid", b.billId);
        m.put("tradeid", kind + b.billId);
        return OldApi.ok(m);
    }

    static Response insertPayOrder(Request request, Account account) {
        String kind = OldApi.str(request, "servicetype");
        String company = OldApi.str(request, "area");
        Bill b = bill(kind, company, OldApi.str(request, "userid"));
        if (b == null || !b.billId.equals(OldApi.str(request, "payorderid"))) {
            return OldApi.fail("030003", "账单已变更，请重新查询");
        }
        int amount;
        try {
            amount = Integer.parseInt(OldApi.str(request, "amount"));
        } catch (NumberFormatException e) {
            return OldApi.fail("030004", "缴费金额不正确");
        }
        if (amount <= 0 || amount < b.owed) {
            return OldApi.fail("030004", "缴费金额不正确");
        }
        String orderId = "P" + IDS.incrementAndGet();
        Map<String, String> order = new LinkedHashMap<>();
        order.put("bill", kind + "/" + company + "/" + b.userid);
        order.put("billId", b.billId);
        order.put("amount", String.valueOf(amount));
        order.put("owner", account.username);
        PAY_ORDERS.put(orderId, order);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orderId", orderId);
        return OldApi.ok(m);
    }

    /** Pays an order with a city card and its service password; the bill is cleared by the amount. */
    static Response payment(Request request, Account account) {
        Map<String, String> order = PAY_ORDERS.get(OldApi.str(request, "orderid"));
        if (order == null || !account.username.equals(order.get("owner"))) {
            return OldApi.fail("030005", "订单不存在");
        }
        if (order.containsKey("paid")) {
            return OldApi.fail("030006", "订单已支付");
        }
        String card = OldApi.str(request, "cardid");
        Account holder = null;
        for (Account a : OldApi.ACCOUNTS.values()) {
            if (card.equals(a.cityCardNo)) {
                holder = a;
            }
        }
        if (holder == null) {
            return OldApi.fail("030007", "市民卡卡号不存在");
        }
        String password = CARD_PASSWORDS.getOrDefault(card,
                holder.paperNo == null || holder.paperNo.length() < 6 ? "" : holder.paperNo.substring(holder.paperNo.length() - 6));
        if (password.isEmpty() || !password.equalsIgnoreCase(OldApi.str(request, "pwd"))) {
            return OldApi.fail("030008", "市民卡密码错误");
        }
        Bill b = BILLS.get(order.get("bill"));
        if (!b.billId.equals(order.get("billId"))) {
            return OldApi.fail("030003", "账单已变更，请重新查询");
        }
        // a card of the card centre (OldCardApi) pays from its wallet, which records the consumption
        OldCardApi.Card wallet = OldCardApi.CARDS.get(card);
        int amount = Integer.parseInt(order.get("amount"));
        if (wallet != null && wallet.lost) {
            return OldApi.fail("030009", "该卡已挂失");
        }
        if (wallet != null && wallet.balance < amount) {
            return OldApi.fail("030010", "市民卡余额不足");
        }
        if (wallet != null) {
            OldCardApi.trade(card, "1", "", amount, "生活缴费", new Date());
        }
        b.owed = Math.max(0, b.owed - amount);
        b.billId = "B" + IDS.incrementAndGet();
        order.put("paid", now("yyyyMMddHHmmss"));
        order.put("card", card);
        return OldApi.ok(new LinkedHashMap<>());
    }

    // ---- messages (replies carry state "-1" without a session, as the presenters read it)

    /** Sends a system message to every account. */
    public static Message send(String title, String sender, String content) {
        Message m = new Message();
        m.uuid = "M" + IDS.incrementAndGet();
        m.title = title;
        m.submitUser = sender;
        m.content = content;
        m.submitTime = now("yyyy-MM-dd HH:mm");
        MESSAGES.add(m);
        return m;
    }

    private static Response unlogged() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", "010006");
        m.put("message", "登录已失效，请重新登录");
        m.put("state", "-1");
        return Response.json(GSON.toJson(m));
    }

    private static Response reply(String name, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", "0000");
        m.put("message", "成功");
        m.put(name, value);
        return Response.json(GSON.toJson(m));
    }

    private static Set<String> read(Account account) {
        return READ.computeIfAbsent(account.username, u -> ConcurrentHashMap.newKeySet());
    }

    static Response messages(Request request) {
        Account account = OldApi.account(request);
        if (account == null) {
            return unlogged();
        }
        List<Message> newestFirst = new ArrayList<>(MESSAGES);
        java.util.Collections.reverse(newestFirst);
        int page = Math.max(1, Integer.parseInt(OldApi.str(request, "page")));
        int size = Math.max(1, Integer.parseInt(OldApi.str(request, "size")));
        List<Map<String, String>> list = new ArrayList<>();
        for (Message m : newestFirst.subList(Math.min(newestFirst.size(), (page - 1) * size), Math.min(newestFirst.size(), page * size))) {
            Map<String, String> e = new LinkedHashMap<>();
            e.put("UUID", m.uuid);
            e.put("title", m.title);
            e.put("submit_time", m.submitTime);
            e.put("submit_user", m.submitUser);
            e.put("states", read(account).contains(m.uuid) ? "1" : "0");
            e.put("totalCount", String.valueOf(MESSAGES.size()));
            list.add(e);
        }
        return reply("msgList", list);
    }

    private static Message message(Request request) {
        String uuid = OldApi.str(request, "msgUUID");
        for (Message m : MESSAGES) {
            if (m.uuid.equals(uuid)) {
                return m;
            }
        }
        return null;
    }

    static Response messageInfo(Request request) {
        if (OldApi.account(request) == null) {
            return unlogged();
        }
        Message m = message(request);
        List<Map<String, String>> info = new ArrayList<>();
        if (m != null) {
            Map<String, String> e = new LinkedHashMap<>();
            e.put("title", m.title);
            e.put("submit_time", m.submitTime);
            e.put("submit_user", m.submitUser);
            e.put("content", m.content);
            info.add(e);
        }
        return reply("msgInfo", info);
    }

    static Response readMessage(Request request) {
        Account account = OldApi.account(request);
        if (account == null) {
            return unlogged();
        }
        Message m = message(request);
        if (m == null) {
            return OldApi.fail("040001", "消息不存在");
        }
        read(account).add(m.uuid);
        return OldApi.ok(null);
    }

    static Response unread(Request request) {
        Account account = OldApi.account(request);
        if (account == null) {
            return unlogged();
        }
        int count = 0;
        for (Message m : MESSAGES) {
            count += read(account).contains(m.uuid) ? 0 : 1;
        }
        return reply("unReadMsgCount", count);
    }

    // ---- car appointment

    static Response insertCarOrder(Request request, Account account) {
        Map<String, Object> result = new LinkedHashMap<>();
        String time = OldApi.str(request, "waitedCarTime");
        boolean valid = account.id.equals(OldApi.str(request, "userId"))
                && !OldApi.str(request, "startaddress").isEmpty() && !OldApi.str(request, "destination").isEmpty()
                && OldApi.str(request, "phone").matches("1\\d{10}")
                && time.matches("\\d{14}") && time.compareTo(now("yyyyMMddHHmmss")) > 0;
        // a booking that can't be taken (not the user's, incomplete or in the past) answers state 0
        result.put("state", valid ? 1 : 0);
        if (valid) {
            int id = IDS.incrementAndGet();
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("id", id);
            order.put("state", 0);
            order.put("userId", account.id);
            order.put("gotonAddress", OldApi.str(request, "startaddress"));
            order.put("destination", OldApi.str(request, "destination"));
            order.put("custLongitude", OldApi.str(request, "custLongitude"));
            order.put("custLatitude", OldApi.str(request, "custLatitude"));
            order.put("phone", OldApi.str(request, "phone"));
            order.put("waitedCarTime", time);
            CAR_ORDERS.put(id, order);
        }
        return OldApi.ok(result);
    }

    static Response carOrders(Request request, Account account) {
        JsonObject req = body(request);
        String userId = req.has("userId") ? req.get("userId").getAsString() : "";
        if (!account.id.equals(userId)) {
            return OldApi.fail("050001", "无权查看该用户的订单");
        }
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> order : CAR_ORDERS.values()) {
            if (userId.equals(order.get("userId"))) {
                mine.add(order);
            }
        }
        mine.sort((a, b) -> (Integer) b.get("id") - (Integer) a.get("id"));
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("total", mine.size());
        page.put("rows", page(mine, request));
        return OldApi.ok(page);
    }

    static Response cancelCarOrder(Request request, Account account) {
        Map<String, Object> order;
        try {
            order = CAR_ORDERS.get(Integer.parseInt(OldApi.str(request, "orderId")));
        } catch (NumberFormatException e) {
            order = null;
        }
        if (order == null || !account.id.equals(order.get("userId")) || !account.id.equals(OldApi.str(request, "userId"))) {
            return OldApi.fail("050002", "订单不存在");
        }
        if (!Integer.valueOf(0).equals(order.get("state"))) {
            return OldApi.fail("050003", "订单已调派，不能取消");
        }
        order.put("state", 2);
        return OldApi.ok(new LinkedHashMap<>());
    }
}
