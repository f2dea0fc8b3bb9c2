/*
 * Stand-in for the city card part of the OLD app's backend (retrofitrxjava/HttpApi.java, "order/*"):
 * eligibility (queryTransaction), card application with an SMS code (queryApply), binding and unbinding
 * a card to the logged-in account (OldApi's sessions and accounts), the wallet's status, balance and
 * records, the exclusive (bus) account, and reporting a card lost / cancelling the report. An applied
 * card becomes bindable, a bound card has a wallet, a reported card is blocked until cancelled. Amounts
 * are in fen. State lives in memory.
 */
package com.valvito.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import com.valvito.stub.OldApi.Account;
import com.valvito.stub.StubServer.Request;
import com.valvito.stub.StubServer.Response;

public final class OldCardApi {
    private static final Gson GSON = new Gson();
    /** The exclusive (bus) account's type as the app asks for it. */
    private static final String EXCLUSIVE = "0001";

    /** One trade on a card: "1" consumption, "2" top-up; on the wallet or on the exclusive account. */
    public static final class Trade {
        String tradeType;
        String acctType;
        String date;
        String time;
        long money;
        String unit;
    }

    /** One city card. */
    public static final class Card {
        public String cardNo;
        public String paperNo;
        public String name;
        public String phone;
        public String sellDate;
        public boolean lost;
        public long balance;
        public long exclusiveBalance;
        public final List<Trade> trades = new CopyOnWriteArrayList<>();
    }

    /** Cards by card number. */
    public static final Map<String, Card> CARDS = new ConcurrentHashMap<>();
    private static final AtomicLong NUMBERS = new AtomicLong(320300001000L);

    private OldCardApi() {
    }

    public static void register() {
        route("order/queryTransaction", OldCardApi::queryTransaction);
        route("order/queryApply", OldCardApi::queryApply);
        route("order/bindingCard", OldCardApi::bindingCard);
        route("order/unBindingCard", OldCardApi::unBindingCard);
        route("order/queryElectronicWalletStatus", OldCardApi::walletStatus);
        route("order/queryElectronicWalletBalance", OldCardApi::walletBalance);
        route("order/queryElectronicWalletBalanceDetail", OldCardApi::walletDetail);
        route("order/queryExclusiveBalance", OldCardApi::exclusiveBalance);
        route("order/queryExclusiveBalanceDetail", OldCardApi::exclusiveDetail);
        route("order/queryReportLoss", OldCardApi::reportLoss);
    }

    private static void route(String path, OldApi.AccountHandler handler) {
        StubServer.route(OldApi.HOST, OldApi.APP + path, OldApi.auth(handler));
    }

    /** Adds a trade to a card and moves its balance: a top-up raises it, a consumption lowers it. */
    public static Card trade(String cardNo, String tradeType, String acctType, long money, String unit, Date when) {
        Card card = CARDS.get(cardNo);
        Trade t = new Trade();
        t.tradeType = tradeType;
        t.acctType = acctType;
        t.date = new SimpleDateFormat("yyyyMMdd").format(when);
        t.time = new SimpleDateFormat("HHmmss").format(when);
        t.money = money;
        t.unit = unit;
        long signed = "2".equals(tradeType) ? money : -money;
        if (EXCLUSIVE.equals(acctType)) {
            card.exclusiveBalance += signed;
        } else {
            card.balance += signed;
        }
        card.trades.add(t);
        return card;
    }

    private static JsonObject body(Request request) {
        String text = new String(request.body, java.nio.charset.StandardCharsets.UTF_8);
        JsonObject o = text.isEmpty() ? null : GSON.fromJson(text, JsonObject.class);
        return o == null ? new JsonObject() : o;
    }

    private static String field(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString().trim() : "";
    }

    private static Card byPaperNo(String paperNo) {
        for (Card card : CARDS.values()) {
            if (card.paperNo.equalsIgnoreCase(paperNo)) {
                return card;
            }
        }
        return null;
    }

    private static Map<String, Object> resp(String code, String desc) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("respCode", code);
        m.put("respDesc", desc);
        return m;
    }

    /** The card bound to the account, when it is the one asked for. */
    private static Card boundCard(Account account, String cardNo) {
        return cardNo.equals(account.cityCardNo) ? CARDS.get(cardNo) : null;
    }

    // ---- application

    /** Eligibility: "3911" when the id card has no city card yet. */
    static Response queryTransaction(Request request, Account account) {
        String paperNo = field(body(request), "paperNo");
        if (!paperNo.matches("\\d{17}[\\dXx]")) {
            return OldApi.ok(resp("3913", "证件号码不正确"));
        }
        return OldApi.ok(byPaperNo(paperNo) == null ? resp("3911", "可申领") : resp("3912", "该证件已申领市民卡"));
    }

    /** Issues a card for the id card; the SMS code (type XZSMKKASC0007) goes with the phone. */
    static Response queryApply(Request request, Account account) {
        JsonObject apply = body(request);
        String paperNo = field(apply, "paperNo");
        String phone = OldApi.str(request, "phone");
        if (!paperNo.matches("\\d{17}[\\dXx]") || field(apply, "name").isEmpty()) {
            return OldApi.ok(resp("3913", "证件号码或姓名不正确"));
        }
        if (byPaperNo(paperNo) != null) {
            return OldApi.ok(resp("3912", "该证件已申领市民卡"));
        }
        if (!OldApi.takeCode("XZSMKKASC0007", phone, OldApi.str(request, "verificationCode"))) {
            return OldApi.ok(resp("3914", "验证码错误"));
        }
        String hall = field(apply, "businessHall");
        if (!hall.isEmpty()) {
            OldApi.STORE_RECEIVED.merge(hall, 1, Integer::sum);
        }
        Card card = new Card();
        card.cardNo = String.valueOf(NUMBERS.incrementAndGet());
        card.paperNo = paperNo;
        card.name = field(apply, "name");
        card.phone = field(apply, "telephone");
        card.sellDate = new SimpleDateFormat("yyyyMMdd").format(new Date());
        CARDS.put(card.cardNo, card);
        System.out.println("[stub] city card " + card.cardNo + " issued to " + paperNo);
        return OldApi.ok(resp("0000", "申领成功"));
    }

    // ---- binding

    static Response bindingCard(Request request, Account account) {
        Card card = CARDS.get(OldApi.str(request, "cityCodeNo"));
        if (card == null || !card.paperNo.equalsIgnoreCase(OldApi.str(request, "paperNo"))) {
            return OldApi.fail("010020", "卡号与证件号码不匹配");
        }
        if (card.lost) {
            return OldApi.fail("010021", "该卡已挂失，请先解挂");
        }
        for (Account other : OldApi.ACCOUNTS.values()) {
            if (other != account && card.cardNo.equals(other.cityCardNo)) {
                return OldApi.fail("010022", "该卡已被其他账户绑定");
            }
        }
        account.cityCardNo = card.cardNo;
        account.paperNo = card.paperNo;
        return OldApi.ok(null);
    }

    static Response unBindingCard(Request request, Account account) {
        if (account.cityCardNo == null) {
            return OldApi.fail("010023", "未绑定市民卡");
        }
        account.cityCardNo = null;
        return OldApi.ok(null);
    }

    // ---- wallet

    /** "0000" in use, "0003" reported lost, with the card's sell date. */
    static Response walletStatus(Request request, Account account) {
        Card card = boundCard(account, field(body(request), "cardNo"));
        if (card == null) {
            return OldApi.ok(resp("0001", "未绑定该卡"));
        }
        Map<String, Object> m = card.lost ? resp("0003", "已挂失") : resp("0000", "正常");
        m.put("sellDate", card.sellDate);
        return OldApi.ok(m);
    }

    static Response walletBalance(Request request, Account account) {
        Card card = boundCard(account, field(body(request), "cardNo"));
        if (card == null) {
            return OldApi.fail("010024", "未绑定该卡");
        }
        if (card.lost) {
            return OldApi.fail("010021", "该卡已挂失");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cardNo", card.cardNo);
        m.put("cardBalance", String.valueOf(card.balance));
        return OldApi.ok(m);
    }

    static Response walletDetail(Request request, Account account) {
        return detail(body(request), account, "", "queryElectronicWalletBalanceDetailSubListResponse", "电子钱包");
    }

    static Response exclusiveBalance(Request request, Account account) {
        JsonObject q = body(request);
        Card card = boundCard(account, field(q, "cardNo"));
        if (card == null) {
            return OldApi.fail("010024", "未绑定该卡");
        }
        if (card.lost) {
            return OldApi.fail("010021", "该卡已挂失");
        }
        Map<String, Object> m = resp("0000", "成功");
        m.put("cardNo", card.cardNo);
        m.put("acctBalance", String.valueOf(card.exclusiveBalance));
        m.put("acctTypeName", "公交专营账户");
        return OldApi.ok(m);
    }

    static Response exclusiveDetail(Request request, Account account) {
        JsonObject q = body(request);
        return detail(q, account, EXCLUSIVE, "queryExclusiveBalanceDetailSubListResponse", "公交专营账户");
    }

    /** The card's trades of one account and trade type between beginDate and endDate, newest first, at most recordCount. */
    private static Response detail(JsonObject q, Account account, String acctType, String listName, String acctTypeName) {
        Card card = boundCard(account, field(q, "cardNo"));
        if (card == null) {
            return OldApi.fail("010024", "未绑定该卡");
        }
        if (card.lost) {
            return OldApi.fail("010021", "该卡已挂失");
        }
        String begin = field(q, "beginDate");
        String end = field(q, "endDate");
        String count = field(q, "recordCount");
        int max = count.matches("\\d+") ? Integer.parseInt(count) : Integer.MAX_VALUE;
        List<Map<String, Object>> list = new ArrayList<>();
        List<Trade> trades = new ArrayList<>(card.trades);
        trades.sort((a, b) -> (b.date + b.time).compareTo(a.date + a.time));
        for (Trade t : trades) {
            boolean inRange = (begin.isEmpty() || t.date.compareTo(begin) >= 0) && (end.isEmpty() || t.date.compareTo(end) <= 0);
            if (list.size() < max && inRange && t.tradeType.equals(field(q, "tradeType"))
                    && (EXCLUSIVE.equals(acctType) == EXCLUSIVE.equals(t.acctType))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("tradeDate", t.date);
                item.put("tradeTime", t.time);
                item.put("tradeMoney", t.money);
                item.put("tradeUnit", t.unit);
                item.put("type", "1");
                item.put("showDataTime", t.date.substring(0, 4) + "-" + t.date.substring(4, 6) + "-" + t.date.substring(6)
                        + " " + t.time.substring(0, 2) + ":" + t.time.substring(2, 4));
                list.add(item);
            }
        }
        Map<String, Object> m = resp("0000", "成功");
        m.put("cardNo", card.cardNo);
        m.put("acctTypeName", acctTypeName);
        m.put(listName, list);
        return OldApi.ok(m);
    }

    // ---- loss

    /** "01" reports the card lost, "02" cancels the report; the id card must be the card's, the code the phone's. */
    static Response reportLoss(Request request, Account account) {
        JsonObject q = body(request);
        String type = field(q, "tradeTypeCode");
        Card card = CARDS.get(field(q, "cardNo"));
        if (card == null || !card.paperNo.equalsIgnoreCase(field(q, "paperNo"))) {
            return OldApi.fail("010020", "卡号与证件号码不匹配");
        }
        String codeType = "01".equals(type) ? "XZSMKKASC0004" : "02".equals(type) ? "XZSMKKASC0005" : null;
        if (codeType == null) {
            return OldApi.fail("010025", "业务类型不正确");
        }
        if (!OldApi.takeCode(codeType, OldApi.str(request, "phone"), OldApi.str(request, "verificationCode"))) {
            return OldApi.fail("010009", "验证码错误");
        }
        if (card.lost == "01".equals(type)) {
            return OldApi.fail("010026", card.lost ? "该卡已挂失" : "该卡未挂失");
        }
        card.lost = "01".equals(type);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("respCode", "0000");
        return OldApi.ok(m);
    }
}
