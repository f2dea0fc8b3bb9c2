/*
 * Stand-in for the transit-card open platform and its TSM (open.jsykt.example): app configuration, supported
 * cards, third-party login, orders, Bluetooth-card binding, and the APDU scripts that issue a card onto a
 * secure element or load an order's amount onto it. Every request is a JSON body {appId, spId, token,
 * timestamp, data, signMsg}; signMsg is checked the way the app computes it (EncryptionTool). Answers are
 * {responseCode "0000", responseDesc, data}. State is kept in memory.
 */
package com.valvito.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Every route runs through call, which rebuilds appId, spId, token, timestamp and the
 * re-serialised data in key order, rejects an unregistered appId (0004), compares the uppercase
 * SHA-256 hex of the non-empty fields joined as key=value with & against signMsg (0002) and, where
 * a token is required, looks up the user that thirdLogin stored (0001). Route bodies get the data
 * fields as strings and report refusals as ApiError, which becomes responseCode and responseDesc.
 * Orders exist only through placeOrder. applyIssueScript moves an order from 201, 202 or 204 to
 * 900 or 301 and records the card number that applyLoadScript then requires before moving 301, 302
 * or 304 to 900.
 */
public final class JsyktApi {
    static final String HOST = "open.jsykt.example";
    private static final String AID = "A000000632010105";
    private static final Gson GSON = new Gson();
    /** Registered applications: appId -> service provider id. */
    private static final Map<String, String> APPS = new ConcurrentHashMap<>();
    /** Cities whose cards the platform issues: city code -> {name, issuer id}. */
    private static final Map<String, String[]> CITIES = new LinkedHashMap<>();
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>(); // token -> user (auth code)
    private static final Map<String, Map<String, String>> ORDERS = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, String>> BOUND_CARDS = new ConcurrentHashMap<>(); // user -> card
    private static final Map<String, String> CARD_SEIDS = new ConcurrentHashMap<>(); // card number -> seid
    private static final AtomicLong SEQ = new AtomicLong();

    static {
        APPS.put("YOUR_JSYKT_APP_ID", "SP0001");
        CITIES.put("320300", new String[]{"徐州", "3203000000000000"});
        CITIES.put("320100", new String[]{"南京", "3201000000000000"});
    }

    private JsyktApi() {
    }

    static void register() {
        StubServer.route(HOST, "/app/readCardList", r -> call(r, false, (appId, user, data) -> {
            List<Map<String, String>> list = new ArrayList<>();
            for (Map.Entry<String, String[]> c : CITIES.entrySet()) {
                list.add(map("issuerId", c.getValue()[1], "aid", AID, "cityCode", c.getKey(), "cityName", c.getValue()[0]));
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("cardList", list);
            return result;
        }));
        StubServer.route(HOST, "/app/getAppletAid", r -> call(r, false, (appId, user, data) -> {
            List<Map<String, String>> cities = new ArrayList<>();
            for (Map.Entry<String, String[]> c : CITIES.entrySet()) {
                cities.add(map("cityCode", c.getKey(), "cityName", c.getValue()[0], "issuerId", c.getValue()[1]));
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("spid", APPS.get(appId));
            result.put("h5Url", "https://" + HOST + "/h5/index.html");
            result.put("cityInfoList", cities);
            return result;
        }));
        StubServer.route(HOST, "/app/thirdLogin", r -> call(r, false, (appId, user, data) -> {
            String authCode = data.get("authCode");
            if (authCode == null || authCode.isEmpty()) {
                throw new ApiError("0003", "授权码无效");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            TOKENS.put(token, authCode);
            return map("token", token);
        }));
        StubServer.route(HOST, "/app/queryOrderDetail", r -> call(r, true, (appId, user, data) -> {
            Map<String, String> order = order(user, data.get("mainOrderId"));
            Map<String, String> result = new LinkedHashMap<>(order);
            result.remove("user");
            result.remove("amount");
            return result;
        }));
        StubServer.route(HOST, "/app/bindBluetoothCard", r -> call(r, true, (appId, user, data) -> {
            if (isEmpty(data.get("bluetoothName")) || isEmpty(data.get("mac")) || isEmpty(data.get("cardNumber"))) {
                throw new ApiError("1101", "蓝牙卡信息不完整");
            }
            Map<String, String> card = map("bluetoothName", data.get("bluetoothName"), "mac", data.get("mac"),
                    "cardNumber", data.get("cardNumber"), "productType", data.get("productType"),
                    "seId", CARD_SEIDS.get(data.get("cardNumber")));
            BOUND_CARDS.put(user, card);
            return null;
        }));
        StubServer.route(HOST, "/app/unbindBluetoothCard", r -> call(r, true, (appId, user, data) -> {
            Map<String, String> card = BOUND_CARDS.get(user);
            if (card == null || !card.get("cardNumber").equals(data.get("cardNumber"))) {
                throw new ApiError("1102", "未绑定该蓝牙卡");
            }
            BOUND_CARDS.remove(user);
            return null;
        }));
        StubServer.route(HOST, "/app/queryBindedBluetoothCard", r -> call(r, true, (appId, user, data) -> BOUND_CARDS.get(user)));
        StubServer.route(HOST, "/tsm/applyIssueScript", r -> call(r, true, (appId, user, data) -> {
            Map<String, String> order = order(user, data.get("mainOrderId"));
            String biz = order.get("orderBizType");
            if (!("0".equals(biz) || "2".equals(biz)) || !order.get("appStatus").matches("201|202|204")) {
                throw new ApiError("1001", "订单状态不支持开卡");
            }
            String cardNo = "3103" + String.format("%015d", SEQ.incrementAndGet());
            String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
            String expiry = (Integer.parseInt(today.substring(0, 4)) + 10) + today.substring(4);
            String file15 = CITIES.get(order.get("cityCode"))[1] + "0101" + "0" + cardNo + today + expiry;
            CARD_SEIDS.put(cardNo, data.get("seid"));
            order.put("cardNo", cardNo);
            setStatus(order, "0".equals(biz) ? "900" : "301");
            return script("80E60C0008" + AID, "00A4040008" + AID, "00D695001C" + file15);
        }));
        StubServer.route(HOST, "/tsm/applyLoadScript", r -> call(r, true, (appId, user, data) -> {
            Map<String, String> order = order(user, data.get("mainOrderId"));
            if ("0".equals(order.get("orderBizType")) || !order.get("appStatus").matches("301|302|304")) {
                throw new ApiError("1002", "订单状态不支持充值");
            }
            if (!order.get("cardNo").equals(data.get("cardNumber"))) {
                throw new ApiError("1003", "卡号与订单不符");
            }
            setStatus(order, "900");
            String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            long amount = Long.parseLong(order.get("amount"));
            return script("00A4040008" + AID, "805000020B01" + String.format("%08X", amount) + "000000000001" + "10",
                    "805200000B" + now + "00000000" + "04");
        }));
    }

    /**
     * An order as the H5 page places it for the user holding the token: business type 0 issue, 1 recharge
     * (of card cardNo), 2 issue and recharge; amount in cents. Returns the main order id.
     */
    public static String placeOrder(String token, String bizType, String productType, String cityCode, long amount, String cardNo) {
        String id = "JS" + System.currentTimeMillis() + SEQ.incrementAndGet();
        Map<String, String> order = map("mainOrderId", id, "orderBizType", bizType, "productType", productType,
                "cityCode", cityCode, "cardNo", cardNo, "amount", String.valueOf(amount), "user", TOKENS.get(token));
        setStatus(order, "1".equals(bizType) ? "301" : "201");
        ORDERS.put(id, order);
        return id;
    }

    private static void setStatus(Map<String, String> order, String status) {
        order.put("appStatus", status);
        order.put("displayStatus", status.startsWith("2") ? "待开卡" : status.startsWith("3") ? "待充值" : "已完成");
    }

    private static Map<String, String> order(String user, String id) {
        Map<String, String> order = id == null ? null : ORDERS.get(id);
        if (order == null || !user.equals(order.get("user"))) {
            throw new ApiError("1000", "订单不存在");
        }
        return order;
    }

    private static List<Map<String, String>> script(String... apdus) {
        List<Map<String, String>> list = new ArrayList<>();
        for (String apdu : apdus) {
            list.add(map("apdu", apdu, "expStatusRegEx", "9000"));
        }
        return list;
    }

    private interface Body {
        Object answer(String appId, String user, Map<String, String> data) throws Exception;
    }

    private static final class ApiError extends RuntimeException {
        final String code;

        ApiError(String code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    /** Checks the app, the signature and (when needed) the token, then answers with the body's data. */
    private static StubServer.Response call(StubServer.Request r, boolean needToken, Body body) throws Exception {
        JsonObject req = JsonParser.parseString(r.bodyText()).getAsJsonObject();
        Map<String, String> fields = new TreeMap<>();
        for (String k : new String[]{"appId", "spId", "token", "timestamp"}) {
            fields.put(k, req.has(k) ? req.get(k).getAsString() : null);
        }
        JsonElement data = req.get("data");
        fields.put("data", data == null ? null : GSON.toJson(data));
        Map<String, Object> answer = new LinkedHashMap<>();
        try {
            if (!APPS.containsKey(fields.get("appId"))) {
                throw new ApiError("0004", "应用未注册");
            }
            if (!sign(fields).equals(req.has("signMsg") ? req.get("signMsg").getAsString() : "")) {
                throw new ApiError("0002", "签名错误");
            }
            String user = TOKENS.get(String.valueOf(fields.get("token")));
            if (needToken && user == null) {
                throw new ApiError("0001", "登录已失效");
            }
            Map<String, String> params = new LinkedHashMap<>();
            if (data != null && data.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : data.getAsJsonObject().entrySet()) {
                    params.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
                }
            }
            answer.put("data", body.answer(fields.get("appId"), user, params));
            answer.put("responseCode", "0000");
            answer.put("responseDesc", "成功");
        } catch (ApiError e) {
            answer.put("responseCode", e.code);
            answer.put("responseDesc", e.getMessage());
        }
        return StubServer.Response.json(GSON.toJson(answer));
    }

    private static String sign(Map<String, String> fields) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            if (e.getValue() == null || e.getValue().isEmpty()) {
                continue;
            }
            sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(sb.toString().getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", b & 0xFF));
        }
        return hex.toString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static Map<String, String> map(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }
}
